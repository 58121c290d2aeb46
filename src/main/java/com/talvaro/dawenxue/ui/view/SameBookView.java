/*
 * Shows related books three at a time in a grid, with a refresh button that rotates and then moves
 * to the next group of three, wrapping back to the first. setSameBookList stores the list and the
 * activity and shows the first group. The adapter measures its rows with that activity, and a tap
 * on a book opens BookDetailActivity with the book's id. Paging state lives in samebookIndex,
 * which advances on every call to setSameBookData.
 */
package com.talvaro.dawenxue.ui.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talvaro.dawenxue.R;
import com.talvaro.dawenxue.base.BaseActivity;
import com.talvaro.dawenxue.bean.SameBook;
import com.talvaro.dawenxue.ui.activity.BookDetailActivity;
import com.talvaro.dawenxue.ui.listener.OnItemClickListener;
import com.talvaro.dawenxue.utils.FormatUtils;
import com.talvaro.dawenxue.utils.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class SameBookView extends RelativeLayout implements OnItemClickListener {

    private Context context;
    private SameBookGridViewAdapter adapter;
    private BaseActivity activity;

    private List<SameBook> sameBookList = new ArrayList<>();
    /**
     * One-based number of the group shown now. It is 0 before the first call to setSameBookData,
     * which increments it before use.
     */
    private int samebookIndex = 0;
    private ImageView ivRefresh;

    public SameBookView(Context context) {
        super(context);
        init(context);
    }

    public SameBookView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SameBookView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_same_book, this);
        GridView gridView = (GridView) findViewById(R.id.gridView);
        adapter = new SameBookGridViewAdapter(context);
        adapter.setOnItemClickListener(this);
        gridView.setAdapter(adapter);
        gridView.setFocusable(false);
        ivRefresh = (ImageView) findViewById(R.id.ivRefresh);
        // The data swap is delayed by 700 ms, the same length as the rotation, so the new group
        // appears when the spin ends.
        ivRefresh.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                rotateAnim(v, 0f);
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setSameBookData();
                    }
                }, 700);
            }
        });
    }


    /**
     * Spins the view one full turn about its centre. fillAfter keeps the final angle, which equals
     * the start angle, once the spin ends.
     */
    public void rotateAnim(View view, float fromDegrees) {
        if (view != null) {
            Animation rotateAnimation = new RotateAnimation(fromDegrees, fromDegrees + 360,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);

            rotateAnimation.setFillAfter(true);
            rotateAnimation.setDuration(700);
            rotateAnimation.setInterpolator(new AccelerateInterpolator());
            view.startAnimation(rotateAnimation);
        }
    }

    public void setSameBookList(List<SameBook> sameBookList, BaseActivity activity) {
        // Null or empty input is ignored and the previous list stays. A valid list restarts paging
        // from the first group.
        if (sameBookList == null || sameBookList.size() <= 0) return;
        this.sameBookList = sameBookList;
        this.activity = activity;
        samebookIndex = 0;
        setSameBookData();
    }

    public void setSameBookData() {
        if (sameBookList == null || sameBookList.size() <= 0) return;

        // When every book fits in one group, the refresh button is hidden.
        if (sameBookList.size() <= 3) {
            ivRefresh.setVisibility(GONE);
        } else {
            ivRefresh.setVisibility(VISIBLE);
        }
        // Advances one group and wraps when the start index runs past the end. For example, with 7
        // books the groups are 0–3, 3–6 and 6–7. The next call makes the index 4, and since 7 <=
        // (4-1)*3 = 9, it wraps to 1.
        samebookIndex++;
        if ((sameBookList.size()) <= ((samebookIndex - 1) * 3)) samebookIndex = 1;
        int lastPosition = samebookIndex * 3 > sameBookList.size() ? sameBookList.size() : samebookIndex * 3;
        // subList is a view backed by sameBookList, not a copy.
        List<SameBook> list = sameBookList.subList((samebookIndex - 1) * 3, lastPosition);
        adapter.setSameBookList(list);

    }

    @Override
    public void onItemClick(int bookId) {
        if (activity != null) {
            Bundle bundle = new Bundle();
            bundle.putString("BookId", bookId + "");
            activity.baseStartActivity(BookDetailActivity.class, bundle, false);
        }
    }

    public class SameBookGridViewAdapter extends BaseAdapter {

        private Context mContext;

        private List<SameBook> bookList = new ArrayList<>();

        private OnItemClickListener onItemClickListener;

        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        public SameBookGridViewAdapter(Context context) {
            mContext = context;
        }

        /**
         * Notifies through the outer adapter field, which holds this same instance.
         */
        public void setSameBookList(List<SameBook> sameBookList) {
            bookList = sameBookList;
            adapter.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return bookList == null ? 0 : bookList.size();
        }

        @Override
        public Object getItem(int position) {
            return bookList == null ? null : bookList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_same_book_grid_view, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.llItemLayout = (LinearLayout) convertView.findViewById(R.id.llItemLayout);
                viewHolder.ivBookIcon = (ImageView) convertView.findViewById(R.id.ivBookIcon);
                viewHolder.tvBookTitle = (TextView) convertView.findViewById(R.id.tvBookTitle);
                viewHolder.tvReaderCount = (TextView) convertView.findViewById(R.id.tvReaderCount);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            final SameBook book = bookList == null ? null : bookList.get(position);

            if (book != null) {
                Glide.with(mContext).load("http://images.novelsite.example/" + book.getCover()).placeholder(R.mipmap.lc_book_image).into(viewHolder.ivBookIcon);
                // Titles of up to 6 characters get a 19 dp title row and a 38 dp count row. Longer
                // titles get 38 dp and 19 dp. Either way the two rows total 57 dp, so all cells
                // stay the same height.
                viewHolder.tvBookTitle.setText(book != null && book.getBooktitle() != null ? book.getBooktitle() : "");

                LinearLayout.LayoutParams titleParams = (LinearLayout.LayoutParams) viewHolder.tvBookTitle.getLayoutParams();
                titleParams.height = UIHelper.dip2px(activity, viewHolder.tvBookTitle.getText().toString().length() <= 6 ? 19 : 38);
                viewHolder.tvBookTitle.postInvalidate();

                String hit = mContext.getString(R.string.text_reader_person_count, FormatUtils.formatWordCount(book.getHit()) );
                viewHolder.tvReaderCount.setText(hit);

                LinearLayout.LayoutParams countParams = (LinearLayout.LayoutParams) viewHolder.tvReaderCount.getLayoutParams();
                countParams.height = UIHelper.dip2px(activity, viewHolder.tvBookTitle.getText().toString().length() <= 6 ? 38 : 19);
                viewHolder.tvReaderCount.postInvalidate();
            }

            // The listener is set again on every bind, so a recycled cell opens the book it shows
            // now. A cell with no book ignores taps.
            viewHolder.llItemLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null && book != null) {
                        onItemClickListener.onItemClick(book.getId());
                    }
                }
            });
            return convertView;
        }

        class ViewHolder {
            LinearLayout llItemLayout;
            ImageView ivBookIcon;
            TextView tvBookTitle, tvReaderCount;
        }
    }
}
