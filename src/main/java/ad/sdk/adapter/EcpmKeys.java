/*
 * Holds the shared "ecpm" key in a static field that can be reassigned.
 */
package ad.sdk.adapter;

public class EcpmKeys {
    public static String ecpmKey = "ecpm";
}
