/*
 * Search screen: a text box, hot-search tags, search-history tags and a list of recommended books,
 * with a chosen keyword opening the result screen. Hot and history tags are kept as
 * semicolon-separated strings in ReadSharedPreferencesUtil under "hot_search_list" and
 * "last_search_list". initData seeds the tag views from those strings, showSearchKeywords
 * refreshes the hot list and book list, and searchKeywords rewrites the history. configViews
 * creates the presenter, the adapter and the EventBus registration that onDestroy removes, so it
 * must run before bindEvent and getSearchKeywords.
 */
package com.talvaro.dawenxue.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.Bind;

import com.talvaro.dawenxue.R;
import com.talvaro.dawenxue.base.BaseActivity;
import com.talvaro.dawenxue.base.MessageEvent;
import com.talvaro.dawenxue.bean.SearchKeywordsInfo;
import com.talvaro.dawenxue.bean.SearchRecommendBookInfo;
import com.talvaro.dawenxue.bean.base.AbsHashParams;
import com.talvaro.dawenxue.manager.DialogManager;
import com.talvaro.dawenxue.ui.adapter.SearchSameBookAdapter;
import com.talvaro.dawenxue.ui.contract.SearchContract;
import com.talvaro.dawenxue.ui.listener.OnDialogButtonClickListener;
import com.talvaro.dawenxue.ui.presenter.SearchPresenter;
import com.talvaro.dawenxue.utils.ReadSharedPreferencesUtil;
import com.talvaro.dawenxue.utils.ToastUtils;
import com.talvaro.dawenxue.view.recyclerview.MyRecyclerView;
import com.talvaro.dawenxue.view.recyclerview.adapter.RecyclerArrayAdapter;
import com.talvaro.dawenxue.view.recyclerview.decoration.DividerDecoration;
import com.talvaro.dawenxue.view.tagview.SearchTagListView;
import com.talvaro.dawenxue.view.tagview.Tag;
import com.talvaro.dawenxue.view.tagview.TagView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchActivity extends BaseActivity<SearchPresenter> implements SearchContract.View {

    @Bind(R.id.edit_search)
    EditText    editSearch;
    @Bind(R.id.btn_clear)
    View        btnClear;
    @Bind(R.id.btn_cancel)
    View        btnCancel;
    @Bind(R.id.btn_delete)
    View        btnDelete;
    @Bind(R.id.hot_layout)
    View        hotLayout;
    @Bind(R.id.hot_list_view)
    SearchTagListView hotListView;
    @Bind(R.id.last_layout)
    View        lastLayout;
    @Bind(R.id.last_list_view)
    SearchTagListView lastListView;
    @Bind(R.id.recycler_view)
    MyRecyclerView  sameBookRecyclerView;

    /**
     * Created in configViews, so bindEvent and showSearchKeywords depend on that having run first.
     */
    private SearchSameBookAdapter sameBookAdapter;
    /**
     * Recommended books from the last keyword response. It stays null until showSearchKeywords
     * runs, and searchKeywords passes it on to SearchResultActivity.
     */
    private List<SearchRecommendBookInfo> book;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        // Registers this activity with the ReadActivity instance only when one exists; otherwise
        // the step is skipped.
        if (ReadActivity.getInstance() != null) {
            ReadActivity.getInstance().addActivity(this);
        }

        // Caps the query at 40 characters; longer typed or pasted text is cut by the filter.
        editSearch.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(40),
        });

        // The keyboard request is posted to the field's queue with a 100 ms delay instead of
        // running directly inside onCreate.
        editSearch.postDelayed(new Runnable() {
            @Override
            public void run() {
                showSoftKeyboard();//调用系统输入法
            }
        }, 100);

    }

    @Override
    public void configViews() {
        // The presenter must exist before getSearchKeywords below, which calls mPresenter.
        initPresenter(new SearchPresenter(this));
        // Paired with the unregister in onDestroy; without it, onMessageEventPostThread never
        // receives events.
        EventBus.getDefault().register(this);

        sameBookAdapter = new SearchSameBookAdapter(this);
        sameBookRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        sameBookRecyclerView.addItemDecoration(new DividerDecoration(ContextCompat.getColor(this,R.color.color_e5e5e5),1,0,0));
        sameBookRecyclerView.setAdapter(sameBookAdapter);
        sameBookRecyclerView.setHasFixedSize(true);

        // Requests hot keywords and recommended books; this view's matching callback is
        // showSearchKeywords.
        getSearchKeywords();

    }

    @Override
    public void initData() {
        // Cached tags are loaded only while the view has none, so a repeated initData adds no
        // duplicates. Example: "a;; b" splits into "a", "" and " b". The blank entry is skipped,
        // and " b" is added untrimmed with position 2.
        if (hotListView.getTagViews().size() <= 0) {
            String hotList = ReadSharedPreferencesUtil.getInstance().getString("hot_search_list");
            if (!TextUtils.isEmpty(hotList)) {
                String[] strings = hotList.split(";");
                for (int i = 0; i < strings.length; i++) {
                    if (!TextUtils.isEmpty(strings[i].trim())) {
                        hotListView.addTag(i, strings[i]);
                    }
                }
                ReadSharedPreferencesUtil.getInstance().putString("hot_search_list", hotList);
            }
        }
        // History follows the same rule, reading the string that searchKeywords writes.
        if (lastListView.getTagViews().size() <= 0) {
            String historyList = ReadSharedPreferencesUtil.getInstance().getString("last_search_list");
            if (!TextUtils.isEmpty(historyList)) {
                String[] strings = historyList.split(";");
                for (int i = 0; i < strings.length; i++) {
                    if (!TextUtils.isEmpty(strings[i].trim())) {
                        lastListView.addTag(i, strings[i]);
                    }
                }
                ReadSharedPreferencesUtil.getInstance().putString("last_search_list", historyList);
            }
        }
        // The history section shows only when at least one tag exists. The list copies the
        // layout's visibility, so both change together.
        lastLayout.setVisibility(lastListView.getTagViews().size() > 0 ? View.VISIBLE:View.GONE);
        lastListView.setVisibility(lastLayout.getVisibility());
    }

    @Override
    public void bindEvent() {
        editSearch.addTextChangedListener(textWatcher);
        editSearch.setOnKeyListener(onKeyListener);
        btnClear.setOnClickListener(onClickListener);
        btnCancel.setOnClickListener(onClickListener);
        btnDelete.setOnClickListener(onClickListener);

        // Opens the detail screen for the tapped book, passing its id as "BookId"; a null item is
        // ignored. Unlike searchKeywords, this path does not call finish.
        sameBookAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                SearchRecommendBookInfo sameBookInfo =sameBookAdapter.getItem(position);
                if (sameBookInfo != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("BookId",sameBookInfo.getId());
                    baseStartActivity(BookDetailActivity.class, bundle, false);
                }
            }
        });

        // Tapping a hot or history tag runs the same search as typing the tag's title.
        hotListView.setOnTagClickListener(new SearchTagListView.OnTagClickListener() {
            @Override
            public void onTagClick(TagView view, Tag tag) {
                searchKeywords(tag.getTitle());
            }
        });
        lastListView.setOnTagClickListener(new SearchTagListView.OnTagClickListener() {
            @Override
            public void onTagClick(TagView view, Tag tag) {
                searchKeywords(tag.getTitle());
            }
        });
    }

    /**
     * One listener serves the clear, cancel and delete buttons, switching on the view id.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.btn_clear:
                    if (editSearch != null) {
                        editSearch.setText("");
                    }
                    break;
                case R.id.btn_cancel:
                    finish();
                    break;
                case R.id.btn_delete:

                    // History is wiped only after the user confirms; cancel leaves the tags and
                    // preferences untouched.
                    DialogManager.getInstance().initDialog(mContext, getString(R.string.text_delete_last_search_tips), new OnDialogButtonClickListener() {
                        @Override
                        public void onDialogConfirmClick() {
                            // Both the tag data and the child views are removed, and the section
                            // is hidden. The stored list is set to an empty string, so initData
                            // finds nothing next time.
                            if (lastListView.getTagViews().size() > 0) {
                                lastListView.removeAllTags();
                                lastListView.removeAllViews();
                            }
                            lastLayout.setVisibility(lastListView.getTagViews().size() > 0 ? View.VISIBLE : View.GONE);
                            lastListView.setVisibility(lastLayout.getVisibility());
                            ReadSharedPreferencesUtil.getInstance().putString("last_search_list", "");
                        }

                        @Override
                        public void onDialogCancelClick() {

                        }
                    }).show();

                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in configViews, so the destroyed activity stops receiving
        // events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on whichever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)//发送线程执行onMessageEventPostThread()
    public void onMessageEventPostThread(MessageEvent messageEvent) {
        // Other messages are ignored. An empty stored history leaves the current tags as they are;
        // otherwise the tags are rebuilt from preferences.
        if (messageEvent.getMessage().equals("RefreshSearchKey")) {

            // The field can be null, for example after the binder's unbind has cleared it.
            if (lastListView != null) {
                String s = ReadSharedPreferencesUtil.getInstance().getString("last_search_list");

                if (!TextUtils.isEmpty(s)) {

                    lastListView.removeAllTags();
                    lastListView.removeAllViews();

                    String[] strings = s.split(";");
                    for (int i = 0; i < strings.length; i++) {
                        if (!TextUtils.isEmpty(strings[i].trim())) {
                            lastListView.addTag(i, strings[i]);
                        }
                    }

                }

            }

        }
    }

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // The clear button is visible only while the field holds text.
            if (charSequence.length() > 0) {
                btnClear.setVisibility(View.VISIBLE);
            } else {
                btnClear.setVisibility(View.GONE);
            }

            // Keeps the cursor at the end of the text after each change.
            editSearch.setSelection(editSearch.getText().length());
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    View.OnKeyListener onKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
            // Only Enter's key-down starts a search, so the matching key-up does not search a
            // second time.
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    String keyword = "'";
                    if (editSearch != null) {
                        keyword = editSearch.getText().toString().trim();
                    }
                    // Blank or whitespace-only input shows the hint toast instead of searching.
                    if (TextUtils.isEmpty(keyword)) {
                        ToastUtils.showSingleToast(R.string.text_search_hint);
                    } else {
                        // The field is cleared and the keyboard hidden before the search leaves
                        // for the result screen.
                        if (editSearch != null) editSearch.setText("");
                        // 隐藏键盘
                        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);

                        searchKeywords(keyword);

                    }
                }
            }
            // Returning false leaves the key event unconsumed, so the field's normal key handling
            // still runs.
            return false;
        }
    };

    //获取搜索的关键字
    public void getSearchKeywords() {
        // AbsHashParams.getMap() supplies the request parameters for the presenter.
        mPresenter.getSearchKeywords(AbsHashParams.getMap());

    }

    /**
     * These are the SearchContract.View callbacks: the loading state maps onto the base activity's
     * dialog.
     */
    @Override
    public void hideLoading() {
        dismissDialog();
    }

    @Override
    public void showLoading() {
        showDialog();
    }

    @Override
    public void showSearchKeywords(SearchKeywordsInfo keywordsInfo) {
        if (keywordsInfo != null) {
            // The book list is kept for searchKeywords and appended to the adapter.
            book = keywordsInfo.getBook();
            sameBookAdapter.addAll(book);

            // Hot tags are replaced only when the response has a non-empty hot string. That string
            // is then cached under "hot_search_list" for initData to show on a later visit.
            if (!TextUtils.isEmpty(keywordsInfo.getHot())) {
                if (hotListView.getTagViews().size() > 0) {
                    hotListView.removeAllTags();
                    hotListView.removeAllViews();
                }

                String[] strings = keywordsInfo.getHot().split(";");
                for (int i = 0; i < strings.length; i++) {
                    if (!TextUtils.isEmpty(strings[i].trim())) {
                        hotListView.addTag(i, strings[i]);
                    }
                }
                ReadSharedPreferencesUtil.getInstance().putString("hot_search_list", keywordsInfo.getHot());
            }
        }
    }

    //相同的“搜索历史”只有一条
    public void searchKeywords(final String keywords) {
        final Bundle bundle = new Bundle();
        bundle.putString("keywords", keywords);
        // book is still null if no response has arrived, and it is passed on as it is.
        bundle.putParcelableArrayList("book", (ArrayList<? extends Parcelable>) book);
        baseStartActivity(SearchResultActivity.class, bundle, false);
        // This screen finishes right after starting the result screen. The history update below
        // still runs one second later on lastListView's queue.
        finish();

        lastListView.postDelayed(new Runnable() {
            @Override
            public void run() {

                String resultList = "";
                // Moves the keyword to the front and drops earlier copies of it. Example: stored
                // "b;a;c" with keyword "a" gives the entries "b", "" and "c", and the result
                // "a;b;c". With nothing stored, the result is just "a".
                String last_search_list = ReadSharedPreferencesUtil.getInstance().getString("last_search_list");
                if (!TextUtils.isEmpty(last_search_list)) {
                    String[] strings = last_search_list.split(";");
                    for (int j = 0; j < strings.length; j++) {
                        // Matching is exact and case-sensitive, so "A" and "a" stay as separate
                        // entries.
                        if (strings[j].equals(keywords)) {
                            strings[j] = "";
                        }
                    }
                    resultList = keywords;
                    for (int j = 0; j < strings.length; j++) {
                        if (!TextUtils.isEmpty(strings[j].trim())) {
                            resultList += (";" + strings[j]);
                        }
                    }
                } else {
                    resultList = keywords;
                }
                ReadSharedPreferencesUtil.getInstance().putString("last_search_list", resultList);

                // Tags are rebuilt from the new list, and the history section is shown when any
                // tag results.
                if (lastListView != null) {
                    lastListView.removeAllTags();
                    lastListView.removeAllViews();

                    String[] strings = resultList.split(";");
                    for (int i = 0; i < strings.length; i++) {
                        if (!TextUtils.isEmpty(strings[i].trim())) {
                            lastListView.addTag(i, strings[i]);
                        }
                    }
                    lastLayout.setVisibility(lastListView.getTagViews().size() > 0 ? View.VISIBLE : View.GONE);
                    lastListView.setVisibility(lastLayout.getVisibility());
                }
            }
        }, 1000);
    }

}
