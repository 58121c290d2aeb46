/*
 * Fills one page of the emoji grid. Each item name is turned into an asset path under "face.png/".
 * getView decodes the image from assets and places it in a centered cell. A hidden TextView
 * holding the same path is added as the cell's second child.
 */
package com.talvaro.dawenxue.ui.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvaro.dawenxue.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * 一页表情格子：每格是 assets/face.png/ 下的一张图，
 * 第二个子 View 是隐藏的 TextView，存图片路径（CommentEditView 点击时读取）
 */
public class FaceGVAdapter extends BaseAdapter {

    private List<String> mList;
    private Context mContext;

    public FaceGVAdapter(List<String> list, Context context) {
        mList = list;
        mContext = context;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public String getItem(int position) {
        // Prefixes the folder, so an item "a.png" becomes the asset path "face.png/a.png".
        return "face.png/" + mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new cell is built on every call; convertView is ignored.
        LinearLayout layout = new LinearLayout(mContext);
        layout.setGravity(Gravity.CENTER);
        ImageView iv = new ImageView(mContext);
        // Image size comes from a dimension resource and is used for both width and height.
        int size = mContext.getResources().getDimensionPixelSize(R.dimen.view_comment_face_image_size);
        try {
            // If the asset cannot be opened, the error is printed and the cell shows no image, but
            // it still carries its path.
            InputStream in = mContext.getAssets().open(getItem(position));
            iv.setImageBitmap(BitmapFactory.decodeStream(in));
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        layout.addView(iv, new LinearLayout.LayoutParams(size, size));
        TextView tv = new TextView(mContext);
        // The path is stored in a hidden second child so that click handling can read it from the
        // cell.
        tv.setText(getItem(position));
        tv.setVisibility(View.GONE);
        layout.addView(tv);
        return layout;
    }
}
