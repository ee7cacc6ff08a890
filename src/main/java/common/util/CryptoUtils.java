package common.util;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 加解密工具
 */
public class CryptoUtils {

    /**
     * AES/ECB/PKCS5Padding 解密。The key's UTF-8 bytes are the AES key, so it must be 16, 24 or
     * 32 bytes long; the plain text is read as UTF-8.
     *
     * @throws Exception when the key length or the padding is wrong
     */
    public static String decrypt(byte[] data, String key) throws Exception {
        SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES");
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, keySpec);
        return new String(cipher.doFinal(data), StandardCharsets.UTF_8);
    }
}
