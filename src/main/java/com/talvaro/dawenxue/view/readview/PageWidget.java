/*
 * Draws a curl page turn. The top page bitmap is drawn whole, and a fold line is derived from
 * fraction and the finger's y. The part of the screen on the corner's side of that fold is cut out
 * and filled with the bottom page. That same part, mirrored across the fold, is filled as the page
 * back, and a shadow line is drawn along the fold. clip cuts the screen rectangle by the fold's
 * half-plane and orders the points so that both ends lie on the fold. path turns a point list into
 * a closed Path.
 */
package com.talvaro.dawenxue.view.readview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Region;

import com.talvaro.dawenxue.bean.Chapters;

import java.util.ArrayList;
import java.util.List;

/**
 * 仿真翻页：上层页的角沿着折线翻起，折起的部分画成页背，折线外露出下层页
 */
public class PageWidget extends BaseReadView {

    /**
     * Fill for the mirrored page back; the shadow paint below draws only the 4px line along the
     * fold.
     */
    private final Paint mBackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mShadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PageWidget(Context context, String bookId, List<Chapters> chaptersList, OnReadStateChangeListener listener) {
        super(context, bookId, chaptersList, listener);
        mBackPaint.setColor(0xFFE8E4DC);
        mShadowPaint.setColor(0x55000000);
        mShadowPaint.setStrokeWidth(4);
    }

    @Override
    protected void drawTurning(Canvas canvas, Bitmap top, Bitmap bottom, float fraction) {
        canvas.drawBitmap(top, 0, 0, null);
        // At fraction 0 or less no turn has begun, so only the top page is shown.
        if (fraction <= 0) {
            return;
        }
        // 翻起的角（右下或右上）被拉到触点，折线是角与触点连线的中垂线
        PointF corner = new PointF(mScreenWidth, mTouchY > mScreenHeight / 2 ? mScreenHeight : 0);
        // As fraction goes from 0 to 1, the touch x moves from the screen width to minus the
        // width, and its y moves from the finger's y to the corner's y. With a width of 1080,
        // fraction 0.5 gives x = 0, and fraction 1 gives x = -1080 at the corner's height. That
        // puts the fold on x = 0, so the bottom page fills the screen.
        PointF touch = new PointF(mScreenWidth * (1 - 2 * fraction), corner.y + (mTouchY - corner.y) * (1 - fraction));
        // n points from the touch point to the corner and m is their midpoint; points with (p -
        // m)·n > 0 lie on the corner's side of the fold.
        float nx = corner.x - touch.x, ny = corner.y - touch.y;
        float mx = (corner.x + touch.x) / 2, my = (corner.y + touch.y) / 2;
        List<PointF> page = new ArrayList<>();
        page.add(new PointF(0, 0));
        page.add(new PointF(mScreenWidth, 0));
        page.add(new PointF(mScreenWidth, mScreenHeight));
        page.add(new PointF(0, mScreenHeight));
        // 页面上靠近角的一侧：露出下层页
        List<PointF> turned = clip(page, mx, my, nx, ny);
        // With fewer than three points there is no area on the corner side to fill, so only the
        // top page stays.
        if (turned.size() < 3) {
            return;
        }
        canvas.save();
        // The clip limits the bottom bitmap to the uncovered corner region. The restore is needed
        // so the page back, which lies on the other side of the fold, is not clipped away.
        canvas.clipPath(path(turned), Region.Op.INTERSECT);
        canvas.drawBitmap(bottom, 0, 0, null);
        canvas.restore();
        // 折起的部分是它关于折线的镜像，画成页背
        float len = nx * nx + ny * ny;
        List<PointF> back = new ArrayList<>();
        for (PointF p : turned) {
            // Reflection across the fold is p' = p - 2((p - m)·n / |n|²) n. With the fold on x =
            // 0, n = (2W, 0) and p = (W, y), d is 1 and p' = (-W, y).
            float d = 2 * ((p.x - mx) * nx + (p.y - my) * ny) / len;
            back.add(new PointF(p.x - d * nx, p.y - d * ny));
        }
        canvas.drawPath(path(back), mBackPaint);
        // clip returns the two fold crossings first and last, so this segment runs along the fold.
        canvas.drawLine(turned.get(0).x, turned.get(0).y, turned.get(turned.size() - 1).x, turned.get(turned.size() - 1).y, mShadowPaint);
    }

    /** 多边形留下 (p - m)·n > 0 的一侧（Sutherland–Hodgman），首尾两点在折线上 */
    private static List<PointF> clip(List<PointF> polygon, float mx, float my, float nx, float ny) {
        List<PointF> out = new ArrayList<>();
        // If no edge crosses the fold, start stays 0 and out comes back unrotated: all four
        // corners when every corner is on the kept side, empty when none is.
        int start = 0;
        // Each edge a→b is visited, including the closing edge from the last point to the first. a
        // is kept only when it is strictly on the positive side. Where the sides differ, the
        // crossing is at t = da / (da - db); for example, da = 3 and db = -1 give t = 0.75.
        for (int i = 0; i < polygon.size(); i++) {
            PointF a = polygon.get(i), b = polygon.get((i + 1) % polygon.size());
            float da = (a.x - mx) * nx + (a.y - my) * ny, db = (b.x - mx) * nx + (b.y - my) * ny;
            if (da > 0) {
                out.add(a);
            }
            if ((da > 0) != (db > 0)) {
                float t = da / (da - db);
                out.add(new PointF(a.x + t * (b.x - a.x), a.y + t * (b.y - a.y)));
                if (db > 0) {
                    // A crossing whose b is on the kept side is where the outline enters that
                    // side; the rotation below starts the list there.
                    start = out.size() - 1;
                }
            }
        }
        // 从进入的交点开始排，这样最后一点是离开的交点
        List<PointF> sorted = new ArrayList<>(out.subList(start, out.size()));
        // The points before the entering crossing are moved to the end, which leaves the leaving
        // crossing last.
        sorted.addAll(out.subList(0, start));
        return sorted;
    }

    /**
     * The list must hold at least one point because the first is read unchecked; callers pass
     * three or more.
     */
    private static Path path(List<PointF> points) {
        Path path = new Path();
        path.moveTo(points.get(0).x, points.get(0).y);
        for (int i = 1; i < points.size(); i++) {
            path.lineTo(points.get(i).x, points.get(i).y);
        }
        path.close();
        return path;
    }
}
