// Stand-in for an internal class of the Huawei Ads SDK that the app names as app.ads.view: whether a class
// is on the class path.
package app.ads.view;

public final class ClassUtils {
    private ClassUtils() {
    }

    public static boolean isClassAvailable(String name) {
        try {
            Class.forName(name);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }
}
