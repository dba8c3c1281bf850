package mx.com.telvinix.mposintegration.utilities;

import mx.com.telvinix.mposintegration.beans.MPosMerchant;
import mx.com.telvinix.mposintegration.enums.MPosCarrier;
import mx.com.telvinix.mposintegration.enums.MPosCheckinOption;
import mx.com.telvinix.mposintegration.enums.MPosCurrency;
import mx.com.telvinix.mposintegration.enums.MPosErrorMessage;
import mx.com.telvinix.mposintegration.enums.MPosSearchCheckinType;

/**
 * Checks the inputs of each operation before any request is built. Every method returns the
 * first error found, or null when the inputs are valid. The session fields (user, password,
 * company, branch, country) come from the stored login; when they are missing the login has to
 * be repeated.
 */
public class InputsValidator {

    private static boolean blank(String value) {
        return value == null || value.trim().isEmpty();
    }

    /** A positive amount with at most two decimals, dot or comma: "100", "12.5", "0,99". */
    private static boolean invalidAmount(String amount) {
        return invalidAmount(amount, false);
    }

    private static boolean invalidAmount(String amount, boolean zeroAllowed) {
        if (blank(amount) || !amount.trim().matches("\\d+([.,]\\d{1,2})?")) {
            return true;
        }
        return !zeroAllowed && Double.parseDouble(amount.trim().replace(",", ".")) <= 0;
    }

    private static MPosErrorMessage session(String user, String password, String company, String branch, String country) {
        if (blank(user)) {
            return MPosErrorMessage.MPOS_E010;
        }
        if (blank(password)) {
            return MPosErrorMessage.MPOS_E011;
        }
        if (blank(company) || blank(branch) || blank(country)) {
            return MPosErrorMessage.MPOS_E015;
        }
        return null;
    }

    /** The amount, reference, currency and seller of a card sale, then the session. */
    private static MPosErrorMessage sale(String amount, String reference, MPosCurrency currency, String user,
            String password, String userTransaction, String company, String branch, String country) {
        if (invalidAmount(amount)) {
            return MPosErrorMessage.MPOS_E012;
        }
        if (blank(reference)) {
            return MPosErrorMessage.MPOS_E013;
        }
        if (currency == null) {
            return MPosErrorMessage.MPOS_E014;
        }
        if (blank(userTransaction)) {
            return MPosErrorMessage.MPOS_E010;
        }
        return session(user, password, company, branch, country);
    }

    public MPosErrorMessage validateLogin(String user, String password) {
        if (blank(user)) {
            return MPosErrorMessage.MPOS_E010;
        }
        return blank(password) ? MPosErrorMessage.MPOS_E011 : null;
    }

    public MPosErrorMessage validateUpdatePassword(String user, String password, String newPassword) {
        MPosErrorMessage error = validateLogin(user, password);
        if (error == null && blank(newPassword)) {
            return MPosErrorMessage.MPOS_E017;
        }
        return error;
    }

    public MPosErrorMessage validateCheckTransaction(String user, String reference) {
        if (blank(user)) {
            return MPosErrorMessage.MPOS_E010;
        }
        return blank(reference) ? MPosErrorMessage.MPOS_E013 : null;
    }

    public MPosErrorMessage validateMerchat(String merchant) {
        return blank(merchant) ? MPosErrorMessage.MPOS_E022 : null;
    }

    /** The American Express security code has four digits. */
    public MPosErrorMessage validateCvvAmex(String cvv) {
        return cvv == null || !cvv.matches("\\d{4}") ? MPosErrorMessage.MPOS_E020 : null;
    }

    /** One of the terms the gateway listed in plazosmci: one or two digits. */
    public MPosErrorMessage validateMonthsToPay(String months) {
        return months == null || !months.matches("\\d{1,2}") ? MPosErrorMessage.MPOS_E021 : null;
    }

    public MPosErrorMessage validateUpdateTimeQPOS(int time) {
        return time <= 0 ? MPosErrorMessage.MPOS_E029 : null;
    }

