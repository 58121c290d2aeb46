/*
 * Top and bottom menu bars of the reading screen, inflated into this RelativeLayout and hosted by
 * ReadActivity, whose methods supply the book id, the auto-subscribe flag, night mode and the
 * server bookshelf calls. The activity hands over the book through setRecommendBook and the page
 * view through setPageWidget. Bookmark, chapter-jump and reading-progress actions do nothing until
 * that page view reports isPrepared. The bookmark and bookshelf button labels are recomputed from
 * SettingManager and CollectionsManager whenever the bars are shown or those states change.
 * Bookshelf changes are broadcast as a "BookShelf" EventBus message.
 */
package com.talvaro.dawenxue.ui.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.talvaro.dawenxue.R;
import com.talvaro.dawenxue.base.MessageEvent;
import com.talvaro.dawenxue.bean.Chapters;
import com.talvaro.dawenxue.bean.RecommendBook;
import com.talvaro.dawenxue.bean.support.BookMark;
import com.talvaro.dawenxue.manager.CollectionsManager;
import com.talvaro.dawenxue.manager.SettingManager;
import com.talvaro.dawenxue.ui.activity.BookCommentActivity;
import com.talvaro.dawenxue.ui.activity.CatalogActivity;
import com.talvaro.dawenxue.ui.activity.MoreOptionActivity;
import com.talvaro.dawenxue.ui.activity.ReadActivity;
import com.talvaro.dawenxue.utils.ReadSharedPreferencesUtil;
import com.talvaro.dawenxue.utils.SharedPreferencesUtil;
import com.talvaro.dawenxue.utils.TimeUtil;
import com.talvaro.dawenxue.utils.ToastUtils;
import com.talvaro.dawenxue.view.readview.BaseReadView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 阅读页上下的菜单：书签、书架、书评、上下章、自动订阅、目录、夜间、打赏、设置
 */
public class ReaderToolBar extends RelativeLayout implements View.OnClickListener {

    /**
     * Key of the bookshelf list in CollectionsManager, shared by the collected check, add/remove
     * and the progress update.
     */
    private static final String SHELF = "book_shelf_list";

    /**
     * The two bar containers. Hide and show always switch both, while isBookReadTopVisible reads
     * only the top one.
     */
    private View llTop, llBottom;
    private TextView tvBookTitle, tvBookMark, tvAddBookCase, tvComment, tvAutoSub, tvNight;
    private RecommendBook recommendBook;
    /**
     * Null until setPageWidget runs, so every use checks it together with isPrepared.
     */
    private BaseReadView pageWidget;

