/*
 * Downloads an advertised APK into the external cache and starts the system installer for it, with
 * resume support and ad reporting along the way. handleIntent reads the request from an Intent and
 * settles cheap cases first: an already installed app, a cached APK with a matching MD5, or no
 * network. Otherwise it queues doDownload on a shared single-thread executor, which calls
 * downloadApk and stores the result in the file field. Results go back through handler messages
 * that show toasts, install the file or open the app, and the listener is always told when the job
 * ends.
 */
package com.ralvolin.video.sdk.ad.service;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.ralvolin.video.sdk.ad.R;
import com.ralvolin.video.sdk.ad.data.AdInfo2;
import com.ralvolin.video.sdk.ad.util.NullSafeQueue;

import ad.platform.adapter.AdPlatformAdapter;
import ad.report.AdReportEvent;
import app.ads.manager.DeviceUtils2;
import app.ads.manager.FileNameGenerator;
import lib.sdk.ad.core.base.util.Md5Utils;
import app.ads.manager.NetworkUtils;
import app.ads.manager.StringUtils;
import app.ads.manager.ToastUtil;
import app.ads.manager.MainHandler;
import app.http.connection.HttpConnection;
import app.http.connection.HttpConnector;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class AdDownloader {
    /**
     * Runs for every message sent to handler, mapping each code to a toast, an install, or an app
     * launch; MSG_FAILED has no case here, so it is consumed without any visible effect.
     */
    private final Handler.Callback callback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_INSTALL :
                    // In inner-webview mode the package name is read from the installed APK so
                    // that a later MSG_OPEN_APP launches the right app.
                    if (file.exists()) {
                        installFile(context, file, data, false, ad);
                        if (isInnerWebview && file != null) {
                            packageName = DeviceUtils2.getPackageNameFromApk(context, file.getAbsolutePath());
                        }
                    }
                    break;
                case MSG_START_DOWNLOAD :
                    ToastUtil.showShortIfNotEmpty(DeviceUtils2.getAppContext(), context.getString(R.string.start_download_app, appName));
                    break;
                case MSG_START_INSTALL :
                    ToastUtil.showShortIfNotEmpty(DeviceUtils2.getAppContext(), context.getString(R.string.start_install_app, appName));
                    break;
                case  MSG_DOWNLOADING :
                case  MSG_DOWNLOAD_TIP :
                    ToastUtil.showResShort(DeviceUtils2.getAppContext(), R.string.downloading_app);
                    break;
                case MSG_NO_NET :
                    ToastUtil.showResShort(DeviceUtils2.getAppContext(), R.string.nonet_tip);
                    break;
                case  MSG_OPEN_APP :
                    launchApp();
                    break;
            }
            return true;
        }
    };

    /**
     * Message codes understood by callback.
     */
    public static final int MSG_DOWNLOADING = 0;
    public static final int MSG_INSTALL = 1;
    public static final int MSG_FAILED = 2;
    public static final int MSG_START_DOWNLOAD = 3;
    public static final int MSG_START_INSTALL = 4;
    public static final int MSG_DOWNLOAD_TIP = 5;
    public static final int MSG_NO_NET = 6;
    public static final int MSG_OPEN_APP = 7;

    /** The partner's download count; the ad server setting "reader.ad.base" points it at another server. */
    private static final String DOWNLOAD_CALC_URL = System.getProperty("reader.ad.base", "http://api.partner.example/") + "bit/downloadcalc";
    
    /**
     * Identifies this job to cancel() and to the listener callbacks.
     */
    private final int downloadKey;
    private AdPlatformAdapter data;
    private AdInfo2 ad;
    private File file = null;
    private Context context;
    private String packageName = "";
    private String appName = "";
    private String url = "";
    private final MainHandler handler = new MainHandler(callback);
    /**
     * Static and shared by all instances, so with one thread the downloads run one at a time in
     * submission order.
     */
    private static ThreadPoolExecutor executor;
    /**
     * Volatile because cancel() sets it on the caller's thread while downloadApk's read loop polls
     * it on the executor thread.
     */
    private volatile boolean cancelled = false;
    private boolean isInnerWebview;

    public AdDownloader(Context context, int downloadKey) {
        this.context = context;
        this.downloadKey = downloadKey;

        // The first instance creates the shared executor, and later instances reuse it.
        if (executor == null)
            executor = createExecutor();
    }

    private synchronized ThreadPoolExecutor createExecutor() {

        // One thread, with waiting tasks held in a NullSafeQueue.
        final ThreadPoolExecutor result = new ThreadPoolExecutor(
            1,
            1,
            60,
            TimeUnit.SECONDS,
                new NullSafeQueue<Runnable>()
            );
        // when the queue refuses a task, run it on the caller's thread
        result.setRejectedExecutionHandler(new RejectedExecutionHandler() {
            @Override
            public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
                // A rejected doDownload therefore runs synchronously inside startDownloadAsync on
                // the caller's thread, unless the pool is shut down.
                if (!executor.isShutdown()) {
                    r.run();
                }
            }
        });
        return result;
    }

    public enum EventType {START, FINISH, OPEN,}

    private void reportEvent(EventType type) {
        if (null == ad) return;
        reportAdEvent(ad, type);
    }

    /**
     * Only START and FINISH send a report, each with its own action code; OPEN is ignored.
     */
    public static void reportAdEvent(AdInfo2 ad, EventType type) {

        if (null == ad) return;
        switch (type) {
            case START:
                new AdReportEvent(ad.title, ad, true).putAdAction("10").putAdPos(ad.adStyleExt).reportNow();
                break;
            case FINISH:
                new AdReportEvent(ad.title, ad, true).putAdAction("11").putAdPos(ad.adStyleExt).reportNow();
                break;
            default:
                break;
        }
    }

    /**
     * Returns the finished .apk file, or null on cancel, size mismatch, bad response or any
     * exception. A complete download lives at name + ".apk", while a partial one lives at the bare
     * name so it can be resumed.
     */
    private File downloadApk(final String packageName, String url) {
        String fileName = new FileNameGenerator().generateFileName(packageName + url, false);
        File f;
        FileOutputStream fos = null;
        BufferedInputStream bis = null;
        InputStream is = null;
        HttpConnection conn = null;

        try {
            if (null != ad) reportEvent(EventType.START);

            if (data instanceof AdPlatformAdapter) {
                data.show(context);
            }
            // Matching URLs also get a count report, type "1" at start and type "2" in
            // onDownloadComplete.
            if (url.contains("partner.example")) {
                new AdReportEvent().setPath(DOWNLOAD_CALC_URL).put("type", "1").reportNow();
            }
            // escape characters that would break the request URL
            url = url.trim().replaceAll("%(?![0-9a-fA-F]{2})", "%25").replaceAll(" ", "%20").replaceAll("\\+", "%2B").replaceAll("#", "%23");

            long startPos = 0;
            HashMap<String, String> hs = new HashMap<>();
            hs.put("User-Agent", DeviceUtils2.getUserAgent());
            // a finished apk is reused only while its size matches the server's
            f = new File(context.getExternalCacheDir(), "adDownload/" + fileName + ".apk");
            // A finished APK is checked with a fresh request from offset 0. If the sizes match,
            // the file is returned and completion reporting still fires; otherwise it is deleted
            // and the download starts over. A non-200 reply throws and ends in null.
            if (f.exists()) {
                long size = f.length();
                conn = HttpConnector.openFollowingRedirects(url, 0, hs);
                int code = conn.getResponseCode();
                if (code == 200) {
                    long contentLength = conn.getContentLength();
                    if (contentLength > 0 && contentLength == size) {
                        onDownloadComplete(url);
                        return f;
                    } else {
                        f.delete();
                        closeQuietly(conn);
                        conn = null;
                    }

                } else {
                    throw new IOException("error response code " + code);
                }
            }
            // Partial file path; its current length becomes the resume offset.
            f = new File(context.getExternalCacheDir(), "adDownload/" + fileName);

            if (f.exists()) {
                startPos = f.length();
            }
            conn = HttpConnector.openFollowingRedirects(url, startPos, hs);

            int code = conn.getResponseCode();
            // the server ignored the range: start over from the beginning
            if (startPos > 0 && code != 206) {
                startPos = 0;
                closeQuietly(conn);
                conn = HttpConnector.openFollowingRedirects(url, startPos, hs);
                code = conn.getResponseCode();
            }
            // Because of the reset above, a positive startPos here means the server answered 206.
            if (startPos > 0 || code == 200) {
                is = conn.getInputStream();

                // Content-Length covers only the remaining bytes, so 4000 on disk plus 6000
                // remaining gives 10000. A negative value (unknown length) is left unadjusted.
                long totalSize = conn.getContentLength();
                if (totalSize >= 0) {
                    totalSize += startPos;
                }

                File parentFile = f.getParentFile();
                if (!parentFile.exists() || !parentFile.isDirectory()) {
                    parentFile.mkdirs();
                }
                bis = new BufferedInputStream(is);
                // Appends when resuming and truncates when starting fresh.
                fos = new FileOutputStream(f, startPos > 0);
                byte b[] = new byte[1024];
                int j = 0;
                // Cancellation is checked before each read of up to 1024 bytes. startPos tracks
                // the bytes on disk only when the total is known.
                while (!cancelled && (j = bis.read(b)) != -1) {
                    fos.write(b, 0, j);
                    if (totalSize > 0) {
                        startPos += j;
                    }
                }
                // The partial file is kept, so a later request resumes from where this one
                // stopped.
                if (cancelled) {
                    return null;
                }
                // When the total is known and bytes are missing, the partial file is removed so
                // the next attempt starts from scratch.
                if (totalSize > 0 && startPos != totalSize) {
                    DeviceUtils2.deleteDirectory(f.getAbsolutePath());
                    return null;
                }
                onDownloadComplete(url);
                // Renaming marks the download as complete, and the first branch of this method
                // recognises it next time.
                f.renameTo(new File(f.getAbsolutePath() + ".apk"));
                return new File(f.getAbsolutePath() + ".apk");
            }
            return null;

        } catch (Throwable ignored) {
        } finally {
            closeQuietly(fos);
            closeQuietly(bis);
            closeQuietly(is);
            closeQuietly(conn);
        }
        return null;
    }

    private void closeQuietly(Closeable res) {
        try {
            if (res != null) {
                res.close();
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Sends FINISH and, for matching URLs, the completion count, and notifies the adapter through
     * init.
     */
    private void onDownloadComplete(String url) {
        if (null != ad) reportEvent(EventType.FINISH);
        if (data instanceof AdPlatformAdapter) {
            data.init(context);
        }
        if (url.contains("partner.example")) {
            new AdReportEvent().setPath(DOWNLOAD_CALC_URL).put("type", "2").reportNow();
        }
    }

    public static boolean installFile(final Context context, File f, AdPlatformAdapter data, boolean fromLocal, AdInfo2 ad) {
        return launchInstall(context, f, data, fromLocal, ad);
    }

    /**
     * Installs a previously cached APK, but only when a non-blank MD5 is given and the file's MD5
     * equals it. The install is flagged fromLocal because no download ran.
     */
    public static boolean installCachedApk(Context context, String packageName, String url, String md5, AdPlatformAdapter data, AdInfo2 ad) {
        if (StringUtils.isBlank(md5)) return false;
        String fileName = new FileNameGenerator().generateFileNameWithExtension(packageName + url);
        File file = new File(context.getExternalCacheDir(), "adDownload/" + fileName);

        if (file.exists() && md5.equals(Md5Utils.getFileMd5(file))) {
            return launchInstall(context, file, data, true, ad);
        }
        return false;
    }

    /**
     * The start toast is queued before the task is submitted.
     */
    private void startDownloadAsync(final AdDownloadService.DownloadListener listener) {
        handler.sendEmptyMessage(MSG_START_DOWNLOAD);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                doDownload(listener);
            }
        });
    }

    /**
     * Android N and later require a content URI from the app's "<package>.fileprovider" authority
     * plus a read grant; older versions take a plain file URI. Returns false if the file is null
     * or anything throws.
     */
    public static boolean launchInstall(Context context, File f, AdPlatformAdapter data, boolean fromLocal, AdInfo2 ad) {
        if (null == f) return false;
        Intent intent = new Intent();

        intent.setAction(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri uriForFile = FileProvider.getUriForFile(context,
                context.getPackageName() + ".fileprovider", f);
            intent.setDataAndType(uriForFile, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(f), "application/vnd.android.package-archive");
        }

        try {
            context.startActivity(intent);
            if (data instanceof AdPlatformAdapter) {
                // A local install skipped downloadApk, so the adapter's show and init calls that
                // the download would have made are made here.
                if (fromLocal) {
                    data.show(context);
                    data.init(context);
                }
                data.load(context, f.getAbsolutePath(), ad);
            }
            // For ads with showCount 1002, an APK whose package name cannot be read is deleted and
            // the install reported as failed.
            if (ad != null && ad.showCount == 1002) {
                if (TextUtils.isEmpty(DeviceUtils2.getPackageNameFromApk(context, f.getAbsolutePath()))) {
                    f.delete();
                    return false;
                }
            }
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Any failure to resolve or start the launch intent is ignored.
     */
    private void launchApp() {
        try {
            PackageManager packageManager = context.getPackageManager();
            Intent intent = packageManager.getLaunchIntentForPackage(packageName);
            context.startActivity(intent);
        } catch (Exception ex) {
        }
    }

    /**
     * Only the matching key sets the flag, and downloadApk stops at its next read.
     */
    public boolean cancel(int downloadKey) {
        if (this.downloadKey != downloadKey) return false;

        cancelled = true;
        return true;
    }

    /**
     * Drops pending messages and runnables so no toast, install or launch fires after release.
     */
    public void release() {
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Runs on the executor thread. The listener is posted after the install or failed message, so
     * it runs after that message is handled.
     */
    private void doDownload(final AdDownloadService.DownloadListener listener) {
        try {
            file = downloadApk(packageName, url);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        if (file != null) {
            handler.sendEmptyMessage(MSG_INSTALL);
        } else {
            handler.sendEmptyMessage(MSG_FAILED);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onDownloadFinished(url, downloadKey);
            }
        });
    }

    /**
     * Returns -1 when the request fails (blank URL or no network), 1 when it is handled without
     * downloading (app already installed, or cached APK installed), and 0 when a download is
     * queued. The listener is called on every path.
     */
    public int handleIntent(Intent intent, final AdDownloadService.DownloadListener listener) {

        if (intent.hasExtra("ad")) {
            ad = (AdInfo2) intent.getSerializableExtra("ad");
            url = ad.clickUrl;
            if (intent.hasExtra("data")) {
                data = (AdPlatformAdapter) intent.getParcelableExtra("data");
            }
            // With an ad extra, the package name comes from ad.description and the URL from
            // ad.clickUrl.
            packageName = ad.description;
        } else {
            packageName = intent.getStringExtra("packageName");
            url = intent.getStringExtra("url");
            appName = intent.getStringExtra("appName");
            isInnerWebview = intent.getBooleanExtra("is_inner_webview_download", false);
        }
        if (StringUtils.isBlank(url)) {
            handler.sendEmptyMessage(MSG_FAILED);
            listener.onDownloadFinished(url, downloadKey);
            return -1;
        }
        // The app is already launchable, so it is opened instead of downloaded.
        if (!StringUtils.isBlank(packageName) && DeviceUtils2.hasLaunchIntent(DeviceUtils2.getAppContext(), packageName)) {
            handler.sendEmptyMessage(MSG_FAILED);
            handler.sendEmptyMessage(MSG_OPEN_APP);
            listener.onDownloadFinished(url, downloadKey);
            return 1;
        }
        String md5 = "";
        if (ad != null) {
            // The expected MD5 comes from ad.advertiser. Plain extras leave it empty, so the cache
            // check always fails for them.
            md5 = ad.advertiser;
        }
        if (installCachedApk(context, packageName, url, md5, data, ad)) {
            handler.sendEmptyMessage(MSG_FAILED);
            listener.onDownloadFinished(url, downloadKey);
            return 1;
        }
        // A network type of 0 is treated as no connection.
        if (NetworkUtils.getCurrentNetworkType() == 0) {
            handler.sendEmptyMessage(MSG_FAILED);
            handler.sendEmptyMessage(MSG_NO_NET);
            listener.onDownloadFinished(url, downloadKey);
            return -1;
        }
        startDownloadAsync(listener);
        return 0;
    }
}
