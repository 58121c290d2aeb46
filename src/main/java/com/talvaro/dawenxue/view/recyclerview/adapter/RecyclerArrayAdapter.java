/*
 * Adapter over the list in mObjects. Subclasses build rows in OnCreateViewHolder, and this class
 * wires click and long click on each row to report the row's current adapter position.
 * onBindViewHolder passes getItem(position) to the holder's setData. Every change method edits the
 * list in place and then calls notifyDataSetChanged, so the whole list rebinds.
 */
package com.talvaro.dawenxue.view.recyclerview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 列表适配器：持有一份数据，行由子类的 OnCreateViewHolder 创建，点击和长按回调行的位置
 */
public abstract class RecyclerArrayAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * The list passed in or given to setAll, used as is; subclasses may read it.
     */
    protected List<T> mObjects;
    private OnItemClickListener mItemClickListener;
    private OnItemLongClickListener mItemLongClickListener;

    public RecyclerArrayAdapter(Context context) {
        // Starts with an empty list of its own, which the change methods then grow.
        this(context, new ArrayList<T>());
    }

    public RecyclerArrayAdapter(Context context, List<T> objects) {
        mObjects = objects;
    }

    /**
     * Called by onCreateViewHolder below, which then attaches the click handlers.
     */
    public abstract BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType);

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final BaseViewHolder viewHolder = OnCreateViewHolder(parent, viewType);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    // The position is read at click time, so it stays right after inserts and
                    // moves. It can be -1 (NO_POSITION) while a layout is pending after a change.
                    mItemClickListener.onItemClick(viewHolder.getAdapterPosition());
                }
            }
        });
        viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The long click is consumed only when a listener exists and returns true.
                // Returning false lets the normal click also fire when the finger lifts.
                return mItemLongClickListener != null
                        && mItemLongClickListener.onItemLongClick(viewHolder.getAdapterPosition());
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.setData(getItem(position), position);
    }

    @Override
    public int getItemCount() {
        return mObjects.size();
    }

    public int getCount() {
        return mObjects.size();
    }

    /** 超出数据的位置（如书架末尾的“添加”格）返回 null */
    public T getItem(int position) {
        // With 5 items, getItem(5) gives null; a negative position still reaches get and throws.
        return position < mObjects.size() ? mObjects.get(position) : null;
    }

    public List<T> getAllData() {
        // Returns a copy, so changing it does not change the adapter.
        return new ArrayList<>(mObjects);
    }

    /** 直接使用调用方的列表，之后的增删都作用在这份列表上 */
    public void setAll(List<T> objects) {
        // null becomes a new empty list.
        mObjects = objects != null ? objects : new ArrayList<T>();
        notifyDataSetChanged();
    }

    public void addAll(Collection<? extends T> collection) {
        // A null collection adds nothing, but the list is still redrawn.
        if (collection != null) {
            mObjects.addAll(collection);
        }
        notifyDataSetChanged();
    }

    public void insert(T object, int index) {
        // index may range from 0 to the size; outside that, add throws.
        mObjects.add(index, object);
        notifyDataSetChanged();
    }

    public void remove(T object) {
        // Removes the first element equal to object. If there is none, nothing changes, but the
        // list is still redrawn.
        mObjects.remove(object);
        notifyDataSetChanged();
    }

    public void remove(int position) {
        mObjects.remove(position);
        notifyDataSetChanged();
    }

    public void move(int from, int to) {
        // to counts in the list after removal: moving from 0 to 2 in [A, B, C, D] gives [B, C, A,
        // D].
        mObjects.add(to, mObjects.remove(from));
        notifyDataSetChanged();
    }

    public void clear() {
        mObjects.clear();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mItemLongClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(int position);
    }
}
