/*
 * Single-method contract to recycle an object that reports a boolean result.
 */
package ad.listener;

public interface Recyclable {
    boolean recycle();
}
