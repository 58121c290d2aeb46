/*
 * Backs the bookshelf and reading-record lists with a RecyclerArrayAdapter of RecommendBook rows,
 * and adds a multi-select mode that is turned on by passing a non-empty value to setType. The
 * selection is a set of adapter positions in selectedItems. The toggle, clear and select-all
 * methods change it and refresh the rows they touch, and setData reads it to choose the tick icon.
 * deleteSelectedItem turns the selected positions into books, records each deletion through
 * CollectionsManager and then removes the books from the adapter. A tap on a row's dialog icon
 * goes to the OnViewClickListener along with that row's position.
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

import java.util.ArrayList;
import java.util.List;

public class BookShelfListAdapter extends RecyclerArrayAdapter<RecommendBook> {

    /**
     * Holds only selected positions, each mapped to true. Deselecting deletes the key rather than
     * storing false, so size() is the selection count and keyAt() walks the selected positions in
     * ascending order.
     */
    private SparseBooleanArray selectedItems;
    private OnViewClickListener onViewClickListener;
    /**
     * Null or empty means normal browsing: there are no selection icons and getItemCount adds an
     * extra row. Any other value turns on select mode.
     */
    private String type;

    public BookShelfListAdapter(Context context) {
        super(context);
        selectedItems = new SparseBooleanArray();
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * 判断此position是否是选中模式
     */
    public boolean isSelected(int pos) {
        // Builds the full key list on each call and searches it, so the cost grows with the size
        // of the selection.
        return getSelectedItems().contains(pos);
    }

    public void switchSelectedState(int pos) {
        // If position 4 is selected it is deleted from the array, otherwise it is put as true;
        // either way only that one row is rebound.
        if (selectedItems.get(pos, false)) {
            selectedItems.delete(pos);
        } else {
            // put()有覆盖的作用，所以使用之前的不需要delete()了
            selectedItems.put(pos, true);
        }
        notifyItemChanged(pos);
    }

    public void clearSelectedState() {
        // The positions are copied before clearing, because after clear() the array no longer
        // knows which rows must be redrawn with the empty tick.
        List<Integer> selection = getSelectedItems();
        selectedItems.clear();
        for (Integer i : selection) {
            notifyItemChanged(i);
        }
    }

    public void deleteSelectedItem(String bookcase) {
        // Books are looked up from their positions before anything is removed, because each
        // remove() shifts later positions and would make the remaining keys point at other books.
        List<RecommendBook> selectItems = getSelectedItem();
        selectedItems.clear();
        for (RecommendBook i : selectItems) {
            // A recommended book is not taken out of a saved list but added to the recommend
            // delete list. Other books leave the shelf list when bookcase is "0" and the read
            // record list otherwise.
            if ("1".equals(i.getIsRecommend())) {
                CollectionsManager.getInstance().add(i, "recommend_delete_list");
            } else if ("0".equals(bookcase)) {
                CollectionsManager.getInstance().remove(i.getId(), "book_shelf_list");
            } else {
                CollectionsManager.getInstance().remove(i.getId(), "read_record_list");
            }
            // Removal is by object, so the indexes that shift during earlier removals in this loop
            // do not matter.
            remove(i);
        }
    }

    public List<RecommendBook> getSelectedItem() {
        // Each selected position must still be a valid index into mObjects; the result follows
        // ascending position order.
        List<Integer> selection = getSelectedItems();
        List<RecommendBook> selectItems = new ArrayList<>();
        for (Integer i : selection) {
            selectItems.add(mObjects.get(i));
        }
        return selectItems;
    }

    public void selectAllItems() {
        // Clearing first refreshes any old selection; then every index below getItemCount() is
        // marked and refreshed.
        clearSelectedState();
        for (int i = 0; i < getItemCount(); i++) {
            selectedItems.put(i, true);
            notifyItemChanged(i);
        }
    }

    public int getSelectedItemCount() {
        return selectedItems.size();
    }

    public List<Integer> getSelectedItems() {
        List<Integer> items = new ArrayList<>(selectedItems.size());
        for (int i = 0; i < selectedItems.size(); i++) {
            items.add(selectedItems.keyAt(i));
        }
        return items;
    }

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }

    @Override
    public int getItemCount() {
        // Select mode uses the base count. Otherwise a list of 5 books gives 6 rows, and with no
        // list at all there is one row when the network is available and none when it is not.
        return !TextUtils.isEmpty(type) ? super.getItemCount() : mObjects != null ? mObjects.size() + 1 : NetworkUtils.isAvailable(AppUtils.getAppContext()) ? 1 : 0;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<RecommendBook>(parent, R.layout.item_bookshelf_list_list) {
            @Override
            public void setData(RecommendBook item, final int position) {
                super.setData(item, position);
                // The tick icon is hidden outside select mode; in select mode it shows checked or
                // unchecked from the shared selection state.
                if (TextUtils.isEmpty(type)) {
                    holder.setVisible(R.id.select_book_iv, View.GONE);
                } else {
                    holder.setVisible(R.id.select_book_iv, View.VISIBLE);
                    if (isSelected(position)) {
                        holder.setImageResource(R.id.select_book_iv, R.mipmap.gx_con);
                    } else {
                        holder.setImageResource(R.id.select_book_iv, R.mipmap.wxz_zh_icon);
                    }
                }
                // 判断是否是推荐书籍
                if ("1".equals(item.getIsRecommend())) {
                    holder.setVisible(R.id.recommend_iv, View.VISIBLE);
                } else {
                    holder.setVisible(R.id.recommend_iv, View.GONE);
                }
                if (item.isTop()) {
                    holder.setVisible(R.id.top_iv, View.VISIBLE);
                } else {
                    holder.setVisible(R.id.top_iv, View.GONE);
                }

                TextView readTagTv = (TextView) holder.getView(R.id.read_tag_tv);
                // Both chapter fields must be non-empty: current "3" and total "120" read as
                // 已读3/120章, and anything else shows the unread text.
                if (!TextUtils.isEmpty(item.getCurrentChapter())
                        && !TextUtils.isEmpty(item.getTotalChapter())) {
                    readTagTv.setText("已读" + item.getCurrentChapter() + "/" + item.getTotalChapter() + "章");
                }else {
                    readTagTv.setText(R.string.text_unread);
                }
                // The update dot shows when the parsed last-update time is later than the touch
                // time, and also whenever either value is missing. The touch time must be a
                // decimal number string, since Long.valueOf throws otherwise.
                if (!TextUtils.isEmpty(item.getLastUpdate())
                        && !TextUtils.isEmpty(item.getTouchTime())) {
                    if (FormatUtils.getDate(item.getLastUpdate()) > Long.valueOf(item.getTouchTime())) {
                        holder.setVisible(R.id.update_point_iv, View.VISIBLE);
                    } else {
                        holder.setVisible(R.id.update_point_iv, View.GONE);
                    }
                }else{
                    //存在章节更新
                    holder.setVisible(R.id.update_point_iv, View.VISIBLE);
                }

                // A null title, chapter title or author is shown as an empty string.
                holder.setText(R.id.book_name_tv, item.getBooktitle() == null ? "" : item.getBooktitle());
                holder.setText(R.id.book_chapter_tv, item.getLastUpdateTitle() == null ? "" : item.getLastUpdateTitle());
                holder.setText(R.id.user_name_tv, item.getAuthor() == null ? "" : item.getAuthor());
                // The cover path is appended to a fixed image host prefix, with the default book
                // image as placeholder.
                holder.setImageUrl(R.id.list_iv, "http://img.res.example/" + item.getCover(),
                        R.mipmap.lc_book_image);
                // position is the value captured when this row was bound. A listener set later is
                // still used, because the field is read at click time.
                holder.getView(R.id.show_dialog_iv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onViewClickListener != null) {
                            onViewClickListener.onViewClick(v, position);
                        }
                    }
                });
            }
        };
    }

    public interface OnViewClickListener {
        void onViewClick(View view, int position);
    }
}
