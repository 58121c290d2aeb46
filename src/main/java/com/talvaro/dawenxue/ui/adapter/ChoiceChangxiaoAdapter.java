/*
 * Shows the first three books of the changxiaojx list inside an IndexTui response. Each row has
 * the author, introduction, title, a state label, the category, a length label and a cover loaded
 * by Glide. The item count and the binding apply the same null and size checks, so with no data
 * the list is empty and no row is bound. Taps on a row's rl_all layout go to the listener set
 * through setOnItemClickListener, which uses the ChoiceZhubianAdapter callback type.
 */
package com.talvaro.dawenxue.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talvaro.dawenxue.R;
import com.talvaro.dawenxue.bean.IndexTui;
import com.talvaro.dawenxue.ui.view.MyTextView;

public class ChoiceChangxiaoAdapter extends RecyclerView.Adapter<ChoiceChangxiaoAdapter.MyViewHolder> {
    private IndexTui indexTui;
    private Context context;

    public ChoiceChangxiaoAdapter(Context context, IndexTui indexTui) {
        this.indexTui = indexTui;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_choice__list, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Repeats the checks in getItemCount; here position is always below 3 and below the list
        // size.
        if (indexTui != null && indexTui.getData() != null && indexTui.getData().getChangxiaojx().size() > 0) {
            holder.tv_book_author.setText(indexTui.getData().getChangxiaojx().get(position).getAuthor());
            holder.tv_book_desc.setText(indexTui.getData().getChangxiaojx().get(position).getIntroduction());
            holder.tv_book_title.setText(indexTui.getData().getChangxiaojx().get(position).getBooktitle());
            // State 0 is labelled 连载 and state 9 完结.
            switch (indexTui.getData().getChangxiaojx().get(position).getState()) {
                case 0:
                    holder.book_state.setText("连载");
                    break;
                case 9:
                    holder.book_state.setText("完结");
                    break;
            }
            holder.book_classify.setText(indexTui.getData().getChangxiaojx().get(position).getTclass());
            // Lengths are scaled to 万 from 10000 and to 千 from 1000. For integer lengths, 23456
            // gives 2万字, 5678 gives 5千字 and 999 gives 999字.
            if (indexTui.getData().getChangxiaojx().get(position).getBooklength() >= 10000) {
                holder.book_font_count.setText((indexTui.getData().getChangxiaojx().get(position).getBooklength() / 10000) + "万字");
            } else if (indexTui.getData().getChangxiaojx().get(position).getBooklength() < 10000 && indexTui.getData().getChangxiaojx().get(position).getBooklength() >= 1000) {
                holder.book_font_count.setText((indexTui.getData().getChangxiaojx().get(position).getBooklength() / 1000) + "千字");
            } else {
                holder.book_font_count.setText(indexTui.getData().getChangxiaojx().get(position).getBooklength() + "字");
            }
            // The cover path goes after a fixed image host prefix, and the default book image
            // shows until it loads.
            Glide.with(context).load("http://img.res.example/" + indexTui.getData().getChangxiaojx().get(position).getCover()).placeholder(R.mipmap.lc_book_image).into(holder.iv_icon);
        }
    }

    /**
     * With a list of 5 books the count is 3, with 2 books it is 2, and with a null response or
     * null data it is 0.
     */
    @Override
    public int getItemCount() {
        // at most three items are shown
        return indexTui != null && indexTui.getData() != null && indexTui.getData().getChangxiaojx().size() > 0 ? Math.min(3, indexTui.getData().getChangxiaojx().size()) : 0;
    }


    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        MyTextView tv_book_title, tv_book_desc, tv_book_author;
        ImageView iv_icon;
        TextView book_state, book_classify, book_font_count;
        RelativeLayout mRelativeLayout;

        public MyViewHolder(View view) {
            super(view);
            tv_book_title = (MyTextView) view.findViewById(R.id.tv_book_title);
            tv_book_desc = (MyTextView) view.findViewById(R.id.tv_book_desc);
            tv_book_author = (MyTextView) view.findViewById(R.id.tv_book_author);
            book_state = (TextView) view.findViewById(R.id.book_state);
            book_classify = (TextView) view.findViewById(R.id.book_classify);
            book_font_count = (TextView) view.findViewById(R.id.book_font_count);
            iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
            mRelativeLayout = (RelativeLayout) view.findViewById(R.id.rl_all);
            // The whole rl_all layout is the click target, so a tap anywhere on the row reaches
            // onClick.
            mRelativeLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mLister != null) {
                // The row's position from getPosition is passed along with the clicked view, so
                // the callback can find the book in the same list.
                mLister.OnRefreshListener(v, getPosition());
            }
        }
    }

    /**
     * Typed with ChoiceZhubianAdapter's listener interface. It is set through
     * setOnItemClickListener and is null until then, and while it is null clicks are ignored.
     */
    private ChoiceZhubianAdapter.MyItemClickListener mLister;

    // 设置回调监听
    public void setOnItemClickListener(ChoiceZhubianAdapter.MyItemClickListener listener) {
        this.mLister = listener;
    }

    // 回调接口
    public interface MyItemClickListener {
        void OnRefreshListener(View view, int position);
    }
}
