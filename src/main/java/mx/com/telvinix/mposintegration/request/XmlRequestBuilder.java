/*
 * Builds the request strings the mPOS client sends for each server operation, using the payment
 * bean and Android context given at construction. Each public send method picks an action code and
 * asks a private builder for that operation's payload. It then runs the payload through
 * AES.encrypt_AES and hands the result to wrapXml, which places it inside an "xml=<mpgs>"
 * envelope. The private builders assemble fragments through the XmlRequestBuilder2 helper, or
 * build query-style strings or JSON. Some of them also encrypt with Encryptor under a
 * string-resource key before the outer AES step. Every builder and sender writes into the shared
 * xml field, so one instance should not serve concurrent callers.
 */
package mx.com.telvinix.mposintegration.request;

import android.content.Context;

import mx.com.telvinix.mposintegration.R;
import mx.com.telvinix.mposintegration.beans.BeanRequestPayment;
import mx.com.telvinix.mposintegration.beans.NextPayParameters;
import mx.com.telvinix.mposintegration.crypto.AES;
import mx.com.telvinix.mposintegration.crypto.Encryptor;
import mx.com.telvinix.mposintegration.enums.MITNextPayOptions;
import mx.com.telvinix.mposintegration.enums.MPosCheckinOption;
import mx.com.telvinix.mposintegration.enums.MPosSearchCheckinType;
import mx.com.telvinix.mposintegration.enums.ReadingType;
import mx.com.telvinix.mposintegration.utilities.MposHelper;

import org.json.JSONObject;

public class XmlRequestBuilder {
    private BeanRequestPayment requestPayment;
    /**
     * Created from the same bean and context as this object, so its fragments (business,
     * transaction, dcc, data2) read the same request data that the builders here read directly.
     */
    private XmlRequestBuilder2 xmlBuilder;
    private Context context;
    /**
     * Scratch and last-result buffer shared by every method; each call overwrites it, and callers
     * get the return value rather than reading this field.
     */
    private String xml;

    public XmlRequestBuilder(BeanRequestPayment beanRequestPayment, Context context) {
        this.requestPayment = beanRequestPayment;
        this.xmlBuilder = new XmlRequestBuilder2(beanRequestPayment, context);
        this.context = context;
    }

    /**
     * Produces a query-style string whose pairs all begin with '&', then encrypts it with
     * Encryptor under the key in resource a and prefixes "enc=". For example, user u, password p,
     * new password n and version 1 give "&user=u&pw=p&newpw=n&op=cpw&version=1" before encryption.
     * Null getters become the text "null" through string concatenation. sendUpdatePassword applies
     * AES on top of this result.
     */
    private String updatePasswordXml() {
        String user = "&user=" + requestPayment.getUser();
        String pw = "&pw=" + requestPayment.getPassword();
        String newpw = "&newpw=" + requestPayment.getNewPassword();
        String version = "&version=" + requestPayment.getBeanPhoneDevice().getAppVersion();
        xml = user + pw + newpw + "&op=cpw" + version;

        MposHelper.log("XML xmlUpdatePassword");
        xml = new Encryptor().encrypt(xml, context.getString(R.string.a));
        xml = "enc=" + xml;
        return xml;
    }

    /**
     * Nests the business credentials and the url block under data1/P. The reference is uppercased
     * and trimmed, so a null reference throws NullPointerException. The channel is fixed to "M",
     * and version comes from the helper's providerName(context), not from the app version.
     */
    private String urlPaymentXml() {
        // This local StringBuilder shadows the helper field of the same name, which is why the
        // helper is reached through this.xmlBuilder below.
        StringBuilder xmlBuilder = new StringBuilder();
        xmlBuilder.append(this.xmlBuilder.openTag("data1"));
        xmlBuilder.append(this.xmlBuilder.openTag("P"));
        xmlBuilder.append(this.xmlBuilder.openTag("business"));
        xmlBuilder.append(this.xmlBuilder.element("id_company", requestPayment.getCompany()));
        xmlBuilder.append(this.xmlBuilder.element("id_branch", requestPayment.getBranch()));
        xmlBuilder.append(this.xmlBuilder.element("user", requestPayment.getUser()));
        xmlBuilder.append(this.xmlBuilder.element("pwd", requestPayment.getPassword()));
        xmlBuilder.append(this.xmlBuilder.closeTag("business"));
        xmlBuilder.append(this.xmlBuilder.openTag("url"));
        xmlBuilder.append(this.xmlBuilder.element("reference", requestPayment.getReference().toUpperCase().trim()));
        xmlBuilder.append(this.xmlBuilder.element("amount", requestPayment.getAmount()));
        xmlBuilder.append(this.xmlBuilder.element("canal", "M"));
        xmlBuilder.append(this.xmlBuilder.element("moneda", requestPayment.getCurrency()));
        xmlBuilder.append(this.xmlBuilder.element("version", this.xmlBuilder.providerName(context)));
        xmlBuilder.append(this.xmlBuilder.closeTag("url"));
        xmlBuilder.append(this.xmlBuilder.closeTag("P"));
        xmlBuilder.append(this.xmlBuilder.closeTag("data1"));
        xml = xmlBuilder.toString();
        MposHelper.log("XML urlPayment");
        return xml;
    }

