/*
 * A text view that starts clamped to three lines with a trailing ellipsis and switches between
 * three lines and unlimited lines on each click.
 */
package com.talvaro.dawenxue.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * 默认收起为 3 行的文字，点击展开全部，再点收起
 */
public class ExpandableTextView extends TextView {

    private static final int COLLAPSED_LINES = 3;

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxLines(COLLAPSED_LINES);
        setEllipsize(TextUtils.TruncateAt.END);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Three lines or fewer counts as collapsed, so a click expands to
                // Integer.MAX_VALUE lines; any larger limit collapses back to three.
                setMaxLines(getMaxLines() <= COLLAPSED_LINES ? Integer.MAX_VALUE : COLLAPSED_LINES);
            }
        });
    }
}
