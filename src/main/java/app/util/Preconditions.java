/*
 * Inline null check that returns its argument, throwing NullPointerException with no message when
 * the argument is null.
 */
package app.util;

import androidx.annotation.NonNull;

public class Preconditions {

    @NonNull
    public static <T> T checkNotNull(T reference) {
        //noinspection ConstantConditions
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }
}