    /**
     * Yields only the helper's data2 section with no NextPay parameters; the login and
     * transactions builders append it after their credentials.
     */
    private String parametersXml() {
        xml = "";
        xml = xml + this.xmlBuilder.data2Xml(null);
        return xml;
    }

    /**
     * Wraps an already encrypted payload as the datas element, with the action code as the action
     * element. The output always starts with "xml=<mpgs>" and ends with the closing mpgs tag. The
     * whole envelope, including the encrypted payload, is written to the log.
     */
    private String wrapXml(String content, String action) {
        xml = "xml=<mpgs>";
        xml = xml + this.xmlBuilder.element("action", action);
        xml = xml + this.xmlBuilder.element("datas", content);
        xml = xml + this.xmlBuilder.closeTag("mpgs");
        MposHelper.log("XML Result " + xml);
        return xml;
    }

    /**
     * The literal "xml=<VMCAMEXMCANCELACION>" opener sits inside data1 as plain text, and the
     * data2 section follows after data1 closes. Unlike checkout and reauthorize, the transaction
     * block here carries the auth code. crypto is fixed to "2", and version joins the operating
     * system and framework version with one space.
     */
    private String cancelXml() {
        StringBuilder xml = new StringBuilder();
        xml.append(xmlBuilder.openTag("data1"));
        xml.append("xml=<VMCAMEXMCANCELACION>");
        xml.append(xmlBuilder.businessXml());
        xml.append(xmlBuilder.openTag("transacction"));
        xml.append(xmlBuilder.element("amount", requestPayment.getAmount()));
        xml.append(xmlBuilder.element("no_operacion", requestPayment.getFolio()));
        xml.append(xmlBuilder.element("auth", requestPayment.getAuth()));
        xml.append(xmlBuilder.element("usrtransacction", requestPayment.getUserTransaction()));
        xml.append(xmlBuilder.element("crypto", "2"));
        xml.append(xmlBuilder.element("version", requestPayment.getBeanPhoneDevice().getOperativeSystem() + " " + requestPayment.getBeanPhoneDevice().getFrameworkVersion()));
        xml.append(xmlBuilder.closeTag("transacction"));
        xml.append(xmlBuilder.closeTag("VMCAMEXMCANCELACION"));
        xml.append(xmlBuilder.closeTag("data1"));
        // Logged before data2 is appended, so the log shows only the data1 part.
        MposHelper.log("XML Cancelación " + xml.toString());
        xml.append(xmlBuilder.data2Xml(null));
        this.xml = xml.toString();
        return this.xml;
    }

    /**
     * Same layout as the retail sale but without the dcc section; sendCash is its only caller.
     */
    private String cashbackXml() {
        StringBuilder xml = new StringBuilder();
        xml.append(xmlBuilder.openTag("data1"));
        xml.append("xml=<VMCAMEXBCASHBACK>");
        xml.append(xmlBuilder.businessXml());
        xml.append(xmlBuilder.buildTransactionXml());
        xml.append(xmlBuilder.closeTag("VMCAMEXBCASHBACK"));
        xml.append(xmlBuilder.closeTag("data1"));
        MposHelper.log("XML Cashback " + xml.toString());
        xml.append(xmlBuilder.data2Xml(null));
        this.xml = xml.toString();
        return this.xml;
    }

