/*
 * Shows up to four books from one of eight lists inside an IndexTui response, and the integer
 * choice picks which list. getItemCount and getChoiceList size the rows from the chosen list.
 * onBindViewHolder fills each row's author, title and cover from the same list by position, and
 * getBookId turns those same leading entries into an array of ids. Taps on a row's ll_all layout
 * are passed, with the row position, to a MyItemClickListener registered through
 * setOnItemClickListener. Choice is read on every count and bind, so after setChoice the caller
 * must notify the adapter for RecyclerView to rebind rows from the new list.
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

import java.util.List;

/**
 * Holds no copy of the lists: every count, bind and id lookup reads indexTui.getData() again, so
 * changes to that response appear once the adapter is notified.
 */
public class ChoiceFenleiAdapter extends RecyclerView.Adapter<ChoiceFenleiAdapter.MyViewHolder> {

    private Context context;
    private IndexTui indexTui;
    /**
     * Picks the list to show: 1 to 8 map in order to haomen, zongcai, zhichang, gongdou, qingchun,
     * hunlian, chuanyue and jiakong, and getChoiceList treats any other value as haomen.
     */
    private int choice;
    private int pos;
    /**
     * Starts as four zeros and is replaced either by setBookId or by the array that getBookId
     * builds.
     */
    private int[] bookId = new int[4];

    public ChoiceFenleiAdapter(Context context, IndexTui indexTui, int choice) {
        this.indexTui = indexTui;
        this.context = context;
        this.choice = choice;
    }

    /**
     * Only stores the value; rows already on screen keep the old list's content until the adapter
     * is told its data changed.
     */
    public void setChoice(int choice) {
        this.choice = choice;
    }

    public int getChoice() {
        return this.choice;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the item view itself.
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_choice_xianmian_list, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        pos = position;
        // Each case reads the same list that getChoiceList returns for that choice, so position
        // stays below the capped count from getItemCount; with choice 3 and six zhichang entries,
        // positions 0 to 3 show the first four.
        switch (getChoice()) {
            case 1:
                // The size check repeats the guard in getItemCount; an empty list already gives a
                // count of zero, so no row is bound for it.
                if (indexTui != null && indexTui.getData() != null && indexTui.getData().getHaomen().size() > 0) {
                holder.mBookAuthortv.setText(indexTui.getData().getHaomen().get(position).getAuthor());
                holder.mBookNameTv.setText(indexTui.getData().getHaomen().get(position).getBooktitle());
                // The cover field is appended to a fixed base URL, and lc_book_image fills the
                // ImageView until the cover loads.
                Glide.with(context)
                        .load("http://covers.example/" + indexTui.getData().getHaomen().get(position).getCover())
                        .placeholder(R.mipmap.lc_book_image)
                        .into(holder.mChoiceXianmIv);
                }
                break;
            case 2:
                if (indexTui != null && indexTui.getData() != null && indexTui.getData().getZongcai().size() > 0) {
                    holder.mBookAuthortv.setText(indexTui.getData().getZongcai().get(position).getAuthor());
                    holder.mBookNameTv.setText(indexTui.getData().getZongcai().get(position).getBooktitle());
                    Glide.with(context)
                            .load("http://covers.example/" + indexTui.getData().getZongcai().get(position).getCover())
                            .placeholder(R.mipmap.lc_book_image)
                            .into(holder.mChoiceXianmIv);
                }
                break;
            case 3:
                if (indexTui != null && indexTui.getData() != null && indexTui.getData().getZhichang().size() > 0) {
                    holder.mBookAuthortv.setText(indexTui.getData().getZhichang().get(position).getAuthor());
                    holder.mBookNameTv.setText(indexTui.getData().getZhichang().get(position).getBooktitle());
                    Glide.with(context)
                            .load("http://covers.example/" + indexTui.getData().getZhichang().get(position).getCover())
                            .placeholder(R.mipmap.lc_book_image)
                            .into(holder.mChoiceXianmIv);
                }
                break;
            case 4:
                if (indexTui != null && indexTui.getData() != null && indexTui.getData().getGongdou().size() > 0) {
                    holder.mBookAuthortv.setText(indexTui.getData().getGongdou().get(position).getAuthor());
                    holder.mBookNameTv.setText(indexTui.getData().getGongdou().get(position).getBooktitle());
                    Glide.with(context)
                            .load("http://covers.example/" + indexTui.getData().getGongdou().get(position).getCover())
                            .placeholder(R.mipmap.lc_book_image)
                            .into(holder.mChoiceXianmIv);
                }
                break;
            case 5:
                if (indexTui != null && indexTui.getData() != null && indexTui.getData().getQingchun().size() > 0) {
                    holder.mBookAuthortv.setText(indexTui.getData().getQingchun().get(position).getAuthor());
                    holder.mBookNameTv.setText(indexTui.getData().getQingchun().get(position).getBooktitle());
                    Glide.with(context)
                            .load("http://covers.example/" + indexTui.getData().getQingchun().get(position).getCover())
                            .placeholder(R.mipmap.lc_book_image)
                            .into(holder.mChoiceXianmIv);
                }
                break;
            case 6:
                if (indexTui != null && indexTui.getData() != null && indexTui.getData().getHunlian().size() > 0) {
                    holder.mBookAuthortv.setText(indexTui.getData().getHunlian().get(position).getAuthor());
                    holder.mBookNameTv.setText(indexTui.getData().getHunlian().get(position).getBooktitle());
                    Glide.with(context)
                            .load("http://covers.example/" + indexTui.getData().getHunlian().get(position).getCover())
                            .placeholder(R.mipmap.lc_book_image)
                            .into(holder.mChoiceXianmIv);
                }
                break;
            case 7:
                if (indexTui != null && indexTui.getData() != null && indexTui.getData().getChuanyue().size() > 0) {
                    holder.mBookAuthortv.setText(indexTui.getData().getChuanyue().get(position).getAuthor());
                    holder.mBookNameTv.setText(indexTui.getData().getChuanyue().get(position).getBooktitle());
                    Glide.with(context)
                            .load("http://covers.example/" + indexTui.getData().getChuanyue().get(position).getCover())
                            .placeholder(R.mipmap.lc_book_image)
                            .into(holder.mChoiceXianmIv);
                }
                break;
            case 8:
                if (indexTui != null && indexTui.getData() != null && indexTui.getData().getJiakong().size() > 0) {
                    holder.mBookAuthortv.setText(indexTui.getData().getJiakong().get(position).getAuthor());
                    holder.mBookNameTv.setText(indexTui.getData().getJiakong().get(position).getBooktitle());
                    Glide.with(context)
                            .load("http://covers.example/" + indexTui.getData().getJiakong().get(position).getCover())
                            .placeholder(R.mipmap.lc_book_image)
                            .into(holder.mChoiceXianmIv);
                }
                break;
        }
    }

