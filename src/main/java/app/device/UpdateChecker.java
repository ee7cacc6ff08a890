/*
 * Decides whether a server-reported version is newer than the installed one and, if so, shows
 * UpdateDialog on a held activity. The instance and the activity live in static fields shared
 * across the process. UpdateDialog.isShowing stops a second dialog from opening and is also
 * checked by Navigator to hold back navigation. detach must be called when the activity goes away,
 * so the static field stops referring to it.
 */
package app.device;

import android.content.Context;
import android.os.Bundle;

import com.blankj.utilcode.util.LogUtils;
import com.synolor.reader.activity.BaseActivity;
import com.synolor.reader.data.model.AppUpdateMd;

import app.prefs.ReaderPrefs;
import app.update.dialog.UpdateDialog;

public class UpdateChecker {
    public static UpdateChecker instance;

    public static BaseActivity activity;


    /**
     * The activity is replaced only when the field is null, so a different activity passed later
     * is ignored until detach clears the field.
     */
    public static UpdateChecker getInstance(BaseActivity a) {
        if (instance == null) {
            instance = new UpdateChecker();
        }
        if (activity == null){
            activity = a;
        }
        return instance;
    }

    public static BaseActivity getActivity() {
        return activity;
    }

    /**
     * The held activity, or the application context after detach.
     */
    public static Context getContext() {
        // With no activity held, falls back to DeviceHelper's context.
        return activity != null ? activity : DeviceHelper.getContext();
    }

    /**
     * Compares dot-separated numeric parts from left to right. "1.2.10" against "1.2.9" is newer
     * at the third part, and equal versions give false. Versions with different part counts, such
     * as "1.3" against "1.2.9", give false. A null or non-numeric part throws inside the try, is
     * logged, and gives false.
     */
    private boolean isNewerVersion(String newVersion) {
        try {
            String[] versionArray = newVersion.split("\\.");
            String[] curVersionArray = ReaderPrefs.getVersionName().split("\\.");
            if (versionArray.length != curVersionArray.length)
                return false;
            for (int i = 0; i < versionArray.length; i++) {
                int n = Integer.parseInt(versionArray[i]);
                int m = Integer.parseInt(curVersionArray[i]);
                if (n > m) {
                    return true;
                }
                if (n < m) {
                    return false;
                }
            }
        } catch (Exception ex) {
            LogUtils.e("check version error:" + ex.getMessage());
        }
        return false;
    }

    public void checkUpdate(AppUpdateMd res) {
        if (res != null && isNewerVersion(res.getVersion()) && !UpdateDialog.isShowing) {
            // The flag is set before the dialog is created, so repeated checks during the same
            // update do not stack dialogs.
            UpdateDialog.isShowing = true;
            Bundle bundle = new Bundle();
            bundle.putSerializable("app_update", res);
            if (activity != null)
                UpdateDialog.newInstance(bundle).show(activity.getSupportFragmentManager(), "dialog");
        }
    }

    /**
     * Clears the static activity reference; later getContext calls fall back to the other context,
     * and checkUpdate shows nothing until an activity is held again.
     */
    public void detach(){
        activity = null;
    }
}
