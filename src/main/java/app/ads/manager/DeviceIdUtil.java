/*
 * Produces a stable device identifier as a UUID string. getDeviceId2 derives a name-based UUID
 * from the bytes that readAndroidIdBytes returns. When those bytes are unavailable, it reuses the
 * UUID stored in a private preferences file or makes a random one. The result is written back to
 * that file and kept in cachedUuid for the rest of the process.
 */
package app.ads.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.UUID;

public class DeviceIdUtil {
    public static final String PREFS_FILE_NAME = "device_id.xml";
    public static final String PREFS_KEY_DEVICE_ID = "device_id";
    public static UUID cachedUuid;

    @SuppressLint("MissingPermission")
    public static byte[] readAndroidIdBytes(Context context) {
        byte[] readAndroidIdBytes;
        try {
            String device = Settings.Secure.getString(context.getContentResolver(), "android_id");
            // When the Android ID is null or equals this specific value, the telephony device ID
            // is used instead; if that call fails or returns null, the catch yields null.
            if (device == null || "9774d56d682e549c".equals(device)) {
                readAndroidIdBytes = ((TelephonyManager) context.getSystemService("phone")).getDeviceId().getBytes();
            } else {
                readAndroidIdBytes = device.getBytes();
            }
            return readAndroidIdBytes;
        } catch (Throwable th) {
            return null;
        }
    }

    /**
     * Synchronized so that concurrent first calls cannot compute and store two different UUIDs.
     * Name-based derivation gives the same UUID for the same bytes on every call, while a random
     * UUID persists only through the stored preference.
     */
    public synchronized static String getDeviceId2(Context context) {
        if (cachedUuid == null) {
            SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
            byte[] deviceIdBytes = readAndroidIdBytes(context);
            if (deviceIdBytes == null) {
                String uuid = prefs.getString(PREFS_KEY_DEVICE_ID, null);
                if (TextUtils.isEmpty(uuid)) {
                    cachedUuid = UUID.randomUUID();
                } else {
                    cachedUuid = UUID.fromString(uuid);
                }
            } else {
                cachedUuid = UUID.nameUUIDFromBytes(deviceIdBytes);
            }
            // Stored on every first computation, even when read from the file, so a random UUID is
            // reused at the next process start if the IDs are still unreadable.
            prefs.edit().putString(PREFS_KEY_DEVICE_ID, cachedUuid.toString()).commit();
        }

        return cachedUuid.toString();
    }
}
