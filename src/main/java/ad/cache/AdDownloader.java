/*
 * Starts AdDownloadService with intents describing what to download. downloadAd and
 * downloadAdWithData send an AdInfo2 with its position, rank and an optional Parcelable, while
 * downloadApp sends a bare URL with app name and package name. All three pass the caller's
 * hashcode under the key extra.
 */
package ad.cache;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import com.ralvolin.video.sdk.ad.data.AdInfo2;
import com.ralvolin.video.sdk.ad.service.AdDownloadService;

public class AdDownloader {

    public static AdDownloader getInstance() {
        return INSTANCE;
    }

    /**
     * Eagerly created single instance returned by getInstance.
     */
    public static final AdDownloader INSTANCE = new AdDownloader();

    /**
     * 广告下载
     *
     * @param parcelable 附件的数据体
     */
    public void downloadAdWithData(final Context context, final AdInfo2 adInfo, final String adPos, int rank, Parcelable parcelable, final int hashcode) {
        Intent intentService = new Intent(context, AdDownloadService.class);
        intentService.putExtra("ad", adInfo);
        intentService.putExtra("key", hashcode);
        // The data extra is left out when no Parcelable is given, as downloadAd always does.
        if (parcelable != null) {
            intentService.putExtra("data", parcelable);
        }
        intentService.putExtra("position", adPos);
        intentService.putExtra("rank", rank);
        context.startService(intentService);
    }

    public void downloadApp(final Context context, final String url, String pos, final String appName, final String packageName, int rank, final int hashcode) {
        Intent intent = new Intent(context, AdDownloadService.class);
        intent.putExtra("url", url);
        intent.putExtra("is_inner_webview_download", true);
        // Null names are sent as empty strings, and the position goes under ad_pos here rather
        // than position.
        intent.putExtra("packageName", packageName == null ? "" : packageName);
        intent.putExtra("appName", appName == null ? "" : appName);
        intent.putExtra("ad_pos", pos);
        intent.putExtra("appIcon", "");
        intent.putExtra("dpUrl", "");
        intent.putExtra("rank",rank);
        intent.putExtra("key", hashcode);
        context.startService(intent);
    }

    public void downloadAd(final Context context, final AdInfo2 adInfo, final String adPos, int rank, final int hashcode) {
        downloadAdWithData(context, adInfo, adPos,rank, null, hashcode);
    }
}
