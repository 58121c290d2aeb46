/*
 * Shows the user's bookshelf as a three-column cover grid or a list, mixing server-recommended
 * books with books stored locally under the "book_shelf_list" collection. configViews creates the
 * presenter, lists and adapters; initData fills the bottom-dialog operations and popup menu
 * entries and then calls refreshData. Online, refreshData asks BookShelfPresenter for the shelf,
 * which answers through showBookShelfList; offline, it sorts and shows the stored collection
 * directly. Long-pressing a book opens a bottom dialog whose grid taps go to
 * DialogBookOperateClick, which records the book's index in the shared bookPosition field read
 * later by the dismiss listener, the delete callback and the delete response.
 */
package com.talvaro.dawenxue.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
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
import com.talvaro.dawenxue.bean.BookShelfList;
import com.talvaro.dawenxue.bean.DialogBookOperateBean;
import com.talvaro.dawenxue.bean.RecommendBook;
import com.talvaro.dawenxue.bean.base.AbsHashParams;
import com.talvaro.dawenxue.manager.CollectionsManager;
import com.talvaro.dawenxue.manager.DialogManager;
import com.talvaro.dawenxue.ui.activity.BookCommentActivity;
import com.talvaro.dawenxue.ui.activity.BookDetailActivity;
import com.talvaro.dawenxue.ui.activity.ManageBookShelfActivity;
import com.talvaro.dawenxue.ui.activity.ReadActivity;
import com.talvaro.dawenxue.ui.activity.SignActivity;
import com.talvaro.dawenxue.ui.adapter.BookShelfCoverAdapter;
import com.talvaro.dawenxue.ui.adapter.BookShelfListAdapter;
import com.talvaro.dawenxue.ui.contract.RecommendContract;
import com.talvaro.dawenxue.ui.listener.OnDialogButtonClickListener;
import com.talvaro.dawenxue.ui.presenter.BookShelfPresenter;
import com.talvaro.dawenxue.utils.NetworkUtils;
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

