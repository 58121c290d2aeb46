/*
 * Adapter for the auto-subscription records, with a swipe menu on each row. It holds the records
 * and a selection set keyed by position. The selection is toggled one row at a time or for all
 * rows, and can be read back as positions or records. deleteSelectedItem removes the selected
 * records and clears the selection. Rows show the selection icon only when a non-empty type is
 * set. Taps are passed on to the listener as adapter positions.
 */
package com.talvaro.dawenxue.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvaro.dawenxue.R;
import com.talvaro.dawenxue.bean.UserRecord;
import com.talvaro.dawenxue.ui.listener.OnItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 自动订阅记录：每行一本书，可侧滑删除；setType("manage") 后为批量选择模式
 */
public class AutoSubRecordAdapter extends SwipeMenuAdapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private ArrayList<UserRecord> mList = new ArrayList<>();
    /**
     * Selection is stored by row position, not by record, so it is only valid while the list order
     * stays the same.
     */
    private SparseBooleanArray mSelectedItems = new SparseBooleanArray();
    /**
     * Any non-empty value shows the selection icons; null or "" hides them.
     */
    private String mType;
    private OnItemClickListener mOnItemClickListener;

    public AutoSubRecordAdapter(Context context) {
        mContext = context;
    }

    public void setType(String type) {
        mType = type;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public List<UserRecord> getList() {
        return mList;
    }

    public UserRecord getItem(int position) {
        return mList.get(position);
    }

    /**
     * A null list adds nothing but still refreshes the view.
     */
    public void addAll(List<UserRecord> list) {
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    public void remove(int position) {
        mList.remove(position);
        notifyDataSetChanged();
    }

    /**
     * A selected position is deleted rather than set to false, so the array holds only selected
     * positions and its size equals the number selected.
     */
    public void switchSelectedState(int position) {
        if (mSelectedItems.get(position)) {
            mSelectedItems.delete(position);
        } else {
            mSelectedItems.put(position, true);
        }
        notifyItemChanged(position);
    }

    /**
     * Marks positions 0 to size-1; with an empty list nothing is selected.
     */
    public void selectAllItems() {
        for (int i = 0; i < mList.size(); i++) {
            mSelectedItems.put(i, true);
        }
        notifyDataSetChanged();
    }

    public void clearSelectedState() {
        mSelectedItems.clear();
        notifyDataSetChanged();
    }

    /**
     * SparseBooleanArray keeps keys in ascending order, so e.g. toggling 4 and then 1 returns [1,
     * 4].
     */
    public List<Integer> getSelectedItems() {
        List<Integer> items = new ArrayList<>();
        for (int i = 0; i < mSelectedItems.size(); i++) {
            items.add(mSelectedItems.keyAt(i));
        }
        return items;
    }

    /**
     * Each selected position must still be in range of mList.
     */
    public List<UserRecord> getSelectedItem() {
        List<UserRecord> records = new ArrayList<>();
        for (Integer position : getSelectedItems()) {
            records.add(mList.get(position));
        }
        return records;
    }

    /** 从列表中去掉已选的记录 */
    public void deleteSelectedItem() {
        // Records are read before the selection is cleared; removeAll matches by equals, so any
        // record equal to a selected one is removed as well.
        mList.removeAll(getSelectedItem());
        clearSelectedState();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(mContext).inflate(R.layout.item_auto_sub_record, parent, false);
    }

    @Override
    public RecyclerView.ViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(realContentView) {
        };
        realContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the row is
                    // being removed, and that value is passed on unchanged.
                    mOnItemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        UserRecord record = mList.get(position);
        ImageView selectIv = (ImageView) holder.itemView.findViewById(R.id.select_iv);
        // The icon is hidden with GONE when no type is set, so normal mode leaves no empty space
        // for it.
        selectIv.setVisibility(TextUtils.isEmpty(mType) ? View.GONE : View.VISIBLE);
        // The checked or unchecked image follows the stored selection, so recycled rows show the
        // state of their current position.
        selectIv.setImageResource(mSelectedItems.get(position) ? R.mipmap.gx_con : R.mipmap.wxz_zh_icon);
        ((TextView) holder.itemView.findViewById(R.id.book_name_tv)).setText(record.getBookTitle());
        ((TextView) holder.itemView.findViewById(R.id.time_tv)).setText(record.getAddTime());
    }
}
