/*
 * Shows a book's chapter list with a fast scroller and a header that sticks to the top, and opens
 * the reader at a tapped chapter. setBookId must come first, because configViews hands bookId and
 * its saved chapter to the adapter. initData then loads the cached chapters for that id and
 * scrolls near the current chapter. A scroll listener keeps the header's text and offset in step
 * with the rows beneath it, and compareSort forwards a sort-order request to the adapter.
 */
package com.talvaro.dawenxue.ui.fragment;

import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.futuremind.recyclerviewfastscroll.FastScroller;
import com.talvaro.dawenxue.R;
import com.talvaro.dawenxue.base.BaseFragment;
import com.talvaro.dawenxue.bean.BookChapters;
import com.talvaro.dawenxue.bean.Chapters;
import com.talvaro.dawenxue.bean.RecommendBook;
import com.talvaro.dawenxue.manager.CacheManager;
import com.talvaro.dawenxue.manager.SettingManager;
import com.talvaro.dawenxue.ui.activity.ReadActivity;
import com.talvaro.dawenxue.ui.adapter.CatalogRecyclerViewMenuAdapter;
import com.talvaro.dawenxue.ui.listener.OnItemClickListener;
import com.talvaro.dawenxue.utils.UIHelper;
import com.talvaro.dawenxue.view.CatalogScrollerViewProvider;
import com.talvaro.dawenxue.view.recyclerview.ListViewDecoration;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class CatalogFragment extends BaseFragment implements OnRefreshListener, OnItemClickListener {

	@Bind(R.id.recycler_view)
	protected SwipeMenuRecyclerView recyclerView;
	@Bind(R.id.fastScroller)
	protected FastScroller fastScroller;
	@Bind(R.id.tv_header_view)
	protected TextView tvHeaderView;
	protected String bookId;
    private RecommendBook recommendBook;
    private CatalogRecyclerViewMenuAdapter catalogRecyclerViewMenuAdapter;

	public int getLayoutResId() {
		return R.layout.fragment_catalog;
	}

	public void configViews() {
		// list
		recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
		recyclerView.setHasFixedSize(true);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		recyclerView.addItemDecoration(new ListViewDecoration(UIHelper.dip2px(mContext, 15), UIHelper.dip2px(mContext, 15)));
		recyclerView.addOnScrollListener(onScrollListener);
		catalogRecyclerViewMenuAdapter = new CatalogRecyclerViewMenuAdapter(mContext);
		catalogRecyclerViewMenuAdapter.setOnItemClickListener(this);
		recyclerView.setAdapter(catalogRecyclerViewMenuAdapter);

		fastScroller.setRecyclerView(recyclerView);
		fastScroller.setViewProvider(new CatalogScrollerViewProvider());

		// The chapter is set here before any chapters are loaded. initData sets it again after
		// loading, and that call returns the chapter's position.
		catalogRecyclerViewMenuAdapter.setBookId(bookId);
		catalogRecyclerViewMenuAdapter.setChapterId(SettingManager.getInstance().getChapter(bookId));
	}

	public void initData() {
		BookChapters bookChapters = CacheManager.getInstance().getBookChapters(mContext, bookId);
		// With no cached chapters the adapter keeps its current list, and the scroll below still
		// runs.
		if(bookChapters != null)
			catalogRecyclerViewMenuAdapter.setChaptersList(bookChapters.getChapters());
		int position = catalogRecyclerViewMenuAdapter.setChapterId(SettingManager.getInstance().getChapter(bookId));
		// Scrolling five rows above the current chapter shows it below the top rather than at the
		// top. For example, position 12 scrolls to 7, while positions 0 to 5 are used unchanged.
		if(position > 5)
			position = position - 5;
		recyclerView.scrollToPosition(position);
	}

	public void bindEvent() {

	}

	private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
		@Override
		public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
			super.onScrolled(recyclerView, dx, dy);
			// The row under the header's horizontal middle, 5 pixels below the list top, supplies
			// the header text through its content description.
			View stickyInfoView = recyclerView.findChildViewUnder(tvHeaderView.getMeasuredWidth() / 2, 5);
			if (stickyInfoView != null && stickyInfoView.getContentDescription() != null) {
				tvHeaderView.setText(String.valueOf(stickyInfoView.getContentDescription()));
			}
			// The row just below the header's bottom edge decides the header's vertical offset
			// through its tag.
			View transInfoView = recyclerView.findChildViewUnder(tvHeaderView.getMeasuredWidth() / 2, tvHeaderView
					.getMeasuredHeight() + 1);
			if (transInfoView != null && transInfoView.getTag() != null) {
				// the item's tag holds its sticky-header status
				int transViewStatus = (int) transInfoView.getTag();
				// For a row marked HAS_STICKY_VIEW whose top is still below the list top, the
				// header is moved up by the overlap. For example, a header height of 40 with a row
				// top of 25 gives dealtY -15. When that row's top is 0 or less the offset resets,
				// and a row marked NONE_STICKY_VIEW always resets it.
				int dealtY = transInfoView.getTop() - tvHeaderView.getMeasuredHeight();
				if (transViewStatus == CatalogRecyclerViewMenuAdapter.HAS_STICKY_VIEW) {
					if (transInfoView.getTop() > 0) {
						tvHeaderView.setTranslationY(dealtY);
					} else {
						tvHeaderView.setTranslationY(0);
					}
				} else if (transViewStatus == CatalogRecyclerViewMenuAdapter.NONE_STICKY_VIEW) {
					tvHeaderView.setTranslationY(0);
				}
			}
		}
	};

	@Override
	public void onRefresh() {

	}

	@Override
	public void onItemClick(int position) {
		Chapters chapters = catalogRecyclerViewMenuAdapter.getItem(position);
		if (chapters != null) {
			// The chosen chapter is saved for bookId before the reader is touched.
			SettingManager.getInstance().setChapter(bookId, chapters.getId());
			// An open reader for the same book jumps to the chapter, and for another book it is
			// switched to recommendBook. finishAllActivity follows in both cases.
			if (ReadActivity.getInstance() != null) {
				if (ReadActivity.getInstance().getBookId().equals(bookId)) {
					ReadActivity.getInstance().jumpToChapter(chapters.getId());
				} else {
					ReadActivity.getInstance().setRecommendBook(recommendBook, null);
				}
				ReadActivity.getInstance().finishAllActivity();
			} else {
				// Otherwise a new reader starts with recommendBook under the RecommendBooksBean
				// extra, using FLAG_ACTIVITY_REORDER_TO_FRONT.
				Intent intent = new Intent(getContext(), ReadActivity.class);
				intent.putExtra("RecommendBooksBean", recommendBook);
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(intent);
			}
		}
	}

	/**
	 * Call this before configViews and initData, since both of them read bookId.
	 */
	public void setBookId(String bookId, RecommendBook recommendBook){
		this.bookId = bookId;
        this.recommendBook = recommendBook;
	}

	/**
	 * Does nothing until configViews has created the adapter. After that, the adapter applies the
	 * order chosen by isReverse.
	 */
	public void compareSort(boolean isReverse) {
		if(catalogRecyclerViewMenuAdapter != null)
			catalogRecyclerViewMenuAdapter.compareSort(isReverse);
	}
}
