/*
 * Shows a book's comments on three swipeable pages (all, choice and author) under a header with
 * the book's title, info and comment count, plus a comment entry view and a share action. Book
 * data comes from intent extras: a parcelled BookDetail is shown at once, otherwise the presenter
 * is asked to load it by id. configViews gives all three BookCommentFragments the same id and
 * detail, so a detail that arrives later reaches them only through the delayed setBookDetail in
 * showBookDetail. Tab labels and the pager stay in step, and a static reference to the live
 * activity is held from onCreate until onDestroy.
 */
package com.talvaro.dawenxue.ui.activity;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.talvaro.dawenxue.R;
import com.talvaro.dawenxue.base.BaseActivity;
import com.talvaro.dawenxue.bean.BookChapters;
import com.talvaro.dawenxue.bean.BookDetail;
import com.talvaro.dawenxue.bean.base.AbsHashParams;
import com.talvaro.dawenxue.ui.adapter.BookCaseFragmentAdapter;
import com.talvaro.dawenxue.ui.contract.BookDetailContract;
import com.talvaro.dawenxue.ui.fragment.BookCommentFragment;
import com.talvaro.dawenxue.ui.presenter.BookDetailPresenter;
import com.talvaro.dawenxue.ui.view.BookDetailInfoView;
import com.talvaro.dawenxue.ui.view.CommentEditView;
import com.talvaro.dawenxue.view.shareview.ShareModel;
import com.talvaro.dawenxue.view.shareview.SharePopupWindow;

import java.util.ArrayList;
import java.util.Map;

public class BookCommentActivity extends BaseActivity<BookDetailPresenter> implements BookDetailContract.View{

