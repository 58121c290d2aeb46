/*
 * Shows each reply comment as one styled line of text: the poster's name in blue-grey, then the
 * body in grey. Face tags in the body are turned into small inline images read from the app's
 * assets. OnCreateViewHolder inflates a row holding a single TextView. onBindViewHolder builds an
 * HTML string for the item and passes it to Html.fromHtml along with an image getter that loads
 * each face.
 */
package com.talvaro.dawenxue.ui.adapter;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvaro.dawenxue.R;
import com.talvaro.dawenxue.bean.ReplayComment;
import com.talvaro.dawenxue.view.recyclerview.adapter.BaseViewHolder;
import com.talvaro.dawenxue.view.recyclerview.adapter.RecyclerArrayAdapter;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class ReplyCommentAdapter extends RecyclerArrayAdapter<ReplayComment> {

    /**
     * Used to inflate rows and, while binding, to read the face size dimension and the asset
     * files.
     */
    private Context context;

    public ReplyCommentAdapter(Context context, List<ReplayComment> objects) {
        super(context, objects);
        this.context = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        ReplyCommentViewHolder holder = new ReplyCommentViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_reply_comment_view, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        ReplayComment replayComment = getItem(position);
        ReplyCommentViewHolder replyCommentViewHolder = (ReplyCommentViewHolder)holder;
        // Html.fromHtml calls this once per img tag, passing the captured tag text as source, so
        // "[em=12]" opens the asset face.png/12.png. If the asset cannot be opened, the
        // IOException is printed and null is returned.
        Html.ImageGetter imageGetter = new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                String res = source + ".png";
                Drawable drawable = null;
                try {
                    int faceSize = context.getResources().getDimensionPixelSize(R.dimen.view_comment_face_image_size);
                    AssetManager asm = context.getResources().getAssets();
                    InputStream in = asm.open("face.png/" + res);
                    drawable = Drawable.createFromStream(in, null);
                    in.close();
                    // Bounds are square, with each side half the face dimension plus 10 pixels; a
                    // 40px dimension gives 30x30.
                    drawable.setBounds(0, 0,faceSize / 2 +10, faceSize / 2 +10);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return drawable;
            }
        };
        // The regex turns each "[em=...]" tag into an img tag whose src is the text between "="
        // and "]". The image getter above receives that text.
        String commentStr = "<font color='#6E96B2'>" + replayComment.getUsername() +
                ":</font><font color='#666666'>" +
                replayComment.getContents().replaceAll("\\[em=([^\\]]*)\\]", "<img src=\"$1\" />") +
                "</font>";
        // Only the "\r\n" pair becomes a line break here.
        commentStr = commentStr.replace("\r\n", "<br />");
        replyCommentViewHolder.tvReplyComment.setText(Html.fromHtml(commentStr, imageGetter, null));
    }

    protected class ReplyCommentViewHolder extends BaseViewHolder {

        TextView tvReplyComment;

        public ReplyCommentViewHolder(View itemView) {
            super(itemView);
            tvReplyComment = (TextView) itemView.findViewById(R.id.tvReplyComment);
        }

    }
}
