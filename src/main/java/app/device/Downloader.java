/*
 * Blocking file download through OkHttp, run on the caller's thread. One lazily built instance
 * shares a client with fixed timeouts. download streams the response body into a temporary file,
 * reports percent progress, then replaces the target by renaming. Any failure deletes the
 * temporary file and goes to onError.
 */
package app.device;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 文件下载（同步，在调用线程执行）
 */
public class Downloader {

    public interface DownloadCallback {
        /**
         * 下载进度 0-100；reported only when the percentage changes, and only when the server
         * sends a length.
         */
        void onProgress(int progress);

        void onError(Exception e);

        void onSuccess(File result);
    }

    private static volatile Downloader instance;

    /**
     * 15 second connect and 30 second read timeouts, shared by every download through this
     * instance.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    /**
     * Double-checked locking; the volatile field makes the fully built instance visible to other
     * threads.
     */
    public static Downloader getInstance() {
        if (instance == null) {
            synchronized (Downloader.class) {
                if (instance == null) {
                    instance = new Downloader();
                }
            }
        }
        return instance;
    }

    /**
     * Downloads url into dir/fileName, replacing an existing file. The data goes to a ".tmp" file
     * first and is renamed when complete, so a failed download never leaves a partial file under
     * the final name. Blocks until done; exactly one of onError / onSuccess is called.
     */
    public void download(String url, String dir, String fileName, DownloadCallback callback) {
        File folder = new File(dir);
        File target = new File(folder, fileName);
        File temp = new File(folder, fileName + ".tmp");
        try {
            // A missing folder that cannot be created fails before any network call.
            if (!folder.exists() && !folder.mkdirs()) {
                throw new IOException("cannot create " + folder);
            }
            Request request = new Request.Builder().url(url).build();
            try (Response response = client.newCall(request).execute()) {
                ResponseBody body = response.body();
                // A non-2xx status or a missing body fails with the HTTP code in the message.
                if (!response.isSuccessful() || body == null) {
                    throw new IOException("HTTP " + response.code() + " for " + url);
                }
                // contentLength is -1 when the server sends no length, which turns progress
                // reporting off.
                long total = body.contentLength();
                long done = 0;
                int lastProgress = -1;
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(temp)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        done += n;
                        if (total > 0) {
                            // Multiplied as longs so large files do not overflow, e.g. 4096 of
                            // 10000 bytes gives 40.
                            int progress = (int) (done * 100 / total);
                            // Reports each percentage once, e.g. successive reads at 40, 40 and 41
                            // report 40 then 41.
                            if (progress != lastProgress) {
                                lastProgress = progress;
                                callback.onProgress(progress);
                            }
                        }
                    }
                }
            }
            // The old file is removed first because renameTo may fail when the target exists.
            if (target.exists() && !target.delete()) {
                throw new IOException("cannot replace " + target);
            }
            if (!temp.renameTo(target)) {
                throw new IOException("cannot rename " + temp + " to " + target);
            }
        } catch (Exception e) {
            // Also reached when a callback's onProgress throws, so that error is reported through
            // onError as well.
            temp.delete();
            callback.onError(e);
            return;
        }
        // Called outside the try, so an exception thrown by onSuccess reaches the caller instead
        // of onError.
        callback.onSuccess(target);
    }
}
