package ad.sdk.adapter;

import java.util.List;

/**
 * Information about the app a download ad installs, as the platform hands it to the download
 * confirmation (AdShowHandler2.ResultCallback); DownloadConfirmWrapper copies it into a
 * NativeAdInfo for the app's confirm dialog.
 */
public class AdInfo3 {
    public String id;
    public String name;
    public String url;
    public long startTime;
    public long endTime;
    public String imageUrl;
    public List<String> tags;
    public String extra;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public List<String> getTags() {
        return tags;
    }

    public String getExtra() {
        return extra;
    }
}
