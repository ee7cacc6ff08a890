package com.synolor.reader.data.model;

import java.util.ArrayList;

/**
 * 广告配置：聚合SDK的应用凭证和各广告位配置
 */
public class AdInfoMd {
    public String id;       // 应用ID
    public String key;      // 应用Key
    public String secret;   // 应用Secret
    /**
     * Null when the server sent no positions.
     */
    public ArrayList<AdPosMd> ads;

    public String getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public String getSecret() {
        return secret;
    }

    public ArrayList<AdPosMd> getAds() {
        return ads;
    }
}
