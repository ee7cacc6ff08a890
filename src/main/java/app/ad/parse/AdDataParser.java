/*
 * Turns an ad-server response into an AdGroup for one placement. decode may first Base64-decode
 * and decrypt the "info" field. splitJsonArrays then reduces the response to one or two JSON
 * arrays: the first is parsed as main items into adGroups and the second as backup items into
 * backupGroups, through parseAdGroups and parseAdItems. Each item goes through parseAdItem, which
 * maps JSON keys onto AdInfo2 fields and caps its "qtime" value with clampTimeout, and isValidAd
 * decides which items are kept. The AdGroup is shared state: splitJsonArrays writes its sortType
 * and currentIndex and parseAdItem reads its requestTime, so these are set before items are
 * parsed. If parsing throws, decode falls back to the "dd" data and marks the group not valid.
 */
package app.ad.parse;

import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.ralvolin.video.sdk.ad.ad.client.bean.AdType;
import com.ralvolin.video.sdk.ad.data.AdGroup;
import com.ralvolin.video.sdk.ad.data.AdInfo2;
import com.ralvolin.video.sdk.ad.keep.AdRequest;

import common.util.CryptoUtils;
import common.util.KeepMember;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Holds the per-request context that is stamped onto every parsed item; adRequest's timeout and
 * load time drive the clamping of each item's timeout value.
 */
public class AdDataParser extends AdJsonParser<AdGroup> {
    /**
     * Copied into each item's aeId and each built group's positionId.
     */
    public String placeId;
    public AdType adType;
    /**
     * Sets the decoded group's initial valid flag and the main flag of items built by parseAdData;
     * the first split array is parsed as main regardless of this value.
     */
    public boolean isMain;
    public long taskId;
    public AdRequest adRequest;
    public String site;

    public AdDataParser(boolean isMain, String placeId, String site, long taskId, AdRequest adRequest) {
        // adRequest must be non-null here; the ad type it supplies selects the download-url key
        // and the splash filter.
        this.adType = adRequest.getAdType();
        this.isMain = isMain;
        this.placeId = placeId;
        this.site = site;
        this.taskId = taskId;
        this.adRequest = adRequest;
    }


    /**
     * Caps a timeout by the request's timeoutMs when that is positive, and leaves it unchanged
     * otherwise. Main items get min(timeoutMs, time). Backup items get at most the time left:
     * timeoutMs 5000 with 1200 ms elapsed since loadTime leaves 3800, so 4000 becomes 3800 and
     * 3000 stays 3000.
     */
    private int clampTimeout(int time, boolean isMain) {
        if (adRequest.getTimeoutMs() > 0) {
            if (isMain) {
                time = Math.min(adRequest.getTimeoutMs(), time);
            } else {
                // Remaining budget is the timeout minus the time elapsed since the request's load
                // time.
                int backTimeout = adRequest.getTimeoutMs() - (int) (System.currentTimeMillis() - adRequest.getLoadTime());
                if (backTimeout <= 0) {
                    // Once the budget is used up, 10 ms is returned rather than zero or a negative
                    // value.
                    return 10;
                }

                time = Math.min(time, backTimeout);
            }
        }
        return time;
    }


    /**
     * Builds a one-item AdGroup from a nested layout entry. On success the item's main flag and
     * the group's valid flag both take isMain. It returns null when the item fails isValidAd.
     */
    private AdGroup parseAdData(JSONObject adData, AdGroup adGroup) throws Exception {
        AdGroup group = new AdGroup();
        group.positionId = this.placeId;
        List<AdInfo2> list = new LinkedList<>();
        AdInfo2 info = null;
        try {
            // Any exception here, including a missing "adtype", sends control to the "dd"
            // fallback; an item that is merely invalid returns null without trying the fallback.
            info = parseAdItem(adData, adGroup, this.placeId, isMain);
            if (!isValidAd(info))
                return null;

            info.main = isMain;
            info.adStyleExt = adRequest.getCodeId();
            list.add(info);
            group.adGroups.add(list);

            group.valid = isMain;

        } catch (Throwable e) {
            // fall back to the backup "dd" item
            JSONObject dd = adData.optJSONObject("dd");

            // If "dd" is absent or its parse throws, the exception propagates to the caller.
            info = parseAdItem(dd, adGroup, this.placeId, false);
            if (!isValidAd(info))
                return null;

            if (!(info.showCount != 1001 || !TextUtils.isEmpty(info.landingUrl))) {
                return null;
            }

            info.adStyleExt = adRequest.getCodeId();
            info.main = false;
            list.add(info);
            group.adGroups.add(list);

            group.valid = false;
        }
        // title is set after either branch, so main and fallback items both carry the site.
        info.title = site;
        return group;
    }

