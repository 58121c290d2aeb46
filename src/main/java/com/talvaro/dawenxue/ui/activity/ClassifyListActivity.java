/*
 * Lists books of one category on three tabbed pages, all made from the same fragment class. The
 * pages differ only in their label and "order" (0, 1, 2). A collapsible filter panel holds
 * horizontal option rows for category (only when the intent supplies one), word count, vip and
 * state. Tapping an option makes it the row's single selected entry and pushes its id to all three
 * pages through setType, setLength, setVip or setState. configViews must build the fragments, and
 * initData must build the adapters, before bindEvent runs. bindEvent registers listeners on those
 * adapters and its handlers call those fragments, so without them it would hit a null reference.
 */
package com.talvaro.dawenxue.ui.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.talvaro.dawenxue.R;
import com.talvaro.dawenxue.base.BaseActivity;
import com.talvaro.dawenxue.bean.ClassifyListInfo;
import com.talvaro.dawenxue.ui.adapter.BookCaseFragmentAdapter;
import com.talvaro.dawenxue.ui.adapter.ClassifyAdapter;
import com.talvaro.dawenxue.ui.fragment.ClassifyListFragment;
import com.talvaro.dawenxue.utils.UIHelper;
import com.talvaro.dawenxue.view.recyclerview.MeasureRecyclerView;
import com.talvaro.dawenxue.view.recyclerview.adapter.RecyclerArrayAdapter;
import com.talvaro.dawenxue.view.recyclerview.decoration.DividerDecoration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

//书籍分类列表
public class ClassifyListActivity extends BaseActivity {

    @Bind(R.id.tabLayout)
    protected TabLayout tabLayout;
    @Bind(R.id.viewPager)
    protected ViewPager viewPager;

    @Bind(R.id.tv_title)
    protected TextView tvTitle;
    @Bind(R.id.btn_back)
    protected View btnBack;
    @Bind(R.id.btn_classify)
    protected TextView btnClassify;

    @Bind(R.id.classify_select)
    protected View classifySelect;
    @Bind(R.id.classify_recycler_view)
    protected MeasureRecyclerView classifyRecyclerView;
    @Bind(R.id.text_count_recycler_view)
    protected MeasureRecyclerView textCountRecyclerView;
    @Bind(R.id.vip_recycler_view)
    protected MeasureRecyclerView vipRecyclerView;
    @Bind(R.id.state_recycler_view)
    protected MeasureRecyclerView stateRecyclerView;
    @Bind(R.id.btn_cancel)
    protected View btnCancel;

    /**
     * Created in initClassifyView. classifyAdapter stays null when the intent has no
     * "classifyList"; the other three are always created there.
     */
    private ClassifyAdapter classifyAdapter, textContClassifyAdapter, vipClassifyAdapter, stateClassifyAdapter;

    /**
     * Kept as fields so each filter handler can send a changed value to all three pages at once.
     */
    private ClassifyListFragment lastFragment, peopleFragment, recommendFragment;

