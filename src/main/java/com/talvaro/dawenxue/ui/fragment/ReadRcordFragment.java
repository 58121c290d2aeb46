/*
 * Shows the user's reading history as a three-column grid of book covers, read from the
 * "read_record_list" collection in CollectionsManager. configViews creates the lists, adapters and
 * empty view, and initData then fills the bottom-sheet actions and popup entries and loads the
 * history. getReadBook and showOrder both reload the stored list, sort it by recent reading time
 * or by latest update, write it back and push it to the active adapter. A long press opens a
 * bottom sheet whose grid handler records the chosen book in the shared bookPosition field. Later
 * callbacks (dismiss, presenter results) act on that same index.
 */
package com.talvaro.dawenxue.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bumptech.glide.Glide;
import com.talvaro.dawenxue.MainActivity;
import com.talvaro.dawenxue.R;
import com.talvaro.dawenxue.base.BaseFragment;
import com.talvaro.dawenxue.bean.DialogBookOperateBean;
import com.talvaro.dawenxue.bean.RecommendBook;
import com.talvaro.dawenxue.bean.base.AbsHashParams;
import com.talvaro.dawenxue.manager.CollectionsManager;
import com.talvaro.dawenxue.ui.activity.BookCommentActivity;
import com.talvaro.dawenxue.ui.activity.BookDetailActivity;
import com.talvaro.dawenxue.ui.activity.ManageBookShelfActivity;
import com.talvaro.dawenxue.ui.activity.ReadActivity;
import com.talvaro.dawenxue.ui.activity.SignActivity;
import com.talvaro.dawenxue.ui.adapter.BookShelfCoverAdapter;
import com.talvaro.dawenxue.ui.adapter.BookShelfListAdapter;
import com.talvaro.dawenxue.ui.contract.RecommendContract;
import com.talvaro.dawenxue.ui.presenter.BookShelfPresenter;
import com.talvaro.dawenxue.utils.SharedPreferencesUtil;
import com.talvaro.dawenxue.utils.ToastUtils;
import com.talvaro.dawenxue.utils.UIHelper;
import com.talvaro.dawenxue.view.popupwindow.OnPopupWindowClickListener;
import com.talvaro.dawenxue.view.popupwindow.PopupWindowModel;
import com.talvaro.dawenxue.view.popupwindow.PopupWindowView;
import com.talvaro.dawenxue.view.recyclerview.MyRecyclerView;
import com.talvaro.dawenxue.view.recyclerview.adapter.DialogBottomAdapter;
import com.talvaro.dawenxue.view.recyclerview.adapter.RecyclerArrayAdapter;
import com.talvaro.dawenxue.view.shareview.ShareModel;
import com.talvaro.dawenxue.view.shareview.SharePopupWindow;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.OnDismissListener;
import com.orhanobut.dialogplus.ViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 阅读记录
 */
public class ReadRcordFragment extends BaseFragment<BookShelfPresenter> implements RecommendContract.View, OnRefreshListener {

    @Bind(R.id.error_view)
    View errorView;
    @Bind(R.id.swipe_target)
    MyRecyclerView bookShelfCoverRv;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @Bind(R.id.empty_view)
    View emptyView;
    @Bind(R.id.sign_ll)
    LinearLayout signLl;
    /**
     * List-view adapter; it is only attached to the RecyclerView when modelType is not 2.
     */
    private BookShelfListAdapter bookShelfListAdapter;
    private BookShelfCoverAdapter boolShelfCoverAdapter;
    /**
     * Index into bookShelfBooks of the book whose bottom sheet was last opened. The dismiss
     * listener and showBookShelfList read it after the sheet is gone.
     */
    private int bookPosition;
    /**
     * Pin counter kept in memory only. Each pin adds one, so the first pin in this fragment gets
     * order 1 and the second gets 2; it restarts at 0 with a new instance.
     */
    private int orderTop = 0;
    private View bottomDialogView;
    /**
     * Index 0–3 of the consumer action chosen in the sheet, or -1 when none is pending. The
     * dismiss listener only opens the consumer dialog when it is 0 or more.
     */
    private int dialogPosition = -1;
    private DialogPlus dialogPlus;
    private GridView gridView;
    private List<DialogBookOperateBean> operateBeanList;
    private List<PopupWindowModel> popupWindowModels;
    private Map<String, String> map;
    private DialogBottomAdapter adapter;
    private PopupWindowView popupWindowView;
    private List<RecommendBook> bookShelfBooks;
    private List<RecommendBook> recommendBooks;
    private List<RecommendBook> myReadRecordBooks;
    private View rootView;
    /**
     * View mode; 2 selects the cover grid and any other value selects the list.
     */
    private int modelType;
    /**
     * 0 sorts by most recent reading time, any other value by latest update. It is stored under
     * "rankingTypeRead".
     */
    private int rankingType;
    /**
     * Single shared instance returned by newInstance, so every caller gets the same fragment
     * object.
     */
    private static ReadRcordFragment instance;

