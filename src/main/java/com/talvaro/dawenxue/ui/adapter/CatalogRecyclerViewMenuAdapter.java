/*
 * Shows a book's chapter catalogue in a swipe-menu RecyclerView, grouping chapters under volume
 * headers and highlighting the current chapter. setChaptersList copies the chapters into the
 * adapter's own list, and compareSort reorders that list in place. setChapterId stores the
 * highlighted id and also returns its index, so a caller can scroll there. onBindViewHolder shows
 * a header on each row that starts a new volume and tags the row with one of the sticky constants.
 * Row clicks reach the OnItemClickListener through DefaultViewHolder.
 */
package com.talvaro.dawenxue.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvaro.dawenxue.R;
import com.talvaro.dawenxue.bean.Chapters;
import com.talvaro.dawenxue.ui.listener.OnItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CatalogRecyclerViewMenuAdapter extends
        SwipeMenuAdapter<CatalogRecyclerViewMenuAdapter.DefaultViewHolder> {

    private Context mContext;
    /**
     * Row tags written in onBindViewHolder: the first row of the list, a later row that begins a
     * new volume, and a row in the same volume as the one before it.
     */
    public static final int FIRST_STICKY_VIEW = 1;
    public static final int HAS_STICKY_VIEW = 2;
    public static final int NONE_STICKY_VIEW = 3;

    /**
     * The adapter's own copy of the chapters. It stays null until setChaptersList is first called,
     * and getItemCount reports 0 until then.
     */
    private List<Chapters> chaptersList;
    protected int chapterId;
    protected String bookId;
    private OnItemClickListener mOnItemClickListener;

    public CatalogRecyclerViewMenuAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setChaptersList(List<Chapters> chaptersList) {
        if(this.chaptersList ==null){
            this.chaptersList = new ArrayList<>();
        }
        // A null or empty argument keeps the previous chapters, yet the list is still refreshed.
        if(chaptersList !=null && chaptersList.size()>0){
            this.chaptersList.clear();
            this.chaptersList.addAll(chaptersList);
        }
        notifyDataSetChanged();
    }

    public Chapters getItem(int position) {
        // Returns null for a position at or past the end instead of throwing.
        return chaptersList != null && chaptersList.size() > position ? chaptersList.get(position) : null;
    }

    public List<Chapters> getChaptersList() {
        return this.chaptersList;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    /**
     * Does not notify the adapter, so the highlight colour changes only when rows are next bound.
     * For ids 10, 11, 12, passing 12 returns 2; an unknown id returns 0, the same as a match on
     * the first chapter.
     */
    public int setChapterId(int chapterId) {
        this.chapterId = chapterId;
        if(chaptersList !=null && chaptersList.size()>0){
            for(int i=0;i<chaptersList.size();i++){
                if(chapterId == chaptersList.get(i).getId()){
                    return i;
                }
            }
        }
        return 0;
    }

    /** isReverse true降序false升序 */
    public void compareSort(final boolean isReverse) {
        if(chaptersList !=null && chaptersList.size()>0){
            // Sorts the adapter's own list in place by getOrders, so after the refresh both
            // positions and volume headers follow the new order.
            Collections.sort(chaptersList, new Comparator<Chapters>() {
                @Override
                public int compare(Chapters chapter1, Chapters chapter2) {
                    Integer id1 = chapter1.getOrders();
                    Integer id2 = chapter2.getOrders();
                    // Swapping the operands reverses the order: orders 1, 2, 3 become 3, 2, 1.
                    return isReverse ? id2.compareTo(id1):id1.compareTo(id2);
                }
            });
            notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        return LayoutInflater.from(parent.getContext()).
                inflate(R.layout.item_catalog_recycler_view, parent, false);
    }

    @Override
    public DefaultViewHolder onCompatCreateViewHolder(View realContentView,
                                                      int viewType) {
        DefaultViewHolder viewHolder = new DefaultViewHolder(realContentView);
        // The listener is copied when the holder is made, so setOnItemClickListener must be called
        // before rows are created; holders made earlier keep the old value.
        viewHolder.mOnItemClickListener = mOnItemClickListener;
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(DefaultViewHolder holder, int position) {
        Chapters chapters = chaptersList.get(position);
        holder.setTvCatalogTitle(chapters.getTitle());
        holder.setTvCatalogType("");
        // Compared against the id last given to setChapterId; the default 0 highlights a chapter
        // only if one has id 0.
        if(chapterId ==  chapters.getId()){
            holder.setTvCatalogTitleColor(mContext.getResources().getColor(R.color.color_29ada3));
        }else{
            holder.setTvCatalogTitleColor(mContext.getResources().getColor(R.color.color_424242));
        }
        if (position == 0) {
            holder.getTvHeaderView().setVisibility(View.VISIBLE);
            holder.setTvHeaderView(chapters.getVolumeTitle());
            holder.itemView.setTag(FIRST_STICKY_VIEW);
        } else {
            // TextUtils.equals treats two null titles as equal, so a run of untitled chapters gets
            // no header between them.
            if (!TextUtils.equals(chapters.getVolumeTitle(), chaptersList.get(position - 1).getVolumeTitle())) {
                holder.getTvHeaderView().setVisibility(View.VISIBLE);
                holder.setTvHeaderView(chapters.getVolumeTitle());
                holder.itemView.setTag(HAS_STICKY_VIEW);
            } else {
                holder.getTvHeaderView().setVisibility(View.GONE);
                holder.itemView.setTag(NONE_STICKY_VIEW);
            }
        }
        // Each row carries its volume title as its content description, whether or not its header
        // is visible.
        holder.itemView.setContentDescription(chapters.getVolumeTitle());
    }

    @Override
    public int getItemCount() {
        return chaptersList == null ? 0 : chaptersList.size();
    }

    static class DefaultViewHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener {

        TextView tvHeaderView;
        RelativeLayout relativeLayout;
        TextView tvCatalogTitle;
        TextView tvCatalogType;
        OnItemClickListener mOnItemClickListener;

        public DefaultViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            tvHeaderView = (TextView) itemView.findViewById(R.id.tv_header_view);
            relativeLayout = (RelativeLayout) itemView.findViewById(R.id.rl_content);
            tvCatalogTitle = (TextView) itemView.findViewById(R.id.tvCatalogTitle);
            tvCatalogType = (TextView) itemView.findViewById(R.id.tvCatalogType);
        }

        public TextView getTvHeaderView() {
            return tvHeaderView;
        }

        public void setTvHeaderView(String value) {
            tvHeaderView.setText(value);
        }

        public void setTvCatalogTitle(String value) {
            tvCatalogTitle.setText(value);
        }

        public void setTvCatalogTitleColor(int colorId) {
            tvCatalogTitle.setTextColor(colorId);
        }

        public void setTvCatalogType(String value) {
            tvCatalogType.setText(value);
        }

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                // Uses the position at click time, so after compareSort a click still maps to the
                // chapter now shown in that row.
                mOnItemClickListener.onItemClick(getAdapterPosition());
            }
        }
    }
}