    /**
     * Only sets the layout. The pages, the filter rows and the listeners are set up in
     * configViews, initData and bindEvent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classify_list);
    }

    @Override
    public void configViews() {
        ArrayList<Fragment> fragments = new ArrayList<>();

        // Every page gets the same "type" and "channelId" from the intent (defaults 0 and 1) and
        // differs only in "text" and "order". For example, an intent with type 5 and no channelId
        // gives all three pages type 5 and channelId 1, with orders 0, 1 and 2.
        Bundle bundleLast = new Bundle();
        bundleLast.putString("text", getResources().getString(R.string.text_last));
        bundleLast.putInt("order", 0);
        bundleLast.putInt("type", getIntent().getIntExtra("type", 0));
        bundleLast.putInt("channelId", getIntent().getIntExtra("channelId", 1));

        lastFragment = new ClassifyListFragment();
        lastFragment.setArguments(bundleLast);
        fragments.add(lastFragment);

        Bundle bundle = new Bundle();
        bundle.putString("text", getResources().getString(R.string.text_people));
        bundle.putInt("order", 1);
        bundle.putInt("type", getIntent().getIntExtra("type", 0));
        bundle.putInt("channelId", getIntent().getIntExtra("channelId", 1));
        peopleFragment = new ClassifyListFragment();
        peopleFragment.setArguments(bundle);
        fragments.add(peopleFragment);

        Bundle bundleRecommend = new Bundle();
        bundleRecommend.putString("text", getResources().getString(R.string.text_recommend));
        bundleRecommend.putInt("order", 2);
        bundleRecommend.putInt("type", getIntent().getIntExtra("type", 0));
        bundleRecommend.putInt("channelId", getIntent().getIntExtra("channelId", 1));
        recommendFragment = new ClassifyListFragment();
        recommendFragment.setArguments(bundleRecommend);
        fragments.add(recommendFragment);

        viewPager.setAdapter(new BookCaseFragmentAdapter(getSupportFragmentManager(), fragments));
        // A limit of 3 pages on each side covers both other pages, so the ViewPager keeps all
        // three fragments alive while the user swipes between them.
        viewPager.setOffscreenPageLimit(3);
        tabLayout.setupWithViewPager(viewPager);
        UIHelper.setIndicator(this, tabLayout, 20, 20);
    }

    @Override
    public void initData() {
        // Without the "classifyTitle" extra, the title keeps whatever text the layout gives it.
        if (getIntent().hasExtra("classifyTitle")) {
            tvTitle.setText(getIntent().getStringExtra("classifyTitle"));
        }
        initClassifyView();
    }

    @Override
    public void bindEvent() {
        btnBack.setOnClickListener(onClickListener);
        btnClassify.setOnClickListener(onClickListener);
        btnCancel.setOnClickListener(onClickListener);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Switching pages collapses the filter panel if it is open.
                hideClassifySelectView();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        if (classifyAdapter != null) {// 没有分类列表时这一行没有适配器
            classifyAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(final int position) {
                    ClassifyListInfo item = classifyAdapter.getItem(position);
                    if (item != null) {
                        // A category with children is not selected. Instead the row is refilled
                        // with an "all" entry for that category (id = the parent's id,
                        // preselected) followed by its children. The next tap then chooses one
                        // child or the parent as a whole.
                        if (item.getChildren() != null && item.getChildren().size() > 0) {
                            classifyAdapter.clear();
                            classifyAdapter.insert(createClassifyAll(item.getId()), 0);
                            classifyAdapter.addAll(item.getChildren());
                        } else {
                            // A leaf category clears every selected flag in the row, marks the
                            // tapped entry and redraws. Its id then becomes the type on all three
                            // pages.
                            for (int i = 0; i < classifyAdapter.getItemCount(); i++) {
                                classifyAdapter.getItem(i).setSelected(false);
                            }
                            item.setSelected(true);
                            classifyAdapter.notifyDataSetChanged();

                            lastFragment.setType(item.getId());
                            peopleFragment.setType(item.getId());
                            recommendFragment.setType(item.getId());
                        }
                    }
                }
            });
        }
        textContClassifyAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final int position) {
                ClassifyListInfo item = textContClassifyAdapter.getItem(position);
                if (item != null) {
                    // Same single-selection pattern. The id is the option's index in the string
                    // array (see getClassifyData), so it is sent to the pages as the length
                    // filter.
                    for (int i = 0; i < textContClassifyAdapter.getItemCount(); i++) {
                        textContClassifyAdapter.getItem(i).setSelected(false);
                    }
                    item.setSelected(true);
                    textContClassifyAdapter.notifyDataSetChanged();

                    lastFragment.setLength(item.getId());
                    peopleFragment.setLength(item.getId());
                    recommendFragment.setLength(item.getId());
                }
            }
        });
        vipClassifyAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final int position) {
                ClassifyListInfo item = vipClassifyAdapter.getItem(position);
                if (item != null) {
                    for (int i = 0; i < vipClassifyAdapter.getItemCount(); i++) {
                        vipClassifyAdapter.getItem(i).setSelected(false);
                    }
                    item.setSelected(true);
                    vipClassifyAdapter.notifyDataSetChanged();

                    // The vip value is the index minus one, so the first option sends -1. For
                    // example, tapping the third option (index 2) sends 1.
                    lastFragment.setVip(item.getId() - 1);
                    peopleFragment.setVip(item.getId() - 1);
                    recommendFragment.setVip(item.getId() - 1);
                }
            }
        });
        stateClassifyAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final int position) {
                ClassifyListInfo item = stateClassifyAdapter.getItem(position);
                if (item != null) {
                    for (int i = 0; i < stateClassifyAdapter.getItemCount(); i++) {
                        stateClassifyAdapter.getItem(i).setSelected(false);
                    }
                    item.setSelected(true);
                    stateClassifyAdapter.notifyDataSetChanged();
                    // The state filter receives the option index unchanged.
                    lastFragment.setState(item.getId());
                    peopleFragment.setState(item.getId());
                    recommendFragment.setState(item.getId());
                }
            }
        });
    }

    /**
     * One listener serves the back, filter and cancel buttons and picks its action from the
     * clicked view's id.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_back:
                    finish();
                    break;

                case R.id.btn_classify:
                    // Starts with the collapsed-state icon and switches to the other icon only
                    // when the panel was hidden and is now being shown. Bounds must be set because
                    // setCompoundDrawables, unlike its WithIntrinsicBounds variant, does not size
                    // the drawable itself.
                    Drawable drawable = getResources().getDrawable(R.mipmap.icon_fl_sxzk);
                    if (classifySelect.getVisibility() == View.VISIBLE) {
                        classifySelect.setVisibility(View.GONE);
                    } else {
                        classifySelect.setVisibility(View.VISIBLE);
                        drawable = getResources().getDrawable(R.mipmap.iocn_fl_sxsq);
                    }
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    btnClassify.setCompoundDrawables(null, null, drawable, null);
                    break;

                case R.id.btn_cancel:
                    hideClassifySelectView();
                    break;
            }
        }
    };

    public void hideClassifySelectView() {
        // Does nothing when the panel is already hidden. Otherwise it collapses the panel and
        // restores the collapsed icon, as the toggle does. It is used on page change and on
        // cancel.
        if (classifySelect.getVisibility() == View.VISIBLE) {
            Drawable drawable = getResources().getDrawable(R.mipmap.icon_fl_sxzk);
            classifySelect.setVisibility(View.GONE);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            btnClassify.setCompoundDrawables(null, null, drawable, null);
        }
    }

    private void initClassifyView() {
        // The category row is built only when the intent carries "classifyList". The list read
        // from it gets an "all" entry inserted at position 0, whose id is the intent's "type"
        // (default 0). That entry starts selected, while the parcelled entries keep their own
        // selected flags.
        if (getIntent().getParcelableArrayListExtra("classifyList") != null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            classifyRecyclerView.addItemDecoration(new DividerDecoration(ContextCompat.getColor(this, R.color.transparent), UIHelper.dip2px(this, 35), UIHelper.dip2px(this, 35), UIHelper.dip2px(this, 35)));
            classifyRecyclerView.setLayoutManager(linearLayoutManager);
            classifyRecyclerView.setHasFixedSize(true);

            classifyAdapter = new ClassifyAdapter(this);
            classifyRecyclerView.setAdapter(classifyAdapter);
            ArrayList<ClassifyListInfo> list = getIntent().getParcelableArrayListExtra("classifyList");
            list.add(0, createClassifyAll(getIntent().getIntExtra("type", 0)));
            classifyAdapter.addAll(list);
        }

        // The other three rows are always built, from string resources. Through getClassifyData,
        // each starts with its first option selected, matching the index-0 filter value.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        textCountRecyclerView.addItemDecoration(new DividerDecoration(ContextCompat.getColor(this, R.color.transparent), UIHelper.dip2px(this, 35), UIHelper.dip2px(this, 35), UIHelper.dip2px(this, 35)));
        textCountRecyclerView.setLayoutManager(linearLayoutManager);
        textCountRecyclerView.setHasFixedSize(true);
        textContClassifyAdapter = new ClassifyAdapter(this);
        textCountRecyclerView.setAdapter(textContClassifyAdapter);
        List<String> list = Arrays.asList(getResources().getStringArray(R.array.classify_search_font_cont));
        // An empty resource array leaves that row without options.
        if (list != null && list.size() > 0) {
            textContClassifyAdapter.addAll(getClassifyData(list));
        }

        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this);
        linearLayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        vipRecyclerView.addItemDecoration(new DividerDecoration(ContextCompat.getColor(this, R.color.transparent), UIHelper.dip2px(this, 35), UIHelper.dip2px(this, 35), UIHelper.dip2px(this, 35)));
        vipRecyclerView.setLayoutManager(linearLayoutManager1);
        vipRecyclerView.setHasFixedSize(true);
        vipClassifyAdapter = new ClassifyAdapter(this);
        vipRecyclerView.setAdapter(vipClassifyAdapter);
        list = Arrays.asList(getResources().getStringArray(R.array.classify_search_vip));
        if (list != null && list.size() > 0) {
            vipClassifyAdapter.addAll(getClassifyData(list));
        }

        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
        linearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        stateRecyclerView.addItemDecoration(new DividerDecoration(ContextCompat.getColor(this, R.color.transparent), UIHelper.dip2px(this, 35), UIHelper.dip2px(this, 35), UIHelper.dip2px(this, 35)));
        stateRecyclerView.setLayoutManager(linearLayoutManager2);
        stateRecyclerView.setHasFixedSize(true);
        stateClassifyAdapter = new ClassifyAdapter(this);
        stateRecyclerView.setAdapter(stateClassifyAdapter);
        list = Arrays.asList(getResources().getStringArray(R.array.classify_search_state));
        if (list != null && list.size() > 0) {
            stateClassifyAdapter.addAll(getClassifyData(list));
        }
    }

    /**
     * Turns labels into entries whose id is the label's position, with only the first one
     * selected. For example, ["a", "b", "c"] yields ids 0, 1, 2 with "a" selected. An empty list
     * yields an empty result.
     */
    public ArrayList<ClassifyListInfo> getClassifyData(List<String> data) {
        ArrayList<ClassifyListInfo> list = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            ClassifyListInfo classifyList = new ClassifyListInfo();
            classifyList.setSelected(i == 0);
            classifyList.setId(i);
            classifyList.setTitle(data.get(i));
            classifyList.setChannelId(0);
            list.add(classifyList);
        }
        return list;
    }

    /**
     * Builds the preselected "all" entry for a category row. The id is the intent type at the top
     * level, or the parent's id after drilling into children.
     */
    public ClassifyListInfo createClassifyAll(int type) {
        ClassifyListInfo classifyList = new ClassifyListInfo();
        classifyList.setSelected(true);
        classifyList.setId(type);
        classifyList.setTitle(getResources().getString(R.string.text_all));
        classifyList.setChannelId(0);
        return classifyList;
    }
}
