package app.device;

import com.umeng.analytics.MobclickAgent;

import app.prefs.ReaderPrefs;

/**
 * 主进程启动时的初始化（ReaderApp.onCreate）
 */
public class AppInitializer {

    /**
     * Runs after ReaderApp has set up its own libraries. Pages are reported by the fragments
     * (BaseFragment calls onPageStart / onPageEnd), so UMeng's automatic activity tracking is
     * turned off.
     */
    public static void initLibraries() {
        MobclickAgent.openActivityDurationTrack(false);
    }

    /**
     * With consent already stored, the splash page shows no privacy popup, so the consent-gated
     * setup runs here instead.
     */
    public static void initMainProcess() {
        if (ReaderPrefs.isPrivacyAgreed()) {
            AppInitHelper.init();
            AppInitHelper.setup();
        }
    }
}
