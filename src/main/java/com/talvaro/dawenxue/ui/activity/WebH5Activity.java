/*
 * Hosts an in-app WebView for pay, membership and generic H5 pages, and a JavaScript bridge that
 * lets those pages open native screens. configViews sets up the WebView settings, a WebViewClient
 * that routes payment-scheme links, and the bridge named "android". initData then builds url,
 * either a pay URL carrying identity query parameters chosen by the intent action or the "url"
 * extra, plants identity cookies through setHeadParams and loads it. The url field anchors back
 * navigation, and with mPageUrl it decides through isOwnHost whether bridge calls are honoured.
 * Until the "guide_activity" preference is true, initData detours through LoginActivity with
 * request code 19 and resumes in onActivityResult.
 */
package com.talvaro.dawenxue.ui.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;

import com.talvaro.dawenxue.MainActivity;
import com.talvaro.dawenxue.R;
import com.talvaro.dawenxue.ReaderApplication;
import com.talvaro.dawenxue.base.BaseActivity;
import com.talvaro.dawenxue.base.MessageEvent;
import com.talvaro.dawenxue.bean.ClassifyListInfo;
import com.talvaro.dawenxue.manager.ApkManager;
import com.talvaro.dawenxue.manager.ChannelConfigManager;
import com.talvaro.dawenxue.utils.AppUtils;
import com.talvaro.dawenxue.utils.MD5Utils;
import com.talvaro.dawenxue.utils.SharedPreferencesUtil;
import com.talvaro.dawenxue.utils.ToastUtils;
import com.talvaro.dawenxue.utils.UrlUtil;
import com.talvaro.dawenxue.view.TitleLayout;
import com.tendcloud.appcpa.TalkingDataAppCpa;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desciption h5页面
 */
public class WebH5Activity extends BaseActivity {

