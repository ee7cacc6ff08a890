/*
 * Minimal string key-value store with put and get operations.
 */
package ad.listener;

public interface AdStorage {

    void putValue(String key, String value);

    String getValue(String key);
}
