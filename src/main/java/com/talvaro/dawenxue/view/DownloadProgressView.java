/*
 * A horizontal progress bar that paints a grey track and then a theme-colored fill from the left
 * edge. Its two setters store the value and request a redraw: one redraws on the UI thread, and
 * the other can be called from a download thread.
 */
package com.talvaro.dawenxue.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 横向进度条：灰色底，主题色按 progress / maxProgress 填充
 */
public class DownloadProgressView extends View {

    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mProgress;
    private int mMaxProgress = 100;

    public DownloadProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxProgress(int maxProgress) {
        mMaxProgress = maxProgress;
        invalidate();
    }

    public void setProgress(int progress) {
        mProgress = progress;
        invalidate();
    }

    /** 供下载线程调用 */
    public void setProgressNotInUiThread(int progress) {
        mProgress = progress;
        // postInvalidate is the invalidate variant that may be called off the UI thread, which is
        // why this setter is the one for the download thread.
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPaint.setColor(0xffe5e5e5);
        canvas.drawRect(0, 0, getWidth(), getHeight(), mPaint);
        mPaint.setColor(0xff29ada3);
        // For example, 30 of 120 gives 0.25 of the width. Progress above the maximum is clamped to
        // the full width, and a maximum of zero or less draws no fill.
        float fraction = mMaxProgress > 0 ? Math.min(1f, (float) mProgress / mMaxProgress) : 0;
        canvas.drawRect(0, 0, getWidth() * fraction, getHeight(), mPaint);
    }
}
