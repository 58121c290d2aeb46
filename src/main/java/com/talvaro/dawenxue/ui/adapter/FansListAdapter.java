/*
 * Lists fans with avatar, name, amount and time in one of two modes fixed at construction.
 * FANS_TYPE_1 is a plain list that shows the add time. FANS_TYPE_2 is a ranking: the first three
 * rows get medal icons, later rows show their number, the time is hidden and the reward count is
 * shown. OnCreateViewHolder inflates item_fans_list_view into a FansViewHolder, and
 * onBindViewHolder writes straight into that holder's cached views.
 */
package com.talvaro.dawenxue.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talvaro.dawenxue.R;
import com.talvaro.dawenxue.bean.FansInfo;
import com.talvaro.dawenxue.view.recyclerview.adapter.BaseViewHolder;
import com.talvaro.dawenxue.view.recyclerview.adapter.RecyclerArrayAdapter;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class FansListAdapter extends RecyclerArrayAdapter<FansInfo> {
    private Context context;
    public static int FANS_TYPE_1 = 1;
    // 显示排名
    public static int FANS_TYPE_2 = 2;
    /**
     * Starts in plain mode; the constructor always overwrites it with the type it is given.
     */
    private int fansType = FANS_TYPE_1;

    /**
     * Only FANS_TYPE_2 is checked during binding, so any other type value behaves like
     * FANS_TYPE_1.
     */
    public FansListAdapter(Context context, List<FansInfo> users, int type) {
        super(context, users);
        this.context = context;
        fansType = type;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        FansViewHolder holder = new FansViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_fans_list_view,parent,false));
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        FansInfo fansInfo= getItem(position);
        // The cast depends on OnCreateViewHolder having built a FansViewHolder for this row.
        FansViewHolder fansViewHolder= (FansViewHolder) holder;
        // Glide crops the avatar to a circle, shows the default head image until it loads, and
        // fades it in over 100 ms.
        Glide.with(context)
                .load(fansInfo.getAvatar())
                .placeholder(R.mipmap.lc_default_head_avatar)
                .bitmapTransform(new CropCircleTransformation(context))
                .crossFade(100)
                .into(fansViewHolder.ivHeadView);
        fansViewHolder.tvNickName.setText(fansInfo.getUsername());
        // Concatenating with an empty string turns the amount into its text form before display.
        fansViewHolder.tvRewardMoney.setText(fansInfo.getAmount()+"");
        fansViewHolder.tvTime.setText(fansInfo.getAddTime());
        if (fansType==FANS_TYPE_2){
            // Positions 0, 1 and 2 map to list_1_icon, list_2_icon and list_3_icon respectively.
            if (position<=2){
                fansViewHolder.ivFansRanking.setVisibility(View.VISIBLE);
                fansViewHolder.tvFansRanking.setVisibility(View.GONE);
                int ivFansRankingImage=
                        position==0?R.mipmap.list_1_icon:
                        position==1?R.mipmap.list_2_icon:
                                R.mipmap.list_3_icon;
                fansViewHolder.ivFansRanking.setImageResource(ivFansRankingImage);
            }else{
                // INVISIBLE keeps the icon's space, so the numbers line up; position 3 shows "4".
                fansViewHolder.ivFansRanking.setVisibility(View.INVISIBLE);
                fansViewHolder.tvFansRanking.setVisibility(View.VISIBLE);
                fansViewHolder.tvFansRanking.setText((position+1)+"");
            }
            // Both branches set every visibility. Without this, a recycled row would keep the
            // previous mode's layout.
            fansViewHolder.tvTime.setVisibility(View.GONE);
            fansViewHolder.tvRewardCount.setVisibility(View.VISIBLE);
            fansViewHolder.rankingLayout.setVisibility(View.VISIBLE);
        }else{
            fansViewHolder.tvTime.setVisibility(View.VISIBLE);
            fansViewHolder.tvRewardCount.setVisibility(View.GONE);
            fansViewHolder.rankingLayout.setVisibility(View.GONE);
            fansViewHolder.ivFansRanking.setVisibility(View.GONE);
            fansViewHolder.tvFansRanking.setVisibility(View.GONE);
        }

    }

    /**
     * Finds each child view once per inflated row. The VIP badge and top-digest views are hidden
     * here for good; the reward count starts hidden and is shown again only in ranking mode.
     */
    protected class FansViewHolder extends BaseViewHolder {
        ImageView ivHeadView;
        TextView tvNickName;
        ImageView ivVip;
        TextView tvTopDigset;
        TextView tvRewardCount;
        TextView tvRewardMoney;
        TextView tvTime;
        ImageView ivFansRanking;
        TextView tvFansRanking;
        RelativeLayout rankingLayout;
        public FansViewHolder(View itemView) {
            super(itemView);
            rankingLayout= (RelativeLayout) itemView.findViewById(R.id.rankingLayout);
            ivFansRanking= (ImageView) itemView.findViewById(R.id.ivFansRanking);
            tvFansRanking= (TextView) itemView.findViewById(R.id.tvFansRanking);
            ivHeadView= (ImageView) itemView.findViewById(R.id.ivHeadView);
            tvNickName= (TextView) itemView.findViewById(R.id.tvNickName);
            ivVip= (ImageView) itemView.findViewById(R.id.ivVip);
            ivVip.setVisibility(View.GONE);
            tvTopDigset= (TextView) itemView.findViewById(R.id.tvTopDigset);
            tvTopDigset.setVisibility(View.GONE);
            tvRewardCount= (TextView) itemView.findViewById(R.id.tvRewardCount);
            tvRewardCount.setVisibility(View.GONE);
            tvRewardMoney= (TextView) itemView.findViewById(R.id.tvRewardMoney);
            tvTime= (TextView) itemView.findViewById(R.id.tvTime);
        }
    }
}
