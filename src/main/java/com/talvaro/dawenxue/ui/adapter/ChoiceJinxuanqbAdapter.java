/*
 * Lists at most three books from the jinxuanqb list of an IndexTui response. Each row shows the
 * title, introduction, author, serial state, class, a scaled word count and a cover image.
 * getItemCount returns zero when the response or its data is null or the list is empty, and
 * otherwise caps the count at three, so onBindViewHolder only indexes entries that exist. Taps on
 * a row's rl_all layout go, with the row position, to a MyItemClickListener set through
 * setOnItemClickListener.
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

public class ChoiceJinxuanqbAdapter extends RecyclerView.Adapter<ChoiceJinxuanqbAdapter.MyViewHolder> {

    private Context context;
    private IndexTui indexTui;

    /**
     * Keeps the given IndexTui reference, so each bind shows the response's contents as they are
     * at that moment.
     */
    public ChoiceJinxuanqbAdapter(Context context, IndexTui indexTui) {
        this.indexTui = indexTui;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_choice__list, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Guards against a null response or data; an empty list never reaches this point, since
        // getItemCount returns zero for it.
        if (indexTui != null && indexTui.getData() != null && indexTui.getData().getJinxuanqb().size() > 0) {
            holder.tv_book_author.setText(indexTui.getData().getJinxuanqb().get(position).getAuthor());
            holder.tv_book_desc.setText(indexTui.getData().getJinxuanqb().get(position).getIntroduction());
            holder.tv_book_title.setText(indexTui.getData().getJinxuanqb().get(position).getBooktitle());
            // Only states 0 and 9 set a label; any other value leaves book_state with the text it
            // already had, which on a recycled holder came from an earlier book.
            switch (indexTui.getData().getJinxuanqb().get(position).getState()) {
                case 0:
                    holder.book_state.setText("连载");
                    break;
                case 9:
                    holder.book_state.setText("完结");
                    break;
            }
            holder.book_classify.setText(indexTui.getData().getJinxuanqb().get(position).getTclass());
            // The word count is scaled by range: 10000 and over is divided by 10000 and shown with
            // 万字, 1000 to 9999 is divided by 1000 and shown with 千字, and anything below 1000 is
            // shown whole with 字.
            if (indexTui.getData().getJinxuanqb().get(position).getBooklength() >= 10000) {
                holder.book_font_count.setText(indexTui.getData().getJinxuanqb().get(position).getBooklength() / 10000 + "万字");
            } else if (indexTui.getData().getJinxuanqb().get(position).getBooklength() < 10000 && indexTui.getData().getJinxuanqb().get(position).getBooklength() >= 1000) {
                holder.book_font_count.setText(indexTui.getData().getJinxuanqb().get(position).getBooklength() / 1000 + "千字");
            } else {
                holder.book_font_count.setText(indexTui.getData().getJinxuanqb().get(position).getBooklength() + "字");
            }
            // The cover path is appended to a fixed base URL, and lc_book_image is shown until the
            // image loads.
            Glide.with(context)
                    .load("http://covers.example/" + indexTui.getData().getJinxuanqb().get(position).getCover())
                    .placeholder(R.mipmap.lc_book_image)
                    .into(holder.iv_icon);
        }
    }

    @Override
    public int getItemCount() {
        // For example, a list of five books gives 3 rows and a list of two gives 2.
        return indexTui != null && indexTui.getData() != null && indexTui.getData().getJinxuanqb().size() > 0 ? Math.min(3, indexTui.getData().getJinxuanqb().size()) : 0;
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        MyTextView tv_book_title;
        MyTextView tv_book_desc;
        MyTextView tv_book_author;

        TextView book_state;                 // 书籍状态完结或连载

        TextView book_classify;             // 书籍分类

        TextView book_font_count;           // 字数

        ImageView iv_icon;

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
            // Only the rl_all layout gets the click listener, not the item view itself.
            mRelativeLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // mLister is read on each tap, so it can be set after binding; when it is null, the
            // tap does nothing.
            if (mLister != null) {
                mLister.OnRefreshListener(v, getPosition());
            }
        }
    }

    public interface MyItemClickListener {
        void OnRefreshListener(View view, int position);
    }

    private MyItemClickListener mLister;

    public void setOnItemClickListener(MyItemClickListener listener) {
        mLister = listener;
    }
}
