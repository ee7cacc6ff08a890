/*
 * Holds an ad error code, a message and an optional cause as an AdInfo2, and toString prints all
 * three; the two-argument constructor leaves exception null, which toString prints as "null".
 */
package ad.sdk.adapter;

import ad.listener.AdInfo2;

public class AdException implements AdInfo2 {
    public int code;
    public String message;
    public Exception exception;

    public AdException(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return String.format("Error{code= %s,message= %s,exception= %s}",
                code, message, exception);
    }

    public AdException(int code, String message, Exception exception) {
        this.code = code;
        this.message = message;
        this.exception = exception;
    }
}
