/*
 * Resolves an incoming deep-link URL to the activity that handles it. Each template in a fixed
 * list is tested against the URL, the first template that matches wins, and null is returned when
 * none match. Every entry uses Type.CLASS with a null method, so a match names the activity class
 * itself.
 */
package app.device;

import com.airbnb.deeplinkdispatch.DeepLinkEntry;
import com.synolor.reader.activity.HomeActivity;
import com.synolor.reader.activity.ReaderActivity;
import com.synolor.reader.activity.SearchActivity;
import com.synolor.reader.activity.TagDetailActivity;
import com.synolor.reader.activity.WebViewActivity;
import com.synolor.reader.fragment.label.NewCategoryDetailActivity;

import com.airbnb.deeplinkdispatch.Parser;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 路由注册
 */
public final class DeepLinkRegistry implements Parser {
    /**
     * The list cannot be modified, and it is searched in order with the first match winning, so
     * order matters where templates overlap. The two three-segment tagDetailOne templates have the
     * same shape, and reader/{novelCode}/{state} is listed before reader/{novelCode}.
     */
    public static final List<DeepLinkEntry> ENTRIES = Collections.unmodifiableList(Arrays.asList(
            new DeepLinkEntry("nowreader://newCategoryDetail/{top}/{sub}/{activityId}", DeepLinkEntry.Type.CLASS, NewCategoryDetailActivity.class, null),
            new DeepLinkEntry("nowreader://newCategoryDetail/{top}/{sub}", DeepLinkEntry.Type.CLASS, NewCategoryDetailActivity.class, null),
            new DeepLinkEntry("nowreader://reader/{novelCode}/{state}", DeepLinkEntry.Type.CLASS, ReaderActivity.class, null),
            new DeepLinkEntry("nowreader://tagDetailOne/{code}/{id}", DeepLinkEntry.Type.CLASS, HomeActivity.class, null),
            new DeepLinkEntry("nowreader://tagDetailOne/{code}/{rank_num}", DeepLinkEntry.Type.CLASS, HomeActivity.class, null),
            new DeepLinkEntry("nowreader://tagDetailThree", DeepLinkEntry.Type.CLASS, TagDetailActivity.class, null),
            new DeepLinkEntry("nowreader://home/{home_bottom_tab_action}", DeepLinkEntry.Type.CLASS, HomeActivity.class, null),
            new DeepLinkEntry("nowreader://reader/{novelCode}", DeepLinkEntry.Type.CLASS, ReaderActivity.class, null),
            new DeepLinkEntry("nowreader://search/{keyword}", DeepLinkEntry.Type.CLASS, SearchActivity.class, null),
            new DeepLinkEntry("nowreader://tagDetailOne/{code}", DeepLinkEntry.Type.CLASS, HomeActivity.class, null),
            new DeepLinkEntry("nowreader://tagDetailThree/{tag_name}", DeepLinkEntry.Type.CLASS, TagDetailActivity.class, null),
            new DeepLinkEntry("nowreader://web/{url}", DeepLinkEntry.Type.CLASS, WebViewActivity.class, null)
    ));

    @Override
    public DeepLinkEntry parseUri(String url) {
        // Linear scan in list order, so the cost grows with the number of templates and earlier
        // templates take precedence.
        for (DeepLinkEntry entry : ENTRIES) {
            if (entry.matches(url)) {
                return entry;
            }
        }
        // Null means the URL has no route here; the caller must handle that case.
        return null;
    }
}
