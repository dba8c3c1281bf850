/*
 * Holds the outcome of one card-reader payment as a serializable bean of strings, two flags and an
 * MPosResponse value. It can be filled in two ways: the no-argument constructor plus setters, or
 * the parsing constructor. The parsing constructor pulls each value out of a tagged response
 * string by tag name through MposHelper. It passes both voucher texts through Encryptor.process,
 * and derives the flags and the response from tag values. When a cashback amount is present, it
 * splits the amount into purchase and cash parts. toString lays out every field in one line.
 */
package mx.com.telvinix.mposintegration.beans;

import android.content.Context;

import java.io.Serializable;

import mx.com.telvinix.mposintegration.R;
import mx.com.telvinix.mposintegration.crypto.Encryptor;
import mx.com.telvinix.mposintegration.enums.MPosDeviceReader;
import mx.com.telvinix.mposintegration.enums.MPosResponse;
import mx.com.telvinix.mposintegration.utilities.AmountFormatter;
import mx.com.telvinix.mposintegration.utilities.MposHelper;

/**
 * Every field is a String, a boolean or an enum, and Java enums are always serializable, so the
 * whole object can go through Java serialization as it stands.
 */
public class MPosTransaction implements Serializable {

    private String reference;
    private String folio;
    private String auth;
    private String amount;
    /**
     * Raw text of the cd_response tag; the parsing constructor does not interpret it.
     */
    private String cdResponse;
    private String cdError;
    private String time;
    private String date;
    private String nbCompany;
    private String nbMerchant;
    private String nbStreet;
    /**
     * Raw text of the cc_type tag, kept as received.
     */
    private String ccType;
    /**
     * Holds the tp_operation tag, but the parsing constructor overwrites it with "CASHBACK"
     * whenever a cashback amount is present.
     */
    private String tpOperation;
    private String ccName;
    private String ccNumber;
    private String ccMonth;
    private String ccYear;
    private String ccBank;
    private String ccMark;
    private String arqc;
    private String appID;
    private String appIDLabel;
    private String authorizedAmount;
    private String stVoucher;
    private String iataline;
    private String ticket;
    private String agency;
    /**
     * Holds the value returned by Encryptor.process for the voucher_cliente tag, not the raw tag
     * text.
     */
    private String voucherClient;
    private String voucherCommerce;
    /**
     * Stays false unless the st_qps tag equals "1".
     */
    private boolean qps;
    /**
     * Stays false unless the cp tag equals "1".
     */
    private boolean chipPin;
    /**
     * Stays null when the response tag is anything other than approved, denied or error.
     */
    private MPosResponse response;
    /**
     * Filled from friendly_response for a denial and from nb_error for an error. It stays null for
     * an approval or an unrecognised response.
     */
    private String nbError;

    /**
     * After parsing, holds the cashback minus the commission, formatted by AmountFormatter.
     */
    private String amountCashback;
    private String commissionCashBack;

    /**
     * None of these are read by the parsing constructor; they only get values through their
     * setters.
     */
    private String idMPosTransaction, user, company, paymentType, paymentMode, instrument, userTransaction, branch, currency, token;

    /**
     * Leaves every String null and both flags false; callers fill the object field by field.
     */
    public MPosTransaction() {
    }

    public String getAgency() {
        return agency;
    }

    /**
     * When the parsing constructor took the cashback branch, this is the purchase part only, with
     * the cashback already subtracted.
     */
    public String getAmount() {
        return amount;
    }

    /**
     * Net of commission: for a cashback of 50.00 with commission 5.00, this returns the formatted
     * 45.
     */
    public String getAmountCashback() {
        return amountCashback;
    }

    public String getAppID() {
        return appID;
    }

    public String getAppIDLabel() {
        return appIDLabel;
    }

    public String getArqc() {
        return arqc;
    }

    public String getAuth() {
        return auth;
    }

    public String getAuthorizedAmount() {
        return authorizedAmount;
    }

    public String getBranch() {
        return branch;
    }

    public String getCcBank() {
        return ccBank;
    }

    public String getCcMark() {
        return ccMark;
    }

    public String getCcMonth() {
        return ccMonth;
    }

    public String getCcName() {
        return ccName;
    }

    public String getCcNumber() {
        return ccNumber;
    }