    /**
     * Maps one JSON ad object onto a new AdInfo2. The keys don't match the field names (for
     * example "adId" feeds landingUrl and "qtime" feeds height). adGroup is used for its
     * requestTime and is passed on to nested layouts.
     */
    private AdInfo2 parseAdItem(JSONObject dataItem, AdGroup adGroup, String adPlaceId, boolean isMain) throws Exception {
        final AdInfo2 info = new AdInfo2(adType, taskId);
        info.aeId = adPlaceId;

        // A "tmp" of 11 with a "ly" array marks a layout item whose entries become sub-groups.
        if (dataItem.optInt("tmp", 0) == 11 && dataItem.has("ly")) {
            JSONArray ly = dataItem.optJSONArray("ly");
            if (ly != null) {
                info.groups = new LinkedList<>();
                int count = ly.length();
                for (int i = 0; i < count; ++i) {
                    // Each entry goes through parseAdData, which calls back into this method, so
                    // layouts can nest; entries that come back null are dropped.
                    AdGroup subGroup = parseAdData(ly.optJSONObject(i), adGroup);
                    if (subGroup != null) {
                        info.groups.add(subGroup);
                    }
                }

                // An empty result is stored as null, not as an empty list.
                if (info.groups.isEmpty())
                    info.groups = null;

                // Layout items return before any other field is read.
                return info;
            }
        }

        info.packageName = dataItem.optString("provider");

        // Error items return early and carry only packageName, errorCode and showCount.
        if (dataItem.has("errCode")) {
            info.errorCode = dataItem.getInt("errCode");
            info.showCount = dataItem.optInt("adtype");
            return info;
        }

        if (dataItem.optInt("material", 0) == 1) {
            // A missing "material_num" gives 2, and zero or negative values become 1.
            info.mode = dataItem.optInt("material_num", 2);
            if (info.mode < 1) {
                info.mode = 1;
            }
        } else {
            info.mode = 1;
        }

        info.errorCode = 0;
        info.expireTime = dataItem.optLong("total_time", 6000);
        info.clickCount = dataItem.optInt("temple", 0);
        info.weight = dataItem.optInt("cache_time", 0);

        info.coverUrl = dataItem.optString("img");
        info.iconUrl = dataItem.optString("act_url");
        info.landingUrl = dataItem.optString("adId");
        info.skipSeconds = dataItem.optInt("priority");
        info.price = dataItem.optDouble("ecpm", 0);
        info.position = dataItem.optInt("download_type", 0);
        info.showType = dataItem.optInt("channel", 1);


        // minutes -> milliseconds
        long mvla = dataItem.optInt("materiel_valid_time", 0);
        info.startTime = mvla;
        // For example 5 minutes becomes 300000 ms; zero or negative values are kept unchanged.
        if (info.startTime > 0) {
            info.startTime = info.startTime * 60 * 1000;
        }

        // seconds -> milliseconds
        info.endTime = adGroup.requestTime;
        // endTime comes from the group's requestTime ("stay_time" read in decode), not from the
        // item; 30 becomes 30000.
        if (info.endTime > 0) {
            info.endTime = info.endTime * 1000;
        }

        info.clickUrl = dataItem.optString("link");
        info.impressionUrl = dataItem.optString("name");
        // Reward-video types read the download URL from "desc", and all other types read it from
        // "subname".
        if (adType == AdType.REWARD_VIDEO || adType == AdType.REWARD_VIDEO_DOWNLOAD) {
            info.downloadUrl = dataItem.optString("desc");
        } else {
            info.downloadUrl = dataItem.optString("subname");
        }

        info.deeplink = dataItem.optString("pic");
        // getInt throws when "adtype" is missing or can't be read as an int, which is what
        // triggers the callers' fallback paths.
        info.showCount = dataItem.getInt("adtype");

        info.cacheable = dataItem.optInt("series_type", 0) == 0;
        info.status = dataItem.optInt("cliaction");

        info.sequence = dataItem.optInt("frame", 3);

        info.slotId = dataItem.optString("api", "");
        info.creativeId = dataItem.optString("deeplink");
        info.adId = dataItem.optString("name");

        info.advertiser = dataItem.optString("md5");

        info.description = dataItem.optString("apppkg");
        info.duration = dataItem.optInt("durati", 15);

        // "frame" defaults to 3 and is stored one lower, so 3 becomes 2 and 0 stays 0.
        if (info.sequence > 0)
            info.sequence -= 1;

        // "qtime" defaults to 3000, non-positive values are reset to 3000, and then the request
        // timeout caps it.
        info.height = dataItem.optInt("qtime", 3000);
        if (info.height <= 0)
            info.height = 3000;

        info.height = clampTimeout(info.height, isMain);

        info.displayTime = dataItem.optInt("ptime", 5000);
        info.priority = dataItem.optInt("req_num", 1);
        info.clickable = dataItem.optInt("click", 0) == 1;

        // A non-empty "rurl" overrides the "pic" deeplink and marks the item skippable; the null
        // fallback keeps a missing key null for the isEmpty check.
        String adUrl = dataItem.optString("rurl", null);
        if (!TextUtils.isEmpty(adUrl)) {
            info.skippable = true;
            info.deeplink = adUrl;
        }

        info.retryCount = dataItem.optInt("ftime", 0);
        return info;
    }

