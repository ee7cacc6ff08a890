package app.device;

import android.content.Context;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 文本处理：阅读正文排版、搜索关键字高亮、时间格式
 */
public class SearchTextUtils {

    /**
     * Paint used only to compare text widths; its text size is the platform default.
     */
    private static final Paint MEASURE_PAINT = new Paint();

    /**
     * 毫秒时间戳按 pattern 格式化（本地时区）
     */
    public static String formatTime(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * 按阅读设置转换文本（ReaderSettings.getConvertType()）。Type 0, the default, keeps
     * the text as it is; no simplified/traditional dictionary is bundled, so every type currently
     * returns the text unchanged. null becomes "".
     */
    public static String convertText(String text, Context context) {
        if (text == null) {
            return "";
        }
        return text;
    }

    /**
     * 章节标题：去掉首尾空白后按阅读设置转换
     */
    public static String normalizeText(String text, Context context) {
        return convertText(text == null ? null : text.trim(), context);
    }

    /**
     * 半角转全角：the ASCII space becomes U+3000 and the other printable ASCII characters
     * (0x21-0x7E) their full-width forms, so lines of mixed text keep an even grid. Line breaks
     * and other characters are kept.
     */
    public static String formatText(String text) {
        if (text == null) {
            return "";
        }
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] == ' ') {
                chars[i] = '\u3000';
            } else if (chars[i] > 32 && chars[i] < 127) {
                chars[i] = (char) (chars[i] + 65248);
            }
        }
        return new String(chars);
    }

    /**
     * 搜索关键字：去掉首尾空白，null 为 ""
     */
    public static String normalize(String keyword) {
        return keyword == null ? "" : keyword.trim();
    }

    /**
     * Colours every occurrence of every non-empty keyword in text. Matching ignores case;
     * overlapping matches are all coloured.
     */
    public static SpannableString highlight(int color, String text, String[] keywords) {
        SpannableString ss = new SpannableString(text == null ? "" : text);
        if (TextUtils.isEmpty(text) || keywords == null) {
            return ss;
        }
        for (String keyword : keywords) {
            if (TextUtils.isEmpty(keyword)) {
                continue;
            }
            int len = keyword.length();
            for (int i = 0; i + len <= text.length(); i++) {
                if (text.regionMatches(true, i, keyword, 0, len)) {
                    ss.setSpan(new ForegroundColorSpan(color), i, i + len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return ss;
    }

    /**
     * 文本绘制宽度（像素，默认字号）；null 或空串为 0
     */
    public static int textWidth(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        synchronized (MEASURE_PAINT) {
            return (int) Math.ceil(MEASURE_PAINT.measureText(text));
        }
    }
}
