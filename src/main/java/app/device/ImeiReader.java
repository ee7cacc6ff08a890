/*
 * Tries to read an IMEI-style identifier and returns "" whenever none can be obtained. On API 23
 * and above it returns "" at once; below 21 it calls TelephonyManager.getDeviceId directly. On 21
 * and 22 it first reads the "ril.gsm.imei" system property and, if that is empty, queries both SIM
 * slots, then settles on one value through chooseImei. Any exception is printed and also ends in
 * "".
 */
package app.device;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.synolor.reader.ReaderApp;

import java.lang.reflect.InvocationTargetException;

public class ImeiReader {
    public static String getImei() {
        try {
            if (Build.VERSION.SDK_INT >= 23) {
                return "";
            }
            TelephonyManager tm = (TelephonyManager) ReaderApp.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
            if (tm == null) {
                return "";
            }

            if (Build.VERSION.SDK_INT < 21) {
                String imeiReal = tm.getDeviceId();
                // Values shorter than the 15 digits of an IMEI are discarded as unusable.
                if (imeiReal == null || imeiReal.length() < 15) {
                    imeiReal = "";
                }
                return imeiReal;
            } else {
                String imei = getSystemProperty("ril.gsm.imei");

                if (!TextUtils.isEmpty(imei)) {
                    // The property may hold two comma-separated ids, which are resolved by
                    // chooseImei; with one value, or three or more, the first part is returned
                    // unchecked.
                    String[] all = imei.split(",");
                    if (all.length == 2) {
                        return chooseImei(all[0], all[1]);
                    } else {
                        return all[0];
                    }

                } else {
                    String imei1 = tm.getDeviceId();
                    String imei2 = "";
                    try {
                        // Reflection calls getDeviceId(int) for slot 1; if it fails, imei2 stays
                        // "".
                        imei2 = (String) tm.getClass().getMethod("getDeviceId", int.class).invoke(tm, 1);
                    } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                        e.printStackTrace();
                    }
                    // A null value passes through unchanged here; chooseImei treats null the same
                    // as empty.
                    if (imei1 != null && imei1.length() < 15) {
                        imei1 = "";
                    }
                    if (imei2 != null && imei2.length() < 15) {
                        imei2 = "";
                    }

                    return chooseImei(imei1, imei2);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getSystemProperty(String propName) {
        try {
            Class clazz = Class.forName("android.os.SystemProperties");
            // Calls the static SystemProperties.get(name, default) through reflection with "" as
            // the default; any failure, including a missing class or method, yields "".
            return (String) clazz.getMethod("get", String.class, String.class).invoke(clazz, propName, "");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Makes the choice independent of slot order: one usable value is returned as is; with two,
     * the lexicographically smaller wins, e.g. "B1" and "A9" both give "A9".
     */
    public static String chooseImei(String imei1, String imei2) {
        boolean emptyImei1 = TextUtils.isEmpty(imei1);
        boolean emptyImei2 = TextUtils.isEmpty(imei2);
        if (emptyImei1 && emptyImei2) {
            return "";
        } else if (emptyImei1 || emptyImei2) {
            return !emptyImei1 ? imei1 : imei2;
        } else {
            if (imei1.compareTo(imei2) <= 0) {
                return imei1;
            } else {
                return imei2;
            }
        }
    }

}