    @Bind(R.id.webview)
    WebView mWebView;
    @Bind(R.id.title_layout)
    TitleLayout titleLayout;
    /**
     * Read in configViews; initData reads intent and action, so it depends on configViews having
     * run first.
     */
    protected Intent intent;
    /**
     * A non-empty action selects the pay-page branch of initData; open sets it to "monthly" or
     * "pay" when it relaunches this activity.
     */
    protected String action;
    /**
     * The address this page was opened with, set in initData; onBackPressed and isOwnHost compare
     * against it.
     */
    protected String url;
    /** 正在打开的页面（页面开始加载时记下；为空时还是 url 那页） */
    private volatile String mPageUrl;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 19 is the request code initData uses for LoginActivity. On RESULT_OK initData runs again
        // to build and load the page and the result is passed on to this activity's caller; any
        // other result closes the page.
        if (requestCode == 19) {
            if (resultCode == RESULT_OK) {
                initData();
                setResult(RESULT_OK);
            } else {
                finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @TargetApi(Build.VERSION_CODES.KITKAT)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void configViews() {
        // Hidden by default; initData shows it for action pages or when the "showNavigationBar"
        // extra is true.
        titleLayout.setVisibility(View.GONE);

        intent = getIntent();
        action = intent.getAction();

        mWebView.getSettings().setAllowFileAccess(true);
        // File access stays on, but pages loaded from file URLs cannot read other files or
        // cross-origin content.
        mWebView.getSettings().setAllowFileAccessFromFileURLs(false);
        mWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setGeolocationEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Records the page now loading, so bridge calls check the host of the current page
                // rather than the first one; JavaScript calls arrive on another thread, hence the
                // volatile field.
                mPageUrl = url;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // isVip is true when the title shows the text_my_vip string, which initData sets
                // for the "monthly" action.
                if (parseScheme(url)) {
                    boolean isVip = mContext.getResources().getString(R.string.text_my_vip).equals(titleLayout.getTitleTv().getText().toString().trim());
                    // Without an app for the alipays scheme, and off the VIP page, the route token
                    // is lifted from the decoded link and continued in a web page instead.
                    // Example: a decoded link containing h5_route_token="abc"&is_h5_route="true"
                    // yields temp = "abc". The token must be followed by the is_h5_route marker.
                    if (!checkAliPayInstalled(mContext) && !isVip) {
                        // 从当前 URI 获取 h5_route_token
                        String temp = UrlUtil.getURLDecoderString(url);
                        final String h5_route_token = "h5_route_token=\"";
                        final String is_h5_route = "\"&is_h5_route=\"";
                        if (temp.contains(h5_route_token)) {
                            temp = temp.substring(temp.indexOf(h5_route_token)
                                    + h5_route_token.length(), temp.indexOf(is_h5_route));
                            // 生成最终字符串
                            String _url = "https://mclient.alipay.com/h5Continue.htm?h5_route_token="
                                    + temp + "&is_h5_route=true";
                            Bundle bundle = new Bundle();
                            bundle.putString("title", titleLayout.getTitleTv().getText().toString());
                            bundle.putString("url", _url);
                            baseStartActivity(AlipaysWebActivity.class, bundle);
                        }
                    }else{
                        // App present or VIP page: the link is parsed as an intent: URI, marked
                        // BROWSABLE and stripped of any explicit component, so it resolves by
                        // action and data alone; a parse or launch failure shows the payment tip
                        // toast.
                        try {
                            Intent intent = Intent.parseUri(url,Intent.URI_INTENT_SCHEME);
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            intent.setComponent(null);
                            startActivity(intent);
                        }catch (Exception e){
                            e.printStackTrace();
                            ToastUtils.showSingleToast(R.string.text_alipay_tips);
                        }
                    }
                } else if (url.startsWith("weixin://wap/pay?")) {
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.showSingleToast(R.string.text_weixin_tips);
                    }
                } else {
                    // Every other link is loaded in this same WebView; returning true on every
                    // path means the WebView never navigates on its own, and if a payment link
                    // lacks the route token nothing opens at all.
                    view.loadUrl(url);
                }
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
        });
        // The bridge is visible to every loaded page; open, signParam and success check isOwnHost
        // themselves before acting.
        mWebView.addJavascriptInterface(new JavaScriptInterface(), "android");
    }

    /**
     * @param context
     * @return 判断是否安装支付宝
     */
    public static boolean checkAliPayInstalled(Context context) {

        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // A non-null component means some installed activity handles the alipays scheme.
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }

    public boolean parseScheme(String url) {
        // A substring match, so any link carrying the scheme anywhere, even inside a query string,
        // counts.
        return url.contains("alipays://platformapi");
    }

    /** 与本页打开时的地址同一主机（link 为空：还是那一页）；桥只给这样的页面用 */
    private boolean isOwnHost(String link) {
        return link == null || TextUtils.equals(Uri.parse(link).getHost(), Uri.parse(url).getHost());
    }

    @Override
    public void initData() {
        if (!TextUtils.isEmpty(action)) {
            titleLayout.setVisibility(View.VISIBLE);
            // Until the guide flag is set, login comes first; returning here leaves the page
            // unloaded until onActivityResult calls initData again.
            if (!SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
                Intent loginIntent = new Intent(this, LoginActivity.class);
                startActivityForResult(loginIntent, 19);
                return;
            }
            String uid = SharedPreferencesUtil.getInstance().getString("uid");
            String username = SharedPreferencesUtil.getInstance().getString("account");
            // Each base address ends in "?" or "&", so the identity parameters appended below
            // extend a valid query string.
            if ("monthly".equals(action)) {
                titleLayout.getTitleTv().setText(R.string.text_my_vip);
                url = "https://pay.example/pay/app/monthly.aspx?";
            } else if ("pay".equals(action)) {
                titleLayout.getTitleTv().setText(R.string.text_pay);
                url = "https://pay.example/pay/app/default.aspx?";
                titleLayout.getTitleTv().setVisibility(View.VISIBLE);
                titleLayout.getTitleTv().setText(R.string.text_pay);
            } else if ("1_yuan_wx_pay".equals(action)) {
                url = "https://pay.example/pay/app/gateway.aspx?mid=1102&total=1&action=monthly&ismonthly=1&";
                titleLayout.getTitleTv().setVisibility(View.VISIBLE);
                titleLayout.getTitleTv().setText(R.string.text_pay);
            } else if ("1_yuan_ali_pay".equals(action)) {
                url = "https://pay.example/pay/app/gateway.aspx?mid=1107&total=1&action=monthly&ismonthly=1&";
                titleLayout.getTitleTv().setVisibility(View.VISIBLE);
                titleLayout.getTitleTv().setText(R.string.text_pay);
            }

            // Example: version name 2.3.1 becomes 2_3_1, sent as client_ver=ANDROID_2_3_1.
            String clientVer = ApkManager.getInstance().getVersionName(AppUtils.getAppContext()).replace(".", "_");
            url = url + "uid=" + uid + "&username=" + username + "&client_ver=ANDROID_" + clientVer + "&device_id="
                    + ReaderApplication.getsInstance().getMac() + "&channel_id=" + ChannelConfigManager.getInstance().getChannelId() + "&app_scheme=dawenxue&token="
                    + SharedPreferencesUtil.getInstance().getString("token", "");
        } else {
            // Generic page: the address comes from the "url" extra, and the title bar appears only
            // when the showNavigationBar extra asks for it.
            url = intent.getStringExtra("url");
            if (intent.getBooleanExtra("showNavigationBar", false)) {
                titleLayout.setVisibility(View.VISIBLE);
                titleLayout.getTitleTv().setVisibility(View.VISIBLE);
                if (intent.hasExtra("navTitle")) {
                    titleLayout.getTitleTv().setText(intent.getStringExtra("navTitle"));
                }
                // Pages opened through the /webviewSearch route get a search icon that opens
                // SearchActivity.
                if (intent.hasExtra("webViewSearch")) {
                    titleLayout.getRightImageIv().setVisibility(View.VISIBLE);
                    titleLayout.getRightImageIv().setImageResource(R.mipmap.cz_icon);
                    titleLayout.getRightImageIv().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            baseStartActivity(SearchActivity.class, new Bundle(), false);
                        }
                    });
                }
            }
        }
        // Cookies are written before loadUrl so the first request already carries them.
        setHeadParams(url);
        mWebView.loadUrl(url);
    }

    @Override
    public void bindEvent() {
        titleLayout.getLeftLayoutBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_web);
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            // Once back at the opening address the activity closes even if WebView history holds
            // earlier entries, such as pages that redirected here; otherwise the WebView steps
            // back one page.
            if (mWebView.getUrl().equals(url)) {
                super.onBackPressed();
            } else {
                mWebView.goBack();
            }
        } else {
            super.onBackPressed();
        }

    }

    @Override
    protected void onDestroy() {
        // removeAllCookie empties the whole WebView cookie store of the app, not just the cookies
        // set by setHeadParams.
        super.onDestroy();

        /** 清除 Cookie **/
        removeCookie(this);
    }

    /**
     * 设置公共头信息
     */
    public void setHeadParams(String url) {
        // 渠道
        synCookies(this, url, "channel_id=" + ChannelConfigManager.getInstance().getChannelId());
        // 版本
        synCookies(this, url, "app_version=" + ApkManager.getInstance().getVersionName(AppUtils.getAppContext()));
        // 时间戳
        synCookies(this, url, "timestamp=" + System.currentTimeMillis());
        // 来源
        synCookies(this, url, "platform=Android");
        // token
        synCookies(this, url, "token=" + SharedPreferencesUtil.getInstance().getString("token", ""));
        // mac
        synCookies(this, url, "device_id="
                + MD5Utils.getMD5String(ReaderApplication.getsInstance().getMac() != null ? ReaderApplication.getsInstance().getMac() : "test"));

        // Each value becomes a separate cookie for url's host; device_id is the MD5 of the MAC, or
        // of "test" when there is none, and uid falls back to "0".
        synCookies(this, url, "uid=" + SharedPreferencesUtil.getInstance().getString("uid", "0"));
    }

    /**
     * 为WebView添加Cookie
     *
     * @param context
     * @param url
     * @param value
     */
    public void synCookies(Context context, String url, String value) {
        // createInstance must precede getInstance on older platforms; sync then flushes the cookie
        // to storage, so setHeadParams flushes once per cookie.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // The value is a single "name=value" pair scoped to the given url.
        cookieManager.setCookie(url, value);
        CookieSyncManager.getInstance().sync();
    }

    /**
     * 清除WebView中的Cookie
     *
     * @param context
     */
    public static void removeCookie(Context context) {
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        // Removes every stored cookie, including session ones, then flushes.
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
    }

    /**
     * Methods marked JavascriptInterface are called from page scripts on a WebView background
     * thread, not the UI thread.
     */
    public class JavaScriptInterface {

        @JavascriptInterface
        public void open(String urlString) {
            // Pages from another host get no native navigation.
            if (!isOwnHost(mPageUrl)) {
                return;
            }
            try {
                // The argument is JSON whose "path" picks the route; unknown paths do nothing, and
                // optString yields "" for missing keys. Example:
                // {"path":"/book/detail","bookId":"123"} opens BookDetailActivity with BookId
                // "123".
                JSONObject jsonObject = new JSONObject(urlString);
                String path = jsonObject.optString("path");
                if ("/book/search".equals(path)) {// 搜索
                    baseStartActivity(SearchActivity.class, false);
                } else if ("/book/detail".equals(path)) {//小说详情
                    String bookId = jsonObject.optString("bookId");
                    Bundle bundle = new Bundle();
                    bundle.putString("BookId", bookId);
                    baseStartActivity(BookDetailActivity.class, bundle);
                } else if ("/read/book".equals(path)) {//阅读界面
                    String bid = jsonObject.optString("bid");
                    String cid = jsonObject.optString("cid");
                    Bundle bundle = new Bundle();
                    bundle.putString("BookId", bid);
                    bundle.putString("BookCid", cid);
                    baseStartActivity(ReadActivity.class, bundle);
                } else if ("/pay/vip".equals(path)) {// 会员界面
                    // A new instance with action "monthly" goes through the pay branch of
                    // initData, including its login check.
                    Intent monthlyIntent = new Intent(WebH5Activity.this, WebH5Activity.class);
                    monthlyIntent.setAction("monthly");
                    startActivity(monthlyIntent);
                } else if ("/pay/charge".equals(path)) {//支付界面
                    Intent payIntent = new Intent(WebH5Activity.this, WebH5Activity.class);
                    payIntent.setAction("pay");
                    startActivity(payIntent);
                }else if("/webview".equals(path) || "/webviewSearch".equals(path)){ //打开 webview
                    String urlString_ = jsonObject.optString("URLString");
                    String navTitle = jsonObject.optString("navTitle");
                    boolean showNavigationBar = jsonObject.optBoolean("showNavigationBar");
                    if(!TextUtils.isEmpty(urlString_)){
                        Intent webViewIntent = new Intent(mContext,WebH5Activity.class);
                        // Pages on another host are handed to an external ACTION_VIEW intent
                        // instead, so they never reach this bridge; the same extras are attached
                        // either way.
                        if (!isOwnHost(urlString_)) {// 别的主机的页面不给桥，交给浏览器
                            webViewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlString_));
                        }
                        webViewIntent.putExtra("url",urlString_);
                        webViewIntent.putExtra("navTitle",navTitle);
                        webViewIntent.putExtra("showNavigationBar",showNavigationBar);
                        if("/webviewSearch".equals(path)){
                            webViewIntent.putExtra("webViewSearch",true);
                        }
                        startActivity(webViewIntent);
                    }
                }else if("/index/more".equals(path)){//推荐阅读
                    // optInt gives 0 when "mids" is missing or not a number.
                    int mids = jsonObject.optInt("mids");
                    String title = jsonObject.optString("title");
                    Bundle bundle_ = new Bundle();
                    bundle_.putString(RecommondBookActivity.INTENT_BEAN,title);
                    bundle_.putInt(RecommondBookActivity.INTENT_BEAN_ID,mids);
                    baseStartActivity(RecommondBookActivity.class, bundle_);
                }else if("/category".equals(path)){//分类
                    // Calls setCurrentItem(2) on the MainActivity instance rather than opening a
                    // new screen.
                    MainActivity.getInstance().setCurrentItem(2);
                }else if("/category/detail".equals(path)){//分类详情
                    Bundle bundle_ = new Bundle();
                    bundle_.putString("classifyTitle",jsonObject.optString("title"));
                    bundle_.putInt("channelId",jsonObject.optInt("channelId"));
                    bundle_.putInt("type",jsonObject.optInt("type"));
                    // The "level1Data" string is turned into a list by ClassifyListInfo and passed
                    // as a parcelable list.
                    bundle_.putParcelableArrayList("classifyList",
                            (ArrayList<? extends Parcelable>) ClassifyListInfo
                                    .arrayClassifyListInfoFromData(jsonObject.optString("level1Data")));
                    baseStartActivity(ClassifyListActivity.class,bundle_);
                }else if("/book/rank".equals(path)){//排行榜
                    baseStartActivity(RankListActivity.class, false);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public String signParam(String string) {
            // Other hosts get an empty string instead of a signature.
            if (!isOwnHost(mPageUrl)) {
                return "";
            }
            // The key parameter is appended, the whole string is URL-decoded, then hashed with MD5
            // twice. Example: "a=1&b=x%20y" is decoded to "a=1&b=x y&key=..." before hashing.
            String newStr = string + "&key=YOUR_SIGN_KEY";
            return MD5Utils.getMD5String(MD5Utils.getMD5String(UrlUtil.getURLDecoderString(newStr)));
            
        }

        @JavascriptInterface
        public void back() {
            // Closes this page without setting a result.
            finish();
        }

        @JavascriptInterface
        public void success(String jsonParam) {
            // Pages from another host cannot report a payment or close the page with a success
            // result.
            if (!isOwnHost(mPageUrl)) {
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(jsonParam);
                String orderId = jsonObject.optString("orderNumber");
                String amount = jsonObject.optString("payAmount");
                String pType = jsonObject.optString("pType");
                String uid = jsonObject.optString("uid");
                // payAmount must be a whole number; a value such as "6.00" throws
                // NumberFormatException, which is caught, so the report is skipped but the steps
                // below still run.
                TalkingDataAppCpa.onPay(uid, orderId, Integer.parseInt(amount), "CNY", pType);
            } catch (JSONException | NumberFormatException e) {
                e.printStackTrace();
            }
            // Subscribers of "RefreshSubscribe" reload their data, and RESULT_OK tells the caller
            // that payment finished before the page closes.
            EventBus.getDefault().post(new MessageEvent("RefreshSubscribe"));
            setResult(RESULT_OK);
            finish();
        }

        @JavascriptInterface
        public void back(String name) {
            // The name argument is ignored; scripts may call back() with or without it.
            finish();
        }


    }
}
