/*
 * Sets up the application process: it initializes device helpers before `onCreate`, registers a
 * connectivity receiver, and in the main process only it configures networking, image loading,
 * downloads, caches and RxJava error logging. Activity lifecycle callbacks count started
 * activities to tell foreground from background, and after a long enough absence they relaunch the
 * splash screen. They also keep a weak reference to the resumed activity and unregister the
 * receiver once no activity is left. Process-name lookup decides whether the main-process setup
 * runs.
 */
package com.synolor.reader;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.multidex.MultiDexApplication;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.CacheDiskUtils;
import com.blankj.utilcode.util.CacheDoubleStaticUtils;
import com.blankj.utilcode.util.CacheDoubleUtils;
import com.blankj.utilcode.util.CacheMemoryUtils;
import com.google.gson.JsonParseException;
import com.liulishuo.okdownload.core.connection.DownloadOkHttp3Connection;
import com.synolor.okvolley.OkVolley;
import com.synolor.okvolley.client.RequestConfig;
import com.synolor.okvolley.util.OkHttpUtil;
import com.synolor.reader.activity.BaseActivity;
import com.synolor.reader.activity.SplashActivity;
import com.synolor.reader.receiver.NetWorkReceiver;
import com.synolor.reader.util.AppUtil;

import app.ad.AdConstants;
import app.device.DeviceHelper;
import app.device.AppInitializer;
import app.device.FileUtils2;
import app.device.RxUtil;
import app.device.ScreenUtil;
import app.net.SignParamPolicy;
import app.prefs.ReaderPrefs;

import common.log.Logger;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImagePipelineFactory;

import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.List;
import java.util.concurrent.TimeoutException;

public class ReaderApp extends MultiDexApplication {
    /**
     * Count of activities between onStart and onStop; it reaches 0 only when every activity has
     * stopped, which marks the app as backgrounded.
     */
    public int startedCount = 0;
    /**
     * Set when `startedCount` drops to 0 and cleared on the next first start, so the splash check
     * runs only on a return from the background.
     */
    public boolean inBackground = false;
    /**
     * Millisecond timestamp of the moment the last visible activity stopped; subtracted from
     * `startTime` to get the time spent in the background.
     */
    public long stopTime = 0L;
    public long startTime = 0L;
    public static boolean splashPending = false;

    public Disposable disposable;
    public static ReaderApp instance;
    /**
     * Held weakly so a finished activity can still be garbage-collected; `get()` may return null.
     */
    public WeakReference<Activity> currentActivity;

    public static NetWorkReceiver netWorkReceiver;
    private boolean netWorkReceiverRegistered = false;

    public static boolean isPad;

    /**
     * With a handler set, RxJava hands errors that cannot be delivered to it instead of rethrowing
     * them. Every error's message is logged, and socket, timeout and JSON-parse failures get an
     * extra category line.
     */
    private void setupRxJavaErrorHandler() {
        RxJavaPlugins.setErrorHandler((e) -> {
            Logger.log("RxJava error = " + e.getMessage());
            if (e instanceof SocketException) {
                Logger.log("RxJava error 网络异常");
            } else if (e instanceof TimeoutException || e instanceof SocketTimeoutException) {
                Logger.log("RxJava error 请求超时");
            } else if (e instanceof JsonParseException) {
                Logger.log("RxJava error 数据解析失败");
            }
        });
    }

    private void resetFlag() {
        ReaderPrefs.setAppUploadRequest(false);
    }

    public static ReaderApp getInstance() {
        // Null until `onCreate` has assigned it.
        return instance;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before `onCreate`, so `DeviceHelper` is given the base context earlier than any
        // library set up later.
        DeviceHelper.init(base);
    }

    private void emptyHook() {
    }

    private void initFresco(RequestConfig requestConfig) {
        try {
            ImagePipelineConfig.Builder frescoConfig = ImagePipelineConfig.newBuilder(this);

            com.facebook.cache.disk.DiskCacheConfig diskCacheConfig = com.facebook.cache.disk.DiskCacheConfig.newBuilder(this)
                    .setBaseDirectoryPath(getExternalCacheDir())
                    .setBaseDirectoryName("fresco_img")
                    .setMaxCacheSize(500 << 20)
                    .build();
            frescoConfig.setMainDiskCacheConfig(diskCacheConfig)
                    .setDownsampleEnabled(true);
            Fresco.initialize(this, frescoConfig.build());

        } catch (Exception e) {
            e.printStackTrace();
            // If building the custom config throws, Fresco is still initialized with defaults, so
            // later image-pipeline calls have an instance to use.
            Fresco.initialize(this, ImagePipelineConfig.newBuilder(this).build());
        }
    }

    private void registerLifecycleCallbacks() {
        this.registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                // The receiver is unregistered when the last activity is destroyed, so the next
                // activity created registers it again.
                if (!netWorkReceiverRegistered) {
                    registerNetWorkReceiver();
                }
            }