    public static final String BOOK_COMMENT_EDIT = "BookCommentEdit";
    /**
     * Holds the activity from onCreate until onDestroy, so getInstance returns null outside that
     * span.
     */
    private static BookCommentActivity instance = null;
    public static BookCommentActivity getInstance(){
        return instance;
    }
    /**
     * Stays empty unless the intent carries a "BookId" extra, and that empty id is then what the
     * fragments and comment editor receive.
     */
    String bookId = "";
    /**
     * Null until showBookDetail receives a non-null detail; the share action checks it before use.
     */
    BookDetail bookDetail = null;

    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.app_bar)
    AppBarLayout appBarLayout;
    @Bind(R.id.bookInfoView)
    BookDetailInfoView bookDetailInfoView;
    @Bind(R.id.tvCommentCount)
    TextView tvCommentCount;

    @Bind(R.id.tvAll)
    TextView tvAll;
    @Bind(R.id.tvChoice)
    TextView tvChoice;
    @Bind(R.id.tvAuthor)
    TextView tvAuthor;
    @Bind(R.id.viewPager)
    ViewPager viewPager;

    @Bind(R.id.commentEditView)
    CommentEditView commentEditView;

    public AppBarLayout getAppBarLayout(){
        return appBarLayout;
    }
    public ViewPager getViewPager(){
        return viewPager;
    }
    public String getBookId(){
        return bookId;
    }

    /**
     * Pager pages 0, 1 and 2, in the order they are added in configViews; the tab handling and
     * setTvCommentCount both rely on this index mapping.
     */
    BookCommentFragment allFragment;
    BookCommentFragment choiceFragment;
    BookCommentFragment authorFragment;

    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        // Enables all three tabs and then disables only the selected one, so the disabled state
        // marks the current tab and a tap on it does nothing new.
        @Override
        public void onPageSelected(int i) {
            tvAll.setEnabled(true);
            tvChoice.setEnabled(true);
            tvAuthor.setEnabled(true);

            if (i == 0){
                tvAll.setEnabled(false);
            }else if (i == 1){
                tvChoice.setEnabled(false);
            }else if (i == 2){
                tvAuthor.setEnabled(false);
            }

            setTvCommentCount(i);
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

    /**
     * Replaces the header count with the total held by the fragment on page i. A missing fragment
     * or an index outside 0..2 leaves count at 0; for example, page 1 with a choice total of 5
     * shows the comment-count string filled with "5".
     */
    public void setTvCommentCount(int i) {
        int count = 0;
        if (i == 0){
            if (allFragment != null){
                count = allFragment.getTotal();
            }else{
                count = 0;
            }
        }else if (i == 1){
            if (choiceFragment != null){
                count = choiceFragment.getTotal();
            }else{
                count = 0;
            }
        }else if (i == 2){
            if (authorFragment != null){
                count = authorFragment.getTotal();
            }else{
                count = 0;
            }
        }

        tvCommentCount.setText(getString(R.string.text_comment_count,String.valueOf(count)));
    }

    protected View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ivBack:
                    finish();
                    break;
                case R.id.ivMore:
                    // Sharing needs the loaded book, so a tap before detail arrives is ignored.
                    if (bookDetail != null && bookDetail.getBook() != null){
                        String url = "http://share.books.example/book/" + bookDetail.getBook().getId();
                        String imageUrl = "http://res.books.example/" + bookDetail.getBook().getCover();
                        // A null introduction becomes an empty share text.
                        String text = (bookDetail.getBook().getIntroduction() != null ? bookDetail.getBook().getIntroduction() : "");
                        ShareModel shareModel = new ShareModel();
                        shareModel.setImageUrl(imageUrl);
                        shareModel.setText(text);
                        shareModel.setTitle(bookDetail.getBook().getBooktitle());
                        shareModel.setUrl(url);
                        SharePopupWindow shareWindowPop = new SharePopupWindow(mContext,shareModel);
                        shareWindowPop.showShareWindow(true,false);
                        // The popup is anchored at the bottom centre of the activity's content
                        // view.
                        shareWindowPop.showAtLocation(mContentView, Gravity.BOTTOM|Gravity.CENTER, 0, 0);
                    }
                    break;
                case R.id.tvAll:
                    viewPager.setCurrentItem(0);
                    break;
                case R.id.tvChoice:
                    viewPager.setCurrentItem(1);
                    break;
                case R.id.tvAuthor:
                    viewPager.setCurrentItem(2);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so getInstance already returns this activity while the base
        // class runs its setup.
        instance = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_comment);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
    }

    @Override
    public void configViews() {
        initPresenter(new BookDetailPresenter(mContext,this));
        {
            if (getIntent().hasExtra("BookId")){
                bookId = getIntent().getStringExtra("BookId");
            }

            if (getIntent().hasExtra("BookDetail")){
                // Calls showBookDetail before the fragments exist, which works only because its
                // fragment updates are posted two seconds later.
                showBookDetail((BookDetail) getIntent().getParcelableExtra("BookDetail"));
            }else{
                // With no detail extra, bookDetail is still null when the bundles below are built,
                // so the fragments start without it.
                getBookInfo(bookId);
            }
        }
        {
            // All three fragments share the book id and current detail and differ only in the
            // "CommentType" string.
            ArrayList<Fragment> fragments = new ArrayList<>();
            Bundle bundle = new Bundle();
            bundle.putString("BookId", bookId);
            bundle.putString("CommentType", "CommentAll");
            bundle.putParcelable("BookDetail", bookDetail);
            allFragment = new BookCommentFragment();
            allFragment.setArguments(bundle);
            fragments.add(allFragment);

            Bundle bundle2 = new Bundle();
            bundle2.putString("BookId", bookId);
            bundle2.putString("CommentType", "CommentDigset");
            bundle2.putParcelable("BookDetail", bookDetail);
            choiceFragment = new BookCommentFragment();
            choiceFragment.setArguments(bundle2);
            fragments.add(choiceFragment);

            Bundle bundle3 = new Bundle();
            bundle3.putString("BookId", bookId);
            bundle3.putString("CommentType", "CommentAuthor");
            bundle3.putParcelable("BookDetail", bookDetail);
            authorFragment = new BookCommentFragment();
            authorFragment.setArguments(bundle3);
            fragments.add(authorFragment);

            viewPager.setAdapter(new BookCaseFragmentAdapter(getSupportFragmentManager(), fragments));
            viewPager.addOnPageChangeListener(onPageChangeListener);
            // A limit of 3 covers every neighbour of any of the three pages, so no fragment is
            // torn down while paging and getTotal stays available for the count.
            viewPager.setOffscreenPageLimit(3);
            // Selecting page 0 starts on the all-comments tab.
            viewPager.setCurrentItem(0);
        }
        {
            commentEditView.setBaseActivity(this);
            // The editor is set up for a new comment on this book, not a reply.
            commentEditView.setReplay(false);
            commentEditView.setBookId(bookId);
        }
    }

    @Override
    public void initData() {
        // When opened with the edit extra, the keyboard is shown after a 200 ms delay on the info
        // view.
        if (getIntent().hasExtra(BOOK_COMMENT_EDIT)){
            bookDetailInfoView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showSoftKeyboard();
                }
            }, 200);
        }
    }

    @Override
    public void bindEvent() {
        findViewById(R.id.ivBack).setOnClickListener(onClickListener);
        findViewById(R.id.ivMore).setOnClickListener(onClickListener);

        findViewById(R.id.tvAll).setOnClickListener(onClickListener);
        findViewById(R.id.tvChoice).setOnClickListener(onClickListener);
        findViewById(R.id.tvAuthor).setOnClickListener(onClickListener);
    }

    public void getBookInfo(String _id){
        // Sends the id under the key "bid" in a map from AbsHashParams. showBookDetail is the View
        // method that takes a BookDetail for display.
        Map<String, String> params = AbsHashParams.getMap();
        params.put("bid", _id);
        mPresenter.getBookInfo(params);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showBookDetail(final BookDetail bookDetail) {
        if (bookDetail != null){
            this.bookDetail = bookDetail;
            String title = bookDetail.getBook().getBooktitle();
            // Titles longer than 11 characters keep their first 10 plus "...": a 12-character
            // title becomes 10 characters and "...", while an 11-character title is shown whole.
            if (title.length() > 11){
                title = title.substring(0, 10) + "...";
            }
            tvTitle.setText(getString(R.string.text_comment_title,String.valueOf(title)));
            // Starts the header count from the detail's topic count, and setTvCommentCount
            // replaces it when the page changes.
            tvCommentCount.setText(getString(R.string.text_comment_count,String.valueOf(bookDetail.getTopic_count())));
            bookDetailInfoView.updateView(bookDetail.getBook());
            bookDetailInfoView.getStarRatingBar().setIsClickable(false);
            // The two-second delay lets configViews finish creating the fragments when this runs
            // during setup. The detail is then passed to every page.
            bookDetailInfoView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    allFragment.setBookDetail(bookDetail);
                    choiceFragment.setBookDetail(bookDetail);
                    authorFragment.setBookDetail(bookDetail);
                }
            }, 2000);
        }
    }

    @Override
    public void showBookToc(BookChapters bookChapters) {

    }
}