    /**
     * Business, transaction and dcc sections from the helper, in that order, under the
     * VMCAMEXBCHECKIN opener, followed by data2.
     */
    private String checkinXml() {
        StringBuilder xml = new StringBuilder();
        xml.append(xmlBuilder.openTag("data1"));
        xml.append("xml=<VMCAMEXBCHECKIN>");
        xml.append(xmlBuilder.businessXml());
        xml.append(xmlBuilder.buildTransactionXml());
        xml.append(xmlBuilder.dccXml());
        xml.append(xmlBuilder.closeTag("VMCAMEXBCHECKIN"));
        xml.append(xmlBuilder.closeTag("data1"));
        MposHelper.log("XML Checkin " + xml.toString());
        xml.append(xmlBuilder.data2Xml(null));
        this.xml = xml.toString();
        return this.xml;
    }

    /**
     * The transaction block is written inline from amount, folio and user transaction, with no
     * auth element. The dcc section comes after the transaction block closes.
     */
    private String checkoutXml() {
        StringBuilder xml = new StringBuilder();
        xml.append(xmlBuilder.openTag("data1"));
        xml.append("xml=<VMCAMEXMCHECKOUTEXPRESS>");
        xml.append(xmlBuilder.businessXml());
        xml.append(xmlBuilder.openTag("transacction"));
        xml.append(xmlBuilder.element("amount", requestPayment.getAmount()));
        xml.append(xmlBuilder.element("no_operacion", requestPayment.getFolio()));
        xml.append(xmlBuilder.element("usrtransacction", requestPayment.getUserTransaction()));
        xml.append(xmlBuilder.element("crypto", "2"));
        xml.append(xmlBuilder.element("version", requestPayment.getBeanPhoneDevice().getOperativeSystem() + " " + requestPayment.getBeanPhoneDevice().getFrameworkVersion()));
        xml.append(xmlBuilder.closeTag("transacction"));
        xml.append(xmlBuilder.dccXml());
        xml.append(xmlBuilder.closeTag("VMCAMEXMCHECKOUTEXPRESS"));
        xml.append(xmlBuilder.closeTag("data1"));
        MposHelper.log("XML Checkout " + xml.toString());
        xml.append(xmlBuilder.data2Xml(null));
        this.xml = xml.toString();
        return this.xml;
    }

    /**
     * Plain user and password elements followed by an empty-parameter data2. Encryption happens
     * only in sendLogin.
     */
    private String loginXml() {
        xml = xmlBuilder.element("user", requestPayment.getUser());
        xml = xml + xmlBuilder.element("pwd", requestPayment.getPassword());
        xml = xml + parametersXml();
        MposHelper.log("XML Login");
        return xml;
    }

    /**
     * Same inline transaction fields as checkout, but with no dcc section.
     */
    private String reauthorizeXml() {
        StringBuilder xml = new StringBuilder();
        xml.append(xmlBuilder.openTag("data1"));
        xml.append("xml=<VMCAMEXMREAUTORIZACION>");
        xml.append(xmlBuilder.businessXml());
        xml.append(xmlBuilder.openTag("transacction"));
        xml.append(xmlBuilder.element("amount", requestPayment.getAmount()));
        xml.append(xmlBuilder.element("no_operacion", requestPayment.getFolio()));
        xml.append(xmlBuilder.element("usrtransacction", requestPayment.getUserTransaction()));
        xml.append(xmlBuilder.element("crypto", "2"));
        xml.append(xmlBuilder.element("version", requestPayment.getBeanPhoneDevice().getOperativeSystem() + " " + requestPayment.getBeanPhoneDevice().getFrameworkVersion()));
        xml.append(xmlBuilder.closeTag("transacction"));
        xml.append(xmlBuilder.closeTag("VMCAMEXMREAUTORIZACION"));
        xml.append(xmlBuilder.closeTag("data1"));
        MposHelper.log("XML Reauthorize " + xml.toString());
        xml.append(xmlBuilder.data2Xml(null));
        this.xml = xml.toString();
        return this.xml;
    }

    /**
     * Same structure as checkin and retail (business, transaction, dcc, data2) under the
     * VMCAMEXBVTADPROPINA opener.
     */
    private String restaurantXml() {
        StringBuilder xml = new StringBuilder();
        xml.append(xmlBuilder.openTag("data1"));
        xml.append("xml=<VMCAMEXBVTADPROPINA>");
        xml.append(xmlBuilder.businessXml());
        xml.append(xmlBuilder.buildTransactionXml());
        xml.append(xmlBuilder.dccXml());
        xml.append(xmlBuilder.closeTag("VMCAMEXBVTADPROPINA"));
        xml.append(xmlBuilder.closeTag("data1"));
        MposHelper.log("XML Restaurant " + xml.toString());
        xml.append(xmlBuilder.data2Xml(null));
        this.xml = xml.toString();
        return this.xml;
    }

