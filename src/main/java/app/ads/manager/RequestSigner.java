/*
 * Produces request signatures from a parameter map and a key string. signRequest builds a
 * canonical string from the method, the encoded path "/" and the sorted, percent-encoded query,
 * signs it with HMAC-SHA1 and Base64-encodes the result. generateSign instead MD5-hashes a Base64
 * of the sorted, concatenated parameters plus a value derived from ts. Each synchronized static
 * method shares the class lock, so those signing calls run one at a time.
 */
package app.ads.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.SignatureException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class RequestSigner {
	public synchronized static String signRequest(int httpMethod, Map<String, Object> requestParameters,
												  String awsSecretAcessKey) {
		// Only 8194 and 8195 map to "get"; every other value signs as "post".
		String methodType = httpMethod == 8194 || httpMethod == 8195 ? "get" : "post";
		try{
			String requestStringsign = buildStringToSign(methodType, requestParameters, awsSecretAcessKey);
			byte[] signature = hmacSha1(awsSecretAcessKey, requestStringsign);
			String signatureBase64 = toBase64(signature);

			return signatureBase64;
		}catch(Throwable e){
			e.printStackTrace();
		}
		return "";
	}

    public synchronized static String generateSign(Context context, Map<String, Object> requestParameters,
                                                   String awsSecretAcessKey) {
        if (requestParameters == null) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        Map<String, String> sortParamsMap = new TreeMap<>();

        // Null and empty-string values are dropped and the TreeMap orders keys ascending, so
        // {b:"2", a:"1", c:""} becomes "a1b2" below, with no separators.
        for (String key : requestParameters.keySet()) {
            if (requestParameters.get(key) == null) {
                continue;
            }

            String value = requestParameters.get(key).toString();
            if (TextUtils.isEmpty(value)) {
                continue;
            }

            sortParamsMap.put(key, value);
        }

        Set<Map.Entry<String, String>> entries = sortParamsMap.entrySet();
        for (Map.Entry<String, String> entry : entries) {
            if (entry == null) {
                continue;
            }

            sb.append(entry.getKey()).append(entry.getValue());
        }

        // A non-empty ts value is also part of the concatenated string built above; an empty ts
        // returns "".
        String timeInterval = requestParameters.get("ts").toString();
        if (TextUtils.isEmpty(timeInterval)) {
            return "";
        }
        // Base64.DEFAULT inserts line breaks, which the replaceAll below strips before hashing
        // into a 32-character lowercase hex MD5.
        String changedSbKey = new String(Base64.encode(sb.toString().getBytes(), Base64.DEFAULT));

        String hashSeed = changedSbKey + SignUtil.computeSign(timeInterval, awsSecretAcessKey);

        String sign = FileNameGenerator.md5(hashSeed.replaceAll("\n", ""));

        return sign;
    }

    public static String percentEncode(String value) {
        try {
            // URLEncoder uses form encoding, so its "+" for a space becomes "%20", "*" becomes
            // "%2A" and "~" is restored; "a b*~" gives "a%20b%2A~".
            return URLEncoder.encode(value, "UTF-8").replace("+", "%20").replace("*", "%2A")
                    .replace("%7E", "~");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return value;
    }
	
	
	public synchronized static String buildStringToSign(String method, Map<String, Object> requestParameters,
			String awsSecretAcessKey) {

		String canonicalizedQueryString = join(encodeParams(requestParameters));
		// The query is encoded a second time; {b:"x y", a:"1"} gives "a=1&b=x%20y" and then
		// "get&%2F&a%3D1%26b%3Dx%2520y".
		String sign = method + "&" + percentEncode("/") + "&" + percentEncode(canonicalizedQueryString);
		return sign;
	}

	public static String join(List<String> allParams) {
		String s = "";
		// Sorts the caller's list in place; an empty list yields "".
		Collections.sort(allParams, new AscendingStringComparator());
		for (int i = 0; i < allParams.size(); i++) {
			s += allParams.get(i);
			if (i != allParams.size() - 1) {
				s += "&";
			}
		}

		return s;
	}

	public static String toBase64(byte[] value) throws UnsupportedEncodingException {

		// Null or empty input gives null rather than an empty string.
		if (value == null || value.length == 0) {
			return null;
		}
		byte[] bytes = Base64.encode(value, Base64.NO_WRAP);
		return new String(bytes);
	}

	public static class AscendingStringComparator implements Comparator<String> {

		@Override
		public int compare(String arg0, String arg1) {
			// Plain String.compareTo, so the order is case-sensitive by UTF-16 code unit and
			// uppercase keys sort before lowercase ones.
			return arg0.compareTo(arg1);
		}

	}

	public static List<String> encodeParams(Map<String, Object> parameters) {
		List<String> list = new ArrayList<String>();
		// A null map yields an empty list, leaving the query part of the signed string empty.
		if (parameters != null) {
			Set<String> keys = parameters.keySet();
			for (String key : keys) {
				String val = parameters.get(key).toString();
				
				list.add(percentEncode(key) + "=" + percentEncode(val));
			}
		}
		return list;
	}

	public static byte[] hmacSha1(String accessKeySecret, String stringToSign) {
		String keyStr;
		try {
			// The key string with "&" appended forms the HMAC key; on any failure the error is
			// printed and null is returned.
			keyStr = accessKeySecret + "&";
			SecretKeySpec signKey = new SecretKeySpec(keyStr.getBytes(), "HmacSHA1");
			Mac mac = Mac.getInstance("HmacSHA1");
			mac.init(signKey);
			byte[] rawHmac = mac.doFinal(stringToSign.getBytes());
			return rawHmac;
		} catch (Exception e) {
			try {
				throw new SignatureException("Failed to generate HMAC : " + e.getMessage());
			} catch (SignatureException e2) {
				e2.printStackTrace();
			}
		}
		return null;
	}

}
