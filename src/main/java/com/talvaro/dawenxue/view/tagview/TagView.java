/*
 * TextView subclass with only the code constructor; TagListView sets its text, padding and colors.
 */
package com.talvaro.dawenxue.view.tagview;

import android.content.Context;
import android.widget.TextView;

/**
 * TagListView 里显示一个标签的文字块
 */
public class TagView extends TextView {

    public TagView(Context context) {
        super(context);
    }
}
