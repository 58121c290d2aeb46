/*
 * Shows bookshelf books as cover tiles. It can enter a selection mode for batch management, and in
 * that mode selected tiles can be deleted from local collections. Selection is kept in a
 * SparseBooleanArray keyed by adapter position, and changes notify only the rows whose state
 * changed. An empty type means normal mode: selection markers are hidden and getItemCount adds one
 * slot beyond the books. Each bound tile works out a read percentage from chapter counts and shows
 * an update dot when the last update is newer than the touch time.
 */
package com.talvaro.dawenxue.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvaro.dawenxue.R;
import com.talvaro.dawenxue.bean.RecommendBook;
import com.talvaro.dawenxue.manager.CollectionsManager;
import com.talvaro.dawenxue.utils.AppUtils;
import com.talvaro.dawenxue.utils.FormatUtils;
import com.talvaro.dawenxue.utils.NetworkUtils;
import com.talvaro.dawenxue.view.recyclerview.adapter.BaseViewHolder;
import com.talvaro.dawenxue.view.recyclerview.adapter.RecyclerArrayAdapter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class BookShelfCoverAdapter extends RecyclerArrayAdapter<RecommendBook> {


    /**
     * Empty or null means normal display. Any other value turns on the selection markers and the
     * plain item count.
     */
    private String type;
    /**
     * Holds a key only while its position is selected, so its size is the selected count.
     */
    private SparseBooleanArray selectedItems = new SparseBooleanArray();

    public BookShelfCoverAdapter(Context context) {
        super(context);
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isSelected(int pos) {
        return getSelectedItems().contains(pos);
    }

    public void switchSelectedState(int pos) {
        // Toggles the selection: a selected position is removed, and any other position is added
        // as true.
        if (this.selectedItems.get(pos, false)) {
            this.selectedItems.delete(pos);
        } else {
            this.selectedItems.put(pos, true);
        }
        notifyItemChanged(pos);
    }

    public void clearSelectedState() {
        // The selected positions are read before clearing so that each of those rows can be
        // redrawn. For example, a selection of {2, 5} refreshes rows 2 and 5 only.
        List<Integer> selection = getSelectedItems();
        this.selectedItems.clear();
        for (Integer i : selection) {
            notifyItemChanged(i);
        }
    }

    /**
     * Recommended books ("1") are added to the recommend_delete_list collection. Other books are
     * removed by id from book_shelf_list when bookcase is "0", and from read_record_list for any
     * other value. Each book is then removed from the adapter.
     */
    public void deleteSelectedItem(String bookcase) {
        List<RecommendBook> selectItems = getSelectedItem();
        // The selection is cleared before removal so that no position keys remain pointing at rows
        // that have shifted.
        this.selectedItems.clear();
        for (RecommendBook i : selectItems) {
            if ("1".equals(i.getIsRecommend())) {
                CollectionsManager.getInstance().add(i, "recommend_delete_list");
            } else {
                if ("0".equals(bookcase))
                    CollectionsManager.getInstance().remove(i.getId(), "book_shelf_list");
                else
                    CollectionsManager.getInstance().remove(i.getId(), "read_record_list");
            }
            remove(i);
        }
    }

    public List<RecommendBook> getSelectedItem() {
        List<Integer> selection = getSelectedItems();
        List<RecommendBook> selectItems = new ArrayList<>();
        for (Integer i : selection) {
            // Positions come out of getSelectedItems in ascending key order, so the books are
            // returned in list order.
            selectItems.add(mObjects.get(i));
        }
        return selectItems;
    }

    public void selectAllItems() {
        // Clearing first redraws the previously selected rows, and then every position from 0 to
        // getItemCount() - 1 is marked selected.
        clearSelectedState();
        for (int i = 0; i < getItemCount(); i++) {
            selectedItems.put(i, true);
            notifyItemChanged(i);
        }
    }

    public int getSelectedItemCount() {
        return this.selectedItems.size();
    }

    public List<Integer> getSelectedItems() {
        List<Integer> items = new ArrayList<>(this.selectedItems.size());
        for (int i = 0; i < this.selectedItems.size(); i++) {
            items.add(this.selectedItems.keyAt(i));
        }
        return items;
    }


    @Override
    public int getItemCount() {
        if (TextUtils.isEmpty(type)) {
            // In normal mode a non-null list counts one extra slot; for example, 4 books give a
            // count of 5. With a null list the count is 1 when the network is available and 0
            // otherwise.
            return mObjects != null ? mObjects.size() + 1 : NetworkUtils.isAvailable(AppUtils.getAppContext()) ? 1 : 0;
        } else {
            return super.getItemCount();
        }
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<RecommendBook>(parent, R.layout.item_bookshelf_cover_list) {

            @Override
            public void setData(final RecommendBook item, int position) {
                super.setData(item, position);
                // A null item is drawn as the placeholder cover with its own content description,
                // and all book labels and markers are hidden.
                if (item == null) {
                    holder.setImageResource(R.id.cover_iv, R.mipmap.iocn_tjsb);
                    holder.getView(R.id.cover_iv).setContentDescription("去书城看看");
                    holder.setVisible(R.id.read_tag_tv, View.GONE);
                    holder.setVisible(R.id.book_name_tv, View.GONE);
                    holder.setVisible(R.id.update_point_iv, View.GONE);
                    holder.setVisible(R.id.recommend_iv, View.GONE);
                    holder.setVisible(R.id.top_iv, View.GONE);
                } else {
                    if (TextUtils.isEmpty(type)) {
                        holder.setVisible(R.id.select_book_iv, View.GONE);
                        holder.setVisible(R.id.select_bg_iv, View.GONE);
                    } else {
                        holder.setVisible(R.id.select_book_iv, View.VISIBLE);
                        holder.setVisible(R.id.select_bg_iv, View.VISIBLE);
                        // The check icon follows the selection state for this exact position, so
                        // switchSelectedState's notifyItemChanged is enough to redraw it.
                        if (isSelected(position)) {
                            holder.setImageResource(R.id.select_book_iv, R.mipmap.icon_sj_plgl_xz);
                        } else {
                            holder.setImageResource(R.id.select_book_iv, R.mipmap.wgx_icon);
                        }
                    }
                    // 是否推荐
                    if ("1".equals(item.getIsRecommend())) {
                        holder.setVisible(R.id.recommend_iv, View.VISIBLE);
                    } else {
                        holder.setVisible(R.id.recommend_iv, View.GONE);
                    }
                    // 是否置顶
                    if (item.isTop()) {
                        holder.setVisible(R.id.top_iv, View.VISIBLE);
                    } else {
                        holder.setVisible(R.id.top_iv, View.GONE);
                    }
                    //阅读状态
                    TextView readTagTv = (TextView) holder.getView(R.id.read_tag_tv);
                    readTagTv.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(item.getCurrentChapter()) || TextUtils.isEmpty(item.getTotalChapter())) {
                        readTagTv.setText(R.string.text_none_read);
                    } else {
                        // Both chapter strings must parse as integers. For example, current "30"
                        // and total "120" give 30 × 100 / 120 = 25.0, shown as "已读25.00%".
                        float pro = Integer.valueOf(item.getCurrentChapter()) * 100.0f / Integer.valueOf(item.getTotalChapter());
                        DecimalFormat decimalFormat = new DecimalFormat("0.00");
                        String _pro = decimalFormat.format(pro) + "%";
                        readTagTv.setText("已读" + _pro);
                    }
                    //更新状态
                    if (TextUtils.isEmpty(item.getLastUpdate()) || TextUtils.isEmpty(item.getTouchTime())) {
                        holder.setVisible(R.id.update_point_iv, View.VISIBLE);
                    } else {
                        // The parsed update date is compared with touchTime read as a long, so
                        // both are expected to use the same time unit. A later update date shows
                        // the dot, and an equal or earlier one hides it.
                        if (FormatUtils.getDate(item.getLastUpdate()) > Long.valueOf(item.getTouchTime())) {
                            holder.setVisible(R.id.update_point_iv, View.VISIBLE);
                        } else {
                            holder.setVisible(R.id.update_point_iv, View.GONE);
                        }
                    }
                    holder.setVisible(R.id.book_name_tv, View.VISIBLE);
                    holder.setText(R.id.book_name_tv, item.getBooktitle() == null ? "" : item.getBooktitle());
                    // The content description is reset because a recycled holder may have last
                    // shown the placeholder's description.
                    holder.getView(R.id.cover_iv).setContentDescription(null);
                    // The cover path from the book is appended to a fixed base address, with a
                    // default book image as the fallback resource.
                    holder.setImageUrl(R.id.cover_iv, "http://cdn.example/" + item.getCover(), R.mipmap.lc_book_image);
                }

            }
        };
    }
}
