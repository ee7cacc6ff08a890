package com.ralvolin.video.sdk.ad.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.SparseArray;

/**
 * Runs the ad app downloads that ad.cache.AdDownloader starts: each start intent is handed to an
 * AdDownloader under its "key" extra; the service stops once the last one has finished.
 */
public class AdDownloadService extends Service {

    public interface DownloadListener {
        void onDownloadFinished(String url, int downloadKey);
    }

    private final SparseArray<AdDownloader> downloads = new SparseArray<>();

    private final DownloadListener listener = new DownloadListener() {
        @Override
        public void onDownloadFinished(String url, int downloadKey) {
            downloads.remove(downloadKey);
            if (downloads.size() == 0) {
                stopSelf();
            }
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            return START_NOT_STICKY;
        }
        int key = intent.getIntExtra("key", 0);
        AdDownloader downloader = new AdDownloader(this, key);
        downloads.put(key, downloader);
        downloader.handleIntent(intent, listener);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
