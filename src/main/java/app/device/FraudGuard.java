/*
 * Sets up the SmAntiFraud SDK in the app's main process and reports the server-side device id it
 * returns to the activation endpoint once. init builds the options and registers this object as
 * the id callback before creating the SDK, so onSuccess can receive the id. A user-preference flag
 * limits the upload to the first report, and onError ignores the error code.
 */
package app.device;

import android.app.ActivityManager;
import android.content.Context;

import com.ishumei.smantifraud.SmAntiFraud;
import com.synolor.okvolley.OkVolley;
import com.synolor.okvolley.client.HttpParams;
import com.synolor.reader.ReaderApp;
import com.synolor.reader.data.BaseData;

import app.net.ApiCallback;
import app.net.ApiUrls;
import app.net.PublicParams;
import app.prefs.UserPrefs;

/**
 * 设备反欺诈（获取数美设备id）
 */
public class FraudGuard implements SmAntiFraud.IServerSmidCallback {

    private static final String PUBLIC_KEY = "YOUR_SHUMEI_PUBLIC_KEY";

    public final String           appId       = "YOUR_SHUMEI_APP_ID";
    public final String           organization = "YOUR_SHUMEI_ORGANIZATION"; // 组织
    public final String           publicKey   = PUBLIC_KEY;
    public final String           ainfoKey    = "YOUR_SHUMEI_AINFO_KEY";

    public static volatile FraudGuard instance = null;

    /**
     * 获取进程号对应的进程名
     */
    private String getProcessName(Context context) {
        // Matches the current pid against the running app processes and returns null when no entry
        // matches, which makes init skip setup.
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

    public static FraudGuard getInstance() {
        if (null == instance) {
            synchronized (FraudGuard.class) {
                if (null == instance) {
                    instance = new FraudGuard();
                }
            }
        }
        return instance;
    }

    /**
     * 仅在主进程中初始化
     */
    public void init() {
        // The main process is named after the package, so the app's other processes skip SDK
        // setup.
        if (ReaderApp.getInstance().getPackageName().equals(getProcessName(ReaderApp.getInstance()))) {
            SmAntiFraud.SmOption option = new SmAntiFraud.SmOption();
            option.setOrganization(organization);
            option.setAppId(appId);
            option.setPublicKey(publicKey);
            option.setAinfoKey(ainfoKey);

            // Registered before create so that an id produced during setup reaches onSuccess.
            SmAntiFraud.registerServerIdCallback(this);

            SmAntiFraud.create(ReaderApp.getInstance(), option);
        }
    }

    @Override
    public void onSuccess(String smDeviceId) {
        if (UserPrefs.isFirstUploadDeviceId()) {
            HttpParams params = PublicParams.createParams();
            params.put("sm_device_id", smDeviceId);
            // The flag is cleared before the request is sent, whatever the response, so later
            // callbacks do not send it again.
            UserPrefs.clearFirstUploadDeviceId();
            OkVolley.Builder.buildWithDataType(BaseData.class)
                    .url(ApiUrls.ACTIVATION_URL)
                    .params(params)
                    .callback(new ApiCallback<BaseData>() {
                        @Override
                        public void handleBusinessCode(BaseData response) {
                            // The response gets only ApiCallback's default business-code handling.
                            super.handleBusinessCode(response);
                        }
                    }).send();
        }
    }

    @Override
    public void onError(int errorCode) {
    }
}
