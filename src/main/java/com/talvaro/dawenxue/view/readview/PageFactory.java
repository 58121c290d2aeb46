/*
 * Turns one cached chapter file into pages for the reading view and tracks the current page.
 * openChapter reads and splits the text into lines and then into pages, saves progress, and
 * notifies the listener about the chapter, its neighbours and VIP state. nextPage and prePage move
 * within the chapter or open the adjacent chapter by list order. onDraw paints the current page
 * onto a canvas supplied by the view. setSize must come before a chapter opens, because pagination
 * uses the width and height.
 */
package com.talvaro.dawenxue.view.readview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;

import com.talvaro.dawenxue.bean.Chapters;
import com.talvaro.dawenxue.manager.CacheManager;
import com.talvaro.dawenxue.manager.SettingManager;
import com.talvaro.dawenxue.ui.view.SubscribeView;
import com.talvaro.dawenxue.utils.ScreenUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 把缓存的章节文件按阅读页的大小和字体分页，画出标题、正文、电量、时间和进度；
 * 未购买的 VIP 章节在页面下方画出订阅框
 */
public class PageFactory {

    /**
     * Two full-width spaces; their measured width indents the first line of each paragraph.
     */
    private static final String INDENT = "\u3000\u3000";

    private final Context mContext;
    private final String bookId;
    private final List<Chapters> chaptersList;
    private final OnReadStateChangeListener listener;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTitlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Used for the small header title and for the battery, time and page count; it is not given
     * the chosen typeface.
     */
    private final Paint mInfoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mWidth, mHeight;
    private final int mMargin, mLineSpace;
    private int bgColor = Color.WHITE;
    private boolean isCn;

    /**
     * 0 means no chapter is open yet; reopen checks for this.
     */
    private int chapterId;
    private String content = "";
    /** 每页的行，行为 {起, 止, 是否段首} */
    private final List<List<int[]>> pages = new ArrayList<>();
    /**
     * Index into pages of the page being shown.
     */
    private int pageIndex;
    private int battery;
    /**
     * The time is formatted once at construction and replaced only through setTime.
     */
    private String time = new SimpleDateFormat("HH:mm").format(new Date());

    private SubscribeView subscribeView;
    /**
     * Full-page overlay holding the drawn subscription box. It is created once at the first size.
     */
    private Bitmap subscribeBitmap;

    public PageFactory(Context context, String bookId, List<Chapters> chaptersList, OnReadStateChangeListener listener) {
        this.mContext = context;
        this.bookId = bookId;
        this.chaptersList = chaptersList;
        this.listener = listener;
        mMargin = ScreenUtils.dpToPxInt(15);
        mLineSpace = ScreenUtils.dpToPxInt(8);
        mPaint.setTextSize(ScreenUtils.dpToPxInt(18));
        mTitlePaint.setTextSize(ScreenUtils.dpToPxInt(22));
        mTitlePaint.setFakeBoldText(true);
        mInfoPaint.setTextSize(ScreenUtils.dpToPxInt(12));
    }

