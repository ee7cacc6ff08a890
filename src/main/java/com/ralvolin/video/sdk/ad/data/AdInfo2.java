/*
 * Describes a single ad: its type and task, display and click data, creative and pricing fields,
 * counters and timing. Constructors chain from the two-argument form, and each step adds fields.
 */
package com.ralvolin.video.sdk.ad.data;

import com.ralvolin.video.sdk.ad.ad.client.bean.AdType;
import com.ralvolin.video.sdk.ad.http.model.AdBaseBean;

import java.io.Serializable;
import java.util.List;

public class AdInfo2 extends AdBaseBean implements Cloneable, Serializable {

    public List<AdGroup> groups;

    public AdType adType;
    public boolean main = false;
    public boolean preload = false;
    public boolean shown;
    public int retryCount;
    public String adStyle;
    public String adId;
    public String slotId;
    public int position;
    public int showType;
    public String adStyleExt;
    public int sequence;
    public String title;
    public String description;
    public int mode = 1;

    public String coverUrl;
    public String iconUrl;
    public int width;
    public int height;

    public String deeplink;
    public String downloadUrl;
    public String packageName;

    public String impressionUrl;
    public String clickUrl;
    public String landingUrl;
    public int skipSeconds;
    public boolean skippable;
    /** 展示时长（毫秒），服务器字段 ptime */
    public int displayTime;
    /** 服务器字段 click 为 1 时可点击 */
    public boolean clickable;


    public String creativeId;
    public String advertiser;
    public double price;
    public int order = -1;
    public int rank;

    public boolean cacheable;
    public int duration;
    public int weight;
    public int priority;

    public String message;
    public int errorCode;

    public long taskId;
    public String aeId;
    public String aeIdRaw;

    public int clickCount;
    public int showCount;
    public long startTime = 0;
    public long endTime = 0;
    public int[] sizes;

    public long expireTime;

    public int status;

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone makes a shallow copy, so the clone shares groups, sizes and other
        // references with the original.
        return super.clone();
    }

    public AdInfo2(AdType adType, long taskId) {
        this.adType = adType;
        this.taskId = taskId;
    }

    public AdInfo2(AdType adType, long taskId, boolean main, String aeId) {
        this(adType, taskId);
        this.main = main;
        this.aeId = aeId;
        // aeIdRaw starts equal to aeId and keeps the passed value even if aeId is reassigned
        // later.
        this.aeIdRaw = aeId;
    }

    public AdInfo2(AdType adType, long taskId, boolean main, String aeId, String message) {
        this(adType, taskId, main, aeId, -1, message);
    }

    public AdInfo2(AdType adType, long taskId, boolean main, String aeId, int errorCode, String message){
        this(adType, taskId, main, aeId);
        // A value of -1 means no code was given, and errorCode keeps its default of 0. Passing 3
        // sets it to 3.
        if (errorCode != -1) this.errorCode = errorCode;
        this.message = message;
    }

    public boolean isFeed(){
        // Calling equals on the constant makes a null adStyle return false instead of throwing.
        return "2".equals(adStyle);
    }

    public boolean isXp() {
        return "3".equals(adStyle);
    }
}
