/*
 * Shows book search results and marks the current search keywords in red in each row's title,
 * description and author. The anonymous holder's setData does all the binding and reads
 * searchKeywords at bind time. So setSearchKeywords must run before rows are bound or refreshed
 * for a change to show. Missing text fields show as empty strings. The state, class and length
 * views are hidden when their value is null or empty.
 */
package com.talvaro.dawenxue.ui.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.talvaro.dawenxue.R;
import com.talvaro.dawenxue.ReaderApplication;
import com.talvaro.dawenxue.bean.SearchResultInfo;
import com.talvaro.dawenxue.ui.view.MyTextView;
import com.talvaro.dawenxue.utils.FormatUtils;
import com.talvaro.dawenxue.view.recyclerview.adapter.BaseViewHolder;
import com.talvaro.dawenxue.view.recyclerview.adapter.RecyclerArrayAdapter;

public class SearchResultAdapter extends RecyclerArrayAdapter<SearchResultInfo> {
    private Activity context;
    /**
     * Starts empty, so rows bound before any setSearchKeywords call still get a non-null keyword
     * string.
     */
    private String searchKeywords = "";

    public SearchResultAdapter(Activity context) {
        super(context);
        this.context = context;
    }

    public void setSearchKeywords(String keywords) {
        this.searchKeywords = keywords;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<SearchResultInfo>(parent, R.layout.item_classify_search_result_list) {
            @Override
            public void setData(SearchResultInfo item, int position) {
                super.setData(item, position);
                holder.setText(R.id.tv_book_title, item.getBooktitle() == null ? "" : item.getBooktitle());
                // The cover value is appended to a fixed host prefix, and the mipmap is passed as
                // the default image.
                holder.setImageUrl(ReaderApplication.getsInstance(), R.id.iv_icon, "http://res.bookcdn.example/" + item.getCover(), R.mipmap.lc_default_avatar);
                String desc = item.getIntroduction();
                if (desc != null) {
                    // Only the literal "&nbsp;" entity is removed; other entities in the
                    // introduction stay as they are.
                    desc = desc.replaceAll("&nbsp;", "");
                }
                holder.setText(R.id.tv_book_desc, desc == null ? "" : desc);
                // Title, description and author are set again just below through
                // MyTextView.setSpecifiedTextsColor, with the same null-to-empty values, the
                // keywords and red.
                holder.setText(R.id.tv_book_author, item.getAuthor() == null ? "" : item.getAuthor());

                ((MyTextView) holder.getView(R.id.tv_book_desc)).setSpecifiedTextsColor(desc == null ? "" : desc, searchKeywords, Color.parseColor("#FF0000"));
                ((MyTextView) holder.getView(R.id.tv_book_title)).setSpecifiedTextsColor(item.getBooktitle() == null ? "" : item.getBooktitle(), searchKeywords, Color.parseColor("#FF0000"));
                ((MyTextView) holder.getView(R.id.tv_book_author)).setSpecifiedTextsColor(item.getAuthor() == null ? "" : item.getAuthor(), searchKeywords, Color.parseColor("#FF0000"));

                // Any state other than "0", including null, gets the second label. The next line
                // hides the view for null or empty, so that label shows only for non-empty values
                // other than "0".
                holder.setText(R.id.book_state, "0".equals(item.getState()) ? "连载" : "完结");
                holder.setVisible(R.id.book_state, TextUtils.isEmpty(item.getState()) ? View.GONE : View.VISIBLE);
                holder.setText(R.id.book_classify, item.getTclass() == null ? "" : item.getTclass());
                holder.setVisible(R.id.book_classify, TextUtils.isEmpty(item.getTclass()) ? View.GONE : View.VISIBLE);
                String fontCount = "";
                // The length must be a decimal integer string: "125000" is parsed to 125000 and
                // then formatted by FormatUtils.formatWordCount.
                if (!TextUtils.isEmpty(item.getBooklength())) {
                    fontCount = FormatUtils.formatWordCount(Integer.parseInt(item.getBooklength()));
                }
                // A null length gives "", and an empty one leaves fontCount as "". In both cases
                // the next line hides the view.
                holder.setText(R.id.book_font_count, item.getBooklength() == null ? "" : fontCount);
                holder.setVisible(R.id.book_font_count, TextUtils.isEmpty(item.getBooklength()) ? View.GONE : View.VISIBLE);
            }
        };
    }
}
