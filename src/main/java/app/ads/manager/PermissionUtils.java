/*
 * Checks one runtime permission through ContextCompat; true only when the result equals
 * PackageManager.PERMISSION_GRANTED.
 */
package app.ads.manager;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class PermissionUtils {

    /**
     * 是否已授予指定运行时权限。
     */
    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
