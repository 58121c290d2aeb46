/*
 * Fills one item_book_label_list row per SearchResultInfo with the title, cover, introduction,
 * author, serial state, category and word count. OnCreateViewHolder returns an anonymous holder,
 * and its setData binds the row's views each time a position is shown. Null text fields become
 * empty strings, and the state, category and length labels are hidden when their source value is
 * empty.
 */
package com.talvaro.dawenxue.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.talvaro.dawenxue.R;
import com.talvaro.dawenxue.ReaderApplication;
import com.talvaro.dawenxue.bean.SearchResultInfo;
import com.talvaro.dawenxue.utils.FormatUtils;
import com.talvaro.dawenxue.view.recyclerview.adapter.BaseViewHolder;
import com.talvaro.dawenxue.view.recyclerview.adapter.RecyclerArrayAdapter;

public class BookLabelListAdapter extends RecyclerArrayAdapter<SearchResultInfo> {
    private Activity context;

    public BookLabelListAdapter(Activity context) {
        super(context);
        this.context = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int view_type) {
        return new BaseViewHolder<SearchResultInfo>(parent, R.layout.item_book_label_list) {

            @Override
            public void setData(final SearchResultInfo item, int position) {
                super.setData(item, position);
                holder.setText(R.id.tv_book_title, item.getBooktitle() == null ? "" : item.getBooktitle());
                // The cover value is appended to a fixed host prefix, and the mipmap is passed as
                // the default image.
                holder.setImageUrl(ReaderApplication.getsInstance(), R.id.iv_icon, "http://cdn.example/" + item.getCover(), R.mipmap.lc_default_avatar);
                String desc = item.getIntroduction();
                //去掉简介中的&nbsp;
                if (desc != null)
                    desc = desc.replaceAll("&nbsp;", "");
                holder.setText(R.id.tv_book_desc, desc == null ? "" : desc);
                holder.setText(R.id.tv_book_author, item.getAuthor() == null ? "" : item.getAuthor());
                // Only the value "0" shows 连载; any other non-empty state shows 完结, and an empty
                // state is hidden by the next line.
                holder.setText(R.id.book_state, "0".equals(item.getState()) ? "连载" : "完结");
                holder.setVisible(R.id.book_state, TextUtils.isEmpty(item.getState()) ? View.GONE : View.VISIBLE);
                holder.setText(R.id.book_classify, item.getTclass() == null ? "" : item.getTclass());
                holder.setVisible(R.id.book_classify, TextUtils.isEmpty(item.getTclass()) ? View.GONE : View.VISIBLE);
                // The length must be an integer string, so "120000" is passed to formatWordCount
                // as 120000, while a value like "12k" makes Integer.parseInt throw
                // NumberFormatException.
                holder.setText(R.id.book_font_count, TextUtils.isEmpty(item.getBooklength()) ? "" : FormatUtils.formatWordCount(Integer.parseInt(item.getBooklength())));
                holder.setVisible(R.id.book_font_count, TextUtils.isEmpty(item.getBooklength()) ? View.GONE : View.VISIBLE);

            }
        };
    }
}
