/*
 * Compound LinearLayout that inflates a book-detail layout into itself, caches its child views at
 * construction and fills them from a BookInfo. Every constructor calls init, so the child fields
 * are set before any other method runs. updateView does nothing for a null book. When the book's
 * data part is null, it leaves the rating, rating count and hits/saves views unchanged.
 * setViewFont recolours the text views, and getStarRatingBar hands the rating bar to callers.
 */
package com.talvaro.dawenxue.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talvaro.dawenxue.R;
import com.talvaro.dawenxue.bean.BookInfo;
import com.talvaro.dawenxue.utils.FormatUtils;
import com.talvaro.dawenxue.view.StarRatingBar;

public class BookDetailInfoView extends LinearLayout {

    /**
     * Kept for Glide and for the string lookups in updateView.
     */
    private Context context;//上下文
    private StarRatingBar starRatingBar;//星星
    private ImageView ivBookCover;//封面
    private TextView tvBookName;//名字
    private TextView tvBookAuthor; //作者
    private TextView tvBookData;//点击量，保存量
    private TextView tvBookState;//字数更新，完结状态，分类
    private TextView tvRating;//评分

    public BookDetailInfoView(Context context) {
        super(context);
        init(context);
    }

    public BookDetailInfoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BookDetailInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Inflating with this as the root attaches the layout's children here, so the findViewById
        // calls below only work after this line.
        LayoutInflater.from(context).inflate(R.layout.view_book_detail_info, this);
        ivBookCover = (ImageView) findViewById(R.id.ivBookCover);
        tvBookName = (TextView) findViewById(R.id.tvBookName);
        tvBookAuthor = (TextView) findViewById(R.id.tvBookAuthor);
        tvBookData = (TextView) findViewById(R.id.tvBookData);
        starRatingBar = (StarRatingBar) findViewById(R.id.starRatingBar);
        tvRating = (TextView) findViewById(R.id.tvRating);
        tvBookState = (TextView) findViewById(R.id.tvBookState);
    }

    /**
     * Changes only the text colour, setting all five text views to white; the cover and the rating
     * bar keep their look.
     */
    public void setViewFont() {
        tvBookName.setTextColor(getResources().getColor(R.color.white));
        tvBookAuthor.setTextColor(getResources().getColor(R.color.white));
        tvBookData.setTextColor(getResources().getColor(R.color.white));
        tvRating.setTextColor(getResources().getColor(R.color.white));
        tvBookState.setTextColor(getResources().getColor(R.color.white));
    }

    public StarRatingBar getStarRatingBar() {
        return starRatingBar;
    }

    /**
     * Fills the cover, name, author and state line from bookInfo. A state of 9 selects the
     * text_reader_finish string and any other value selects text_reader_update. A null argument
     * leaves whatever the views showed before.
     */
    public void updateView(BookInfo bookInfo) {
        if (bookInfo != null) {
            //图片
            Glide.with(context).load("http://res.novel-reader.example/" + bookInfo.getCover()).placeholder(R.mipmap.lc_book_image).into(ivBookCover);
            //名字
            tvBookName.setText(bookInfo.getBooktitle());
            //作者
            tvBookAuthor.setText(context.getString(R.string.text_reader_author, bookInfo.getAuthor() + ""));
            //字数更新，完结状态，分类
            tvBookState.setText(context.getString(R.string.text_reader_book_state,
                    FormatUtils.formatWordCount(bookInfo.getBookLength()) + "",
                    bookInfo.getState() == 9 ? context.getString(R.string.text_reader_finish) : context.getString(R.string.text_reader_update) + "",
                    bookInfo.getTclass() + ""));
            // The rating, rating count and hits/saves values all come from the nested data object,
            // so without it those views keep their earlier content.
            if(bookInfo.getData() != null){
                //评分
                float rating = 0;
                // Zero or negative integrals leave the mark at 0. Positive values are halved, so 7
                // gives 3.5 and 10 gives 5.0.
                if (bookInfo.getData().getIntegrals() > 0) {
                    rating = bookInfo.getData().getIntegrals() * 1.0f / 2;
                }
                starRatingBar.setStarMark(rating);
                //评分人数
                tvRating.setText(context.getString(R.string.text_reader_rating_bar_count, FormatUtils.formatWordCount(bookInfo.getData().getIntegralnum()) + ""));

                // Hits and saves both pass through formatWordCount before filling the two
                // placeholders of text_reader_data.
                tvBookData.setText(context.getString(R.string.text_reader_data, FormatUtils.formatWordCount(bookInfo.getData().getHits()) + "",
                        FormatUtils.formatWordCount(bookInfo.getData().getSaveNumber()) + ""));
            }
        }
    }

}
