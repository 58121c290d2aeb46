/*
 * Shows a book's reader-comment summary inside a LinearLayout: a total count, an empty-state label
 * and up to five comment rows built from BookDetail.getTopic(). The host calls setData with a
 * BaseActivity and a BookDetail, which stores both and calls updateView to clear and refill
 * commentLayout, binding each row through onBindViewHolder. Taps on the count, header, comment
 * icon or more-comments link open BookCommentActivity, and taps on a row's reply icon or reply
 * previews open CommentActivity. Every click handler reads the shared activity and bookDetail
 * fields, so they depend on setData having run. Comment text is turned from bracket markup into
 * HTML, with face images read from assets.
 */
package com.talvaro.dawenxue.ui.view;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talvaro.dawenxue.R;
import com.talvaro.dawenxue.base.BaseActivity;
import com.talvaro.dawenxue.bean.BookComment;
import com.talvaro.dawenxue.bean.BookDetail;
import com.talvaro.dawenxue.bean.ReplayComment;
import com.talvaro.dawenxue.ui.activity.BookCommentActivity;
import com.talvaro.dawenxue.ui.activity.CommentActivity;
import com.talvaro.dawenxue.utils.FormatUtils;

import java.io.IOException;
import java.io.InputStream;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class BookDetailCommentView extends LinearLayout {

    /**
     * Kept from construction and used for inflation, string resources, Glide and asset access in
     * every bind.
     */
    private Context context;
    private TextView tvCommentCount;
    private TextView tvMoreComment;
    private TextView tvCommentNo;
    private LinearLayout commentLayout;
    /**
     * Null until setData runs; every click handler and updateView read it.
     */
    private BookDetail bookDetail;
    /**
     * Used only to start the next screen through baseStartActivity; null until setData.
     */
    private BaseActivity activity;

    public BookDetailCommentView(Context context) {
        super(context);
        init(context);
    }

    public BookDetailCommentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BookDetailCommentView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Shared by all three constructors so the view is usable whether built in code or inflated
     * from XML.
     */
    private void init(Context context) {
        this.context = context;
        // Passing this as the root attaches the inflated children directly to this LinearLayout.
        LayoutInflater.from(context).inflate(R.layout.view_book_detail_comment, this);
        this.tvCommentCount = (TextView) findViewById(R.id.tvCommentCount);
        this.tvCommentNo = (TextView) findViewById(R.id.tvCommentNo);
        this.commentLayout = (LinearLayout) findViewById(R.id.commentLayout);
        this.tvMoreComment = (TextView) findViewById(R.id.tvMoreComment);
        // The more-comments link stays hidden until updateView finds at least one topic.
        tvMoreComment.setVisibility(GONE);
        bindEvent();
    }

    /**
     * One listener serves four views; the guard ignores taps until setData has supplied both the
     * activity and a BookDetail with a book.
     */
    protected OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tvCommentCount:
                case R.id.tvBookComment:
                case R.id.ivComment:
                case R.id.tvMoreComment:
                    if (activity != null && bookDetail != null && bookDetail.getBook() != null) {
                        Bundle bundle = new Bundle();
                        // The id goes in as a string; for example, an id of 42 becomes "42".
                        bundle.putString("BookId", bookDetail.getBook().getId() + "");
                        bundle.putParcelable("BookDetail", bookDetail);
                        // Only the comment icon adds the edit flag, so it opens the comment screen
                        // ready for writing, while the other three open it for reading.
                        if (v.getId() == R.id.ivComment) {
                            bundle.putBoolean("BookCommentEdit", true);
                        }
                        activity.baseStartActivity(BookCommentActivity.class, bundle);
                    }
                    break;
            }
        }
    };

    /**
     * Called from init, so the four views must exist in view_book_detail_comment or findViewById
     * returns null here.
     */
    public void bindEvent() {
        findViewById(R.id.tvBookComment).setOnClickListener(onClickListener);
        findViewById(R.id.tvCommentCount).setOnClickListener(onClickListener);
        findViewById(R.id.ivComment).setOnClickListener(onClickListener);
        findViewById(R.id.tvMoreComment).setOnClickListener(onClickListener);
    }

    /**
     * Entry point for the host; it can be called again with new data and the rows are rebuilt.
     */
    public void setData(BaseActivity activity, BookDetail bookDetail) {
        this.activity = activity;
        this.bookDetail = bookDetail;
        updateView();
    }


    public void updateView() {
        if (bookDetail != null) {
            // Negative or zero totals both display as 0; for example, a topic_count of -3 renders
            // the string with "0".
            if (bookDetail.getTopic_count() > 0) {
                this.tvCommentCount.setText(context.getString(R.string.text_reader_comment_count, String.valueOf(bookDetail.getTopic_count())));
            } else {
                this.tvCommentCount.setText(context.getString(R.string.text_reader_comment_count, String.valueOf(0)));
            }
            // && binds tighter than ||, so the label shows when the total is at most zero and the
            // topic list is non-null and empty; a null topic list keeps it hidden.
            this.tvCommentNo.setVisibility((bookDetail.getTopic_count() <= 0 && bookDetail.getTopic() != null && bookDetail.getTopic().size() <= 0 || bookDetail == null) ? VISIBLE : GONE);

            if (bookDetail.getTopic() != null && bookDetail.getTopic().size() > 0) {
                tvMoreComment.setVisibility(VISIBLE);
                // Clearing first makes repeated updateView calls replace rows instead of appending
                // to them.
                commentLayout.removeAllViews();
                // show at most five comments
                for (int count = commentLayout.getChildCount(), i = 0; i < bookDetail.getTopic().size(); i++) {
                    // Inflating against this with attachToRoot false gives the row layout params
                    // without attaching it; it is then added to commentLayout. Because the layout
                    // was just cleared, count starts at 0 and counts added rows, so with 8 topics
                    // the method returns right after the fifth row.
                    View view = LayoutInflater.from(context).inflate(R.layout.item_book_detail_comment_view, this, false);
                    commentLayout.addView(view);
                    BookCommentViewHolder holder = new BookCommentViewHolder(view);
                    onBindViewHolder(holder, bookDetail.getTopic().get(i));
                    count++;
                    if (count >= 5) {
                        return;
                    }
                }
            }
        }
    }

    /**
     * Fills one row from a BookComment: avatar, name, time, badges, body text, and an optional
     * reply preview block with up to two replies.
     */
    public void onBindViewHolder(BookCommentViewHolder bookCommentViewHolder, final BookComment bookComment) {

        // Glide shows the default avatar while loading and crops the picture to a circle.
        Glide.with(context)
                .load(bookComment.getAvatar())
                .placeholder(R.mipmap.lc_default_head_avatar)
                .bitmapTransform(new CropCircleTransformation(context))
                .crossFade(100)
                .into(bookCommentViewHolder.ivHeadView);

        bookCommentViewHolder.tvNickName.setText(bookComment.getUsername());

        // The post time is converted to a long by FormatUtils and then back into display text for
        // the row.
        long date = FormatUtils.getDate(bookComment.getPostTime());

        bookCommentViewHolder.tvTime.setText(FormatUtils.getDescriptionTimeFromDate(date));

        bookCommentViewHolder.tvPlatform.setText("");

        // The group-title badge is shown only when the title is non-empty.
        bookCommentViewHolder.tvFans.setVisibility(TextUtils.isEmpty(bookComment.getGoupTitle()) ? View.GONE : View.VISIBLE);
        bookCommentViewHolder.tvFans.setText(bookComment.getGoupTitle());

        bookCommentViewHolder.tvVip.setVisibility(bookComment.isVip() ? View.VISIBLE : View.GONE);

        bookCommentViewHolder.tvDigset.setVisibility(bookComment.isDigset() ? View.VISIBLE : View.GONE);

        bookCommentViewHolder.tvTop.setVisibility(bookComment.isTop() ? View.VISIBLE : View.GONE);

        // convert the comment markup ([em=...] faces, line breaks) to HTML
        String comment = bookComment.getContents()
                .replace("[color=red]", "")
                .replace("[/color]", "")
                .replaceAll("\\[em=([^\\]]*)\\]", "<img src=\"$1\" />")
                .replace("\r\n", "<br />");

        // loads face images from the assets folder "face.png"
        Html.ImageGetter imageGetter = new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                Drawable drawable = null;
                // A source such as "x1" from an [em=x1] tag becomes x1.png, opened as
                // face.png/x1.png in assets.
                String path = source + ".png";
                try {
                    // Bounds are derived from the dimension; for example, a size of 40 px gives a
                    // 30 by 30 face.
                    final int faceSize = context.getResources().getDimensionPixelSize(R.dimen.view_comment_face_image_size);
                    AssetManager asm = context.getResources().getAssets();
                    InputStream in = asm.open("face.png" + "/" +
                            path);
                    drawable = Drawable.createFromStream(in, null);
                    in.close();
                    drawable.setBounds(0, 0, faceSize / 2 + 10, faceSize / 2 + 10);
                } catch (IOException e) {
                    // On a failed open the getter returns null and Html.fromHtml carries on with
                    // the rest of the text.
                    e.printStackTrace();
                }
                return drawable;
            }
        };
        // The same imageGetter is reused below for the reply previews.
        Spanned textHtml = Html.fromHtml(comment, imageGetter, null);
        bookCommentViewHolder.tvComment.setText(textHtml);

        // The reply icon opens CommentActivity for this comment with the edit flag set, ready for
        // a new reply.
        bookCommentViewHolder.ivReplay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("BookId", bookDetail.getBook().getId() + "");
                bundle.putParcelable("BookDetail", bookDetail);
                bundle.putParcelable("BookComment", bookComment);
                bundle.putBoolean("BookCommentEdit", true);
                activity.baseStartActivity(CommentActivity.class, bundle);
            }
        });

        // The preview block needs both a positive reply count and a non-empty reply list;
        // otherwise both it and the count label are hidden.
        if (bookComment.getReplyCount() > 0 && bookComment.getReply() != null && bookComment.getReply().size() > 0) {
            bookCommentViewHolder.replayLayout.setVisibility(VISIBLE);
            // Tapping the preview opens the same screen as the reply icon but without the edit
            // flag.
            bookCommentViewHolder.replayLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putString("BookId", bookDetail.getBook().getId() + "");
                    bundle.putParcelable("BookDetail", bookDetail);
                    bundle.putParcelable("BookComment", bookComment);
                    activity.baseStartActivity(CommentActivity.class, bundle);
                }
            });

            // Each preview is hidden first and shown only when that reply exists; with one reply
            // the second line stays hidden.
            bookCommentViewHolder.tvReplayComment2.setVisibility(GONE);
            if (bookComment.getReply().size() >= 2) {
                ReplayComment replayComment = bookComment.getReply().get(1);
                // Replies get only the [em=...] conversion; the name and body are wrapped in two
                // font colours.
                String content = "<font color='#6E96B2'>" + replayComment.getUsername() + ":</font>" +
                        "<font color='#666666'>" +
                        replayComment.getContents()
                                .replaceAll("\\[em=([^\\]]*)\\]", "<img src=\"$1\" />") + "</font>";
                Spanned span = Html.fromHtml("" + content.replace("\r\n", "<br />"), imageGetter, null);
                bookCommentViewHolder.tvReplayComment2.setText(span);
                bookCommentViewHolder.tvReplayComment2.setVisibility(VISIBLE);
            }

            bookCommentViewHolder.tvReplayComment1.setVisibility(GONE);
            if (bookComment.getReply().size() >= 1) {
                ReplayComment replayComment = bookComment.getReply().get(0);
                String content = "<font color='#6E96B2'>" + replayComment.getUsername() + ":</font>" +
                        "<font color='#666666'>" +
                        replayComment.getContents()
                                .replaceAll("\\[em=([^\\]]*)\\]", "<img src=\"$1\" />") + "</font>";
                Spanned span = Html.fromHtml("" + content.replace("\r\n", "<br />"), imageGetter, null);
                bookCommentViewHolder.tvReplayComment1.setText(span);
                bookCommentViewHolder.tvReplayComment1.setVisibility(VISIBLE);
            }

            bookCommentViewHolder.tvReplayCount.setVisibility(VISIBLE);
            // The label uses getReplyCount rather than the list size, so a comment with 12 replies
            // and 2 listed shows 12 under two previews.
            bookCommentViewHolder.tvReplayCount.setText(context.getString(R.string.text_comment_count2, String.valueOf(bookComment.getReplyCount())));
        } else {
            bookCommentViewHolder.replayLayout.setVisibility(GONE);
            bookCommentViewHolder.tvReplayCount.setVisibility(GONE);
        }
    }

    /**
     * Holds references to one inflated row's child views; it extends View only to be built from
     * the row's context, and all lookups go through itemView.
     */
    protected class BookCommentViewHolder extends View {

        ImageView ivHeadView;
        ImageView ivReplay;

        TextView tvNickName;
        TextView tvVip;
        TextView tvFans;
        TextView tvDigset;
        TextView tvTop;

        TextView tvTime;
        TextView tvPlatform;

        TextView tvComment;

        View replayLayout;
        TextView tvReplayComment1;
        TextView tvReplayComment2;
        TextView tvReplayCount;

        View viewLine;

        public BookCommentViewHolder(View itemView) {
            super(itemView.getContext());
            ivHeadView = (ImageView) itemView.findViewById(R.id.ivHeadView);
            ivReplay = (ImageView) itemView.findViewById(R.id.ivReplay);

            tvNickName = (TextView) itemView.findViewById(R.id.tvNickName);

            tvVip = (TextView) itemView.findViewById(R.id.tvVip);
            // Badges and reply parts start hidden so that onBindViewHolder shows only what the
            // comment has.
            tvVip.setVisibility(View.GONE);

            tvFans = (TextView) itemView.findViewById(R.id.tvFans);
            tvFans.setVisibility(View.GONE);

            tvDigset = (TextView) itemView.findViewById(R.id.tvDigset);
            tvDigset.setVisibility(View.GONE);

            tvTop = (TextView) itemView.findViewById(R.id.tvTop);
            tvTop.setVisibility(View.GONE);

            tvTime = (TextView) itemView.findViewById(R.id.tvTime);
            tvPlatform = (TextView) itemView.findViewById(R.id.tvPlatform);

            tvComment = (TextView) itemView.findViewById(R.id.tvComment);

            replayLayout = itemView.findViewById(R.id.replayLayout);
            replayLayout.setVisibility(View.GONE);
            tvReplayComment1 = (TextView) itemView.findViewById(R.id.tvReplayComment1);
            tvReplayComment1.setVisibility(View.GONE);

            tvReplayComment2 = (TextView) itemView.findViewById(R.id.tvReplayComment2);
            tvReplayComment2.setVisibility(View.GONE);
            tvReplayCount = (TextView) itemView.findViewById(R.id.tvReplayCount);
            tvReplayCount.setVisibility(View.GONE);

            viewLine = itemView.findViewById(R.id.viewLine);
        }

    }
}
