package com.ralvolin.video.sdk.ad.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.SparseArray;

/**
 * 广告安装包下载服务：每个 key（发起方的 hashcode）一个 AdDownloader，全部下载结束后停止自身。
 */
public class AdDownloadService extends Service {

    /**
     * 一次下载结束（成功、失败或直接安装缓存包）时回调。
     */
    public interface DownloadListener {
        void onDownloadFinished(String url, int downloadKey);
    }

    private final SparseArray<AdDownloader> downloaders = new SparseArray<>();

    private final DownloadListener finishListener = new DownloadListener() {
        @Override
        public void onDownloadFinished(String url, int downloadKey) {
            synchronized (downloaders) {
                downloaders.remove(downloadKey);
                if (downloaders.size() == 0) {
                    stopSelf();
                }
            }
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            return START_NOT_STICKY;
        }
        int key = intent.getIntExtra("key", 0);
        AdDownloader downloader;
        synchronized (downloaders) {
            downloader = downloaders.get(key);
            if (downloader != null) {
                // 同一发起方的下载仍在进行，不重复开始
                return START_NOT_STICKY;
            }
            downloader = new AdDownloader(getApplicationContext(), key);
            downloaders.put(key, downloader);
        }
        downloader.handleIntent(intent, finishListener);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
