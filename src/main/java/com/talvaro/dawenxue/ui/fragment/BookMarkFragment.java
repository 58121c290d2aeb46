/*
 * Shows the stored bookmarks of one book in a swipe-menu list and lets the user jump to or delete
 * them. setBookId stores the book id and book object. configViews builds the adapter and the swipe
 * menu, and initData then fills that adapter from SettingManager, so configViews must run before
 * initData and setBookId before initData. Tapping a row saves the bookmark as reading progress,
 * then either moves an open reader or starts a new one. The swipe delete button asks for
 * confirmation, removes the bookmark from storage and from the list, and posts an event so the
 * reader can update its bookmark state.
 */
package com.talvaro.dawenxue.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.talvaro.dawenxue.R;
import com.talvaro.dawenxue.base.BaseFragment;
import com.talvaro.dawenxue.base.MessageEvent;
import com.talvaro.dawenxue.bean.RecommendBook;
import com.talvaro.dawenxue.bean.support.BookMark;
import com.talvaro.dawenxue.manager.DialogManager;
import com.talvaro.dawenxue.manager.SettingManager;
import com.talvaro.dawenxue.ui.activity.ReadActivity;
import com.talvaro.dawenxue.ui.adapter.BookMarkRecyclerViewMenuAdapter;
import com.talvaro.dawenxue.ui.listener.OnDialogButtonClickListener;
import com.talvaro.dawenxue.ui.listener.OnItemClickListener;
import com.talvaro.dawenxue.utils.UIHelper;
import com.talvaro.dawenxue.view.recyclerview.ListViewDecoration;
import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import org.greenrobot.eventbus.EventBus;

public class BookMarkFragment extends BaseFragment implements OnItemClickListener {

	@Bind(R.id.recycler_view)
	protected SwipeMenuRecyclerView recyclerView;
	@Bind(R.id.tv_header_view)
	protected TextView tvHeaderView;
	@Bind(R.id.bookmark_empty_view)
	protected LinearLayout bookmarkEmptyView;

	/**
	 * Id of the book whose bookmarks are listed. initData, the row click and the delete
	 * confirmation all read it, and it is null until setBookId runs.
	 */
	protected String bookId;
	private BookMarkRecyclerViewMenuAdapter bookMarkRecyclerViewMenuAdapter;
    /**
     * Book handed to the reader when it has to open this book. When it is null, a tap can save
     * progress without opening anything.
     */
    private RecommendBook recommendBook;

    public int getLayoutResId() {
		return R.layout.fragment_bookmark;
	}

	/**
	 * Sets up the list with a linear layout, a decoration built from two 15dp pixel values, the
	 * swipe menu creator and its click listener, and the adapter with this fragment as row
	 * listener. It must run before initData, which fills this adapter.
	 */
	public void configViews() {
		// list
		recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
		recyclerView.setHasFixedSize(true);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		recyclerView.addItemDecoration(new ListViewDecoration(UIHelper.dip2px(mContext, 15), UIHelper.dip2px(mContext, 15)));
		recyclerView.setSwipeMenuCreator(swipeMenuCreator);
		recyclerView.setSwipeMenuItemClickListener(menuItemClickListener);
		bookMarkRecyclerViewMenuAdapter = new BookMarkRecyclerViewMenuAdapter(mContext);
		bookMarkRecyclerViewMenuAdapter.setOnItemClickListener(this);
		recyclerView.setAdapter(bookMarkRecyclerViewMenuAdapter);
	}

	public void initData() {
		// Replaces the adapter's contents with the bookmarks SettingManager returns for bookId.
		bookMarkRecyclerViewMenuAdapter.setBookMarkList(SettingManager.getInstance().getBookMarks(bookId));

        tvHeaderView.setVisibility(View.VISIBLE);
		tvHeaderView.setText(mContext.getString(R.string.text_reader_bookmark));

		// The views start in the non-empty state and switch to the empty state only when the
		// adapter holds no rows. Because of this, a repeated call clears an earlier empty state.
		bookmarkEmptyView.setVisibility(View.GONE);
		if (bookMarkRecyclerViewMenuAdapter.getItemCount()<=0) {
			tvHeaderView.setVisibility(View.GONE);
            bookmarkEmptyView.setVisibility(View.VISIBLE);
        }
	}

	public void bindEvent() {

	}

