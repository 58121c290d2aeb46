/*
 * Shows category entries as rows of item_classify_layout, each with a single title text that is
 * empty when the item's title is null.
 */
package com.talvaro.dawenxue.ui.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.talvaro.dawenxue.R;
import com.talvaro.dawenxue.bean.ClassifyListInfo;
import com.talvaro.dawenxue.view.recyclerview.adapter.BaseViewHolder;
import com.talvaro.dawenxue.view.recyclerview.adapter.RecyclerArrayAdapter;

public class ClassifyListAdapter extends RecyclerArrayAdapter<ClassifyListInfo> {
    private Activity context;

    public ClassifyListAdapter(Activity context) {
        super(context);
        this.context = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // The anonymous holder rewrites the title on every bind. A recycled row therefore never
        // keeps the text of the item it showed before.
        BaseViewHolder viewHolder = new BaseViewHolder<ClassifyListInfo>(parent, R.layout.item_classify_layout) {
            @Override
            public void setData(ClassifyListInfo item, int position) {
                super.setData(item, position);
                this.holder.setText(R.id.tv_title, item.getTitle() == null ? "" : item.getTitle());
            }
        };
        return viewHolder;
    }
}
