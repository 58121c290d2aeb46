/*
 * Shows a screen for a book the user has just been reading: its title, a status message chosen
 * from the book's state value, reward, recommendation and ticket counts, and a grid of related
 * books shown three at a time. The book data is first read from the shared BookDetail held by
 * ReadActivity when initData runs. A "BookDetail" EventBus message reloads it through
 * BookDetailPresenter, and showBookDetail stores the result, writes it back to ReadActivity and
 * fills the views again. Clicks open a consume dialog, search, comments or a related book's detail
 * page, or return to MainActivity on a chosen page. The refresh icon spins and then swaps in the
 * next group of related books.
 */
package com.talvaro.dawenxue.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.talvaro.dawenxue.MainActivity;
import com.talvaro.dawenxue.R;
import com.talvaro.dawenxue.base.BaseActivity;
import com.talvaro.dawenxue.base.MessageEvent;
import com.talvaro.dawenxue.bean.BookChapters;
import com.talvaro.dawenxue.bean.BookDetail;
import com.talvaro.dawenxue.bean.SameBook;
import com.talvaro.dawenxue.bean.base.AbsHashParams;
import com.talvaro.dawenxue.ui.contract.BookDetailContract;
import com.talvaro.dawenxue.ui.fragment.UserConsumeDialogFragment;
import com.talvaro.dawenxue.ui.listener.OnItemClickListener;
import com.talvaro.dawenxue.ui.presenter.BookDetailPresenter;
import com.talvaro.dawenxue.utils.FormatUtils;
import com.talvaro.dawenxue.utils.UIHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReaderFinishActivity extends BaseActivity<BookDetailPresenter> implements BookDetailContract.View, View.OnClickListener, OnItemClickListener{

    @Bind(R.id.ivBack)
    ImageView ivBack;
    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.ivSearch)
    ImageView ivSearch;
    @Bind(R.id.tvBookState)
    TextView tvBookState;
    @Bind(R.id.tvBookStateInfo)
    TextView tvBookStateInfo;
    @Bind(R.id.tvBookComment)
    TextView tvBookComment;
    @Bind(R.id.tvReward)
    TextView tvReward;
    @Bind(R.id.tvRewardCount)
    TextView tvRewardCount;
    @Bind(R.id.tvRecommend)
    TextView tvRecommend;
    @Bind(R.id.tvRecommendCount)
    TextView tvRecommendCount;
    @Bind(R.id.tvTicket)
    TextView tvTicket;
    @Bind(R.id.tvTicketCount)
    TextView tvTicketCount;
    @Bind(R.id.tvBooKChoice)
    TextView tvBooKChoice;
    @Bind(R.id.tvBookShelf)
    TextView tvBookShelf;
    @Bind(R.id.ivRefresh)
    ImageView ivRefresh;
    @Bind(R.id.scrollView)
    ScrollView scrollView;
    @Bind(R.id.gridView)
    GridView gridView;
    /**
     * Grid adapter that receives each group of up to three related books from setSameBookData.
     */
    private SameBookGridViewAdapter adapter;

    /**
     * 1-based number of the related-book group now shown; 0 until setSameBookData first runs.
     */
    private int samebookIndex = 0;
    /**
     * Book data shared with ReadActivity; read from it in initData and written back to it in
     * showBookDetail.
     */
    private BookDetail bookDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reader_finish);
        // The reader instance may be gone, so it is checked before this screen is handed to its
        // addActivity.
        if (ReadActivity.getInstance() != null){
            ReadActivity.getInstance().addActivity(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register call in configViews, so the bus stops delivering messages to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    // Configuration View
    @Override
    public void configViews() {
        initPresenter(new BookDetailPresenter(mContext, this));
        EventBus.getDefault().register(this);
        // The adapter must exist before initData runs, because setSameBookData passes each group
        // to it.
        adapter = new SameBookGridViewAdapter(this);
        adapter.setOnItemClickListener(this);
        gridView.setAdapter(adapter);
    }

    // init Data
    @Override
    public void initData() {
        // With no reader instance, bookDetail keeps its last value, which is null on first
        // creation, and nothing is filled in.
        if (ReadActivity.getInstance() != null){
            bookDetail = ReadActivity.getInstance().getBookDetail();
        }
        if (bookDetail != null && bookDetail.getBook() != null){
            tvTitle.setText(bookDetail.getBook().getBooktitle() == null ? "" : bookDetail.getBook().getBooktitle());
            // A state of exactly 9 selects the finished texts; every other value selects the
            // not-finished texts.
            if (bookDetail.getBook().getState() == 9){
                tvBookState.setText(this.getString(R.string.text_reader_finish));
                tvBookStateInfo.setText(this.getString(R.string.text_reader_finish_comment));
            } else {
                tvBookState.setText(this.getString(R.string.text_reader_un_finish));
                tvBookStateInfo.setText(this.getString(R.string.text_reader_wait_surprise));
            }

            // The three counters are set only when the book carries this data object; otherwise
            // the layout's default texts remain.
            if (bookDetail.getBook().getData() != null){
                tvRewardCount.setText(this.getString(R.string.text_reward_author_count, String.valueOf(FormatUtils.formatWordCount(bookDetail.getBook().getData().getExtcredits3()))));
                tvRecommendCount.setText(this.getString(R.string.text_reader_recommend_count, String.valueOf(FormatUtils.formatWordCount(bookDetail.getBook().getData().getRecomm()))));
                tvTicketCount.setText(this.getString(R.string.text_reader_ticket_count, String.valueOf(FormatUtils.formatWordCount(bookDetail.getBook().getData().getTickets()))));
            }
            // Each call advances samebookIndex, so filling the views again after a reload moves
            // the grid to the next group instead of the first.
            setSameBookData();

        }
    }

    // BindEvent
    @Override
    public void bindEvent() {
        ivBack.setOnClickListener(this);
        ivSearch.setOnClickListener(this);
        tvBookComment.setOnClickListener(this);
        tvReward.setOnClickListener(this);
        tvRecommend.setOnClickListener(this);
        tvTicket.setOnClickListener(this);
        tvBooKChoice.setOnClickListener(this);
        tvBookShelf.setOnClickListener(this);
        ivRefresh.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvReward:
                if (bookDetail != null && bookDetail.getBook() != null){
                    // Each button passes its own dialog index: reward 0, ticket 1, recommendation
                    // 2.
                    userConsumeDialog("" + bookDetail.getBook().getId(), 0);
                }
                break;
            case R.id.tvRecommend:
                if (bookDetail != null && bookDetail.getBook() != null){
                    userConsumeDialog("" + bookDetail.getBook().getId(), 2);
                }
                break;
            case R.id.tvTicket:
                if (bookDetail != null && bookDetail.getBook() != null){
                    userConsumeDialog("" + bookDetail.getBook().getId(), 1);
                }
                break;
            case R.id.ivSearch:
                baseStartActivity(SearchActivity.class, new Bundle(), false);
                break;
            case R.id.tvBookComment:
                if (bookDetail != null && bookDetail.getBook() != null){
                    Bundle bundle = new Bundle();
                    bundle.putString("BookId", "" + bookDetail.getBook().getId());
                    bundle.putParcelable("BookDetail", bookDetail);
                    // The clicked view here is always tvBookComment, so this id comparison decides
                    // whether the edit flag goes into the bundle.
                    if (v.getId() == R.id.ivComment){
                        bundle.putBoolean("BookCommentEdit", true);
                    }
                    baseStartActivity(BookCommentActivity.class, bundle);
                }
                break;
            case R.id.tvBooKChoice:
                // MainActivity is told to show page 0 before it is brought forward; this button
                // uses page 0 and tvBookShelf uses page 1.
                if (MainActivity.getInstance() != null){
                    EventBus.getDefault().post(new MessageEvent("BookShelf"));
                    MainActivity.getInstance().setCurrentItem(0);
                }
                Intent intent = new Intent(this, MainActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP brings an existing MainActivity to the front and closes
                // the activities above it in the task.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            case R.id.tvBookShelf:
                if (MainActivity.getInstance() != null){
                    EventBus.getDefault().post(new MessageEvent("BookShelf"));
                    MainActivity.getInstance().setCurrentItem(1);
                }
                intent = new Intent(this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            case R.id.ivRefresh:
                rotateAnim(v, 0);
                // The 700 ms delay matches the spin length in rotateAnim, so the new group appears
                // as the icon stops.
                gridView.postDelayed(new Runnable(){
                    @Override
                    public void run() {
                        setSameBookData();
                    }
                }, 700);
                break;
        }
    }

    /**
     * POSTING delivery runs on the poster's thread; a "BookDetail" message asks the presenter for
     * fresh data about the current book.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMessageEventPostThread(MessageEvent messageEvent){
        if (messageEvent.getMessage().equals("BookDetail")){
            if (bookDetail != null && bookDetail.getBook() != null){
                getBookInfo("" + bookDetail.getBook().getId());
            }
        }
    }

    // 打赏弹出框
    public void userConsumeDialog(String bid, int index){
        UserConsumeDialogFragment userConsumeDialogFragment = new UserConsumeDialogFragment();
        Bundle dialog_bundle = new Bundle();
        dialog_bundle.putString("BookId", bid);
        dialog_bundle.putInt("UserConsumeDialogIndex", index);
        userConsumeDialogFragment.setArguments(dialog_bundle);
        userConsumeDialogFragment.show(getSupportFragmentManager(), "");
    }

    /**
     * Spins the view one full turn about its centre, from rotate to rotate + 360 degrees;
     * fillAfter keeps the final angle.
     */
    public void rotateAnim(View view, float rotate){
        if (view != null){
            RotateAnimation rotateAnimation = new RotateAnimation(rotate, rotate + 360,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setFillAfter(true);
            rotateAnimation.setDuration(700);
            rotateAnimation.setInterpolator(new AccelerateInterpolator());
            view.startAnimation(rotateAnimation);
        }
    }

    /**
     * Pages the related-book list in groups of three, wrapping to the first group after the last.
     * With 7 books the calls show indexes 0-2, 3-5, 6 alone, then 0-2 again. An empty list gives
     * an empty group, and with 3 or fewer books the refresh icon is hidden.
     */
    public void setSameBookData(){
        if (bookDetail != null && bookDetail.getSamebook() != null){
            if (bookDetail.getSamebook().size() <= 3){
                ivRefresh.setVisibility(View.GONE);
            } else {
                ivRefresh.setVisibility(View.VISIBLE);
            }
            samebookIndex ++;
            // The start offset (samebookIndex - 1) * 3 is at or past the end, so paging wraps to
            // group 1; for 6 books, index 3 gives offset 6 and resets.
            if (bookDetail.getSamebook().size() <= (samebookIndex - 1) * 3){
                samebookIndex = 1;
            }
            // The end is clipped to the list size so the last group can hold fewer than three
            // books.
            int end = samebookIndex * 3 > bookDetail.getSamebook().size() ? bookDetail.getSamebook().size() : samebookIndex * 3;
            // subList is a view over the book's own list, so the adapter reads from the same list
            // that bookDetail holds.
            adapter.setSameBookList(bookDetail.getSamebook().subList((samebookIndex - 1) * 3, end));
            // The scroll is posted so it runs after the grid has taken in the new items.
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    scrollView.fullScroll(ScrollView.FOCUS_UP);
                }
            });
        }
    }
    // 获取书籍信息
    public void getBookInfo(String bookId){
        // The map from AbsHashParams gets the book id under "bid" before the presenter request is
        // made.
        Map<String, String> map = AbsHashParams.getMap();
        map.put("bid", bookId);
        mPresenter.getBookInfo(map);
    }

    @Override
    public void hideLoading() {
        dismissDialog();
    }


    @Override
    public void showLoading() {
        showDialog();
    }

    @Override
    public void onCompleted() {
    }

    /**
     * Null results are ignored, so the views keep showing the previous book data.
     */
    @Override
    public void showBookDetail(BookDetail bookDetail) {
        if (bookDetail != null){
            this.bookDetail = bookDetail;
            if (ReadActivity.getInstance() != null){
                ReadActivity.getInstance().setBookDetail(bookDetail);
            }
            // Filling the views again applies the new title, state, counts and the next
            // related-book group.
            initData();
        }
    }

    @Override
    public void showBookToc(BookChapters bookChapters) {

    }

    /**
     * Called by the adapter with a related book's numeric id, which goes to BookDetailActivity as
     * a string.
     */
    @Override
    public void onItemClick(int bookId) {
        Bundle bundle = new Bundle();
        bundle.putString("BookId", "" + bookId);
        baseStartActivity(BookDetailActivity.class, bundle, false);
    }

    public class SameBookGridViewAdapter extends BaseAdapter {
        private Context mContext;
        private List<SameBook> sameBookList = new ArrayList<>();
        private OnItemClickListener onItemClickListener;

        public SameBookGridViewAdapter(Context context){
            this.mContext = context;
        }

        public void setOnItemClickListener(OnItemClickListener onItemClickListener){
            this.onItemClickListener = onItemClickListener;
        }

        /**
         * Replaces the shown group and tells the grid to redraw from it.
         */
        public void setSameBookList(List<SameBook> sameBookList){
            this.sameBookList = sameBookList;
            adapter.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list is treated as empty, so the grid shows no items.
            return sameBookList == null ? 0 : sameBookList.size();
        }

        @Override
        public Object getItem(int position) {
            return sameBookList == null ? null : sameBookList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses a recycled row through its ViewHolder tag and binds the book at this position; a
         * null book leaves the row's previous content in place.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null){
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_same_book_grid_view, parent, false);
                holder = new ViewHolder();
                holder.llItemLayout = (LinearLayout) convertView.findViewById(R.id.llItemLayout);
                holder.ivBookIcon = (ImageView) convertView.findViewById(R.id.ivBookIcon);
                holder.tvBookTitle = (TextView) convertView.findViewById(R.id.tvBookTitle);
                holder.tvReaderCount = (TextView) convertView.findViewById(R.id.tvReaderCount);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final SameBook book = sameBookList == null ? null : sameBookList.get(position);
            if (book != null){
                Glide.with(mContext).load("http://res.novel.example/" + book.getCover()).placeholder(R.mipmap.lc_book_image).into(holder.ivBookIcon);
                holder.tvBookTitle.setText(book.getBooktitle() == null ? "" : book.getBooktitle());

                // Titles longer than 7 characters take two lines, so the reader count gets one line less
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.tvBookTitle.getLayoutParams();
                // The title and reader-count heights always add up to 51 dp: a title of 7
                // characters or fewer gets 17 dp and the count 34 dp, while an 8-character title
                // gets 34 dp and the count 17 dp.
                if (holder.tvBookTitle.getText().toString().length() <= 7){
                    layoutParams.height = UIHelper.dip2px(mContext, 17);
                } else {
                    layoutParams.height = UIHelper.dip2px(mContext, 34);
                }
                holder.tvBookTitle.postInvalidate();
                String hit = mContext.getString(R.string.text_reader_person_count, FormatUtils.formatWordCount(book.getHit()));
                holder.tvReaderCount.setText(hit);
                LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) holder.tvReaderCount.getLayoutParams();
                if (holder.tvBookTitle.getText().toString().length() <= 7){
                    layoutParams2.height = UIHelper.dip2px(mContext, 34);
                } else {
                    layoutParams2.height = UIHelper.dip2px(mContext, 17);
                }

                holder.tvReaderCount.postInvalidate();
            }
            // The listener is set again on every bind, so a recycled row opens the book it now
            // shows, not the one it showed before.
            holder.llItemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null && book != null){
                        onItemClickListener.onItemClick(book.getId());
                    }
                }
            });
            return convertView;
        }

        /**
         * Holds the row's child views so that recycled rows skip the findViewById lookups.
         */
        class ViewHolder{
            LinearLayout llItemLayout;
            ImageView ivBookIcon ;
            TextView tvBookTitle ;
            TextView tvReaderCount ;
        }
    }
}
