package irc.cn.com.irchospital.common.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Request encoding: AES/ECB/PKCS5Padding with the 16-character key of the system property
 * "irc.aes.key", shared with the server; output is Base64 without line breaks.
 */
public class AES {

    public static String encode(String text) {
        String key = System.getProperty("irc.aes.key");
        if (key == null || key.isEmpty()) {
            throw new IllegalStateException("irc.aes.key is not set");
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            byte[] out = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