    /**
     * Same structure as restaurant under the VMCAMEXB opener. The full request, data2 included, is
     * also logged in pieces below.
     */
    private String retailXml() {
        StringBuilder xml = new StringBuilder();
        xml.append(xmlBuilder.openTag("data1"));
        xml.append("xml=<VMCAMEXB>");
        xml.append(xmlBuilder.businessXml());
        xml.append(xmlBuilder.buildTransactionXml());
        xml.append(xmlBuilder.dccXml());
        xml.append(xmlBuilder.closeTag("VMCAMEXB"));
        xml.append(xmlBuilder.closeTag("data1"));
        MposHelper.log("XML Retail " + xml.toString());
        xml.append(xmlBuilder.data2Xml(null));
        this.xml = xml.toString();

        // Logs the request in chunks of 1500 characters
        String xml2 = this.xml;
        // Each pass logs the first 1500 characters and keeps the rest. A 3200-character request
        // logs 1500, then 1500, and the final line logs the remaining 200. A request of exactly
        // 1500 characters skips the loop and is logged once. An empty request logs only the marker
        // text.
        while (xml2.length() > 1500) {
            MposHelper.log("======XML2=====: " + xml2.substring(0, 1500));
            xml2 = xml2.substring(1500, xml2.length());
        }
        MposHelper.log("======XML2=====: " + xml2);

        return this.xml;
    }

    /**
     * Carries only the helper's folio/geolocation fragment; sendSign attaches the signature image
     * outside it.
     */
    private String signXml() {
        xml = "";
        xml = xml + this.xmlBuilder.folioGeoXml();
        MposHelper.log("XML Sign " + xml);
        return xml;
    }

    /**
     * Identifies a transaction by user, company, branch, uppercased-and-trimmed reference and
     * folio, with no password. A null reference throws before anything is logged.
     */
    private String transactionActionsXml() {
        xml = xmlBuilder.element("user", requestPayment.getUser());
        xml = xml + xmlBuilder.element("id_company", requestPayment.getCompany());
        xml = xml + xmlBuilder.element("id_branch", requestPayment.getBranch());
        xml = xml + xmlBuilder.element("reference", requestPayment.getReference().toUpperCase().trim());
        xml = xml + xmlBuilder.element("folio", requestPayment.getFolio());
        MposHelper.log("XML transactions actions " + xml);
        return xml;
    }

    /**
     * Like login but adds the device serial between the credentials and data2.
     */
    private String transactionsXml() {
        xml = xmlBuilder.element("user", requestPayment.getUser());
        xml = xml + xmlBuilder.element("pwd", requestPayment.getPassword());
        xml = xml + xmlBuilder.element("serial", requestPayment.getBeanPhoneDevice().getSerialDevice());
        xml = xml + parametersXml();
        MposHelper.log("XML Transactions");
        return xml;
    }

    /**
     * Action "1"; the payload is encrypted once with AES, with no inner Encryptor step.
     */
    public String sendLogin() {
        String content = AES.encrypt_AES(loginXml(), context);
        xml = wrapXml(content, "1");
        return xml;
    }

    /**
     * Action "904"; the BIN is passed through as given into the payload.
     */
    public String sendMotoMerchants(String bin) {
        String content = AES.encrypt_AES(motoMerchantsXml(bin), context);
        xml = wrapXml(content, "904");
        return xml;
    }

    /**
     * Action "909"; the two dates are inserted into the query string as given, with no format
     * check here.
     */
    public String sendPaymentTransactions(String startDate, String endDate) {
        String content = AES.encrypt_AES(paymentTransactionsUrl(startDate, endDate), context);
        xml = wrapXml(content, "909");
        return xml;
    }

    /**
     * The payload is already Encryptor-encrypted and "enc=" prefixed, so AES here is a second
     * layer.
     */
    public String sendUpdatePassword() {
        String content = AES.encrypt_AES(updatePasswordXml(), context);
        xml = wrapXml(content, "930");
        return xml;
    }

    public String sendCancel() {
        String content = AES.encrypt_AES(cancelXml(), context);
        xml = wrapXml(content, "923");
        return xml;
    }

    /**
     * Defaults to action "923". When the helper reports that the reader uses DUKPT, SWIPE selects
     * "925" and every other reading type selects "924". The action is chosen before the payload is
     * built, and building the payload does not change it.
     */
    public String sendCheckin() {
        String action = "923";
        if (this.xmlBuilder.usesDukpt(requestPayment.getMposDeviceReader())) {
            action = requestPayment.getReadingType() == ReadingType.SWIPE ? "925" : "924";
        }
        String content = AES.encrypt_AES(checkinXml(), context);
        xml = wrapXml(content, action);
        return xml;
    }