	private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
		@Override
		public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
			super.onScrolled(recyclerView, dx, dy);
			View stickyInfoView = recyclerView.findChildViewUnder(tvHeaderView.getMeasuredWidth() / 2, 5);
			if (stickyInfoView != null && stickyInfoView.getContentDescription() != null) {
				tvHeaderView.setText(String.valueOf(stickyInfoView.getContentDescription()));
			}
			View transInfoView = recyclerView.findChildViewUnder(tvHeaderView.getMeasuredWidth() / 2, tvHeaderView
					.getMeasuredHeight() + 1);
			if (transInfoView != null && transInfoView.getTag() != null) {
				// the item's tag holds its sticky-header status
				int transViewStatus = (int) transInfoView.getTag();
				int dealtY = transInfoView.getTop() - tvHeaderView.getMeasuredHeight();
				if (transViewStatus == BookMarkRecyclerViewMenuAdapter.HAS_STICKY_VIEW) {
					if (transInfoView.getTop() > 0) {
						tvHeaderView.setTranslationY(dealtY);
					} else {
						tvHeaderView.setTranslationY(0);
					}
				} else if (transViewStatus == BookMarkRecyclerViewMenuAdapter.NONE_STICKY_VIEW) {
					tvHeaderView.setTranslationY(0);
				}
			}
		}
	};

	@Override
	public void onItemClick(int position) {
		// A null item leaves everything as it was.
		BookMark bookMark = bookMarkRecyclerViewMenuAdapter.getItem(position);
		if (bookMark!=null) {
			// Progress is saved first: the bookmark's chapter and its start and end positions for
			// bookId, together with the current getIsCn value. It therefore stays stored even when
			// a later branch returns early or opens nothing.
			SettingManager.getInstance().saveReadProgress(bookId, bookMark.getChapter(), bookMark.getStartPos(), bookMark.getEndPos(), SettingManager.getInstance().getIsCn());
			// An existing reader is reused. For the same book it moves straight to the bookmark.
			// For another book it is switched to recommendBook, and finishAllActivity follows in
			// both cases.
			if (ReadActivity.getInstance() != null) {
				if (ReadActivity.getInstance().getBookId().equals(bookId)) {
					ReadActivity.getInstance().setPosition(bookMark);
				} else {
					// Without a book object the reader cannot be switched, so the tap stops here
					// with only the progress saved, and finishAllActivity is not called.
					if (recommendBook == null) {
						return;
					}
					ReadActivity.getInstance().setRecommendBook(recommendBook, null);
				}
				ReadActivity.getInstance().finishAllActivity();
			} else {
				// With no reader instance, a new ReadActivity starts only when recommendBook is
				// known. The book is passed under the RecommendBooksBean extra.
				if (recommendBook != null) {
					Intent intent = new Intent(getContext(), ReadActivity.class);
					intent.putExtra("RecommendBooksBean", recommendBook);
					intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					startActivity(intent);
				}
			}
		}
	}

	/**
	 * Call this before initData, because bookId chooses which bookmarks load. recommendBook may be
	 * null.
	 */
	public void setBookId(String bookId, RecommendBook recommendBook){
		this.bookId = bookId;
        this.recommendBook = recommendBook;
	}

	boolean isCreateMenu = true;
	/**
	 * MenuItem.
	 */
	private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {

		@Override
		public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
			// Each row gets one delete item on its right side. It is as wide as the spacing_dp_70
			// dimension in pixels and as tall as the row.
			int width = getResources().getDimensionPixelSize(R.dimen.spacing_dp_70);
			int height = ViewGroup.LayoutParams.MATCH_PARENT;

			// 创建菜单：
			SwipeMenuItem deleteItem = new SwipeMenuItem(mContext).setBackgroundDrawable(R.drawable.selector_f25449)
					.setImage(R.mipmap.icon_delt)
					.setText(isCreateMenu ? R.string.delete : R.string.text_bookmark_delete).setTextSize(13)
					.setTextColor(Color.WHITE).setWidth(width).setHeight(height);
			swipeRightMenu.addMenuItem(deleteItem);// 在Item右侧添加一个菜单。

			isCreateMenu = true;
		}
	};

	private OnSwipeMenuItemClickListener menuItemClickListener = new OnSwipeMenuItemClickListener() {
		@Override
		public void onItemClick(Closeable closeable, final int adapterPosition, int menuPosition, int direction) {
			// 先关闭菜单
			closeable.smoothCloseMenu();

			// The delete happens only after the dialog is confirmed. Cancelling leaves both
			// storage and the list unchanged.
			DialogManager.getInstance().initDialog(mContext, getString(R.string.text_bookmark_delete_tips), getString(R.string.text_bookmark_bnt_del), new OnDialogButtonClickListener() {
				@Override
				public void onDialogCancelClick() {

				}

				@Override
				public void onDialogConfirmClick() {
					// The bookmark is read from the adapter before removeItem runs. After removal,
					// adapterPosition would point at the next row or past the end.
					SettingManager.getInstance().removeBookMark(bookId, bookMarkRecyclerViewMenuAdapter.getItem(adapterPosition));
					bookMarkRecyclerViewMenuAdapter.removeItem(adapterPosition);

					// 通知阅读界面同步书签状态
					EventBus.getDefault().post(new MessageEvent("ReaderViewBookMark"));

					// Deleting the last row switches to the empty state, just as initData does for
					// an empty load.
					if (bookMarkRecyclerViewMenuAdapter.getItemCount() <= 0) {
                        tvHeaderView.setVisibility(View.GONE);
                        bookmarkEmptyView.setVisibility(View.VISIBLE);
                    }
				}
			}).show();
		}
	};
}
