/*
 * A reading view that keeps two full-size bitmaps: one holding the shown page and one for the page
 * being turned to. PageFactory draws page content into them. Touches either start a page turn,
 * drive a Scroller-based settle animation, or are routed to the subscription box of a VIP chapter.
 * Subclasses only paint an in-progress turn from the two bitmaps and a 0..1 fraction. Nothing is
 * drawn and touches are ignored until a chapter has opened through init, jumpToChapter or
 * setPosition.
 */
package com.talvaro.dawenxue.view.readview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.talvaro.dawenxue.bean.Chapters;
import com.talvaro.dawenxue.manager.SettingManager;
import com.talvaro.dawenxue.manager.ThemeManager;
import com.talvaro.dawenxue.utils.ReadSharedPreferencesUtil;
import com.talvaro.dawenxue.utils.ScreenUtils;

import java.io.File;
import java.util.List;

/**
 * 阅读页：点左右两侧或滑动翻页，点中间显示/隐藏菜单；翻页动画由子类画
 */
public abstract class BaseReadView extends View {

    /**
     * These start as the screen size and are replaced by the real view size in onSizeChanged.
     */
    protected int mScreenWidth, mScreenHeight;
    protected PageFactory pagefactory;
    protected OnReadStateChangeListener listener;
    protected String bookId;
    /**
     * Becomes true after the first chapter opens, and gates both redraw and touch handling.
     */
    public boolean isPrepared = false;

    /** 翻页前的页和翻到的页 */
    protected Bitmap mCurPageBitmap, mNextPageBitmap;
    /** 正在翻页，翻的方向，翻页进度 0..1，触摸点的纵坐标 */
    protected boolean isTurning, isNext;
    /**
     * Set while a turn is dragged and while it settles. It is read by onDraw, and mTouchY can be
     * used by subclasses.
     */
    protected float mFraction, mTouchY;

    /**
     * Animates a virtual x from fraction×1000 to 1000; computeScroll maps it back to mFraction.
     */
    private final Scroller mScroller;
    private final int mTouchSlop;
    /**
     * The x of the last ACTION_DOWN. Later events measure their drag and choose tap zones from it.
     */
    private float mDownX;
    /**
     * False while the menu is shown: no turning happens, and any tap reports a center click.
     */
    private boolean isFlipPage = true;
    /**
     * True from a DOWN that the subscription box accepted until the matching UP or CANCEL, so the
     * whole gesture stays with the box.
     */
    private boolean isTouchSubscribe;

    public BaseReadView(Context context, String bookId, List<Chapters> chaptersList, OnReadStateChangeListener listener) {
        super(context);
        this.bookId = bookId;
        this.listener = listener;
        mScreenWidth = ScreenUtils.getScreenWidth();
        mScreenHeight = ScreenUtils.getScreenHeight();
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The factory must exist before createBitmaps, which passes the page size to it.
        pagefactory = new PageFactory(context, bookId, chaptersList, listener);
        createBitmaps(mScreenWidth, mScreenHeight);
        // No chapter is open yet, so this redraw is skipped; the call only loads the saved
        // typeface into the factory.
        setPaintFont(SettingManager.getInstance().getFont());
    }

