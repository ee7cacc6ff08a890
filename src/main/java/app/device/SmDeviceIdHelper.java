/*
 * Returns the device id from the imported anti-fraud SDK, or "" when it returns null or empty or
 * throws.
 */
package app.device;

import android.text.TextUtils;

import com.ishumei.smantifraud.SmAntiFraud;

public class SmDeviceIdHelper {
    public static String getSmDeviceId() {
        String id = "";
        try {
            id=SmAntiFraud.getDeviceId();
            if (TextUtils.isEmpty(id)) {
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }
}
