/*
 * Builds a content Uri for a file by calling a provider class's getUriForFile reflectively, so
 * that class is only looked up at runtime.
 */
package ad.sdk.adapter;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import java.io.File;
import java.lang.reflect.Method;

public class JhFileUriHelper {

    public static String providerClassName = "com.ralvolin.video.h.sdk.adcomponents.adsdk.JhSdkDownloadProvider";

    public static Uri getUri(@NonNull Context context, @NonNull String authority, @NonNull File file) {
        try {

            Uri uri;
            // Any failure is caught, printed and turned into a null return, whether the class or
            // method is absent or the call itself throws.
            Class aClass = Class.forName(providerClassName);
            Method getUriForFile = aClass.getMethod("getUriForFile", new Class[]{Context.class, String.class, File.class});
            uri = (Uri) getUriForFile.invoke(aClass, new Object[]{context, authority, file});

            return uri;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
