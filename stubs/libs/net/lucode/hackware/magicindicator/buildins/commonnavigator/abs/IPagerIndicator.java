// Stand-in for MagicIndicator (not served here): a view drawn behind the titles at the current page's title.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.graphics.RectF;

public interface IPagerIndicator {

    /** rect: 当前标题（滑动时在两个标题之间）在指示器里的位置 */
    void onPositionChanged(RectF rect);
}
