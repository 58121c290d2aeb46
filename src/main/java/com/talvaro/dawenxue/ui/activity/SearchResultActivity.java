/*
 * Shows search results for one keyword on three tabbed pages: all results, book name and author.
 * Each page is a SearchResultFragment that receives the keyword, an optional preloaded book list
 * and a type number through its arguments. configViews reads the intent and builds the pages.
 * bindEvent then reads the keyword that configViews stored, fills the search box and wires the
 * listeners, so configViews must run first. Pressing Enter with non-empty text calls
 * searchKeywords. That method passes the keyword to all three pages through search and, one second
 * later, moves it to the front of the stored search history.
 */
package com.talvaro.dawenxue.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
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
import com.talvaro.dawenxue.bean.SearchRecommendBookInfo;
import com.talvaro.dawenxue.ui.adapter.BookCaseFragmentAdapter;
import com.talvaro.dawenxue.ui.fragment.SearchResultFragment;
import com.talvaro.dawenxue.utils.ReadSharedPreferencesUtil;
import com.talvaro.dawenxue.utils.ToastUtils;
import com.talvaro.dawenxue.utils.UIHelper;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 搜索结果界面的最外层界面.
 */
public class SearchResultActivity extends BaseActivity {

    //搜索的 EditText
    @Bind(R.id.edit_search)
    EditText editSearch;

    //清除按钮
    @Bind(R.id.btn_clear)
    View btnClear;

    //取消按钮
    @Bind(R.id.btn_cancel)
    View btnCancel;

    //关键字
    private String keywords;

    @Bind(R.id.tabLayout)
    protected TabLayout tabLayout;

    @Bind(R.id.viewPager)
    protected ViewPager viewPager;

    //综合搜索界面
    private SearchResultFragment allFragment;

    //书名搜索界面
    private SearchResultFragment bookNameFragment;

    //作者搜索界面
    private SearchResultFragment authorFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        if (ReadActivity.getInstance() != null)
            ReadActivity.getInstance().addActivity(this);

