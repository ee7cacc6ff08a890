/*
 * Classifies the device as low-memory from its total RAM. The result is cached in the static
 * ramLevel, so ActivityManager is queried only on the first call in a process. A lazily created
 * singleton is also exposed through double-checked locking over a holder class.
 */
package app.device;

import android.app.ActivityManager;
import android.content.Context;

import com.synolor.reader.ReaderApp;

import common.log.Logger;

public class MemoryUtil {

    public ActivityManager activityManager;
    /**
     * -1 means not yet checked, 0 means low memory, and 1 means not low.
     */
    public static int ramLevel = -1;

    public MemoryUtil() {
        activityManager = (ActivityManager) ReaderApp.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
    }

    /**
     * The volatile instance field and the second null check inside the lock make concurrent first
     * calls return the same holder instance.
     */
    public static MemoryUtil getInstance() {
        if (instance == null) {
            synchronized (EventBus.class) {
                if (instance == null) {
                    instance = InstanceHolder.getInstance();
                }
            }
        }
        return instance;
    }

    /**
     * 判断是否为低内存手机
     */
    public static boolean isLowMemory(){
        if(ramLevel != -1){
            return ramLevel == 0;
        }
        ActivityManager activityManager = (ActivityManager) ReaderApp.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memInfo);
        // Bytes are divided by 1024 twice and then by 1000. For example, 4,294,967,296 bytes
        // becomes 4096 and then 4.096, which is above 4.0, so that device counts as not low.
        float totalMemGB = (memInfo.totalMem / 1024.0f / 1024.0f / 1000.0f);
        Logger.error("RAM=" + totalMemGB + "G");
        if (totalMemGB <= 4.0f) {
            ramLevel = 0;
            return true;
        } else {
            ramLevel = 1;
            return false;
        }
    }

    public static class InstanceHolder {
        public static final MemoryUtil INSTANCE = new MemoryUtil();

        public static MemoryUtil getInstance() {
            return INSTANCE;
        }
    }

    public static volatile MemoryUtil instance;
}
