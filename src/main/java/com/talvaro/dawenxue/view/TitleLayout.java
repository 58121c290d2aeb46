/*
 * A title bar that inflates its own layout into itself and gives it a white background. The back
 * button on the left is wired by default to finish the hosting Activity. Each getter looks up its
 * child by id on every call. setViewVisible lets callers show the text or the image variant of a
 * side button.
 */
package com.talvaro.dawenxue.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvaro.dawenxue.R;

/**
 * 页面顶部标题栏：左边返回（默认关闭所在的 Activity），中间标题，右边文字或图标按钮
 */
public class TitleLayout extends RelativeLayout {

    public TitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_title_layout, this);
        setBackgroundResource(R.color.white);
        // The finish happens only when the context is an Activity. Because a view holds a single
        // click listener, callers can replace this default by setting their own listener on the
        // same view.
        getLeftLayoutBtn().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
    }

    public TextView getTitleTv() {
        // findViewById returns null if the inflated layout has no view with this id.
        return (TextView) findViewById(R.id.title_tv);
    }

    public View getLeftLayoutBtn() {
        return findViewById(R.id.left_layout_btn);
    }

    public View getRightLayoutBtn() {
        return findViewById(R.id.right_layout_btn);
    }

    public ImageView getLeftImageIv() {
        return (ImageView) findViewById(R.id.left_image_iv);
    }

    public TextView getLeftTextTv() {
        return (TextView) findViewById(R.id.left_text_tv);
    }

    public ImageView getRightImageIv() {
        return (ImageView) findViewById(R.id.right_image_iv);
    }

    public TextView getRightTextTv() {
        return (TextView) findViewById(R.id.right_text_tv);
    }

    /** 显示 visibleView，隐藏同一侧的 goneView */
    public void setViewVisible(View visibleView, View goneView) {
        // Both views must be non-null; passing the same view twice leaves it gone, because the
        // second call wins.
        visibleView.setVisibility(VISIBLE);
        goneView.setVisibility(GONE);
    }
}
