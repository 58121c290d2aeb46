/*
 * A five-star rating view that builds one star path in the constructor and stamps it at five
 * offsets. Each star is drawn grey, then clipped and redrawn gold in proportion to the mark. When
 * clickable, every touch position is turned into a mark through setStarMark, and the listener
 * hears only real changes.
 */
package com.talvaro.dawenxue.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.talvaro.dawenxue.utils.UIHelper;

/**
 * 五颗星的评分条：按分数（0-5，可带小数）点亮；可点击时拖动或点按改分并回调
 */
public class StarRatingBar extends View {

    private static final int STAR_COUNT = 5;

    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path mStar = new Path();
    private int mStarSize;
    private int mSpacing;
    private float mStarMark;
    private boolean mIntegerMark;
    private boolean mIsClickable = true;
    private OnStarChangeListener mListener;

    public StarRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mStarSize = UIHelper.dip2px(context, 18);
        mSpacing = UIHelper.dip2px(context, 4);
        // Ten vertices 36 degrees apart, starting straight up at -90 degrees. Even vertices sit on
        // the outer radius (half the star size) and odd ones on the inner radius (a fifth of it),
        // centered in a square cell.
        for (int i = 0; i < 10; i++) {
            double angle = Math.PI * i / 5 - Math.PI / 2;
            float r = i % 2 == 0 ? mStarSize / 2f : mStarSize / 5f;
            float x = mStarSize / 2f + (float) (r * Math.cos(angle));
            float y = mStarSize / 2f + (float) (r * Math.sin(angle));
            if (i == 0) {
                mStar.moveTo(x, y);
            } else {
                mStar.lineTo(x, y);
            }
        }
        mStar.close();
    }

    public void setStarMark(float mark) {
        // In whole-star mode the mark is rounded up before clamping to 0..5, so 2.3 becomes 3 and
        // 7 becomes 5.
        mStarMark = Math.max(0, Math.min(STAR_COUNT, mIntegerMark ? (float) Math.ceil(mark) : mark));
        invalidate();
    }

    public float getStarMark() {
        return mStarMark;
    }

    /** true：分数取整颗星 */
    public void setIntegerMark(boolean integerMark) {
        mIntegerMark = integerMark;
    }

    /** false：不响应改分，点击交给 OnClickListener */
    public void setIsClickable(boolean isClickable) {
        mIsClickable = isClickable;
    }

    public void setOnStarChangeListener(OnStarChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The desired width is five stars plus four gaps, for example 5×18 + 4×4 = 106 dp, and the
        // height is one star.
        setMeasuredDimension(resolveSize(STAR_COUNT * mStarSize + (STAR_COUNT - 1) * mSpacing, widthMeasureSpec),
                resolveSize(mStarSize, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int cell = mStarSize + mSpacing;
        for (int i = 0; i < STAR_COUNT; i++) {
            canvas.save();
            canvas.translate(i * cell, 0);
            mPaint.setColor(0xffdddddd);
            canvas.drawPath(mStar, mPaint);
            // With a mark of 3.5, stars 0 to 2 get 1 (fully gold), star 3 gets 0.5 (left half
            // gold), and star 4 gets -0.5, so it stays grey.
            float lit = Math.min(1, mStarMark - i);
            if (lit > 0) {
                canvas.clipRect(0, 0, mStarSize * lit, mStarSize);
                mPaint.setColor(0xffffb400);
                canvas.drawPath(mStar, mPaint);
            }
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mIsClickable) {
            return super.onTouchEvent(event);
        }
        float oldMark = mStarMark;
        // The touch x is measured in star cells, so a touch 2.5 cells from the left sets the mark
        // to 2.5 (or 3 in whole-star mode).
        setStarMark(event.getX() / (mStarSize + mSpacing));
        if (mStarMark != oldMark && mListener != null) {
            mListener.onStarChange(mStarMark);
        }
        // Consuming every event keeps the move events coming, so dragging keeps updating the mark.
        return true;
    }

    public interface OnStarChangeListener {
        void onStarChange(float mark);
    }
}
