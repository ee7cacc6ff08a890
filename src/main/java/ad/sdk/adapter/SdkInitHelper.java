package ad.sdk.adapter;

import android.content.Context;
import android.util.Log;

import ad.gdt.adapter.AdSdkHelper;

import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicBoolean;

public class SdkInitHelper {

    /**
     * compareAndSet lets only the first caller on any thread run AdSdkHelper.init. The flag is
     * set before init runs, so a failed init is never retried.
     */
    public static AtomicBoolean initialized = new AtomicBoolean();

    public static void init(Context context, String appKey, String appName) {
        if (initialized.compareAndSet(false, true)) {
            AdSdkHelper.init(context, appKey, appName);
        }
    }

    public static void setPrivacyAgreed(boolean agree) {
        try {
            // The class is looked up by name, so a missing SDK class is caught and logged instead
            // of failing at load time. Failures are only logged and never rethrown.
            Class sdkClass = Class.forName("com.qq.e.comm.managers.setting.GlobalSetting");
            Method method = sdkClass.getDeclaredMethod("setAgreePrivacyStrategy", boolean.class);
            method.invoke(sdkClass, agree);
            Log.e("xxx","set  " + agree);
        } catch (Exception e) {
            Log.e("xxx","e " + e.getMessage());
        }
    }
}
