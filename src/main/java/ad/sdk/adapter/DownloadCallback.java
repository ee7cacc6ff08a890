/*
 * Download callback whose handlers for start, progress, error, finish, cancel and pause all do
 * nothing by default, so subclasses override only the events they need; NOOP is a shared instance
 * that ignores every event.
 */
package ad.sdk.adapter;

import java.io.File;

public abstract class DownloadCallback {

    public static final DownloadCallback NOOP = new NoOpDownloadCallback();

    public void onStart() {
        // nop
    }

    public void onProgress(int percent, long bytesRead, long contentLength) {
        // nop
    }

    public void onError(int code, String message) {
        // nop
    }

    public void onFinished(File file) {
        // nop
    }

    public void onCancel() {
        // nop
    }

    public void onPause() {
        // nop
    }

    public static class NoOpDownloadCallback extends DownloadCallback {
    }

}
