/*
 * Shows push messages in a list, one row per PushInfo, through an anonymous BaseViewHolder built
 * on the push-message row layout. Its setData writes the title, time and content into their text
 * views.
 */
package com.talvaro.dawenxue.ui.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.talvaro.dawenxue.R;
import com.talvaro.dawenxue.bean.PushInfo;
import com.talvaro.dawenxue.view.recyclerview.adapter.BaseViewHolder;
import com.talvaro.dawenxue.view.recyclerview.adapter.RecyclerArrayAdapter;

public class PushMsgAdapter extends RecyclerArrayAdapter<PushInfo> {

    private Activity context;

    public PushMsgAdapter(Activity context) {
        super(context);
        this.context = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<PushInfo>(parent, R.layout.item_push_msg_list) {
            @Override
            public void setData(PushInfo data, int position) {
                super.setData(data, position);
                // Any null field is written as an empty string instead.
                holder.setText(R.id.title_tv, data.getTitle() == null ? "" : data.getTitle());
                holder.setText(R.id.time_tv, data.getTime() == null ? "" : data.getTime());
                holder.setText(R.id.content_tv, data.getContent() == null ? "" : data.getContent());
            }
        };
    }
}
