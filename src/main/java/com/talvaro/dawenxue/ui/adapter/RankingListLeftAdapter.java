/*
 * Fills a one-column list of ranking names from a string array and highlights one selected row.
 * setBackground stores the selected index, and onBindViewHolder reads it back to give that row a
 * white background and a visible marker. Every other row gets a second background with the marker
 * removed. Clicks on a row's text view reach the listener passed to the constructor or to
 * setOnItemClickListener.
 */
package com.talvaro.dawenxue.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvaro.dawenxue.R;

public class RankingListLeftAdapter extends RecyclerView.Adapter<RankingListLeftAdapter.MyViewHolder> {

    private String[] indexTui;
    private Context context;
    private MyItemClickListener mLister;
    /**
     * Index of the highlighted row. It starts at 0, so the first row is highlighted until
     * setBackground changes it.
     */
    private int position;

    public RankingListLeftAdapter(Context context, String[] indexTui, MyItemClickListener listener) {
        this.indexTui = indexTui;
        this.context = context;
        this.mLister = listener;
    }

    public RankingListLeftAdapter(Context context, String[] indexTui) {
        this.indexTui = indexTui;
        this.context = context;

    }

    /**
     * Only stores the index, and a row's views change only when that row is next bound.
     */
    public void setBackground(int position) {
        this.position = position;
    }

    public int getBackground() {
        return position;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_rankinglist_left__list, parent, false));
        return holder;

    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        if (getBackground() == position) {
            holder.ranking_left_tv.setBackgroundResource(R.color.white);
            holder.ranking_color.setVisibility(View.VISIBLE);
        } else {
            holder.ranking_left_tv.setBackgroundResource(R.color.color_f6f7f9);
            // GONE rather than INVISIBLE, so unselected rows leave no space for the marker.
            holder.ranking_color.setVisibility(View.GONE);
        }

        holder.ranking_left_tv.setText(indexTui[position]);

    }

    @Override
    public int getItemCount() {
        return indexTui.length;
    }

    public void setOnItemClickListener(MyItemClickListener listener) {
        this.mLister = listener;
    }

    // 声明一个回调接口
    public interface MyItemClickListener {
        public abstract void OnRefreshListener(View view, int position);
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView ranking_left_tv, ranking_color;

        public MyViewHolder(View view) {
            super(view);
            ranking_color = (TextView) view.findViewById(R.id.ranking_color);
            ranking_left_tv = (TextView) view.findViewById(R.id.ranking_left_tv);
            ranking_left_tv.setOnClickListener(this);
        }

        @Override

        public void onClick(View v) {
            if (mLister != null) {
                // Passes the position the holder has at click time, and does nothing when no
                // listener was set.
                mLister.OnRefreshListener(v, getPosition());

            }
        }

    }
}
