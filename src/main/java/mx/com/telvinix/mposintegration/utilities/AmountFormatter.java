package mx.com.telvinix.mposintegration.utilities;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;

import mx.com.telvinix.mposintegration.enums.ReadingType;

/**
 * Amount, currency and card-data formatting shared by the controller, the readers and the
 * response parsers. Amounts always come out with two decimals and a dot, whatever the locale.
 */
public class AmountFormatter {

    /**
     * A numeric text from the gateway or from a computed double, with two decimals rounded half
     * up: "100.0" gives "100.00" and "12.345" gives "12.35". Text that is not a number is
     * returned as it came.
     */
    public String format(String amount) {
        try {
            return new BigDecimal(amount.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
        } catch (RuntimeException e) {
            return amount;
        }
    }

    /**
     * An amount typed by the user, which may use a comma as decimal separator: "100" gives
     * "100.00" and "12,5" gives "12.50".
     */
    public String formatAmount(String amount) {
        return format(amount.replace(",", "."));
    }

    /**
     * ISO 4217 numeric code the readers expect for a currency code: "MXN" gives "484". Codes the
     * SDK does not handle fall back to MXN, as elsewhere in the SDK.
     */
    public String formatCurrencyCode(String currency) {
        if ("USD".equals(currency)) {
            return "840";
        } else if ("EUR".equals(currency)) {
            return "978";
        } else if ("GBP".equals(currency)) {
            return "826";
        } else if ("CAD".equals(currency)) {
            return "124";
        } else if ("JPY".equals(currency)) {
            return "392";
        } else if ("AUD".equals(currency)) {
            return "036";
        }
        return "484";
    }

    /** Hex bytes as text: "4A55414E" gives "JUAN". An odd trailing digit is ignored. */
    public String hexToAscii(String hex) {
        return new String(TlvUtils.hexToBytes(hex), StandardCharsets.ISO_8859_1);
    }

    /** The hex-coded cardholder name of tag 5F20 as text, without the padding spaces. */
    public String formatCardHolderName(String hex) {
        return hexToAscii(hex).trim();
    }

    /** Card brand sent in the type element: "AMEX" for a PAN starting with 3, else "V/MC". */
    public String getCardType(String maskedPan) {
        return maskedPan.startsWith("3") ? "AMEX" : "V/MC";
    }

    /**
     * POS entry mode: the same pemn digits as the terminal block (05 chip, 90 swipe, 07
     * contactless chip, 91 contactless swipe) followed by 1, the PIN-capable terminal flag.
     */
    public String getPostEntryMode(ReadingType readingType) {
        if (readingType == ReadingType.SWIPE) {
            return "901";
        } else if (readingType == ReadingType.CONTACTLESS_CHIP) {
            return "071";
        } else if (readingType == ReadingType.CONTACTLESS_SWIPE) {
            return "911";
        }
        return "051";
    }
}
