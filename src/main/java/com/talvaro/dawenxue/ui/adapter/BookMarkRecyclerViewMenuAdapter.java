/*
 * Shows bookmarks in a swipe-menu list, newest first, and reports row taps by adapter position.
 * setBookMarkList reverses the caller's list and copies it into the adapter's own list. getItem,
 * removeItem and getItemCount all work on that copy. The click listener is handed to each holder
 * when the holder is created, so setOnItemClickListener has to be called before rows are built.
 */
package com.talvaro.dawenxue.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvaro.dawenxue.R;
import com.talvaro.dawenxue.bean.support.BookMark;
import com.talvaro.dawenxue.ui.listener.OnItemClickListener;
import com.talvaro.dawenxue.utils.FormatUtils;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BookMarkRecyclerViewMenuAdapter extends SwipeMenuAdapter<BookMarkRecyclerViewMenuAdapter.DefaultViewHolder> {
    public static final int HAS_STICKY_VIEW = 2;
    public static final int NONE_STICKY_VIEW = 3;
    public static final int FIRST_STICKY_VIEW = 1;

    private OnItemClickListener mOnItemClickListener;
    private Context mContext;

    /**
     * Stays null until the first setBookMarkList. Until then getItemCount reports 0 and getItem
     * returns null.
     */
    private List<BookMark> bookMarkList;

    public BookMarkRecyclerViewMenuAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * Replaces the whole list. A null or empty argument just clears it.
     */
    public void setBookMarkList(List<BookMark> bookMarkList) {
        if (this.bookMarkList == null) {
            this.bookMarkList = new ArrayList<>();
        }
        this.bookMarkList.clear();
        if (bookMarkList != null && bookMarkList.size() > 0) {
            // Reverses the passed list in place, so the caller's list is also reordered. For
            // example, [a, b, c] is shown as c, b, a, and the caller now holds [c, b, a].
            Collections.reverse(bookMarkList);
            this.bookMarkList.addAll(bookMarkList);
        }
        notifyDataSetChanged();
    }

    public BookMark getItem(int position) {
        // Returns null rather than throwing when the position is at or past the end.
        return bookMarkList != null && bookMarkList.size() > position ? bookMarkList.get(position) : null;
    }

    public List<BookMark> getBookMarkList() {
        return bookMarkList;
    }

    public void removeItem(int position) {
        if (bookMarkList != null && bookMarkList.size() > position) {
            bookMarkList.remove(position);
            // Notifies only the removed slot so the list can animate the removal. The other rows
            // shift their positions without being rebound.
            notifyItemRemoved(position);
        }
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bookmark_recycler_view, parent, false);
    }

    @Override
    public DefaultViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        DefaultViewHolder viewHolder = new DefaultViewHolder(realContentView);
        // The listener is copied into each new holder, so a listener set after holders exist does
        // not reach them.
        viewHolder.mOnItemClickListener = this.mOnItemClickListener;
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return bookMarkList == null ? 0 : bookMarkList.size();
    }

    @Override
    public void onBindViewHolder(DefaultViewHolder holder, int position) {
        BookMark bookMark = bookMarkList.get(position);
        holder.setTvChapter(bookMark.getTitle());
        holder.setTvDesc(bookMark.getDesc().replaceAll("　", "").replaceAll(" ", "").replaceAll("\n", ""));
        holder.setTvTime(FormatUtils.getDescriptionTimeFromDate(bookMark.getCreateTime()));
        // The header view is hidden on every bind.
        holder.getTvHeaderView().setVisibility(View.GONE);
        // The bookmark's type is stored as the row's content description.
        holder.itemView.setContentDescription(bookMark.getType());
    }

    static class DefaultViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        OnItemClickListener mOnItemClickListener;
        TextView tvHeaderView;
        RelativeLayout relativeLayout;
        TextView tvChapter;
        TextView tvDesc;
        TextView tvTime;

        public DefaultViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            tvHeaderView = (TextView) itemView.findViewById(R.id.tv_header_view);
            relativeLayout = (RelativeLayout) itemView.findViewById(R.id.rl_content);
            tvChapter = (TextView) itemView.findViewById(R.id.tvChapter);
            tvDesc = (TextView) itemView.findViewById(R.id.tvDesc);
            tvTime = (TextView) itemView.findViewById(R.id.tvTime);
        }

        public TextView getTvHeaderView() {
            return tvHeaderView;
        }

        public void setTvHeaderView(String value) {
            this.tvHeaderView.setText(value);
        }

        public void setTvChapter(String value) {
            tvChapter.setText(value);
        }

        public void setTvDesc(String value) {
            tvDesc.setText(value);
        }

        public void setTvTime(String value) {
            tvTime.setText(value);
        }

        @Override
        public void onClick(View v) {
            // Reports getAdapterPosition(), so the index given to the listener reflects removals
            // made after the row was bound.
            if (mOnItemClickListener != null)
                mOnItemClickListener.onItemClick(getAdapterPosition());
        }
    }
}
