/*
 * Passes HMS API client connection results on to a set of connection listeners that the caller
 * supplies. A successful connection calls onConnected on each listener, and a failure calls
 * onConnectFailed on each one. A suspension is only logged. If the set is null, events are logged
 * and no listener is called.
 */
package app.ads.view;

import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.api.HuaweiApiClient;

import common.log.Logger;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * hmsSdk连接监听器
 *
 */
public class HmsConnectListener
        implements HuaweiApiClient.ConnectionCallbacks, HuaweiApiClient.OnConnectionFailedListener {
    public static final String TAG = "HMSConnectListener";

    /**
     * A copy-on-write set lets listeners be added or removed while a callback loop is iterating,
     * without a ConcurrentModificationException. Each loop sees the set as it was when iteration
     * began.
     */
    public CopyOnWriteArraySet<ConnectionListener> listeners;

    /**
     * HmsConnectListener
     *
     * @param listeners listeners
     */
    public HmsConnectListener(CopyOnWriteArraySet<ConnectionListener> listeners) {
        this.listeners = listeners;
    }

    @Override
    public void onConnected() {
        Logger.info(TAG, "onConnected");

        if (null != listeners) {
            for (ConnectionListener listener : listeners) {
                listener.onConnected();
            }
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
        Logger.info(TAG, "onConnectionSuspended:" + i);
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Logger.info(TAG, "onConnectionFailed, result:" + connectionResult.getErrorCode());

        if (null != listeners) {
            for (ConnectionListener listener : listeners) {
                listener.onConnectFailed();
            }
        }
    }
}