    /**
     * Lazily creates the fragment on first call and returns that same object afterwards.
     */
    public static ReadRcordFragment newInstance() {
        if (instance == null) {
            instance = new ReadRcordFragment();
        }
        return instance;
    }

    /**
     * item点击事件
     */
    private RecyclerArrayAdapter.OnItemClickListener bookShlefCoverClick = new RecyclerArrayAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // The last cell of the cover grid is not opened as a book. Tapping it switches
            // MainActivity to page 0 instead; every other cell opens ReadActivity with that book.
            if (position + 1 != boolShelfCoverAdapter.getItemCount()) {
                Intent intent = new Intent(getActivity(), ReadActivity.class);
                intent.putExtra("RecommendBooksBean", boolShelfCoverAdapter.getItem(position));
                // REORDER_TO_FRONT brings an existing ReadActivity forward instead of stacking a
                // second copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);

            } else {
                MainActivity.getInstance().setCurrentItem(0);
            }
        }
    };
    /**
     * 封面视图item长按事件
     */
    private RecyclerArrayAdapter.OnItemLongClickListener bookShlefCoverLongClick = new RecyclerArrayAdapter.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(int position) {
            // The trailing non-book cell of the grid gets no bottom sheet, but the long press is
            // still reported as consumed.
            if (position + 1 != boolShelfCoverAdapter.getItemCount()) {
                showBottomDialog(position);
            }
            return true;
        }
    };

    /**
     * item点击事件
     */
    private RecyclerArrayAdapter.OnItemClickListener bookShlefListClick = new RecyclerArrayAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            Intent intent = new Intent(getActivity(), ReadActivity.class);
            intent.putExtra("RecommendBooksBean", bookShelfListAdapter.getItem(position));
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
        }
    };

    /**
     * 书架列表视图item长按事件
     */
    private RecyclerArrayAdapter.OnItemLongClickListener bookShlefListLongClick = new RecyclerArrayAdapter.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(int position) {
            // In list mode every row is a book, so no position is excluded here, unlike the cover
            // listener.
            showBottomDialog(position);
            return true;
        }
    };

    /**
     * 列表视图更多按钮事件
     */
    private BookShelfListAdapter.OnViewClickListener onViewClickListener = new BookShelfListAdapter.OnViewClickListener() {
        @Override
        public void onViewClick(View view, int position) {
            showBottomDialog(position);
        }
    };

    private OnPopupWindowClickListener popupWindowClickListener = new OnPopupWindowClickListener() {
        @Override
        public void onPopWindowClick(int position, PopupWindowModel popupWindowModel) {
            /**
             * position：在弹窗视图再点击的是第几个控件
             * popupWindowModel：在弹窗视图再点击的数据对象
             */
            if (position == 0) { //排序切换
                // Each entry's model shows the order the next tap switches to, not the current
                // one. With key 1 showing "update ranking", a tap applies reading order
                // (rankingType 0) and relabels the entry as "reading ranking" with key 0. A tap
                // with key 0 applies update order (rankingType 1).
                if (popupWindowModel.getModelKey() == 0) {
                    popupWindowModel.setModelTitle(R.string.text_update_ranking);
                    popupWindowModel.setModelIcon(R.mipmap.gxpx_icon);
                    popupWindowModel.setModelKey(1);
                    rankingType = 0;//阅读排序
                    showOrder(modelType, rankingType);
                } else if (popupWindowModel.getModelKey() == 1) {
                    popupWindowModel.setModelTitle(R.string.text_reading_ranking);
                    popupWindowModel.setModelIcon(R.mipmap.ydms_icon);
                    popupWindowModel.setModelKey(0);
                    rankingType = 1;//更新排序
                    showOrder(modelType, rankingType);
                }

                // The choice is persisted so that getReadBook and configViews restore the same
                // order next time.
                SharedPreferencesUtil.getInstance().putInt("rankingTypeRead", rankingType);
            } else if (position == 1) { // 批量管理
                Intent intent = new Intent(getActivity(), ManageBookShelfActivity.class);
                intent.putExtra("bookcase", "1");
                intent.putExtra("modelType", modelType);
                // The list is passed as Serializable, so it is serialized into the Intent.
                intent.putExtra("bookShelfBooks", (Serializable) bookShelfBooks);
                // The request is started through the BookCaseFragment instance with code 5, so
                // that fragment, not this one, receives the result.
                BookCaseFragment.newInstance().startActivityForResult(intent, 5);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the layout from getLayoutResId; the views are bound against that
        // root, and the root is kept for anchoring the share window.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_bookshelf;
    }

    /**
     * Relies on configViews having already created operateBeanList, popupWindowModels and the
     * adapters; otherwise the add calls fail.
     */
    @Override
    public void initData() {

        //底部弹窗的操作项
        operateBeanList.add(new DialogBookOperateBean(getString(R.string.book_zd), R.mipmap.zd_icon));
        operateBeanList.add(new DialogBookOperateBean(getString(R.string.book_sc), R.mipmap.sc_icon));
        operateBeanList.add(new DialogBookOperateBean(getString(R.string.book_pl), R.mipmap.pl2_icon));
        operateBeanList.add(new DialogBookOperateBean(getString(R.string.book_fx), R.mipmap.fx_icon));
        operateBeanList.add(new DialogBookOperateBean(getString(R.string.book_ds), R.mipmap.ds_icon));
        operateBeanList.add(new DialogBookOperateBean(getString(R.string.book_yp), R.mipmap.yp_icon));
        operateBeanList.add(new DialogBookOperateBean(getString(R.string.book_tj), R.mipmap.tj_icon));
        operateBeanList.add(new DialogBookOperateBean(getString(R.string.book_pf), R.mipmap.pf_icon));
        adapter = new DialogBottomAdapter(getSupportActivity(), operateBeanList);

        // The first popup entry is labelled with the order opposite to the current one. Its key (1
        // or 0) is what popupWindowClickListener tests to decide the next order.
        if (rankingType == 0) {
            popupWindowModels.add(new PopupWindowModel(R.string.text_update_ranking, R.mipmap.gxpx_icon, 1));
        } else {
            popupWindowModels.add(new PopupWindowModel(R.string.text_reading_ranking, R.mipmap.ydms_icon, 0));
        }
        // Key 4 marks the batch-management entry; the click handler identifies it by position 1,
        // not by this key.
        popupWindowModels.add(new PopupWindowModel(R.string.text_batch_management, R.mipmap.plgl_icon, 4));

        getReadBook();

    }


    /**
     * 获得阅读记录里的书籍
     */
    public void getReadBook() {
        // Forces cover mode, so the final branch always fills the cover adapter here.
        modelType = 2;//默认封面视图
        rankingType = SharedPreferencesUtil.getInstance().getInt("rankingTypeRead", 0); //阅读记录默认按照最近阅读时间排序
        // May return null when no history is stored; the else branch then clears the visible list
        // so the empty view can show.
        myReadRecordBooks = CollectionsManager.getInstance().getCollectionList("read_record_list");

        if (myReadRecordBooks != null) {

            //排序
            if (rankingType == 0) {
                Collections.sort(myReadRecordBooks, new CollectionsManager.RecentReadingTimeComparator());
            } else {
                Collections.sort(myReadRecordBooks, new CollectionsManager.LatelyUpdateTimeComparator());
            }
            // The sorted order is written back, so the stored collection stays in the display
            // order.
            CollectionsManager.getInstance().putCollectionList(myReadRecordBooks, "read_record_list");
            // Clearing first keeps entries from an earlier load from being duplicated.
            bookShelfBooks.clear();// 再次加载前先将之前数据清空
            bookShelfBooks.addAll(myReadRecordBooks);
        } else {
            bookShelfBooks.clear();
        }

        if (modelType == 2) {
            boolShelfCoverAdapter.setAll(bookShelfBooks);
        } else {
            bookShelfListAdapter.setAll(bookShelfBooks);
        }
    }


    @Override
    public void onRefresh() {
        // The refresh spinner is stopped right away; the gesture only serves to open sign-in and
        // then hides the sign prompt.
        swipeToLoadLayout.setRefreshing(false);
        //签到
        Intent intent = new Intent(getActivity(), SignActivity.class);
        startActivity(intent);
        signLl.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view bindings made in onCreateView so the fields no longer point at the
        // destroyed view.
        ButterKnife.unbind(this);
    }

    @Override
    public void configViews() {
        initPresenter(new BookShelfPresenter(this));
        //签到
        if (SharedPreferencesUtil.getInstance().getBoolean("isFirstSign_record", true)) {
            signLl.setVisibility(View.GONE);
            signLl.setVisibility(View.VISIBLE);
            SharedPreferencesUtil.getInstance().putBoolean("isFirstSign_record", false);
        } else {
            signLl.setVisibility(View.GONE);
        }
        //禁用下拉刷新功能
        swipeToLoadLayout.setRefreshEnabled(false);
        modelType = 2;//默认封面视图
        rankingType = SharedPreferencesUtil.getInstance().getInt("rankingTypeRead", 0);//阅读记录默认按照最近阅读时间排序
        // These lists are created here and later filled by initData and getReadBook; the adapters
        // below keep using the same bookShelfBooks list.
        bookShelfBooks = new ArrayList<RecommendBook>();
        recommendBooks = new ArrayList<RecommendBook>();
        myReadRecordBooks = new ArrayList<RecommendBook>();
        popupWindowModels = new ArrayList<PopupWindowModel>();
        operateBeanList = new ArrayList<DialogBookOperateBean>();
        map = new HashMap<String, String>();

        bookShelfListAdapter = new BookShelfListAdapter(getSupportActivity());
        boolShelfCoverAdapter = new BookShelfCoverAdapter(getSupportActivity());
        if (modelType == 2) {
            // Three covers per row in cover mode; list mode uses a single-column linear layout.
            bookShelfCoverRv.setLayoutManager(new GridLayoutManager(getSupportActivity(), 3));
            bookShelfCoverRv.setAdapter(boolShelfCoverAdapter);
        } else {
            bookShelfCoverRv.setLayoutManager(new LinearLayoutManager(getActivity()));
            bookShelfCoverRv.setAdapter(bookShelfListAdapter);
        }

        // MyRecyclerView is given the refresh layout, error view and empty view; emptyView is the
        // one shown when the history is empty.
        bookShelfCoverRv.setSwipeToLoadLayout(swipeToLoadLayout);
        bookShelfCoverRv.setErrorView(errorView);
        bookShelfCoverRv.setEmptyView(emptyView);
        TextView emptyTv = (TextView) emptyView.findViewById(R.id.empty_tv);
        TextView emptyViewBtn = (TextView) emptyView.findViewById(R.id.emptyView_tv);
        ImageView emptyIv = (ImageView) emptyView.findViewById(R.id.empty_iv);
        emptyTv.setText("暂无阅读记录~");
        emptyViewBtn.setVisibility(View.VISIBLE);
        emptyIv.setBackgroundResource(R.mipmap.zwjl_icon);
        // The button on the empty view sends the user to MainActivity page 0, the same target as
        // the grid's trailing cell.
        emptyViewBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.getInstance().setCurrentItem(0);
            }
        });

        bookShelfCoverRv.setHasFixedSize(true);
    }

    @Override
    public void bindEvent() {
        // Both adapters get their listeners even though only one is attached, so switching
        // modelType needs no extra wiring.
        boolShelfCoverAdapter.setOnItemClickListener(bookShlefCoverClick);
        boolShelfCoverAdapter.setOnItemLongClickListener(bookShlefCoverLongClick);
        bookShelfListAdapter.setOnItemClickListener(bookShlefListClick);
        bookShelfListAdapter.setOnItemLongClickListener(bookShlefListLongClick);
        bookShelfListAdapter.setOnViewClickListener(onViewClickListener);
        swipeToLoadLayout.setOnRefreshListener(this);
    }

    /**
     * 显示底部弹窗
     */
    private void showBottomDialog(final int position) {
        // Inflates a new sheet on each long press. The header uses bookShelfBooks.get(position),
        // so the adapter position must match the index in bookShelfBooks.
        bottomDialogView = inflater.inflate(R.layout.dialog_bottom_bookshelf, null);
        ImageView bookIv = (ImageView) bottomDialogView.findViewById(R.id.book_iv);
        TextView bookNameTv = (TextView) bottomDialogView.findViewById(R.id.book_name_tv);
        TextView authorTv = (TextView) bottomDialogView.findViewById(R.id.author_tv);
        // The cover is loaded by appending the book's cover path to a fixed image host, with a
        // placeholder shown until it arrives.
        Glide.with(mContext).load("http://img.example/" + bookShelfBooks.get(position).getCover()).placeholder(R.mipmap.lc_book_image).into(bookIv);
        bookNameTv.setText(bookShelfBooks.get(position).getBooktitle());
        authorTv.setText(bookShelfBooks.get(position).getAuthor() + getString(R.string.text_book_zhu));

        gridView = (GridView) bottomDialogView.findViewById(R.id.book_operate_gv);
        gridView.setAdapter(adapter);
        // Slot 0 of the shared action list is replaced for each book, so a pinned book offers
        // "cancel pin" and any other book offers "pin". The adapter is then handed the updated
        // list.
        if (bookShelfBooks.get(position).isTop()) {
            operateBeanList.set(0, new DialogBookOperateBean(getString(R.string.book_cancle_zd), R.mipmap.zd_icon));
        } else {
            operateBeanList.set(0, new DialogBookOperateBean(getString(R.string.book_zd), R.mipmap.zd_icon));
        }
        adapter.setList(operateBeanList);

        //gridview的item点击监听
        gridView.setOnItemClickListener(new DialogBookOperateClick(position));

        //DialogPlus 上拉弹框
        dialogPlus = DialogPlus
                .newDialog(getSupportActivity())
                .setContentHolder(new ViewHolder(bottomDialogView))
                .setContentBackgroundResource(getResources().getColor(R.color.transparent))
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        switch (view.getId()) {
                            // Only the "into book" view is handled: it opens the book details,
                            // routed through BookCaseFragment with request code 41, then closes
                            // the sheet.
                            case R.id.into_book_tv:
                                Intent intent = new Intent(getActivity(), BookDetailActivity.class);
                                intent.putExtra("BookId", bookShelfBooks.get(position).getId());
                                BookCaseFragment.newInstance().startActivityForResult(intent, 41);
                                dialog.dismiss();
                                break;
                            default:
                                break;
                        }
                    }
                })
                .setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(DialogPlus dialog) {
                        // Runs on every dismissal, but the consumer dialog opens only when a grid
                        // action 4–7 set dialogPosition first. Pin, delete and share leave it at
                        // -1.
                        if (dialogPosition >= 0 && bookPosition <= bookShelfBooks.size()) {
                            userConsumeDialog(bookShelfBooks.get(bookPosition).getId(), dialogPosition);
                        }
                    }
                })
                .setGravity(Gravity.BOTTOM)
                .create();
        dialogPlus.show();
    }

    /**
     * GridView的item点击事件
     */
    private class DialogBookOperateClick implements AdapterView.OnItemClickListener {

        /**
         * Writes the outer bookPosition field rather than keeping the index in this handler.
         */
        public DialogBookOperateClick(int position) {
            bookPosition = position;
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            // The position argument is the tapped action in the grid, not the book; the book is
            // always bookPosition.
            switch (position) {
                case 0:
                    if (modelType == 2) {//封面视图
                        // Unpinning clears the stored flag and order, then reloads and re-sorts
                        // the whole list through showOrder. Pinning raises orderTop, stores it,
                        // marks the in-memory book and moves its cell to index 0 without
                        // re-sorting.
                        if (bookShelfBooks.get(bookPosition).isTop()) {
                            CollectionsManager.getInstance().top(bookShelfBooks.get(bookPosition).getId(), false, 0, "read_record_list");
                            showOrder(modelType, rankingType);
                        } else {
                            orderTop = orderTop + 1;
                            CollectionsManager.getInstance().top(bookShelfBooks.get(bookPosition).getId(), true, orderTop, "read_record_list");
                            bookShelfBooks.get(bookPosition).setTop(true);
                            bookShelfBooks.get(bookPosition).setOrderTop(orderTop);
                            boolShelfCoverAdapter.move(bookPosition,0);
                        }
                    }else{
                        if (bookShelfBooks.get(bookPosition).isTop()) {
                            CollectionsManager.getInstance().top(bookShelfBooks.get(bookPosition).getId(), false, 0, "read_record_list");
                            showOrder(modelType, rankingType);
                        } else {
                            orderTop = orderTop + 1;
                            CollectionsManager.getInstance().top(bookShelfBooks.get(bookPosition).getId(), true, orderTop, "read_record_list");
                            bookShelfBooks.get(bookPosition).setTop(true);
                            bookShelfBooks.get(bookPosition).setOrderTop(orderTop);
                            bookShelfListAdapter.move(bookPosition,0);
                        }
                    }
                    dialogPlus.dismiss();
                    break;
                case 1:
                    if (modelType == 2) {
                        // When "guide_activity" is true, deletion goes through the presenter with
                        // the book id under "bids", and the local removal waits for
                        // showBookShelfList type 1. When the flag is false or missing, the book is
                        // removed from storage and the adapter at once.
                        if (SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
                            map = AbsHashParams.getMap();
                            map.put("bids", bookShelfBooks.get(bookPosition).getId());
                            mPresenter.deleteBook(map);
                        } else {
                            CollectionsManager.getInstance().remove(bookShelfBooks.get(bookPosition).getId(), "read_record_list");
                            boolShelfCoverAdapter.remove(bookPosition);
                        }
                    } else {
                        if (SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
                            map = AbsHashParams.getMap();
                            map.put("bids", bookShelfBooks.get(bookPosition).getId());
                            mPresenter.deleteBook(map);
                        } else {
                            CollectionsManager.getInstance().remove(bookShelfBooks.get(bookPosition).getId(), "read_record_list");
                            bookShelfListAdapter.remove(bookPosition);
                        }
                    }
                    dialogPlus.dismiss();
                    break;
                case 2:
                    //评论
                    Bundle bundle = new Bundle();
                    bundle.putString("BookId", bookShelfBooks.get(bookPosition).getId());
                    mContext.baseStartActivity(BookCommentActivity.class, bundle);
                    break;
                case 3: //分享
                    // The sheet closes first; the share window is then built from the book's page
                    // and cover addresses and anchored at the bottom centre of rootView.
                    dialogPlus.dismiss();
                    String url = "http://book.example/book/" + bookShelfBooks.get(bookPosition).getId();
                    String imageUrl = "http://img.example/" + bookShelfBooks.get(bookPosition).getCover();
                    ShareModel model = new ShareModel();
                    model.setImageUrl(imageUrl);
                    model.setText(bookShelfBooks.get(bookPosition).getBooktitle());
                    model.setTitle(bookShelfBooks.get(bookPosition).getBooktitle());
                    model.setUrl(url);
                    SharePopupWindow share = new SharePopupWindow(getActivity(), model);
                    share.showShareWindow(true, false);
                    share.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    break;
                case 4:
                case 5:
                case 6:
                case 7:
                    // Maps grid items 4–7 to consumer indices 0–3; for example item 6 gives 2.
                    // Dismissing then fires the dismiss listener, which passes that index to
                    // userConsumeDialog.
                    dialogPosition = position - 4;
                    dialogPlus.dismiss();
                    break;
            }
        }
    }


    /**
     * 弹出用户消费弹框
     */
    public void userConsumeDialog(String bookId, int index) {
        // Resets the pending action so later dismissals of the sheet do not reopen this dialog.
        dialogPosition = -1;
        UserConsumeDialogFragment dialogFragment = new UserConsumeDialogFragment();
        Bundle args = new Bundle();
        args.putString("BookId", bookId);
        // The fragment receives the book id and the 0–3 action index as arguments.
        args.putInt("UserConsumeDialogIndex", index);
        dialogFragment.setArguments(args);
        dialogFragment.show(getFragmentManager(), "");
    }

    /**
     * 弹窗初始化
     *
     * @param activity
     */
    public void initPopup(View anchorView, Activity activity) {
        // Does nothing without an activity. The popup view is built only once, using
        // popupWindowModels as filled by initData, so entries added after the first call never
        // show.
        if (activity != null) {
            if (popupWindowView == null) {
                popupWindowView = new PopupWindowView(activity);
                // dp 转 px
                popupWindowView.initView(UIHelper.dip2px(activity, 132), UIHelper.dip2px(activity, 95),
                        UIHelper.dip2px(activity, -1), R.mipmap.tk_icon, popupWindowModels);
            }
            /**
             * anchorView：View弹窗的水平方向对齐
             */
            popupWindowView.showPopupWindow(anchorView);
            // The click listener is attached again on every show; the same handler object is used
            // each time.
            popupWindowView.setOnPopupWindowClickListener(popupWindowClickListener);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * 排序
     *
     * @param modelType
     */
    private void showOrder(int modelType, int rankingType) {
        // The parameters hide the fields of the same names, so callers pick the mode and order
        // explicitly. If no list is stored, bookShelfBooks keeps its old contents and is pushed to
        // the adapter unchanged.
        List<RecommendBook> localList = CollectionsManager.getInstance().getCollectionList("read_record_list");
        if (localList != null) {
            if (rankingType == 0) { //最近阅读排序
                Collections.sort(localList, new CollectionsManager.RecentReadingTimeComparator());
            } else {
                Collections.sort(localList, new CollectionsManager.LatelyUpdateTimeComparator());
            }

            // The re-sorted list is saved back so later reads see the same order.
            CollectionsManager.getInstance().putCollectionList(localList, "read_record_list");
            bookShelfBooks.clear();// 再次加载前先将之前数据清空
            bookShelfBooks.addAll(localList);
        }

        if (modelType == 2) { //封面视图
            boolShelfCoverAdapter.setAll(bookShelfBooks);
        } else {
            bookShelfListAdapter.setAll(bookShelfBooks);
        }
    }

    /**
     * Presenter callback; type 1 confirms a server-side delete. It removes the book at the
     * bookPosition remembered from the last sheet, from storage and from the active adapter.
     */
    @Override
    public <T> void showBookShelfList(T t, int type) {
        switch (type) {
            case 1://将书架的书删除
                CollectionsManager.getInstance().remove(bookShelfBooks.get(bookPosition).getId(), "read_record_list");
                if (modelType == 2) {
                    boolShelfCoverAdapter.remove(bookPosition);
                } else {
                    bookShelfListAdapter.remove(bookPosition);
                }
                ToastUtils.showToast("删除书籍成功");
                break;
            default:
                break;
        }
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
    public void onPause() {
        super.onPause();
        // Stops any running refresh spinner when the fragment pauses, so it is not still spinning
        // on return.
        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }
    }
}
