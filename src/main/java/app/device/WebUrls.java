/*
 * Looks up the privacy-policy or user-agreement URL from the stored boot data, and appends an
 * appName query parameter to a URL.
 */
package app.device;

import com.synolor.reader.data.BootData;

import app.prefs.ReaderPrefs;

public class WebUrls {

    // 1：隐私政策，2：用户协议
    private String getUrlByType(byte urlType) {
        BootData boot = ReaderPrefs.getBoot();
        if (boot == null || boot.data == null) {
            // Missing boot data, or a type other than 1 or 2, gives an empty string.
            return "";
        }
        if (1 == urlType) {
            return boot.data.privacyUrl;
        } else if (2 == urlType) {
            return boot.data.userAgentUrl;
        }

        return "";
    }

    public String appendAppName(String targetUrl, String appName) {
        // Example: "base/p" with "Reader" gives "base/p?appName=Reader"; appName is inserted
        // without encoding.
        return String.format("%s?appName=%s", targetUrl, appName);
    }
}
