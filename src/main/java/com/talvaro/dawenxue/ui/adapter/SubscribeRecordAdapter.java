/*
 * Shows UserRecord entries as item_sub_record_list rows, each with book title, chapter money,
 * chapter title and add time. OnCreateViewHolder returns an anonymous BaseViewHolder whose setData
 * fills these four text views for one record, showing null strings as empty.
 */
package com.talvaro.dawenxue.ui.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.talvaro.dawenxue.R;
import com.talvaro.dawenxue.bean.UserRecord;
import com.talvaro.dawenxue.view.recyclerview.adapter.BaseViewHolder;
import com.talvaro.dawenxue.view.recyclerview.adapter.RecyclerArrayAdapter;

public class SubscribeRecordAdapter extends RecyclerArrayAdapter<UserRecord> {

    private Activity context;

    public SubscribeRecordAdapter(Activity context) {
        super(context);
        this.context = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<UserRecord>(parent, R.layout.item_sub_record_list) {
            @Override
            public void setData(UserRecord item, int position) {
                super.setData(item, position);
                holder.setText(R.id.book_name_tv, item.getBookTitle() == null ? "" : item.getBookTitle());
                // Chapter money has no null check and is turned into text with String.valueOf,
                // with no currency or decimal formatting.
                holder.setText(R.id.sub_money_tv, String.valueOf(item.getChapterMoney()));
                holder.setText(R.id.chapter_tv, item.getChapterTitle() == null ? "" : item.getChapterTitle());
                holder.setText(R.id.time_tv, item.getAddTime() == null ? "" : item.getAddTime());
            }
        };
    }
}
