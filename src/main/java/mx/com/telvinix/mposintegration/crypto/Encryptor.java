package mx.com.telvinix.mposintegration.crypto;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Field encryption of the gateway protocol. The key is one of the library's string resources
 * (cp, a, s, w, l), turned into an AES-256 key by SHA-256. A ciphertext is the random 16-byte IV
 * followed by the AES/CBC/PKCS5 body, written as upper-case hex: no lower-case vowels, so
 * MposHelper.extractXmlValue (which rewrites "aaa" to "á" and so on) never alters it, and no
 * '+', '=' or '&' to upset the form-encoded body.
 */
public class Encryptor {

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    /** Null stays null. */
    public String encrypt(String text, String key) {
        if (text == null) {
            return null;
        }
        try {
            byte[] iv = new byte[16];
            RANDOM.nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKey(key), new IvParameterSpec(iv));
            byte[] body = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder out = new StringBuilder((iv.length + body.length) * 2);
            appendHex(out, iv);
            appendHex(out, body);
            return out.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Null, or text that is not a ciphertext made with this key, gives null. */
    public String decrypt(String text, String key) {
        if (text == null || text.length() < 64 || text.length() % 2 != 0) {
            return null;
        }
        try {
            byte[] data = new byte[text.length() / 2];
            for (int i = 0; i < data.length; i++) {
                data[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
            }
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, secretKey(key), new IvParameterSpec(data, 0, 16));
            return new String(cipher.doFinal(data, 16, data.length - 16), StandardCharsets.UTF_8);
        } catch (NumberFormatException | GeneralSecurityException e) {
            return null;
        }
    }

    /**
     * Reads a field the gateway sent encrypted, such as the vouchers of a transaction reply. A
     * reply without the field gives "" from extractXmlValue, and that stays "".
     */
    public String process(String text, String key) {
        if (text == null || text.isEmpty()) {
            return text;
        }
        return decrypt(text, key);
    }

    private static SecretKeySpec secretKey(String key) throws GeneralSecurityException {
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(hash, "AES");
    }

    private static void appendHex(StringBuilder out, byte[] bytes) {
        for (byte b : bytes) {
            out.append(HEX[(b >> 4) & 0xF]).append(HEX[b & 0xF]);
        }
    }
}
