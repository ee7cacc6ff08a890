/*
 * Provides a shared instance whose launch method ignores its intent, url, title and referer and
 * does nothing.
 */
package ad.sdk.adapter;

import android.content.Intent;

public class IntentHelper {

    public static IntentHelper instance = new IntentHelper();

    // 空实现
    public void launch(Intent it, String url, String title, String referer) {
    }
}