            @Override
            @RequiresApi(api = 29)
            public void onActivityStarted(@NonNull Activity activity) {
                ReaderApp.this.startedCount++;
                // Only the transition from 0 to 1 started activities counts as the app coming to
                // the foreground; switching between activities keeps the count above 0.
                if (ReaderApp.this.startedCount == 1) {
                    ReaderApp.this.resetFlag();
                    if (inBackground) {
                        inBackground = false;
                        startTime = System.currentTimeMillis();
                        long duration = startTime - stopTime;
                        // The interval is multiplied by 1000 to get milliseconds. For example,
                        // with an interval of 30, a return 45,000 ms after `stopTime` meets 45,000
                        // >= 30,000 and opens the splash, unless a splash is already showing.
                        if (duration >= ReaderPrefs.getSplashInterval() * 1000 && !AppUtil.isSplash()) {
                            try {
                                Intent intent = new Intent(activity, SplashActivity.class);
                                intent.setAction(Intent.ACTION_MAIN);
                                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                                intent.putExtra("action", (byte) 2);
                                activity.startActivity(intent);
                                // Set only after `startActivity` returns, so a failed launch
                                // leaves ads untouched.
                                AdConstants.adsDisabled = true;
                            } catch (Throwable e) {
                                Logger.log("start splash error:" + e.getMessage());
                            }
                        }
                    }
                }
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                currentActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {

            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
                ReaderApp.this.startedCount--;
                if (ReaderApp.this.startedCount == 0) {
                    inBackground = true;
                    stopTime = System.currentTimeMillis();
                }
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                // Once no activity remains, the subscription is disposed and the receiver is
                // released; the flag is reset so `onActivityCreated` registers it again.
                if (ActivityUtils.getActivityList().size() == 0) {
                    RxUtil.dispose(disposable);
                    unregisterReceiver(netWorkReceiver);
                    netWorkReceiverRegistered = false;
                }
            }
        });
    }

    private void initLibraries() {
        try {
            // One config is shared by OkVolley, Fresco and the OkDownload HTTP client, so all
            // three use the same parameter policy.
            RequestConfig requestConfig = new RequestConfig().setParamPolicy(new SignParamPolicy()).setDebug(false);
            OkVolley.init(this, requestConfig);
            ButterKnife.setDebug(false);
            initFresco(requestConfig);
            // The builder reads the static `instance`, which `onCreate` assigns before calling
            // this method.
            com.liulishuo.okdownload.OkDownload.setSingletonInstance(new com.liulishuo.okdownload.OkDownload.Builder(instance).connectionFactory(new DownloadOkHttp3Connection.Factory()
                    .setBuilder(OkHttpUtil.getOkHttpSslClientBuilder(requestConfig))).build());
            registerLifecycleCallbacks();
            setupRxJavaErrorHandler();
            com.liulishuo.okdownload.core.dispatcher.DownloadDispatcher.setMaxParallelRunningCount(ReaderPrefs.getDownloadSize());
            CacheDoubleStaticUtils.setDefaultCacheDoubleUtils(CacheDoubleUtils.getInstance(CacheMemoryUtils.getInstance(),
                    CacheDiskUtils.getInstance(new File(FileUtils2.getCacheDirPath()))));
            AppInitializer.initLibraries();
            isPad = ScreenUtil.isPad(getResources());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void registerNetWorkReceiver() {
        // A new receiver replaces the static field on each call; the previous one is expected to
        // have been unregistered first.
        netWorkReceiver = new NetWorkReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(netWorkReceiver, filter);
        netWorkReceiverRegistered = true;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        startTime = System.currentTimeMillis();
        // Registered in every process, before the main-process check.
        registerNetWorkReceiver();
        if (isMainProcess()) {
            // Library setup and main-process initialization are skipped in secondary processes.
            initLibraries();
            AppInitializer.initMainProcess();
        }

    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        unregisterReceiver(netWorkReceiver);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Covers TRIM_MEMORY_MODERATE and the higher levels; only Fresco's memory caches are
        // cleared, and its disk cache is kept.
        if (level >= ComponentCallbacks2.TRIM_MEMORY_MODERATE) {

            try {
                ImagePipelineFactory.getInstance().getImagePipeline().clearMemoryCaches();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 获取进程号对应的进程名
     *
     * @return 进程名
     */
    public String getCurrentProcessName() {
        // From API 28 the platform provides the name directly; older versions fall back to
        // reflection, then to a pid lookup.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }

        try {
            @SuppressLint("PrivateApi")
            Class<?> activityThread = Class.forName("android.app.ActivityThread", false, Application.class.getClassLoader());
            Method methodCurrentProcessName = activityThread.getDeclaredMethod("currentProcessName");
            methodCurrentProcessName.setAccessible(true);

            // `currentProcessName` is static, so it is invoked with a null receiver; a non-String
            // result falls through to the pid lookup.
            Object result = methodCurrentProcessName.invoke(null);
            if (result instanceof String) {
                return (String) result;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 方法2
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        if (mActivityManager != null) {
            List<ActivityManager.RunningAppProcessInfo> processInfoList = mActivityManager.getRunningAppProcesses();
            if (processInfoList != null) {
                for (ActivityManager.RunningAppProcessInfo processInfo : processInfoList) {
                    if (processInfo.pid == pid) {
                        // The process entry whose pid equals this process's pid gives the name.
                        return processInfo.processName;
                    }
                }
            }
        }
        // Reached when every lookup fails; `isMainProcess` then returns false.
        return "";
    }

    public BaseActivity getCurrentBaseActivity() {
        // Returns null when no activity has resumed, when the reference has been cleared, or when
        // the activity is not a `BaseActivity`.
        Activity activity = currentActivity != null ? currentActivity.get() : null;
        if (activity instanceof BaseActivity) {
            return (BaseActivity) activity;
        }
        return null;
    }

    /**
     * 获取页面对应的index，
     *
     * @param position 页面所在的position
     * @return 所在位置的index值
     */
    public int getPageIndex(int position) {
        // On a tablet, position − 1 is clamped to at least 1: positions 1 and 2 both give 1, and 3
        // gives 2. Phones get the position unchanged.
        int index = position - 1;
        if (isPad) {
            return index > 0 ? index : 1;
        }
        return position;
    }

    public boolean isMainProcess() {
        // Equal only when the resolved process name matches this exact string; an empty or
        // unresolved name gives false.
        return "com.read.xhe6195138d2491471092c836beee33c137".equals(getCurrentProcessName());
    }
}
