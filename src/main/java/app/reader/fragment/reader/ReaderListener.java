/*
 * Two-step load notification: onLoadStart before a load, onLoadEnd after it.
 */
package app.reader.fragment.reader;

public interface ReaderListener {
    void onLoadStart();
    void onLoadEnd();
}
