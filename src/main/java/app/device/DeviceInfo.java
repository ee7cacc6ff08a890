/*
 * Lazily reads and caches device attributes in one shared instance, using the string "unknown" as
 * the not-yet-read marker for every field. Each getter compares its field with that marker, fills
 * it once from the platform or helper utilities, and returns the cached value on later calls. The
 * device id is withheld until privacy consent and falls back to a persisted random UUID when no
 * phone-state id is available.
 */
package app.device;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.synolor.reader.ReaderApp;
import com.synolor.reader.util.AppUtil;

import app.prefs.ReaderPrefs;

import java.util.UUID;

public class DeviceInfo {
    /**
     * Sentinel meaning "not read yet"; a field that holds any other value, including "", is
     * treated as cached and is not read again.
     */
    public final String defaultValue = "unknown";

    public String deviceId = defaultValue;
    public String brand = defaultValue;
    public String screenSize = defaultValue;
    public String deviceName = defaultValue;
    public String physicSize = defaultValue;

    /**
     * Created eagerly when the class loads; getInstance always returns this same object, so every
     * caller shares its cached fields.
     */
    public final static DeviceInfo instance = new DeviceInfo();

    public DeviceInfo() {
    }

    public static DeviceInfo getInstance() {
        return instance;
    }

    private String readBrand() {
        if (TextUtils.isEmpty(Build.BRAND)) {
            return "";
        } else {
            return Build.BRAND.toLowerCase();
        }
    }

    public String getBrand() {
        // An empty Build.BRAND is cached as "" and not re-read; a brand such as "Samsung" is
        // stored as "samsung".
        if (defaultValue.equals(brand)) {
            brand = readBrand();
        }
        return brand;
    }

    //deviceUuid和deviceId不区分，都取同一个值
    public String getDeviceId() {
        // Returns "" before consent without touching the cache, so the first call after consent
        // still resolves a real id.
        if (!ReaderPrefs.isPrivacyAgreed()) {
            return "";
        }
        if (defaultValue.equals(deviceId)) {
            // PhoneUtils is only asked when READ_PHONE_STATE is granted; its result may still be
            // null or empty, which the next check handles.
            if (ContextCompat.checkSelfPermission(ReaderApp.getInstance(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                deviceId =   PhoneUtils.getDeviceId();
            }
            if (TextUtils.isEmpty(deviceId) || defaultValue.equals(deviceId)) {
                String uuid = ReaderPrefs.getUuid();
                if (TextUtils.isEmpty(uuid)) {
                    // Removing the hyphens leaves 32 hex characters; saving it means the same id
                    // is reused after restarts instead of a new one each launch.
                    uuid = UUID.randomUUID().toString().replaceAll("-", "");
                    ReaderPrefs.setUuid(uuid);
                }
                deviceId = uuid;
            }
        }
        return deviceId;
    }

    public String getDeviceName() {
        if (defaultValue.equals(deviceName)) {
            // Joins brand and model with a colon, e.g. brand "xiaomi" and model "M2" give
            // "xiaomi:M2".
            deviceName = String.format("%s:%s", getBrand(), DeviceUtils.getModel());
        }
        return deviceName;
    }

    public String getPhysicSize() {
        if (defaultValue.equals(physicSize)) {
            physicSize = AppUtil.getPhoneSize();
        }
        return physicSize;
    }

    public String getScreenSize() {
        if (defaultValue.equals(screenSize)) {
            screenSize = AppUtil.getScreenSize();
        }
        return screenSize;
    }
}
