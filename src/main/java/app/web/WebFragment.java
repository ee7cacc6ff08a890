/*
 * Hosts a web page in a fragment with its own toolbar (back or close button, title, refresh icon),
 * a progress bar and an error/content state view. onActivityCreated reads the URL and flags from
 * the arguments and intent, applies the full-screen query flag, configures the toolbar in
 * readArguments and then calls initWebView. initWebView sets the clients and settings, registers
 * the JavaScript bridge, and posts the first load. Every load goes through loadUrlDecoded, which
 * URL-decodes the address and sends a Referer when one was given. The inner PageClient and
 * ChromeClient share the fragment's fields: hasError, failingUrl, titleByUrl, fileCallback and the
 * toolbar views.
 */
package app.web;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.flyco.roundview.RoundTextView;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.kennyc.view.MultiStateView;
import com.synolor.reader.R;
import com.synolor.reader.ReaderApp;
import com.synolor.reader.activity.WebViewActivity;
import com.synolor.reader.util.AppUtil;
import com.synolor.reader.widget.ReaderWebView;
import com.synolor.reader.widget.RotateImageView;

import common.log.Logger;
import app.reader.util.DensityUtil;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import app.ui.base.BaseFragment;
import app.device.MemoryUtil;
import app.device.Navigator;
import app.ads.manager.AdDownloadHelper;
import app.device.ScreenUtil;
import app.prefs.ReaderPrefs;

import org.json.JSONObject;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Web fragment
 */
