/*
 * Shows special category items as rows of item_classify_special_layout, each with a title (empty
 * when null) and a background image taken from the item's cover.
 */
package com.talvaro.dawenxue.ui.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.talvaro.dawenxue.R;
import com.talvaro.dawenxue.bean.ClassifySpecialItems;
import com.talvaro.dawenxue.view.recyclerview.adapter.BaseViewHolder;
import com.talvaro.dawenxue.view.recyclerview.adapter.RecyclerArrayAdapter;

public class ClassifySpecialListAdapter extends RecyclerArrayAdapter<ClassifySpecialItems> {

    private Activity context;

    public ClassifySpecialListAdapter(Activity context) {
        super(context);
        this.context = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder = new BaseViewHolder<ClassifySpecialItems>(parent, R.layout.item_classify_special_layout) {
            @Override
            public void setData(ClassifySpecialItems item, int position) {
                super.setData(item, position);
                this.holder.setText(R.id.tv_title, item.getTitle() == null ? "" : item.getTitle());
                // This uses the two-argument setImageUrl, passing the cover as given with no base
                // prefix and no placeholder, unlike the book result list.
                this.holder.setImageUrl(R.id.iv_bg, item.getCover());
            }
        };
        return viewHolder;
    }
}