    @Override
    public int getItemCount() {

        // Returns zero when the response or its data is null, otherwise the chosen list's size
        // capped at four: a list of 2 gives 2 rows, a list of 10 gives 4.
        return indexTui == null || indexTui.getData() == null ? 0 : Math.min(4, getChoiceList().size());
    }

    /** 当前所选分类的书单 */
    private List<?> getChoiceList() {
        // Uses the same case numbers as onBindViewHolder and getBookId; the default branch covers
        // choice 1 and also any value outside 1 to 8.
        switch (getChoice()) {
            case 2: return indexTui.getData().getZongcai();
            case 3: return indexTui.getData().getZhichang();
            case 4: return indexTui.getData().getGongdou();
            case 5: return indexTui.getData().getQingchun();
            case 6: return indexTui.getData().getHunlian();
            case 7: return indexTui.getData().getChuanyue();
            case 8: return indexTui.getData().getJiakong();
            default: return indexTui.getData().getHaomen();
        }
    }

    /**
     * Looks up the three views of item_choice_xianmian_list and the ll_all container once for each
     * inflated item.
     */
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
            mLinearLayout = (LinearLayout) view.findViewById(R.id.ll_all);
            // The click listener goes on the ll_all layout, not on the item view itself.
            mLinearLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // mLister is read at click time, so a listener set after the holders were created is
            // still used; with none set, the tap is ignored.
            if (mLister != null) {
                mLister.OnRefreshListener(v, getPosition());
            }
        }
    }

    /**
     * Receives the tapped ll_all view and the row position reported by getPosition.
     */
    public interface MyItemClickListener {
        void OnRefreshListener(View view, int position);
    }

    private MyItemClickListener mLister;

    /**
     * Replaces any earlier listener; passing null stops click forwarding.
     */
    public void setOnItemClickListener(MyItemClickListener listener) {
        mLister = listener;
    }

    /**
     * Stores the caller's array as it is; the next getBookId call replaces it with a newly built
     * one.
     */
    public void setBookId(int[] bookId) {
        this.bookId = bookId;
    }

    public int[] getBookId() {
        // Sized by getItemCount so the ids line up with the rows shown: with choice 1 and seven
        // haomen books, the result holds the ids of haomen entries 0 to 3. A null response or data
        // gives length 0, so no loop runs and an empty array is returned.
        bookId = new int[getItemCount()];
        // A choice outside 1 to 8 matches no case, so the array is sized from haomen but left
        // filled with zeros.
        switch (getChoice()) {
            case 1:
                for (int i = 0; i < bookId.length; i++) bookId[i] = indexTui.getData().getHaomen().get(i).getId();
                break;
            case 2:
                for (int i = 0; i < bookId.length; i++) bookId[i] = indexTui.getData().getZongcai().get(i).getId();
                break;
            case 3:
                for (int i = 0; i < bookId.length; i++) bookId[i] = indexTui.getData().getZhichang().get(i).getId();
                break;
            case 4:
                for (int i = 0; i < bookId.length; i++) bookId[i] = indexTui.getData().getGongdou().get(i).getId();
                break;
            case 5:
                for (int i = 0; i < bookId.length; i++) bookId[i] = indexTui.getData().getQingchun().get(i).getId();
                break;
            case 6:
                for (int i = 0; i < bookId.length; i++) bookId[i] = indexTui.getData().getHunlian().get(i).getId();
                break;
            case 7:
                for (int i = 0; i < bookId.length; i++) bookId[i] = indexTui.getData().getChuanyue().get(i).getId();
                break;
            case 8:
                for (int i = 0; i < bookId.length; i++) bookId[i] = indexTui.getData().getJiakong().get(i).getId();
                break;
        }
        return bookId;
    }
}
