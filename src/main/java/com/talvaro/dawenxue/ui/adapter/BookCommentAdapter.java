/*
 * Binds one book comment per list row: the poster's avatar, name, time, badges, the comment body,
 * and up to two reply previews with a reply count. Comment and reply text go through the same
 * markup rewrite: [em=n] tags become img tags, CRLF becomes a line break, and Html.fromHtml builds
 * the text. The ImageGetter from getImageGetter resolves each image to a face picture in assets.
 * The reply icon and the reply area both open CommentActivity with the current bookId and
 * bookDetail fields plus the clicked comment; only the reply icon also sets the edit flag.
 */
package com.talvaro.dawenxue.ui.adapter;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talvaro.dawenxue.R;
import com.talvaro.dawenxue.bean.BookComment;
import com.talvaro.dawenxue.bean.BookDetail;
import com.talvaro.dawenxue.bean.ReplayComment;
import com.talvaro.dawenxue.ui.activity.BookCommentActivity;
import com.talvaro.dawenxue.ui.activity.CommentActivity;
import com.talvaro.dawenxue.utils.FormatUtils;
import com.talvaro.dawenxue.view.recyclerview.adapter.BaseViewHolder;
import com.talvaro.dawenxue.view.recyclerview.adapter.RecyclerArrayAdapter;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class BookCommentAdapter extends RecyclerArrayAdapter<BookComment> {

    /**
     * Used for inflating rows, loading avatars, resolving resources and building the face
     * ImageGetter.
     */
    private Context context;
    /**
     * Read when a click happens, not when the row is bound, so a later setBookId also changes what
     * already-bound rows send.
     */
    protected String bookId;
    /**
     * Read at click time like bookId and put into the launch bundle as a Parcelable.
     */
    BookDetail bookDetail = null;

    public BookCommentAdapter(Context context, List<BookComment> objects, String bookId, BookDetail bookDetail) {
        super(context, objects);
        this.context = context;
        this.bookId = bookId;
        this.bookDetail = bookDetail;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setBookDetail(BookDetail bookDetail) {
        this.bookDetail = bookDetail;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int view_type) {
        BookCommentViewHolder holder =
                new BookCommentViewHolder(LayoutInflater.from(context).inflate(R.layout.item_book_comment_view, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Final so the click listeners below keep this row's comment even after the holder is
        // reused for another position.
        final BookComment bookComment = getItem(position);
        final BookCommentViewHolder bookCommentViewHolder = (BookCommentViewHolder) holder;
        Glide.with(context)
                .load(bookComment.getAvatar())
                .bitmapTransform(new CropCircleTransformation(context))
                .placeholder(R.mipmap.lc_default_head_avatar)
                .crossFade(100)
                .into(bookCommentViewHolder.ivHeadView);
        bookCommentViewHolder.tvNickName.setText(bookComment.getUsername());
        long date = FormatUtils.getDate(bookComment.getPostTime());
        bookCommentViewHolder.tvTime.setText(FormatUtils.getDescriptionTimeFromDate(date));
        // Cleared on every bind so a recycled holder does not keep text from an earlier row.
        bookCommentViewHolder.tvPlatform.setText("");
        // The group title badge shows only for a non-empty title, and the text is set either way.
        bookCommentViewHolder.tvFans.setVisibility(TextUtils.isEmpty(bookComment.getGoupTitle()) ? View.GONE : View.VISIBLE);
        bookCommentViewHolder.tvFans.setText(bookComment.getGoupTitle());
        bookCommentViewHolder.tvVip.setVisibility(bookComment.isVip() ? View.VISIBLE : View.GONE);
        bookCommentViewHolder.tvDigset.setVisibility(bookComment.isDigset() ? View.VISIBLE : View.GONE);
        bookCommentViewHolder.tvTop.setVisibility(bookComment.isTop() ? View.VISIBLE : View.GONE);
        // A fresh ImageGetter is made for each bind and is shared by the comment body and both
        // reply previews.
        Html.ImageGetter imageGetter = getImageGetter(context);
        bookCommentViewHolder.tvComment.setText(fromComment(bookComment.getContents(), imageGetter));

        bookCommentViewHolder.ivReplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("BookId", bookId);
                bundle.putParcelable("BookDetail", bookDetail);
                bundle.putParcelable("BookComment", bookComment);
                // The edit flag is added only here; the reply-area listener below sends the same
                // bundle without it.
                bundle.putBoolean("BookCommentEdit", true);
                // Launching goes through the instance returned by
                // BookCommentActivity.getInstance() rather than through this adapter's context.
                BookCommentActivity.getInstance().baseStartActivity(CommentActivity.class, bundle);
            }
        });

        // All three checks must pass before any reply is shown. For example, replyCount 3 with a
        // null or empty reply list still hides both the previews and the count.
        if (bookComment.getReplyCount() <= 0
                || bookComment.getReply() == null
                || bookComment.getReply().size() <= 0) {
            bookCommentViewHolder.replayLayout.setVisibility(View.GONE);
            bookCommentViewHolder.tvReplayCount.setVisibility(View.GONE);
        } else {
            bookCommentViewHolder.replayLayout.setVisibility(View.VISIBLE);
            bookCommentViewHolder.replayLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putString("BookId", bookId);
                    bundle.putParcelable("BookDetail", bookDetail);
                    bundle.putParcelable("BookComment", bookComment);
                    BookCommentActivity.getInstance().baseStartActivity(CommentActivity.class, bundle);
                }
            });
            // 第二条回复
            bookCommentViewHolder.tvReplayComment2.setVisibility(View.GONE);
            if (bookComment.getReply().size() >= 2) {
                ReplayComment replayComment = bookComment.getReply().get(1);
                // The name and the text get separate font colors. Unlike fromComment, the
                // [color=red] markers are not stripped here, so such markers in a reply stay in
                // the text.
                String commentStr = "<font color='#6E96B2'>" + replayComment.getUsername() + ":</font>";
                // The regex takes everything after "em=" up to the first "]". For example,
                // "ok[em=7]" becomes "ok<img src=\"7\" />", and the getter then loads
                // face.png/7.png.
                commentStr += "<font color='#666666'>" + replayComment.getContents().replaceAll("\\[em=([^\\]]*)\\]", "<img src=\"$1\" />") + "</font>";
                commentStr = commentStr.replace("\r\n", "<br />");
                bookCommentViewHolder.tvReplayComment2.setText(Html.fromHtml(commentStr, imageGetter, null));
                bookCommentViewHolder.tvReplayComment2.setVisibility(View.VISIBLE);
            }
            // 第一条回复
            bookCommentViewHolder.tvReplayComment1.setVisibility(View.GONE);
            if (bookComment.getReply().size() >= 1) {
                ReplayComment replayComment = bookComment.getReply().get(0);
                String commentStr = "<font color='#6E96B2'>" + replayComment.getUsername() + ":</font>";
                commentStr += "<font color='#666666'>" + replayComment.getContents().replaceAll("\\[em=([^\\]]*)\\]", "<img src=\"$1\" />") + "</font>";
                commentStr = commentStr.replace("\r\n", "<br />");
                bookCommentViewHolder.tvReplayComment1.setText(Html.fromHtml(commentStr, imageGetter, null));
                bookCommentViewHolder.tvReplayComment1.setVisibility(View.VISIBLE);
            }
            // 回复数
            bookCommentViewHolder.tvReplayCount.setVisibility(View.VISIBLE);
            // This shows the server's replyCount, not the number of previews, so a count of 12 is
            // shown even though at most two replies appear.
            bookCommentViewHolder.tvReplayCount.setText(context.getString(R.string.text_comment_count2, String.valueOf(bookComment.getReplyCount())));
        }
    }

    /**
     * 书评内容转成可显示的文字：去掉颜色标记，表情 [em=n] 换成图片，换行
     */
    public static Spanned fromComment(String comment, Html.ImageGetter imageGetter) {
        // Only the exact "[color=red]" and "[/color]" markers are removed, and the text between
        // them is kept.
        comment = comment.replace("[color=red]", "").replace("[/color]", "");
        comment = comment.replaceAll("\\[em=([^\\]]*)\\]", "<img src=\"$1\" />");
        // Only CRLF pairs become <br />. A lone "\n" is left in place, and Html.fromHtml treats it
        // as ordinary whitespace. For example, "hi[em=3]\r\nyo" becomes "hi<img src=\"3\" /><br
        // />yo" before parsing.
        comment = comment.replace("\r\n", "<br />");
        return Html.fromHtml(comment, imageGetter, null);
    }

    /**
     * 表情图片：assets/face.png/n.png
     */
    public static Html.ImageGetter getImageGetter(final Context context) {
        Html.ImageGetter imageGetter = new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                // The source is the value captured from [em=...], so "12" is read from the asset
                // path face.png/12.png.
                source = source + ".png";
                Drawable drawable = null;
                try {
                    int faceSize = context.getResources().getDimensionPixelSize(R.dimen.view_comment_face_image_size);
                    AssetManager asm = context.getResources().getAssets();
                    InputStream in = asm.open("face.png/" + source);
                    drawable = Drawable.createFromStream(in, null);
                    in.close();
                    // The face is drawn as a square of side faceSize / 2 + 10 pixels. For example,
                    // a face size of 40 gives 30 × 30.
                    drawable.setBounds(0, 0, faceSize / 2 + 10, faceSize / 2 + 10);
                } catch (IOException e) {
                    // On a failed asset open, the method returns null for this image instead of
                    // throwing.
                    e.printStackTrace();
                }
                return drawable;
            }
        };
        return imageGetter;
    }

    protected class BookCommentViewHolder extends BaseViewHolder {
        ImageView ivHeadView;
        TextView tvNickName;
        TextView tvVip;
        TextView tvFans;
        TextView tvDigset;
        TextView tvTop;
        TextView tvTime;
        TextView tvPlatform;
        ImageView ivReplay;
        TextView tvComment;
        View replayLayout;
        TextView tvReplayComment1;
        TextView tvReplayComment2;
        TextView tvReplayCount;

        /**
         * Looks up every child view once per holder. Badges and the reply area start hidden, and
         * onBindViewHolder shows them per row.
         */
        public BookCommentViewHolder(View itemView) {
            super(itemView);
            ivHeadView = (ImageView) itemView.findViewById(R.id.ivHeadView);
            tvNickName = (TextView) itemView.findViewById(R.id.tvNickName);
            tvVip = (TextView) itemView.findViewById(R.id.tvVip);
            tvVip.setVisibility(View.GONE);
            tvFans = (TextView) itemView.findViewById(R.id.tvFans);
            tvFans.setVisibility(View.GONE);
            tvDigset = (TextView) itemView.findViewById(R.id.tvDigset);
            tvDigset.setVisibility(View.GONE);
            tvTop = (TextView) itemView.findViewById(R.id.tvTop);
            tvTop.setVisibility(View.GONE);
            tvTime = (TextView) itemView.findViewById(R.id.tvTime);
            tvPlatform = (TextView) itemView.findViewById(R.id.tvPlatform);
            ivReplay = (ImageView) itemView.findViewById(R.id.ivReplay);
            tvComment = (TextView) itemView.findViewById(R.id.tvComment);
            replayLayout = itemView.findViewById(R.id.replayLayout);
            replayLayout.setVisibility(View.GONE);
            tvReplayComment1 = (TextView) itemView.findViewById(R.id.tvReplayComment1);
            tvReplayComment1.setVisibility(View.GONE);
            tvReplayComment2 = (TextView) itemView.findViewById(R.id.tvReplayComment2);
            tvReplayComment2.setVisibility(View.GONE);
            tvReplayCount = (TextView) itemView.findViewById(R.id.tvReplayCount);
            tvReplayCount.setVisibility(View.GONE);
        }
    }
}
