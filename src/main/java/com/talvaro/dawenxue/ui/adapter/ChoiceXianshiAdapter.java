/*
 * Feeds a RecyclerView with up to four books from the xianshimf list of an IndexTui response, one
 * card per book showing author, title and a cover image loaded by Glide. The IndexTui is fixed
 * when the adapter is built. getItemCount decides how many rows exist, and onBindViewHolder fills
 * each row from the same list by position. A tap on a row's ll_all layout is passed, with that
 * row's position, to the MyItemClickListener that was set most recently.
 */
package com.talvaro.dawenxue.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talvaro.dawenxue.R;
import com.talvaro.dawenxue.bean.IndexTui;

public class ChoiceXianshiAdapter extends RecyclerView.Adapter<ChoiceXianshiAdapter.MyViewHolder> {
    private Context context;
    /**
     * Read on every count and every bind; while it is null the adapter reports zero rows.
     */
    private IndexTui indexTui = null;
    /**
     * Kept on the adapter rather than on each holder, so a listener set after rows already exist
     * still receives their clicks; while it is null, clicks are ignored.
     */
    private MyItemClickListener mLister;

    public ChoiceXianshiAdapter(Context context, IndexTui indexTui) {
        this.indexTui = indexTui;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_choice_xianmian_list, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Rows only exist when data is present, so this check mainly keeps an absent response from
        // being dereferenced.
        if (indexTui!=null&&indexTui.getData()!=null&&indexTui.getData().getXianshimf().size()>0){
            holder.mBookAuthortv.setText(indexTui.getData().getXianshimf().get(position).getAuthor());
            holder.mBookNameTv.setText(indexTui.getData().getXianshimf().get(position).getBooktitle());
            // The cover value is appended to a fixed host prefix, and the placeholder image shows
            // until Glide finishes loading.
            Glide.with(context)
                    .load("http://un.res.bookhost.example/"+indexTui.getData().getXianshimf().get(position).getCover())
                    .placeholder(R.mipmap.lc_book_image)
                    .into(holder.mChoiceXianmIv);
        }


    }

    @Override
    public int getItemCount() {
        // Caps the row count at four: a list of 7 books gives 4 rows and a list of 2 gives 2, so
        // binding is only asked for positions that exist in the list.
        return indexTui != null && indexTui.getData() != null ? Math.min(4, indexTui.getData().getXianshimf().size()) : 0;
    }

    // 创建ViewHolder
    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView mBookAuthortv;
        TextView mBookNameTv;
        ImageView mChoiceXianmIv;
        LinearLayout mLinearLayout;

        public MyViewHolder(View view) {
            super(view);
            mBookAuthortv = (TextView) view.findViewById(R.id.book_author_tv);
            mBookNameTv = (TextView) view.findViewById(R.id.book_name_tv);
            mChoiceXianmIv = (ImageView) view.findViewById(R.id.choice_xianmian_iv);
            mLinearLayout =(LinearLayout)view.findViewById(R.id.ll_all);
            // Only the ll_all container is clickable, and this holder handles the tap itself.
            mLinearLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getPosition gives the row's index, which is the same index used into xianshimf when
            // the row was bound.
            if (mLister != null) {
                //此处回传点击监听事件
                mLister.OnRefreshListener(v, getPosition());
            }
        }
    }


    //自定义点击事件
    public interface MyItemClickListener {
        void OnRefreshListener(View view, int position);
    }

    public void setOnItemClickListener(MyItemClickListener listener) {
        this.mLister = listener;
    }

}
