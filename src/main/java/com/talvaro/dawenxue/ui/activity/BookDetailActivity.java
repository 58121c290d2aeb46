/*
 * Shows a novel's detail page: blurred cover, tags, update info, reward figures, top fans,
 * comments, similar books, and a bottom bar for the shelf and for reading. Data comes either as a
 * BookDetail parcel in the launching intent or from BookDetailPresenter, which is asked with a
 * "bid" map. showBookDetail stores the reply, builds the RecommendBook used by the shelf and the
 * reader, redraws the page and then requests the table of contents; showBookToc then refreshes the
 * bottom bar and caches the chapters. The fields bookDetail, recommendBook and bookChapters are
 * shared by every handler, so most actions do nothing until bookDetail is loaded. Shelf changes
 * are kept in CollectionsManager, and an EventBus "BookShelf" message is posted on stop after any
 * change.
 */
package com.talvaro.dawenxue.ui.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.talvaro.dawenxue.R;
import com.talvaro.dawenxue.base.BaseActivity;
import com.talvaro.dawenxue.base.MessageEvent;
import com.talvaro.dawenxue.bean.BookChapters;
import com.talvaro.dawenxue.bean.BookDetail;
import com.talvaro.dawenxue.bean.Chapters;
import com.talvaro.dawenxue.bean.FansRewardProps;
import com.talvaro.dawenxue.bean.RecommendBook;
import com.talvaro.dawenxue.bean.base.AbsHashParams;
import com.talvaro.dawenxue.manager.CacheManager;
import com.talvaro.dawenxue.manager.CollectionsManager;
import com.talvaro.dawenxue.manager.SettingManager;
import com.talvaro.dawenxue.ui.contract.BookDetailContract;
import com.talvaro.dawenxue.ui.fragment.UserConsumeDialogFragment;
import com.talvaro.dawenxue.ui.presenter.BookDetailPresenter;
import com.talvaro.dawenxue.ui.view.BookDetailCommentView;
import com.talvaro.dawenxue.ui.view.BookDetailInfoView;
import com.talvaro.dawenxue.ui.view.SameBookView;
import com.talvaro.dawenxue.utils.FormatUtils;
import com.talvaro.dawenxue.utils.SharedPreferencesUtil;
import com.talvaro.dawenxue.utils.ToastUtils;
import com.talvaro.dawenxue.utils.UIHelper;
import com.talvaro.dawenxue.view.ExpandableTextView;
import com.talvaro.dawenxue.view.TranslucentScrollView;
import com.talvaro.dawenxue.view.shareview.ShareModel;
import com.talvaro.dawenxue.view.shareview.SharePopupWindow;
import com.talvaro.dawenxue.view.tagview.Tag;
import com.talvaro.dawenxue.view.tagview.TagListView;
import com.talvaro.dawenxue.view.tagview.TagView;

import java.util.Map;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description: 小说详情的页面
 */
public class BookDetailActivity extends BaseActivity<BookDetailPresenter> implements BookDetailContract.View, OnRefreshListener {

    /**
     * Placeholder whose height configViews sets to the status bar height, so the toolbar sits
     * below the system bar.
     */
    @Bind(R.id.status_bar)
    View statusBar;
    @Bind(R.id.ivBack)
    ImageView ivBack;
    @Bind(R.id.ivMore)
    ImageView ivMore;
    @Bind(R.id.tvTitle)
    TextView tvTitle;
    /**
     * Toolbar row handed to the scroll view, whose background fades in as the page scrolls.
     */
    @Bind(R.id.tool_bar_ll)
    LinearLayout toolBarLl;
    @Bind(R.id.viewLine)
    View viewLine;
    /**
     * Scroll view whose offset drives the toolbar translucency callback set up in configViews.
     */
    @Bind(R.id.swipe_target)
    TranslucentScrollView bookDetailScroll;
    /**
     * Pull-to-refresh wrapper; a pull calls onRefresh, and the spinner is cleared by
     * showBookDetail, onCompleted or a 10 second fallback timer.
     */
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;

    @Bind(R.id.ivBookSrc)
    ImageView ivBookSrc;//背景图
    /**
     * Made visible only when BookDetail carries a non-empty background url.
     */
    @Bind(R.id.ivBookSrc2)
    ImageView ivBookSrc2;//背景图

    @Bind(R.id.bookInfoView)
    BookDetailInfoView bookDetailInfoView;

    /**
     * Shows the "resume" text when a chapter is saved for this book, otherwise the "start reading"
     * text.
     */
    @Bind(R.id.tvReaderState)
    TextView tvReaderState;
    @Bind(R.id.tvBookChapter)
    TextView tvBookChapter;
    /**
     * Label, colour and top icon switch between "add to shelf" and "remove" according to
     * CollectionsManager.
     */
    @Bind(R.id.tvAddBookCase)
    TextView tvAddBookCase;

