/*
 * Opens a full-screen web page that takes a recharge payment. The pay type and amount come from
 * the launching intent, and account values from shared preferences are added to build a gateway
 * URL. Cookies are set for that URL before it loads. The WebViewClient sends Alipay and WeChat
 * scheme links to outside apps, or to an in-app Alipay H5 page, and loads every other link in
 * place. Page script calls the "android" bridge to report success or to close. All cookies are
 * cleared on destroy.
 */
package com.talvaro.dawenxue.ui.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talvaro.dawenxue.R;
import com.talvaro.dawenxue.ReaderApplication;
import com.talvaro.dawenxue.base.MessageEvent;
import com.talvaro.dawenxue.manager.ApkManager;
import com.talvaro.dawenxue.manager.ChannelConfigManager;
import com.talvaro.dawenxue.utils.AppUtils;
import com.talvaro.dawenxue.utils.MD5Utils;
import com.talvaro.dawenxue.utils.SharedPreferencesUtil;
import com.talvaro.dawenxue.utils.ToastUtils;
import com.talvaro.dawenxue.utils.UrlUtil;
import com.talvaro.dawenxue.view.TitleLayout;
import com.tendcloud.appcpa.TalkingDataAppCpa;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class RechargeDialogActivity extends Activity {
    WebView webview;
    TitleLayout titleLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or the framework throws. The zero
        // padding and MATCH_PARENT layout make the window fill the screen.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        setContentView(R.layout.activity_web);
        // configViews must run before initData, because initData loads into webview.
        configViews();
        initData();
    }


    /**
     * setAllowFileAccessFromFileURLs and setAllowUniversalAccessFromFileURLs need API 16, hence
     * the annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void configViews() {
        webview = (WebView) findViewById(R.id.webview);
        webview.getSettings().setAllowFileAccess(true);
        webview.getSettings().setAllowFileAccessFromFileURLs(false);
        webview.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setDomStorageEnabled(true);
        webview.getSettings().setGeolocationEnabled(true);
        webview.setWebViewClient(webViewClient);
        // Page script reaches the bridge as the global object "android"; only methods marked
        // @JavascriptInterface can be called from it.
        webview.addJavascriptInterface(new JavaScriptInterface(), "android");
        titleLayout = (TitleLayout) findViewById(R.id.title_layout);
        titleLayout.getTitleTv().setText(R.string.text_pay);
        titleLayout.getLeftLayoutBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void initData() {
        int payType = getIntent().getIntExtra("payType", 0);
        int totalMoney = getIntent().getIntExtra("totalMoney", 0);

        // Both extras default to 0, so a missing pay type or amount closes the activity before any
        // page loads.
        if (payType == 0 || totalMoney == 0) {
            finish();
            return;
        }

        // The page loads only when the "guide_activity" flag is set; otherwise the web view stays
        // blank.
        if (SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
            String uid = SharedPreferencesUtil.getInstance().getString("uid");
            String username = SharedPreferencesUtil.getInstance().getString("account");
            // Dots become underscores, so version "1.2.3" is sent as client_ver=ANDROID_1_2_3.
            String clientVer = ApkManager.getInstance().getVersionName(AppUtils.getAppContext()).replace(".", "_");
            String url = "http://pay-gateway.example/pay/app/gateway?uid=" + uid + "&username=" + username + "&total=" + totalMoney + "&mid=" + payType + "&client_ver=ANDROID_" + clientVer + "&device_id=" + ReaderApplication.getsInstance().getMac() + "&channel_id=" + ChannelConfigManager.getInstance().getChannelId() + "&token=" + SharedPreferencesUtil.getInstance().getString("token", "");
            // Cookies are stored before loadUrl so that the first request already carries them.
            setHeadParams(url);
            webview.loadUrl(url);
        }
    }

    /**
     * A field initializer runs when the activity is constructed, so this is non-null by the time
     * configViews installs it.
     */
    private WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.contains("alipays://platformapi/startApp?")) {
                if (checkAliPayInstalled(RechargeDialogActivity.this)) {

                    try {
                        // URI_INTENT_SCHEME parses the link as an intent URI. Clearing the
                        // component makes the system resolve the intent by its action and data
                        // rather than by any component named in the link.
                        Intent intent = Intent.parseUri(url,
                                Intent.URI_INTENT_SCHEME);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.showSingleToast(R.string.text_alipay_tips);
                    }
                } else {
                    // If Alipay is not installed, the URL is decoded and the text between
                    // h5_route_token=" and "&is_h5_route=" is taken. For example,
                    // ...h5_route_token="abc"&is_h5_route="true" yields abc, which is opened in
                    // AlipaysWebActivity. If the token is absent, nothing opens.
                    String temp = UrlUtil.getURLDecoderString(url);
                    String h5RouteToken = "h5_route_token=\"";
                    String ish5Route = "\"&is_h5_route=\"";
                    if (temp.contains(h5RouteToken)) {
                        temp = temp.substring(temp.indexOf(h5RouteToken) + h5RouteToken.length(), temp.indexOf(ish5Route));
                        String _url = "https://mclient.alipay.com/h5Continue.htm?h5_route_token=" + temp + "&is_h5_route=true";
                        Bundle bundle = new Bundle();
                        bundle.putString("title", titleLayout.getTitleTv().getText().toString());
                        bundle.putString("url", _url);
                        Intent intent = new Intent();
                        intent.setClass(RechargeDialogActivity.this, AlipaysWebActivity.class);
                        intent.putExtras(bundle);
                        // REORDER_TO_FRONT brings an existing AlipaysWebActivity forward instead
                        // of stacking a new one.
                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        startActivity(intent);
                    }
                }
            } else if (url.startsWith("weixin://wap/pay?")) {
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    // If no app handles the weixin scheme, startActivity throws, and the catch
                    // shows a toast instead.
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showSingleToast(R.string.text_weixin_tips);
                }
            } else {
                view.loadUrl(url);
            }
            // Returning true for every URL means this client handles all navigation itself,
            // including the plain loadUrl above.
            return true;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            return super.shouldInterceptRequest(view, request);

        }
    };

    /**
     * resolveActivity returns null when no installed app handles the alipays scheme, so the result
     * is false.
     */
    public static boolean checkAliPayInstalled(Context context) {
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }

    @Override
    public void onBackPressed() {
        // Back steps through web history while there is any, and only then closes the activity.
        if (webview.canGoBack()) {
            if (webview.getUrl().equals(webview)) {
                super.onBackPressed();
            } else {
                webview.goBack();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // removeAllCookie clears every cookie in the shared CookieManager, not only the ones set
        // by setHeadParams.
        removeCookie(this);
    }


    public class JavaScriptInterface {

        @JavascriptInterface
        public void success(String string) {
            try {
                JSONObject jsonObject = new JSONObject(string);
                String orderNumber = jsonObject.optString("orderNumber");
                String payAmount = jsonObject.optString("payAmount");
                String pType = jsonObject.optString("pType");
                String uid = jsonObject.optString("uid");

                TalkingDataAppCpa.onPay(uid, orderNumber, Integer.parseInt(payAmount), "CNY", pType);
            } catch (JSONException | NumberFormatException e) {
                e.printStackTrace();
            }
            finish();
            EventBus.getDefault().post(new MessageEvent("RechargeSuccess"));
        }

        @JavascriptInterface
        public void back(String object) {
            finish();
        }

        @JavascriptInterface
        public void open(String json) {

        }
    }


    /**
     * setCookie takes one name=value pair per call, so each value is stored separately. device_id
     * here is the MD5 of the MAC, or of "test" when the MAC is null, while the URL carries the raw
     * MAC. uid falls back to "0".
     */
    public void setHeadParams(String url) {
        synCookies(this, url, "channel_id=" + ChannelConfigManager.getInstance().getChannelId());
        synCookies(this, url, "app_version=" + ApkManager.getInstance().getVersionName(AppUtils.getAppContext()));
        synCookies(this, url, "timestamp=" + System.currentTimeMillis());
        synCookies(this, url, "platform=Android");
        synCookies(this, url, "token=" + SharedPreferencesUtil.getInstance().getString("token", ""));
        synCookies(this, url, "device_id=" + MD5Utils.getMD5String(ReaderApplication.getsInstance().getMac() != null ? ReaderApplication.getsInstance().getMac() : "test"));
        synCookies(this, url, "uid=" + SharedPreferencesUtil.getInstance().getString("uid", "0"));
    }

    public void synCookies(Context context, String url, String cookie) {
        // createInstance must come before CookieSyncManager.getInstance on older API levels, and
        // sync writes the cookie store out after each change.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(url, cookie);
        CookieSyncManager.getInstance().sync();
    }

    public static void removeCookie(Context context) {
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
    }
}
