/*
 * Grid adapter that shows each DialogBookOperateBean as a cell with an icon and a name. It reuses
 * a recycled cell when the grid offers one. setList swaps the whole list and asks the grid to
 * redraw.
 */
package com.talvaro.dawenxue.view.recyclerview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvaro.dawenxue.R;
import com.talvaro.dawenxue.bean.DialogBookOperateBean;

import java.util.List;

/**
 * 书架长按底部弹窗里的操作网格：每格一个图标和名称
 */
public class DialogBottomAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * The reference given is kept, and size and items are read from it on every call.
     */
    private List<DialogBookOperateBean> mList;

    public DialogBottomAdapter(Context context, List<DialogBookOperateBean> list) {
        mContext = context;
        mList = list;
    }

    public void setList(List<DialogBookOperateBean> list) {
        mList = list;
        // Makes the grid ask again for the count and for each cell.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public DialogBookOperateBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new cell is inflated only when no recycled one is offered. The child views are then
        // looked up again on every call.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_dialog_bottom, parent, false);
        }
        ((ImageView) convertView.findViewById(R.id.operate_iv)).setImageResource(getItem(position).getIcon());
        ((TextView) convertView.findViewById(R.id.operate_tv)).setText(getItem(position).getName());
        return convertView;
    }
}