    /**
     * Returns null for an empty array but can return an empty list when every item is filtered
     * out, so callers check both.
     */
    private List<AdInfo2> parseAdItems(JSONArray adDatas, boolean isMain, AdGroup adGroup, int priority, int maxTime, boolean isSspData) throws Exception {
        int count = adDatas.length();
        if (count == 0) {
            return null;
        }

        List<AdInfo2> groups = new LinkedList<>();
        boolean firstHeight = true;
        int height = 0;
        for (int i = 0; i < count; i++) {
            JSONObject dataItem = adDatas.getJSONObject(i);
            AdInfo2 info = parseAdItem(dataItem, adGroup, this.placeId, isMain);
            if (!isValidAd(info))
                continue;

            // SSP items take the enclosing group's priority and qtime in place of their own.
            if (isSspData) {
                info.skipSeconds =(priority);
                info.height =(maxTime);
            } else if (isMain && adGroup.currentIndex == 1) {
                // every item takes the first item's value
                if (firstHeight) {
                    // For example, valid items with qtime 3000, 4000 and 2000 all end with 3000
                    // before clamping.
                    height = info.height;
                    firstHeight =false;
                } else {
                    info.height =(height);
                }
            }

            info.adStyleExt = adRequest.getCodeId();

            // Clamping again covers the SSP and copied values, which did not pass through the
            // clamp in parseAdItem.
            info.height = clampTimeout(info.height, isMain);
            info.main = isMain;
            info.title = site;
            // The first item with a non-zero weight sets sortType, and only when the group is
            // valid and splitJsonArrays left sortType at 0.
            if (adGroup.valid && adGroup.sortType == 0) {
                adGroup.sortType = (info.weight);
            }

            groups.add(info);
        }

        return groups;
    }

    /**
     * Appends non-empty item lists to adGroups when isMain, or to backupGroups otherwise; an empty
     * array adds nothing.
     */
    private void parseAdGroups(JSONArray adGroups, boolean isMain, AdGroup adGroup) throws Exception {
        int count = adGroups.length();
        if (count == 0) {
            return;
        }

        JSONObject first = adGroups.getJSONObject(0);
        // The shape is decided by the first element alone: if it has "ads", every element is
        // treated as a group object with its own "ads" array.
        if (first.has("ads")) {
            for (int i = 0; i < count; i++) {
                JSONObject object = adGroups.getJSONObject(i);
                // Group defaults are priority 1 and qtime 5000.
                int pariority = object.optInt("priority", 1);
                int maxTime = object.optInt("qtime", 5000);
                List<AdInfo2> list = parseAdItems(object.getJSONArray("ads"), isMain, adGroup, pariority, maxTime, true);
                if (list != null && !list.isEmpty()) {
                    if (isMain)
                        adGroup.adGroups.add(list);
                    else adGroup.backupGroups.add(list);
                }
            }

        } else {
            // Otherwise the whole array is one flat list of items.
            List<AdInfo2> list = parseAdItems(adGroups, isMain, adGroup, 0, 0, false);
            if (list != null && !list.isEmpty()) {
                if (isMain)
                    adGroup.adGroups.add(list);
                else adGroup.backupGroups.add(list);
            }
        }

    }


    /**
     * Keeps an item only if its "adtype" value is 1001 and it passes the provider and landing-URL
     * rules below.
     */
    private boolean isValidAd(AdInfo2 info) {
        if (info.showCount != 1001) {
            return false;
        }

        // Certain provider names are rejected below API level 19.
        if (Build.VERSION.SDK_INT < 19 && (TextUtils.equals("oppo_sdk", info.packageName) || TextUtils.equals("xm_sdk", info.packageName))) {
            return false;
        }

        // Splash requests that only load ad data reject certain provider names.
        if (adType == AdType.SPLASH && adRequest.isOnlyLoadAdData() && (TextUtils.equals("oppo_sdk", info.packageName) || TextUtils.equals("huawei", info.packageName))) {
            return false;
        }

        // showCount is already 1001 here, so this rejects items with an empty landingUrl.
        if (!(info.showCount != 1001 || !TextUtils.isEmpty(info.landingUrl))) {
            return false;
        }

        return true;
    }

