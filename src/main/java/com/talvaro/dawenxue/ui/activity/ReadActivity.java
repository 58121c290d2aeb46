package com.talvaro.dawenxue.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talvaro.dawenxue.R;
import com.talvaro.dawenxue.base.BaseActivity;
import com.talvaro.dawenxue.base.MessageEvent;
import com.talvaro.dawenxue.bean.BookChapters;
import com.talvaro.dawenxue.bean.BookDetail;
import com.talvaro.dawenxue.bean.ChapterContents;
import com.talvaro.dawenxue.bean.ChapterRead;
import com.talvaro.dawenxue.bean.Chapters;
import com.talvaro.dawenxue.bean.LoginTipInfo;
import com.talvaro.dawenxue.bean.PropInfo;
import com.talvaro.dawenxue.bean.RechargeInfo;
import com.talvaro.dawenxue.bean.RecommendBook;
import com.talvaro.dawenxue.bean.UserInfo;
import com.talvaro.dawenxue.bean.base.AbsHashParams;
import com.talvaro.dawenxue.bean.support.BookMark;
import com.talvaro.dawenxue.manager.CacheManager;
import com.talvaro.dawenxue.manager.CollectionsManager;
import com.talvaro.dawenxue.manager.DialogManager;
import com.talvaro.dawenxue.manager.SettingManager;
import com.talvaro.dawenxue.manager.ThemeManager;
import com.talvaro.dawenxue.ui.contract.BookReadContract;
import com.talvaro.dawenxue.ui.listener.OnDialogButtonClickListener;
import com.talvaro.dawenxue.ui.presenter.BookReadPresenter;
import com.talvaro.dawenxue.ui.view.ReaderGuideView;
import com.talvaro.dawenxue.ui.view.ReaderToolBar;
import com.talvaro.dawenxue.ui.view.RewardAuthor;
import com.talvaro.dawenxue.ui.view.SubscribeView;
import com.talvaro.dawenxue.utils.AppUtils;
import com.talvaro.dawenxue.utils.FormatUtils;
import com.talvaro.dawenxue.utils.LogUtils;
import com.talvaro.dawenxue.utils.ReadSharedPreferencesUtil;
import com.talvaro.dawenxue.utils.SharedPreferencesUtil;
import com.talvaro.dawenxue.utils.TimeUtil;
import com.talvaro.dawenxue.utils.ToastUtils;
import com.talvaro.dawenxue.view.readview.BaseReadView;
import com.talvaro.dawenxue.view.readview.OnReadStateChangeListener;
import com.talvaro.dawenxue.view.readview.OverlappedWidget;
import com.talvaro.dawenxue.view.readview.PageWidget;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReadActivity extends BaseActivity<BookReadPresenter> implements BookReadContract.View {
    /**
     * Bound by ButterKnife in configViews; initPagerWidget falls back to findViewById when it is
     * still null.
     */
    @Bind(R.id.flReadWidget)
    FrameLayout flReadWidget;
    @Bind(R.id.readerToolBar)
    ReaderToolBar readerToolBar;
    @Bind(R.id.rlBookReadRoot)
    RelativeLayout mRlBookReadRoot;
    /**
     * Stays null until showUserInfo receives a response; while null, getBookAboutInfo asks for it
     * again, and showChapterRead skips copying balances into it.
     */
    private UserInfo userInfo = null;
    private RecommendBook recommendBook = null;
    /**
     * While null, each getBookAboutInfo call requests the detail, props and recharge list again;
     * it is set by setRecommendBook, showBookDetail or setBookDetail.
     */
    private BookDetail bookDetail = null;
    /**
     * Table of contents loaded from CacheManager or the server; later responses are merged into
     * this object and saved back, and chapterContentsCache also updates it from its background
     * executor.
     */
    private BookChapters bookChapters = null;
    /**
     * This same list instance is given to the page widget's constructor, so showBookToc clears and
     * refills it in place instead of replacing it, keeping the widget's view of the chapters
     * current.
     */
    private List<Chapters> mChapterList = new ArrayList<>();
    /**
     * Replaced as a whole by showProp and handed to the reward view in showUserInfo.
     */
    private List<PropInfo> propInfoList = new ArrayList<>();
    private RechargeInfo rechargeInfo = null;
    private String bookId;
    private BaseReadView mPageWidget = null;
    private RewardAuthor rewardAuthor = null;
    /**
     * -1 until configViews reads the saved theme; changedMode replaces it with the chosen theme.
     */
    private int curTheme = -1;
    /**
     * Holds a chapter id, matched against Chapters.getId(), not a list index; 0 means no saved
     * chapter and is replaced by the first chapter's id once a table of contents is known.
     */
    private int currentChapter = 1;
    /**
     * When true, showBuyChapterRead passes 0 to bookChapters.setChaptersVipMoney after a purchase
     * and copies the result into the widget's chapter list.
     */
    private boolean isAuto = false;
    private Receiver receiver = new Receiver();
    private IntentFilter intentFilter = new IntentFilter();
    /**
     * Formats the clock shown by the widget on each ACTION_TIME_TICK.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
    /**
     * Set by the "ReaderViewLoginSubscribe" event and consumed once in onActivityResult, so a
     * successful login retries the chapter purchase only one time.
     */
    private boolean isLoginSubscribe = false;
    /**
     * Window decor view, used to post the delayed hideReadBar and to set system UI flags in
     * showReadBar.
     */
    private View decodeView = null;
    /**
     * Recharge-activity dialog from activityDialogTips; while non-null no second dialog is
     * created, and each of its buttons resets it to null.
     */
    private Dialog dialog = null;
    /**
     * Set in onCreate and cleared in onDestroy, so getInstance returns null once this activity is
     * destroyed.
     */
    private static ReadActivity instance = null;
    /**
     * Activities registered through addActivity; all are finished when this activity is destroyed.
     */
    private Stack<Activity> activityStack;
    // 章节文件按收到的先后依次写，旧的内容不会盖掉新的
    private static final Executor chapterWriter = Executors.newSingleThreadExecutor();

    /**
     * Returns the most recently created ReadActivity, or null after onDestroy.
     */
    public static ReadActivity getInstance() {
        return instance;
    }

    /**
     * Publishes the static instance before the layout is set, so components that look it up during
     * setup already find this activity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        activityStack = new Stack<Activity>();
        setContentView(R.layout.activity_reader);
        initBar();
    }

    /**
     * Binds views and applies the saved reader theme before the presenter is created and the
     * broadcast receiver registered; the receiver only acts once mPageWidget exists.
     */
    @Override
    public void configViews() {
        ButterKnife.bind(this);
        decodeView = getWindow().getDecorView();
        curTheme = SettingManager.getInstance().getReadTheme();
        ThemeManager.setReaderTheme(curTheme, mRlBookReadRoot);
        initPresenter(new BookReadPresenter(mContext, this));
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        intentFilter.addAction(Intent.ACTION_TIME_TICK);
        registerReceiver(receiver, intentFilter);
        // 需要时显示阅读引导
        if (SettingManager.getInstance().getReaderGuide()) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ReaderGuideView readerGuideView = new ReaderGuideView(this);
            mRlBookReadRoot.addView(readerGuideView, lp);
        }
        // Posting through the decor view with a 100 ms delay makes the screen start in full-screen
        // mode after the window is in place.
        decodeView.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideReadBar();
            }
        }, 100);
    }

    /**
     * Paired with the unregister in onDestroy.
     */
    @Override
    public void bindEvent() {
        EventBus.getDefault().register(this);
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        // Accepts either a serialized RecommendBook or a plain "BookId" with an optional
        // "BookCid"; for the latter the cid is saved as the book's chapter (empty becomes 0, later
        // replaced by the first chapter id) and setRecommendBook then works from the bookId field.
        // With neither extra, nothing is loaded.
        Intent intent = getIntent();
        if (intent.hasExtra("RecommendBooksBean")) {
            recommendBook = (RecommendBook) intent.getSerializableExtra("RecommendBooksBean");
            setRecommendBook(recommendBook, null);
        } else if (intent.hasExtra("BookId")) {
            bookId = intent.getStringExtra("BookId");
            String cid = intent.getStringExtra("BookCid");
            SettingManager.getInstance().setChapter(bookId, Integer.valueOf(TextUtils.isEmpty(cid) ? "0" : cid));
            setRecommendBook(null, null);
        }
    }

    /**
     * Finishes directly instead of running the default back handling.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Each time the screen leaves the foreground the toolbar is given the current book with the
     * flag true; createRecommendBook passes false.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (readerToolBar != null && recommendBook != null) {
            readerToolBar.setRecommendBook(recommendBook, true);
        }
    }

    /**
     * All steps share one try block, so an exception in any of them is logged and ends the
     * remaining steps; registered activities are finished before the EventBus and receiver are
     * unregistered.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            instance = null;
            finishAllActivity();
            EventBus.getDefault().unregister(this);
            unregisterReceiver(receiver);
            // 充值框没充值就关掉时，订阅框还在等充值结果
            if (mPageWidget != null && EventBus.getDefault().isRegistered(mPageWidget.getPagefactory().getSubscribeView())) {
                EventBus.getDefault().unregister(mPageWidget.getPagefactory().getSubscribeView());
            }
        } catch (Exception e) {
            LogUtils.e("Receiver not registered");
        }
    }

    /**
     * 登陆返回结果
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 19 is the one used to start LoginActivity in showLoginTip and loginTips.
        // User info is refreshed only when "activeType" is not "1" (its default). A pending
        // login-triggered purchase is retried with the subscribe view's isSubscribe value as the
        // auto flag, or false without a subscribe view; otherwise a VIP chapter is reloaded so it
        // can now be shown.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 19 && resultCode == RESULT_OK) {
            String activeType = SharedPreferencesUtil.getInstance().getString("activeType", "1");
            if (!"1".equals(activeType)) {
                updateUserInfo();
            }
            if (isLoginSubscribe) {
                isLoginSubscribe = false;
                if (mPageWidget != null && mPageWidget.getPagefactory() != null && mPageWidget.getPagefactory().getSubscribeView() != null) {
                    ReadActivity.getInstance().buyChapter(mPageWidget.getPagefactory().getSubscribeView().isSubscribe());
                } else {
                    ReadActivity.getInstance().buyChapter(false);
                }
            } else {
                if (mPageWidget != null && mPageWidget.isChapterVip()) {
                    getChapterRead(currentChapter, true, true);
                }
            }
        }
    }

    /**
     * 接收支付成，订阅成功，再章节内容读取刷新
     *
     * @param messageEvent
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMessageEventPostThread(MessageEvent messageEvent) {
        // POSTING mode runs this on whatever thread posted the event. "ReaderView" and
        // "RechargeSuccess" refresh balances, "ReaderViewBookMark" re-applies the widget's own
        // read position, "ReaderViewLoginSubscribe" arms the purchase retry, and
        // "RefreshSubscribe" refreshes balances and reloads the current chapter.
        if (messageEvent.getMessage().equals("ReaderView") || messageEvent.getMessage().equals("RechargeSuccess")) {
            updateUserInfo();
        } else if (messageEvent.getMessage().equals("ReaderViewBookMark")) {
            if (mPageWidget != null) {
                mPageWidget.setPosition(mPageWidget.getReadPos());
            }
        } else if (messageEvent.getMessage().equals("ReaderViewLoginSubscribe")) {
            isLoginSubscribe = true;
        } else if (messageEvent.getMessage().equals("RefreshSubscribe")) {
            updateUserInfo();
            getChapterRead(currentChapter, true, true);
        }
    }

    /**
     * Enters reading mode: sets FLAG_FULLSCREEN by OR-ing it into the window flags, makes the
     * status bar transparent, hides the toolbar and turns page flipping back on; synchronized with
     * showReadBar on this activity.
     */
    public synchronized void hideReadBar() {
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(attrs);
        if (statusBarView != null)
            statusBarView.setBackgroundColor(Color.TRANSPARENT); //沉浸状态栏
        if (readerToolBar != null) {
            readerToolBar.hideReadBar();
        }
        if (mPageWidget != null) {
            mPageWidget.setFlipPage(true);
        }
        AppUtils.hideBottomUIMenu(this);
    }

    /**
     * Reverses hideReadBar: clears FLAG_FULLSCREEN with AND NOT and restores the status bar
     * colour, and disables page flipping while the toolbar is visible.
     */
    private synchronized void showReadBar() {
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attrs);
        if (statusBarView != null)
            statusBarView.setBackgroundColor(statusBarColor); //状态栏
        // setSystemUiVisibility replaces the whole flag set with just this one flag.
        decodeView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        if (readerToolBar != null) {
            readerToolBar.showReadBar();
        }
        if (mPageWidget != null) {
            mPageWidget.setFlipPage(false);
        }
    }

    /**
     * 设置推荐书籍内容
     *
     * @param recommendBook
     */
    public void setRecommendBook(RecommendBook recommendBook, BookDetail bookDetail) {
        // A RecommendBook supplies bookId and the starting cid (empty gives 0); with null the
        // existing bookId field is used. With a cached table of contents the saved chapter then
        // overrides that cid, e.g. saved 0 and first chapter id 5 means reading starts at 5.
        if (recommendBook != null) {
            this.recommendBook = recommendBook;
            this.bookId = recommendBook.getId();
            currentChapter = !TextUtils.isEmpty(recommendBook.getCid()) ? Integer.valueOf(recommendBook.getCid()) : 0;
        }
        // The widget is rebuilt before the cache is read so readCurrentChapter has a widget to
        // open.
        initPagerWidget();
        bookChapters = CacheManager.getInstance().getBookChapters(mContext, this.bookId);
        if (bookChapters != null) {
            mChapterList.clear();
            mChapterList.addAll(bookChapters.getChapters());
            currentChapter = SettingManager.getInstance().getChapter(this.bookId);
            if (currentChapter == 0 && mChapterList.size() > 0) {
                currentChapter = mChapterList.get(0).getId();
            }
            readCurrentChapter();
        }
        Map<String, String> map = AbsHashParams.getMap();
        map.put("bid", bookId);
        // A fresh table of contents is always requested, even when a cached one was shown;
        // showBookToc merges it.
        mPresenter.getBookToc(map);
        // Only a non-null argument replaces the bookDetail field; the parameter shadows the field
        // name.
        if (bookDetail != null) {
            this.bookDetail = bookDetail;
            if (readerToolBar != null) {
                readerToolBar.setTvCommentCount(bookDetail.getTopic_count());
            }
        }
    }

    /**
     * 初始化设置
     */
    public void initPagerWidget() {
        //仿真效果
        if (ReadSharedPreferencesUtil.getInstance().getInt("flipStyle", 0) == 0) {
            // flipStyle 0 selects PageWidget, any other value OverlappedWidget; each call builds a
            // new widget with its own ReadListener over the shared mChapterList and replaces
            // whatever the frame held. Flipping starts enabled only when the toolbar top is
            // hidden, and night colours are applied only when "isNight" is saved as true.
            mPageWidget = new PageWidget(this, bookId, mChapterList, new ReadListener()); // 创建一个PageWidget对象
        } else {
            mPageWidget = new OverlappedWidget(this, bookId, mChapterList, new ReadListener()); // 创建一个OverlappedWidget对象
        }
        if (readerToolBar != null) {
            mPageWidget.setFlipPage(!readerToolBar.isBookReadTopVisible());
        }
        if (ReadSharedPreferencesUtil.getInstance().getBoolean("isNight", false)) {
            mPageWidget.setTextColor(ContextCompat.getColor(this, R.color.chapter_content_night), ContextCompat.getColor(this, R.color.chapter_title_night));
        }
        mPageWidget.setFontCn(SettingManager.getInstance().getIsCn());
        if (flReadWidget == null) {
            flReadWidget = (FrameLayout) findViewById(R.id.flReadWidget);
        }
        if (flReadWidget != null) {
            if (flReadWidget.getChildCount() > 0) {
                flReadWidget.removeAllViews();
            }
            flReadWidget.addView(mPageWidget);
        }
    }

    /**
     * 切换背景颜色
     *
     * @param isNight
     */
    public void changedMode(boolean isNight, int theme) {
        // The night flag is persisted first; a negative theme means "reload the saved theme". In
        // night mode the widget gets theme 8 while the root layout keeps curTheme, and the
        // subscribe view is rebuilt as a bitmap and redrawn through showChapterRead(null, true,
        // 100).
        ReadSharedPreferencesUtil.getInstance().putBoolean("isNight", isNight);
        if (theme >= 0) {
            curTheme = theme;
        } else {
            curTheme = SettingManager.getInstance().getReadTheme();
        }
        if (mPageWidget != null) {
            mPageWidget.setTheme(isNight ? 8 : curTheme);
            mPageWidget.setTextColor(ContextCompat.getColor(mContext, isNight ? R.color.chapter_content_night : R.color.chapter_content_day), ContextCompat.getColor(mContext, isNight ? R.color.chapter_title_night : R.color.chapter_title_day));
        }
        ThemeManager.setReaderTheme(curTheme, mRlBookReadRoot);
        if (mPageWidget != null && mPageWidget.getPagefactory() != null) {
            SubscribeView subscribeView = mPageWidget.getPagefactory().getSubscribeView();
            if (subscribeView != null) {
                if (curTheme == 8) {
                    subscribeView.getLayoutSubscribe().setBackgroundResource(R.drawable.theme_subscribe_night_bg);
                    subscribeView.getLayoutSubscribe2().setBackgroundResource(R.drawable.theme_subscribe_night_bg);
                } else {
                    ThemeManager.setReaderTheme(curTheme, subscribeView.getLayoutSubscribe());
                    ThemeManager.setReaderTheme(curTheme, subscribeView.getLayoutSubscribe2());
                }
                subscribeView.setReaderTheme(curTheme, subscribeView.getShapeSubscribeBg());
                subscribeView.setReaderTheme(curTheme, subscribeView.getShapeSubscribeBg2());
                mPageWidget.getPagefactory().convertSubscribeViewBitmap(false);
                showChapterRead(null, true, 100);
            }
        }
        if (readerToolBar != null) {
            readerToolBar.setTheme();
        }
    }

    /**
     * 改变字体
     *
     * @param fontPath
     */
    public void setPaintFont(String fontPath) {
        // Expects initPagerWidget to have created mPageWidget.
        mPageWidget.setPaintFont(fontPath);
    }

    /**
     * 跳转到指定章节
     *
     * @param chapterId
     */
    public void jumpToChapter(final int chapterId) {
        // Does nothing without a widget; otherwise jumps after 500 ms and then dismisses the
        // loading dialog.
        if (mPageWidget != null) {
            mPageWidget.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPageWidget.jumpToChapter(chapterId);
                    dismissDialog();
                }
            }, 500);
        }
    }

    /**
     * 设置当前阅读的位置
     *
     * @param bookMark
     */
    public void setPosition(BookMark bookMark) {
        // The widget takes the position as an array ordered chapter, start position, end position.
        mPageWidget.setPosition(new int[]{bookMark.getChapter(), bookMark.getStartPos(), bookMark.getEndPos()});
    }

    @Override
    public void showBookToc(BookChapters bookChapters) {
        if (bookChapters != null) {
            mChapterList.clear();
            mChapterList.addAll(bookChapters.getChapters());
            if (!mPageWidget.isPrepared) {
                currentChapter = SettingManager.getInstance().getChapter(bookId);
                if (currentChapter == 0 && mChapterList.size() > 0) {
                    currentChapter = mChapterList.get(0).getId();
                }
                //如果已经阅读了第一页就不再预读
                readCurrentChapter();
            }
            if (this.bookChapters == null) {
                this.bookChapters = bookChapters;
            } else {
                this.bookChapters.setBookChapters(bookChapters);
            }
            CacheManager.getInstance().saveBookChapters(mContext, bookId, this.bookChapters);
        }
    }

    /**
     * A cached file larger than 1500 bytes is opened directly: the dialog is shown and
     * showChapterRead(null, true, 10) initialises or jumps the widget after 10 ms. A missing file
     * or one of 1500 bytes or less (e.g. 1200) clears the saved progress and fetches the chapter
     * with loading shown.
     */
    public void readCurrentChapter() {
        File file = CacheManager.getInstance().getChapterFile(bookId, currentChapter);
        if (file != null) {
            if (file.length() <= 1500) {
                SettingManager.getInstance().removeReadProgress2(bookId);
                getChapterRead(currentChapter, true, true);
            } else {
                showDialog();
                showChapterRead(null, true, 10);
            }
        } else {
            SettingManager.getInstance().removeReadProgress2(bookId);
            getChapterRead(currentChapter, true, true);
        }
    }

    /**
     * 获取章节信息
     *
     * @param chapter
     */
    public void getChapterRead(int chapter, boolean isShowLoading, boolean isOpen) {
        // "next" is "2" here, while the post-purchase request in showBuyChapter sends "1";
        // isShowLoading and isOpen are passed to the presenter unchanged.
        Map<String, String> map = AbsHashParams.getMap();
        map.put("bid", bookId);
        map.put("cid", String.valueOf(chapter));
        map.put("next", "2");
        mPresenter.getChapterRead(map, isShowLoading, isOpen);
    }

    /**
     * Adds with key "bid", while delBookCase uses "bids".
     */
    public void addBookCase(String bookId, int chapter) {
        Map<String, String> map = AbsHashParams.getMap();
        map.put("bid", bookId);
        map.put("cid", String.valueOf(chapter));
        mPresenter.addBookCase(map);
    }

    public void delBookCase(String bookId) {
        Map<String, String> map = AbsHashParams.getMap();
        map.put("bids", bookId);
        mPresenter.delBookCase(map);
    }

    /**
     * 订阅章节
     *
     * @param isAuto
     */
    public void buyChapter(boolean isAuto) {
        // Buys the chapter the widget is on, not the currentChapter field; nothing is sent without
        // a widget or a chapter.
        if (mPageWidget != null && mPageWidget.getChapter() != null) {
            Map<String, String> map = AbsHashParams.getMap();
            map.put("bid", bookId);
            map.put("cids", String.valueOf(mPageWidget.getChapter().getId()));
            map.put("isAuto", isAuto ? "true" : "false");
            mPresenter.buyChapter(map);
        }
    }

    /**
     * 免费阅读章节
     */
    public void freelyReadChapter() {
        // Uses the widget's current chapter id as buyChapter does; showFreelyReadChapter reloads
        // the chapter afterwards.
        if (mPageWidget != null && mPageWidget.getChapter() != null) {
            Map<String, String> map = AbsHashParams.getMap();
            map.put("bid", bookId);
            map.put("cid", String.valueOf(mPageWidget.getChapter().getId()));
            mPresenter.freelyReadChapter(map);
        }
    }

    /**
     * 登陆提示
     */
    public void loginTip() {
        // Sends only the common parameters; showLoginTip decides whether a dialog appears.
        mPresenter.loginTip(AbsHashParams.getMap());
    }

    /**
     * A null data is used by changedMode, readCurrentChapter, showUserInfo and showIsAutoSubscribe
     * to mean "redraw from cache" after time ms. With data, negative balances are clamped to 0
     * (e.g. -3 becomes "0") before they and the free-read values are copied into userInfo, and
     * opening is left to chapterContentsCache after the files are written. getBookAboutInfo runs
     * on every call but only requests what is still missing.
     */
    @Override
    public void showChapterRead(ChapterRead data, boolean isOpen, long time) {
        chapterContentsCache(data, isOpen);
        if (userInfo != null) {
            if (data != null) {
                if (data.getVipMoney() < 0) {
                    data.setVipMoney(0);
                }
                if (data.getExtcredits2() < 0) {
                    data.setExtcredits2(0);
                }
                userInfo.getData().setVipMoney(String.valueOf(data.getVipMoney()));
                userInfo.getData().setExtcredits2(String.valueOf(data.getExtcredits2()));
                userInfo.getData().setRemainFreelyTimes(data.getRemainFreelyTimes());
                userInfo.getData().setShowFreelyButton(data.isShowFreelyButton());
            }
        }
        if (isOpen && data == null && mPageWidget != null) {
            mPageWidget.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mPageWidget != null) {
                        // The first open initialises the widget with the theme and chapter and
                        // gives it to the toolbar; later opens only jump.
                        if (!mPageWidget.isPrepared) {
                            mPageWidget.init(curTheme, currentChapter);
                            if (readerToolBar != null) {
                                readerToolBar.setPageWidget(mPageWidget);
                            }
                        } else {
                            mPageWidget.jumpToChapter(currentChapter);
                        }
                        dismissDialog();
                    }
                }
            }, time);
        }
        getBookAboutInfo();
    }

    /**
     * Runs on the single chapterWriter thread, so writes happen in arrival order. For each chapter
     * it updates the VIP flag and price in the shared list and in bookChapters, re-saving the
     * whole table of contents each time, then writes the chapter file; chapters missing from the
     * list still get their file. The widget is opened only after all files are written, via
     * postDelayed, which runs on the UI thread.
     */
    public void chapterContentsCache(final ChapterRead data, final boolean isOpen) {
        if (data != null) {
            chapterWriter.execute(new Runnable() {
                @Override
                public void run() {
                    if (data.getChapter() != null) {
                        for (int i = 0; i < data.getChapter().size(); i++) {
                            ChapterContents chapterContents = data.getChapter().get(i);
                            if (chapterContents != null) {
                                Chapters chapters = getChapters(chapterContents.getId());
                                if (chapters != null) {
                                    chapters.setVip(chapterContents.isVip());
                                    chapters.setChapterMoney(chapterContents.getChapterMoney());
                                    if (bookChapters != null) {
                                        bookChapters.setChaptersVipMoney(chapterContents.getId(), chapterContents.getChapterMoney(), chapterContents.isVip());
                                        CacheManager.getInstance().saveBookChapters(mContext, bookId, bookChapters);
                                    }
                                }
                                CacheManager.getInstance().saveChapterFile(bookId, chapterContents.getId(), chapterContents);
                            }
                        }
                        if (isOpen && mPageWidget != null) {
                            mPageWidget.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (mPageWidget != null) {
                                        if (!mPageWidget.isPrepared) {
                                            mPageWidget.init(curTheme, currentChapter);
                                            if (readerToolBar != null) {
                                                readerToolBar.setPageWidget(mPageWidget);
                                            }
                                        } else {
                                            mPageWidget.jumpToChapter(currentChapter);
                                        }
                                        dismissDialog();
                                    }
                                }
                            }, 200);
                        }
                    }
                }
            });
        }
    }

    /**
     * Requests detail, props and the recharge list (pType "202") together while bookDetail is
     * null, and user info while userInfo is null.
     */
    public void getBookAboutInfo() {
        if (bookDetail == null) {
            updateBookDetail();
            Map<String, String> mapProp = AbsHashParams.getMap();
            mapProp.put("bid", bookId);
            mPresenter.getProp(mapProp);
            Map<String, String> mapMoney = AbsHashParams.getMap();
            mapMoney.put("pType", "202");
            mPresenter.getMoneyList(mapMoney);
        }
        if (userInfo == null) {
            updateUserInfo();
        }
    }

    /**
     * 更新用户信息
     */
    public void updateUserInfo() {
        // Requests user info only when the "guide_activity" preference is true; otherwise userInfo
        // stays null and VIP handling goes the login-tip way.
        if (SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
            Map<String, String> map = AbsHashParams.getMap();
            mPresenter.getUserInfo(map);
        }
    }

    /**
     * showBookDetail receives the response.
     */
    public void updateBookDetail() {
        Map<String, String> map = AbsHashParams.getMap();
        map.put("bid", bookId);
        mPresenter.getBookInfo(map);
    }


    /**
     * A non-null detail also updates the comment count and rebuilds recommendBook; null leaves
     * everything unchanged.
     */
    @Override
    public void showBookDetail(BookDetail bookDetail) {
        if (bookDetail != null) {
            this.bookDetail = bookDetail;
            if (readerToolBar != null) {
                readerToolBar.setTvCommentCount(bookDetail.getTopic_count());
            }
            createRecommendBook();
        }
    }

    /**
     * A null list keeps the previous one.
     */
    @Override
    public void showProp(List<PropInfo> propInfos) {
        if (propInfos != null) {
            this.propInfoList = propInfos;
        }
    }

    /**
     * A null response keeps the previous recharge info.
     */
    @Override
    public void showMoneyList(RechargeInfo rechargeInfo) {
        if (rechargeInfo != null) {
            this.rechargeInfo = rechargeInfo;
        }
    }

    /**
     * The remaining free reads and the free-button flag are carried over from the previous
     * userInfo, where showChapterRead set them, because only chapter responses supply them; with
     * no previous data they become 0 and false. A VIP chapter is redrawn after 100 ms so the new
     * balance shows, even when the response was null.
     */
    @Override
    public void showUserInfo(UserInfo userInfo) {
        if (userInfo != null) {
            int freeCount = 0;
            if (this.userInfo != null && this.userInfo.getData() != null) {
                freeCount = this.userInfo.getData().getRemainFreelyTimes();
            }
            boolean showFreelyButton = false;
            if (this.userInfo != null && this.userInfo.getData() != null) {
                showFreelyButton = this.userInfo.getData().isShowFreelyButton();
            }
            userInfo.getData().setShowFreelyButton(showFreelyButton);
            userInfo.getData().setRemainFreelyTimes(freeCount);
            this.userInfo = userInfo;
        }
        if (mPageWidget != null && mPageWidget.isChapterVip()) {
            showChapterRead(null, true, 100);
        }
        if (getRewardAuthor() != null && propInfoList != null) {
            getRewardAuthor().setPropInfoList(propInfoList);
        }
    }

    /**
     * The previous chapter is fetched silently when prevID is above 0, and 200 ms later the bought
     * chapter is requested with "next" "1"; expects mPageWidget to exist.
     */
    @Override
    public void showBuyChapter() {
        Chapters chapters = getChapters(currentChapter);
        if (chapters != null && chapters.getPrevID() > 0) {
            getChapterRead(chapters.getPrevID(), false, false);
        }
        mPageWidget.postDelayed(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = AbsHashParams.getMap();
                map.put("bid", bookId);
                map.put("cid", String.valueOf(currentChapter));
                map.put("next", "1");
                mPresenter.buyChapterRead(map);
            }
        }, 200);

    }

    /**
     * Reloads the current chapter so the widget shows its state again after a failed purchase.
     */
    @Override
    public void showBuyChapterFail() {
        getChapterRead(currentChapter, true, true);
    }

    /**
     * The bought content is cached and opened. With auto-subscribe on, a separate plain thread,
     * not the chapterWriter executor, updates prices and refills the widget's chapter list.
     */
    @Override
    public void showBuyChapterRead(ChapterRead data) {
        ToastUtils.showSingleToast(R.string.text_reader_subscribe_success);
        updateUserInfo();
        chapterContentsCache(data, true);
        if (isAuto()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (bookChapters != null) {
                        bookChapters.setChaptersVipMoney(0);
                        if (mPageWidget != null) {
                            mPageWidget.getChaptersList().clear();
                            mPageWidget.getChaptersList().addAll(bookChapters.getChapters());
                        }
                        CacheManager.getInstance().saveBookChapters(mContext, bookId, bookChapters);
                    }
                }
            }).start();
        }
    }

    /**
     * Stores the server's auto-subscribe state and redraws through showChapterRead(null, true,
     * 100) when a widget exists.
     */
    @Override
    public void showIsAutoSubscribe(boolean isAuto) {
        this.isAuto = isAuto;
        if (mPageWidget != null)
            showChapterRead(null, true, 100);
    }

    /**
     * Refetches the current chapter with loading and open.
     */
    @Override
    public void showFreelyReadChapter() {
        ToastUtils.showSingleToast(R.string.text_reader_subscribe_success_free);
        getChapterRead(currentChapter, true, true);
    }

    /**
     * Records the current time in "isLoginTip" as "yyyy-MM-dd HH:mm", which onVipSubscribeChapter
     * compares against. The local dialog shadows the field, so this dialog never blocks
     * activityDialogTips; the login button uses request code 19.
     */
    @Override
    public void showLoginTip(LoginTipInfo data) {
        if (data != null && data.isShow()) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Date date = new Date(System.currentTimeMillis());
            SharedPreferencesUtil.getInstance().putString("isLoginTip", formatter.format(date));
            View view = LayoutInflater.from(this).inflate(R.layout.view_first_open, null);
            TextView title = (TextView) view.findViewById(R.id.login_tip_title);
            if (title != null) {
                title.setText(data.getTitle());
            }
            TextView content = (TextView) view.findViewById(R.id.update_content_tv);
            if (content != null) {
                content.setText(data.getContent());
            }
            TextView cancelTv = (TextView) view.findViewById(R.id.cancel_tv);
            TextView loginTv = (TextView) view.findViewById(R.id.login_tv);
            final Dialog dialog = new Dialog(this, R.style.dialog_view);
            dialog.setContentView(view);
            cancelTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            loginTv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    baseStartActivityForResult(LoginActivity.class, 19);
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * While the widget is not yet prepared the dialog stays up; the init path in showChapterRead
     * and chapterContentsCache dismisses it after the first page is set up.
     */
    @Override
    public void hideLoading() {
        if (mPageWidget != null && mPageWidget.isPrepared) {
            dismissDialog();
        }
    }

    @Override
    public void showLoading() {
        showDialog(false);
    }

    /**
     * 1元充值活动弹窗
     */
    public void activityDialogTips(int chapter) {
        // Shows only for the chapter being read, when no such dialog is open and the activity is
        // alive, and only when "activeType" is "1". The dialog is shown before its window content
        // is set; each button dismisses it and clears the field so it can appear again.
        if (chapter == currentChapter && dialog == null && getInstance() != null) {
            String activeType = SharedPreferencesUtil.getInstance().getString("activeType", "1");
            if ("1".equals(activeType)) {
                View view = LayoutInflater.from(getInstance()).inflate(R.layout.view_1_yuan_activity_recharge, null);
                TextView btnWxPay = (TextView) view.findViewById(R.id.btn_wx_pay);
                TextView btnAliPay = (TextView) view.findViewById(R.id.btn_ali_pay);
                View btnClose = view.findViewById(R.id.bnt_close);
                dialog = new Dialog(getInstance(), R.style.activity_dialog);
                dialog.show();
                dialog.getWindow().setGravity(Gravity.CENTER_VERTICAL | Gravity.FILL_HORIZONTAL);
                dialog.getWindow().setContentView(view);
                dialog.setCancelable(true);
                btnClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        dialog = null;
                    }
                });
                btnWxPay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        dialog = null;
                        payWx1RMBActivity();
                    }
                });
                btnAliPay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        dialog = null;
                        payAli1RMBActivity();
                    }
                });
            }
        }
    }

    /**
     * 1元Wx支付
     */
    public void payWx1RMBActivity() {
        // The action string selects the payment flow in WebH5Activity; request code 48.
        Intent webH5Intent = new Intent(mContext, WebH5Activity.class);
        webH5Intent.setAction("1_yuan_wx_pay");
        startActivityForResult(webH5Intent, 48);
    }

    /**
     * 1元Ali支付
     */
    public void payAli1RMBActivity() {
        // Same flow as payWx1RMBActivity with the other action string.
        Intent webH5Intent = new Intent(mContext, WebH5Activity.class);
        webH5Intent.setAction("1_yuan_ali_pay");
        startActivityForResult(webH5Intent, 48);
    }

    /**
     * 登陆提示
     */
    public void loginTips() {
        // The preference is turned off before the dialog shows, so it appears at most once while
        // the flag stays false; confirming starts LoginActivity with code 19.
        if (SharedPreferencesUtil.getInstance().getBoolean("isShowActivityLoginTips", true)) {
            SharedPreferencesUtil.getInstance().putBoolean("isShowActivityLoginTips", false);
            DialogManager.getInstance().initDialog(mContext, getString(R.string.text_reader_login), getString(R.string.cancel), getString(R.string.text_reader_subscribe_register_login),
                    new OnDialogButtonClickListener() {
                        @Override
                        public void onDialogCancelClick() {

                        }

                        @Override
                        public void onDialogConfirmClick() {
                            baseStartActivityForResult(LoginActivity.class, 19);
                        }
                    }).show();
        }
    }


    /**
     * 根据章节id获取章节
     *
     * @param chapter
     * @return
     */
    public Chapters getChapters(int chapter) {
        // Linear search by chapter id returning the first match or null. Size is re-checked each
        // step because the list is cleared and refilled on the UI thread while the chapterWriter
        // executor may be searching it.
        if (mChapterList != null) {
            for (int i = 0; i < mChapterList.size(); i++) {
                if (mChapterList.size() > i) {
                    Chapters chapters = mChapterList.get(i);
                    if (chapters != null && chapters.getId() == chapter) {
                        return chapters;
                    }
                }
            }
        }
        return null;
    }

    //获取书籍id
    public String getBookId() {
        return bookId;
    }

    //获取章节的List集合
    public List<Chapters> getChapterList() {
        // Returns the live list shared with the widget, so changes by callers are seen by the
        // reader.
        return mChapterList;
    }

    //获取当前章节的id
    public int getCurrentChapterId() {
        return currentChapter;
    }

    public BookDetail getBookDetail() {
        return bookDetail;
    }

    public void setBookDetail(BookDetail bookDetail) {
        this.bookDetail = bookDetail;
    }

    public List<PropInfo> getPropInfoList() {
        return propInfoList;
    }

    public RechargeInfo getRechargeInfo() {
        return rechargeInfo;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * Stores the flag locally, then sends it to the server; showIsAutoSubscribe later sets it from
     * the reply.
     */
    public void setAuto(boolean auto) {
        isAuto = auto;
        Map<String, String> mapAuto = AbsHashParams.getMap();
        mapAuto.put("bid", bookId);
        mapAuto.put("isAuto", String.valueOf(isAuto));
        mPresenter.autoSubscribe(mapAuto);
    }

    public boolean isAuto() {
        return isAuto;
    }

    public RewardAuthor getRewardAuthor() {
        return rewardAuthor;
    }

    public void setRewardAuthor(RewardAuthor rewardAuthor) {
        this.rewardAuthor = rewardAuthor;
    }

    /**
     * Recreates the stack when needed, since finishAllActivity sets it to null.
     */
    public void addActivity(Activity activity) {
        if (activityStack == null) {
            activityStack = new Stack<Activity>();
        }
        activityStack.add(activity);
    }

    /**
     * 结束所有已加入的Activity
     */
    public void finishAllActivity() {
        // Finishes each registered activity, then drops the stack so later addActivity calls start
        // a new one.
        if (activityStack != null) {
            for (Activity activity : activityStack) {
                if (activity != null) {
                    activity.finish();
                }
            }
            activityStack.clear();
            activityStack = null;
        }
    }

    /**
     * A book already in "book_shelf_list" only gets its cid, chapter total and times refreshed;
     * otherwise a new RecommendBook is built from the detail with unmarked, non-top,
     * non-recommended defaults. A lastUpdateid of 0 gives an empty cid, and without a table of
     * contents the total is "". The toolbar then receives it with the flag false.
     */
    public void createRecommendBook() {
        if (bookDetail != null && bookDetail.getBook() != null) {
            recommendBook = CollectionsManager.getInstance().isCollected((bookDetail != null && bookDetail.getBook() != null) ? (bookDetail.getBook().getId()
                    + "") : "", "book_shelf_list");
            if (recommendBook == null) {
                recommendBook = new RecommendBook();
                recommendBook.setId(bookDetail.getBook().getId() + "");
                recommendBook.setVip(bookDetail.getBook().isVip());
                recommendBook.setTclass(bookDetail.getBook().getTclass());
                recommendBook.setCover(bookDetail.getBook().getCover());
                recommendBook.setAuthor(bookDetail.getBook().getAuthor());
                recommendBook.setBooktitle(bookDetail.getBook().getBooktitle());
                recommendBook.setBooklength(bookDetail.getBook().getBookLength() + "");
                recommendBook.setState(bookDetail.getBook().getState() + "");
                recommendBook.setCid(String.valueOf(bookDetail.getBook().getLastUpdateid() == 0 ? "" : bookDetail.getBook().getLastUpdateid()));
                recommendBook.setMark(false);
                recommendBook.setLastUpdateTitle(bookDetail.getBook().getLastUpdateTitle());
                recommendBook.setLastUpdate(bookDetail.getBook().getLastUpdate());
                recommendBook.setLastUpdateId(bookDetail.getBook().getLastUpdateid() + "");
                recommendBook.setIsRecommend("0");
                recommendBook.setTotalChapter(String.valueOf(bookChapters != null && bookChapters.getChapters() != null ? bookChapters.getChapters().size() : ""));
                recommendBook.setTop(false);
                recommendBook.setOrderTop(0);
                recommendBook.setBatch("");
                recommendBook.setTouchTime(String.valueOf(System.currentTimeMillis()));
                String time = FormatUtils.getCurrentTimeString("yyyy-MM-dd HH:mm:ss");
                recommendBook.setRecentReadingTime(String.valueOf(FormatUtils.getDate(time)));
                if (readerToolBar != null) {
                    readerToolBar.setRecommendBook(recommendBook, false);
                }
            } else {
                recommendBook.setCid(String.valueOf(bookDetail.getBook().getLastUpdateid() == 0 ? "" : bookDetail.getBook().getLastUpdateid()));
                recommendBook.setTotalChapter(String.valueOf(bookChapters != null && bookChapters.getChapters() != null ? bookChapters.getChapters().size() : ""));
                recommendBook.setTouchTime(String.valueOf(System.currentTimeMillis()));
                String time = FormatUtils.getCurrentTimeString("yyyy-MM-dd HH:mm:ss");
                recommendBook.setRecentReadingTime(String.valueOf(FormatUtils.getDate(time)));
                if (readerToolBar != null) {
                    readerToolBar.setRecommendBook(recommendBook, false);
                }
            }
        }
    }

    /**
     * Receives the widget's reading events; every chapter value it gets is an id, as in
     * currentChapter.
     */
    class ReadListener implements OnReadStateChangeListener {
        @Override
        public void oLoadPreChapter(final int chapter, boolean isVip) {
            File file = CacheManager.getInstance().getChapterFile(bookId, chapter);
            if (file == null || file.length() <= 1500) {
                getChapterRead(chapter, false, false);
            }
        }

        @Override
        public void oLoadCurrentChapter(int chapter) {
            getChapterRead(currentChapter = chapter, true, true);
        }

        @Override
        public void oLoadNextChapter(final int chapter, boolean isVip) {
            File file = CacheManager.getInstance().getChapterFile(bookId, chapter);
            if (file == null || file.length() <= 1500) {
                mPageWidget.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getChapterRead(chapter, false, false);
                    }
                }, 100);
            }
        }

        @Override
        public void onVipSubscribeChapter(int chapter) {
            if (SharedPreferencesUtil.getInstance().getBoolean("guide_activity") && userInfo != null) {
                activityDialogTips(chapter);
            } else {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                long currentTime = System.currentTimeMillis();
                Date endDate = new Date(currentTime);
                String endTime = formatter.format(endDate);
                String starTime = SharedPreferencesUtil.getInstance().getString("isLoginTip", formatter.format(currentTime - 86400000));
                if (TimeUtil.getTimeDifference(starTime, endTime) >= 1440) {
                    loginTips();
                }
            }
        }

        @Override
        public void onReaderFinish() {
            baseStartActivity(ReaderFinishActivity.class, true);
        }

        @Override
        public void onFlip() {
        }

        @Override
        public void onCenterClick() {
            if (readerToolBar != null) {
                if (readerToolBar.isBookReadTopVisible()) {
                    hideReadBar();
                } else {
                    showReadBar();
                }
            }
        }

        @Override
        public void onLoadChapterFailure(int chapter) {
            currentChapter = chapter;
            readCurrentChapter();
        }

        @Override
        public void onChapterChanged(int chapter) {
            currentChapter = chapter;
            if (readerToolBar != null) {
                readerToolBar.updateBookMark();
            }
        }

        @Override
        public void onPageChanged(int chapter, int page) {
            currentChapter = chapter;
            if (readerToolBar != null) {
                readerToolBar.updateBookMark();
            }
        }
    }

    /** 接收电池信息和时间更新的广播 */
    class Receiver extends BroadcastReceiver {

        /**
         * Ignores broadcasts until the widget exists. The battery "level" extra defaults to 0 and
         * the widget gets 100 minus it, e.g. level 80 gives 20; each time tick sets the clock text
         * in HH:mm.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mPageWidget != null) {
                if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                    int level = intent.getIntExtra("level", 0);
                    mPageWidget.setBattery(100 - level);
                } else if (Intent.ACTION_TIME_TICK.equals(intent.getAction())) {
                    mPageWidget.setTime(sdf.format(new Date()));
                }
            }
        }
    }
}
