/*
 * Supplies the fast-scroll handle for the catalog list. The handle is a plain view filled with the
 * theme color and sized in dp, and no bubble view is provided.
 */
package com.talvaro.dawenxue.view;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.futuremind.recyclerviewfastscroll.ScrollerViewProvider;
import com.talvaro.dawenxue.R;
import com.talvaro.dawenxue.utils.UIHelper;

/**
 * 目录快速滚动条：靠右的主题色把手，不带气泡
 */
public class CatalogScrollerViewProvider extends ScrollerViewProvider {

    @Override
    public View provideHandleView(ViewGroup container) {
        View handle = new View(getContext());
        // The 6 dp by 40 dp size is converted to pixels for this context, and right gravity pins
        // the handle to the container's right edge.
        handle.setLayoutParams(new FrameLayout.LayoutParams(UIHelper.dip2px(getContext(), 6),
                UIHelper.dip2px(getContext(), 40), Gravity.RIGHT));
        handle.setBackgroundResource(R.color.color_29ada3);
        return handle;
    }

    @Override
    public View provideBubbleView(ViewGroup container) {
        return null;
    }
}
