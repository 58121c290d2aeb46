/*
 * Fills the rows of a list of classified book results with each book's title, cover, introduction
 * and author, showing empty text for any null field. The cover path is appended to a fixed base
 * address and loaded with a default image as fallback.
 */
package com.talvaro.dawenxue.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.talvaro.dawenxue.R;
import com.talvaro.dawenxue.ReaderApplication;
import com.talvaro.dawenxue.bean.ClassifyBookInfo;
import com.talvaro.dawenxue.view.recyclerview.adapter.BaseViewHolder;
import com.talvaro.dawenxue.view.recyclerview.adapter.RecyclerArrayAdapter;

public class ClassifyBookListAdapter extends RecyclerArrayAdapter<ClassifyBookInfo> {
    private Activity context;

    public ClassifyBookListAdapter(Activity context) {
        super(context);
        this.context = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Each row inflates item_classify_search_result_list, and setData fills that row for one
        // item on every bind.
        BaseViewHolder viewHolder = new BaseViewHolder<ClassifyBookInfo>(parent, R.layout.item_classify_search_result_list) {
            @Override
            public void setData(ClassifyBookInfo item, int position) {
                super.setData(item, position);
                this.holder.setText(R.id.tv_book_title, item.getBooktitle() == null ? "" : item.getBooktitle());
                // The cover value is used as a path relative to the fixed base. The application
                // instance is passed as context, not the activity, and lc_default_avatar is the
                // fallback image.
                this.holder.setImageUrl(ReaderApplication.getsInstance(), R.id.iv_icon, "http://un.res.bookhost.example/" + item.getCover(), R.mipmap.lc_default_avatar);
                String desc = item.getIntroduction() ;
                if(desc!=null){
                    // Literal "&nbsp;" entities are removed with nothing in their place, so
                    // "A&nbsp;tale" becomes "Atale".
                    desc =  desc.replaceAll("&nbsp;","");
                }
                this.holder.setText(R.id.tv_book_desc, desc == null ? "" : desc);
                this.holder.setText(R.id.tv_book_author, item.getAuthor() == null ? "" : item.getAuthor());
                // The shared row layout has state, category and word-count views. This list
                // supplies none of them, so they are hidden for every row.
                this.holder.setVisible(R.id.book_state, View.GONE);
                this.holder.setVisible(R.id.book_classify, View.GONE);
                this.holder.setVisible(R.id.book_font_count, View.GONE);
            }
        };
        return viewHolder;
    }
}
