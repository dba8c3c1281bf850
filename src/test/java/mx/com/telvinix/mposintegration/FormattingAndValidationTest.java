/*
 * Plain JUnit tests, with no Android runner, of the payment library's AmountFormatter,
 * InputsValidator and MposHelper currency mapping, and of MPosErrorMessage descriptions. Each
 * validator returns null when its input passes and otherwise returns the MPosErrorMessage for the
 * field it refuses. The retail helper fixes every argument of validateRetail except amount,
 * reference, currency and company.
 */
package mx.com.telvinix.mposintegration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Locale;

import org.junit.After;
import org.junit.Test;

import mx.com.telvinix.mposintegration.enums.MPosCurrency;
import mx.com.telvinix.mposintegration.enums.MPosErrorMessage;
import mx.com.telvinix.mposintegration.utilities.AmountFormatter;
import mx.com.telvinix.mposintegration.utilities.InputsValidator;
import mx.com.telvinix.mposintegration.utilities.MposHelper;

/** Amount and currency formatting, the validators' refusals and the error ids the app compares. */
public class FormattingAndValidationTest {

    private final AmountFormatter formatter = new AmountFormatter();
    private final InputsValidator validator = new InputsValidator();
    /**
     * The default locale is captured so restoreLocale can put it back, because the amount test
     * changes it for the whole JVM.
     */
    private final Locale defaultLocale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(defaultLocale);
    }

    @Test
    public void amountsGetTwoDecimalsAndADotInAnyLocale() {
        // The German locale uses a comma as its decimal separator, so these checks prove the
        // output keeps a dot: "12,5" is read as 12.5 and becomes "12.50", and "0.125" becomes
        // "0.13".
        Locale.setDefault(Locale.GERMANY);
        assertEquals("100.00", formatter.formatAmount("100"));
        assertEquals("12.50", formatter.formatAmount("12,5"));
        assertEquals("0.13", formatter.formatAmount("0.125"));
        assertEquals("150.00", formatter.format(String.valueOf(150.0)));
    }

    @Test
    public void currenciesMapToGatewayAndReaderCodes() {
        MposHelper helper = new MposHelper();
        // MXN and USD give numeric codes 484 and 840. GBP's code is the letters "GBP", which
        // currencyFromCode maps back to the enum and formatCurrencyCode turns into 826.
        assertEquals("484", formatter.formatCurrencyCode(helper.getCurrencyCode2(MPosCurrency.MXN)));
        assertEquals("840", formatter.formatCurrencyCode(helper.getCurrencyCode2(MPosCurrency.USD)));
        assertEquals("GBP", helper.getCurrencyCode2(MPosCurrency.GBP));
        assertEquals(MPosCurrency.GBP, helper.currencyFromCode(helper.getCurrencyCode2(MPosCurrency.GBP)));
        assertEquals("826", formatter.formatCurrencyCode(helper.getCurrencyCode2(MPosCurrency.GBP)));
    }

    @Test
    public void retailRefusesBadInputsBeforeAnyCardRead() {
        // Amounts must be positive, with at most two decimals and no symbol: "0", "1.234" and
        // "$10" all give E012. A blank reference gives E013, a null currency E014 and a null
        // company E015.
        assertNull(retail("123.45", "1234-2024-01-02 10:11:12", MPosCurrency.MXN, "C1"));
        assertEquals(MPosErrorMessage.MPOS_E012, retail("0", "REF", MPosCurrency.MXN, "C1"));
        assertEquals(MPosErrorMessage.MPOS_E012, retail("1.234", "REF", MPosCurrency.MXN, "C1"));
        assertEquals(MPosErrorMessage.MPOS_E012, retail("$10", "REF", MPosCurrency.MXN, "C1"));
        assertEquals(MPosErrorMessage.MPOS_E013, retail("10", " ", MPosCurrency.MXN, "C1"));
        assertEquals(MPosErrorMessage.MPOS_E014, retail("10", "REF", null, "C1"));
        assertEquals(MPosErrorMessage.MPOS_E015, retail("10", "REF", MPosCurrency.MXN, null));
    }

    @Test
    public void otherValidatorsRefuse() {
        assertEquals(MPosErrorMessage.MPOS_E010, validator.validateLogin("", "PWD"));
        assertEquals(MPosErrorMessage.MPOS_E011, validator.validateLogin("USER", null));
        assertEquals(MPosErrorMessage.MPOS_E022, validator.validateMerchat(""));
        // An Amex CVV needs four digits, and months to pay must be digits.
        assertEquals(MPosErrorMessage.MPOS_E020, validator.validateCvvAmex("123"));
        assertNull(validator.validateCvvAmex("1234"));
        assertEquals(MPosErrorMessage.MPOS_E021, validator.validateMonthsToPay("tres"));
        assertNull(validator.validateMonthsToPay("12"));
        // All other fields are well formed, but the expiry month is 13, and this call is expected
        // to return E024.
        assertEquals(MPosErrorMessage.MPOS_E024, validator.validateCardNotPresentTransaction("10", "REF",
                MPosCurrency.MXN, "U", "P", "CAJERO", "C1", "B1", "MEX", "4111111111111111", "13/29", "JUAN", "123"));
    }

    @Test
    public void everyErrorHasADescription() {
        // The ids PagoFragment compares with are checked against the app's Constants in SessionAndTokenTest.
        for (MPosErrorMessage message : MPosErrorMessage.values()) {
            // getError is called with a null context, so every description must be available
            // without one; the enum name labels any failing entry.
            String description = MPosErrorMessage.getError(null, message).getDescription();
            assertEquals(message.name(), false, description == null || description.isEmpty());
        }
    }

    private MPosErrorMessage retail(String amount, String reference, MPosCurrency currency, String company) {
        return validator.validateRetail(amount, reference, currency, "USER", "PWD", "CAJERO", company, "B1", "MEX");
    }
}
