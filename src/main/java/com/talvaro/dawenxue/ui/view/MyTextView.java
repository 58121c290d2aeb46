/*
 * Colours every match of a given word inside a TextView's text: the text is wrapped in a
 * SpannableString, one foreground-colour span is added per non-overlapping match, and the spanned
 * text is then set.
 */
package com.talvaro.dawenxue.ui.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 能把文字里指定的词（如搜索关键字）标成另一种颜色的 TextView
 */
public class MyTextView extends TextView {

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 显示 text，并把其中每处 specified 设为 color */
    public void setSpecifiedTextsColor(String text, String specified, int color) {
        SpannableString spannable = new SpannableString(text);
        if (!TextUtils.isEmpty(specified)) {
            // The search resumes after the end of each match, so matches never overlap: in "aaaa"
            // the word "aa" colours 0–2 and 2–4. The emptiness check above matters, because with
            // an empty word indexOf would return the same index forever.
            for (int start = text.indexOf(specified); start >= 0; start = text.indexOf(specified, start + specified.length())) {
                // A fresh span is needed for each match, because setting one span object again
                // moves it rather than copying it.
                spannable.setSpan(new ForegroundColorSpan(color), start, start + specified.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        setText(spannable);
    }
}
