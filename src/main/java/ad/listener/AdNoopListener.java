/*
 * Marker listener with no methods, whose EMPTY field is a shared anonymous instance.
 */
package ad.listener;

public interface AdNoopListener {
    AdNoopListener EMPTY = new AdNoopListener() {
    };
}
