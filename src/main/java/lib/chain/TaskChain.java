/*
 * Dispatches the deep link held in an activity's launching intent. start asks each parser, in list
 * order, for an entry matching the URI string. For a class entry it builds an explicit intent to
 * that entry's activity, carrying the source extras, the path parameters and the query parameters.
 * Every failure comes back as an unsuccessful DeepLinkResult rather than a thrown exception,
 * including a RuntimeException from starting the activity.
 */
package lib.chain;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.airbnb.deeplinkdispatch.DeepLink;
import com.airbnb.deeplinkdispatch.DeepLinkEntry;
import com.airbnb.deeplinkdispatch.DeepLinkResult;
import com.airbnb.deeplinkdispatch.Parser;

import java.util.List;
import java.util.Map;

/**
 * 深链分发：按顺序询问各 Parser，第一个匹配的条目决定要打开的 Activity，路径参数与 query 参数
 * 作为 extras 带过去。
 */
public class TaskChain {

    private static final String TAG = "TaskChain";

    /**
     * Order matters: findEntry takes the first parser that matches, so an earlier parser wins when
     * two match the same URI.
     */
    private final List<? extends Parser> parsers;

    public TaskChain(List<? extends Parser> parsers) {
        this.parsers = parsers;
    }

    /**
     * 分发 activity 的 Intent 数据；没有数据或没有匹配条目时只返回失败结果。
     */
    public DeepLinkResult start(Activity activity) {
        Intent sourceIntent = activity.getIntent();
        // A null intent and an intent without data both end at the "No Uri" result.
        Uri uri = sourceIntent == null ? null : sourceIntent.getData();
        if (uri == null) {
            return new DeepLinkResult(false, null, "No Uri in given activity's intent.");
        }
        String uriString = uri.toString();
        DeepLinkEntry entry = findEntry(uriString);
        if (entry == null) {
            return new DeepLinkResult(false, uriString, "No registered entity to handle deep link: " + uriString);
        }
        // Only activity-class entries are dispatched; any other entry type gets a failure result
        // naming that type.
        if (entry.getType() != DeepLinkEntry.Type.CLASS) {
            return new DeepLinkResult(false, uriString, "Unsupported deep link entry type: " + entry.getType());
        }

        // Extras are layered in order: source extras first, then path parameters, then query
        // parameters, so later layers overwrite same-named keys. Example: pattern book/{id} with
        // URI book/7?id=9 ends with "id" = "9".
        Bundle parameters = sourceIntent.getExtras() != null ? new Bundle(sourceIntent.getExtras()) : new Bundle();
        Map<String, String> pathParams = entry.getParameters(uriString);
        for (Map.Entry<String, String> param : pathParams.entrySet()) {
            parameters.putString(param.getKey(), param.getValue());
        }
        for (String name : uri.getQueryParameterNames()) {
            parameters.putString(name, uri.getQueryParameter(name));
        }

        Intent intent = new Intent(activity, entry.getActivityClass());
        intent.setAction(sourceIntent.getAction());
        intent.setData(uri);
        intent.putExtras(parameters);
        // These two keys are set after putExtras, so they reflect this dispatch even if the source
        // extras held the same keys.
        intent.putExtra(DeepLink.IS_DEEP_LINK, true);
        intent.putExtra(DeepLink.URI, uriString);
        try {
            activity.startActivity(intent);
        } catch (RuntimeException e) {
            Log.e(TAG, "Could not start " + entry.getActivityClass(), e);
            return new DeepLinkResult(false, uriString, e.toString());
        }
        return new DeepLinkResult(true, uriString, null);
    }

    /**
     * Returns null when no parser matches, including when the list is empty.
     */
    private DeepLinkEntry findEntry(String uriString) {
        for (Parser parser : parsers) {
            DeepLinkEntry entry = parser.parseUri(uriString);
            if (entry != null) {
                return entry;
            }
        }
        return null;
    }
}
