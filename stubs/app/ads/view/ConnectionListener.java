// Stand-in for an internal class of the Huawei Ads SDK that the app names as app.ads.view: hears whether
// the connection to HMS core was made.
package app.ads.view;

public interface ConnectionListener {
    void onConnected();

    void onConnectFailed();
}
