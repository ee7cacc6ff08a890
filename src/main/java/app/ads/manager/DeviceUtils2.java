/*
 * Static helpers that collect device, SIM, network and app facts for ad requests, and run a few
 * Android tasks such as opening a store page, launching an app, tearing down a WebView and
 * deleting files. init must run first. It stores the application context in appContext, which
 * getIccId, getWifiInfo, getOperatorCode, isDataRoaming, getUserAgent and launchApp read. It also
 * registers BatteryReceiver, which keeps batteryLevel current. userAgent, imei and deviceId are
 * cached in static fields after the first successful lookup, and the stored device id is kept
 * through PreferenceHelper so it survives restarts. release unregisters the receiver and clears
 * appContext, after which init can run again.
 */
package app.ads.manager;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;

import app.ads.sync.TimeSync;

import java.io.File;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class DeviceUtils2 {

    /**
     * Set by init from its arguments and ignored on later init calls while appContext is set.
     */
    public static String platform;
    public static String appKey;
    public final static int maxRetries = 3;

    /**
     * Key names for use elsewhere; deviceSimulatorCpu and deviceSimulatorCpuKey hold the same
     * text.
     */
    public static final String deviceSimulatorCpu = "device_simulator_cpu",
            deviceSimulatorCpuKey = "device_simulator_cpu",
            deviceSimulator = "device_simulator",
            uidKey = "uid",
            tokenKey = "token",
            innerWebviewDownloadKey = "is_inner_webview_download",
            adPosKey = "ad_pos";

    /**
     * Application context captured by init. It is null before init and after release, and init
     * treats a non-null value as "already initialised".
     */
    public static Context appContext;
    /**
     * Battery percentage written by BatteryReceiver; it stays 100 until the first battery
     * broadcast is handled.
     */
    public static int batteryLevel = 100;
    public static BatteryReceiver batteryReceiver;
    /**
     * Cache for getImei; it is only filled when the telephony lookup returns a non-empty value.
     */
    public static String imei;
    /**
     * Cache for getPersistentDeviceId, holding either the telephony id or the stored random id.
     */
    public static String deviceId;
    /**
     * Built by init from the host package name.
     */
    public static String broadcastAction;
    public static String deviceIdPrefKey = "deviceIdKey";
    public static String userAgent;
    public static String extraInfo;

    public static boolean openMarket(Context context, String url) {
        try {
            if (!isSupportedBrand()) {
                return false;
            }
            if (Build.BRAND.toLowerCase().contains("samsung")) {
                openSamsungAppStore(context, url);
                return true;
            }
            Uri uri = Uri.parse("market://details?id=" + url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // NEW_TASK lets a non-activity context, such as the application context, start the
            // activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    @SuppressLint("MissingPermission")
    public static int getCellId(Context context) {
        int cellId = 0;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Phone type 2 is read through a CdmaCellLocation and gives its network id. Any other
            // type is cast to GsmCellLocation and gives its location area code.
            if (telephonyManager.getPhoneType() == 2) {
                cellId = ((CdmaCellLocation) telephonyManager.getCellLocation()).getNetworkId();
            } else {
                cellId = ((GsmCellLocation) telephonyManager.getCellLocation()).getLac();
            }
        } catch (Throwable e) {
        }
        return cellId;
    }

    /**
     * Caps the value from getIccId at 30 characters, so a 32-character value keeps its first 30.
     * Values that StringUtils.isBlank accepts are returned as they are.
     */
    public static String getSimId() {
        String iccId = getIccId();
        if (StringUtils.isBlank(iccId)) {
            return iccId;
        }
        if (iccId.length() > 30) {
            return iccId.substring(0, 30);
        }
        return iccId;
    }

    @SuppressLint("MissingPermission")
    public static String getIccId() {
        try {
            if (Build.VERSION.SDK_INT >= 22) {
                SubscriptionInfo subscriptionInfo = SubscriptionManager.from(DeviceUtils2.appContext).getActiveSubscriptionInfoForSimSlotIndex(0);
                if (subscriptionInfo != null) {
                    String iccId = subscriptionInfo.getIccId();
                    if (!StringUtils.isBlank(iccId)) {
                        return iccId;
                    }
                }
            }
            return ((TelephonyManager) DeviceUtils2.appContext.getSystemService(Context.TELEPHONY_SERVICE)).getSimSerialNumber();
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Never returns null: a null context, a null or empty MAC, or an exception all give an empty
     * string.
     */
    public static String getMacAddress2(Context context) {
        if (context == null) {
            return "";
        }
        try {
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            String mac = wifi.getConnectionInfo().getMacAddress();
            return (mac == null || mac.length() <= 0) ? "" : mac;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Walks the interfaces in enumeration order and returns the first address that is neither
     * loopback nor link-local. That address may be IPv4 or IPv6, depending on which the system
     * lists first. The result is null when none matches or on error.
     */
    public static String getIpAddress() {
        try {
            Enumeration<NetworkInterface> enNetI = NetworkInterface.getNetworkInterfaces();
            while (enNetI.hasMoreElements()) {
                NetworkInterface netI = enNetI.nextElement();
                Enumeration<InetAddress> enumIpAddr = netI.getInetAddresses();
                while (enumIpAddr.hasMoreElements()) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()
                            && !inetAddress.isLinkLocalAddress()) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getMacAddressSafe(Context context) {
        String mac = getMacAddress2(context);
        // Only when the Wi-Fi manager gives an empty value or this fixed string is the wlan0
        // hardware address tried. If that also fails, the first result is returned, possibly
        // empty.
        if (TextUtils.isEmpty(mac) || mac.equals("02:00:00:00:00:00")) {
            String mac2 = getWlanMacAddress();
            if (!TextUtils.isEmpty(mac2)) {
                return mac2;
            }
        }
        return mac;
    }

    /**
     * Classifies the active network as nont, wifi, 2g, 3g or 4g. A null context, a missing network
     * or an unavailable network gives nont.
     */
    public static String getNetworkType2(Context context) {
        if (context == null) {
            return "nont";
        }
        Context appContext = context.getApplicationContext();
        NetworkInfo networkInfo = ((ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (networkInfo == null || !networkInfo.isAvailable()) {
            return "nont";
        }
        // Wi-Fi is tested before the telephony type, so an active Wi-Fi connection never reports a
        // cellular class.
        if (ConnectivityManager.TYPE_WIFI == networkInfo.getType()) {
            return "wifi";
        }
        int networkType = ((TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkType();
        if (networkType == TelephonyManager.NETWORK_TYPE_GPRS || networkType == TelephonyManager.NETWORK_TYPE_EDGE || networkType == TelephonyManager.NETWORK_TYPE_CDMA) {
            return "2g";
        }
        // Only GPRS, EDGE and CDMA count as 2g and only LTE counts as 4g. Every other value,
        // including the unknown type, falls into 3g.
        return networkType != TelephonyManager.NETWORK_TYPE_LTE ? "3g" : "4g";
    }

    /**
     * Returns a map with the SSID under ssid and the link speed under lksd, or null on any failure
     * such as a null appContext.
     */
    public static Map getWifiInfo() {
        try {
            WifiManager wm = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm.getConnectionInfo();
            Map result = new HashMap<>();
            result.put("ssid", info.getSSID());
            result.put("lksd", info.getLinkSpeed());
            return result;
        } catch (Throwable e) {
            return null;
        }
    }

    public static String getExtraInfo() {
        return extraInfo;
    }

    public static void setExtraInfo(String val) {
        extraInfo = val;
    }

    /**
     * Joins the default display width and height with an asterisk, so a 1080 by 1920 display gives
     * 1080*1920.
     */
    public static String getScreenSize(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return windowManager.getDefaultDisplay().getWidth() + "*" + windowManager.getDefaultDisplay().getHeight();
    }

    public static String getSystemUserAgent() {
        StringBuffer unicodeStr = new StringBuffer();
        String ua = System.getProperty("http.agent");
        for (int i = 0, N = ua.length(); i < N; ++i) {
            char c = ua.charAt(i);
            if (c > 31 && c < 127) {
                unicodeStr.append(c);
            } else {
                unicodeStr.append(String.format("\\u%04x", (int) c));
            }
        }
        return unicodeStr.toString();
    }

    /**
     * The first successful value is cached. It builds a throwaway WebView on appContext to read
     * its default user agent, then destroys it. If anything throws, the escaped system agent from
     * getSystemUserAgent is stored instead. Once userAgent is non-empty, later calls return it
     * without creating a WebView.
     */
    public static String getUserAgent() {
        try {
            if (TextUtils.isEmpty(userAgent)) {
                WebView wb = new WebView(getAppContext());
                userAgent = wb.getSettings().getUserAgentString();
                destroyWebView(wb);
            }
        } catch (Throwable e) {
            userAgent = getSystemUserAgent();
        }
        return userAgent;
    }

    /**
     * A proxy counts as enabled only when a host is set and the port is not -1. A missing port
     * property becomes -1, so a host without a port reads as no proxy. A malformed port string
     * throws NumberFormatException and gives false.
     */
    public static boolean isProxyEnabled() {
        try {
            String proxyHost;
            int proxyPort;
            boolean isIcsOrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
            // ICS and later read the JVM proxy properties; older releases use the
            // android.net.Proxy getters with appContext.
            if (isIcsOrLater) {
                proxyHost = System.getProperty("http.proxyHost");
                String portStr = System.getProperty("http.proxyPort");
                proxyPort = Integer.parseInt(portStr != null ? portStr : "-1");
            } else {
                proxyHost = Proxy.getHost(DeviceUtils2.getAppContext());
                proxyPort = Proxy.getPort(DeviceUtils2.getAppContext());
            }
            return (!TextUtils.isEmpty(proxyHost)) && (proxyPort != -1);
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Maps the SIM operator string to one of three codes. 46000 and 46002 both give 46000, 46001
     * and 46003 map to themselves, and null, any other string or an exception gives the default
     * 46000.
     */
    public static int getOperatorCode() {
        int result = 46000;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) DeviceUtils2.appContext.getSystemService(Context.TELEPHONY_SERVICE);
            String code = telephonyManager.getSimOperator();
            if (code == null) {
                return result;
            }
            if (code.equals("46002") ||
                    code.equals("46000")) {
                result = 46000;
            } else if (code.equals("46001")) {
                result = 46001;
            } else if (code.equals("46003")) {
                result = 46003;
            } else {
                return 46000;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            return result;
        }
        return result;
    }

    public static boolean isDataRoaming() {
        try {
            // Any nonzero value of the setting counts as true; a missing setting or a null
            // appContext lands in the catch and gives false.
            int state = Settings.Secure.getInt(appContext.getContentResolver(), Settings.Secure.DATA_ROAMING);
            return state != 0;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Returns a 15-digit id kept under deviceIdPrefKey. It is generated with generateRandomString
     * rule 0 on first use, or whenever the stored value is blank, and saved at once so later calls
     * and restarts get the same value.
     */
    public static String getStoredDeviceId(Context context) {
        String id = PreferenceHelper.getString3(context, DeviceUtils2.deviceIdPrefKey, null);
        if (StringUtils.isBlank(id)) {
            id = generateRandomString(15, 0);
            PreferenceHelper.putString(context, DeviceUtils2.deviceIdPrefKey, id);
        }
        return id;
    }

    /**
     * Formats each interface's hardware address as upper-case hex pairs joined by colons, but
     * returns only the one named wlan0. Interfaces without a hardware address are skipped. null
     * means no wlan0 address was found or an error occurred.
     */
    public static String getWlanMacAddress() {
        try {
            NetworkInterface networkInterface;
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                networkInterface = en.nextElement();
                byte[] mac = networkInterface.getHardwareAddress();
                if (mac == null || mac.length == 0) {
                    continue;
                }

                StringBuilder buf = new StringBuilder();
                for (byte b : mac) {
                    // For a Byte, %02X prints the unsigned value, so -1 prints as FF rather than a
                    // longer string.
                    buf.append(String.format("%02X:", b));
                }
                // Removes the colon left after the last pair.
                if (buf.length() > 0) {
                    buf.deleteCharAt(buf.length() - 1);
                }
                String macStr = buf.toString();
                if (networkInterface.getName().equals("wlan0")) {
                    return macStr;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Random UUID as 32 hex characters, with its four hyphens removed.
     */
    public static String generateUuid() {
        return UUID.randomUUID().toString().replaceAll("-", "");
    }

    /**
     * Returns the versionName of the package behind the given context, or an empty string when the
     * lookup throws.
     */
    public static String getVersionName(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo;
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Computed once and then served from deviceId. It prefers the telephony device id with spaces
     * removed. It falls back to getStoredDeviceId when that id is empty or the call throws, for
     * example without READ_PHONE_STATE.
     */
    public static String getPersistentDeviceId(Context context) {
        if (StringUtils.isBlank(deviceId)) {
            try {
                TelephonyManager telephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                String id = telephonyMgr.getDeviceId();
                if (id != null && id.length() > 0) {
                    deviceId = id.replace(" ", "");
                } else {
                    deviceId = getStoredDeviceId(context);
                }
            } catch (Exception e) {
                e.printStackTrace();
                deviceId = getStoredDeviceId(context);
            }
        }
        return deviceId;
    }

    public static boolean isSupportedBrand() {
        // Lower-cases the brand and matches by substring against seven fragments, so any brand
        // containing mi also qualifies.
        String brand = Build.BRAND.toLowerCase();
        return (brand.contains("oppo") || brand.contains("vivo")
                || brand.contains("mi") || brand.contains("huawei")
                || brand.contains("honor") || brand.contains("samsung")
                || brand.contains("meizu"));
    }


    public static long getCalibratedTime() {
        // Uses the device clock while TimeSync.serverTime is still 0.
        if (TimeSync.serverTime == 0L) {
            return System.currentTimeMillis();
        }
        // Server time advanced by the local time elapsed since the last sync
        long elapsed = System.currentTimeMillis() - TimeSync.localSyncTime;
        // If the device clock has gone back since the sync, the bare server time is used. For
        // example, serverTime 1000 and localSyncTime 5000 give 1000 at now 4000 and 3000 at now
        // 7000.
        return elapsed > 0L ? TimeSync.serverTime + elapsed : TimeSync.serverTime;
    }

    /**
     * Builds passLength characters from the alphabet chosen by rule: 0 digits, 1 lower case, 2
     * upper case, 3 and 4 mixed. Rule 5 ignores passLength and returns 32 hex characters from a
     * UUID.
     */
    public static String generateRandomString(int passLength, int rule) {
        StringBuffer buffer = new StringBuffer();
        Random random = new Random();
        random.setSeed(new Date().getTime());
        StringBuffer sb = null;
        switch (rule) {
            case 0:
                //纯数字
                sb = new StringBuffer("0123456789");
                break;
            case 1:
                sb = new StringBuffer("abcdefghijklmnopqrstuvwxyz");
                break;
            case 2:
                sb = new StringBuffer("ABCDEFGHIJKLMNOPQRSTUVWXYZ");
                break;
            case 3:
                sb = new StringBuffer("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ");
                break;
            case 4:
                sb = new StringBuffer("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789");
                // sb.length() - 10 is 52, so the draw covers indices 0 to 51, which are only the
                // letters before the trailing ten digits. The result therefore starts with a
                // letter, and passLength drops by one so the total length is unchanged.
                buffer.append(sb.charAt(random.nextInt(sb.length() - 10)));
                passLength -= 1;
                break;
            case 5:
                //uuid
                UUID uuid = UUID.randomUUID();
                String uuidStr = uuid.toString();
                // Concatenates the five hyphen-separated UUID groups, lengths 8, 4, 4, 4 and 12,
                // giving 32 characters.
                buffer.append(uuidStr.substring(0, 8) + uuidStr.substring(9, 13) + uuidStr.substring(14, 18) + uuidStr.substring(19, 23) + uuidStr.substring(24));
                break;
            default:
                break;
        }
        // Rule 5 has already filled buffer. The alphabet rules each draw passLength characters
        // uniformly from indices 0 to range-1; for example, rule 0 with passLength 15 draws 15
        // digits from a range of 10.
        if(rule != 5){
            int range = sb.length();
            for (int i = 0; i < passLength; ++i) {
                buffer.append(sb.charAt(random.nextInt(range)));
            }
        }
        return buffer.toString();
    }

    /**
     * Returns the ANDROID_ID setting, or an empty string if the lookup throws.
     */
    public static String getAndroidId(Context context) {
        try {
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "";
    }

    @SuppressLint("MissingPermission")
    public static String getTelephonyDeviceId(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) return tm.getDeviceId();
        } catch (Throwable e) {
        }
        return null;
    }

    public static void init(Context context, String platform, String appKey) {
        // A second call returns at once while appContext is set, so its platform and appKey are
        // ignored until release clears the context.
        if(getAppContext() != null){
            return;
        }
        // For a package com.example.app this gives com.example.app.permission.MY_BROADCAST.
        broadcastAction = context.getPackageName() + ".permission.MY_BROADCAST";
        DeviceUtils2.platform = platform;
        DeviceUtils2.appKey = appKey;
        // Keeps the application context rather than the caller's, so a passed-in Activity is not
        // held by this static field.
        appContext = context.getApplicationContext();
        batteryReceiver = new BatteryReceiver();
        try {
            // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the current
            // state right away. A failed registration is ignored and leaves batteryLevel at its
            // last value.
            appContext.registerReceiver(batteryReceiver, new IntentFilter(
                    Intent.ACTION_BATTERY_CHANGED));
        } catch (Throwable e) {
        }
    }

    /**
     * A null view is a no-op. The view is detached from its parent before destroy, and its clients
     * are cleared so they receive no further callbacks. Errors are ignored.
     */
    public static void destroyWebView(WebView wb) {
        if (wb == null) {
            return;
        }
        try {
            ViewParent viewParent = wb.getParent();
            if (viewParent instanceof ViewGroup) {
                ((ViewGroup) viewParent).removeView(wb);
            }
            wb.setWebChromeClient(null);
            wb.setWebViewClient(null);
            wb.removeAllViews();
            wb.destroy();
        } catch (Throwable e) {
        }
    }

    /**
     * Blank text hides the view with GONE so it takes no layout space. Non-blank text makes it
     * visible again, which matters when the same view is reused.
     */
    public static void setTextOrHide(TextView tv, String str) {
        if (tv == null) {
            return;
        }
        if (StringUtils.isBlank(str)) {
            tv.setVisibility(View.GONE);
        } else {
            tv.setVisibility(View.VISIBLE);
            tv.setText(str);
        }
    }

    /**
     * Children are deleted depth-first before their directory, because File.delete fails on a
     * non-empty directory. A path that is neither a file nor a directory, such as a missing one,
     * is left alone, and failed deletes are not reported.
     */
    public static void deleteRecursively(File file) {
        if (file.isFile()) {
            file.delete();
        } else if (file.isDirectory()) {
            final File[] files = file.listFiles();
            if (files == null || files.length == 0) {
                file.delete();
            } else {
                for (int i = 0; i < files.length; i++) {
                    deleteRecursively(files[i]);
                }
                file.delete();
            }
        }
    }

    public static void deleteDirectory(String path) {
        try {
            // Renames the tree to the path plus a millisecond count, for example /x/cache to
            // /x/cache123, so the original path is free at once, then deletes the renamed copy. If
            // the rename fails, the new path does not exist and deleteRecursively does nothing.
            final String tempPath = path + System.currentTimeMillis();
            final File deleting = new File(path);
            final File toDelete = new File(tempPath);
            deleting.renameTo(toDelete);
            deleteRecursively(toDelete);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the package name from an APK file on disk without installing it; returns null when the
     * archive cannot be parsed or anything throws.
     */
    public static String getPackageNameFromApk(Context context, String path) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
            if (info != null) {
                ApplicationInfo appInfo = info.applicationInfo;
                return appInfo.packageName;
            }
        } catch (Throwable e) {
        }
        return null;
    }

    /**
     * Compares against getCalibratedTime rather than the raw device clock, using the default
     * calendar through isSameDate.
     */
    public static boolean isSameDayAsNow(long millis) {
        return DeviceUtils2.isSameDate(new Date(millis), new Date(getCalibratedTime()));
    }

    /**
     * Refuses a null or finishing activity and an empty url. CLEAR_TASK takes effect only together
     * with NEW_TASK, so the target task is cleared before the view starts. Any failure, such as no
     * handler for the URI, gives false.
     */
    public static boolean openUrl(Activity activity, String url) {
        if (activity == null || activity.isFinishing() || TextUtils.isEmpty(url)) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Two calendars count as the same day when era, year and day-of-year all match, each read in
     * its own calendar's time zone; a null argument gives false.
     */
    public static boolean isSameDay(Calendar cal1, Calendar cal2) {
        if (cal1 == null || cal2 == null) {
            return false;
        }
        return ((cal1.get(Calendar.ERA) == cal2.get(Calendar.ERA)) && (cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)) && (cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR)));
    }

    /**
     * Both dates are placed in default-zone calendars, so the result follows the device time zone.
     */
    public static boolean isSameDate(Date date1, Date date2) {
        if (date1 == null || date2 == null) {
            return false;
        }
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date1);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);
        return isSameDay(cal1, cal2);
    }

    /**
     * Returns the BSSID as WifiManager reports it for the current connection, or an empty string
     * when an exception is thrown.
     */
    public static String getWifiBssid(Context context) {
        try {
            WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            return wm.getConnectionInfo().getBSSID();
        } catch (Throwable e) {
        }
        return "";
    }

    /**
     * No-op before init. Unregisters the battery receiver, ignoring the error if it was never
     * registered, then clears appContext so init can run again.
     */
    public static void release() {
        if (getAppContext() == null) {
            return;
        }
        try {
            getAppContext().unregisterReceiver(batteryReceiver);
        } catch (Throwable e) {
        }
        appContext = null;
    }

    /**
     * Starts the store app's Main activity explicitly, with the package id in the data URI. It
     * catches nothing, so a missing store app throws to the caller; openMarket catches that.
     */
    public static void openSamsungAppStore(Context context, String url) {
        Uri uri = Uri.parse("http://www.samsungapps.com/appquery/appDetail.as?appId=" + url);
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClassName("com.sec.android.app.samsungapps",
                "com.sec.android.app.samsungapps.Main");
        intent.setData(uri);
        context.startActivity(intent);
    }

    /**
     * Looks up the package, which throws and so gives false when it is not installed. It then
     * resolves the package's launcher activities and starts the first one in a new task. It gives
     * false for a blank name, when no launcher activity exists, or on any failure, and it relies
     * on appContext from init.
     */
    public static boolean launchApp(String packageName) {
        try {
            if (StringUtils.isBlank(packageName)) {
                return false;
            }
            Context context = getAppContext();
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
            resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            resolveIntent.setPackage(packageInfo.packageName);

            PackageManager pManager = context.getPackageManager();

            List<ResolveInfo> apps = pManager.queryIntentActivities(resolveIntent, 0);
            ResolveInfo ri;
            Iterator<ResolveInfo> localIterator = apps.iterator();
            while (localIterator.hasNext()) {
                ri = localIterator.next();
                String className = ri.activityInfo.name;

                Intent intent = new Intent(Intent.ACTION_MAIN);

                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);

                ComponentName cn = new ComponentName(packageName, className);

                intent.setComponent(cn);
                context.startActivity(intent);
                return true;
            }
        } catch (Throwable e) {
        }
        return false;
    }

    /**
     * Returns the cached imei when set. On API 23 and later it returns ImeiUnknown without caching
     * while READ_PHONE_STATE is not granted, so a call after the grant can still succeed. An empty
     * lookup also returns ImeiUnknown and is retried on the next call.
     */
    public static String getImei(Context context) {
        if (!TextUtils.isEmpty(imei)) {
            return imei;
        }
        if (Build.VERSION.SDK_INT >= 23) {
            int permission = context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                return "ImeiUnknown";
            }
            imei = getTelephonyDeviceId(context);
        } else {
            imei = getTelephonyDeviceId(context);
        }
        if (TextUtils.isEmpty(imei)) {
            return "ImeiUnknown";
        }
        return imei;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static String getAppVersion(Context context) {
        return DeviceUtils2.getVersionName(context);
    }

    /**
     * URL-encodes the model in UTF-8, so a space becomes + and the value can go into a query
     * string; returns an empty string on failure.
     */
    public static String getDeviceModel() {
        try{
            return URLEncoder.encode(Build.MODEL, "UTF-8");
        }catch (Throwable ignored){
        }
        return "";
    }

    /**
     * True only when the package has a launcher entry point, so an installed package without one
     * gives false, unlike isPackageInstalled.
     */
    public static boolean hasLaunchIntent(Context context, String packageName) {
        PackageManager packManager = context.getPackageManager();
        return packManager.getLaunchIntentForPackage(packageName) != null;
    }

    /**
     * Linear, case-insensitive scan of the installed packages. On API 30 and later this list holds
     * only packages visible to this app.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> installedPackages = packageManager.getInstalledPackages(0);

        for(int i = 0; i < installedPackages.size(); i++) {
            PackageInfo packageInfo = installedPackages.get(i);
            if(packageInfo.packageName.equalsIgnoreCase(packageName))
                return true;
        }
        return false;
    }

    public static boolean isEnabled() {
        return true;
    }

    /**
     * Converts the level and scale extras to a percentage with integer division, so level 37 and
     * scale 50 give 74. Other actions are ignored.
     */
    public static class BatteryReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                int level = intent.getExtras().getInt("level");
                int scale = intent.getExtras().getInt("scale");
                batteryLevel = (level * 100) / scale;
            }
        }
    }
}
