package mx.com.telvinix.mposintegration.crypto;

/**
 * Reversible text cipher used for the ticket text (key si) and for the login data inside "datas"
 * (key l). Each printable ASCII character p (32 to 126) at position i becomes (k - p) mod 95,
 * with k taken from the key at position i modulo its length; any other character passes
 * unchanged. Applying cipher twice with the same key gives the text back, so the same call both
 * enciphers and deciphers.
 */
public class StringCipher {

    private static final int FIRST = 32;
    private static final int RANGE = 95;

    /** Null stays null. */
    public String cipher(String text, String key) {
        if (text == null) {
            return null;
        }
        StringBuilder out = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c >= FIRST && c < FIRST + RANGE) {
                int k = key.charAt(i % key.length()) % RANGE;
                c = (char) (FIRST + Math.floorMod(k - (c - FIRST), RANGE));
            }
            out.append(c);
        }
        return out.toString();
    }
}
