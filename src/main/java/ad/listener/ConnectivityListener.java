/*
 * Connectivity-change callback that takes a connected flag. The nested default implementation only
 * logs the flag, and EMPTY is a shared instance of that class.
 */
package ad.listener;

import common.log.Logger;

public interface ConnectivityListener {
    void onConnectivityChanged(boolean isConnected);

    class ConnectivityListenerImpl implements ConnectivityListener {
        @Override
        public void onConnectivityChanged(boolean isConnected) {
            Logger.log("ConnectivityListener", "onConnectivityChanged isConnected = " + isConnected);
        }
    }

    ConnectivityListener EMPTY = new ConnectivityListenerImpl();
}
