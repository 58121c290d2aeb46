package com.talvaro.dawenxue.view.shareview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talvaro.dawenxue.R;
import com.talvaro.dawenxue.utils.ToastUtils;
import com.talvaro.dawenxue.utils.UIHelper;

/**
 * 底部分享面板：QQ、微信、微博和取消。
 * ShareSDK 替身还没有分享调用，点平台时只提示“已分享”并关闭面板。
 */
public class SharePopupWindow extends PopupWindow {

    private static final String[] PLATFORMS = {"QQ", "微信", "微博"};

    private Context mContext;
    private ShareModel mShareModel;

    public SharePopupWindow(Context context, ShareModel shareModel) {
        super(context);
        mContext = context;
        mShareModel = shareModel;
    }

    /** 建好面板；outsideTouchable：点面板外关闭，focusable：面板取得焦点（返回键关闭） */
    public void showShareWindow(boolean outsideTouchable, boolean focusable) {
        LinearLayout content = new LinearLayout(mContext);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundResource(R.color.white);
        LinearLayout platforms = new LinearLayout(mContext);
        content.addView(platforms);
        for (String platform : PLATFORMS) {
            TextView item = newItem(platform);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtils.showSingleToast("已分享");
                    dismiss();
                }
            });
            platforms.addView(item, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        TextView cancel = newItem(mContext.getString(R.string.cancel));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        content.addView(cancel);
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(outsideTouchable);
        setFocusable(focusable);
    }

    private TextView newItem(String text) {
        TextView item = new TextView(mContext);
        int padding = UIHelper.dip2px(mContext, 16);
        item.setPadding(padding, padding, padding, padding);
        item.setGravity(Gravity.CENTER);
        item.setText(text);
        return item;
    }
}
