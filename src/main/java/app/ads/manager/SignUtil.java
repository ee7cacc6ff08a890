/*
 * Computes a request signature as the MD5, via FileNameGenerator.md5, of a key string followed by
 * the parameter string. With an empty or null key, a built-in key made of four concatenated parts
 * is used.
 */
package app.ads.manager;

import android.text.TextUtils;

public class SignUtil {

    public static String computeSign(String param, String signKey) {
        String newSign;
        try {
            StringBuffer sbKey;
            if(TextUtils.isEmpty(signKey)) {
                // default key used when none is supplied
                sbKey = new StringBuffer("SIGN_KEY_PART_1")
                        .append("SIGN_KEY_PART_2")
                        .append("SIGN_KEY_PART_3")
                        .append("SIGN_KEY_PART_4");
            } else {
                sbKey = new StringBuffer(signKey);
            }
            String privateKey = sbKey.append(param).toString();
            newSign = FileNameGenerator.md5(privateKey);
        } catch (Throwable e) {
            e.printStackTrace();
            // Any failure yields an empty signature rather than an exception.
            newSign = "";
        }
        return newSign;
    }

}
