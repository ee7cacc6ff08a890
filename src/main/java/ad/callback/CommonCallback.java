/*
 * Generic callback for a flagged response, plus separate error and failure messages.
 */
package ad.callback;

public interface CommonCallback<T> {

    void onResponse(int flag, T response, String msg);

    void onError(String msg);

    void onFailed(String msg);
}
