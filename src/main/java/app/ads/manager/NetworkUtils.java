/*
 * Reports the device's connection state from ConnectivityManager and, for non-Wi-Fi links, from
 * TelephonyManager. getNetworkType3 returns a coarse generation code from NETWORK_NONE to
 * NETWORK_4G. getSimpleNetworkType instead returns a Wi-Fi or mobile flag, or -1. The two scales
 * overlap numerically, so 2 means 2G in one and mobile in the other. getSimpleNetworkType and
 * isNetworkAvailable both read through getActiveNetworkInfo2.
 */
package app.ads.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetworkUtils {
	public final static int NETWORK_NONE = 0;
	public final static int NETWORK_WIFI = 1;
	public final static int NETWORK_2G = 2;
	public final static int NETWORK_3G = 3;
	public final static int NETWORK_4G = 4;
	public static final int NETWORK_WIFI_FLAG = 1;

	public static final int NETWORK_MOBILE_FLAG = 2;

	public static final int NETWORK_ERROR = -1;

	public static int getNetworkType3(Context context) {
		ConnectivityManager conn = (ConnectivityManager) context
				.getApplicationContext().getSystemService(
						Context.CONNECTIVITY_SERVICE);
		NetworkInfo net = conn.getActiveNetworkInfo();
		// No active network, or one that is not available, gives NETWORK_NONE (0).
		if (net != null && net.isAvailable()) {
			if (ConnectivityManager.TYPE_WIFI == net.getType()) {
				return NETWORK_WIFI;
			} else {
				// Any non-Wi-Fi active network, not only a cellular one, is classified by the
				// telephony radio type.
				TelephonyManager tel = (TelephonyManager) context
						.getApplicationContext().getSystemService(
								Context.TELEPHONY_SERVICE);
				int networkType = tel.getNetworkType();
				switch (networkType) {
					case TelephonyManager.NETWORK_TYPE_GPRS:
					case TelephonyManager.NETWORK_TYPE_EDGE:
					case TelephonyManager.NETWORK_TYPE_CDMA:
						return NETWORK_2G;
					// Every radio type not listed, including NETWORK_TYPE_UNKNOWN, ends up as
					// NETWORK_3G unless it is LTE.
					default:
						if (networkType == TelephonyManager.NETWORK_TYPE_LTE) {
							return NETWORK_4G;
						}
						return NETWORK_3G;
				}
			}
		}
		return NETWORK_NONE;
	}

	/**
	 * 获取当前活动的网络链接
	 *
	 * @return 返回当前活动的网络链接对象，NetworkInfo对像不为空时表示有网络，否则无网络连接
	 */
	@SuppressLint("MissingPermission")
	public static NetworkInfo getActiveNetworkInfo2() {
		NetworkInfo info = null;
		// Any exception while reading is printed and treated as no network, so null is returned.
		try {
			ConnectivityManager manager = (ConnectivityManager) DeviceUtils2.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
			info = manager.getActiveNetworkInfo();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if ((info == null) || !info.isAvailable()) {
			return null;
		}
		return info;
	}

	public static int getCurrentNetworkType(){
		Context appContext = DeviceUtils2.getAppContext();
		return getNetworkType3(appContext);
	}

	public static int getSimpleNetworkType(){
		// Starts at -1, the same value as NETWORK_ERROR, and stays there when there is no usable
		// network or the lookup throws.
		int net = -1;
		try {
			NetworkInfo networkInfo = NetworkUtils.getActiveNetworkInfo2();
			if(null != networkInfo && networkInfo.isAvailable()) {
				if(networkInfo.getType() == ConnectivityManager.TYPE_WIFI)
					net = NETWORK_WIFI_FLAG;
				else
					net = NETWORK_MOBILE_FLAG;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return net;
	}

	/**
	 * 是否有网络链接
	 *
	 * @return 有网络链接则返回true
	 */
	public static boolean isNetworkAvailable() {
		NetworkInfo networkInfo = getActiveNetworkInfo2();
		// Since getActiveNetworkInfo2 already returns null for unavailable networks, this is true
		// exactly when it returns non-null.
		return (networkInfo != null) && networkInfo.isAvailable();
	}

}
