/*
 * Plain model of one ad slot entry: an ad id, its provider, its position and a temple value.
 * Equality and hashing use the id and position only.
 */
package com.synolor.reader.data.model;

import android.text.TextUtils;

import java.util.Objects;

public class AdIdMd {
    public String adId;

    public String provider; // 广告提供方
    public String adPosition;

    public int temple;

    public String getAdId() {
        return adId;
    }

    public String getAdPosition() {
        return adPosition;
    }

    /**
     * Maps the provider string to a number: exactly "jh" gives 1, while null or any other provider
     * gives 0, since TextUtils.equals accepts null.
     */
    public int getAdvertiser() {
        if (TextUtils.equals(provider, "jh")) {
            return 1;
        }
        return 0;
    }

    public String getProvider() {
        return provider;
    }

    public int getTemple() {
        return temple;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdPosition(String adPosition) {
        this.adPosition = adPosition;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public void setTemple(int temple) {
        this.temple = temple;
    }

    /**
     * Two entries with the same adId and adPosition are equal even when provider or temple differ,
     * so a set or map key merges them; hashCode uses the same two fields to stay consistent.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || AdIdMd.class != o.getClass()) {
            return false;
        }
        AdIdMd adIdMd = (AdIdMd) o;
        return Objects.equals(adId, adIdMd.adId) &&
                Objects.equals(adPosition, adIdMd.adPosition);
    }

    @Override
    public int hashCode() {
        return Objects.hash(adId, adPosition);
    }
}