    @Bind(R.id.tvLastUpdateTime)
    TextView tvLastUpdateTime;
    @Bind(R.id.tvLastUpdateTitle)
    TextView tvLastUpdateTitle;
    @Bind(R.id.tag_list_view)
    TagListView tagListView;
    /**
     * Clicking toggles the line limit between 3 and 100 to collapse or expand the introduction.
     */
    @Bind(R.id.tvBookInfo)
    ExpandableTextView tvBookInfo;
    @Bind(R.id.tvRewardMoney)
    TextView tvRewardMoney;

    @Bind(R.id.tvRewardCount)
    TextView tvRewardCount;
    @Bind(R.id.tvRecommendCount)
    TextView tvRecommendCount;
    @Bind(R.id.tvTicketCount)
    TextView tvTicketCount;

    /**
     * Shown when there are no reward props to list; hidden while the fans layout is filled.
     */
    @Bind(R.id.tvRewardNo)
    TextView tvRewardNo;
    /**
     * Kept INVISIBLE by configViews until the first updateView makes it visible.
     */
    @Bind(R.id.tvRewardAuthor)
    TextView tvRewardAuthor;

    @Bind(R.id.commentView)
    BookDetailCommentView commentView;

    @Bind(R.id.sameBookView)
    SameBookView sameBookView;


    @Bind(R.id.tvBookAbout)
    TextView tvBookAbout;//和该小说相关的
    @Bind(R.id.btnBookAbout)
    ImageView btnBookAbout;//和该小说相关按钮
    @Bind(R.id.llReaderState)
    LinearLayout llReaderState;//继续阅读

    /**
     * Shelf and reader entity for this book; created from bookDetail by createRecommendBook, or
     * replaced by the stored copy when the book is already on the shelf.
     */
    RecommendBook recommendBook = null;//阅读的实体
    /**
     * Last detail received; null until the intent parcel or the presenter supplies one, and
     * checked by most handlers.
     */
    private BookDetail bookDetail = null;//书籍的实体
    /**
     * Table of contents; the first reply is kept as this object, and later replies are merged into
     * it so the cached reference stays the same.
     */
    private BookChapters bookChapters = null;//书籍章节

    /**
     * Set after an add or remove on the shelf; onStop posts one "BookShelf" event and clears it.
     */
    boolean isSendEvent = false;

    /**
     * One listener for every clickable view bound in bindEvent, dispatched by view id.
     */
    protected View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.ivBack:
                    finish();
                    break;
                case R.id.ivMore:
                    if (bookDetail != null && bookDetail.getBook() != null) {
                        // Share link and image address are built from the book id and cover field;
                        // a null introduction is shared as an empty string.
                        String url = "http://share.example/book/" + bookDetail.getBook().getId();
                        String imageUrl = "http://img.example/" + bookDetail.getBook().getCover();
                        String desc = bookDetail.getBook().getIntroduction() != null ? bookDetail.getBook().getIntroduction() : "";
                        ShareModel shareModel = new ShareModel();
                        shareModel.setImageUrl(imageUrl);
                        shareModel.setText(desc);
                        shareModel.setTitle(bookDetail.getBook().getBooktitle());
                        shareModel.setUrl(url);
                        SharePopupWindow menuWindow = new SharePopupWindow(mContext, shareModel);
                        // The popup is shown anchored to the bottom centre of the content view.
                        menuWindow.showShareWindow(true, false);
                        //设置layout在PopupWindow中显示的位置
                        menuWindow.showAtLocation(mContentView, android.view.Gravity.BOTTOM | android.view.Gravity.CENTER_HORIZONTAL, 0, 0);
                    }
                    break;
                case R.id.tvReward:
                case R.id.tvRecommend:
                case R.id.tvTicket:
                case R.id.tvRewardAuthor:
                case R.id.starRatingBar:
                case R.id.ratingBarLayout:
                    // All six rating and reward views open the same dialog;
                    // userConsumeDialog(View) picks the tab from the id.
                    userConsumeDialog(view);
                    break;
                case R.id.tvBookInfo:
                    // A limit of 3 or fewer expands to 100 lines; anything larger collapses back
                    // to 3, so each click flips the state.
                    if (tvBookInfo.getMaxLines() <= 3) {
                        tvBookInfo.setMaxLines(100);
                    } else {
                        tvBookInfo.setMaxLines(3);
                    }

