/*
 * Hosts a pull-to-refresh WebView whose start URL comes from the fragment arguments, and hands
 * every link the page tries to follow to an external app or a native screen instead of loading it
 * in place. initData stores the URL and configViews sets up the WebView and its client. bindEvent
 * wires the refresh layout, and the URL is loaded only from onRefresh, after session cookies for
 * it are written. Page scripts call native code through the "android" bridge, which opens screens
 * by JSON path, resizes a banner, signs parameters and reports payments. Cookies are wiped when
 * the view is destroyed.
 */
package com.talvaro.dawenxue.ui.fragment;

import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.talvaro.dawenxue.MainActivity;
import com.talvaro.dawenxue.R;
import com.talvaro.dawenxue.ReaderApplication;
import com.talvaro.dawenxue.base.BaseFragment;
import com.talvaro.dawenxue.bean.ClassifyListInfo;
import com.talvaro.dawenxue.manager.ApkManager;
import com.talvaro.dawenxue.manager.ChannelConfigManager;
import com.talvaro.dawenxue.ui.activity.AlipaysWebActivity;
import com.talvaro.dawenxue.ui.activity.BookDetailActivity;
import com.talvaro.dawenxue.ui.activity.ClassifyListActivity;
import com.talvaro.dawenxue.ui.activity.RankListActivity;
import com.talvaro.dawenxue.ui.activity.ReadActivity;
import com.talvaro.dawenxue.ui.activity.RecommondBookActivity;
import com.talvaro.dawenxue.ui.activity.SearchActivity;
import com.talvaro.dawenxue.ui.activity.WebH5Activity;
import com.talvaro.dawenxue.utils.AppUtils;
import com.talvaro.dawenxue.utils.MD5Utils;
import com.talvaro.dawenxue.utils.NetworkUtils;
import com.talvaro.dawenxue.utils.SharedPreferencesUtil;
import com.talvaro.dawenxue.utils.ToastUtils;
import com.talvaro.dawenxue.utils.UIHelper;
import com.talvaro.dawenxue.utils.UrlUtil;
import com.mob.tools.utils.UIHandler;
import com.tendcloud.appcpa.TalkingDataAppCpa;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseWebViewFragment extends BaseFragment implements OnRefreshListener {

    @Bind(R.id.web_view)
    WebView mWebView;
    @Bind(R.id.swipe_target)
    NestedScrollView nestedScrollView;
    @Bind(R.id.view_banner)
    View viewBanner;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    /**
     * Start URL from the arguments; it stays empty until initData runs, and onBackPressed compares
     * the current page against it.
     */
    private String url= "";
    @Override
    public int getLayoutResId() {
        return R.layout.fragment_base_webview;
    }

    @Override
    public void configViews(){
        initWebView();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void initWebView() {
        // File URLs may be loaded, but the next two settings stop scripts in file pages from
        // reading other files or other origins.
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setAllowFileAccessFromFileURLs(false);
        mWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setGeolocationEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Clears the spinner once the page is done; the 5-second timer in onRefresh covers
                // pages that never finish.
                if(mSwipeToLoadLayout != null && mSwipeToLoadLayout.isRefreshing()){
                    mSwipeToLoadLayout.setRefreshing(false);
                }
                // Re-measures the WebView with no size limit in either direction, so its measured
                // size follows the loaded content.
                int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                view.measure(w,h);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Always returns true below, so the WebView never navigates by itself; each link
                // goes to one of three branches.
                if(parseScheme(url)) {
                    if (checkAliPayInstalled(mContext)) {
                        try {
                            // URI_INTENT_SCHEME turns the alipays link into an Intent; adding
                            // BROWSABLE and clearing the component limit it to activities that
                            // accept browsable links, not a component named inside the URL.
                            // Failures are only logged.
                            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                            intent.addCategory("android.intent.category.BROWSABLE");
                            intent.setComponent(null);
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // 未安装支付宝：取出h5_route_token，改用H5收银台继续支付
                        String temp = UrlUtil.getURLDecoderString(url);
                        String h5RouteToken = "h5_route_token=\"";
                        String ish5Route = "\"&is_h5_route=\"";
                        if(temp.contains(h5RouteToken)) {
                            // Takes the text between the two markers in the decoded URL, e.g.
                            // ...h5_route_token="abc"&is_h5_route="true"... gives abc, which
                            // becomes the token of the web checkout URL below.
                            temp = temp.substring(temp.indexOf(h5RouteToken) + h5RouteToken.length(), temp.indexOf(ish5Route));
                            String _url = "https://mclient.alipay.com/h5Continue.htm?h5_route_token="+temp+"&is_h5_route=true";
                            Bundle bundle=new Bundle();
                            bundle.putString("title", mContext.getResources().getString(R.string.text_pay));
                            bundle.putString("url", _url);
                            Intent intent=new Intent();
                            intent.setClass(mContext, AlipaysWebActivity.class);
                            intent.putExtras(bundle);
                            // REORDER_TO_FRONT brings an existing instance of the payment screen
                            // forward instead of stacking a new one.
                            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            startActivity(intent);
                        }
                    }
                }else if(url.startsWith("weixin://wap/pay?")) {
                    // The pay URL goes to the system as a VIEW intent; if no app handles it,
                    // startActivity throws and the toast is shown.
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    }catch (Exception e){
                        e.printStackTrace();
                        ToastUtils.showSingleToast(R.string.text_weixin_tips);
                    }
                }else {
                    // 打开网页
                    Intent helpIntent = new Intent(getActivity(), WebH5Activity.class);
                    helpIntent.putExtra("url", url);
                    startActivity(helpIntent);
                }

                return true;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // Both overloads pass through to the default, so no request is intercepted.
                return super.shouldInterceptRequest(view,url);
            }

            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return super.shouldInterceptRequest(view, request);
            }
        });

        // Exposes the bridge to page scripts as the global object "android"; only methods marked
        // @JavascriptInterface are callable.
        mWebView.addJavascriptInterface(new JavaScriptInterface(), "android");
    }

    /* 检查支付宝是否安装 */
    public static boolean checkAliPayInstalled(Context context) {
        // resolveActivity returns null when no installed activity handles this scheme, which is
        // read as the app being absent.
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }

    public boolean parseScheme(String url) {
        // A substring match, not a prefix test, so the scheme text anywhere in the URL, even in a
        // query, counts.
        if (url.contains("alipays://platformapi")) {
            return true;
        }
        return false;
    }

    @Override
    public void initData() {
        // 获得URL
        if (getArguments() != null) {
            // With no arguments, url keeps its empty default.
            url = getArguments().getString("url");
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void bindEvent() {
        mSwipeToLoadLayout.setOnRefreshListener(this);
        // Posting delays the call until the layout is attached. The refresh state is set only when
        // a network is available.
        mSwipeToLoadLayout.post(new Runnable() {
            @Override
            public void run() {
                if (NetworkUtils.isAvailable(mContext) && mSwipeToLoadLayout != null) {
                    mSwipeToLoadLayout.setRefreshing(true);
                }
            }
        });
        viewBanner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Touching the banner asks the WebView's parents not to steal the gesture;
                // returning false still lets the touch be delivered.
                mWebView.requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Scrolling back to the very top expands the home page app bar with animation.
                if(scrollY == 0){
                    HomePageFragment.newInstance().getAppBarLayout().setExpanded(true,true);
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Cookies are written before loadUrl so the first request already carries them.
        setHeadParams(url);
        mWebView.loadUrl(url);
        if(mSwipeToLoadLayout != null) {
            // After 5 * 1000 = 5000 ms the spinner is cleared if still showing; the field is
            // checked again since the view may be gone.
            mSwipeToLoadLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mSwipeToLoadLayout != null && mSwipeToLoadLayout.isRefreshing()) {
                        mSwipeToLoadLayout.setRefreshing(false);
                    }
                }
            }, 5 * 1000);

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the refresh animation when the fragment leaves the screen so it does not spin
        // while hidden.
        if(mSwipeToLoadLayout != null && mSwipeToLoadLayout.isRefreshing()) {

            mSwipeToLoadLayout.setRefreshing(false);

        }
    }

    /**
     * Returns false when the WebView used the back press, true when the caller should handle it.
     */
    public boolean onBackPressed(){
        boolean flag = true;

        // Steps back only when there is history and the current page is not the start URL; at the
        // start URL it returns true even if history exists.
        if (mWebView.canGoBack() && !mWebView.getUrl().equals(url)) {
            mWebView.goBack();
            flag = false;
        }


        return flag;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // removeAllCookie clears every cookie in the app's WebView store, not just the ones
        // setHeadParams wrote.
        removeCookie(mContext);
    }

    //region Js交互接口定义

    public class JavaScriptInterface {
        // * json
            // open      功能跳转
                    // 跳转URL   {"URLString":"www.baidu.com", "path":"/webview"}
                            // 搜索   {"path":"/book/search"}
                            //书籍详情   {"path":"/book/detail", "bookId":"1234"}
                            //书籍阅读   {"path":"/read/book", "bid":"212", "cid":"4545"}
                            //月票页   {"path":"/pay/vip"}
                            //充值页   {"path":"/pay/charge"}
                            //Json转URL解析 { "path" : "/webview", "URLString" : "", "navTitle":"", "showNavigationBar":"" }
                            //首页推荐更多   {"path":"/index/more", "title":"", "mids":"12345"}分类页面  {"path":"/category"}
                            //分类二级页   {"path":"/category/detail", "level1Data":"【分类一级数据】", "channelId":"0", "type":"1", "title":"标题"}
                                //*** level1Data为分类一级页数据，分类二级页进行解析后展现
                            //排行榜页   {"path":"/book/rank"}
            // back
            // success  支付成功
                    // {"orderNumber": "", "payAmount": "", "pType": "", "uid": ""}
            // signParam
            // webBanner 独立banner

        /**
         * open      功能跳转，按path打开对应页面
         */
        @JavascriptInterface
        public void open(String msg) {
            // Parses the JSON and dispatches on "path"; unknown paths do nothing and malformed
            // JSON is only logged. Bridge methods run off the main thread, which is why the view
            // work below is posted through mCallback.
            JSONObject object = null;
            try {
                object = new JSONObject(msg);
                String path = object.optString("path");

                if ("/book/search".equals(path)) { // 搜索
                    startActivity(new Intent(mContext, SearchActivity.class));

                } else if ("/book/detail".equals(path)) { //书籍详情页
                    String bookId = object.optString("bookId");
                    Intent helpIntent = new Intent(mContext, BookDetailActivity.class);
                    helpIntent.putExtra("BookId", bookId);
                    startActivity(helpIntent);

                } else if ("/read/book".equals(path)) { //书籍阅读
                    String bookKey = object.optString("bid");
                    String cid = object.optString("cid");
                    Intent helpIntent = new Intent(mContext, ReadActivity.class);
                    helpIntent.putExtra("BookId", bookKey);
                    helpIntent.putExtra("BookCid", cid);
                    startActivity(helpIntent);

                } else if("/pay/vip".equals(path)) { //月票页

                    Intent vipIntent = new Intent(mContext, WebH5Activity.class);
                    vipIntent.setAction("monthly");
                    startActivity(vipIntent);

                } else if ("/pay/charge".equals(path)) { //充值页
                    Intent payIntent = new Intent(mContext, WebH5Activity.class);
                    payIntent.setAction("pay");
                    startActivity(payIntent);

                } else if ("/webview".equals(path) || "/webviewSearch".equals(path)) { //Json转URL解析
                    // This local url shadows the fragment's start URL field.
                    String url = object.optString("URLString");
                    String navTitle = object.optString("navTitle");
                    boolean showNavigationBar = object.optBoolean("showNavigationBar");

                    // An empty or missing URLString opens nothing.
                    if (!TextUtils.isEmpty(url)) {
                        Intent helpIntent = new Intent(mContext, WebH5Activity.class);
                        helpIntent.putExtra("url", url);
                        helpIntent.putExtra("navTitle", navTitle);
                        helpIntent.putExtra("showNavigationBar", showNavigationBar);
                        if ("/webviewSearch".equals(path)) {
                            helpIntent.putExtra("webViewSearch", true);
                        }
                        startActivity(helpIntent);
                    }

                } else if("/index/more".equals(path)) {  //跳转到推荐更多
                    String title = object.optString("title");
                    // optInt yields 0 when mids is missing or not a number.
                    int mids = object.optInt("mids");
                    Intent helpIntent = new Intent(mContext, RecommondBookActivity.class);
                    helpIntent.putExtra(RecommondBookActivity.INTENT_BEAN, title);
                    helpIntent.putExtra(RecommondBookActivity.INTENT_BEAN_ID, mids);
                    startActivity(helpIntent);

                } else if("/category".equals(path)) { //分类页面
                    // Switching the main tab touches UI, so it is posted to mCallback as what 1.
                    Message message = new Message();
                    message.what = 1;
                    UIHandler.sendMessage(message, mCallback);

                } else if ("/category/detail".equals(path)) { //分类二级页

                    Bundle bundle = new Bundle();
                    bundle.putString("classifyTitle", object.optString("title"));
                    bundle.putInt("channelId", object.optInt("channelId"));
                    bundle.putInt("type", object.optInt("type"));
                    // level1Data arrives as a string and is parsed here into the list the
                    // second-level screen shows.
                    bundle.putParcelableArrayList("classifyList", (ArrayList<ClassifyListInfo>) ClassifyListInfo.arrayClassifyListInfoFromData(object.optString("level1Data")));
                    mContext.baseStartActivity(ClassifyListActivity.class, bundle);

                } else if ("/book/rank".equals(path)) { //排行榜页面
                    mContext.baseStartActivity(RankListActivity.class, false);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * Both back overloads are empty, so pages may call back with or without an argument and
         * nothing happens.
         */
        @JavascriptInterface
        public void back(String msg){

        }

        @JavascriptInterface
        public void back(){

        }

        @JavascriptInterface
        public void webBanner(int height){

            // The banner height from the page travels in arg1 and is converted from dp to pixels
            // by UIHelper.dip2px in the handler.
            Message message = new Message();
            message.what = 2;
            message.arg1 = height;
            UIHandler.sendMessage(message, mCallback);

        }

        /**
         * Shared by open and webBanner: what 1 selects main tab 2, what 2 resizes the banner;
         * other values are ignored, and it always returns false.
         */
        private Handler.Callback mCallback = new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        MainActivity.getInstance().setCurrentItem(2);
                        break;
                    case 2:
                        // Assumes the banner sits in a RelativeLayout; only its height is changed.
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewBanner.getLayoutParams();
                        layoutParams.height = UIHelper.dip2px(mContext, msg.arg1);
                        viewBanner.setLayoutParams(layoutParams);
                        break;
                }
                return false;
            }
        };

        /**
         * signParam 签名
         * @param object 待签名参数
         * @return 拼接key并URL解码后两次MD5的签名
         */
        @JavascriptInterface
        public String signParam(String object){
            // The key pair is appended first, then the whole string is URL-decoded and hashed
            // twice, e.g. "a=1" becomes MD5(MD5(decoded "a=1&key=...")).
            object += "&key=YOUR_SIGN_KEY";
            return MD5Utils.getMD5String(MD5Utils.getMD5String(UrlUtil.getURLDecoderString(object)));
        }

        /**
         * success  支付成功
         * {"pType":"支付类型","uid":"用户ID","orderNumber":"订单号","payAmount":"金额"}
         */
        @JavascriptInterface
        public void success(String msg){
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(msg);
                String orderNumber = jsonObject.optString("orderNumber");
                String payAmount = jsonObject.optString("payAmount");
                String pType = jsonObject.optString("pType");
                String uid = jsonObject.optString("uid");
                // payAmount must be a whole-number string: "12.50" throws NumberFormatException,
                // which is caught, and no event is sent. The currency is fixed to CNY.
                TalkingDataAppCpa.onPay(uid, orderNumber, Integer.parseInt(payAmount), "CNY", pType);
            } catch (JSONException | NumberFormatException e) {
                e.printStackTrace();
            }
        }

    }
    // endregion

    public void setHeadParams(String webUrl) {
        //设置Cookie
        synCookies(mContext, webUrl, "channel_id=" + ChannelConfigManager.getInstance().getChannelId());
        // Each call writes one name=value cookie for webUrl; the timestamp is the refresh time in
        // milliseconds.
        synCookies(mContext, webUrl, "app_version=" + ApkManager.getInstance().getVersionName(AppUtils.getAppContext()));
        synCookies(mContext, webUrl, "timestamp="+ System.currentTimeMillis());
        synCookies(mContext, webUrl, "platform=Android");
        synCookies(mContext, webUrl, "token="+ SharedPreferencesUtil.getInstance().getString("token", ""));
        // device_id is the MD5 of the MAC address, or of the text "test" when the MAC is null.
        synCookies(mContext, webUrl, "device_id="+MD5Utils.getMD5String(ReaderApplication.getsInstance().getMac() != null?ReaderApplication.getsInstance().getMac():"test"));
        // A signed-out user sends uid 0 and an empty token.
        synCookies(mContext, webUrl, "uid="+SharedPreferencesUtil.getInstance().getString("uid", "0"));
    }

    public void synCookies(Context context, String url, String cookie) {
        // createInstance must run before CookieSyncManager.getInstance, which otherwise throws
        // IllegalStateException.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // The cookie has no domain or path attributes, so it applies to the host of url.
        cookieManager.setCookie(url, cookie);
        // sync writes the cookie store to persistent storage so the change holds for the coming
        // load.
        CookieSyncManager.getInstance().sync();
    }

    public void removeCookie(Context context) {
        // Same setup as synCookies; removeAllCookie then clears the whole store and sync writes
        // that out.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
    }
}
