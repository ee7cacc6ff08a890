/*
 * Keeps per-position ad settings parsed from the boot data: an open flag, the list of ad id
 * entries and the rules. The three maps are filled lazily; each getter calls loadConfig when its
 * map is null, and loadConfig reads the cached or stored boot data. applyConfig also copies the
 * SDK app id, key and secret into AdConstants.AdSdkCredentials, so it must run before
 * AdSdkInitializer.init for init to use those values.
 */
package app.ad;

import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.synolor.reader.data.BootData;
import com.synolor.reader.data.model.AdIdMd;
import com.synolor.reader.data.model.AdInfoMd;
import com.synolor.reader.data.model.AdPosMd;
import com.synolor.reader.data.model.AdPosRulesMd;

import app.prefs.ReaderPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** 广告配置管理单例，负责根据启动配置解析广告位参数 */
public class AdConfigManager {

    /**
     * Volatile so that the double-checked creation in getInstance publishes a fully built
     * instance.
     */
    public static volatile AdConfigManager instance;

    /**
     * Set by applyConfig or setBootData; setBootData alone leaves the maps as they are.
     */
    public BootData bootData;

    public Map<String, Boolean> openFlags;
    /**
     * Lists are stored as the boot data returns them, so callers that change an entry change this
     * cache too.
     */
    public Map<String, ArrayList<AdIdMd>> adIds;
    public Map<String, AdPosRulesMd> rules;

    public static AdConfigManager getInstance() {
        if (instance == null) {
            synchronized (AdConfigManager.class) {
                if (instance == null) {
                    instance = new AdConfigManager();
                }
            }
        }
        return instance;
    }

    private void putAdIds(String pos, ArrayList<AdIdMd> ids) {
        if (adIds == null) {
            adIds = new HashMap<>(50);
        }
        adIds.put(pos, ids);
    }

    private void putOpenFlag(String pos, boolean open) {
        if (openFlags == null) {
            openFlags = new HashMap<>(50);
        }
        openFlags.put(pos, open);
    }

    private void putRules(String pos, AdPosRulesMd ads) {
        if (rules == null) {
            rules = new HashMap<>(50);
        }
        rules.put(pos, ads);
    }

    /**
     * 获取广告位对应的广告配置列表
     */
    public ArrayList<AdIdMd> getAdIds(String pos) {
        if (adIds == null) {
            loadConfig();
        }
        // Still null when no usable boot data exists; callers then get null, the same as for an
        // unknown position.
        if (adIds == null) {
            return null;
        }
        return adIds.get(pos);
    }

    public AdPosRulesMd getRules(String pos) {
        if (rules == null) {
            loadConfig();
        }
        if (rules == null) {
            return null;
        }
        return rules.get(pos);
    }

    public void loadConfig() {
        applyConfig(null);
    }

    /**
     * 解析服务端返回的广告配置并写入缓存
     */
    public void applyConfig(BootData boot) {
        try {
            if (boot != null) {
                // A passed boot replaces the stored one; with null, the cached value is used, or
                // else the one from ReaderPrefs.
                bootData = boot;
            }
            if (bootData == null) {
                bootData = ReaderPrefs.getBoot();
            }
            if (bootData == null) {
                return;
            }
            if (bootData.data == null) {
                return;
            }
            AdInfoMd adInfo = bootData.data.adInfo;
            if (adInfo == null || adInfo.getAds() == null || adInfo.getAds().isEmpty()) {
                return;
            }
            // Reached only when the ad list is non-empty.
            AdConstants.AdSdkCredentials.appId = adInfo.getId();
            AdConstants.AdSdkCredentials.appKey = adInfo.getKey();
            AdConstants.AdSdkCredentials.appSecret = adInfo.getSecret();
            ArrayList<AdPosMd> ads = adInfo.getAds();
            if (ads == null || ads.isEmpty()) {
                return;
            }
            for (int i = 0; i < ads.size(); i++) {
                AdPosMd adPos = ads.get(i);
                if (adPos == null) {
                    continue;
                }
                String pos = adPos.getPosition();
                // Entries with an empty position are skipped, and a repeated position keeps its
                // last entry. The maps are never cleared, so positions missing from new data keep
                // their old values.
                if (!TextUtils.isEmpty(pos)) {
                    putOpenFlag(pos, adPos.isOpen());
                    putAdIds(pos, adPos.getAdids());
                    putRules(pos, adPos.getRules());
                }
            }
        } catch (Exception e) {
            // Any exception is logged and swallowed, so the maps may be left partly filled.
            LogUtils.e("AD==== handleAdConfig Exception===:" + e.getMessage());
        }
    }

    /**
     * 判断指定广告位是否开启
     */
    public boolean isAdOpen(String pos) {
        if (openFlags == null) {
            loadConfig();
        }
        if (openFlags == null) {
            LogUtils.i("AD==== isAdOpen === pos=" + pos + "==== result= false");
            return false;
        }
        Boolean open = openFlags.get(pos);
        LogUtils.i("AD==== isAdOpen === pos=" + pos + "==== result=" + open);
        // An unknown position gives null, which counts as closed.
        return open != null && open;
    }

    public void setBootData(BootData boot) {
        bootData = boot;
    }

}
