package common.log;

import android.util.Log;

import java.util.Locale;

/**
 * 应用日志（统一入口）
 * <p>
 * One-argument calls log under {@link #TAG}; the two-argument forms take their own tag first.
 * A null message is written as "null" because android.util.Log rejects null messages.
 */
public final class Logger {

    public static final String TAG = "Reader";

    private Logger() {
    }

    private static String text(String msg) {
        return msg == null ? "null" : msg;
    }

    /**
     * 普通日志（debug 级别）
     */
    public static void log(String msg) {
        Log.d(TAG, text(msg));
    }

    /**
     * 打印日志（verbose 级别）
     */
    public static void print(String msg) {
        Log.v(TAG, text(msg));
    }

    public static void debug(String msg) {
        Log.d(TAG, text(msg));
    }

    public static void info(String msg) {
        Log.i(TAG, text(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, text(msg));
    }

    public static void warn(String msg) {
        Log.w(TAG, text(msg));
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, text(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, text(msg));
    }

    /**
     * Writes the throwable with its stack trace.
     */
    public static void error(Throwable t) {
        Log.e(TAG, String.valueOf(t), t);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, text(msg));
    }

    public static void error(String tag, String msg, Throwable t) {
        Log.e(tag, text(msg), t);
    }

    /**
     * Formats with {@link String#format} in the root locale. A format that does not match its
     * arguments is logged as the raw pattern instead of throwing.
     */
    public static void errorFormat(String tag, String format, Object... args) {
        String msg;
        try {
            msg = String.format(Locale.ROOT, text(format), args);
        } catch (RuntimeException e) {
            msg = text(format);
        }
        Log.e(tag, msg);
    }

    /**
     * Same as {@link #error(String, String)}, in the short android.util.Log style.
     */
    public static void e(String tag, String msg) {
        Log.e(tag, text(msg));
    }

    /**
     * 广告日志开关：false 时 {@link #log(String, String, Object...)} 不输出。
     */
    private static volatile boolean debugEnabled = true;

    public static void setDebug(boolean debug) {
        debugEnabled = debug;
    }

    /**
     * Tagged debug log with {@link #errorFormat} style formatting; skipped while debug is off.
     */
    public static void log(String tag, String format, Object... args) {
        if (!debugEnabled) {
            return;
        }
        Log.d(tag, format(format, args));
    }

    /**
     * Tagged error log with {@link #errorFormat} style formatting.
     */
    public static void e(String tag, String format, Object... args) {
        Log.e(tag, format(format, args));
    }

    /**
     * Writes the throwable with its stack trace under the given tag.
     */
    public static void logError(String tag, Throwable t) {
        Log.e(tag, String.valueOf(t), t);
    }

    private static String format(String format, Object... args) {
        // Without arguments the text is written as it is, so a '%' in a message stays.
        if (args == null || args.length == 0) {
            return text(format);
        }
        try {
            return String.format(Locale.ROOT, text(format), args);
        } catch (RuntimeException e) {
            return text(format);
        }
    }
}
