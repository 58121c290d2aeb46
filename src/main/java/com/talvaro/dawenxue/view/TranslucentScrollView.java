/*
 * A scroll view that fades the background of a chosen view from transparent to the given color as
 * the content scrolls. The alpha is recomputed whenever the view is set and on every scroll
 * change. The listener is called only when the alpha value actually changes.
 */
package com.talvaro.dawenxue.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.talvaro.dawenxue.utils.UIHelper;

/**
 * 随滚动让标题栏由透明渐变为不透明的 ScrollView：滚过 150dp 时完全不透明
 */
public class TranslucentScrollView extends ScrollView {

    /**
     * The view whose background fades; while it is null, no alpha updates happen.
     */
    private View mTransView;
    private int mTransColor;
    /**
     * The last alpha applied. It starts at 0, so a first update at the top of the scroll does not
     * notify the listener.
     */
    private int mTransAlpha;
    private TranslucentChangedListener mListener;

    public TranslucentScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 渐变的视图和它不透明时的背景色（颜色资源） */
    public void setTransView(View transView, int colorRes) {
        mTransView = transView;
        // The color resource is resolved once here; only its RGB channels are used, and alpha
        // comes from the scroll position.
        mTransColor = getResources().getColor(colorRes);
        // Applying the alpha at once matches the view to the current scroll position without
        // waiting for a scroll.
        updateAlpha();
    }

    public void setTranslucentChangedListener(TranslucentChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        updateAlpha();
    }

    private void updateAlpha() {
        if (mTransView == null) {
            return;
        }
        // Integer math scaled to 150 dp. If 150 dp is 450 px, a scroll of 225 px gives 225×255/450
        // = 127, and anything past 450 px is capped at 255.
        int alpha = Math.min(255, getScrollY() * 255 / UIHelper.dip2px(getContext(), 150));
        mTransView.setBackgroundColor(Color.argb(alpha, Color.red(mTransColor), Color.green(mTransColor), Color.blue(mTransColor)));
        // The background is updated on every call, but the listener fires only when the alpha
        // differs from the last value.
        if (alpha != mTransAlpha && mListener != null) {
            mListener.onTranslucentChanged(alpha);
        }
        mTransAlpha = alpha;
    }

    public interface TranslucentChangedListener {
        /** transAlpha：0 透明 … 255 不透明 */
        void onTranslucentChanged(int transAlpha);
    }
}
