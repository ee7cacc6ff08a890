/*
 * Routes a WebView download event either to the ad app downloader or to an external viewer. The
 * caller sets the ad position, app name and package name through the setters, then gives the
 * listener from getDownloadListener to a WebView. When a download starts, the listener reads those
 * fields at that moment, so they must be set before the WebView triggers a download.
 */
package app.ads.manager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.DownloadListener;

import ad.cache.AdDownloader;

public class AdDownloadHelper {

    public Context context;
    public boolean enabled;
    public String packageName;
    public String adPos;
    /**
     * Passed to the downloader unchanged; no setter exists, so it stays 0 unless assigned
     * directly.
     */
    public int notifyId;
    public String appName;

    public AdDownloadHelper(Context context) {
        this.context = context;
    }

    public String getAdPos() {
        return adPos;
    }

    public void setAdPos(String mAdPos) {
        adPos = mAdPos;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setAppName(String mAppName) {
        appName = mAppName;
    }

    public void setPackageName(String mPackageName) {
        packageName = mPackageName;
    }

    public DownloadListener getDownloadListener() {
        return downloadListener;
    }

    public DownloadListener downloadListener=new DownloadListener() {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            try {
                boolean download = url.contains(".apk") || !TextUtils.isEmpty(packageName);
                if (download) {
                    AdDownloader.getInstance().downloadApp(context, url, adPos, appName, packageName, notifyId, context.hashCode());
                } else {
                    openUrl(url);
                }
            } catch (Throwable e) {
                openUrl(url);
            }
        }
    };

    private void openUrl(String url) {
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // Failures such as no activity able to handle the intent are caught and only printed.
            context.startActivity(intent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