    /**
     * Checkout and reauthorize always use "923", regardless of reader type.
     */
    public String sendCheckout() {
        String content = AES.encrypt_AES(checkoutXml(), context);
        xml = wrapXml(content, "923");
        return xml;
    }

    public String sendReauthorize() {
        String content = AES.encrypt_AES(reauthorizeXml(), context);
        xml = wrapXml(content, "923");
        return xml;
    }

    /**
     * Same action rule as check-in: "923", or "925"/"924" for DUKPT readers depending on whether
     * the read was SWIPE.
     */
    public String sendRestaurant() {
        String action = "923";
        if (this.xmlBuilder.usesDukpt(requestPayment.getMposDeviceReader())) {
            action = requestPayment.getReadingType() == ReadingType.SWIPE ? "925" : "924";
        }
        String content = AES.encrypt_AES(restaurantXml(), context);
        xml = wrapXml(content, action);
        return xml;
    }

    /**
     * Unlike check-in, restaurant and cash, this treats CONTACTLESS_SWIPE the same as SWIPE when
     * choosing "925".
     */
    public String sendRetail() {
        String action = "923";
        if (this.xmlBuilder.usesDukpt(requestPayment.getMposDeviceReader())) {
            action = requestPayment.getReadingType() == ReadingType.SWIPE || requestPayment.getReadingType() == ReadingType.CONTACTLESS_SWIPE ? "925" : "924";
        }
        MposHelper.log("Action retail " + action);
        String content = AES.encrypt_AES(retailXml(), context);
        xml = wrapXml(content, action);
        return xml;
    }

    /**
     * Action "929"; the payload holds no password.
     */
    public String sendTransactionActions() {
        String content = AES.encrypt_AES(transactionActionsXml(), context);
        xml = wrapXml(content, "929");
        return xml;
    }

    /**
     * Action "928"; the payload includes the device serial.
     */
    public String sendTransactions() {
        String content = AES.encrypt_AES(transactionsXml(), context);
        xml = wrapXml(content, "928");
        return xml;
    }

    /**
     * Action "908"; encrypting and wrapping are done in a single expression, with no other steps.
     */
    public String sendUrlPayment() {
        xml = wrapXml(AES.encrypt_AES(urlPaymentXml(), context), "908");
        return xml;
    }

    /**
     * Returns an unencrypted query string; the only encryption is the AES step in
     * sendPaymentTransactions. For example, user u, branch b, company c, version 1 and dates d1/d2
     * give
     * "&usuario=u&sucursal=b&cdEmpresa=c&op=repGenerador&app=miTPV&version=1&fhInicial=d1&fhFinal=d2".
     */
    private String paymentTransactionsUrl(String startDate, String endDate) {
        String user = "&usuario=" + requestPayment.getUser();
        String branch = "&sucursal=" + requestPayment.getBranch();
        String company = "&cdEmpresa=" + requestPayment.getCompany();
        String version = "&version=" + requestPayment.getBeanPhoneDevice().getAppVersion();
        String inicial = "&fhInicial=" + startDate;
        String fin = "&fhFinal=" + endDate;
        xml = user + branch + company + "&op=repGenerador&app=miTPV" + version + inicial + fin;
        MposHelper.log("XML urlPaymentTransactions " + xml);
        return xml;
    }

    /**
     * Consists solely of the helper's reprint fragment for the given number; sendVoucher sends it
     * with action "3".
     */
    private String voucherXml(String number) {
        xml = "";
        xml = xml + xmlBuilder.reprintVoucherXml(number);
        MposHelper.log("XML voucher " + xml);
        return xml;
    }

    public String sendVoucher(String number) {
        String content = AES.encrypt_AES(voucherXml(number), context);
        xml = wrapXml(content, "3");
        return xml;
    }

    /**
     * Action "916"; the payload is JSON rather than XML, and an empty string is sent if building
     * it failed.
     */
    public String sendCodiPayment(String timestamp, String phoneNumber) {
        String content = AES.encrypt_AES(codiPaymentXml(timestamp, phoneNumber), context);
        xml = wrapXml(content, "916");
        return xml;
    }

