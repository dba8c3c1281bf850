package mx.com.telvinix.mposintegration.crypto;

import android.content.Context;

import mx.com.telvinix.mposintegration.R;

/**
 * Envelope encryption: the datas content of every gateway request and the login configuration
 * stored in the preferences. Same scheme as Encryptor, keyed with the string resource a.
 */
public final class AES {

    private AES() {
    }

    public static String encrypt_AES(String text, Context context) {
        return new Encryptor().encrypt(text, context.getString(R.string.a));
    }

    /**
     * Null (nothing stored) gives null, and so does text that does not decrypt with this key,
     * which the callers treat as no stored configuration.
     */
    public static String decrypt_AES3(String text, Context context) {
        if (text == null) {
            return null;
        }
        return new Encryptor().decrypt(text, context.getString(R.string.a));
    }
}
