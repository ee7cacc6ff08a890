/*
 * Builds File objects for images in the app's cache directory. The camera and logo images use
 * fixed names; any other image gets a timestamped name. No file or image directory is created
 * here. IMAGE_DIR separately points at a DC folder under the external storage root.
 */
package app.device;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 存储空间图片访问
 */
public class ImageFiles {

    /**
     * 拍照图片文件
     */
    public static File getCameraFile(Context context) {
        return buildImageFile(context, "camera.jpg");
    }

    /**
     * Logo
     */
    public static File getLogoFile(Context context) {
        return buildImageFile(context, "logo.jpg");
    }

    /**
     * 以时间命名的新图片文件
     */
    public static File getNewImageFile(Context context) {
        return buildImageFile(context, null);
    }

    /**
     * 图片保存路径
     */
    public static File buildImageFile(Context context, String fileName) {
        File imageDir = new File(getImageDir(context));
        // A null or empty name falls back to "image_" plus a yyyyMMdd_HHmmss timestamp plus
        // ".jpg". Two calls within the same second produce the same name.
        if (TextUtils.isEmpty(fileName)) {
            fileName = generateJpgName();
        }
        return new File(imageDir, fileName);
    }

    /**
     * 指定默认jpg文件名称
     */
    public static String generateJpgName() {
        return generateImageName(".jpg");
    }

    /**
     * 指定文件名称
     */
    public static String generateImageName(String appendFix) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);
        return "image_" + dateFormat.format(new Date()) + appendFix;
    }

    /**
     * 图片缓存地址
     */
    public static String getImageDir(Context context) {
        File cacheDir;
        // The external cache is used only when storage is mounted and getExternalCacheDir returns
        // a directory with a parent; otherwise the internal cache is used. Only a missing parent
        // is created.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheDir = context.getExternalCacheDir();
            if (cacheDir == null || cacheDir.getParentFile() == null) {
                cacheDir = context.getCacheDir();
            } else if (!cacheDir.getParentFile().exists()) {
                cacheDir.getParentFile().mkdirs();
            }
        } else {
            cacheDir = context.getCacheDir();
        }
        return cacheDir.getAbsolutePath();
    }

    /**
     * 外部存储根目录下的 DC 目录
     */
    public static final String IMAGE_DIR = Environment.getExternalStorageDirectory().getPath() + "/DC";

    public static String getImageDirPath() {
        return IMAGE_DIR;
    }

    public static String getImagePath(String fileName) {
        return IMAGE_DIR + File.separator + fileName;
    }
}
