/*
 * A fixed set of two browser package names, built once when the class loads.
 */
package f.l.b.a.constant;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class BrowserPackages {

    public static final String BROWSER_ANDROID = "com.android.browser";

    public static final String BROWSER_HUAWEI = "com.huawei.browser";

    /**
     * BROWSER_PACKAGES is a read-only view of this set rather than a copy, so anything added here
     * also shows up there.
     */
    public static final Set<String> BROWSER_PACKAGES_MUTABLE = new HashSet<>();

    public static final Set<String> BROWSER_PACKAGES;

    static {
        // This static block runs after the field initializer above in text order, so the HashSet
        // already exists when these adds run.
        BROWSER_PACKAGES_MUTABLE.add(BROWSER_ANDROID);
        BROWSER_PACKAGES_MUTABLE.add(BROWSER_HUAWEI);
        BROWSER_PACKAGES = Collections.unmodifiableSet(BROWSER_PACKAGES_MUTABLE);
    }
}
