/*
 * Shows a book's table of contents and its bookmarks as two swipeable pages under a pill-shaped
 * tab strip. onCreate reads the book id and the book object from the launching intent. configViews
 * hands both to a catalog fragment on page 0 and a bookmark fragment on page 1, then links the tab
 * strip to the pager, and bindEvent wires the back and sort buttons. The sort button flips the
 * catalog fragment's order and is visible only while the catalog page is selected.
 */
package com.talvaro.dawenxue.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.talvaro.dawenxue.R;
import com.talvaro.dawenxue.base.BaseActivity;
import com.talvaro.dawenxue.bean.RecommendBook;
import com.talvaro.dawenxue.ui.adapter.BookCaseFragmentAdapter;
import com.talvaro.dawenxue.ui.fragment.BookMarkFragment;
import com.talvaro.dawenxue.ui.fragment.CatalogFragment;
import com.talvaro.dawenxue.utils.UIHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;

public class CatalogActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Null when the intent has no BookId extra; it is passed unchanged to both fragments.
     */
    protected String bookId;
    @Bind(R.id.ivBack)
    protected ImageView ivBack;
    @Bind(R.id.tvRanking)
    protected TextView tvRanking;
    @Bind(R.id.tabLayout)
    protected MagicIndicator tabLayout;
    @Bind(R.id.viewPager)
    protected ViewPager viewPager;
    /**
     * Read from the RecommendBooksBean extra; it stays null when that extra is absent.
     */
    private RecommendBook recommendBook;

    /**
     * Tab titles from the catalog_tabs array; entry i labels pager page i and selects it.
     */
    private List<String> mDataList;

    /**
     * Kept so the sort button can reach the catalog page; it is null until configViews runs, so
     * configViews must run before any sort click.
     */
    CatalogFragment catalogFragment = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Nothing is registered when no ReadActivity instance exists.
        if (ReadActivity.getInstance()!=null){
          ReadActivity.getInstance().addActivity(this);
        }
        if (getIntent().hasExtra("BookId")) {
            bookId = getIntent().getStringExtra("BookId");

        }

        if (getIntent().hasExtra("RecommendBooksBean")) {
            recommendBook = (RecommendBook) getIntent().getSerializableExtra("RecommendBooksBean");
        }
        setContentView(R.layout.activity_catalog);
    }

    @Override
    public void configViews() {
        // Fragment order fixes the page indexes: the catalog is page 0 and the bookmarks page 1.
        // onPageSelected, the tab titles and the catalog_tabs order all rely on this.
        ArrayList<Fragment> fragments = new ArrayList<>();
        catalogFragment = new CatalogFragment();
        fragments.add(catalogFragment);
        // Both fragments receive the same id and book object, and either may be null when the
        // intent lacked that extra.
        catalogFragment.setBookId(bookId,recommendBook);
        BookMarkFragment bookMarkFragment = new BookMarkFragment();
        fragments.add(bookMarkFragment);
        bookMarkFragment.setBookId(bookId,recommendBook);
        BookCaseFragmentAdapter bookCaseFragmentAdapter = new BookCaseFragmentAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(bookCaseFragmentAdapter);
        viewPager.addOnPageChangeListener(onPageChangeListener);
        mDataList = Arrays.asList(getResources().getStringArray(R.array.catalog_tabs));
        tabLayout.setBackgroundResource(R.drawable.shape_login_tab_bg);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Builds one clickable title for each entry in mDataList, plus a single indicator drawn
        // under them.
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Returns 0 while the list is null, so the navigator then shows no titles.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ClipPagerTitleView clipPagerTitleView = new ClipPagerTitleView(context);
                clipPagerTitleView.setText(mDataList.get(index));

                // The text size is 15sp converted to pixels, and the horizontal padding is 28dp on
                // each side, converted with the context's density.
                clipPagerTitleView.setTextSize(UIHelper.sp2px(mContext,15));
                clipPagerTitleView.setPadding(UIUtil.dip2px(context, 28d),0,
                        UIUtil.dip2px(context, 28d),0);
                // Unselected text is teal; the white clip color is painted over the text as its
                // page is entered, so the selected title turns white on the teal indicator.
                clipPagerTitleView.setTextColor(Color.parseColor("#29ada3"));
                clipPagerTitleView.setClipColor(Color.WHITE);
                clipPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is final, so each title's listener jumps to its own page; for
                        // example, tapping title 1 shows the bookmark page.
                        viewPager.setCurrentItem(index);
                    }
                });
                return clipPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The line height equals the 30dp dimension and the corner radius is half of it,
                // so the indicator is a fully rounded pill; for example, a 90px height gives a
                // 45px radius.
                float navigatorHeight = context.getResources().getDimension(R.dimen.spacing_dp_30);
                indicator.setLineHeight(navigatorHeight);
                indicator.setRoundRadius(navigatorHeight / 2);
                indicator.setColors(Color.parseColor("#29ADA3"));
                return indicator;
            }
        });
        tabLayout.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection to the indicator, so it follows swipes as well
        // as taps.
        ViewPagerHelper.bind(tabLayout, viewPager);
    }

    @Override
    public void initData() {

    }

    @Override
    public void bindEvent() {
        // Only the back and sort views get listeners here.
        ivBack.setOnClickListener(this);
        tvRanking.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvRanking:
                Drawable image;
                // The label itself holds the sort state. If it reads text_ranking2, the sort
                // switches to compareSort(false) with text_ranking1; otherwise it switches to
                // compareSort(true) with text_ranking2. So from any other starting label, the
                // first tap sets text_ranking2 and calls compareSort(true).
                if (tvRanking.getText().toString().equals(getString(R.string.text_ranking2))) {
                    tvRanking.setText(R.string.text_ranking1);
                    image = getResources().getDrawable(R.mipmap.dx_icon);
                    catalogFragment.compareSort(false);
                } else {
                    image = getResources().getDrawable(R.mipmap.zx_icon);
                    tvRanking.setText(R.string.text_ranking2);
                    catalogFragment.compareSort(true);
                }
                // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds
                // are set to its minimum size before it is placed to the left of the text.
                image.setBounds(0, 0, image.getMinimumWidth(), image.getMinimumHeight());
                tvRanking.setCompoundDrawables(image, null, null, null);
                break;
            // Repeats the page rule of onPageSelected: the sort button shows on page 0 and hides
            // on page 1.
            case R.id.tvCatalog:
                tvRanking.setVisibility(View.VISIBLE);
                viewPager.setCurrentItem(0);
                break;
            case R.id.tvBookmark:
                tvRanking.setVisibility(View.GONE);
                viewPager.setCurrentItem(1);
                break;
        }
    }

    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // The ranking toggle applies only to the catalog page; positions other than 0 and 1
            // leave its visibility unchanged.
            if (position==0){
                tvRanking.setVisibility(View.VISIBLE);
            }else if (position==1){
                tvRanking.setVisibility(View.GONE);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

}