        // The length filter also applies to the setText call in bindEvent, so an incoming keyword
        // longer than 40 characters is cut to 40.
        editSearch.setFilters(new InputFilter[]{new InputFilter.LengthFilter(40)});
    }

    @Override
    public void configViews() {
        // This is null when the extra is absent. The null is then passed on in every page's
        // arguments.
        keywords = getIntent().getStringExtra("keywords");
        ArrayList<SearchRecommendBookInfo> list = null;

        // The same list object is put into all three bundles below, so the pages share it.
        if (getIntent().hasExtra("book"))
            list = getIntent().getParcelableArrayListExtra("book");

        ArrayList<Fragment> fragments = new ArrayList<Fragment>();

        //综合搜索
        Bundle all = new Bundle();
        all.putString("text", getResources().getString(R.string.text_all));
        // The type values 0, 1 and 2 match the second argument that search passes to each page's
        // setKeywords.
        all.putInt("type", 0);
        if (list != null)
            all.putParcelableArrayList("book", list);
        all.putString("keywords", keywords);
        allFragment = new SearchResultFragment();
        allFragment.setArguments(all);
        fragments.add(allFragment);

        //书名搜索
        Bundle name = new Bundle();
        name.putString("text", getResources().getString(R.string.text_book_name));
        name.putInt("type", 1);
        if (list != null)
            name.putParcelableArrayList("book", list);
        name.putString("keywords", keywords);
        bookNameFragment = new SearchResultFragment();
        bookNameFragment.setArguments(name);
        fragments.add(bookNameFragment);

        //作者搜索
        Bundle author = new Bundle();
        author.putString("text", getResources().getString(R.string.text_author));
        author.putInt("type", 2);
        if (list != null)
            author.putParcelableArrayList("book", list);
        author.putString("keywords", keywords);
        authorFragment = new SearchResultFragment();
        authorFragment.setArguments(author);
        fragments.add(authorFragment);

        viewPager.setAdapter(new BookCaseFragmentAdapter(getSupportFragmentManager(), fragments));
        // A limit of 3 is more than the two neighbours any page can have, so no page is torn down
        // when the user swipes between tabs.
        viewPager.setOffscreenPageLimit(3);
        tabLayout.setupWithViewPager(viewPager);

        UIHelper.setIndicator(this, tabLayout, 45, 45);
    }

    @Override
    public void initData() {

    }

    @Override
    public void bindEvent() {
        // The watcher is added before setText, so the initial keyword already triggers
        // onTextChanged. That shows the clear button and moves the cursor to the end.
        editSearch.addTextChangedListener(textWatcher);
        if (!TextUtils.isEmpty(keywords)) {
            editSearch.setText(keywords.trim());
        }
        editSearch.setOnKeyListener(onKeyListener);
        btnClear.setOnClickListener(onClickListener);
        btnCancel.setOnClickListener(onClickListener);
        editSearch.postDelayed(new Runnable() {
            @Override
            public void run() {
                //500 毫秒后隐藏软键盘
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 500);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    //取消和清除按钮的点击事件
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                //取消
                case R.id.btn_cancel : {
                    finish();
                    break;
                }
                //清除
                case R.id.btn_clear : {
                    // Clearing empties the box, reopens SearchActivity and closes this screen, so
                    // a new search starts from the search page.
                    if (editSearch != null) {
                        editSearch.setText("");
                        baseStartActivity(SearchActivity.class);
                        finish();
                    }
                    break;
                }
            }
        }
    };

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        // 文本变化时调用
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The clear button is shown only while the box holds at least one character.
            if (s.length() > 0) {
                btnClear.setVisibility(View.VISIBLE);
            } else {
                btnClear.setVisibility(View.GONE);
            }
            // 每次文本变化时都将光标移至最后一位
            editSearch.setSelection(editSearch.getText().length());
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    //回车键触发搜索
    View.OnKeyListener onKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                String keys = "'";
                if (editSearch != null)
                    keys = editSearch.getText().toString().trim();
                // The text is trimmed first, so input made only of spaces also counts as empty and
                // shows the hint instead of searching.
                if (TextUtils.isEmpty(keys)) {//关键字为空时的提示
                    ToastUtils.showSingleToast(R.string.text_search_hint);
                } else {
                    //隐藏键盘
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                                    InputMethodManager.HIDE_NOT_ALWAYS);
                    // The field is updated so it always holds the last keyword that was actually
                    // searched.
                    keywords = keys;
                    //执行搜索过程
                    searchKeywords(keywords);
                }
            }
            // Returning false leaves the key event unconsumed, so the EditText still handles it
            // normally.
            return false;
        }
    };

    /**
     * 改变关键字
     *
     * @param keys
     */
    public void search(String keys) {
        // The pages are created in configViews. Before that, each null check makes this call do
        // nothing for the missing page.
        if (allFragment != null) {
            allFragment.setKeywords(keys, 0);
        }

        if (bookNameFragment != null)
            bookNameFragment.setKeywords(keys, 1);

        if (authorFragment != null) {
            authorFragment.setKeywords(keys, 2);
        }
    }

    /** 搜索关键字*/
    public void searchKeywords(final String keys) {
        // The pages are updated at once. The history write runs one second later on the UI thread
        // through postDelayed.
        search(keys);
        editSearch.postDelayed(new Runnable() {
            @Override
            public void run() {
                //得到已保存的搜索记录
                String last_search_list=
                        ReadSharedPreferencesUtil.getInstance().getString("last_search_list");
                //将当前的关键字放到搜索列表最前面，并去掉重复项
                if (!TextUtils.isEmpty(last_search_list)) {
                    // Example: the stored value "a;b;c" with keys "b" splits to [a, b, c]. The
                    // match is blanked to give [a, "", c], and the list is rebuilt as "b;a;c".
                    String[] tags = last_search_list.split(";");
                    for (int i = 0; i < tags.length; i++) {
                        // Matching is exact and case-sensitive, so only entries equal to keys are
                        // removed as duplicates.
                        if (tags[i].equals(keys)) {
                            tags[i] = "";
                        }
                    }

                    last_search_list = keys;
                    for (int i = 0; i < tags.length; i++) {
                        // Blank and whitespace-only entries are dropped here, which removes both
                        // the blanked duplicate and any empty segment from the split.
                        if (!TextUtils.isEmpty(tags[i].trim()))
                            last_search_list += ";" + tags[i];
                    }
                } else {
                    last_search_list = keys;
                }
                //更新搜索列表
                ReadSharedPreferencesUtil.getInstance().putString("last_search_list", last_search_list);
                // Subscribers receive this event only after the new history has been written.
                EventBus.getDefault().post(new MessageEvent("RefreshSearchKey"));
            }
        }, 1000);

    }
}
