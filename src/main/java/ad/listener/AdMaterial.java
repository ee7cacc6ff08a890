/*
 * Read-only creative content of an ad: texts, image URLs and icon URL.
 */
package ad.listener;

import java.util.List;

public interface AdMaterial {
    String getTitle();

    String getDesc();

    String getImageUrl();

    List<String> getImageList();

    String getIconUrl();
}