    public ReaderToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_reader_toolbar, this);
        llTop = findViewById(R.id.llBookReadTop);
        llBottom = findViewById(R.id.llBookReadBottom);
        tvBookTitle = (TextView) findViewById(R.id.tvBookTitle);
        tvBookMark = (TextView) findViewById(R.id.tvBookMark);
        tvAddBookCase = (TextView) findViewById(R.id.tvAddBookCase);
        tvComment = (TextView) findViewById(R.id.tvComment);
        tvAutoSub = (TextView) findViewById(R.id.tvAutoSub);
        tvNight = (TextView) findViewById(R.id.tvNight);
        // Each id here is routed to onClick; a button left out of this array gets no click
        // handler.
        int[] ids = {R.id.tvBack, R.id.tvBookMark, R.id.tvAddBookCase, R.id.tvComment, R.id.tvPreChapter, R.id.tvAutoSub,
                R.id.tvNextChapter, R.id.tvCatalog, R.id.tvNight, R.id.tvReward, R.id.tvMoreOption};
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
        // The comment count starts at 0 until a caller supplies the real one, and setTheme picks
        // the day/night label from the stored reader setting.
        setTvCommentCount(0);
        setTheme();
    }

    /**
     * Requires the hosting context to be a ReadActivity; any other host fails with
     * ClassCastException on first use.
     */
    private ReadActivity activity() {
        return (ReadActivity) getContext();
    }

    /**
     * @param isRecord 记入阅读记录（和书架上的阅读进度）
     */
    public void setRecommendBook(RecommendBook book, boolean isRecord) {
        // The title and the shelf label always update. Progress is written only when isRecord is
        // true and chapters are loaded: if the current chapter sits at index 4 of 120,
        // currentChapter becomes "5" and totalChapter "120". The book is then added to
        // "read_record_list", updated in the shelf list, and a BookShelf event is posted.
        recommendBook = book;
        tvBookTitle.setText(book.getBooktitle());
        updateBookCase();
        if (isRecord && pageWidget != null && pageWidget.isPrepared) {
            List<Chapters> chapters = pageWidget.getChaptersList();
            // There is no break, so with duplicate ids the last match wins; if nothing matches,
            // currentChapter keeps its previous value.
            for (int i = 0; i < chapters.size(); i++) {
                if (chapters.get(i).getId() == pageWidget.getChapter().getId()) {
                    book.setCurrentChapter(String.valueOf(i + 1));
                }
            }
            book.setTotalChapter(String.valueOf(chapters.size()));
            book.setRecentReadingTime(String.valueOf(System.currentTimeMillis()));
            book.setTouchTime(String.valueOf(System.currentTimeMillis()));
            CollectionsManager.getInstance().add(book, "read_record_list");
            CollectionsManager.getInstance().update(book, SHELF);
            EventBus.getDefault().post(new MessageEvent("BookShelf"));
        }
    }

    public void setPageWidget(BaseReadView pageWidget) {
        // True only on the first call, so the login-tip check below runs at most once per toolbar
        // instance.
        boolean first = this.pageWidget == null;
        this.pageWidget = pageWidget;
        updateBookMark();
        // 未登录时每天一次登录提示
        if (first && !SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            // When "isLoginTip" is missing, the default is exactly 24 hours before now, so the
            // difference below reaches the 1440-minute (one day) threshold and the tip appears. An
            // unparsable stored value yields 0 and suppresses the tip.
            String last = SharedPreferencesUtil.getInstance().getString("isLoginTip", formatter.format(new Date(System.currentTimeMillis() - 86400000)));
            if (TimeUtil.getTimeDifference(last, formatter.format(new Date())) >= 1440) {
                activity().loginTip();
            }
        }
    }

    public void hideReadBar() {
        llTop.setVisibility(GONE);
        llBottom.setVisibility(GONE);
    }

    /**
     * Bookmark, shelf and auto-subscribe state are re-read on every show, because they may have
     * changed while the bars were hidden.
     */
    public void showReadBar() {
        llTop.setVisibility(VISIBLE);
        llBottom.setVisibility(VISIBLE);
        updateBookMark();
        updateBookCase();
        tvAutoSub.setSelected(activity().isAuto());
    }

    public boolean isBookReadTopVisible() {
        return llTop.getVisibility() == VISIBLE;
    }

    public void setTvCommentCount(int count) {
        tvComment.setText(getContext().getString(R.string.text_reader_comment_count, String.valueOf(count)));
    }

    public void setTheme() {
        // Reads the reader's own settings file, defaulting to day. The label names the mode a tap
        // switches to.
        boolean isNight = ReadSharedPreferencesUtil.getInstance().getBoolean("isNight", false);
        tvNight.setText(isNight ? R.string.text_reader_day : R.string.text_reader_night);
    }

    /**
     * 当前页有书签时按钮为删除书签
     */
    public void updateBookMark() {
        tvBookMark.setText(findBookMark() != null ? R.string.text_reader_bookmark_del : R.string.text_reader_bookmark_add);
    }

    /**
     * A bookmark matches when its chapter equals pos[0] and its start offset equals pos[1]; pos[2]
     * is stored but not compared. Returns null before the page view is ready.
     */
    private BookMark findBookMark() {
        if (pageWidget == null || !pageWidget.isPrepared) {
            return null;
        }
        int[] pos = pageWidget.getReadPos();
        for (BookMark mark : SettingManager.getInstance().getBookMarks(activity().getBookId())) {
            if (mark.getChapter() == pos[0] && mark.getStartPos() == pos[1]) {
                return mark;
            }
        }
        return null;
    }

    private void updateBookCase() {
        // Collected only when a book has been set and its id is found in the shelf list.
        boolean collected = recommendBook != null && CollectionsManager.getInstance().isCollected(recommendBook.getId(), SHELF) != null;
        tvAddBookCase.setText(collected ? R.string.text_reader_delete : R.string.text_reader_collect);
    }

    @Override
    public void onClick(View v) {
        // The "BookId" bundle is built on every click, but only the comment and catalog screens
        // receive it.
        ReadActivity activity = activity();
        String bookId = activity.getBookId();
        Bundle bundle = new Bundle();
        bundle.putString("BookId", bookId);
        switch (v.getId()) {
            case R.id.tvBack:
                activity.finish();
                break;
            case R.id.tvBookMark:
                // Toggles the bookmark: an existing mark at this position is removed; otherwise
                // one is added with the position triple, the chapter title and a preview of at
                // most 30 characters of trimmed page text (a 100-character page gives 30, a
                // 12-character page all 12).
                if (pageWidget != null && pageWidget.isPrepared) {
                    BookMark mark = findBookMark();
                    if (mark != null) {
                        SettingManager.getInstance().removeBookMark(bookId, mark);
                    } else {
                        int[] pos = pageWidget.getReadPos();
                        String text = pageWidget.getPagefactory().getPageText().trim();
                        SettingManager.getInstance().addBookMark(bookId, new BookMark(pos[0], pos[1], pos[2],
                                pageWidget.getChapter().getTitle(), text.substring(0, Math.min(30, text.length()))));
                    }
                    updateBookMark();
                }
                break;
            case R.id.tvAddBookCase:
                // Before setRecommendBook there is no book to add or remove.
                if (recommendBook == null) {
                    break;
                }
                // The "guide_activity" flag serves here and in setPageWidget as the logged-in
                // flag. The server shelf is changed only when it is true, while the local shelf
                // always changes.
                boolean isLogin = SharedPreferencesUtil.getInstance().getBoolean("guide_activity");
                if (CollectionsManager.getInstance().isCollected(bookId, SHELF) != null) {
                    CollectionsManager.getInstance().remove(bookId, SHELF);
                    if (isLogin) {
                        activity.delBookCase(bookId);
                    }
                    ToastUtils.showSingleToast(R.string.text_reader_delete_suc);
                } else {
                    recommendBook.setIsRecommend("0");
                    CollectionsManager.getInstance().add(recommendBook, SHELF);
                    if (isLogin) {
                        activity.addBookCase(bookId, activity.getCurrentChapterId());
                    }
                    ToastUtils.showSingleToast(R.string.text_reader_collect_suc);
                }
                // The label is refreshed first, then other screens are told the shelf changed.
                updateBookCase();
                EventBus.getDefault().post(new MessageEvent("BookShelf"));
                break;
            case R.id.tvComment:
                // BookDetail is passed only once the activity has loaded it.
                if (activity.getBookDetail() != null) {
                    bundle.putParcelable("BookDetail", activity.getBookDetail());
                }
                activity.baseStartActivity(BookCommentActivity.class, bundle);
                break;
            case R.id.tvPreChapter:
            case R.id.tvNextChapter:
                // Next maps to +1 and previous to −1; jumpChapter ignores steps past either end.
                jumpChapter(v.getId() == R.id.tvNextChapter ? 1 : -1);
                break;
            case R.id.tvAutoSub:
                // The flag lives in the activity; the button's selected state mirrors it after
                // each toggle.
                activity.setAuto(!activity.isAuto());
                tvAutoSub.setSelected(activity.isAuto());
                break;
            case R.id.tvCatalog:
                if (recommendBook != null) {
                    bundle.putSerializable("RecommendBooksBean", recommendBook);
                }
                activity.baseStartActivity(CatalogActivity.class, bundle);
                break;
            case R.id.tvNight:
                // Requests the opposite of the stored night flag.
                activity.changedMode(!ReadSharedPreferencesUtil.getInstance().getBoolean("isNight", false), -1);
                break;
            case R.id.tvReward:
                // The reward panel is filled from the activity's recharge and prop data, shown in
                // a bottom DialogPlus, and given its dialog after create so it has a reference to
                // it.
                RewardAuthor rewardAuthor = new RewardAuthor(activity);
                rewardAuthor.setRechargeInfo(activity.getRechargeInfo());
                rewardAuthor.setPropInfoList(activity.getPropInfoList());
                DialogPlus dialog = DialogPlus.newDialog(activity)
                        .setContentHolder(new ViewHolder(rewardAuthor))
                        .setOnClickListener(rewardAuthor.onClickListener)
                        .setOnDismissListener(rewardAuthor.onDismissListener)
                        .setContentBackgroundResource(getResources().getColor(R.color.transparent))
                        .setGravity(Gravity.BOTTOM)
                        .create();
                rewardAuthor.setDialogPlus(dialog);
                dialog.show();
                break;
            case R.id.tvMoreOption:
                activity.baseStartActivity(MoreOptionActivity.class);
                break;
        }
    }

    /**
     * Finds the current chapter's index and jumps to the neighbour at index+step, returning after
     * the first id match. With 10 chapters, stepping +1 from index 9 gives 10, which is not below
     * 10, so nothing happens; −1 from index 0 likewise does nothing.
     */
    private void jumpChapter(int step) {
        if (pageWidget == null || !pageWidget.isPrepared) {
            return;
        }
        List<Chapters> chapters = pageWidget.getChaptersList();
        for (int i = 0; i < chapters.size(); i++) {
            if (chapters.get(i).getId() == pageWidget.getChapter().getId()) {
                if (i + step >= 0 && i + step < chapters.size()) {
                    pageWidget.jumpToChapter(chapters.get(i + step).getId());
                }
                return;
            }
        }
    }
}
