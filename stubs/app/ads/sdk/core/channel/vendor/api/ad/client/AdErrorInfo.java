// Stand-in for the ad mediation SDK, not served (see ads.mediation.sdk.platform.core.AdSdkManager).
package app.ads.sdk.core.channel.vendor.api.ad.client;

public class AdErrorInfo {
    private final int code;
    private final String message;

    public AdErrorInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
