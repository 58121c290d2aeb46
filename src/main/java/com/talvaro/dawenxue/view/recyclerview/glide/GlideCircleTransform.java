/*
 * Thin subclass that only passes the context to CropCircleTransformation and adds no behaviour of
 * its own.
 */
package com.talvaro.dawenxue.view.recyclerview.glide;

import android.content.Context;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * 把头像裁成圆形（交给 CropCircleTransformation）
 */
public class GlideCircleTransform extends CropCircleTransformation {

    public GlideCircleTransform(Context context) {
        super(context);
    }
}
