/*
 * Exposes a small set of native calls to page JavaScript under the name "android": a loading
 * dialog, the stored label id, a toast, a fixed bridge version, closing the host activity, and
 * HTTP requests made through the app's network client. JavaScript interface methods are invoked
 * off the UI thread, so anything that touches views or dialogs is posted to the fragment's
 * activity with runOnUiThread. Results go back to the page through callJs, which runs a named
 * JavaScript callback via the fragment's loader. The fragment and the lazily created loading
 * dialog are the only shared state.
 */
package app.web;

import android.content.DialogInterface;
import android.net.Uri;
import android.webkit.JavascriptInterface;

import com.synolor.okvolley.OkVolley;
import com.synolor.okvolley.client.HttpParams;

import common.log.Logger;
import app.device.DialogHelper;
import app.net.ApiUrls;
import app.net.PublicParams;
import app.prefs.ReaderPrefs;
import app.device.SmDeviceIdHelper;

import java.net.URLDecoder;
import java.util.Set;

public class JsBridge implements DialogInterface.OnDismissListener {
    /**
     * js interface name
     */
    public static final String JS_INTERFACE_NAME = "android";
    /**
     * Set by the constructor; every method checks it and its activity for null before using them.
     */
    public WebFragment      fragment;
    /**
     * Created on first showProgress and reused afterwards, so dismissProgress before any
     * showProgress does nothing.
     */
    public DialogHelper     loadingDialog;

    public JsBridge(WebFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Builds a javascript: URL that calls the callback with params inserted as a raw expression,
     * e.g. callback "onData" and params "{\"a\":1}" give "javascript:onData({\"a\":1});". It goes
     * through loadUrlDecoded, which URL-decodes the whole string first, so percent sequences in
     * params are decoded before the script runs.
     */
    private void callJs(final String callback, final String params) {
        if (fragment != null && fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(() -> {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("javascript:").append(callback).append("(").append(params).append(");");
                Logger.debug("js callback:" + stringBuilder.toString());
                fragment.loadUrlDecoded(stringBuilder.toString());
            });
        }
    }

    @JavascriptInterface
    public void dismissProgress() {
        if (fragment != null && fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(() -> {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            });

        }
    }

    /**
     * pass the preference label id to the js callback
     *
     * @param callback js callback name
     */
    @JavascriptInterface
    public void getPreferences(String callback) {
        // The %d value is wrapped in single quotes so the page receives a string, e.g. label id 7
        // becomes onPrefs('7').
        callJs(callback, String.format("'%d'", ReaderPrefs.getLabelId()));
    }

    @Override public void onDismiss(DialogInterface dialog) {
    }

    /**
     * Returns the response body and also hands it to the callback; returns null when the URL is
     * off the app's server or when parsing or the blocking request throws.
     */
    @JavascriptInterface public String request(String url, final String callback) {
        String response = null;
        Logger.debug("js request origin url:" + url);
        try {
            Uri uri = Uri.parse(url);
            StringBuilder builder = new StringBuilder();
            // Rebuilds scheme, host, optional port and path without the query, so the prefix check
            // and the request both use the bare endpoint.
            builder.append(uri.getScheme())
                    .append("://")
                    .append(uri.getHost());
            if (uri.getPort() != -1) {
                builder.append(":").append(uri.getPort());
            }
            builder.append(uri.getPath());
            String noParamUrl = builder.toString();
            Logger.debug("js request no param url:" + noParamUrl);
            // Only the app's own server gets the device id and params, and only its reply is run in the page.
            if (!noParamUrl.startsWith(ApiUrls.BASE_URL)) {
                return null;
            }
            Set<String> paramKeys = uri.getQueryParameterNames();
            // Shared public params come first, then the device id, then the page's own query
            // values, so a page key of the same name is put later.
            HttpParams params = PublicParams.createParams();
            params.put("sm_device_id", SmDeviceIdHelper.getSmDeviceId());
            for (String key : paramKeys) {
                String value = uri.getQueryParameter(key);
                try {
                    // getQueryParameter already decodes once; this decodes a second time, e.g.
                    // "?q=%2541" gives "%41" and then "A".
                    value = URLDecoder.decode(value, "utf-8");
                } catch (IllegalArgumentException e) {
                    // A lone % is not a second encoding: the value stays as the URL carried it.
                }
                params.put(key, value);
            }

            // block() waits for the reply on the calling JavaScript thread, so the page's bridge
            // call returns only after the request finishes.
            response = OkVolley.Builder
                    .buildWithDataType(String.class)
                    .url(noParamUrl)
                    .params(params)
                    .block();

            callJs(callback, response);
        } catch (Exception e) {
            Logger.debug("gen web view request url error:" + e.getMessage());
        }

        return response;
    }

    /**
     * 设置退出标志
     *
     * @param exit 是否退出
     */
    @JavascriptInterface
    public void setExitWebFlag(String exit) {
        // Only the exact string "1" closes the activity; null or any other value is ignored.
        if (this.fragment != null && "1".equals(exit)) {
            if (this.fragment.getActivity() != null) {
                this.fragment.getActivity().finish();
            }
        }
    }

    /**
     * Show loading
     *
     * @param text text content
     */
    @JavascriptInterface
    public void showProgress(String text) {
        if (fragment != null && fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(() -> {
                if (loadingDialog == null) {
                    loadingDialog = new DialogHelper(fragment.getActivity());
                }
                loadingDialog.showProgressDialog(text, true);
            });

        }

    }

    /**
     * show toast
     *
     * @param title toast text
     */
    @JavascriptInterface
    public void toast(String title) {
        if (this.fragment != null) {
            this.fragment.showToast(title);
        }
    }

    /**
     * 获取js 接口调用版本
     */
    @JavascriptInterface
    public String getVersion() {
        return "1.0";
    }
}
