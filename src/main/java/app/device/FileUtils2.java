package app.device;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 应用文件目录。Directories are created on request, so callers can write into them at once.
 * Everything lives under the app's external files directory when external storage is mounted,
 * otherwise under internal storage.
 */
public class FileUtils2 {

    private static boolean isExternalMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    private static String ensureDir(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    private static File getRootDir() {
        Context context = DeviceHelper.getContext();
        File dir = isExternalMounted() ? context.getExternalFilesDir(null) : null;
        return dir != null ? dir : context.getFilesDir();
    }

    /**
     * 应用存储根目录
     */
    public static String getStoragePath() {
        return ensureDir(getRootDir());
    }

    /**
     * 应用自身文件目录（如分享图标）
     */
    public static String getAppDirPath() {
        return ensureDir(new File(getRootDir(), "app"));
    }

    /**
     * 章节缓存根目录
     */
    public static String getBaseDir() {
        return ensureDir(new File(getRootDir(), "books"));
    }

    /**
     * 下载目录（安装包）。Without external storage it is under the cache directory, which the
     * file provider's cache-path shares.
     */
    public static String getDownloadDir() {
        Context context = DeviceHelper.getContext();
        File ext = isExternalMounted() ? context.getExternalFilesDir(null) : null;
        File parent = ext != null ? ext : context.getCacheDir();
        return ensureDir(new File(parent, "download"));
    }

    /**
     * 数据缓存目录（磁盘缓存）
     */
    public static String getCacheDirPath() {
        Context context = DeviceHelper.getContext();
        File cache = isExternalMounted() ? context.getExternalCacheDir() : null;
        if (cache == null) {
            cache = context.getCacheDir();
        }
        return ensureDir(new File(cache, "data"));
    }
}