    public void setSize(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    /**
     * 打开章节，翻到含 startPos 的那页（Integer.MAX_VALUE 为最后一页）
     *
     * @return 章节没有缓存时为 false
     */
    public boolean openChapter(int chapterId, int startPos) {
        // A null file means the chapter is not cached. In that case no state changes and the
        // caller is told false.
        File file = CacheManager.getInstance().getChapterFile(bookId, chapterId);
        if (file == null) {
            return false;
        }
        this.chapterId = chapterId;
        content = read(file);
        paginate();
        pageIndex = 0;
        // Advances while the next page still starts at or before startPos. With page starts 0, 500
        // and 1000, startPos 700 gives index 1, and Integer.MAX_VALUE gives the last page.
        while (pageIndex < pages.size() - 1 && pageStart(pageIndex + 1) <= startPos) {
            pageIndex++;
        }
        saveProgress();
        listener.onChapterChanged(chapterId);
        // Neighbours are chosen by position in chaptersList; a chapter missing from the list
        // triggers no preloading.
        int i = indexOf(chapterId);
        if (i > 0) {
            listener.oLoadPreChapter(chaptersList.get(i - 1).getId(), chaptersList.get(i - 1).isVip());
        }
        if (i >= 0 && i < chaptersList.size() - 1) {
            listener.oLoadNextChapter(chaptersList.get(i + 1).getId(), chaptersList.get(i + 1).isVip());
        }
        // On an unpurchased VIP chapter, the box is rebuilt with a reset before the listener is
        // told.
        if (isChapterVip()) {
            convertSubscribeViewBitmap(true);
            listener.onVipSubscribeChapter(chapterId);
        }
        return true;
    }

    /**
     * 重新分页（字体、大小改变后），停在原来的位置
     */
    public void reopen() {
        // Skipped before any chapter has opened. After paginate there is always at least one page.
        if (chapterId != 0 && !pages.isEmpty()) {
            // The text offset of the current page start is the anchor. The new index is the last
            // page that starts at or before it.
            int start = pageStart(pageIndex);
            paginate();
            pageIndex = 0;
            while (pageIndex < pages.size() - 1 && pageStart(pageIndex + 1) <= start) {
                pageIndex++;
            }
        }
    }

    /**
     * @return 翻到了下一页（或下一章）时为 true
     */
    public boolean nextPage() {
        if (pages.isEmpty()) {
            return false;
        }
        // On a VIP chapter this in-chapter step is skipped, so turning forward goes straight to
        // the next chapter.
        if (pageIndex < pages.size() - 1 && !isChapterVip()) {
            pageIndex++;
            saveProgress();
            listener.onPageChanged(chapterId, pageIndex);
            return true;
        }
        int i = indexOf(chapterId);
        // At the last chapter, or for a chapter missing from the list, the listener is told the
        // book is finished and no turn happens.
        if (i < 0 || i >= chaptersList.size() - 1) {
            listener.onReaderFinish();
            return false;
        }
        return turnToChapter(chaptersList.get(i + 1).getId(), 0);
    }

    /**
     * @return 翻到了上一页（或上一章的最后一页）时为 true
     */
    public boolean prePage() {
        if (pages.isEmpty()) {
            return false;
        }
        if (pageIndex > 0) {
            pageIndex--;
            saveProgress();
            listener.onPageChanged(chapterId, pageIndex);
            return true;
        }
        int i = indexOf(chapterId);
        // On the first chapter, or one missing from the list, turning back does nothing and no
        // callback fires.
        if (i <= 0) {
            return false;
        }
        // Integer.MAX_VALUE opens the previous chapter on its last page.
        return turnToChapter(chaptersList.get(i - 1).getId(), Integer.MAX_VALUE);
    }

    private boolean turnToChapter(int id, int startPos) {
        if (openChapter(id, startPos)) {
            return true;
        }
        // The neighbour has no cached file, so the listener is asked to load it and the current
        // chapter stays open.
        listener.oLoadCurrentChapter(id);
        return false;
    }

    private void saveProgress() {
        int[] pos = getReadPos();
        // Stores the chapter id, the page start and end offsets, and the traditional/simplified
        // flag.
        SettingManager.getInstance().saveReadProgress(bookId, pos[0], pos[1], pos[2], isCn);
    }

    private int pageStart(int index) {
        List<int[]> page = pages.get(index);
        return page.isEmpty() ? 0 : page.get(0)[0];
    }

    /**
     * @return {章节 id, 页首位置, 页尾位置}
     */
    public int[] getReadPos() {
        // An empty page or empty content yields offsets of 0.
        List<int[]> page = pages.isEmpty() ? new ArrayList<int[]>() : pages.get(pageIndex);
        return new int[]{chapterId, page.isEmpty() ? 0 : page.get(0)[0], page.isEmpty() ? 0 : page.get(page.size() - 1)[1]};
    }

    /**
     * @return 当前页的文字
     */
    public String getPageText() {
        int[] pos = getReadPos();
        // Offsets come from the current page, so they always lie within the current content.
        return content.substring(pos[1], pos[2]);
    }

    private int indexOf(int id) {
        for (int i = 0; i < chaptersList.size(); i++) {
            if (chaptersList.get(i).getId() == id) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Falls back to a bare Chapters object with only the id, so callers never get null.
     */
    public Chapters getChapter() {
        int i = indexOf(chapterId);
        if (i >= 0) {
            return chaptersList.get(i);
        }
        Chapters chapters = new Chapters();
        chapters.setId(chapterId);
        return chapters;
    }

    public List<Chapters> getChaptersList() {
        return chaptersList;
    }

    public int getChapterId() {
        return chapterId;
    }

    public boolean isChapterVip() {
        Chapters chapter = getChapter();
        // Both the VIP flag and a positive price are needed to count as unpurchased VIP.
        return chapter.isVip() && chapter.getChapterMoney() > 0;
    }

    /**
     * Builds the pages in two passes: paragraphs split on newlines are broken into lines, then
     * lines are stacked into pages by height. Every line is a {start, end, first-line flag} range
     * into content.
     */
    private void paginate() {
        pages.clear();
        List<int[]> lines = new ArrayList<>();
        int width = mWidth - 2 * mMargin;
        // The first line of each paragraph gets this much less width.
        int indent = (int) mPaint.measureText(INDENT);
        int pos = 0;
        while (pos < content.length()) {
            int end = content.indexOf('\n', pos);
            if (end < 0) {
                end = content.length();
            }
            int start = pos;
            // Leading whitespace of each paragraph is skipped, so blank paragraphs produce no
            // lines.
            while (start < end && Character.isWhitespace(content.charAt(start))) {
                start++;
            }
            boolean first = true;
            while (start < end) {
                // breakText gives how many characters fit. It is raised to at least 1 so a very
                // narrow width still makes progress, and limited to what remains of the paragraph.
                int n = Math.min(end - start, Math.max(1, mPaint.breakText(content, start, end, true, first ? width - indent : width, null)));
                lines.add(new int[]{start, start + n, first ? 1 : 0});
                start += n;
                first = false;
            }
            // Skips the newline itself; the last paragraph ends at content.length() and stops the
            // loop.
            pos = end + 1;
        }
        int lineHeight = (int) mPaint.getTextSize() + mLineSpace;
        // The body height excludes the outer margins and two info rows, one at the top for the
        // small title and one at the bottom for battery and progress.
        int bodyHeight = mHeight - 2 * mMargin - 2 * ((int) mInfoPaint.getTextSize() + mLineSpace);
        // The first page also loses the large title's height.
        int room = bodyHeight - titleHeight();
        List<int[]> page = new ArrayList<>();
        for (int[] line : lines) {
            // A page closes when the next line would not fit, but never while it is empty. With a
            // 1800 px body and 78 px lines, a page takes 23 lines (6 px left over); a first page
            // with a 114 px title has 1686 px and takes 21 lines.
            if (room < lineHeight && !page.isEmpty()) {
                pages.add(page);
                page = new ArrayList<>();
                room = bodyHeight;
            }
            page.add(line);
            room -= lineHeight;
        }
        // The last page is always added, so empty content still gives one empty page.
        pages.add(page);
    }

    /**
     * The text size plus space above and below the large title.
     */
    private int titleHeight() {
        return (int) mTitlePaint.getTextSize() + 2 * mLineSpace;
    }

    private static String read(File file) {
        try {
            InputStream in = new FileInputStream(file);
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                // read returns -1 at end of stream, which ends the loop.
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                return out.toString("UTF-8");
            } finally {
                in.close();
            }
        } catch (IOException e) {
            // A read failure gives empty text, which paginates to a single empty page.
            return "";
        }
    }

    public void onDraw(Canvas canvas) {
        canvas.drawColor(bgColor);
        if (pages.isEmpty()) {
            return;
        }
        Chapters chapter = getChapter();
        String title = TextUtils.isEmpty(chapter.getTitle()) ? "" : chapter.getTitle();
        int infoHeight = (int) mInfoPaint.getTextSize();
        // Every page shows the chapter title in small type in the top info row.
        canvas.drawText(title, mMargin, mMargin + infoHeight, mInfoPaint);
        int y = mMargin + infoHeight + mLineSpace;
        // Only the first page reserves title space and draws the large title, which matches the
        // room set aside in paginate.
        if (pageIndex == 0) {
            y += titleHeight();
            canvas.drawText(title, mMargin, y - mLineSpace, mTitlePaint);
        }
        int indent = (int) mPaint.measureText(INDENT);
        for (int[] line : pages.get(pageIndex)) {
            // The baseline moves down by the text size, and then by the line space after each
            // line, mirroring lineHeight in paginate.
            y += (int) mPaint.getTextSize();
            // Only paragraph-first lines are shifted right by the indent.
            canvas.drawText(content, line[0], line[1], mMargin + (line[2] == 1 ? indent : 0), y, mPaint);
            y += mLineSpace;
        }
        // 电量、时间、页码
        int bottom = mHeight - mMargin;
        int w = ScreenUtils.dpToPxInt(20);
        // The paint style is saved and restored because the battery outline and fill both change
        // the shared info paint.
        Paint.Style style = mInfoPaint.getStyle();
        mInfoPaint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(mMargin, bottom - infoHeight, mMargin + w, bottom, mInfoPaint);
        mInfoPaint.setStyle(Paint.Style.FILL);
        canvas.drawRect(mMargin, bottom - infoHeight, mMargin + w * (100 - battery) / 100f, bottom, mInfoPaint);
        mInfoPaint.setStyle(style);
        canvas.drawText(time, mMargin + w + mLineSpace, bottom, mInfoPaint);
        String progress = (pageIndex + 1) + "/" + pages.size();
        // The page count, such as "3/12", is right-aligned by measuring its width.
        canvas.drawText(progress, mWidth - mMargin - mInfoPaint.measureText(progress), bottom, mInfoPaint);
        // The overlay is drawn only on unpurchased VIP chapters, and only after the box has been
        // rendered once.
        if (isChapterVip() && subscribeBitmap != null) {
            canvas.drawBitmap(subscribeBitmap, 0, 0, null);
        }
    }

    /**
     * Created lazily and then reused, so press state carries across the events of one gesture.
     */
    public SubscribeView getSubscribeView() {
        if (subscribeView == null) {
            subscribeView = new SubscribeView(mContext);
        }
        return subscribeView;
    }

    /**
     * 订阅框按当前章节和用户信息刷新，再画成位图
     */
    public void convertSubscribeViewBitmap(boolean isReset) {
        // Does nothing until setSize has given a positive page size.
        if (mWidth > 0 && mHeight > 0) {
            getSubscribeView().setSubscribeView(getChapter(), isReset);
            drawSubscribeView();
        }
    }

    /**
     * 订阅框照现在的样子（按下的按钮）画成位图，不换数据
     */
    public void drawSubscribeView() {
        SubscribeView view = getSubscribeView();
        // The box is measured and laid out at the full page size, so it can place itself anywhere
        // on the page.
        view.measure(View.MeasureSpec.makeMeasureSpec(mWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(mHeight, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, mWidth, mHeight);
        // The bitmap is created at the size in effect on the first draw, and reused after that.
        if (subscribeBitmap == null) {
            subscribeBitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
        }
        // Clearing to transparent keeps an earlier pressed state from showing through and leaves
        // the page visible around the box.
        subscribeBitmap.eraseColor(Color.TRANSPARENT);
        view.draw(new Canvas(subscribeBitmap));
    }

    public void setBgColor(int color) {
        bgColor = color;
    }

    public void setTextColor(int textColor, int titleColor) {
        mPaint.setColor(textColor);
        mTitlePaint.setColor(textColor);
        // The info row takes the second color, while the body and the large title share the first.
        mInfoPaint.setColor(titleColor);
    }

    public void setTypeface(Typeface typeface) {
        mPaint.setTypeface(typeface);
        mTitlePaint.setTypeface(typeface);
        // Glyph widths change with the typeface, so the text is re-paginated at the current
        // position.
        reopen();
    }

    public void setCn(boolean isCn) {
        this.isCn = isCn;
    }

    /**
     * Only stored; it shows on the next onDraw, which the reading view triggers through its
     * redraw.
     */
    public void setBattery(int battery) {
        this.battery = battery;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