    public String getCcType() {
        return ccType;
    }

    public String getCcYear() {
        return ccYear;
    }

    public String getCdError() {
        return cdError;
    }

    public String getCdResponse() {
        return cdResponse;
    }

    public String getCommissionCashBack() {
        return commissionCashBack;
    }

    public String getCompany() {
        return company;
    }

    public String getCurrency() {
        return currency;
    }

    public String getDate() {
        return date;
    }

    public String getFolio() {
        return folio;
    }

    public String getIataline() {
        return iataline;
    }

    public String getIdMPosTransaction() {
        return idMPosTransaction;
    }

    public String getInstrument() {
        return instrument;
    }

    public String getNbCompany() {
        return nbCompany;
    }

    public String getNbError() {
        return nbError;
    }

    public String getNbMerchant() {
        return nbMerchant;
    }

    public String getNbStreet() {
        return nbStreet;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public String getReference() {
        return reference;
    }

    /**
     * May return null when the parsed response tag matched none of the three known values.
     */
    public MPosResponse getResponse() {
        return response;
    }

    public String getStVoucher() {
        return stVoucher;
    }

    public String getTicket() {
        return ticket;
    }

    public String getTime() {
        return time;
    }

    public String getToken() {
        return token;
    }

    public String getTpOperation() {
        return tpOperation;
    }

    public String getUser() {
        return user;
    }

    public String getUserTransaction() {
        return userTransaction;
    }

    public String getVoucherClient() {
        return voucherClient;
    }

    public String getVoucherCommerce() {
        return voucherCommerce;
    }

    public boolean isChipPin() {
        return chipPin;
    }

    public boolean isQPS() {
        return qps;
    }

    public void setAgency(String agency) {
        this.agency = agency;
    }

    /**
     * Stores the text as given, with no formatting or recalculation of the cashback split.
     */
    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setAmountCashback(String amountCashback) {
        this.amountCashback = amountCashback;
    }

    public void setAppID(String appID) {
        this.appID = appID;
    }

    public void setAppIDLabel(String appIDLabel) {
        this.appIDLabel = appIDLabel;
    }

    public void setArqc(String arqc) {
        this.arqc = arqc;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }

    public void setAuthorizedAmount(String authorizedAmount) {
        this.authorizedAmount = authorizedAmount;
    }

    public void setBranch(String branch) {
        this.branch = branch;
    }

    public void setCcBank(String ccBank) {
        this.ccBank = ccBank;
    }

    public void setCcMark(String ccMark) {
        this.ccMark = ccMark;
    }

    public void setCcMonth(String ccMonth) {
        this.ccMonth = ccMonth;
    }

    public void setCcName(String ccName) {
        this.ccName = ccName;
    }

    public void setCcNumber(String ccNumber) {
        this.ccNumber = ccNumber;
    }

    public void setCcType(String ccType) {
        this.ccType = ccType;
    }

    public void setCcYear(String ccYear) {
        this.ccYear = ccYear;
    }

    public void setCdError(String cdError) {
        this.cdError = cdError;
    }

    public void setCdResponse(String cdResponse) {
        this.cdResponse = cdResponse;
    }

    public void setChipPin(boolean chipPin) {
        this.chipPin = chipPin;
    }

    public void setCommissionCashBack(String commissionCashBack) {
        this.commissionCashBack = commissionCashBack;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setFolio(String folio) {
        this.folio = folio;
    }

    public void setIataline(String iataline) {
        this.iataline = iataline;
    }

    public void setIdMPosTransaction(String idMPosTransaction) {
        this.idMPosTransaction = idMPosTransaction;
    }

    public void setInstrument(String instrument) {
        this.instrument = instrument;
    }

    public void setNbCompany(String nbCompany) {
        this.nbCompany = nbCompany;
    }

    public void setNbError(String nbError) {
        this.nbError = nbError;
    }

    public void setNbMerchant(String nbMerchant) {
        this.nbMerchant = nbMerchant;
    }

    public void setNbStreet(String nbStreet) {
        this.nbStreet = nbStreet;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    /**
     * Overrides whatever the st_qps tag produced during parsing.
     */
    public void setQPS(boolean qps) {
        this.qps = qps;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public void setResponse(MPosResponse response) {
        this.response = response;
    }

    public void setStVoucher(String stVoucher) {
        this.stVoucher = stVoucher;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTpOperation(String tpOperation) {
        this.tpOperation = tpOperation;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public void setUserTransaction(String userTransaction) {
        this.userTransaction = userTransaction;
    }

    public void setVoucherClient(String voucherClient) {
        this.voucherClient = voucherClient;
    }

    public void setVoucherCommerce(String voucherCommerce) {
        this.voucherCommerce = voucherCommerce;
    }

    /**
     * Prints card number, holder name, arqc, token and both vouchers verbatim. The first thirty or
     * so values are quoted, and from idMPosTransaction onward they are not. The paymentMode value
     * appears under the label paymentPay.
     */
    @Override
    public String toString() {
        return "MposTransaction{" +
                "reference='" + reference + '\'' +
                ", folio='" + folio + '\'' +
                ", auth='" + auth + '\'' +
                ", amount='" + amount + '\'' +
                ", cdResponse='" + cdResponse + '\'' +
                ", cdError='" + cdError + '\'' +
                ", nbError='" + nbError + '\'' +
                ", time='" + time + '\'' +
                ", date='" + date + '\'' +
                ", nbCompany='" + nbCompany + '\'' +
                ", nbMerchant='" + nbMerchant + '\'' +
                ", nbStreet='" + nbStreet + '\'' +
                ", ccType='" + ccType + '\'' +
                ", tpOperation='" + tpOperation + '\'' +
                ", ccName='" + ccName + '\'' +
                ", ccNumber='" + ccNumber + '\'' +
                ", ccMonth='" + ccMonth + '\'' +
                ", ccYear='" + ccYear + '\'' +
                ", ccBank='" + ccBank + '\'' +
                ", ccMark='" + ccMark + '\'' +
                ", voucherClient='" + voucherClient + '\'' +
                ", voucherCommerce='" + voucherCommerce + '\'' +
                ", arqc='" + arqc + '\'' +
                ", appID='" + appID + '\'' +
                ", appIDLabel='" + appIDLabel + '\'' +
                ", authorizedAmount='" + authorizedAmount + '\'' +
                ", stVoucher='" + stVoucher + '\'' +
                ", iataline='" + iataline + '\'' +
                ", ticket='" + ticket + '\'' +
                ", agency='" + agency + '\'' +
                ", response=" + response +
                ", isQPS=" + qps +
                ", isChipPin=" + chipPin +
                ", idMPosTransaction=" + idMPosTransaction +
                ", amountCashback=" + amountCashback +
                ", commissionCashBack=" + commissionCashBack +
                ", user=" + user +
                ", company=" + company +
                ", paymentType=" + paymentType +
                ", paymentPay=" + paymentMode +
                ", instrument=" + instrument +
                ", userTransaction=" + userTransaction +
                ", branch=" + branch +
                ", currency=" + currency +
                ", token=" + token +
                '}';
    }

    /**
     * Parses one reader response string. Context is used only to read the R.string.cp resource
     * that goes with both voucher values. Fields are assigned in order, and the cashback step at
     * the end depends on amount already being set.
     */
    public MPosTransaction(String data, MPosDeviceReader device, Context context) {

        // A fresh Encryptor and MposHelper are created on every parse; neither is kept in a field.
        Encryptor encryptionAES = new Encryptor();
        MposHelper mposHelper = new MposHelper();

        this.reference = mposHelper.extractXmlValue("reference", data);
        // The folio comes from the foliocpagos tag, not a tag named folio.
        this.folio = mposHelper.extractXmlValue("foliocpagos", data);
        this.auth = mposHelper.extractXmlValue("auth", data);
        this.amount = mposHelper.extractXmlValue("amount", data);
        this.cdResponse = mposHelper.extractXmlValue("cd_response", data);
        this.cdError = mposHelper.extractXmlValue("cd_error", data);
        this.time = mposHelper.extractXmlValue("time", data);
        this.date = mposHelper.extractXmlValue("date", data);
        this.nbCompany = mposHelper.extractXmlValue("nb_company", data);
        this.nbMerchant = mposHelper.extractXmlValue("nb_merchant", data);
        this.nbStreet = mposHelper.extractXmlValue("nb_street", data);
        this.ccType = mposHelper.extractXmlValue("cc_type", data);
        this.tpOperation = mposHelper.extractXmlValue("tp_operation", data);
        this.ccName = mposHelper.extractXmlValue("cc_name", data);
        this.ccNumber = mposHelper.extractXmlValue("cc_number", data);
        // Expiry month and year come from cc_expmonth and cc_expyear.
        this.ccMonth = mposHelper.extractXmlValue("cc_expmonth", data);
        this.ccYear = mposHelper.extractXmlValue("cc_expyear", data);
        this.ccBank = mposHelper.extractXmlValue("cc_bank", data);
        this.ccMark = mposHelper.extractXmlValue("cc_mark", data);
        this.arqc = mposHelper.extractXmlValue("arqc", data);
        this.appID = mposHelper.extractXmlValue("appid", data);
        this.appIDLabel = mposHelper.extractXmlValue("appidlabel", data);
        this.authorizedAmount = mposHelper.extractXmlValue("authorized_amount",
                data);
        this.stVoucher = mposHelper.extractXmlValue("st_voucher", data);
        this.iataline = mposHelper.extractXmlValue("iataLine", data);
        this.ticket = mposHelper.extractXmlValue("ticket", data);
        this.agency = mposHelper.extractXmlValue("agency", data);
        // The voucher text and the cp string resource both go to Encryptor.process, and only its
        // result is stored.
        this.voucherClient = encryptionAES.process(
                mposHelper.extractXmlValue("voucher_cliente", data), context.getString(R.string.cp));
        this.voucherCommerce = encryptionAES.process(
                mposHelper.extractXmlValue("voucher_comercio", data), context.getString(R.string.cp));

        // Only the exact string "1" sets the flag; "true", "01" or any other value leaves it
        // false.
        if (mposHelper.extractXmlValue("st_qps", data).equals("1")) {
            qps = true;
        }

        if (mposHelper.extractXmlValue("cp", data).equals("1")) {
            this.chipPin = true;
        }

        // The response tag is looked up again for each comparison, and the first match wins. No
        // match leaves response and nbError at null.
        if (mposHelper.extractXmlValue("response", data).equals("approved")) {
            this.response = MPosResponse.APPROVED;
        } else if (mposHelper.extractXmlValue("response", data).equals("denied")) {
            this.response = MPosResponse.DENIED;
            // A denial takes its message from friendly_response, while an error below takes it
            // from nb_error.
            nbError = mposHelper.extractXmlValue("friendly_response", data);
        } else if (mposHelper.extractXmlValue("response", data).equals("error")) {
            this.response = MPosResponse.ERROR;
            nbError = mposHelper.extractXmlValue("nb_error", data);
        }

        // The cashback branch runs only when importe_cashback is present and non-empty. It
        // replaces tpOperation, amount and amountCashback, and reformats commissionCashBack.
        if (mposHelper.extractXmlValue("importe_cashback", data) != null && !mposHelper.extractXmlValue("importe_cashback", data).isEmpty()) {
            AmountFormatter amountFormatter = new AmountFormatter();
            tpOperation = "CASHBACK";
            amountCashback = mposHelper.extractXmlValue("importe_cashback", data);
            commissionCashBack = mposHelper.extractXmlValue("comision_cashback", data);
            // amount must still hold the parsed gross text here, because it is overwritten two
            // lines later. For amount 150.00 and cashback 50.00 this gives 100.0. A non-numeric
            // value makes Double.valueOf throw NumberFormatException, which leaves the
            // constructor.
            double amount = Double.valueOf(this.amount) - Double.valueOf(amountCashback);
            // This must run before amountCashback is overwritten below. With cashback 50.00 and
            // commission 5.00 it gives 45.0, the cash the customer actually receives.
            double amountCash = Double.valueOf(amountCashback) - Double.valueOf(commissionCashBack);
            // The double becomes text again through String.valueOf, which may look like "100.0",
            // before AmountFormatter shapes it.
            this.amount = amountFormatter.format(String.valueOf(amount));
            amountCashback = amountFormatter.format(String.valueOf(amountCash));
            // String.valueOf on a String returns the same text, so the commission keeps its parsed
            // value and only passes through AmountFormatter.
            commissionCashBack = amountFormatter.format(String.valueOf(commissionCashBack));
        }

    }

}