    /**
     * Action "906"; the email is carried in the payload's date element.
     */
    public String sendWebOnline(String email) {
        String content = AES.encrypt_AES(webOnlineXml(email), context);
        xml = wrapXml(content, "906");
        return xml;
    }

    /**
     * Action "913"; the transaction id is passed through as given.
     */
    public String sendDeleteNextPayTransactions(String transactionId) {
        String content = AES.encrypt_AES(deleteNextPayXml(transactionId), context);
        xml = wrapXml(content, "913");
        return xml;
    }

    /**
     * Action "915"; the option text is inserted into the payload without any processing.
     */
    public String sendOption(String option) {
        String content = AES.encrypt_AES(optionXml(option), context);
        xml = wrapXml(content, "915");
        return xml;
    }

    /**
     * The signature image is appended after the closing mpgs tag, so it lies outside the AES
     * envelope and is not encrypted. It is inserted as given between data2 tags, and a null image
     * becomes the text "null".
     */
    public String sendSign(String imageBase64) {
        String content = AES.encrypt_AES(signXml(), context);
        xml = wrapXml(content, "2");
        // data2
        xml = xml + "<data2>" + imageBase64 + "</data2>";
        return xml;
    }

    /**
     * The password is encrypted with Encryptor under the key in resource cp before the outer AES
     * layer. The reference is uppercased but not trimmed, and a null referenceNumber throws
     * NullPointerException.
     */
    private String checkTransactionXml(String referenceNumber, String date) {
        Encryptor encryptor = new Encryptor();

        xml = xmlBuilder.element("user", requestPayment.getUser());
        xml = xml + xmlBuilder.element("pwd", encryptor.encrypt(requestPayment.getPassword(), context.getString(R.string.cp)));
        xml = xml + xmlBuilder.element("id_company", requestPayment.getCompany());
        xml = xml + xmlBuilder.element("date", date);
        xml = xml + xmlBuilder.element("id_branch", requestPayment.getBranch());
        xml = xml + xmlBuilder.element("reference", referenceNumber.toUpperCase());
        xml = xml + xmlBuilder.element("serial", requestPayment.getBeanPhoneDevice().getSerialDevice());

        MposHelper.log("XML xmlCheckTransaction " + xml);
        return xml;
    }

    /**
     * Builds a JSON object instead of XML. Any exception while filling it yields an empty string,
     * which sendCodiPayment still encrypts and wraps. The reference is uppercased and trimmed, and
     * the amount is stored with whatever type getAmount returns.
     */
    private String codiPaymentXml(String timestamp, String phoneNumber) {
        JSONObject object = new JSONObject();
        try {
            object.put("cdUsuario", requestPayment.getUser());
            object.put("nbPassword", requestPayment.getPassword());
            object.put("cdEmpresa", requestPayment.getCompany());
            object.put("cdSucursal", requestPayment.getBranch());
            object.put("nbReferencia", requestPayment.getReference().toUpperCase().trim());
            object.put("nuImporte", requestPayment.getAmount());
            object.put("timestamp", timestamp);
            // A null phone number leaves the nbNumero key out entirely.
            if (phoneNumber != null) {
                object.put("nbNumero", phoneNumber);
            }
            xml = object.toString();
        } catch (Exception e) {
            xml = "";
        }
        MposHelper.log("XML CodiPayment");
        return xml;
    }

    public String sendSms(String cellPhoneNumber, String carrier) {
        String content = AES.encrypt_AES(smsXml(cellPhoneNumber, carrier), context);
        xml = wrapXml(content, "933");
        return xml;
    }

    public String sendCheckTransaction(String referenceNumber, String date) {
        String content = AES.encrypt_AES(checkTransactionXml(referenceNumber, date), context);
        xml = wrapXml(content, "935");
        return xml;
    }