    /**
     * The merchant must be one of the queried ones and offer cash back, and the amount must not
     * pass its NU_CASHBACK_MAX.
     */
    public MPosErrorMessage validateCashBack(String cashBack, String merchant, MPosMerchant merchantBean) {
        if (invalidAmount(cashBack)) {
            return MPosErrorMessage.MPOS_E012;
        }
        if (blank(merchant) || merchantBean == null) {
            return MPosErrorMessage.MPOS_E022;
        }
        if (!merchantBean.isHasCashBack()) {
            return MPosErrorMessage.MPOS_E085;
        }
        String max = merchantBean.getAmountCashBackMax();
        if (!invalidAmount(max, true) && Double.parseDouble(cashBack.replace(",", ".")) > Double.parseDouble(max.replace(",", "."))) {
            return MPosErrorMessage.MPOS_E085;
        }
        return null;
    }

    /** A ten-digit phone number and its carrier. */
    public MPosErrorMessage validateSMS(String phone, MPosCarrier carrier, String folio) {
        if (phone == null || !phone.matches("\\d{10}") || carrier == null) {
            return MPosErrorMessage.MPOS_E026;
        }
        return blank(folio) ? MPosErrorMessage.MPOS_E018 : null;
    }

    public MPosErrorMessage validateSignVoucher(String sign, String folio) {
        if (blank(sign)) {
            return MPosErrorMessage.MPOS_E080;
        }
        return blank(folio) ? MPosErrorMessage.MPOS_E018 : null;
    }

    /** The voucher goes to an e-mail address. */
    public MPosErrorMessage validateVoucher(String email, String folio, String user, String password, String company,
            String branch, String country) {
        if (!MposHelper.isValidEmail(email)) {
            return MPosErrorMessage.MPOS_E027;
        }
        if (blank(folio)) {
            return MPosErrorMessage.MPOS_E018;
        }
        return session(user, password, company, branch, country);
    }

    public MPosErrorMessage validateCheckout(String amount, String folio, String user, String password,
            String userTransaction, String company, String branch, String country) {
        if (invalidAmount(amount)) {
            return MPosErrorMessage.MPOS_E012;
        }
        if (blank(folio)) {
            return MPosErrorMessage.MPOS_E018;
        }
        if (blank(userTransaction)) {
            return MPosErrorMessage.MPOS_E010;
        }
        return session(user, password, company, branch, country);
    }

    public MPosErrorMessage validateCancelTransaction(String folio, String auth, String amount, String user,
            String password, String userTransaction, String company, String branch, String country) {
        if (blank(auth)) {
            return blank(folio) ? MPosErrorMessage.MPOS_E018 : MPosErrorMessage.MPOS_E019;
        }
        return validateCheckout(amount, folio, user, password, userTransaction, company, branch, country);
    }

    public MPosErrorMessage validateRetail(String amount, String reference, MPosCurrency currency, String user,
            String password, String userTransaction, String company, String branch, String country) {
        return sale(amount, reference, currency, user, password, userTransaction, company, branch, country);
    }

    public MPosErrorMessage validateCheckin(String amount, String reference, MPosCurrency currency, String user,
            String password, String userTransaction, String company, String branch, String country, String room) {
        MPosErrorMessage error = sale(amount, reference, currency, user, password, userTransaction, company, branch, country);
        if (error == null && blank(room)) {
            return MPosErrorMessage.MPOS_E081;
        }
        return error;
    }

    /** The tip may be zero. */
    public MPosErrorMessage validateRestaurant(String amount, String reference, MPosCurrency currency, String user,
            String password, String userTransaction, String company, String branch, String country, String waiter,
            String turn, String table, String tipAmount) {
        MPosErrorMessage error = sale(amount, reference, currency, user, password, userTransaction, company, branch, country);
        if (error != null) {
            return error;
        }
        if (blank(waiter) || blank(turn) || blank(table)) {
            return MPosErrorMessage.MPOS_E082;
        }
        return invalidAmount(tipAmount, true) ? MPosErrorMessage.MPOS_E012 : null;
    }

