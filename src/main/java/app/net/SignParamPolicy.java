/*
 * Signs a request's params in place: apply reads them, builds the canonical string and writes the
 * digest back as sign. It must run after every other param is set, because params added later are
 * not part of the digest.
 */
package app.net;

import com.synolor.okvolley.client.HttpParams;
import com.synolor.okvolley.client.RequestConfig;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * Adds "sign": the lower-case MD5 of the params sorted by key as "k1=v1&k2=v2" (empty values and
 * any earlier sign left out), followed by "#" and the raw JSON body when there is one.
 */
public class SignParamPolicy implements RequestConfig.ParamPolicy {
    public static final String KEY_SIGN = "sign";

    @Override
    public void apply(HttpParams params) {
        // The sorted copy orders keys in String order, so the order in which params were added
        // does not change the digest.
        Map<String, String> sorted = new TreeMap<>(params.getParams());
        // An earlier sign is left out, so running apply twice yields the same value.
        sorted.remove(KEY_SIGN);
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : sorted.entrySet()) {
            // Example: a=1, b="", c=x gives "a=1&c=x".
            if (entry.getValue().isEmpty()) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        if (params.getJsonParams() != null && !params.getJsonParams().isEmpty()) {
            sb.append('#').append(params.getJsonParams());
        }
        params.put(KEY_SIGN, md5(sb.toString()));
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking keeps the high nibble non-negative, so byte -1 gives "ff"; forDigit
                // yields lower-case hex.
                hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