    /**
     * Tries three shapes in order and returns the arrays to parse: the first is main and an
     * optional second is backup.
     */
    public List<JSONArray> splitJsonArrays(String response, AdGroup adGroup) throws JSONException {
        List<JSONArray> arrays = new ArrayList<>();
        // This is a substring test, so "errCode" anywhere in the text matches; if the text isn't
        // an object the parse fails and the next shape is tried.
        if (response.contains("errCode")) {
            try {
                JSONArray data = new JSONArray();
                data.put(new JSONObject(response));
                arrays.add(data);
                return arrays;

            } catch (Throwable ee) {
                //不处理
            }
        }

        try {
            // A top-level array is used directly as the single main array.
            JSONArray data = new JSONArray(response);
            arrays.add(data);
            return arrays;

        } catch (Throwable t) {
            //不处理
        }

        // The loop body runs once; text that is neither array nor object makes new JSONObject
        // throw JSONException to the caller.
        for (; ; ) {
            JSONObject first = new JSONObject(response);
            if (first.has("ploy")) {
                // These group settings are written before any items are parsed, because
                // parseAdItems reads currentIndex and sortType.
                adGroup.sortType = (first.optInt("cache_time", 0));
                adGroup.currentIndex = (first.optInt("series_type", 0));

                JSONArray data = first.optJSONArray("ploy");
                if (data != null)
                    arrays.add(data);

                // A "dd" array is added after "ploy"; if "ploy" is not an array, "dd" becomes the
                // first entry and is parsed as main.
                if (first.has("dd")) {
                    JSONArray data2 = first.optJSONArray("dd");
                    if (data2 != null)
                        arrays.add(data2);
                }

            } else {
                // Any other object is treated as a single ad item.
                JSONArray adDatas = new JSONArray();
                adDatas.put(new JSONObject(response));
                arrays.add(adDatas);
            }
            break;
        }

        return arrays;
    }

    @Override
    @KeepMember
    public AdGroup decode(String response) throws Exception {
        // Encrypted responses carry the payload as Base64 text in "info", which is decoded and
        // then decrypted with CryptoUtils before parsing.
        if (adRequest.isEncrypt()) {
            JSONObject js = new JSONObject(response);
            response = js.getString("info");
            byte[] aesnew = Base64.decode(response, Base64.DEFAULT);
            response = CryptoUtils.decrypt(aesnew, "PLACEHOLDER_KEY_");
        }

        AdGroup adGroup = new AdGroup();
        // valid starts as isMain, and the fallback path resets it to false.
        adGroup.valid = isMain;
        adGroup.positionId = this.placeId;
        // nextValue throws on malformed text before the try below, so such errors reach the
        // caller.
        Object parsed = new JSONTokener(response).nextValue();
        // Only an object response supplies "stay_time"; array responses leave requestTime at 0.
        adGroup.requestTime = parsed instanceof JSONObject ? ((JSONObject) parsed).optInt("stay_time", 0) : 0;

        try {
            List<JSONArray> array = splitJsonArrays(response, adGroup);
            if (array.isEmpty())
                return adGroup;

            // The second array is parsed as backup only when splitJsonArrays returned exactly two.
            parseAdGroups(array.get(0), true, adGroup);
            if (array.size() == 2) {
                parseAdGroups(array.get(1), false, adGroup);
            }

        } catch (Throwable e) {
            // fall back to the backup "dd" data
            adGroup.valid = false;
            // The "dd" value is read as a string and re-split, which may rewrite sortType and
            // currentIndex; a non-object response or a missing "dd" propagates the exception.
            List<JSONArray> array = splitJsonArrays(new JSONObject(response).getString("dd"), adGroup);
            if (array.isEmpty())
                return adGroup;

            JSONArray data = array.get(0);
            List<AdInfo2> list = new LinkedList<>();
            for (int i = 0; i < data.length(); i++) {
                JSONObject dataItem = data.getJSONObject(i);
                // Items here are not passed through isValidAd and all go into one list in
                // adGroups.
                AdInfo2 info = parseAdItem(dataItem, adGroup, placeId, false);
                info.main = false;
                info.title = site;
                list.add(info);
            }

            adGroup.adGroups.add(list);
        }

        return adGroup;
    }

    /**
     * Returns null; this parser builds its AdGroup in decode from the raw string.
     */
    @Override
    public AdGroup createResult(JSONObject response) throws Exception {
        return null;
    }


}
