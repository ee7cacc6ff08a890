/*
 * Formats a timestamp to minute precision, with a new SimpleDateFormat per call so no instance is
 * shared between threads.
 */
package app.device;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化
 */
public class TimeUtil {

    /**
     * 毫秒时间戳 → "yyyy-MM-dd HH:mm"（本地时区）
     */
    public static String formatTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(millis));
    }
}
