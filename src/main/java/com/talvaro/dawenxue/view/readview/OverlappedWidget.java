/*
 * A page-turn effect where the top page slides left over a still bottom page, with a short
 * gradient shadow along the top page's right edge.
 */
package com.talvaro.dawenxue.view.readview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;

import com.talvaro.dawenxue.bean.Chapters;

import java.util.List;

/**
 * 覆盖翻页：上层页向左滑出，盖在下层页上，右边缘带阴影
 */
public class OverlappedWidget extends BaseReadView {

    private final Paint mShadowPaint = new Paint();

    public OverlappedWidget(Context context, String bookId, List<Chapters> chaptersList, OnReadStateChangeListener listener) {
        super(context, bookId, chaptersList, listener);
    }

    @Override
    protected void drawTurning(Canvas canvas, Bitmap top, Bitmap bottom, float fraction) {
        canvas.drawBitmap(bottom, 0, 0, null);
        // The top page moves left by the fraction of the width. At 0.25 on a 1080 px view it is
        // drawn at -270, so its right edge is at 810.
        float left = -fraction * mScreenWidth;
        canvas.drawBitmap(top, left, 0, null);
        float edge = left + mScreenWidth;
        // The gradient is rebuilt each frame because the edge moves. It fades from partly
        // transparent black to clear over 30 px to the right of the edge.
        mShadowPaint.setShader(new LinearGradient(edge, 0, edge + 30, 0, 0x66000000, 0x00000000, Shader.TileMode.CLAMP));
        canvas.drawRect(edge, 0, edge + 30, mScreenHeight, mShadowPaint);
    }
}