    private void createBitmaps(int width, int height) {
        mCurPageBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        mNextPageBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        pagefactory.setSize(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Rebuilding happens only for a real, non-zero size that differs from the current bitmaps.
        // The factory then re-paginates at the same text position, and the page is redrawn.
        if (w > 0 && h > 0 && (w != mCurPageBitmap.getWidth() || h != mCurPageBitmap.getHeight())) {
            mScreenWidth = w;
            mScreenHeight = h;
            createBitmaps(w, h);
            pagefactory.reopen();
            redraw();
        }
    }

    public synchronized void init(int theme, int chapterId) {
        if (!isPrepared) {
            // The isNight preference overrides the requested theme with theme 8.
            setTheme(ReadSharedPreferencesUtil.getInstance().getBoolean("isNight", false) ? 8 : theme);
            int[] pos = SettingManager.getInstance().getReadProgress(bookId);
            // The saved position is reused only when it belongs to the requested chapter;
            // otherwise reading starts at offset 0.
            openChapter(chapterId, pos[0] == chapterId ? pos[1] : 0);
        }
    }

    /**
     * 打开章节；同一章节停在当前页
     */
    public void jumpToChapter(int chapterId) {
        // Reopening the chapter already shown keeps the current page start; any other chapter
        // opens at its beginning.
        openChapter(chapterId, chapterId == pagefactory.getChapterId() ? pagefactory.getReadPos()[1] : 0);
    }

    public void setPosition(int[] pos) {
        openChapter(pos[0], pos[1]);
    }

    private void openChapter(int chapterId, int startPos) {
        // Any turn still in progress is completed first, so the bitmaps are swapped before new
        // content is drawn.
        finishTurning();
        if (pagefactory.openChapter(chapterId, startPos)) {
            isPrepared = true;
            redraw();
        } else {
            // On failure, isPrepared and the current page stay as they were, and the listener
            // decides how to load the chapter.
            listener.onLoadChapterFailure(chapterId);
        }
    }

    public int[] getReadPos() {
        return pagefactory.getReadPos();
    }

    public PageFactory getPagefactory() {
        return pagefactory;
    }

    public Chapters getChapter() {
        return pagefactory.getChapter();
    }

    public List<Chapters> getChaptersList() {
        return pagefactory.getChaptersList();
    }

    public boolean isChapterVip() {
        return pagefactory.isChapterVip();
    }

    /** 菜单显示时不翻页，点击只收起菜单 */
    public void setFlipPage(boolean flipPage) {
        isFlipPage = flipPage;
    }

    public void setTheme(int theme) {
        ThemeManager.setReaderTheme(theme, this);
        // The background is cast to ColorDrawable, so the theme must leave a plain color
        // background. Its color is copied into the factory so pages are painted to match the view.
        pagefactory.setBgColor(((ColorDrawable) getBackground()).getColor());
        redraw();
    }

    public void setTextColor(int textColor, int titleColor) {
        pagefactory.setTextColor(textColor, titleColor);
        redraw();
    }

    public void setFontCn(boolean isCn) {
        pagefactory.setCn(isCn);
    }

    /**
     * @param fontPath 字体文件，"" 为默认字体
     */
    public void setPaintFont(String fontPath) {
        // The path is saved even if the file is missing. In that case, as with an empty path, the
        // default typeface is used.
        SettingManager.getInstance().saveFont(fontPath);
        boolean exists = !TextUtils.isEmpty(fontPath) && new File(fontPath).isFile();
        pagefactory.setTypeface(exists ? Typeface.createFromFile(fontPath) : Typeface.DEFAULT);
        redraw();
    }

    public void setBattery(int battery) {
        pagefactory.setBattery(battery);
        redraw();
    }

    public void setTime(String time) {
        pagefactory.setTime(time);
        redraw();
    }

    /** 把当前页画到 mCurPageBitmap（翻页中画到翻到的页 mNextPageBitmap） */
    protected void redraw() {
        if (isPrepared) {
            // While turning, mCurPageBitmap still holds the page being left, so the new content
            // goes to mNextPageBitmap. postInvalidate lets battery or time updates come from other
            // threads.
            pagefactory.onDraw(new Canvas(isTurning ? mNextPageBitmap : mCurPageBitmap));
            postInvalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Events are consumed but ignored until a chapter is open.
        if (!isPrepared) {
            return true;
        }
        // 按下到抬起都归订阅框，按它画出来的样子找按钮；抬起后才按新的用户数据重画
        if (isChapterVip() && isFlipPage && (isTouchSubscribe || e.getAction() == MotionEvent.ACTION_DOWN)) {
            // If the box is already tracking a gesture, it keeps it even when its own handler
            // returns false.
            boolean onBox = pagefactory.getSubscribeView().onTouchEvent(e) || isTouchSubscribe;
            // The gesture ends on UP or CANCEL. Until then the box is redrawn as it looks now, for
            // example with a button pressed; at the end it is refreshed from current data without
            // a reset.
            isTouchSubscribe = onBox && e.getAction() != MotionEvent.ACTION_UP && e.getAction() != MotionEvent.ACTION_CANCEL;
            if (onBox) {
                if (isTouchSubscribe) {
                    pagefactory.drawSubscribeView();
                } else {
                    pagefactory.convertSubscribeViewBitmap(false);
                }
                redraw();
                return true;
            }
        }
        // This uses the previous mDownX during ACTION_DOWN, but the value is not used in that
        // case.
        float dx = e.getX() - mDownX;
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                finishTurning();
                mDownX = e.getX();
                mTouchY = e.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A drag counts as a turn once it passes the touch slop. Dragging left (dx < 0)
                // turns to the next page, and dragging right turns to the previous one.
                if (isFlipPage && !isTurning && Math.abs(dx) > mTouchSlop) {
                    startTurning(dx < 0);
                }
                if (isTurning) {
                    // The drag distance as a share of the width, capped at 1; for example, 540 px
                    // on a 1080 px view gives 0.5.
                    mFraction = Math.min(1, Math.abs(dx) / mScreenWidth);
                    mTouchY = e.getY();
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!isTurning) {
                    // A tap without a drag: with the menu shown, or in the middle third (360 to
                    // 720 px on a 1080 px view), it reports a center click. Otherwise the right
                    // third turns forward and the left third turns back.
                    if (!isFlipPage || (mDownX > mScreenWidth / 3 && mDownX < mScreenWidth * 2 / 3)) {
                        listener.onCenterClick();
                        return true;
                    }
                    startTurning(mDownX >= mScreenWidth * 2 / 3);
                }
                if (isTurning) {
                    // The settle animation runs from the current fraction to 1 over 300 ms. A drag
                    // released at 0.4 scrolls from 400 by 600, and a tap starts at 0. If the
                    // factory refused the turn, isTurning stays false and nothing animates.
                    int from = (int) (mFraction * 1000);
                    mScroller.startScroll(from, 0, 1000 - from, 0, 300);
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                finishTurning();
                break;
        }
        return true;
    }

    private void startTurning(boolean next) {
        // The factory moves first. Only when it succeeds does the view enter the turning state,
        // and isTurning must be true before redraw so that the new page lands in mNextPageBitmap.
        if (next ? pagefactory.nextPage() : pagefactory.prePage()) {
            isNext = next;
            isTurning = true;
            mFraction = 0;
            redraw();
            listener.onFlip();
        }
    }

    private void finishTurning() {
        if (isTurning) {
            mScroller.forceFinished(true);
            isTurning = false;
            // Swapping makes the page just turned to the current one, and reuses the old page's
            // bitmap as the next buffer.
            Bitmap tmp = mCurPageBitmap;
            mCurPageBitmap = mNextPageBitmap;
            mNextPageBitmap = tmp;
            invalidate();
        }
    }

    @Override
    public void computeScroll() {
        if (isTurning && mScroller.computeScrollOffset()) {
            // The scroller's 0..1000 x is mapped back to a 0..1 fraction; when the scroller
            // finishes, the turn is committed.
            mFraction = mScroller.getCurrX() / 1000f;
            if (mScroller.isFinished()) {
                finishTurning();
            } else {
                postInvalidate();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (isTurning) {
            // Forward: the old page slides away over the new one with the fraction as dragged.
            // Backward: the new page is the top layer, and 1 - fraction makes it slide in from
            // fully off-screen until it covers the old page.
            drawTurning(canvas, isNext ? mCurPageBitmap : mNextPageBitmap, isNext ? mNextPageBitmap : mCurPageBitmap,
                    isNext ? mFraction : 1 - mFraction);
        } else {
            canvas.drawBitmap(mCurPageBitmap, 0, 0, null);
        }
    }

    /**
     * 画翻到一半的页：上层页 top 已翻开 fraction（0 未动，1 全翻开），露出下层页 bottom
     */
    protected abstract void drawTurning(Canvas canvas, Bitmap top, Bitmap bottom, float fraction);
}