public class WebFragment extends BaseFragment implements
        BaseFragment.BackPressedListener,
        View.OnLongClickListener,
        ObservableScrollViewCallbacks,
        View.OnClickListener {

    /**
     * 上传文件request code
     */
    public static final int    FILE_CHOOSER_REQUEST_CODE = 10010;
    public final        String successTag                = "success";
    public final        String failTag                   = "fail";
    /**
     * default WebView
     */
    public ReaderWebView webView;
    /**
     * Shown while progress is below 100 and hidden when it reaches 100.
     */
    public ProgressBar   progressBar;
    /**
     * 顶部沉浸式布局
     */
    public View          statusBarView;
    /**
     * 顶部标题布局
     */
    public RelativeLayout toolbarLayout;
    /**
     * 顶部标题
     */
    public TextView       titleView;
    /**
     * 顶部返回按钮
     */
    public ImageView      backButton;
    /**
     * 顶部刷新按钮
     */
    public RotateImageView rightIcon;

    /**
     * web view request url
     */
    public String url;

    /**
     * web view request header param
     */
    public String referer;

    /**
     * 错误提示布局
     */
    public MultiStateView stateView;

    /**
     * Set by launchFileChooser and completed and cleared in onActivityResult.
     */
    public ValueCallback<Uri> fileCallback;
    /**
     * Recorded by onReceivedError; the retry button reloads it.
     */
    public String             failingUrl;

    /**
     * JS bridge
     */
    public JsBridge jsBridge;

    /**
     * Launch title from the intent extra "title"; when non-empty, page titles never replace it.
     */
    public String title;
    /**
     * Starts as "", so the first non-empty URL passed to loadUrlIfChanged always loads.
     */
    public String lastUrl                  = "";
    /**
     * 是否在当前页面内打开http链接
     */
    public boolean openInner               = true;
    //是否跳过首次请求
    public boolean loadSuppressed          = false;
    /**
     * 是否需要销毁webView
     */
    public boolean destroyWebView          = true;
    /**
     * 是否需要检测首页是否存在
     */
    public boolean checkHomeExist;
    /**
     * Saved from the title view under low memory and applied by readArguments, where it takes
     * precedence over the launch title.
     */
    public String  pendingTitle            = "";
    /**
     * Keeps the error view showing until a load reaches 100 percent.
     */
    public boolean hasError;
    public RoundTextView retryButton;
    /**
     * Maps a page URL to the title it reported, so onBackPressed can restore the previous page's
     * title.
     */
    public HashMap<String, String> titleByUrl;
    /**
     * From "show_status_bar", default true; true keeps the toolbar visible.
     */
    public boolean showStatusBar;
    /**
     * From "has_close", default true; switches the back button between close and back behaviour.
     */
    public boolean hasClose;


    /**
     * Returns null for null, otherwise the trimmed text, e.g. " a " gives "a".
     */
    public static String trimOrNull(String str) {
        if (str == null) {
            return null;
        }
        return str.trim();
    }

    /**
     * Looks at what was long-pressed; none of the branches consumes the press.
     */
    private void handleLongClick() {
        final WebView.HitTestResult result = webView.getHitTestResult();
        if (result == null) {
            return;
        }
        final int type = result.getType();
        if (type == WebView.HitTestResult.UNKNOWN_TYPE) {
            Logger.debug("We should not show context menu when nothing is touched");
            return;
        }

        if (type == WebView.HitTestResult.EDIT_TEXT_TYPE) {
            return;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_webview_container;
    }

    @Override
    public void initViews(View rootView) {
        progressBar = rootView.findViewById(R.id.progress);
        stateView = rootView.findViewById(R.id.multi_state_view);
        retryButton = rootView.findViewById(R.id.retry);
        if (retryButton != null) {
            // The retry view may be missing from the layout, so it is null-checked, unlike the
            // back and refresh icons.
            retryButton.setOnClickListener((retryButton) -> loadUrlDecoded(failingUrl));
        }
        toolbarLayout = rootView.findViewById(R.id.web_toolbar_fl);
        statusBarView = rootView.findViewById(R.id.web_status_bar);
        titleView = rootView.findViewById(R.id.web_title);
        backButton = rootView.findViewById(R.id.web_toolbar_back);
        backButton.setOnClickListener(this);
        rightIcon = rootView.findViewById(R.id.right_anim_icon);
        rightIcon.setOnClickListener(this);
        webView = rootView.findViewById(R.id.webview);
        // Scroll callbacks from the web view drive onUpOrCancelMotionEvent.
        webView.setScrollViewCallbacks(this);
    }

    @Override
    public void resetNavigationIcon() {
        super.resetNavigationIcon();
        if (hasClose) {
            // Runs after the base reset so the close icon replaces the default navigation icon.
            getToolbar().setNavigationIcon(R.drawable.ic_close);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void initWebView() {
        webView.setWebViewClient(new PageClient());
        webView.setWebChromeClient(new ChromeClient());
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {

                Uri uri = Uri.parse(url);
                Logger.debug("url:" + url + " host:" + uri.getHost());
                // Downloads from one particular host are replaced by loading a fixed page;
                // everything else goes to the ad download helper.
                if (uri.getHost() != null && uri.getHost().contains("video.baidu.com")) {
                    webView.loadUrl("https://mobile.baidu.com/item?docid=11409809");
                } else {
                    try {
                        // an app package (an ad's download) goes to the ad downloader; other links open outside
                        new AdDownloadHelper(getActivity()).getDownloadListener().onDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength);
                    } catch (Exception e) {
                        Logger.error("Start down load error : " + e.getMessage());
                    }
                }
            }
        });
        webView.setOnLongClickListener(this);
        WebSettings settings = webView.getSettings();
        // Appends "/nowreader_android_1648870890" to the WebView's default user agent.
        StringBuilder userAgentStringStringBuffer = new StringBuilder();
        userAgentStringStringBuffer.append(settings.getUserAgentString());
        userAgentStringStringBuffer.append("/")
                .append("nowreader_android")
                .append("_")
                .append("1648870890");
        settings.setUserAgentString(userAgentStringStringBuffer.toString());
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setDisplayZoomControls(false);

        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);

        settings.setLoadsImagesAutomatically(true);
        settings.setSaveFormData(true);
        settings.setSavePassword(true);


        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        // Long.MAX_VALUE leaves the app cache without a size limit.
        settings.setAppCacheMaxSize(Long.MAX_VALUE);

        // Mode 0 is Context.MODE_PRIVATE, so the cache, database and geolocation directories are
        // app-private.
        String appCachePath = getActivity().getDir("appcache", 0).getPath();
        settings.setAppCachePath(appCachePath);
        String databasePath = getActivity().getDir("databases", 0).getPath();
        settings.setDatabasePath(databasePath);
        String geoLocationPath = getActivity().getDir("geolocation", 0).getPath();
        settings.setGeolocationDatabasePath(geoLocationPath);

        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Mixed content mode exists only from Lollipop and the autoplay setting only from KitKat,
        // hence the version checks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            settings.setMediaPlaybackRequiresUserGesture(false);
        }

        // The sync manager instance must exist before sync() is called on older platforms.
        CookieSyncManager.createInstance(getActivity());
        CookieManager.getInstance().setAcceptCookie(true);
        CookieSyncManager.getInstance().sync();
        // The load is posted rather than run now, so it starts after initWebView returns and after
        // the bridge is registered below; a suppressed first load or an empty URL skips it.
        if (!TextUtils.isEmpty(url) && !loadSuppressed) {
            final Handler handler = new Handler();
            handler.post(() -> loadUrlIfChanged(url));
        }
        jsBridge = new JsBridge(this);
        webView.addJavascriptInterface(jsBridge, JsBridge.JS_INTERFACE_NAME);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Intent intent = getActivity().getIntent();
        Bundle bundle = getArguments();
        try {
            // a web/{url} link's value comes in the extras, as the query parameters of a link do
            url = bundle.getString("url");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs before readArguments and initWebView so the full-screen layout is set before the
        // first page is loaded.
        applyFullScreenFlag(url);
        referer = intent.getStringExtra("web_header_param");
        // Set before readArguments, which shows this title in the toolbar.
        title = intent.getStringExtra("title");
        titleByUrl = new HashMap<>();
        destroyWebView = bundle.getBoolean("web_destroy_flag", true);
        openInner = bundle.getBoolean("open_inner", true);
        //读取Bundle配置
        readArguments(bundle);
        initWebView();
    }

    private void loadUrlIfChanged(String url) {
        // Skips a reload of the URL already loaded, e.g. a second call with the same address does
        // nothing.
        if (lastUrl.equals(url)) {
            return;
        }
        lastUrl = url;
        loadUrlDecoded(url);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == FILE_CHOOSER_REQUEST_CODE) {
            if (this.fileCallback != null) {
                Uri uri = null;
                if (intent != null) {
                    uri = intent.getData();
                }
                // A cancelled pick has no intent, so the page still gets its answer as null;
                // clearing the field stops a later result reaching the same callback.
                this.fileCallback.onReceiveValue(uri);
                this.fileCallback = null;
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            if (TextUtils.isEmpty(title)) {
                //如果没有设置启动标题，根据URL找到对应的标题
                WebBackForwardList list = webView.copyBackForwardList();
                int index = list.getCurrentIndex();
                // canGoBack ensures the current index is at least 1, so index - 1 is the entry
                // going back lands on, e.g. history [A, B] at index 1 shows A's stored title.
                String url = list.getItemAtIndex(index - 1).getUrl();
                String titleText = titleByUrl.get(url);
                if (!TextUtils.isEmpty(titleText)) {
                    titleView.setText(titleText);
                }
            }
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        if (R.id.web_toolbar_back == v.getId()) {
            // With a close button, the back icon goes back through history and closes the activity
            // once history is empty; without one it only goes back.
            if (hasClose) {
                if (webView != null && webView.canGoBack()) {
                    webView.goBack();
                } else {
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            } else {
                webView.goBack();
            }
        }
        if (R.id.right_anim_icon == v.getId()) {
            // The rotation started here is stopped by onProgressChanged when the reload reaches
            // 100.
            rightIcon.starRotate();
            if (webView != null) {
                webView.reload();
            }
        }
    }

    @Override
    public void onDestroy() {
        Logger.info("WebFragment" + "======================onDestroy");
        // checkHomeExist defaults to true in readArguments, so closing normally makes sure the
        // home screen exists.
        if (checkHomeExist) {
            AppUtil.startHomeIfNotExist(getActivity());
        }
        // With destroyWebView false the WebView is left alive when the fragment is destroyed.
        if (webView != null && destroyWebView) {
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onLongClick(final View view) {
        handleLongClick();
        // Returning false lets the WebView's own long-press handling continue.
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The title is kept only under low memory, into pendingTitle for readArguments to restore.
        if (MemoryUtil.isLowMemory()) {
            if (titleView != null) {
                pendingTitle = titleView.getText().toString();
            }
        }
    }

    /**
     * 是否跳过首次加载，默认不跳过
     */
    public boolean isLoadSuppressed() {
        return loadSuppressed;
    }

    /**
     * 当屏幕方向为竖屏时，监听滑动状态，显示和隐藏标题栏控制器
     */
    @Override public void onUpOrCancelMotionEvent(ScrollState scrollState) {
        Configuration mConfiguration = getResources().getConfiguration();
        int ori = mConfiguration.orientation;
        if (ori == Configuration.ORIENTATION_PORTRAIT) {
            // The host activity must be an AppCompatActivity; landscape scrolling never changes
            // the action bar.
            AppCompatActivity activity = (AppCompatActivity) getActivity();
            ActionBar actionBar = activity.getSupportActionBar();
            if (actionBar == null) {
                return;
            }
            // Scrolling up hides the action bar and scrolling down shows it; each is skipped when
            // it is already in that state.
            if (scrollState == ScrollState.UP) {
                if (actionBar.isShowing()) {
                    actionBar.hide();
                }
            } else if (scrollState == ScrollState.DOWN) {
                if (!actionBar.isShowing()) {
                    actionBar.show();
                }
            }
        }
    }

    @Override public void onDownMotionEvent() {
    }

    @Override public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
    }

    /**
     * URL解码后加载，
     * 有referer时附带referer请求
     */
    public void loadUrlDecoded(String url) {
        // A null WebView or empty URL loads nothing; a malformed percent sequence makes the
        // decoder throw, which is caught, so that load is skipped.
        try {
            if (webView != null && !TextUtils.isEmpty(url)) {
                if (TextUtils.isEmpty(referer)) {
                    // The one-argument decode uses the platform default charset and turns "+" into
                    // a space, e.g. "a%20b+c" loads as "a b c".
                    webView.loadUrl(URLDecoder.decode(url));
                } else {
                    loadWithReferer(URLDecoder.decode(url));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置是否跳过首次加载
     */
    public void setLoadSuppressed(boolean loadSuppressed) {
        this.loadSuppressed = loadSuppressed;
    }

    /**
     * 设置顶部栏显示或隐藏
     */
    private void setChromeVisible(boolean show) {
        // The flag works in reverse: true hides the toolbar and sets the state view's top margin
        // to 0, false shows the toolbar and pushes the state view down by 48dp to sit below it.
        if (toolbarLayout != null) {
            toolbarLayout.setVisibility(show ? View.GONE : View.VISIBLE);
        }
        if (stateView != null) {
            FrameLayout.LayoutParams stateParams = (FrameLayout.LayoutParams) stateView.getLayoutParams();
            if (show) {
                stateParams.topMargin = 0;
            } else {
                int dp = DensityUtil.dp2px(ReaderApp.getInstance(), 48.0f);
                stateParams.topMargin = dp;
            }
        }
    }

    /**
     * referer(附带参数)请求
     */
    private void loadWithReferer(String url) {
        // Every referer load hides the toolbar and lifts the state view to the top.
        setChromeVisible(true);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // URL以JS字符串字面量写入脚本
            webView.loadDataWithBaseURL(referer, "<script>window.location.href=" + JSONObject.quote(url) + ";</script>",
                    "text/html", "utf-8", null);
        } else {
            Map<String, String> extraHeaders = new HashMap<>();
            // From Lollipop the header is sent directly with the request.
            extraHeaders.put("Referer", referer);
            webView.loadUrl(url, extraHeaders);
        }
    }

    /**
     * 设置视图状态
     */
    public void setViewState(int state) {
        if (stateView != null) {
            stateView.setViewState(state);
        }
    }

    /**
     * 清除Cookie
     */
    private void clearCookies() {
        CookieSyncManager.createInstance(getActivity());
        // CookieManager is process-wide, so this removes cookies for every WebView in the app.
        CookieManager.getInstance().removeAllCookie();

    }

    /**
     * H5详情 根据webview是否全屏
     */
    private void applyFullScreenFlag(String openUrl) {
        try {
            if (TextUtils.isEmpty(openUrl) || getActivity() == null) {
                return;
            }
            Uri uri = Uri.parse(openUrl);
            String isFullScreen = uri.getQueryParameter("isFullScreen");
            if ("true".equals(isFullScreen)) {
                if (getActivity() instanceof WebViewActivity) {
                    ((WebViewActivity) getActivity()).hideStatusBar();
                }
                // In full screen the state view starts at the top, and the toolbar is pushed down
                // by the stored status bar inset over a transparent background.
                FrameLayout.LayoutParams stateParams = (FrameLayout.LayoutParams) stateView.getLayoutParams();
                stateParams.topMargin = 0;
                FrameLayout.LayoutParams topParams = (FrameLayout.LayoutParams) toolbarLayout.getLayoutParams();
                topParams.topMargin = ReaderPrefs.getStatusBarTopInsert();
                toolbarLayout.setBackgroundResource(R.color.trans);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 读取传递过来的参数
     * </p>
     * 1. 是否检测首页是否存在（销毁时不存在则启动首页）
     * </p>
     * 2. 是否显示顶部栏，由 {@link #setChromeVisible(boolean)} 控制
     * </p>
     * 3. 是否显示网页状态栏占位，高度为状态栏高度
     * </p>
     * 4. 是否显示关闭按钮
     * </p>
     * 5. 设置标题
     */
    private void readArguments(Bundle bundle) {
        if (bundle == null) {
            return;
        }

        // Defaults to true, so onDestroy checks for the home screen unless the caller opts out.
        checkHomeExist = bundle.getBoolean("check_home_exist_status", true);

        showStatusBar = bundle.getBoolean("show_status_bar", true);

        // Passes the inverse because setChromeVisible hides the toolbar for true.
        setChromeVisible(!showStatusBar);

        // When asked, the placeholder view is sized to the system status bar height.
        if (bundle.getBoolean("show_web_status_bar", false)) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) statusBarView.getLayoutParams();
            lp.height = ScreenUtil.getStatusBarHeight();
            statusBarView.setLayoutParams(lp);
        }

        hasClose = bundle.getBoolean("has_close", true);
        if (hasClose) {
            backButton.setImageResource(R.drawable.ic_close);
        } else {
            backButton.setImageResource(R.drawable.ic_activity_back);
        }

        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        // Applied after the launch title, so a restored title overrides it, and cleared so it is
        // applied once.
        if (!TextUtils.isEmpty(pendingTitle)) {
            titleView.setText(pendingTitle);
            pendingTitle = "";
        }

    }

    /**
     * web page client
     */
    public class PageClient extends WebViewClient {
        /**
         * Set after the first page finishes and never reset, so from then on it only gates
         * shouldOverrideUrlLoading.
         */
        public boolean pageFinished;

        public PageClient() {
            pageFinished = false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            pageFinished = true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failedUrl) {
            super.onReceivedError(view, errorCode, description, failedUrl);
            // The retry button reloads this URL.
            failingUrl = failedUrl;
            hasError = true;
            // Clears the page body with an empty string, then switches the state view to the error
            // layout.
            String jsFormat = "javascript:document.body.innerHTML=\"%s\"";
            String content = "";
            view.loadUrl(String.format(jsFormat, content));
            setViewState(MultiStateView.VIEW_STATE_ERROR);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets the WebView load the URL itself; true means it was handed to
            // Navigator.
            if (TextUtils.isEmpty(url)) {
                return false;
            }
            if (url.startsWith("http")) {
                // http and https links stay in the WebView unless openInner is false and a page
                // has already finished, so redirects during the first load still load inside.
                if (!openInner && pageFinished) {
                    Navigator.openUrl(getActivity(), url);
                    return true;
                }
                return false;
            }
            // Any other scheme, e.g. "tel:123", is handed to Navigator.
            Navigator.openUrl(getActivity(), url);
            return true;
        }
    }

    /**
     * chrome client
     */
    public class ChromeClient extends WebChromeClient {
        /**
         * Stores the page's callback and opens a chooser for any type; onActivityResult later
         * completes it.
         */
        public void launchFileChooser(ValueCallback<Uri> uploadMsg) {
            fileCallback = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("*/*");
            startActivityForResult(Intent.createChooser(i, "完成操作需要使用"), FILE_CHOOSER_REQUEST_CODE);
        }

        /**
         * The accept type and capture hint are ignored; both forms open the same chooser.
         */
        public void openFileChooserWithType(ValueCallback<Uri> uploadMsg, String acceptType) {
            launchFileChooser(uploadMsg);
        }

        public void openFileChooserWithCapture(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            launchFileChooser(uploadMsg);
        }

        @Override
        public void onCloseWindow(WebView window) {
            if (getActivity() != null) {
                getActivity().finish();
            }
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            // Grants the origin's location request for this time only; false means the choice is
            // not remembered.
            callback.invoke(origin, true, false);
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        @Override
        public void onProgressChanged(WebView view, int progress) {
            // After an error, hasError blocks the switch back to content; reaching 100 clears it,
            // so the next progress event shows content again.
            if (stateView != null && !hasError) {
                setViewState(MultiStateView.VIEW_STATE_CONTENT);
            }
            if (progress == 100) {
                hasError = false;
            }
            progressBar.setProgress(progress);
            progressBar.setVisibility(progress == 100 ? View.GONE : View.VISIBLE);
            //如果在刷新 且进度为加载完成
            if (progress == 100 && rightIcon.isStart()) {
                rightIcon.stopRotate();
                if (showStatusBar && !hasClose) {
                    backButton.setVisibility(View.GONE);
                }
            }

        }

        @Override
        public void onReceivedTitle(WebView view, String newTitle) {
            // A page title is used only when no launch title was given and it is not URL-like or
            // the excluded string; each shown title is stored under the page URL for
            // onBackPressed.
            if (TextUtils.isEmpty(title) && !TextUtils.isEmpty(newTitle)
                    && !newTitle.contains("taoshuxiaoshuo") && !newTitle.startsWith("http")) {
                titleView.setText(newTitle);
                titleByUrl.put(view.getUrl(), newTitle);
            }

            // Without a close button, the back button is visible only while there is history to go
            // back to.
            if (showStatusBar && !hasClose) {
                backButton.setVisibility(webView != null && webView.canGoBack() ? View.VISIBLE : View.GONE);
            }

            if (showStatusBar && hasClose) {
                // With a close button, the icon shows back while there is history and close
                // otherwise.
                backButton.setImageResource(webView != null && webView.canGoBack() ? R.drawable.ic_activity_back : R.drawable.ic_close);
            }

        }
    }
}
