/*
 * Key-value extras attached to an ad. getString turns whatever value is stored into text.
 */
package app.ad.api;

import java.util.Collections;
import java.util.Map;

/**
 * 广告附带的扩展信息（键值对），经 getAdExtras 读取。DEFAULT/EMPTY 不带任何扩展项。
 */
public class AdExtras {

    public static final AdExtras DEFAULT = new AdExtras(Collections.<String, Object>emptyMap());
    public static final AdExtras EMPTY = new AdExtras(Collections.<String, Object>emptyMap());

    private final Map<String, Object> values;

    private AdExtras(Map<String, Object> values) {
        this.values = values;
    }

    /**
     * 取字符串扩展项，缺失时返回 defaultValue。
     */
    public String getString(String key, String defaultValue) {
        // A stored Integer 42 comes back as "42". The default is returned only when the key is
        // missing or maps to null, never for an empty string.
        Object value = values.get(key);
        return value == null ? defaultValue : String.valueOf(value);
    }
}