                    tvBookInfo.requestLayout();
                    break;
                case R.id.tvBookCatalog://目录
                    // The catalog needs both the book id and the RecommendBook; before the detail
                    // loads the click does nothing.
                    if (bookDetail != null && recommendBook != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("BookId", "" + bookDetail.getBook().getId());
                        bundle.putSerializable("RecommendBooksBean", recommendBook);
                        baseStartActivity(CatalogActivity.class, bundle, false);
                    }
                    break;
                case R.id.tvLastUpdateTitle://更新
                    if (bookChapters != null) {
                        // Looks up the chapter whose title matches the text currently shown, then
                        // stores its id as the saved chapter so bookReader opens it.
                        Chapters chapters = bookChapters.getChaptersWithTitle(tvLastUpdateTitle.getText().toString());
                        if (bookDetail != null && bookDetail.getBook() != null && chapters != null) {
                            SettingManager.getInstance().setChapter("" + bookDetail.getBook().getId(), chapters.getId());
                        } else {
                            ToastUtils.showSingleToast("未找到匹配的最新章节");
                        }
                    }
                    // Called even when no chapter matched; bookReader then falls back to the saved
                    // chapter or the last update id.
                    bookReader();
                    break;
                case R.id.rewardMoneyLayout:
                    if (bookDetail != null && bookDetail.getBook() != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("BookId", "" + bookDetail.getBook().getId());
                        baseStartActivity(FansListActivity.class, bundle, false);
                    }
                    break;
                case R.id.btnBookAbout:
                    if (tvBookAbout != null && btnBookAbout != null) {
                        // Toggles the related-info text and swaps the arrow icon to match its
                        // state.
                        if (tvBookAbout.getVisibility() == View.VISIBLE) {
                            tvBookAbout.setVisibility(View.GONE);
                            btnBookAbout.setImageResource(R.mipmap.xxjt_icon);
                        } else {
                            tvBookAbout.setVisibility(View.VISIBLE);
                            btnBookAbout.setImageResource(R.mipmap.xxjt_icon_2);
                        }
                    }
                    break;
                case R.id.tvAddBookCase:
                    if (bookDetail != null && bookDetail.getBook() != null) {
                        // A non-null result means the book is already on the shelf, so the click
                        // removes it; null means it is added.
                        RecommendBook recommendBook = CollectionsManager.getInstance().isCollected(bookDetail != null && bookDetail.getBook() != null ? "" + bookDetail.getBook().getId() : "", "book_shelf_list");
                        Log.e("==recommend==", recommendBook != null ? "recommend" : "null");

                        if (recommendBook == null) {
                            addBookCase("" + bookDetail.getBook().getId(), "book_shelf_list");
                        } else {
                            deleteBookCase(recommendBook);
                        }
                    }
                    break;
                case R.id.llReaderState:
                    bookReader();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Inflates the layout after the base class has run its own creation steps.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_detail);

        // Registers this page with the running reader instance; bookReader later calls
        // finishAllActivity on that same instance.
        if (ReadActivity.getInstance() != null) {
            ReadActivity.getInstance().addActivity(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in configViews so no events reach a destroyed page.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void configViews() {
        // The presenter must be set here before any getBookInfo or getBookToc call, since both go
        // through mPresenter.
        initPresenter(new BookDetailPresenter(mContext, this));
        EventBus.getDefault().register(this);
        //设置状态栏占位高度
        ViewGroup.LayoutParams layoutParams = statusBar.getLayoutParams();
        layoutParams.height = UIHelper.getStatusHeight(this);
        statusBar.setLayoutParams(layoutParams);

        // The toolbar background is tinted white as the scroll view reports its alpha.
        bookDetailScroll.setTransView(toolBarLl, R.color.white);
        bookDetailScroll.setTranslucentChangedListener(new TranslucentScrollView.TranslucentChangedListener() {
            @Override
            public void onTranslucentChanged(int transAlpha) {
                // At full opacity the title, divider and dark icons appear; at zero the light
                // icons return and the title hides. Values between 1 and 254 leave the last state
                // in place.
                if (transAlpha >= 255) {
                    tvTitle.setVisibility(View.VISIBLE);
                    viewLine.setVisibility(View.VISIBLE);
                    ivBack.setImageResource(R.mipmap.fh_icon);
                    ivMore.setImageResource(R.mipmap.fxbs_h_icon);

                } else if (transAlpha <= 0) {
                    tvTitle.setVisibility(View.GONE);
                    viewLine.setVisibility(View.GONE);
                    ivBack.setImageResource(R.mipmap.back_icon);
                    ivMore.setImageResource(R.mipmap.fxbs_icon);
                }
            }
        });

        // Hidden until data arrives so the button cannot be seen with empty figures.
        tvRewardAuthor.setVisibility(View.INVISIBLE);
        //初始化为透明
        tvTitle.setVisibility(View.GONE);
        viewLine.setVisibility(View.GONE);

        // The info view applies its own font setup before any data is bound.
        bookDetailInfoView.setViewFont();
    }

    @Override
    public void initData() {
        tvTitle.setText(getString(R.string.text_book_data));

        // A parcelled BookDetail is shown directly without a network request; otherwise only a
        // "BookId" extra triggers a load. With neither, nothing loads until a refresh.
        if (getIntent().hasExtra("BookDetail")) {
            showBookDetail((BookDetail) getIntent().getParcelableExtra("BookDetail"));
        } else if (getIntent().hasExtra("BookId")) {
            getBookInfo(getIntent().getStringExtra("BookId"));
        }
        // Starts with no pending shelf event for this page instance.
        isSendEvent = false;
    }

    @Override
    public void bindEvent() {
        // 返回
        findViewById(R.id.ivBack).setOnClickListener(onClickListener);
        // 更多
        findViewById(R.id.ivMore).setOnClickListener(onClickListener);
        // 目录
        findViewById(R.id.tvBookCatalog).setOnClickListener(onClickListener);
        // 最后更新
        findViewById(R.id.tvLastUpdateTitle).setOnClickListener(onClickListener);
        // 评分
        findViewById(R.id.starRatingBar).setOnClickListener(onClickListener);
        // Both the star bar and its surrounding layout open the rating dialog, tab 3.
        findViewById(R.id.ratingBarLayout).setOnClickListener(onClickListener);

        //打赏
        findViewById(R.id.tvReward).setOnClickListener(onClickListener);
        //推荐
        findViewById(R.id.tvRecommend).setOnClickListener(onClickListener);
        //投票
        findViewById(R.id.tvTicket).setOnClickListener(onClickListener);
        // 鼓励更新
        findViewById(R.id.tvRewardAuthor).setOnClickListener(onClickListener);

        //支持的总金额
        findViewById(R.id.rewardMoneyLayout).setOnClickListener(onClickListener);
        //该小说相关信息
        findViewById(R.id.btnBookAbout).setOnClickListener(onClickListener);
        //添加书架
        tvAddBookCase.setOnClickListener(onClickListener);
        // 阅读
        llReaderState.setOnClickListener(onClickListener);
        // 打分
        bookDetailInfoView.getStarRatingBar().setIsClickable(false);
        // 下例刷新
        swipeToLoadLayout.setOnRefreshListener(this);
    }

    /**
     * 更新收藏、阅读状态
     *
     * @param messageEvent
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMessageEventPostThread(MessageEvent messageEvent) {
        // Detail and comment changes reload the whole detail by id; a shelf change only redraws
        // the bottom bar. With POSTING mode the handler runs on the thread that posted the event.
        if (messageEvent.getMessage().equals("BookDetail") || messageEvent.getMessage().equals("RefreshComment")) {
            //重新加载数据
            if (bookDetail != null && bookDetail.getBook() != null)
                getBookInfo("" + bookDetail.getBook().getId());
        } else if (messageEvent.getMessage().equals("RefreshAddCase")) {
            updateBottomView();
        }
    }

    /**
     * 开始阅读
     */
    public void bookReader() {
        // Nothing to open until both the detail and the RecommendBook exist.
        if (bookDetail == null || recommendBook == null) {
            return;
        }
        // A saved chapter id of 0 is treated as no saved progress; for example a saved 1203
        // becomes cid "1203", while 0 makes the reader start at the book's last update id.
        int cId = SettingManager.getInstance().getChapter("" + bookDetail.getBook().getId());
        if (cId != 0) {
            recommendBook.setCid("" + cId);
        } else {
            recommendBook.setCid("" + bookDetail.getBook().getLastUpdateid());
        }

        // With a reader already running, its book is swapped in place and the stacked pages are
        // closed instead of starting a new reader.
        if (ReadActivity.getInstance() != null) {
            //更新数据
            ReadActivity.getInstance().setRecommendBook(recommendBook, bookDetail);
            ReadActivity.getInstance().finishAllActivity();
        } else {
            Intent intent = new Intent(getBaseContext(), ReadActivity.class);
            intent.putExtra("RecommendBooksBean", recommendBook);
            // REORDER_TO_FRONT brings an existing ReadActivity forward instead of stacking another
            // copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
        }
    }

    /**
     * 投票、推荐、打赏dialog
     */
    public void userConsumeDialog(String bookId, int consumeDialogIndex) {
        // The fragment reads "BookId" and "UserConsumeDialogIndex" from its arguments; it is shown
        // with an empty tag.
        UserConsumeDialogFragment userConsumeDialogFragment = new UserConsumeDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("BookId", bookId);
        bundle.putInt("UserConsumeDialogIndex", consumeDialogIndex);
        userConsumeDialogFragment.setArguments(bundle);
        userConsumeDialogFragment.show(getSupportFragmentManager(), "");
    }

    /**
     * 点击前三个显示dialog
     */
    public void userConsumeDialog(View view) {
        // Ignored until the detail has a book, since the dialog needs the book id.
        if (bookDetail != null && bookDetail.getBook() != null) {
            //根据不同的view显示不同的数据
            int consumeDialogIndex = 0;
            if (view.getId() == R.id.tvRewardAuthor || view.getId() == R.id.tvReward) {
                consumeDialogIndex = 0;
            } else if (view.getId() == R.id.tvRecommend) {
                consumeDialogIndex = 2;
            } else if (view.getId() == R.id.tvTicket) {
                consumeDialogIndex = 1;
            } else if (view.getId() == R.id.starRatingBar || view.getId() == R.id.ratingBarLayout) {
                consumeDialogIndex = 3;
            }
            userConsumeDialog("" + bookDetail.getBook().getId(), consumeDialogIndex);
        }
    }

    @Override
    public void onRefresh() {
        // Reloads by the loaded book's id when there is one, otherwise by the id passed in the
        // intent.
        if (bookDetail != null && bookDetail.getBook() != null) {
            getBookInfo("" + bookDetail.getBook().getId());
        } else {
            getBookInfo(getIntent().getStringExtra("BookId"));
        }

        // Fallback that stops the spinner after 10000 ms if no reply has cleared it; the null
        // check covers a page already torn down.
        swipeToLoadLayout.postDelayed(new Runnable() {// 防止不消失
            @Override
            public void run() {
                if (swipeToLoadLayout != null && swipeToLoadLayout.isRefreshing()) {
                    swipeToLoadLayout.setRefreshing(false);
                }
            }
        }, 10000);
    }

    /**
     * 隐藏Loading
     */
    @Override
    public void hideLoading() {
        dismissDialog();
    }

    /**
     * 显示progress
     */
    @Override
    public void showLoading() {
        showDialog();
    }

    @Override
    public void onCompleted() {
        // Called by the presenter when a request finishes, so the pull spinner stops even when no
        // detail is delivered.
        swipeToLoadLayout.setRefreshing(false);
    }


    public void getBookInfo(String bookId) {
        // Each request starts from the common parameter map, with the book id added under "bid".
        Map<String, String> map = AbsHashParams.getMap();
        map.put("bid", bookId);
        mPresenter.getBookInfo(map);
    }

    @Override
    public void showBookDetail(BookDetail bookDetail) {
        // Stopped first so the spinner clears even when the detail is null.
        swipeToLoadLayout.setRefreshing(false);

        if (bookDetail != null) {
            // The detail is stored before createRecommendBook and updateView, both of which read
            // this field.
            this.bookDetail = bookDetail;
            createRecommendBook();
            updateView();

            // The contents are fetched again on every detail load so new chapters appear after a
            // refresh.
            if (bookDetail.getBook() != null) {// 每次都取目录，刷新后才有新章节
                Map<String, String> map = AbsHashParams.getMap();
                map.put("bid", "" + bookDetail.getBook().getId());
                mPresenter.getBookToc(map);
            }
        }
    }

    @Override
    public void showBookToc(BookChapters bookChapters) {
        if (bookChapters != null) {
            // Merging into the existing object keeps the same instance that earlier code and the
            // cache hold.
            if (this.bookChapters == null) {
                this.bookChapters = bookChapters;
            } else {
                this.bookChapters.setBookChapters(bookChapters);
            }
            // The bottom bar can now name the saved chapter by title, which needs the contents.
            updateBottomView();
            //缓存
            CacheManager.getInstance().saveBookChapters(mContext, "" + bookDetail.getBook().getId(), this.bookChapters);
        }
    }

    /**
     * 更新view
     */
    public void updateView() {
        //加载模糊的图片
        if (bookDetail.getBook() != null) {
            // Blurs the cover with radius 75 and centre-crops it as the header backdrop.
            Glide.with(this).load("http://img.example/" + bookDetail.getBook().getCover()).bitmapTransform(new BlurTransformation(this, 75), new CenterCrop(this)).into(ivBookSrc);
        }

        //封面图
        if (!TextUtils.isEmpty(bookDetail.getBookInfoBgUrl())) {
            Glide.with(this).load(bookDetail.getBookInfoBgUrl()).placeholder(R.drawable.shape_detail_bg).into(ivBookSrc2);
            ivBookSrc2.setVisibility(View.VISIBLE);
        }

        //详情布局
        bookDetailInfoView.updateView(bookDetail.getBook());

        if (bookDetail.getBook() != null) {
            //书名
            tvTitle.setText(bookDetail.getBook().getBooktitle());
            //处理tag切割 显示 形式
            if (bookDetail.getBook().getReadLable() != null && !bookDetail.getBook().getReadLable().equals("")) {
                tagListView.setVisibility(View.VISIBLE);

                if (tagListView.getTagViews().size() <= 0) {
                    // Collapses a doubled comma before splitting, e.g. "fantasy,,war" becomes
                    // "fantasy,war" and then two tags.
                    if (bookDetail.getBook().getReadLable().contains(",,")) {
                        bookDetail.getBook().setReadLable(bookDetail.getBook().getReadLable().replace(",,", ","));
                    }
                    String tags[] = bookDetail.getBook().getReadLable().split(",");

                    // One random colour is prepared per tag before the tags are added by index.
                    tagListView.setColorRandomArray(tags.length);
                    tagListView.setOnTagClickListener(onTagClickListener);
                    for (int i = 0; i < tags.length; i++) {
                        tagListView.addTag(i, tags[i]);
                    }
                }
            } else {
                tagListView.setVisibility(View.GONE);
            }

            //最后更新
            long lastUpdate = FormatUtils.getDate(bookDetail.getBook().getLastUpdate());
            tvLastUpdateTime.setText(FormatUtils.getDescriptionTimeFromDate(lastUpdate));

            tvLastUpdateTitle.setText(bookDetail.getBook().getLastUpdateTitle() != null ? bookDetail.getBook().getLastUpdateTitle() : "");
        }

        tvRewardAuthor.setVisibility(View.VISIBLE);
        //鼓励作者
        if (bookDetail.getBook() != null && bookDetail.getBook().getData() != null) {
            // A zero or negative reward count is shown as "10"; the money total falls back to
            // "3000" the same way, and both defaults are used when the book or its data is
            // missing.
            if (bookDetail.getBook().getData().getExtcredits3() > 0) {
                tvRewardCount.setText(getString(R.string.text_reward_author_count, String.valueOf(FormatUtils.formatWordCount(bookDetail.getBook().getData().getExtcredits3()))));
            } else {
                tvRewardCount.setText(getString(R.string.text_reward_author_count, "10"));
            }
            tvRecommendCount.setText(getString(R.string.text_reader_recommend_count, String.valueOf(FormatUtils.formatWordCount(bookDetail.getBook().getData().getRecomm()))));
            tvTicketCount.setText(getString(R.string.text_reader_ticket_count, String.valueOf(FormatUtils.formatWordCount(bookDetail.getBook().getData().getTickets()))));
            if (bookDetail.getBook().getData().getExtcredits1() > 0) {
                tvRewardMoney.setText(bookDetail.getBook().getData().getExtcredits1() + "");
            } else {
                tvRewardMoney.setText("3000");
            }
        } else {
            tvRewardCount.setText(getString(R.string.text_reward_author_count, "10"));
            tvRewardMoney.setText("3000");
        }

        //简介
        if (bookDetail.getBook() != null && bookDetail.getBook().getIntroduction() != null) {
            tvBookInfo.setText(bookDetail.getBook().getIntroduction());
        }

        // Fans, comments, similar books and the bottom bar are refreshed from the same detail
        // after the header.
        updateFansView();

        //评论布局
        commentView.setData(this, bookDetail);
        // 同类书籍
        if (bookDetail != null && bookDetail.getSamebook() != null) {
            sameBookView.setSameBookList(bookDetail.getSamebook(), this);
        }

        updateBottomView();
    }

    /**
     * 更新粉丝信息
     */
    public void updateFansView() {
        if (bookDetail != null) {
            // Starts from the fan count, but the props check below overrides it: props present
            // hide the "no reward" text, no props show it.
            tvRewardNo.setVisibility(bookDetail.getFanscount() <= 0 ? View.VISIBLE : View.GONE);
            if (bookDetail.getProps() != null && bookDetail.getProps().size() > 0) {
                tvRewardNo.setVisibility(View.GONE);
                findViewById(R.id.fansLayout).setVisibility(View.VISIBLE);

                // Up to three props are shown: item 0 fills fansLayout1, item 1 fills fansLayout3
                // and item 2 fills fansLayout2; extra items are ignored.
                if (bookDetail.getProps().size() >= 1) {
                    findViewById(R.id.fansLayout1).setVisibility(View.VISIBLE);
                    FansRewardProps props = bookDetail.getProps().get(0);
                    ImageView fansHead1 = (ImageView) findViewById(R.id.ivFansHead1);
                    // Avatars load with a default head placeholder, a circular crop and a 100 ms
                    // cross-fade.
                    Glide.with(this).load(props.getAvatar()).placeholder(R.mipmap.lc_default_head_avatar).bitmapTransform(new CropCircleTransformation(this)).crossFade(100).into(fansHead1);

                    TextView tvFansName1 = (TextView) findViewById(R.id.tvFansName1);
                    tvFansName1.setText(props.getUsername());

                    TextView tvFansMoney1 = (TextView) findViewById(R.id.tvFansMoney1);
                    tvFansMoney1.setText(getString(R.string.text_reward_luochen_money, String.valueOf(props.getAmount())));

                    if (bookDetail.getProps().size() >= 2) {
                        findViewById(R.id.fansLayout3).setVisibility(View.VISIBLE);
                        FansRewardProps props3 = bookDetail.getProps().get(1);
                        ImageView fansHead3 = (ImageView) findViewById(R.id.ivFansHead3);
                        Glide.with(this).load(props3.getAvatar()).placeholder(R.mipmap.lc_default_head_avatar).bitmapTransform(new CropCircleTransformation(this)).crossFade(100).into(fansHead3);

                        TextView tvFansName3 = (TextView) findViewById(R.id.tvFansName3);
                        tvFansName3.setText(props3.getUsername());

                        TextView tvFansMoney3 = (TextView) findViewById(R.id.tvFansMoney3);
                        tvFansMoney3.setText(getString(R.string.text_reward_luochen_money, String.valueOf(props3.getAmount())));
                    }

                    if (bookDetail.getProps().size() >= 3) {
                        findViewById(R.id.fansLayout2).setVisibility(View.VISIBLE);
                        FansRewardProps props2 = bookDetail.getProps().get(2);
                        ImageView fansHead2 = (ImageView) findViewById(R.id.ivFansHead2);
                        Glide.with(this).load(props2.getAvatar()).placeholder(R.mipmap.lc_default_head_avatar).bitmapTransform(new CropCircleTransformation(this)).crossFade(100).into(fansHead2);

                        TextView tvFansName2 = (TextView) findViewById(R.id.tvFansName2);
                        tvFansName2.setText(props2.getUsername());

                        TextView tvFansMoney2 = (TextView) findViewById(R.id.tvFansMoney2);
                        tvFansMoney2.setText(getString(R.string.text_reward_luochen_money, String.valueOf(props2.getAmount())));
                    }
                }

            } else {
                tvRewardNo.setVisibility(View.VISIBLE);
                findViewById(R.id.fansLayout).setVisibility(View.GONE);
            }
        }
    }

    /**
     * 底部按钮
     */
    public void updateBottomView() {
        // An empty id is used for the lookup when no book is loaded yet.
        RecommendBook recommendBook = CollectionsManager.getInstance().isCollected(bookDetail != null && bookDetail.getBook() != null ? "" + bookDetail.getBook().getId() : "", "book_shelf_list");
        if (recommendBook == null) { //未收藏
            // Not on the shelf: ensures a fresh RecommendBook exists so add and read actions have
            // an entity.
            createRecommendBook();

            tvAddBookCase.setText(getString(R.string.text_reader_collect));
            tvAddBookCase.setTextColor(getResources().getColor(R.color.color_29ada3));

            Drawable drawable = getResources().getDrawable(R.mipmap.bd_jrsj_icon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvAddBookCase.setCompoundDrawables(null, drawable, null, null);

        } else { //已收藏
            // On the shelf: the stored entity replaces the local one, so reading continues with
            // the saved shelf state.
            this.recommendBook = recommendBook;
            tvAddBookCase.setText(getString(R.string.text_reader_delete));
            tvAddBookCase.setTextColor(getResources().getColor(R.color.font_gray_black));

            Drawable drawable = getResources().getDrawable(R.mipmap.bd_ycsj_icon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvAddBookCase.setCompoundDrawables(null, drawable, null, null);


            // Each redraw for a shelved book stamps the current time as its touch time and writes
            // it back.
            this.recommendBook.setTouchTime(String.valueOf(System.currentTimeMillis()));
            CollectionsManager.getInstance().update(recommendBook, "book_shelf_list");
        }

        // 书籍详情尚未加载时无法确定阅读进度
        if (bookDetail == null || bookDetail.getBook() == null) {
            return;
        }

        // The same saved-chapter lookup as bookReader, so the label and the opened chapter agree.
        int cId = SettingManager.getInstance().getChapter("" + bookDetail.getBook().getId());
        tvReaderState.setText(getString(cId != 0 ? R.string.text_reader_book_resume : R.string.text_reader_book));

        if (cId != 0) {
            if (bookChapters != null) {
                // The chapter title shows only once the contents have loaded and contain that id;
                // otherwise the label keeps its previous text.
                Chapters chapters = bookChapters.getChapters(cId);
                if (chapters != null) {
                    tvBookChapter.setText(chapters.getTitle());
                }
            }
        } else {
            // With no saved progress the label shows the first chapter name.
            if (bookDetail != null && bookDetail.getBook() != null && bookDetail.getBook().getFirstChapter() != null) {
                tvBookChapter.setText(bookDetail.getBook().getFirstChapter());
            }
        }
    }

    /**
     * 创建一个RecommendBook
     */
    public void createRecommendBook() {
        // Builds the entity only once; an existing one, for example taken from the shelf, is kept
        // unchanged.
        if (recommendBook == null && bookDetail != null && bookDetail.getBook() != null) {
            recommendBook = new RecommendBook();

            recommendBook.setId("" + bookDetail.getBook().getId());
            recommendBook.setVip(bookDetail.getBook().isVip());
            recommendBook.setTclass(bookDetail.getBook().getTclass());
            recommendBook.setCover(bookDetail.getBook().getCover());
            recommendBook.setAuthor(bookDetail.getBook().getAuthor());
            recommendBook.setBooktitle(bookDetail.getBook().getBooktitle());
            recommendBook.setBooklength("" + bookDetail.getBook().getBookLength());
            recommendBook.setState("" + bookDetail.getBook().getState());

            // The ternary yields a String or an Integer, so a last update id of 0 gives cid "" and
            // 4521 gives "4521", while lastUpdateId below always gets the number, e.g. "0".
            recommendBook.setCid(String.valueOf(bookDetail.getBook().getLastUpdateid() == 0 ? "" : bookDetail.getBook().getLastUpdateid()));
            recommendBook.setMark(false);
            recommendBook.setLastUpdateTitle(bookDetail.getBook().getLastUpdateTitle());
            recommendBook.setLastUpdate(bookDetail.getBook().getLastUpdate());
            recommendBook.setLastUpdateId("" + bookDetail.getBook().getLastUpdateid());
            recommendBook.setIsRecommend("0");
            // Chapter count is the contents size, or "" when the contents are not loaded yet.
            recommendBook.setTotalChapter(String.valueOf(bookChapters != null && bookChapters.getChapters() != null ? bookChapters.getChapters().size() : ""));
            recommendBook.setTop(false);
            recommendBook.setOrderTop(0);
            recommendBook.setBatch("");
            recommendBook.setRecentReadingTime("");
            recommendBook.setTouchTime(String.valueOf(System.currentTimeMillis()));
        }

    }

    /**
     * 收藏书籍
     *
     * @param type
     */
    public void addBookCase(String bookId, String type) {
        if (bookDetail != null && bookDetail.getBook() != null) {
            // With the "guide_activity" preference set, a shelf add is also sent to the server
            // with the last update id as cid; the int argument selects the other overload.
            if (SharedPreferencesUtil.getInstance().getBoolean("guide_activity") && type.equals("book_shelf_list")) {
                // 收藏为书架
                addBookCase(bookId, bookDetail.getBook().getLastUpdateid());
            }
            createRecommendBook();
            // The count is set again here because the contents may have arrived after the entity
            // was created.
            recommendBook.setTotalChapter(bookChapters != null && bookChapters.getChapters() != null ? "" + bookChapters.getChapters().size() : "");

            CollectionsManager.getInstance().add(recommendBook, type);
            // Redrawing after the add switches the button to "remove" and adopts the stored
            // entity.
            updateBottomView();
            ToastUtils.showSingleToast(R.string.text_reader_collect_suc);
            isSendEvent = true;
        }
    }

    /**
     * 删除收藏书籍
     *
     * @param recommendBook
     */
    public void deleteBookCase(RecommendBook recommendBook) {
        if (bookDetail != null && bookDetail.getBook() != null) {
            // The server removal is sent only when the "guide_activity" preference is set; the
            // local removal always happens.
            if (SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
                delBookCase(String.valueOf(bookDetail.getBook().getId()));
            }
            // Removal goes by book id, not by the passed entity.
            CollectionsManager.getInstance().remove(String.valueOf(bookDetail.getBook().getId()), "book_shelf_list");
            updateBottomView();
            ToastUtils.showSingleToast(R.string.text_reader_delete_suc);
            isSendEvent = true;
        }
    }

    public void addBookCase(String bookId, int cid) {
        // Sends the book id and chapter id to the presenter's add request.
        Map<String, String> map = AbsHashParams.getMap();
        map.put("bid", bookId);
        map.put("cid", String.valueOf(cid));
        mPresenter.addBookCase(map);
    }

    public void delBookCase(String bids) {
        // Sends the ids under "bids" to the presenter's delete request.
        Map<String, String> map = AbsHashParams.getMap();
        map.put("bids", bids);
        mPresenter.delBookCase(map);
    }


    /**
     * Opens the label list for the clicked tag, passing its title as "tag".
     */
    public TagListView.OnTagClickListener onTagClickListener = new TagListView.OnTagClickListener() {
        @Override
        public void onTagClick(TagView tagView, Tag tag) {
            //跳转标签书籍列表页面
            Bundle bundle = new Bundle();
            bundle.putString("tag", tag.getTitle());
            baseStartActivity(BookLabelListActivity.class, bundle, false);
        }
    };

    @Override
    protected void onStop() {
        super.onStop();

        // Only one "BookShelf" event is sent per stop after a shelf change, and the flag is
        // cleared so a later stop does not repeat it.
        if (isSendEvent) {
            isSendEvent = false;
            // 页面结束退出
            EventBus.getDefault().post(new MessageEvent("BookShelf"));
        }
    }
}
