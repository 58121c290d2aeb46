// Stand-in for MagicIndicator (not served here): forwards a ViewPager's scrolling and selection to a MagicIndicator.
package net.lucode.hackware.magicindicator;

import android.support.v4.view.ViewPager;

public class ViewPagerHelper {

    public static void bind(final MagicIndicator magicIndicator, ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                // Selection is sent as a scroll at offset 0; the library forwards onPageSelected
                // itself.
                magicIndicator.onPageScrolled(position, 0);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }
}