    /**
     * Builds a query string, encrypts it with Encryptor under the key in resource a, and places
     * "enc=" plus the ciphertext inside data1, followed by data2. sendCheckinTransactions then
     * adds AES on top and uses action "923".
     */
    private String checkinTransactionsXml(MPosCheckinOption checkinSearchType, MPosSearchCheckinType type) {
        Encryptor encryptor = new Encryptor();

        String inicial = "&idcompany=" + requestPayment.getCompany();
        String fin = "&idbranch=" + requestPayment.getBranch();
        String user = "&usuario=" + requestPayment.getUser();
        String buscar = "&buscar=" + requestPayment.getReference().toUpperCase().trim();
        // Only MPosCheckinOption.REFERENCE selects "referencia"; any other value, null included,
        // selects "cuarto". In the same way, on the next line only CHECKIN selects the check-in
        // query and anything else selects the reauthorization query.
        String por = "&por=" + (checkinSearchType == MPosCheckinOption.REFERENCE ? "referencia" : "cuarto");
        String op = "&op=" + (type == MPosSearchCheckinType.CHECKIN ? "consultacheckin" : "consultareautorizacion");

        xml = inicial + fin + user + buscar + por + op;

        MposHelper.log("XML xmlGetCheckinTransactions " + xml);

        // Encipherment XML
        xml = encryptor.encrypt(xml, context.getString(R.string.a));

        // XML generation
        String xmlPart1 = xmlBuilder.openTag("data1") + "enc=" + xml + xmlBuilder.closeTag("data1");

        xml = xmlPart1 + xmlBuilder.data2Xml(null);
        return xml;
    }

    public String sendCheckinTransactions(MPosCheckinOption checkinSearchType, MPosSearchCheckinType type) {
        String content = AES.encrypt_AES(checkinTransactionsXml(checkinSearchType, type), context);
        xml = wrapXml(content, "923");
        return xml;
    }

    /**
     * The SMS_SERVICE block carries the plain password, but the whole block is encrypted with
     * Encryptor under the key in resource s and prefixed "xml=" before sendSms applies AES.
     */
    private String smsXml(String cellPhoneNumber, String carrier) {
        Encryptor encryptor = new Encryptor();

        xml = xmlBuilder.openTag("SMS_SERVICE");
        xml = xml + xmlBuilder.element("cellPhoneNumber", cellPhoneNumber);
        xml = xml + xmlBuilder.element("carrier", carrier);
        xml = xml + xmlBuilder.element("folio", requestPayment.getFolio());
        xml = xml + xmlBuilder.element("user", requestPayment.getUser());
        xml = xml + xmlBuilder.element("pwd", requestPayment.getPassword());
        xml = xml + xmlBuilder.element("id_company", requestPayment.getCompany());
        xml = xml + xmlBuilder.element("id_branch", requestPayment.getBranch());
        xml = xml + xmlBuilder.closeTag("SMS_SERVICE");
        MposHelper.log("XML SMS");

        return "xml=" + encryptor.encrypt(xml, context.getString(R.string.s));
    }

    /**
     * A null reference is tolerated here and becomes an empty element, unlike in the other
     * builders. The password is encrypted with Encryptor under the key in resource w, and the
     * email is placed in the date element. No data2 section is added.
     */
    private String webOnlineXml(String email) {
        StringBuilder xml = new StringBuilder();
        Encryptor encryptor = new Encryptor();
        String reference = requestPayment.getReference() != null ? requestPayment.getReference().toUpperCase() : "";
        xml.append(xmlBuilder.openTag("data1"));
        xml.append(xmlBuilder.element("user", requestPayment.getUser()));
        xml.append(xmlBuilder.element("pwd", encryptor.encrypt(requestPayment.getPassword(), context.getString(R.string.w))));
        xml.append(xmlBuilder.element("id_company", requestPayment.getCompany()));
        xml.append(xmlBuilder.element("date", email));
        xml.append(xmlBuilder.element("id_branch", requestPayment.getBranch()));
        xml.append(xmlBuilder.element("reference", reference));
        xml.append(xmlBuilder.closeTag("data1"));

        this.xml = xml.toString();
        MposHelper.log("XML xmlWebOnline " + this.xml);
        return this.xml;
    }

    /**
     * Same action rule as check-in and restaurant: only SWIPE maps to "925" for DUKPT readers.
     */
    public String sendCash() {
        String action = "923";
        if (this.xmlBuilder.usesDukpt(requestPayment.getMposDeviceReader())) {
            action = requestPayment.getReadingType() == ReadingType.SWIPE ? "925" : "924";
        }
        MposHelper.log("Action cash " + action);
        String content = AES.encrypt_AES(cashbackXml(), context);
        xml = wrapXml(content, action);
        return xml;
    }

    /**
     * Action "905"; the NextPay parameters are forwarded to the helper's data2 section.
     */
    public String sendMoto(NextPayParameters parameters) {
        xml = AES.encrypt_AES(motoXml(parameters), context);
        xml = wrapXml(xml, "905");
        return xml;
    }

    /**
     * Action "917"; a non-null request id takes precedence over the date range inside the payload.
     */
    public String sendCodiTransactionStatus(String cdRequest, String startDate, String endDate) {
        xml = AES.encrypt_AES(codiTransactionStatusXml(cdRequest, startDate, endDate), context);
        xml = wrapXml(xml, "917");
        return xml;
    }

