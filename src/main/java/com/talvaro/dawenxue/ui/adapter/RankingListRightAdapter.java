/*
 * Feeds a RecyclerView with ranked book entries from a caller-supplied list, one
 * item_rankinglist_right row per entry. onCreateViewHolder inflates a row, and its holder looks up
 * the child views once and registers a click handler on the row's rl_all layout. onBindViewHolder
 * then fills title, introduction, author, state label, word count, rank badge and cover for a
 * position. Clicks go to the listener set through setOnItemClickListener, which can be set or
 * replaced at any time after the adapter is built.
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
import com.talvaro.dawenxue.bean.RankListInfoEntity;

import java.util.List;

public class RankingListRightAdapter extends RecyclerView.Adapter<RankingListRightAdapter.MyViewHolder>{

    private Context context;
    /**
     * Entries in display order; position 0 is treated as first place when choosing the rank badge.
     */
    private List<RankListInfoEntity.DataBean> indexTui;

    /**
     * Keeps the given list reference rather than a copy, so later changes to that list are what
     * getItemCount and onBindViewHolder see.
     */
    public RankingListRightAdapter(Context context, List<RankListInfoEntity.DataBean> indexTui){
        this.indexTui = indexTui;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself; the parent
        // is still passed so the row's layout params are built for it.
        MyViewHolder holder=new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_rankinglist_right,parent,false));
        return holder;
    }

    /**
     * Returns the entry at pos, so a click listener that receives only a position can look up the
     * book; an out-of-range pos makes List.get throw IndexOutOfBoundsException.
     */
    public RankListInfoEntity.DataBean getItem(int pos) {
        return indexTui.get(pos);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        if(indexTui!=null && indexTui.size()>0){
            holder.rankinglist_right_book_title_tv.setText(indexTui.get(position).getBooktitle());
            holder.rankinglist_right_book_introduce_tv.setText(indexTui.get(position).getIntroduction());
            holder.rankinglist_right_book_author_tv.setText(indexTui.get(position).getAuthor());
            // Only state codes 0 and 9 set the status label text.
            switch (indexTui.get(position).getState()) {
                case 0:
                    holder.rankinglist_right_book_tv2.setText("连载");
                    break;
                case 9:
                    holder.rankinglist_right_book_tv2.setText("完结");
                    break;
            }
            holder.rankinglist_right_book_tv3.setText(indexTui.get(position).getTclass());
            // Word count is shortened by integer division, so the remainder is dropped: 25300
            // gives 25300 / 10000 = 2 and shows 2万字, 3500 gives 3千字, and 800 is shown whole as
            // 800字.
            if(indexTui.get(position).getBooklength() >= 10000){
                holder.rankinglist_right_book_tv3.setText((indexTui.get(position).getBooklength() / 10000) + "万字");
            }else if(indexTui.get(position).getBooklength() < 10000 && indexTui.get(position).getBooklength() >= 1000){
                holder.rankinglist_right_book_tv3.setText((indexTui.get(position).getBooklength() / 1000) + "千字");
            }else{
                holder.rankinglist_right_book_tv3.setText(indexTui.get(position).getBooklength() + "字");
            }
            // Exactly one of the three badge views is shown for the first three positions, and
            // none after that; every branch sets all three because rows are recycled, and a reused
            // view would otherwise keep the badge from its earlier position.
            if(position == 0){
                holder.ranking_choice_rank.setVisibility(View.VISIBLE);
                holder.ranking_choice_rank2.setVisibility(View.GONE);
                holder.ranking_choice_rank3.setVisibility(View.GONE);
            }else if(position == 1){
                holder.ranking_choice_rank.setVisibility(View.GONE);
                holder.ranking_choice_rank2.setVisibility(View.VISIBLE);
                holder.ranking_choice_rank3.setVisibility(View.GONE);
            }else if(position == 2){
                holder.ranking_choice_rank.setVisibility(View.GONE);
                holder.ranking_choice_rank2.setVisibility(View.GONE);
                holder.ranking_choice_rank3.setVisibility(View.VISIBLE);
            }else{
                holder.ranking_choice_rank.setVisibility(View.GONE);
                holder.ranking_choice_rank2.setVisibility(View.GONE);
                holder.ranking_choice_rank3.setVisibility(View.GONE);
            }

            // The cover path is appended to a fixed base URL, and lc_book_image is shown while
            // Glide loads it.
            Glide.with(context).load("http://res.bookcdn.example/"+ indexTui.get(position).getCover())
                    .placeholder(R.mipmap.lc_book_image)
                    .into(holder.iv_icon);
        }
    }

    @Override
    public int getItemCount() {
        return indexTui.size();
    }

    /**
     * Callback for row clicks, given the clicked view and the adapter position.
     */
    public interface MyItemClickListener {
        void OnRefreshListener(View view, int position);
    }

    /**
     * Null until setOnItemClickListener is called; clicks are ignored while it is null.
     */
    private MyItemClickListener  mLister;

    public void setOnItemClickListener(MyItemClickListener listener) {
        this.mLister = listener;
    }

    class  MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        ImageView iv_icon;
        TextView rankinglist_right_book_title_tv, rankinglist_right_book_introduce_tv,ranking_choice_rank,ranking_choice_rank2,ranking_choice_rank3,
                rankinglist_right_book_author_tv,rankinglist_right_book_tv3,rankinglist_right_book_tv2;
        RelativeLayout mRelativeLayout;
        public MyViewHolder(View view) {
            super(view);
            rankinglist_right_book_title_tv =  (TextView) view.findViewById(R.id.rankinglist_right_book_title_tv);
            rankinglist_right_book_introduce_tv =  (TextView) view.findViewById(R.id.rankinglist_right_book_introduce_tv);
            rankinglist_right_book_author_tv =  (TextView) view.findViewById(R.id.rankinglist_right_book_author_tv);
            rankinglist_right_book_tv3 =  (TextView) view.findViewById(R.id.rankinglist_right_book_tv3);
            rankinglist_right_book_tv2 =  (TextView) view.findViewById(R.id.rankinglist_right_book_tv2);
            ranking_choice_rank =  (TextView) view.findViewById(R.id.ranking_choice_rank);
            ranking_choice_rank2 =  (TextView) view.findViewById(R.id.ranking_choice_rank2);
            ranking_choice_rank3 =  (TextView) view.findViewById(R.id.ranking_choice_rank3);
            iv_icon = (ImageView) view.findViewById(R.id.iv_icon);

            // The whole row is clickable through its rl_all container, with the holder itself as
            // the handler.
            mRelativeLayout = (RelativeLayout) view.findViewById(R.id.rl_all);
            mRelativeLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            //如果mLister不为空说明给adapter注册了监听接口
            if (null != RankingListRightAdapter.this.mLister) {
                // The position is read at click time rather than captured at bind time, so it
                // follows the holder after rows move.
                mLister.OnRefreshListener(v, getPosition());
            }
        }
    }
}