    /** Card typed in: 15 or 16 digits, expiry MM/YY, holder name and a 3 or 4 digit code. */
    public MPosErrorMessage validateCardNotPresentTransaction(String amount, String reference, MPosCurrency currency,
            String user, String password, String userTransaction, String company, String branch, String country,
            String cardNumber, String expiration, String cardHolder, String cvv) {
        MPosErrorMessage error = sale(amount, reference, currency, user, password, userTransaction, company, branch, country);
        if (error != null) {
            return error;
        }
        if (cardNumber == null || !cardNumber.matches("\\d{15,16}")) {
            return MPosErrorMessage.MPOS_E023;
        }
        if (expiration == null || !expiration.matches("(0[1-9]|1[0-2])/\\d{2}")) {
            return MPosErrorMessage.MPOS_E024;
        }
        if (blank(cardHolder)) {
            return MPosErrorMessage.MPOS_E025;
        }
        return cvv == null || !cvv.matches("\\d{3,4}") ? MPosErrorMessage.MPOS_E020 : null;
    }

    public MPosErrorMessage validateGenerateUrlPayment(String amount, String reference, MPosCurrency currency,
            String user, String password, String company, String branch) {
        if (invalidAmount(amount)) {
            return MPosErrorMessage.MPOS_E012;
        }
        if (blank(reference)) {
            return MPosErrorMessage.MPOS_E013;
        }
        if (currency == null) {
            return MPosErrorMessage.MPOS_E014;
        }
        MPosErrorMessage error = validateLogin(user, password);
        if (error == null && (blank(company) || blank(branch))) {
            return MPosErrorMessage.MPOS_E015;
        }
        return error;
    }

    public MPosErrorMessage validateWebOnlineQuery(String reference, String orderNumber) {
        if (blank(reference)) {
            return MPosErrorMessage.MPOS_E013;
        }
        return blank(orderNumber) ? MPosErrorMessage.MPOS_E018 : null;
    }

    public MPosErrorMessage validateActionsTransaction(String orderNumber, String reference, String user,
            String company, String branch) {
        if (blank(orderNumber)) {
            return MPosErrorMessage.MPOS_E018;
        }
        if (blank(reference)) {
            return MPosErrorMessage.MPOS_E013;
        }
        if (blank(user)) {
            return MPosErrorMessage.MPOS_E010;
        }
        return blank(company) || blank(branch) ? MPosErrorMessage.MPOS_E015 : null;
    }

    public MPosErrorMessage validateCodiTransactionStatus(String idRequest) {
        return blank(idRequest) ? MPosErrorMessage.MPOS_E083 : null;
    }

    public MPosErrorMessage validateCodiTransactions(String startDate, String endDate) {
        return blank(startDate) || blank(endDate) ? MPosErrorMessage.MPOS_E028 : null;
    }

    /** A scanned QR, when the caller says there is one, must not be empty. */
    public MPosErrorMessage validateCodiTransaction(String amount, String reference, String qr, boolean hasQr) {
        if (invalidAmount(amount)) {
            return MPosErrorMessage.MPOS_E012;
        }
        if (blank(reference)) {
            return MPosErrorMessage.MPOS_E013;
        }
        return hasQr && blank(qr) ? MPosErrorMessage.MPOS_E083 : null;
    }

    public MPosErrorMessage validateGetCheckinTransactions(String company, String branch, String user, String search,
            MPosCheckinOption option, MPosSearchCheckinType type) {
        if (blank(user)) {
            return MPosErrorMessage.MPOS_E010;
        }
        if (blank(company) || blank(branch)) {
            return MPosErrorMessage.MPOS_E015;
        }
        return blank(search) || option == null || type == null ? MPosErrorMessage.MPOS_E084 : null;
    }

    public MPosErrorMessage validategetUrlPaymentTransactions(String user, String company, String branch,
            String startDate, String endDate) {
        if (blank(user)) {
            return MPosErrorMessage.MPOS_E010;
        }
        if (blank(company) || blank(branch)) {
            return MPosErrorMessage.MPOS_E015;
        }
        return blank(startDate) || blank(endDate) ? MPosErrorMessage.MPOS_E028 : null;
    }
}