public class BookShelfFragment extends BaseFragment<BookShelfPresenter> implements
        RecommendContract.View, OnRefreshListener {

    /**
     * Views bound by ButterKnife in onCreateView; they stay null until bind runs and are released
     * again in onDestroyView.
     */
    @Bind(R.id.error_view)
    View errorView;
    @Bind(R.id.empty_view)
    View emptyView;
    @Bind(R.id.swipe_target)
    MyRecyclerView bookShelfCoverRv;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @Bind(R.id.sign_ll)
    LinearLayout signLl;

    /**
     * Kept so the share popup has an anchor view to show at the bottom of the screen.
     */
    private View rootView;
    /**
     * Inflated anew on every showBottomDialog call, so no dialog view is reused between books.
     */
    private View bottomDialogView;
    /**
     * Grid adapter for the bottom dialog's operations, built once in initData over operateBeanList
     * and refreshed through setList when entry 0 changes.
     */
    private DialogBottomAdapter adapter;

    /**
     * Created lazily on the first initPopup call and reused afterwards, so later label changes act
     * on the same models.
     */
    private PopupWindowView popupWindowView;
    private DialogPlus dialogPlus;
    private GridView gridView;


    /**
     * Request parameters for the presenter; replaced by a fresh AbsHashParams.getMap() before each
     * request that uses it.
     */
    private Map<String, String> map;

    /**
     * Display order of the shelf: recommended books first, then local books in the chosen sort.
     * Positions from the adapters and dialogs are used directly as indexes into this list.
     */
    private List<RecommendBook> bookShelfBooks;
    /**
     * Hot books from the last server response, each marked isRecommend "1". Its size is the first
     * index after the recommendations, which is where a newly pinned book is moved.
     */
    private List<RecommendBook> recommendBooks;
    /**
     * Bookcase entries from the last server response; each is copied into the local collection.
     */
    private List<RecommendBook> myBooks;
    /**
     * Two popup entries: index 0 toggles the sort order, index 1 opens batch management, matching
     * the branches in onPopWindowClick.
     */
    private List<PopupWindowModel> popupWindowModels;
    /**
     * Eight operations whose index is the position switched on in DialogBookOperateClick; entry 0
     * is swapped between pin and cancel-pin per book.
     */
    private List<DialogBookOperateBean> operateBeanList;

    private BookShelfListAdapter bookShelfListAdapter;
    private BookShelfCoverAdapter boolShelfCoverAdapter;

    /**
     * 2 selects the cover grid and cover adapter; any other value selects the list adapter. Every
     * assignment in this class sets it to 2.
     */
    private int modelType;
    /**
     * 0 sorts stored books by recent reading time, any other value by latest update time;
     * persisted under the "rankingType" preference.
     */
    private int rankingType;

    /**
     * Passed to CollectionsManager.top as the pin order and kept only in memory, so it starts
     * again at 0 for a new fragment object.
     */
    private int orderTop = 0;//0是普通显示 向前自增
    /**
     * Consume-dialog action (0 to 3, from operations 4 to 7) to open once the bottom dialog
     * closes; -1 means no action is pending.
     */
    private int dialogPosition = -1;
    /**
     * Shelf index of the book the bottom dialog acts on, written in DialogBookOperateClick's
     * constructor before any operation is tapped.
     */
    private int bookPosition;

    private static BookShelfFragment instance;

    /**
     * Returns the same fragment object on every call after the first, so its lists, counters and
     * adapters carry over between callers.
     */
    public static BookShelfFragment newInstance() {
        if (instance == null) {
            instance = new BookShelfFragment();
        }
        return instance;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The base class builds the view; binding right after it is what makes the annotated
        // fields usable in configViews and later.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }


    @Override
    public int getLayoutResId() {
        return R.layout.fragment_bookshelf;
    }

    /**
     * operateBeanList and popupWindowModels are created in configViews, so that method has to have
     * run before this one.
     */
    @Override
    public void initData() {
        // The order of these adds fixes the positions handled in DialogBookOperateClick: 0 pin, 1
        // delete, 2 comment, 3 share, 4 to 7 consume actions.
        operateBeanList.add(new DialogBookOperateBean(getString(R.string.book_zd), R.mipmap.zd_icon));
        operateBeanList.add(new DialogBookOperateBean(getString(R.string.book_sc), R.mipmap.sc_icon));
        operateBeanList.add(new DialogBookOperateBean(getString(R.string.book_pl), R.mipmap.pl2_icon));
        operateBeanList.add(new DialogBookOperateBean(getString(R.string.book_fx), R.mipmap.fx_icon));
        operateBeanList.add(new DialogBookOperateBean(getString(R.string.book_ds), R.mipmap.ds_icon));
        operateBeanList.add(new DialogBookOperateBean(getString(R.string.book_yp), R.mipmap.icon_zdtc_yp));
        operateBeanList.add(new DialogBookOperateBean(getString(R.string.book_tj), R.mipmap.tj_icon));
        operateBeanList.add(new DialogBookOperateBean(getString(R.string.book_pf), R.mipmap.pf_icon));
        adapter = new DialogBottomAdapter(getSupportActivity(), operateBeanList);
        // The first popup entry names the sort a tap switches to: with rankingType 0 it offers
        // update order with key 1, and tapping it sets rankingType to 1 and flips the entry to
        // reading order with key 0.
        if (rankingType == 0) {
            popupWindowModels.add(new PopupWindowModel(R.string.text_update_ranking, R.mipmap.gxpx_icon, 1));
        } else {
            popupWindowModels.add(new PopupWindowModel(R.string.text_reading_ranking, R.mipmap.ydms_icon, 0));
        }
        // The click handler branches on the entry index, so this key only matters if code
        // elsewhere reads it.
        popupWindowModels.add(new PopupWindowModel(R.string.text_batch_management, R.mipmap.plgl_icon, 4));
        refreshData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Reloads the shelf. Online, it sends a request whose result arrives in showBookShelfList;
     * offline, it sorts the stored collection by rankingType, writes it back and shows it without
     * any recommended books.
     */
    public void refreshData() {
        modelType = 2;
        rankingType = SharedPreferencesUtil.getInstance().getInt("rankingType", 0);

        if (NetworkUtils.isAvailable(getActivity())) {
            // When the guide_activity flag is set, the ids of locally stored books are sent as
            // "bids"; for ids a, b and c the builder ends as "a,b,c," and the replace below cuts
            // it to "a,b,c".
            if (SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
                StringBuilder sb = new StringBuilder();
                List<RecommendBook> localBooks = CollectionsManager.getInstance().getCollectionList("book_shelf_list");
                if (localBooks != null && !localBooks.isEmpty()) {
                    for (RecommendBook recommendBookListEntity : localBooks) {
                        sb.append(recommendBookListEntity.getId()).append(",");
                    }
                    // Runs only after at least one id was appended, so the string is non-empty and
                    // its last character is the trailing comma.
                    sb.replace(sb.length() - 1, sb.length(), "");
                }

                String books = sb.toString();
                map = AbsHashParams.getMap();
                map.put("bids", books);
            } else {
                map = AbsHashParams.getMap();
            }
            map.put("isFir", "false");

            mPresenter.getBookShelfList(map);

        } else {
            // Offline path: no recommendations are fetched, so bookShelfBooks becomes just the
            // stored books.
            List<RecommendBook> localBooks = CollectionsManager.getInstance().getCollectionList("book_shelf_list");

            if (localBooks != null) {
                if (rankingType == 0) {
                    Collections.sort(localBooks, new CollectionsManager.RecentReadingTimeComparator());
                } else {
                    Collections.sort(localBooks, new CollectionsManager.LatelyUpdateTimeComparator());
                }
                // Writing the sorted list back keeps the stored order equal to the displayed
                // order.
                CollectionsManager.getInstance().putCollectionList(localBooks, "book_shelf_list");
                bookShelfBooks = localBooks;
            } else {
                // With no stored collection the current adapter is emptied, while bookShelfBooks
                // keeps whatever it held before.
                if (modelType == 2) {
                    boolShelfCoverAdapter.clear();
                } else {
                    bookShelfListAdapter.clear();
                }
            }

            if (modelType == 2) {
                if (boolShelfCoverAdapter == null) {
                    boolShelfCoverAdapter = new BookShelfCoverAdapter(getActivity());
                }
                boolShelfCoverAdapter.setAll(bookShelfBooks);

            } else {
                if (bookShelfListAdapter == null) {
                    bookShelfListAdapter = new BookShelfListAdapter(getActivity());
                }
                bookShelfListAdapter.setAll(bookShelfBooks);
            }
            // The error view is attached only on this offline path; the online path attaches the
            // empty view once data arrives.
            bookShelfCoverRv.setErrorView(errorView);
            swipeToLoadLayout.setRefreshing(false);

        }
    }

    /**
     * Creates the presenter, lists and adapters that initData, refreshData, bindEvent and the
     * listeners use, so it needs to run before them.
     */
    @Override
    public void configViews() {
        initPresenter(new BookShelfPresenter(this));


        // The flag is written false on the first pass, so this branch runs once for a given set of
        // stored preferences.
        if (SharedPreferencesUtil.getInstance().getBoolean("isFirstSign_shelf", true)) {
            signLl.setVisibility(View.VISIBLE);
            signLl.setVisibility(View.GONE);
            SharedPreferencesUtil.getInstance().putBoolean("isFirstSign_shelf", false);
        } else {
            signLl.setVisibility(View.GONE);
        }
        // Pull-to-refresh is switched off; onRefresh, if it is triggered, opens SignActivity
        // instead of reloading the shelf.
        swipeToLoadLayout.setRefreshEnabled(false);
        modelType = 2;
        rankingType = SharedPreferencesUtil.getInstance().getInt("rankingType", 0);
        bookShelfBooks = new ArrayList<>();
        recommendBooks = new ArrayList<>();
        myBooks = new ArrayList<>();
        popupWindowModels = new ArrayList<>();
        operateBeanList = new ArrayList<>();
        map = new HashMap<>();
        bookShelfListAdapter = new BookShelfListAdapter(getSupportActivity());
        boolShelfCoverAdapter = new BookShelfCoverAdapter(getSupportActivity());
        // modelType 2 shows covers three per row through the cover adapter; other values show one
        // book per row through the list adapter.
        if (modelType == 2) {
            bookShelfCoverRv.setLayoutManager(new GridLayoutManager(getSupportActivity(), 3));
            bookShelfCoverRv.setAdapter(boolShelfCoverAdapter);

        } else {
            bookShelfCoverRv.setLayoutManager(new LinearLayoutManager(getActivity()));
            bookShelfCoverRv.setAdapter(bookShelfListAdapter);
        }
        bookShelfCoverRv.setHasFixedSize(true);
        bookShelfCoverRv.setSwipeToLoadLayout(swipeToLoadLayout);
        TextView errorTv = (TextView) errorView.findViewById(R.id.errorView_tv);
        TextView emptyTv = (TextView) emptyView.findViewById(R.id.empty_tv);
        TextView emptyViewBtn = (TextView) emptyView.findViewById(R.id.emptyView_tv);
        ImageView emptyIv = (ImageView) emptyView.findViewById(R.id.empty_iv);

        emptyTv.setText(R.string.text_bookshelf_none);
        emptyViewBtn.setVisibility(View.VISIBLE);
        emptyIv.setBackgroundResource(R.mipmap.zwjl_icon);
        // The empty-state button switches MainActivity to page 0.
        emptyViewBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.getInstance().setCurrentItem(0);
            }
        });
        // Tapping the error text retries the whole load through refreshData.
        errorTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshData();
            }
        });
    }

    /**
     * Both adapters get their listeners here, so whichever adapter modelType selects already
     * reacts to clicks.
     */
    @Override
    public void bindEvent() {
        boolShelfCoverAdapter.setOnItemClickListener(bookShlefCoverClick);
        boolShelfCoverAdapter.setOnItemLongClickListener(bookShlefCoverLongClick);
        bookShelfListAdapter.setOnItemClickListener(bookShlefListClick);
        bookShelfListAdapter.setOnItemLongClickListener(bookShlefListLongClick);
        bookShelfListAdapter.setOnViewClickListener(onViewClickListener);
        swipeToLoadLayout.setOnRefreshListener(this);
    }

    /**
     * Stops the refresh indicator, opens SignActivity and hides the sign banner.
     */
    @Override
    public void onRefresh() {
        swipeToLoadLayout.setRefreshing(false);
        Intent signIntent = new Intent(getActivity(), SignActivity.class);
        startActivity(signIntent);
        signLl.setVisibility(View.GONE);
    }

    /**
     * A tap first turns a recommended book into a stored shelf book through addBookShelf, then
     * opens the reader with that book. The code treats the last cell of the cover adapter as an
     * extra entry that jumps MainActivity to page 0; with 5 items, position 4 takes that branch.
     */
    private RecyclerArrayAdapter.OnItemClickListener bookShlefCoverClick = new
            RecyclerArrayAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    addBookShelf(position);
                    if ((position + 1) != boolShelfCoverAdapter.getItemCount()) {
                        Intent intent = new Intent(getActivity(), ReadActivity.class);
                        intent.putExtra("RecommendBooksBean", (Serializable) boolShelfCoverAdapter.getItem(position));
                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        startActivity(intent);
                    } else {
                        MainActivity.getInstance().setCurrentItem(0);
                    }

                }
            };

    /**
     * The last cover cell gets no dialog; true is returned in both cases so the long press counts
     * as handled.
     */
    private RecyclerArrayAdapter.OnItemLongClickListener bookShlefCoverLongClick = new RecyclerArrayAdapter.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(int position) {
            if ((position + 1) != boolShelfCoverAdapter.getItemCount())
                showBottomDialog(position);
            return true;
        }
    };

    /**
     * Same as the cover click, but the list has no special last cell, so every position opens the
     * reader.
     */
    private RecyclerArrayAdapter.OnItemClickListener bookShlefListClick = new RecyclerArrayAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            addBookShelf(position);
            Intent intent = new Intent(getActivity(), ReadActivity.class);
            intent.putExtra("RecommendBooksBean", (Serializable) bookShelfListAdapter.getItem(position));
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
        }
    };

    private RecyclerArrayAdapter.OnItemLongClickListener bookShlefListLongClick = new RecyclerArrayAdapter.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(int position) {
            showBottomDialog(position);
            return true;
        }
    };

    /**
     * Builds a fresh bottom dialog for the book at position. The position indexes bookShelfBooks
     * directly, so it relies on the adapters holding that list in the same order.
     */
    private void showBottomDialog(final int position) {
        bottomDialogView = inflater.inflate(R.layout.dialog_bottom_bookshelf, null);
        ImageView bookIv = (ImageView) bottomDialogView.findViewById(R.id.book_iv);
        TextView bookNameTv = (TextView) bottomDialogView.findViewById(R.id.book_name_tv);
        TextView authorTv = (TextView) bottomDialogView.findViewById(R.id.author_tv);
        Glide.with(mContext).load("http://cover.example/" + bookShelfBooks.get(position).getCover()).placeholder(R.mipmap.lc_book_image).into(bookIv);
        bookNameTv.setText(bookShelfBooks.get(position).getBooktitle());
        authorTv.setText(bookShelfBooks.get(position).getAuthor() + getString(R.string.text_book_zhu));
        gridView = (GridView) bottomDialogView.findViewById((R.id.book_operate_gv));
        gridView.setAdapter(adapter);
        // Entry 0 is replaced in the shared list so the dialog offers cancel-pin for a pinned book
        // and pin otherwise; setList then pushes the change to the grid.
        if (bookShelfBooks.get(position).isTop()) {
            operateBeanList.set(0, new DialogBookOperateBean(getString(R.string.book_cancle_zd), R.mipmap.zd_icon));
        } else {
            operateBeanList.set(0, new DialogBookOperateBean(getString(R.string.book_zd), R.mipmap.zd_icon));
        }

        adapter.setList(operateBeanList);

        // Constructing DialogBookOperateClick stores position into bookPosition at once, before
        // any operation is tapped.
        gridView.setOnItemClickListener(new DialogBookOperateClick(position));
        dialogPlus = DialogPlus.newDialog(getSupportActivity())
                .setContentHolder(new ViewHolder(bottomDialogView))
                .setContentBackgroundResource(getResources().getColor(R.color.transparent))
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        // Only the into-book view is handled; the detail screen is started through
                        // BookCaseFragment with request code 41, so the result goes to that
                        // fragment.
                        switch (view.getId()) {
                            case R.id.into_book_tv:
                                Intent intent = new Intent(getActivity(), BookDetailActivity.class);
                                intent.putExtra("BookId", bookShelfBooks.get(position).getId());
                                BookCaseFragment.newInstance().
                                        startActivityForResult(intent, 41);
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
                        // On close, a consume action chosen through operations 4 to 7 opens
                        // UserConsumeDialogFragment for the same book; dismissals from other
                        // operations leave dialogPosition at -1 and do nothing here.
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
     * Converts a recommended book into a stored shelf book: isRecommend goes from "1" to "0", the
     * book is added to "book_shelf_list", its row is redrawn in both adapters and it leaves
     * recommendBooks. Positions past the list end and non-recommended books are left as they are.
     */
    private void addBookShelf(int position) {
        if (bookShelfBooks.size() > position) {
            if ("1".equals(bookShelfBooks.get(position).getIsRecommend())) {
                bookShelfBooks.get(position).setIsRecommend("0");
                CollectionsManager.getInstance().add(bookShelfBooks.get(position), "book_shelf_list");
                bookShelfListAdapter.notifyItemChanged(position);
                boolShelfCoverAdapter.notifyItemChanged(position);
                if (recommendBooks != null && !recommendBooks.isEmpty()) {
                    // Shrinking recommendBooks also moves the insertion point used when pinning a
                    // book one place earlier.
                    recommendBooks.remove(bookShelfBooks.get(position));

                }
            }
        }
    }

    /**
     * Opens the consume dialog for bookId with action index 0 to 3; resetting dialogPosition first
     * stops the next bottom-dialog dismissal from opening it again.
     */
    public void userConsumeDialog(String bookId, int index) {
        dialogPosition = -1;
        UserConsumeDialogFragment dialogFragment = new UserConsumeDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("BookId", bookId);
        bundle.putInt("UserConsumeDialogIndex", index);
        dialogFragment.setArguments(bundle);
        dialogFragment.show(getFragmentManager(), "");
    }

    /**
     * 初始化PopUpWindow弹窗
     */
    public void initPopup(View v, Activity activity) {
        if (activity != null) {
            if (popupWindowView == null) {
                popupWindowView = new PopupWindowView(activity);
                popupWindowView.initView(UIHelper.dip2px(activity, 132),
                        UIHelper.dip2px(activity, 95),
                        UIHelper.dip2px(activity, -1),
                        R.mipmap.tk_icon,
                        popupWindowModels);
            }
            popupWindowView.showPopupWindow(v);
            popupWindowView.setOnPopupWindowClickListener(popupWindowClickListener);
        }
    }


    /**
     * Index 0 toggles the sort order, re-sorts the shelf and persists the choice; index 1 opens
     * batch management with request code 5 through BookCaseFragment, passing the current shelf and
     * display mode.
     */
    private OnPopupWindowClickListener popupWindowClickListener = new OnPopupWindowClickListener() {
        @Override
        public void onPopWindowClick(int index, PopupWindowModel model) {
            if (index == 0) {
                // Example: the entry with key 1 sets rankingType 1 and relabels itself as reading
                // order with key 0; tapping again sets rankingType 0 and restores key 1.
                if (model.getModelKey() == 0) {
                    model.setModelTitle(R.string.text_update_ranking);
                    model.setModelIcon(R.mipmap.gxpx_icon);

                    model.setModelKey(1);
                    rankingType = 0;

                    showOrder(modelType, rankingType);


                } else if (model.getModelKey() == 1) {
                    model.setModelTitle(R.string.text_reading_ranking);
                    model.setModelIcon(R.mipmap.ydms_icon);
                    model.setModelKey(0);
                    rankingType = 1;

                    showOrder(modelType, rankingType);


                }
                SharedPreferencesUtil.getInstance().putInt("rankingType", rankingType);
            } else if (index == 1) {
                Intent intent = new Intent(getActivity(), ManageBookShelfActivity.class);
                intent.putExtra("bookcase", "0");
                intent.putExtra("modelType", modelType);
                intent.putExtra("bookShelfBooks", (Serializable) bookShelfBooks);
                BookCaseFragment.newInstance().startActivityForResult(intent, 5);
            }
        }
    };

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Re-sorts the stored collection, writes it back and rebuilds bookShelfBooks as
     * recommendations followed by stored books, then hands it to the adapter for modelType. The
     * parameters shadow the fields of the same names.
     */
    private void showOrder(int modelType, int rankingType) {
        List<RecommendBook> localList = CollectionsManager.getInstance().getCollectionList("book_shelf_list");

        if (localList != null) {
            if (rankingType == 0) {
                Collections.sort(localList, new CollectionsManager.RecentReadingTimeComparator());
            } else {
                Collections.sort(localList, new CollectionsManager.LatelyUpdateTimeComparator());
            }
            CollectionsManager.getInstance().putCollectionList(localList, "book_shelf_list");

            // Clearing and refilling keeps the same list object that the rest of the class indexes
            // into; if nothing is stored, the adapter gets the list unchanged.
            bookShelfBooks.clear();
            if (recommendBooks != null)
                bookShelfBooks.addAll(recommendBooks);
            bookShelfBooks.addAll(localList);
        }

        if (modelType == 2) {

            boolShelfCoverAdapter.setAll(bookShelfBooks);
        } else {
            bookShelfListAdapter.setAll(bookShelfBooks);
        }
    }


    /**
     * Presenter callback: type 0 carries a BookShelfList to merge and show, type 1 confirms a
     * server-side delete of the book at bookPosition.
     */
    @Override
    public <T> void showBookShelfList(T t, int type) {
        switch (type) {
            case 0:
                BookShelfList bookShelfList = (BookShelfList) t;

                myBooks = bookShelfList.getBookCase();
                recommendBooks = bookShelfList.getHot();

                // Server bookcase entries are stored before the merge, so the shelf check and the
                // sort below already include them.
                for (RecommendBook myBook : myBooks) {
                    CollectionsManager.getInstance().add(myBook, "book_shelf_list");
                }

                bookShelfBooks.clear();
                if (recommendBooks != null && !recommendBooks.isEmpty()) {

                    // Recommendations the user deleted earlier are dropped first, then those
                    // already on the shelf, so a book never appears twice.
                    deleteIntersection(recommendBooks, CollectionsManager.getInstance().getCollectionList("recommend_delete_list"));

                    updateIntersection(recommendBooks, CollectionsManager.getInstance().getCollectionList("book_shelf_list"));
                    // The remaining recommendations are marked "1", which addBookShelf and the
                    // delete operation test to tell them apart from stored books.
                    for (RecommendBook recommendBook : recommendBooks) {
                        recommendBook.setIsRecommend("1");
                    }

                    bookShelfBooks.addAll(recommendBooks);


                }
                // Stored books follow the recommendations; with 2 recommendations and 3 stored
                // books, positions 0 and 1 are recommended and 2 to 4 are stored.
                List<RecommendBook> localList = CollectionsManager.getInstance().getCollectionList("book_shelf_list");

                if (localList != null) {
                    if (rankingType == 0) {
                        Collections.sort(localList, new CollectionsManager.RecentReadingTimeComparator());
                    } else {
                        Collections.sort(localList, new CollectionsManager.LatelyUpdateTimeComparator());
                    }
                    CollectionsManager.getInstance().putCollectionList(localList, "book_shelf_list");
                    bookShelfBooks.addAll(localList);
                }
                if (modelType == 2) {
                    boolShelfCoverAdapter.setAll(bookShelfBooks);
                } else {
                    bookShelfListAdapter.setAll(bookShelfBooks);
                }
                swipeToLoadLayout.setRefreshing(false);
                // The empty view is attached only after the first successful load, so the empty
                // state is not shown before data arrives.
                bookShelfCoverRv.setEmptyView(emptyView);

                break;
            case 1:
                // bookPosition still refers to the book chosen in the dialog that sent the delete
                // request.
                CollectionsManager.getInstance().remove(bookShelfBooks.get(bookPosition).getId(), "book_shelf_list");
                if (modelType == 2) {
                    boolShelfCoverAdapter.remove(bookPosition);
                } else {
                    bookShelfListAdapter.remove(bookPosition);
                }
                ToastUtils.showToast(R.string.text_delete_success);
                break;
            default:
                break;
        }
    }

    /**
     * The list row's extra view opens the same bottom dialog as a long press.
     */
    private BookShelfListAdapter.OnViewClickListener onViewClickListener = new BookShelfListAdapter.OnViewClickListener() {
        @Override
        public void onViewClick(View view, int index) {
            showBottomDialog(index);
        }
    };

    /**
     * For every stored book whose id matches a recommendation, re-adds the recommended copy to
     * "book_shelf_list" and removes it from recommendBooks. The i-- keeps the index on the element
     * that slid into the removed slot: with ids [x,y,z] and y stored, y goes at i=1, i drops to 0
     * and the next step checks z at 1.
     */
    private void updateIntersection(List<RecommendBook> recommendBooks, List<RecommendBook> myBookses) {
        if (recommendBooks == null || myBookses == null || recommendBooks.isEmpty() || myBookses.isEmpty())
            return;
        for (RecommendBook myBook : myBookses) {
            for (int i = 0; i < recommendBooks.size(); i++) {
                if (TextUtils.equals(myBook.getId(), recommendBooks.get(i).getId())) {
                    CollectionsManager.getInstance().add(recommendBooks.get(i), "book_shelf_list");
                    recommendBooks.remove(recommendBooks.get(i));
                    i--;
                }
            }
        }
    }

    /**
     * Removes every recommendation whose id is in deleteBooks, using the same i-- step as
     * updateIntersection, but stores nothing.
     */
    private void deleteIntersection(List<RecommendBook> recommendBooks, List<RecommendBook> deleteBooks) {
        if (recommendBooks == null || deleteBooks == null || recommendBooks.isEmpty() || deleteBooks.isEmpty())
            return;
        for (RecommendBook myBook : deleteBooks) {
            for (int i = 0; i < recommendBooks.size(); i++) {
                if (TextUtils.equals(myBook.getId(), recommendBooks.get(i).getId())) {
                    recommendBooks.remove(recommendBooks.get(i));
                    i--;
                }
            }
        }
    }

    /**
     * Presenter loading state maps onto the base class's progress dialog.
     */
    @Override
    public void hideLoading() {
        dismissDialog();
    }

    @Override
    public void showLoading() {
        showDialog();
    }

    /**
     * Clears a running refresh indicator so it is not left spinning while the fragment is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }
    }

    /**
     * The position passed to onItemClick is the operation index in the grid, not a book index; the
     * book comes from bookPosition.
     */
    private class DialogBookOperateClick implements AdapterView.OnItemClickListener {
        public DialogBookOperateClick(int position) {
            bookPosition = position;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            switch (position) {
                case 0://置顶
                    // The grid and list branches match step for step and differ only in which
                    // adapter is moved.
                    if (modelType == 2) {
                        // Unpinning clears the stored flag, then showOrder rebuilds the whole
                        // shelf so the book returns to its sorted place.
                        if (bookShelfBooks.get(bookPosition).isTop()) {
                            CollectionsManager.getInstance().top(bookShelfBooks.get(bookPosition).getId(), false, 0, "book_shelf_list");
                            showOrder(modelType, rankingType);

                        } else {
                            // A recommended book is stored first so the pin applies to a stored
                            // entry; the counter then increments so this pin gets a higher order
                            // than earlier ones.
                            addBookShelf(bookPosition);
                            orderTop++;
                            CollectionsManager.getInstance().top(bookShelfBooks.get(bookPosition).getId(), true, orderTop, "book_shelf_list");

                            bookShelfBooks.get(bookPosition).setTop(true);
                            bookShelfBooks.get(bookPosition).setOrderTop(orderTop);
                            // The in-memory copy is updated to match the stored one, and the book
                            // moves to the first slot after the recommendations; with 2
                            // recommendations, a book at index 4 moves to index 2.
                            bookShelfBooks.get(bookPosition).setTouchTime(String.valueOf(System.currentTimeMillis()));
                            boolShelfCoverAdapter.move(bookPosition, recommendBooks == null ? 0 : recommendBooks.size());
                        }
                    } else {
                        if (bookShelfBooks.get(bookPosition).isTop()) {
                            CollectionsManager.getInstance().top(bookShelfBooks.get(bookPosition).getId(), false, 0, "book_shelf_list");
                            showOrder(modelType, rankingType);

                        } else {
                            addBookShelf(bookPosition);
                            orderTop++;
                            CollectionsManager.getInstance().top(bookShelfBooks.get(bookPosition).getId(), true, orderTop, "book_shelf_list");
                            bookShelfBooks.get(bookPosition).setTop(true);
                            bookShelfBooks.get(bookPosition).setOrderTop(orderTop);
                            bookShelfBooks.get(bookPosition).setTouchTime(String.valueOf(System.currentTimeMillis()));
                            bookShelfListAdapter.move(bookPosition, recommendBooks == null ? 0 : recommendBooks.size());
                        }

                    }
                    // dialogPosition is still -1 here, so the dismiss listener opens nothing.
                    dialogPlus.dismiss();
                    break;
                case 1://删除
                    // After confirmation, a recommended book is remembered in
                    // "recommend_delete_list" so later responses filter it out; with
                    // guide_activity set the server deletes it and showBookShelfList type 1
                    // removes the row; otherwise it is removed from the stored collection and
                    // adapter at once.
                    DialogManager.getInstance().initDialog(getActivity(), getString(R.string.text_delete_ok), new OnDialogButtonClickListener() {
                        @Override
                        public void onDialogCancelClick() {

                        }

                        @Override
                        public void onDialogConfirmClick() {
                            if (modelType == 2) {
                                if ("1".equals(bookShelfBooks.get(bookPosition).getIsRecommend())) {
                                    CollectionsManager.getInstance().add(bookShelfBooks.get(bookPosition), "recommend_delete_list");
                                    if (recommendBooks != null && !recommendBooks.isEmpty()) {
                                        recommendBooks.remove(bookShelfBooks.get(bookPosition));

                                    }
                                    boolShelfCoverAdapter.remove(bookPosition);
                                } else if (SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
                                    map = AbsHashParams.getMap();
                                    map.put("bids", bookShelfBooks.get(bookPosition).getId());

                                    mPresenter.deleteBook(map);

                                } else {
                                    CollectionsManager.getInstance().remove(bookShelfBooks.get(bookPosition).getId(), "book_shelf_list");
                                    boolShelfCoverAdapter.remove(bookPosition);
                                }
                            } else {
                                if ("1".equals(bookShelfBooks.get(bookPosition).getIsRecommend())) {
                                    CollectionsManager.getInstance().add(bookShelfBooks.get(bookPosition), "recommend_delete_list");
                                    if (recommendBooks != null && !recommendBooks.isEmpty()) {
                                        recommendBooks.remove(bookShelfBooks.get(bookPosition));

                                    }
                                    bookShelfListAdapter.remove(bookPosition);

                                } else if (SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
                                    map = AbsHashParams.getMap();
                                    map.put("bids", bookShelfBooks.get(bookPosition).getId());
                                    mPresenter.deleteBook(map);

                                } else {
                                    CollectionsManager.getInstance().remove(bookShelfBooks.get(bookPosition).getId(), "book_shelf_list");
                                    bookShelfListAdapter.remove(bookPosition);
                                }
                            }
                            dialogPlus.dismiss();
                        }

                    }).show();

                    break;
                // Opens the comment screen for the book and leaves the bottom dialog open.
                case 2://评论
                    Bundle bundle = new Bundle();
                    bundle.putString("BookId", bookShelfBooks.get(bookPosition).getId());
                    mContext.baseStartActivity(BookCommentActivity.class, bundle);
                    break;
                // The bottom dialog closes first, then the share popup shows the book title as
                // both title and text, with its cover and share link.
                case 3://分享
                    dialogPlus.dismiss();
                    String url = "http://share.example/book/" + bookShelfBooks.get(bookPosition).getId();
                    String imageUrl = "http://cover.example/" + bookShelfBooks.get(bookPosition).getCover();
                    ShareModel model = new ShareModel();
                    model.setImageUrl(imageUrl);
                    model.setText(bookShelfBooks.get(bookPosition).getBooktitle());
                    model.setTitle(bookShelfBooks.get(bookPosition).getBooktitle());
                    model.setUrl(url);
                    SharePopupWindow share = new SharePopupWindow(getActivity(), model);
                    share.showShareWindow(true, false);
                    share.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    break;
                // Operations 4 to 7 map to consume actions 0 to 3, so position 6 stores 2; the
                // dismiss call then triggers the listener that opens the consume dialog.
                case 4://其余操作在弹窗关闭后打开消费弹窗
                case 5:
                case 6:
                case 7:
                    dialogPosition = position - 4;

                    dialogPlus.dismiss();
                    break;
                default:
                    break;
            }
        }
    }
}
