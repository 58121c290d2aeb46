// Stand-in for MagicIndicator (not served here): a title view that shows how far it is selected.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {

    /** fraction: 1 选中，0 未选中，滑动时介于其间 */
    void onSelectFraction(float fraction);
}
