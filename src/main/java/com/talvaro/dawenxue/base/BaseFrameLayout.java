/*
 * Base for custom views that own a presenter, which is unsubscribed when the view leaves the
 * window; setImageUrl loads a URL into an ImageView with Glide.
 */
package com.talvaro.dawenxue.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class BaseFrameLayout<T extends RxPresenter> extends FrameLayout {

    protected T mPresenter;

    public BaseFrameLayout(Context context) {
        super(context);
    }

    public BaseFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    protected void initPresenter(T presenter) {
        mPresenter = presenter;
    }

    protected void setImageUrl(ImageView imageView, String url, int placeholder) {
        // The same placeholder shows while the image loads and when loading fails.
        Glide.with(getContext()).load(url).placeholder(placeholder).error(placeholder).into(imageView);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }
}
