// Stand-in for MagicIndicator (not served here): a FrameLayout holding a CommonNavigator that follows a ViewPager.
package net.lucode.hackware.magicindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class MagicIndicator extends FrameLayout {

    private CommonNavigator mNavigator;
    private int mPosition;
    private float mOffset;

    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNavigator(CommonNavigator navigator) {
        removeAllViews();
        mNavigator = navigator;
        navigator.build();
        addView(navigator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        navigator.onPageScrolled(mPosition, mOffset);
    }

    /**
     * This stub takes two arguments, while the library's onPageScrolled also takes the offset in
     * pixels.
     */
    public void onPageScrolled(int position, float offset) {
        mPosition = position;
        mOffset = offset;
        if (mNavigator != null) {
            mNavigator.onPageScrolled(position, offset);
        }
    }
}
