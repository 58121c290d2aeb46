// Stand-in for recyclerview-swipe 1.0 (not served here): how one menu item looks (background, image, text, size).
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.view.ViewGroup;

public class SwipeMenuItem {

    int mBackgroundColor;
    int mBackgroundRes;
    int mImageRes;
    int mTextRes;
    int mTextColor;
    int mTextSize;
    int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    int mHeight = ViewGroup.LayoutParams.MATCH_PARENT;

    /**
     * The context is ignored here. The library keeps it to turn resource ids into drawables and
     * text, while this stub stores only the raw ids.
     */
    public SwipeMenuItem(Context context) {
    }

    public SwipeMenuItem setBackgroundColor(int color) {
        mBackgroundColor = color;
        return this;
    }

    public SwipeMenuItem setBackgroundDrawable(int resId) {
        mBackgroundRes = resId;
        return this;
    }

    public SwipeMenuItem setImage(int resId) {
        mImageRes = resId;
        return this;
    }

    public SwipeMenuItem setText(int resId) {
        mTextRes = resId;
        return this;
    }

    public SwipeMenuItem setTextColor(int color) {
        mTextColor = color;
        return this;
    }

    /** sp */
    public SwipeMenuItem setTextSize(int size) {
        mTextSize = size;
        return this;
    }

    public SwipeMenuItem setWidth(int width) {
        mWidth = width;
        return this;
    }

    public SwipeMenuItem setHeight(int height) {
        mHeight = height;
        return this;
    }
}
