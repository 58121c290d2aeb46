/*
 * Builds a share panel in code: a row of three equal-width platform labels above a cancel label,
 * on a white background. Tapping a platform calls share with that platform's ShareSDK name, which
 * copies the ShareModel into ShareParams, sets this window as the listener and starts the share;
 * the panel is then dismissed. The result comes back through the PlatformActionListener methods as
 * a toast. showShareWindow only builds and configures the window; showing it is left to the caller
 * through PopupWindow's show methods.
 */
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

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

/**
 * 底部分享面板：QQ、微信、微博和取消。点平台时把 ShareModel 交给 ShareSDK 的该平台分享，并关闭面板。
 */
public class SharePopupWindow extends PopupWindow implements PlatformActionListener {

    /**
     * Labels and ShareSDK names are parallel by index, so both arrays must keep the same length
     * and order.
     */
    private static final String[] PLATFORMS = {"QQ", "微信", "微博"};
    private static final String[] PLATFORM_NAMES = {QQ.NAME, Wechat.NAME, SinaWeibo.NAME};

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
        for (int i = 0; i < PLATFORMS.length; i++) {
            // A final copy for this label's click handler, taken per loop pass.
            final String name = PLATFORM_NAMES[i];
            TextView item = newItem(PLATFORMS[i]);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    share(name);
                    // Dismissing right after the share starts still lets the result arrive, since
                    // the listener is this window object, not its views.
                    dismiss();
                }
            });
            // A width of 0 with weight 1 splits the row evenly among the labels.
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
        // A background drawable is set so that outside touches and the back key can dismiss the
        // window on older Android releases.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(outsideTouchable);
        // PopupWindow applies these flags when the window is next shown, so this method has to run
        // before showing.
        setFocusable(focusable);
    }

    private void share(String name) {
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(mShareModel.getTitle());
        params.setText(mShareModel.getText());
        params.setUrl(mShareModel.getUrl());
        params.setImageUrl(mShareModel.getImageUrl());
        Platform platform = ShareSDK.getPlatform(name);
        platform.setPlatformActionListener(this);
        platform.share(params);
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        // Success shows a toast; a cancelled share, below, shows nothing.
        ToastUtils.showSingleToast("已分享");
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        ToastUtils.showSingleToast("分享失败");
    }

    @Override
    public void onCancel(Platform platform, int action) {
    }

    private TextView newItem(String text) {
        TextView item = new TextView(mContext);
        // 16dp on every side, converted to pixels for the current screen.
        int padding = UIHelper.dip2px(mContext, 16);
        item.setPadding(padding, padding, padding, padding);
        item.setGravity(Gravity.CENTER);
        item.setText(text);
        return item;
    }
}