    /**
     * Action "912"; the company comes from the argument, not from the bean.
     */
    public String sendNextPayTransactions(MITNextPayOptions option, String company) {
        xml = AES.encrypt_AES(nextPayTransactionsXml(option, company), context);
        xml = wrapXml(xml, "912");
        return xml;
    }

    /**
     * Returns a fixed envelope with no encryption and no payload from the bean. It uses a data
     * element rather than datas and leaves the xml field untouched.
     */
    public String sendAction914() {
        return "xml=<mpgs><action>914</action><data>A005</data></mpgs>";
    }

    public String sendAction901() {
        return "xml=<mpgs><action>901</action><data>A005</data></mpgs>";
    }

    /**
     * Identifies the NextPay transaction by id, the company from the bean, and the device serial,
     * all inside data1.
     */
    private String deleteNextPayXml(String transactionId) {
        xml = xmlBuilder.openTag("data1");
        xml = xml + xmlBuilder.element("id_transaction", transactionId);
        xml = xml + xmlBuilder.element("company", requestPayment.getCompany());
        xml = xml + xmlBuilder.element("serie", requestPayment.getBeanPhoneDevice().getSerialDevice());
        xml = xml + xmlBuilder.closeTag("data1");

        MposHelper.log("xml xmlDeleteNextPayTransactions " + xml);
        return xml;
    }

    /**
     * Two bare elements with no data1 wrapper: the user and the BIN as given.
     */
    private String motoMerchantsXml(String bin) {
        xml = xmlBuilder.element("usuario", requestPayment.getUser());
        xml = xml + xmlBuilder.element("bin", bin);

        MposHelper.log("XML xmlMotoMerchants " + xml);
        return xml;
    }

    /**
     * Built from literal tags rather than through the helper, so the option text is inserted
     * unchanged. It also leaves the xml field untouched.
     */
    private String optionXml(String option) {
        String optionXml = "<data1><option>" + option + "</option>";
        return optionXml + "</data1>";
    }

    /**
     * The only builder that passes non-null parameters to data2Xml. Its opener is a bare VMCAMEXM
     * tag with no "xml=" prefix, unlike the card-sale builders.
     */
    private String motoXml(NextPayParameters parameters) {
        xml = xmlBuilder.openTag("data1") + "<VMCAMEXM>" + xmlBuilder.businessXml() + xmlBuilder.buildTransactionXml() + xmlBuilder.dccXml() + xmlBuilder.closeTag("VMCAMEXM") + xmlBuilder.closeTag("data1") + xmlBuilder.data2Xml(parameters);
        MposHelper.log("XML xmlMoto " + xml);
        return xml;
    }

    /**
     * With a non-null cdRequest, only idRequest is sent and the dates are ignored. With a null
     * cdRequest, fhIni and fhFin are sent instead. Any exception yields an empty string.
     */
    private String codiTransactionStatusXml(String cdRequest, String startDate, String endDate) {
        JSONObject object = new JSONObject();
        try {
            object.put("cdUsuario", requestPayment.getUser());
            object.put("nbPassword", requestPayment.getPassword());
            object.put("cdEmpresa", requestPayment.getCompany());
            object.put("cdSucursal", requestPayment.getBranch());
            if (cdRequest != null) {
                object.put("idRequest", cdRequest);
            } else {
                object.put("fhIni", startDate);
                object.put("fhFin", endDate);
            }
            xml = object.toString();
        } catch (Exception e) {
            xml = "";
        }
        MposHelper.log("XML CodiTransactionStatus");
        return xml;
    }

    /**
     * Only MITNextPayOptions.OFFLINE gives "1"; any other option, null included, gives "0". The
     * company comes from the argument rather than the bean.
     */
    private String nextPayTransactionsXml(MITNextPayOptions option, String company) {
        String offline = option == MITNextPayOptions.OFFLINE ? "1" : "0";
        xml = xmlBuilder.openTag("data1");
        xml = xml + xmlBuilder.element("company", company);
        xml = xml + xmlBuilder.element("serie", requestPayment.getBeanPhoneDevice().getSerialDevice());
        xml = xml + xmlBuilder.element("offline", offline);
        xml = xml + xmlBuilder.closeTag("data1");
        MposHelper.log("xml NextPayTransactions " + xml);
        return xml;
    }
}
