/*
 * Read-only pair made of an integer code and a message string.
 */
package ad.listener;

public interface AdInfo2 {
    int getCode();

    String getMessage();
}
