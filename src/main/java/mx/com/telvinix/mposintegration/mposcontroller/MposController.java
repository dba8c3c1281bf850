/*
 * Runs card payments and account operations for a point-of-sale app. It checks connectivity and
 * the stored login, validates inputs, fills one shared BeanRequestPayment, turns it into XML with
 * XmlRequestBuilder and posts it with PostTask to the URL of the chosen environment, then reports
 * each outcome to MITMPosListener. Card-present sales run in phases: a pay method starts the
 * reader, onCardRead copies the card data into the request, and a later sendPayment posts it. A
 * DCC reply pauses the sale until setDccType, which restarts it with a second card read. The login
 * is kept encrypted in SharedPreferences and reloaded at the start of most operations.
 */
package mx.com.telvinix.mposintegration.mposcontroller;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import mx.com.telvinix.mposintegration.R;
import mx.com.telvinix.mposintegration.beans.BeanCardInformation;
import mx.com.telvinix.mposintegration.beans.BeanPhoneDevice;
import mx.com.telvinix.mposintegration.beans.BeanRequestPayment;
import mx.com.telvinix.mposintegration.beans.MPosBeanBondedDevices;
import mx.com.telvinix.mposintegration.beans.MPosBeanReader;
import mx.com.telvinix.mposintegration.beans.MPosCardInformation;
import mx.com.telvinix.mposintegration.beans.MPosCheckinSearch;
import mx.com.telvinix.mposintegration.beans.MPosCodiRequestTransaction;
import mx.com.telvinix.mposintegration.beans.MPosCodiTransactionStatus;
import mx.com.telvinix.mposintegration.beans.MPosDCCTransaction;
import mx.com.telvinix.mposintegration.beans.MPosError;
import mx.com.telvinix.mposintegration.beans.MPosHelperLogin;
import mx.com.telvinix.mposintegration.beans.MPosLogin;
import mx.com.telvinix.mposintegration.beans.MPosMerchant;
import mx.com.telvinix.mposintegration.beans.MPosTransaction;
import mx.com.telvinix.mposintegration.beans.MPosTransactionActions;
import mx.com.telvinix.mposintegration.beans.MPosTransactionCodi;
import mx.com.telvinix.mposintegration.beans.NextPayParameters;
import mx.com.telvinix.mposintegration.crypto.AES;
import mx.com.telvinix.mposintegration.device.ReaderDispatcher;
import mx.com.telvinix.mposintegration.device.ReaderListener;
import mx.com.telvinix.mposintegration.enums.MPosCarrier;
import mx.com.telvinix.mposintegration.enums.MPosCheckinOption;
import mx.com.telvinix.mposintegration.enums.MPosCodiStatusValue;
import mx.com.telvinix.mposintegration.enums.MPosCurrency;
import mx.com.telvinix.mposintegration.enums.MPosDCCTypeTransaction;
import mx.com.telvinix.mposintegration.enums.MPosDeviceReader;
import mx.com.telvinix.mposintegration.enums.MPosErrorMessage;
import mx.com.telvinix.mposintegration.enums.MPosQPOSProcess;
import mx.com.telvinix.mposintegration.enums.MPosReadingType;
import mx.com.telvinix.mposintegration.enums.MPosResponse;
import mx.com.telvinix.mposintegration.enums.MPosSearchCheckinType;
import mx.com.telvinix.mposintegration.enums.MposEnvironment;
import mx.com.telvinix.mposintegration.enums.ProcessStatus;
import mx.com.telvinix.mposintegration.enums.ReadingType;
import mx.com.telvinix.mposintegration.enums.SellType;
import mx.com.telvinix.mposintegration.network.PostTask;
import mx.com.telvinix.mposintegration.network.ResponseCallback;
import mx.com.telvinix.mposintegration.request.XmlRequestBuilder;
import mx.com.telvinix.mposintegration.request.XmlResponseParser;
import mx.com.telvinix.mposintegration.utilities.AmountFormatter;
import mx.com.telvinix.mposintegration.utilities.Constants;
import mx.com.telvinix.mposintegration.utilities.InputsValidator;
import mx.com.telvinix.mposintegration.utilities.MposHelper;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Registers itself as the ReaderListener of each ReaderDispatcher it creates, so reader events
 * arrive in the on* methods below. All operations share the instance fields, above all
 * paymentRequest, so starting one operation replaces the request that another one may still be
 * waiting on.
 */
public final class MposController implements ReaderListener, Constants {
    /**
     * Application context for preferences, string resources and the reader; the constructor
     * rejects null.
     */
    private Context context;
    private SharedPreferences preferences;
    /**
     * Opened anew in each saveConfiguration call.
     */
    private SharedPreferences.Editor preferencesEditor;
    /**
     * Request of the operation in progress. Most operations replace it with a new object. Response
     * callbacks read this field when the reply arrives, and the DCC and cashback paths reuse it
     * across several calls.
     */
    private BeanRequestPayment paymentRequest;
    private BeanPhoneDevice phoneDevice;
    private AmountFormatter amountFormatter;
    private InputsValidator validator;
    /**
     * Created only by setDeviceReader. Methods that use it without a readerType check, such as
     * setReaderTimeout and the pay methods, need setDeviceReader to have run first.
     */
    private ReaderDispatcher readerController;
    private XmlRequestBuilder requestBuilder;
    private MposHelper utils;
    /**
     * Decoded stored login. It is reassigned whenever the stored value decrypts and parses, and
     * becomes null when a cleared login is read back.
     */
    private MPosHelperLogin login;
    /**
     * Result of the latest validation; null means the input passed.
     */
    private MPosErrorMessage lastError;
    /**
     * Cash-payment merchants from the latest successful queryMerchants; applyCashBack looks up the
     * chosen merchant by name here.
     */
    private ArrayList<MPosMerchant> merchants;
    private String requestXml;
    /**
     * Amount value from the last approved card-present response.
     */
    private String lastAmount;
    private MposEnvironment environment;
    /**
     * Reader kind chosen in setDeviceReader and null until then; connectReader, stopReading,
     * cancelReading and sendData check it before touching readerController.
     */
    private MPosDeviceReader readerType;
    private MITMPosListener listener;
    /**
     * Last parsed server result. In the EMV flow it waits here until the reader calls onCancelled
     * or onPrepared, which hand it to the listener and clear it.
     */
    private MPosTransaction transaction;
    /**
     * Extra parameters that buildRequestXml passes only to MOTO requests; null unless
     * setNextPayParameters was called.
     */
    private NextPayParameters nextPayParameters;
    /**
     * Card summary built in onCardRead; setCvvAmex hands it to the listener once the CVV is
     * accepted.
     */
    private MPosCardInformation cardInformation;
    /**
     * The two DCC offers are set together in handleDcc and cleared together once used. Both being
     * non-null is what marks a pending DCC choice in sendPayment, processCheckout and onCardRead.
     */
    private MPosDCCTransaction dccForeignTransaction;
    private MPosDCCTransaction dccLocalTransaction;
    /**
     * Offer picked by setDccType. Any value other than CURRENCY_LOCAL, including null, selects the
     * foreign offer.
     */
    private MPosDCCTypeTransaction dccType;
    /**
     * Merchant whose request got the DCC reply; onCardRead resends to it after the second read.
     */
    private String merchantName;
    /**
     * Reader from the latest card read. It is assigned only in onCardRead and is not cleared
     * anywhere here, so once any card has been read, the checks on it in sendPayment and
     * queryMerchants pass.
     */
    private MPosBeanReader beanReader;
    /**
     * Set by onCardRead for contact chip reads and reset at the start of each pay method. It
     * decides whether sendPayment hands results to the reader and whether setReaderEnabled acts at
     * all.
     */
    private boolean emvFlow;

    /**
     * Requires a context and loads any stored login at once; listener and environment are kept as
     * given, without checks.
     */
    protected MposController(Context context, MITMPosListener listener, MposEnvironment environment) {
        if (context != null) {
            this.context = context;
        } else {
            throw new RuntimeException("MPosIntegration: null context");
        }

        this.listener = listener;
        this.environment = environment;
        initialize();
    }

    /**
     * Reader events that need no controller state go straight to the listener.
     */
    @Override
    public void onDeviceConnected(boolean value) {
        listener.onDeviceConnected(value);
    }

    @Override
    public void onReturnBondedDevices(List<MPosBeanBondedDevices> listBonded) {
        listener.onReturnBondedDevices(listBonded);
    }

    @Override
    public void onReturnEMVApplications(ArrayList<String> EMVApplications) {
        listener.onReturnEMVApplications(EMVApplications);
    }

    @Override
    public void onReturnFirmwareProcessResult(int current_step, ProcessStatus current_status) {
        listener.onReturnFirmwareProcessResult(current_step, current_status);
    }

    /**
     * Creates the helpers and loads the stored login. The boolean result of the load is ignored
     * here, so a missing login is reported only when an operation calls ensureConfiguration.
     */
    private void initialize() {
        utils = new MposHelper();
        amountFormatter = new AmountFormatter();
        validator = new InputsValidator();
        phoneDevice = new BeanPhoneDevice(context);
        // Mode 0 is Context.MODE_PRIVATE, so the preferences file is private to this app.
        preferences = context.getSharedPreferences("MposAndroid", 0);
        dccLocalTransaction = null;
        dccForeignTransaction = null;
        emvFlow = false;
        loadConfiguration();
    }

    /**
     * Reloads the login from storage on each call, so a login saved by login or updatePassword is
     * seen at once. On failure it reports MPOS_E008 to the listener itself, and callers just
     * return.
     */
    private boolean ensureConfiguration() {
        if (!loadConfiguration()) {
            listener.onMPosError(MposHelper.getErrorMessage(context, MPosErrorMessage.MPOS_E008));
            return false;
        }
        return true;
    }

    /**
     * Stores the login as JSON, encrypted with AES, under the "configuration" key, then reloads it
     * so the login field matches what was written. Passing null makes Gson store the text "null",
     * which loadConfiguration later reads back as a cleared login.
     */
    private void saveConfiguration(MPosHelperLogin login) {
        MposHelper.log("saveConfiguration");
        preferencesEditor = preferences.edit();
        Gson gson = new Gson();
        String loginString = gson.toJson(login);
        String encryptedLogin = AES.encrypt_AES(loginString, context);
        preferencesEditor.putString("configuration", encryptedLogin);
        // commit writes synchronously, so the reload on the next line sees the new value.
        preferencesEditor.commit();
        loadConfiguration();
    }

    /**
     * Returns false when nothing is stored, the stored login was cleared (saved as null),
     * decryption yields null or Gson cannot parse; in the last two cases login keeps its previous
     * value.
     */
    private boolean loadConfiguration() {
        MposHelper.log("isConfiguration");
        Gson gson = new Gson();
        // Null when nothing has been saved yet; it goes to decrypt_AES3 as it is.
        String key = preferences.getString("configuration", null);
        String tempLogin = AES.decrypt_AES3(key, context);
        if (tempLogin != null) {
            try {
                // The field is assigned before the null test, so reading back a saved null clears
                // login as well as returning false.
                login = gson.fromJson(tempLogin, MPosHelperLogin.class);
                return login != null;
            } catch (Exception ex) {
                MposHelper.log("Login null");
                return false;
            }
        } else {
            MposHelper.log("Login deleted");
            return false;
        }
    }

    /**
     * Reports MPOS_E001 itself when no network is available, so callers only need to stop.
     */
    private boolean checkConnectivity() {
        if (utils.isNetworkAvailable(context)) {
            return true;
        }
        listener.onMPosError(MposHelper.getErrorMessage(context, MPosErrorMessage.MPOS_E001));
        return false;
    }

    /**
     * Aplica un cashback a la transacción en curso con el comercio indicado
     *
     * @param cashBack - Monto del cashback
     * @param merchant - Comercio seleccionado
     */
    protected void applyCashBack(final String cashBack, final String merchant) {
        // Needs a sale already set up by payRetail and a successful queryMerchants, because it
        // reads paymentRequest and merchants without checks. It recomputes the total, marks the
        // request as cashback and starts a second card read of the same card.
        if (checkConnectivity()) {
            if (!ensureConfiguration()) {
                return;
            }
            // Status is shown before the one-second delay below.
            listener.onReturnStatusTransaction(context.getString(R.string.progress_cash_back));
            // Takes effect only in the EMV flow; see setReaderEnabled.
            setReaderEnabled(false);
            // new Handler() binds to the Looper of the calling thread, so this method must be
            // called on a thread that has one, such as the main thread. The task then runs on that
            // thread after 1000 ms.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    MPosMerchant merchantBean = null;
                    // Scans the whole list, so with duplicate names the last match wins. With no
                    // match, merchantBean stays null and is passed to the validator that way.
                    for (int i = 0; i < merchants.size(); i++) {
                        if (merchants.get(i).getMerchant().equals(merchant)) {
                            merchantBean = merchants.get(i);
                        }
                    }
                    // The validator gets the cashback, the merchant name and the matched merchant,
                    // which may be null.
                    lastError = validator.validateCashBack(cashBack, merchant, merchantBean);
                    if (lastError == null) {
                        if (login.isRetail()) {
                            String amountTransaction = amountFormatter.formatAmount(paymentRequest.getAmount());
                            // The cashback and the merchant's cashback commission are combined by
                            // MposHelper.addAmounts into the cashback amount that goes into the
                            // request.
                            String cashBackAmount = MposHelper.addAmounts(amountFormatter.formatAmount(cashBack), amountFormatter.formatAmount(merchantBean.getAmountCashBackCommission()));
                            // The sale total grows by the cashback amount. Example: a 100.00 sale
                            // with a cashback amount of 55.00 gives 155.0, which formatAmount then
                            // formats for the request.
                            double parsedAmountTransaction = Double.valueOf(amountTransaction) + Double.valueOf(cashBackAmount);
                            amountTransaction = amountFormatter.formatAmount(String.valueOf(parsedAmountTransaction));
                            // The cashback flag makes onCardRead check that the second read is the
                            // same card and then send straight to this merchant, instead of
                            // returning the card data.
                            paymentRequest.setCashBack(true);
                            paymentRequest.setMerchant(merchant);
                            paymentRequest.setCashBackAmount(cashBackAmount);
                            paymentRequest.setAmount(amountTransaction);
                            paymentRequest.setMposDeviceReader(readerType);
                            // Starts a second card read. onCardRead checks that it is the same
                            // card and then calls sendPayment itself.
                            readerController.startTransaction(paymentRequest.getAmount(), paymentRequest.getCurrency(), login.getContactlessAmount(), paymentRequest.getCashBackAmount());
                        } else {
                            listener.onMPosError(MposHelper.getErrorMessage(context, MPosErrorMessage.MPOS_E009));
                            return;
                        }
                    } else {
                        listener.onMPosError(MposHelper.getErrorMessage(context, lastError));
                    }
                }
            }, 1000L);
        }
    }

    /**
     * Looks up a transaction by user and reference, sending the stored credentials, and reports
     * the parsed result. Only a response value of "false" is treated as an error.
     */
    public void checkTransaction(String user, String refence) {
        if (checkConnectivity()) {
            if (!ensureConfiguration()) {
                return;
            }
            lastError = validator.validateCheckTransaction(user, refence);
            if (lastError != null) {
                listener.onMPosError(MposHelper.getErrorMessage(context, lastError));
                return;
            }
            paymentRequest = new BeanRequestPayment();
            paymentRequest.setUser(login.getUser());
            paymentRequest.setPassword(login.getPassword());
            paymentRequest.setCompany(login.getCompany());
            paymentRequest.setBranch(login.getBranch());
            paymentRequest.setBeanPhoneDevice(phoneDevice);
            requestBuilder = new XmlRequestBuilder(paymentRequest, context);
            requestXml = requestBuilder.sendCheckTransaction(user, refence);
            new PostTask(requestXml, utils.getEnvironmentUrl(environment),
                    new ResponseCallback() {

                        @Override
                        public void onSuccess(String result) {
                            if (utils.extractXmlValue("response", result).equals("false")) {
                                listener.onMPosError(MposHelper.createError(utils.extractXmlValue("nb_error", result), utils.extractXmlValue("cd_error", result)));
                            } else {
                                // The reader type comes from the request built just above, not
                                // from the last sale.
                                MPosTransaction mPosTransaction = new MPosTransaction(result, paymentRequest.getMposDeviceReader(), context);
                                listener.onReturnTransactionResult(mPosTransaction);
                            }
                        }

                        @Override
                        public void onFailure(MPosErrorMessage errorCode) {
                            listener.onMPosError(MposHelper.getErrorMessage(context, errorCode));
                        }
                    }).execute();
        }
    }

    /**
     * Permite mandar la informacion extraida del request al servidor MPOS
     */
    protected void sendPayment(String merchant) {
        MposHelper.log("sendPay_ " + merchant);
        // Requires a request from a pay method or payMoto and a merchant accepted by
        // validateMerchat; otherwise MPOS_E016 is reported at the end. It either posts the request
        // to the merchant or resumes a pending DCC sale.
        if (paymentRequest != null && validator.validateMerchat(merchant) == null) {
            // Card-present sales need a prior card read, since beanReader is set only in
            // onCardRead. MOTO is exempt because its card data comes from payMoto.
            if (beanReader == null && paymentRequest.getSellType() != SellType.MOTO) {
                listener.onMPosError(MposHelper.getErrorMessage(context, MPosErrorMessage.MPOS_E016));
                return;
            }
            // Both DCC offers exist only after handleDcc followed by setDccType. For card-present
            // sell types the pay method is entered again, which rebuilds paymentRequest and starts
            // a second card read. onCardRead then attaches the chosen offer and calls
            // sendPayment with merchantName, so the merchant argument of this call is not used on
            // this path.
            if (dccLocalTransaction != null && dccForeignTransaction != null) {
                MposHelper.log("Viene merchant DCC " + merchant + "--" + paymentRequest.getSellType());
                if (paymentRequest.getSellType() == SellType.RETAIL) {
                    // For card-present sell types the stored values restart the sale.
                    // currencyFromCode turns the stored currency code back into the MPosCurrency
                    // that the pay method expects, so amount, reference, currency and user carry
                    // over into the rebuilt request.
                    payRetail(paymentRequest.getAmount(), paymentRequest.getReference(), utils.currencyFromCode(paymentRequest.getCurrency()), paymentRequest.getUserTransaction());
                } else if (paymentRequest.getSellType() == SellType.RESTAURANT) {
                    payRestaurant(paymentRequest.getAmount(), paymentRequest.getReference(), utils.currencyFromCode(paymentRequest.getCurrency()), paymentRequest.getUserTransaction(), paymentRequest.getWaiter(), paymentRequest.getTurn(), paymentRequest.getTable(), paymentRequest.getTipAmount());
                } else if (paymentRequest.getSellType() == SellType.CHECKIN) {
                    checkin(paymentRequest.getAmount(), paymentRequest.getReference(), utils.currencyFromCode(paymentRequest.getCurrency()), paymentRequest.getUserTransaction(), paymentRequest.getRoom());
                } else if (paymentRequest.getSellType() == SellType.MOTO) {
                    // MOTO has no second read, so the chosen offer is attached here and the
                    // request is posted at once to the merchant already in the request.
                    if (dccLocalTransaction != null && dccForeignTransaction != null) {
                        if (dccType == MPosDCCTypeTransaction.CURRENCY_LOCAL) {
                            paymentRequest.setmPosDCCTransaction(dccLocalTransaction);
                        } else {
                            paymentRequest.setmPosDCCTransaction(dccForeignTransaction);
                        }
                        paymentRequest.setMerchant(paymentRequest.getMerchant());
                        MposHelper.log("Es moto y se va directo");
                        // Both offers are cleared before posting, so the next sendPayment takes
                        // the plain path.
                        dccLocalTransaction = null;
                        dccForeignTransaction = null;
                        // MOTO requests are built by sendMoto with nextPayParameters.
                        requestXml = buildRequestXml(paymentRequest.getSellType());
                        new PostTask(requestXml, utils.getEnvironmentUrl(environment),
                                new ResponseCallback() {

                                    @Override
                                    public void onSuccess(String result) {
                                        MposHelper.log("sendPay response MOTO DCC" + result);
                                        transaction = new MPosTransaction(result, paymentRequest.getMposDeviceReader(), context);

                                        // Only approved results get ticket text in
                                        // idMPosTransaction. Every result is then reported
                                        // directly, because payMoto clears emvFlow.
                                        if (transaction.getResponse() == MPosResponse.APPROVED) {
                                            String ticketModel = utils.buildTicketText(paymentRequest, transaction, context);
                                            transaction.setIdMPosTransaction(ticketModel);
                                        }
                                        listener.onReturnTransactionResult(transaction);
                                    }

                                    @Override
                                    public void onFailure(MPosErrorMessage errorCode) {
                                        listener.onMPosError(MposHelper.getErrorMessage(context, errorCode));
                                        setReaderEnabled(false);
                                    }
                                }).execute();
                    }
                }
            } else {
                // Plain path: the chosen merchant goes into the request before the XML is built.
                paymentRequest.setMerchant(merchant);
                requestXml = buildRequestXml(paymentRequest.getSellType());
                new PostTask(requestXml, utils.getEnvironmentUrl(environment), new ResponseCallback() {

                    @Override
                    public void onSuccess(String result) {
                        MposHelper.log("sendPay response " + result);
                        transaction = new MPosTransaction(result, paymentRequest.getMposDeviceReader(), context);
                        // In the EMV flow an approved or denied result is not handed to the
                        // listener here. The response becomes EMV data for the reader, and the
                        // transaction waits in the transaction field until onCancelled or
                        // onPrepared delivers it. lastAmount is taken only on approval.
                        if (transaction.getResponse() == MPosResponse.APPROVED) {
                            lastAmount = utils.extractXmlValue("amount", result);
                            String ticketModel = utils.buildTicketText(paymentRequest, transaction, context);
                            transaction.setIdMPosTransaction(ticketModel);
                            if (emvFlow) {
                                // buildEmvData turns the response into the tag-length-value string
                                // for the chip; true tells the reader that the sale was approved.
                                String arpc = buildEmvData(result);
                                readerController.setSecureFlag(arpc, true);
                            } else {
                                listener.onReturnTransactionResult(transaction);
                            }
                        } else if (transaction.getResponse() == MPosResponse.DENIED) {
                            if (emvFlow) {
                                String arpc = buildEmvData(result);
                                // The same data with false, for a denial.
                                readerController.setSecureFlag(arpc, false);
                            } else {
                                listener.onReturnTransactionResult(transaction);
                            }
                        } else if (transaction.getResponse() == MPosResponse.ERROR) {
                            // A server ERROR ends the sale at once, in or out of the EMV flow. The
                            // reader is switched off before the result is reported.
                            setReaderEnabled(false);
                            listener.onReturnTransactionResult(transaction);
                        } else {
                            // Any other response value is taken as a DCC offer, and the sale
                            // pauses until setDccType.
                            handleDcc(result);
                        }
                    }

                    @Override
                    public void onFailure(MPosErrorMessage errorCode) {
                        listener.onMPosError(MposHelper.getErrorMessage(context, errorCode));
                        // The error is reported first. In the EMV flow with a masked PAN that
                        // starts with "3", a fixed value is sent to the reader with false;
                        // otherwise the reader is switched off. Outside the EMV flow getMaskedPan
                        // is not called, since && stops at emvFlow.
                        if (emvFlow && paymentRequest.getMaskedPan().startsWith("3")) {
                            MposHelper.log("Es Amex y se cierra ciclo por emv");
                            readerController.setSecureFlag("8A025A33", false);
                        } else {
                            setReaderEnabled(false);
                        }
                    }
                }).execute();
            }
        } else {
            // Reached when there is no request or validateMerchat rejects the merchant.
            listener.onMPosError(MposHelper.getErrorMessage(context, MPosErrorMessage.MPOS_E016));
        }
    }

    /**
     * Makes a new builder on every call, from the current paymentRequest. The sell type picks the
     * request form. For a sell type with no branch, such as CHECKOUT or null, no branch runs and
     * the current requestXml field is returned unchanged.
     */
    private String buildRequestXml(SellType sellType) {
        requestBuilder = new XmlRequestBuilder(paymentRequest, context);

        if (sellType == SellType.RETAIL) {
            if (paymentRequest.isCashBack()) {
                requestXml = requestBuilder.sendCash();
                // Cleared right after building, so later requests built from this paymentRequest
                // go out as plain retail. onCardRead reads the flag before sendPayment gets
                // here, so this order matters.
                paymentRequest.setCashBack(false);
            } else {
                requestXml = requestBuilder.sendRetail();
            }
        } else if (sellType == SellType.RESTAURANT) {
            requestXml = requestBuilder.sendRestaurant();
        } else if (sellType == SellType.CHECKIN) {
            requestXml = requestBuilder.sendCheckin();
        } else if (sellType == SellType.MOTO) {
            // nextPayParameters is null unless setNextPayParameters was called.
            requestXml = requestBuilder.sendMoto(nextPayParameters);
        }

        return requestXml;
    }

    /**
     * Keeps both DCC offers and the merchant that got them. The second card read rebuilds
     * paymentRequest, and onCardRead then resends to this saved merchant. The local offer is
     * built from the current request amount.
     */
    private void handleDcc(String result) {
        MposHelper.log("Es DCC");
        // Switches the reader off, which happens only in the EMV flow, while the user picks an
        // offer.
        setReaderEnabled(false);
        dccLocalTransaction = utils.buildLocalDcc(result, paymentRequest.getAmount());
        dccForeignTransaction = utils.buildForeignDcc(result);
        merchantName = paymentRequest.getMerchant();
        // The status goes out first, then both offers, so the listener can show progress before
        // the choice.
        listener.onReturnStatusTransaction(context.getString(R.string.progress_dcc_selection));
        listener.onReturnDCCInformationTransaction(dccLocalTransaction, dccForeignTransaction);
    }

    /**
     * Arma los datos EMV (8A, 91 y script del emisor) a partir de la respuesta del servidor
     */
    private String buildEmvData(String result) {
        // Appends up to three tag-length-value items in this order: 8A for an approved or denied
        // response, 91 with icc_arpc, then the issuer script. Each length is the byte count, that
        // is characters divided by two, in hex, padded with a zero when it has one digit. A
        // response that is neither approved nor denied and has no arpc or script gives an empty
        // string.
        String arpc = "";
        if (utils.extractXmlValue("response", result).trim().equalsIgnoreCase("approved")) {
            // Integer.toHexString(2) is "2", padded to "02", which is the byte length of the
            // four-character value that follows.
            String of = String.valueOf(Integer.toHexString((2)));
            arpc = arpc + "8A" + ((of.length() == 1) ? ("0" + of) : (of)) + "3030";
        }
        if (utils.extractXmlValue("response", result).trim().equalsIgnoreCase("denied")) {
            String of = String.valueOf(Integer.toHexString((2)));
            arpc = arpc + "8A" + ((of.length() == 1) ? ("0" + of) : (of)) + "3035";
        }
        if (!utils.extractXmlValue("icc_arpc", result).trim().equalsIgnoreCase("")) {
            String icc_arpc = utils.extractXmlValue("icc_arpc", result).trim();
            // Example: an icc_arpc of 20 hex characters is 10 bytes; toHexString gives "a", padded
            // to "0a", so the item is "91" + "0a" + the arpc. toHexString gives lower-case digits,
            // and counts from 16 upward already have two digits.
            String of = String.valueOf(Integer.toHexString((icc_arpc.length() / 2)));
            arpc = arpc + "91" + ((of.length() == 1) ? ("0" + of) : (of)) + icc_arpc;
        }
        if (!utils.extractXmlValue("icc_issuer_script", result).trim().equalsIgnoreCase("")) {
            String script = utils.extractXmlValue("icc_issuer_script", result).trim();
            // The first two characters of the script are kept as its tag, characters two and three
            // are dropped, and the length is recomputed from the rest. Example: a 2-character tag,
            // 2 length characters and a 16-character body become the tag + "08" + the body. The
            // script needs at least four characters, or substring throws.
            String tag = script.substring(0, 2);
            script = script.substring(4, script.length());
            MposHelper.log("script " + script);
            String of = String.valueOf(Integer.toHexString((script.length() / 2)));
            arpc = arpc + tag + ((of.length() == 1) ? ("0" + of) : (of)) + script;
        }
        return arpc;
    }

    /**
     * readerType and readerController are set together in setDeviceReader, so a non-null
     * readerType means the controller exists.
     */
    protected void connectReader() {
        if (readerType != null) {
            readerController.startReading();
        } else {
            listener.onMPosError(MposHelper.getErrorMessage(context, MPosErrorMessage.MPOS_E006));
        }
    }

    /**
     * Does nothing when no reader has been chosen.
     */
    protected void stopReading() {
        if (readerType != null) {
            readerController.stopReading();
        }
    }

    /**
     * Permite obtener los establecimientos designados al usuario para cargos MSI/Monto estatico
     */
    protected void queryMerchants() {
        // Asks the server which merchants can take the sale prepared by a pay method and read in
        // onCardRead. It sends the full sale request with the "MIT_CONSULTA" marker as merchant
        // and reports three lists: cash merchants, MSI merchants, and the cash merchants flagged
        // with StMSC "1".
        if (checkConnectivity()) {
            if (paymentRequest != null && beanReader != null) {
                // The marker replaces any merchant; sendPayment later sets the real one.
                paymentRequest.setMerchant("MIT_CONSULTA");
                // Built by the same sell-type switch as a sale, so the query carries the card data
                // read so far, and for a cashback retail request the switch also clears the
                // cashback flag.
                requestXml = buildRequestXml(paymentRequest.getSellType());
                new PostTask(requestXml, utils.getEnvironmentUrl(environment),
                        new ResponseCallback() {

                    @Override
                    public void onSuccess(String result) {
                        if (utils.extractXmlValue("respuesta", result).equals("1")) {
                            new ArrayList<MPosMerchant>();
                            ArrayList<MPosMerchant> listMerchantCashBack = new ArrayList<MPosMerchant>();
                            new ArrayList<MPosMerchant>();
                            XmlResponseParser xmlParser = new XmlResponseParser();
                            String strCashBack = utils.extractXmlValue("aplicaCashback", result);
                            // Cash merchants are marked as cashback-capable only when the server
                            // flag is "1" and the sale is a chip-and-PIN retail one.
                            boolean cashBackApply = strCashBack.equals("1") && paymentRequest.isChipAndPinTransaction() && paymentRequest.getSellType() == SellType.RETAIL;
                            String strContado = utils.extractXmlValue("contado", result);
                            String strMsi = utils.extractXmlValue("msi", result);

                            // Each list is wrapped in a <c> element, so the parser gets a single
                            // root around the repeated merchant entries.
                            ArrayList<MPosMerchant> listCount = xmlParser.parseMerchants("<c>" + strContado + "</c>", cashBackApply);
                            ArrayList<MPosMerchant> listMsi = xmlParser.parseMerchants("<c>" + strMsi + "</c>", false);
                            for (MPosMerchant xmlMerchant : listCount) {
                                // Merchants with StMSC "1" also go to the third list, each with
                                // the server's plazosmci split on commas; for example "3,6,12"
                                // gives three entries.
                                if ("1".equalsIgnoreCase(xmlMerchant.getStMSC())) {
                                    xmlMerchant.setPlazosMCI(utils.extractXmlValue("plazosmci", result).split(","));
                                    listMerchantCashBack.add(xmlMerchant);
                                }
                            }
                            // Any non-empty list counts as success. Only the cash list is saved,
                            // for applyCashBack.
                            if (listCount.size() != 0 || listMerchantCashBack.size() != 0 || listMsi.size() != 0) {
                                merchants = listCount;
                                listener.onReturnMerchants(listCount, listMsi, listMerchantCashBack);
                            } else {
                                listener.onMPosError(MposHelper.getErrorMessage(context, MPosErrorMessage.MPOS_E090));
                            }
                        } else {
                            // A refusal switches off the reader (only in the EMV flow) and reports
                            // the server's text and code.
                            setReaderEnabled(false);
                            listener.onMPosError(MposHelper.createError(utils.extractXmlValue("nb_respuesta", result), utils.extractXmlValue("cd_error", result)));
                        }
                    }

                    @Override
                    public void onFailure(MPosErrorMessage errorCode) {
                        setReaderEnabled(false);
                        listener.onMPosError(MposHelper.getErrorMessage(context, errorCode));
                    }

                }).execute();
            } else {
                listener.onMPosError(MposHelper.getErrorMessage(context, MPosErrorMessage.MPOS_E016));
            }
        }
    }

    /**
     * Asigna el CVV de una tarjeta Amex leída por banda y devuelve la información de la tarjeta
     *
     * @param cvv - CVV de la tarjeta
     * @return true si el CVV es válido
     */
    protected boolean setCvvAmex(String cvv) {
        // Completes the Amex swipe case that onCardRead held back: the CVV goes into the current
        // request and the card summary is released to the listener. A bad CVV goes to the listener
        // as an error and returns false; a missing request still returns true.
        lastError = validator.validateCvvAmex(cvv);
        if (lastError == null) {
            if (paymentRequest != null) {
                paymentRequest.setCvv(cvv);
            }
            listener.onReturnCardInformation(cardInformation);
            return true;
        }
        listener.onMPosError(MposHelper.getErrorMessage(context, lastError));
        return false;
    }

    /**
     * Disconnects the reader; does nothing if none has been chosen.
     */
    protected void cancelReading() {
        if (readerType != null) {
            readerController.disconnect();
        }
    }

    /**
     * Permite Seleccionar el tipo de lector
     *
     * @param mPosDeviceReader  - Tipo de lector
     */
    protected void setDeviceReader(MPosDeviceReader mPosDeviceReader) {
        // Each call makes a new dispatcher with this controller as its listener; the earlier
        // dispatcher is not disconnected here.
        readerType = mPosDeviceReader;
        readerController = new ReaderDispatcher(context, mPosDeviceReader, this);
    }

    protected void setReaderTimeout(int seconds) {
        // Passes the seconds to readerController.setMode; setDeviceReader must have run first.
        readerController.setMode(seconds);
    }

    /**
     * Se valida al usuario para utilizar el sistema MPos
     *
     * @param user        - Usuario del sistema MPos
     * @param password    - Password del sistema MPos
     */
    protected void login(String user, String password) {
        // Sends the credentials given by the caller, not stored ones, and on success replaces the
        // stored login.
        if (checkConnectivity()) {
            lastError = validator.validateLogin(user, password);
            if (lastError != null) {
                // Validation errors come back through onDoLogin, not onMPosError.
                listener.onDoLogin(null, MposHelper.getErrorMessage(context, lastError));
                return;
            }
            paymentRequest = new BeanRequestPayment();
            paymentRequest.setBeanPhoneDevice(phoneDevice);
            // User and password are upper-cased before sending, and these upper-case values are
            // the ones stored on success.
            paymentRequest.setUser(user.toUpperCase());
            paymentRequest.setPassword(password.toUpperCase());
            requestBuilder = new XmlRequestBuilder(paymentRequest, context);
            requestXml = requestBuilder.sendLogin();
            new PostTask(requestXml, utils.getEnvironmentUrl(environment),
                    new ResponseCallback() {

                        @Override
                        public void onSuccess(String result) {
                            String response = utils.extractXmlValue("response", result);
                            if (response.equals("true")) {
                                // The name from extractData goes both into the stored login and
                                // into the MPosLogin given to the caller.
                                String chipName = utils.extractData(result, context);
                                MPosHelperLogin login = new MPosHelperLogin(chipName, paymentRequest.getUser(), paymentRequest.getPassword(), context);
                                saveConfiguration(login);
                                MPosLogin mPosLogin = new MPosLogin(context, chipName);
                                listener.onDoLogin(mPosLogin, null);
                            } else {
                                // Eliminando información de configuración de login almacenada
                                saveConfiguration((MPosHelperLogin) null);
                                // A rejection that carries an unlock URL containing "https" is
                                // reported as a blocked MPosLogin holding that URL, not as an
                                // error.
                                if (utils.extractXmlValue("url_auto_desbloq", result).contains("https")) {
                                    MPosLogin mPosLogin = new MPosLogin();
                                    mPosLogin.setBlocked(true);
                                    mPosLogin.setUrlBloqued(utils.extractXmlValue("url_auto_desbloq", result));
                                    MposHelper.log("Bean bloqueado " + mPosLogin.toString());
                                    listener.onDoLogin(mPosLogin, null);
                                } else {
                                    listener.onDoLogin(null, MposHelper.createError(utils.extractXmlValue("nb_error", result), utils.extractXmlValue("cd_error", result)));
                                }
                            }
                        }

                        @Override
                        public void onFailure(MPosErrorMessage errorCode) {
                            saveConfiguration((MPosHelperLogin) null);
                            listener.onDoLogin(null, MposHelper.getErrorMessage(context, errorCode));
                        }
                    }).execute();
        }
    }

    /**
     * Permite actualizar la contraseña de un usuario
     *
     * @param user        - Usuario Mpos
     * @param password    - Password Mpos
     * @param newPassword - Nueva contraseña
     */
    protected void updatePassword(String user, String password, String newPassword) {

        // Sends the user, password and new password given by the caller, not stored ones.
        if (checkConnectivity()) {
            lastError = validator.validateUpdatePassword(user, password, newPassword);
            if (lastError != null) {
                listener.onUpdatePasswordProcess(false, MposHelper.getErrorMessage(context, lastError));
                return;
            }
            paymentRequest = new BeanRequestPayment();
            paymentRequest.setUser(user);
            paymentRequest.setPassword(password);
            paymentRequest.setNewPassword(newPassword);
            paymentRequest.setBeanPhoneDevice(phoneDevice);

            requestBuilder = new XmlRequestBuilder(paymentRequest, context);
            requestXml = requestBuilder.sendUpdatePassword();
            new PostTask(requestXml, utils.getEnvironmentUrl(environment),
                    new ResponseCallback() {

                        @Override
                        public void onSuccess(String result) {
                            if (utils.extractXmlValue("response", result).equals("true")) {
                                // Reloads first and changes the stored password only if a login is
                                // stored; without one, success is still reported but nothing is
                                // saved.
                                if (loadConfiguration()) {
                                    login.setPassword(newPassword);
                                    saveConfiguration(login);
                                }
                                listener.onUpdatePasswordProcess(true, null);
                            } else {
                                // The server text from "desc" becomes the message, with an empty
                                // code.
                                listener.onUpdatePasswordProcess(false, MposHelper.createError(utils.extractXmlValue("desc", result), ""));
                            }
                        }

                        @Override
                        public void onFailure(MPosErrorMessage errorCode) {
                            listener.onUpdatePasswordProcess(false, MposHelper.getErrorMessage(context, errorCode));
                        }
                    }).execute();

        }
    }

    /**
     * Permite enviar mensaje de texto con el Link del voucher
     *
     * @param phone   - Número de teléfono
     * @param carrier - Compañía telefónica
     * @param folio   - Folio del Voucher
     */
    protected void sendSms(String phone, MPosCarrier carrier, String folio) {
        // Checks run in this order: stored login, SMS permission (MPOS_E009 through onMPosError),
        // then the inputs (through onReturnSMSProcess).
        if (checkConnectivity()) {
            if (!ensureConfiguration()) {
                return;
            }
            if (!login.isSMS()) {
                listener.onMPosError(MposHelper.getErrorMessage(context, MPosErrorMessage.MPOS_E009));
                return;
            }
            lastError = validator.validateSMS(phone, carrier, folio);
            if (lastError != null) {
                listener.onReturnSMSProcess(false, MposHelper.getErrorMessage(context, lastError));
                return;
            }
            paymentRequest = new BeanRequestPayment();
            paymentRequest.setUser(login.getUser());
            paymentRequest.setPassword(login.getPassword());
            paymentRequest.setCompany(login.getCompany());
            paymentRequest.setBranch(login.getBranch());
            paymentRequest.setFolio(folio);

            requestBuilder = new XmlRequestBuilder(paymentRequest, context);
            // getCarrierCode turns the carrier enum into the code the server expects.
            requestXml = requestBuilder.sendSms(phone, utils.getCarrierCode(carrier));

            new PostTask(requestXml, utils.getEnvironmentUrl(environment),
                    new ResponseCallback() {

                        @Override
                        public void onSuccess(String result) {
                            String response = utils.extractXmlValue("response", result);
                            if (response.equals("true")) {
                                listener.onReturnSMSProcess(true, null);
                            } else {
                                listener.onReturnSMSProcess(false, MposHelper.createError(utils.extractXmlValue("nb_error", result), utils.extractXmlValue("cd_error", result)));
                            }
                        }

                        @Override
                        public void onFailure(MPosErrorMessage errorCode) {
                            listener.onReturnSMSProcess(false, MposHelper.getErrorMessage(context, errorCode));
                        }
                    }).execute();
        }
    }

    /*
     * Permite firmar una transacción
     *
     * @param sign  - String de la firma
     * @param folio - Referencia de la transacción a firmar
     */
    protected void signVoucher(String sign, String folio) {
        if (checkConnectivity()) {
            if (!ensureConfiguration()) {
                return;
            }
            // The stored login is checked above, but the request object gets only the device data
            // and the folio besides the signature.
            lastError = validator.validateSignVoucher(sign, folio);
            if (lastError == null) {
                paymentRequest = new BeanRequestPayment();
                paymentRequest.setBeanPhoneDevice(phoneDevice);
                paymentRequest.setFolio(folio);
                requestBuilder = new XmlRequestBuilder(paymentRequest, context);
                requestXml = requestBuilder.sendSign(sign);

                new PostTask(requestXml, utils.getEnvironmentUrl(environment),
                        new ResponseCallback() {

                            @Override
                            public void onSuccess(String result) {
                                String response = utils.extractXmlValue("response", result);
                                if (response.equals("true")) {
                                    listener.onReturnSingVoucherProcess(true, null);
                                } else {
                                    listener.onReturnSingVoucherProcess(false, MposHelper.createError(utils.extractXmlValue("nb_error", result), utils.extractXmlValue("cd_error", result)));
                                }
                            }

                            @Override
                            public void onFailure(MPosErrorMessage errorCode) {
                                listener.onReturnSingVoucherProcess(false, MposHelper.getErrorMessage(context, errorCode));
                            }
                        }).execute();
            } else {
                listener.onReturnSingVoucherProcess(false, MposHelper.getErrorMessage(context, lastError));
            }
        }
    }

    /**
     * Permite enviar el voucher
     *
     * @param url    - Destino principal del voucher
     * @param email  - Correo adicional al que se envía el voucher, opcional
     * @param folio  - Folio del voucher
     */
    protected void processVoucher(String url, String email, String folio) {
        if (checkConnectivity()) {
            if (!ensureConfiguration()) {
                return;
            }
            // Validation covers the stored credentials and country as well as url and folio.
            lastError = validator.validateVoucher(url, folio, login.getUser(), login.getPassword(), login.getCompany(), login.getBranch(), login.getCountry());
            if (lastError == null) {
                paymentRequest = new BeanRequestPayment();
                paymentRequest.setFolio(folio);

                paymentRequest.setUser(login.getUser());
                paymentRequest.setPassword(login.getPassword());
                paymentRequest.setCompany(login.getCompany());
                paymentRequest.setBranch(login.getBranch());
                paymentRequest.setCountry(login.getCountry());
                // The voucher always goes to url. A valid email adds a second request, and each
                // request reports its own onReturnVoucherProcess, so the listener may be called
                // twice.
                sendVoucher(paymentRequest, url);

                if (email != null && MposHelper.isValidEmail(email)) {
                    sendVoucher(paymentRequest, email);
                }
            } else {
                listener.onReturnVoucherProcess(false, MposHelper.getErrorMessage(context, lastError));
            }
        }
    }

    /**
     * The parameter shadows the field. Both sends use the same request object, but each gets its
     * own builder and callback.
     */
    private void sendVoucher(BeanRequestPayment paymentRequest, String email) {
        requestBuilder = new XmlRequestBuilder(paymentRequest, context);
        requestXml = requestBuilder.sendVoucher(email);
        new PostTask(requestXml, utils.getEnvironmentUrl(environment),
                new ResponseCallback() {

                    @Override
                    public void onSuccess(String result) {
                        String response = utils.extractXmlValue("response", result);

                        if (response.equals("true")) {
                            listener.onReturnVoucherProcess(true, null);
                        } else {
                            listener.onReturnVoucherProcess(false, MposHelper.createError(utils.extractXmlValue("nb_error", result), utils.extractXmlValue("cd_error", result)));
                        }
                    }

                    @Override
                    public void onFailure(MPosErrorMessage errorCode) {
                        listener.onReturnVoucherProcess(false, MposHelper.getErrorMessage(context, errorCode));
                    }
                }).execute();
    }

    /**
     * Builds the card-present request, stores it in paymentRequest and also returns it. Card
     * fields start as the fixed "**MIT_CAMBIAR**" marker. onCardRead later always sets chipName,
     * but sets tracks only for swipe readings. arqc, appID and appIDLabel keep the value set here.
     * The PIN flag starts at "00", and the months limit stays empty until setMonthsLimit.
     */
    private BeanRequestPayment createPayment(String amount, String reference, String currency, String user, String password,
            String userTransaction, String company, String branch, String country, String cvv, String operationType,
            String room, String waiter, String turn, String table, String tipAmount) {
        paymentRequest = new BeanRequestPayment();
        paymentRequest.setAmount(amount);
        paymentRequest.setReference(reference);
        paymentRequest.setCurrency(currency);
        paymentRequest.setUser(user);
        paymentRequest.setPassword(password);
        paymentRequest.setUserTransaction(userTransaction);
        paymentRequest.setCompany(company);
        paymentRequest.setBranch(branch);
        paymentRequest.setOperationType(operationType);
        paymentRequest.setCountry(country);
        paymentRequest.setCvv(cvv);
        paymentRequest.setRoom(room);
        paymentRequest.setWaiter(waiter);
        paymentRequest.setTurn(turn);
        paymentRequest.setTable(table);
        paymentRequest.setTipAmount(tipAmount);
        paymentRequest.setMposDeviceReader(readerType);
        paymentRequest.setTracks("**MIT_CAMBIAR**");
        paymentRequest.setChipName("**MIT_CAMBIAR**");
        paymentRequest.setPinCC("00");
        paymentRequest.setArqc("**MIT_CAMBIAR**");
        paymentRequest.setAppID("**MIT_CAMBIAR**");
        paymentRequest.setAppIDLabel("**MIT_CAMBIAR**");
        paymentRequest.setLimitMCI("");
        paymentRequest.setBeanPhoneDevice(phoneDevice);
        return paymentRequest;
    }

    /**
     * Procesa un Checkout enviando el folio de la habitación y el monto
     *
     * @param amount - Monto del checkout
     * @param folio  - Folio del Checkin
     * @param user   - Usuario de la transacción
     */
    protected void processCheckout(String amount, String folio, String user) {
        // Charges a checkin folio. It also runs again from setDccType when the first reply was a
        // DCC offer, using the amount, folio and user of the previous request.
        if (checkConnectivity()) {
            if (!ensureConfiguration()) {
                return;
            }
            lastError = validator.validateCheckout(amount, folio, login.getUser(), login.getPassword(), user, login.getCompany(), login.getBranch(), login.getCountry());
            if (lastError != null) {
                listener.onMPosError(MposHelper.getErrorMessage(context, lastError));
                return;
            }
            if (login.isCheckin()) {
                amount = amountFormatter.formatAmount(amount);
                paymentRequest = new BeanRequestPayment();
                paymentRequest.setAmount(amount);
                paymentRequest.setFolio(folio);

                paymentRequest.setUser(login.getUser());
                paymentRequest.setPassword(login.getPassword());
                paymentRequest.setUserTransaction(user);
                paymentRequest.setCompany(login.getCompany());
                paymentRequest.setBranch(login.getBranch());
                paymentRequest.setCountry(login.getCountry());
                paymentRequest.setBeanPhoneDevice(phoneDevice);
                // The CHECKOUT sell type is what makes setDccType come back here instead of going
                // to sendPayment.
                paymentRequest.setSellType(SellType.CHECKOUT);

                // A pending DCC choice is attached and both offers cleared before the request is
                // built.
                if (dccLocalTransaction != null && dccForeignTransaction != null) {
                    if (dccType == MPosDCCTypeTransaction.CURRENCY_LOCAL) {
                        paymentRequest.setmPosDCCTransaction(dccLocalTransaction);
                    } else {
                        paymentRequest.setmPosDCCTransaction(dccForeignTransaction);
                    }
                    dccLocalTransaction = null;
                    dccForeignTransaction = null;
                }

                requestBuilder = new XmlRequestBuilder(paymentRequest, context);
                requestXml = requestBuilder.sendCheckout();
                new PostTask(requestXml, utils.getEnvironmentUrl(environment),
                        new ResponseCallback() {

                    @Override
                    public void onSuccess(String result) {
                        transaction = new MPosTransaction(result, paymentRequest.getMposDeviceReader(), context);
                        // Approved, denied and error results go to the listener, with ticket text
                        // only on approval; any other reply is a DCC offer passed to handleDcc.
                        if (transaction.getResponse() == MPosResponse.APPROVED || transaction.getResponse() == MPosResponse.DENIED || transaction.getResponse() == MPosResponse.ERROR) {
                            if (transaction.getResponse() == MPosResponse.APPROVED) {
                                String ticketModel = utils.buildTicketText(paymentRequest, transaction, context);
                                transaction.setIdMPosTransaction(ticketModel);
                            }
                            listener.onReturnTransactionResult(transaction);
                        } else {
                            MposHelper.log("Checkout DCC");
                            handleDcc(result);
                        }
                    }

                    @Override
                    public void onFailure(MPosErrorMessage errorCode) {
                        // The error is reported first, then the reader is switched off (only in
                        // the EMV flow).
                        listener.onMPosError(MposHelper.getErrorMessage(context, errorCode));
                        setReaderEnabled(false);
                    }
                }).execute();
            } else {
                listener.onMPosError(MposHelper.getErrorMessage(context, MPosErrorMessage.MPOS_E009));
            }
        }
    }

    /**
     * Envía un cargo sobre el folio de un checkin, sin selección de DCC;
     * solo se notifica el resultado si la transacción es aprobada
     *
     * @param amount - Monto del cargo
     * @param folio  - Folio del Checkin
     * @param user   - Usuario de la transacción
     */
    protected void processFolioCheckout(String amount, String folio, String user) {
        // Same checks and request fields as processCheckout, posted with sendReauthorize. No sell
        // type is set and no DCC offer is attached.
        if (checkConnectivity()) {
            if (!ensureConfiguration()) {
                return;
            }
            lastError = validator.validateCheckout(amount, folio, login.getUser(), login.getPassword(), user, login.getCompany(), login.getBranch(), login.getCountry());
            if (lastError != null) {
                listener.onMPosError(MposHelper.getErrorMessage(context, lastError));
                return;
            }
            // Permission is checked after validation, so invalid input is reported first.
            if (!login.isCheckin()) {
                listener.onMPosError(MposHelper.getErrorMessage(context, MPosErrorMessage.MPOS_E009));
                return;
            }
            String formattedAmount = amountFormatter.formatAmount(amount);
            paymentRequest = new BeanRequestPayment();
            paymentRequest.setAmount(formattedAmount);
            paymentRequest.setFolio(folio);
            paymentRequest.setUser(login.getUser());
            paymentRequest.setPassword(login.getPassword());
            paymentRequest.setUserTransaction(user);
            paymentRequest.setCompany(login.getCompany());
            paymentRequest.setBranch(login.getBranch());
            paymentRequest.setCountry(login.getCountry());
            paymentRequest.setBeanPhoneDevice(phoneDevice);
            requestBuilder = new XmlRequestBuilder(paymentRequest, context);
            requestXml = requestBuilder.sendReauthorize();
            new PostTask(requestXml, utils.getEnvironmentUrl(environment),
                    new ResponseCallback() {

                        @Override
                        public void onSuccess(String result) {
                            transaction = new MPosTransaction(result, paymentRequest.getMposDeviceReader(), context);
                            if (transaction.getResponse() == MPosResponse.APPROVED) {
                                String ticketModel = utils.buildTicketText(paymentRequest, transaction, context);
                                transaction.setIdMPosTransaction(ticketModel);
                                listener.onReturnTransactionResult(transaction);
                            }
                        }

                        @Override
                        public void onFailure(MPosErrorMessage errorCode) {
                            listener.onMPosError(MposHelper.getErrorMessage(context, errorCode));
                            setReaderEnabled(false);
                        }
                    }).execute();
        }
    }

    /**
     * Procesa un Checkin enviando la habitación y el monto del hospedaje
     *
     * @param amount    - Monto a cargar al checkin
     * @param reference - Referencia del huésped
     * @param currency  - Tipo de Moneda
     * @param user      - Usuario de la transacción
     * @param room      - Número de la habitación
     */
    protected void checkin(String amount, String reference, MPosCurrency currency, String user, String room) {
        // Each new card-present sale starts outside the EMV flow; onCardRead turns it on again
        // for chip reads. All card-present sales here use operation type "32", while payMoto uses
        // "33".
        emvFlow = false;
        if (checkConnectivity()) {
            if (!ensureConfiguration()) {
                return;
            }
            lastError = validator.validateCheckin(amount, reference, currency, login.getUser(), login.getPassword(), user, login.getCompany(), login.getBranch(), login.getCountry(), room);
            // The currency code is computed before the validation result is read; both the request
            // and the reader get this code.
            String strCurrency = utils.getCurrencyCode2(currency);
            if (lastError == null) {
                if (login.isCheckin()) {
                    String amountTransaction = amountFormatter.formatAmount(amount);
                    // No CVV, operation type "32" and the room; the restaurant fields stay null.
                    paymentRequest = createPayment(amountTransaction, reference, strCurrency, login.getUser(), login.getPassword(), user, login.getCompany(), login.getBranch(), login.getCountry(), "", "32", room, null, null, null, null);
                    paymentRequest.setSellType(SellType.CHECKIN);
                    // The reader gets the same formatted amount as the request, with the
                    // contactless limit from the stored login. The card arrives later in
                    // onCardRead.
                    readerController.startTransaction(amountTransaction, strCurrency, login.getContactlessAmount(), null);
                } else {
                    listener.onMPosError(MposHelper.getErrorMessage(context, MPosErrorMessage.MPOS_E009));
                }
            } else {
                listener.onMPosError(MposHelper.getErrorMessage(context, lastError));
            }
        }
    }

    /**
     * Procesa un cargo a cualquier moneda enviar el monto y el tipo
     *
     * @param amount    - Monto de la transacción
     * @param reference - Referencia alfanumérica
     * @param currency  - Tipo de Moneda
     * @param user      - Usuario de la transacción
     */
    protected void payRetail(String amount, String reference, MPosCurrency currency, String user) {
        emvFlow = false;
        if (checkConnectivity()) {
            if (!ensureConfiguration()) {
                return;
            }
            // Same sequence as checkin, for retail logins: validate, build the request with
            // createPayment, mark it RETAIL and start the reader. The card then arrives in
            // onCardRead.
            lastError = validator.validateRetail(amount, reference, currency, login.getUser(), login.getPassword(), user, login.getCompany(), login.getBranch(), login.getCountry());
            String strCurrency = utils.getCurrencyCode2(currency);
            if (lastError == null) {
                if (login.isRetail()) {
                    String amountTransaction = amountFormatter.formatAmount(amount);
                    paymentRequest = createPayment(amountTransaction, reference, strCurrency, login.getUser(), login.getPassword(), user, login.getCompany(), login.getBranch(), login.getCountry(), "", "32", null, null, null, null, null);
                    MposHelper.log("AmounT: " + amountTransaction);

                    paymentRequest.setSellType(SellType.RETAIL);
                    // The fourth argument is null; only applyCashBack passes a cashback amount to
                    // the reader.
                    readerController.startTransaction(amountTransaction, strCurrency, login.getContactlessAmount(), null);
                } else {
                    listener.onMPosError(MposHelper.getErrorMessage(context, MPosErrorMessage.MPOS_E009));
                }
            } else {
                listener.onMPosError(MposHelper.getErrorMessage(context, lastError));
            }
        }
    }

    /**
     * Procesa un cargo de restaurante enviando el monto y el tipo de moneda, además de algunos datos de la orden
     *
     * @param amount    - Monto de la transacción
     * @param reference - Referencia alfanumérica
     * @param currency  - Código de la moneda para realizar la transacción
     * @param user      - Usuario de la transacción
     * @param waiter    - Mesero de la transacción
     * @param turn      - Turno del mesero
     * @param table     - Número de mesa
     * @param tipAmount - Propina
     */
    protected void payRestaurant(String amount, String reference, MPosCurrency currency, String user, String waiter, String turn, String table, String tipAmount) {
        emvFlow = false;
        if (checkConnectivity()) {
            if (!ensureConfiguration()) {
                return;
            }
            lastError = validator.validateRestaurant(amount, reference, currency, login.getUser(), login.getPassword(), user, login.getCompany(), login.getBranch(), login.getCountry(), waiter, turn, table, tipAmount);
            String strCurrency = utils.getCurrencyCode2(currency);
            if (lastError == null) {
                if (login.isRestaurant()) {
                    String amountTransaction = amountFormatter.formatAmount(amount);
                    String tipAmountTransaction = amountFormatter.formatAmount(tipAmount);
                    // The reader is started with the amount plus the tip, while the request keeps
                    // them apart. Example: amount 100.00 and tip 15.00 give 115.0, which is
                    // formatted and sent to the reader; the request holds 100.00 as amount and
                    // 15.00 as tipAmount.
                    double parsedAmountTransaction = Double.valueOf(amountTransaction) + Double.valueOf(tipAmountTransaction);
                    paymentRequest = createPayment(amountTransaction, reference, strCurrency, login.getUser(), login.getPassword(), user, login.getCompany(), login.getBranch(), login.getCountry(), "", "32", null, waiter, turn, table, tipAmountTransaction);
                    paymentRequest.setSellType(SellType.RESTAURANT);
                    amountTransaction = amountFormatter.formatAmount(String.valueOf(parsedAmountTransaction));
                    readerController.startTransaction(amountTransaction, strCurrency, login.getContactlessAmount(), null);
                } else {
                    listener.onMPosError(MposHelper.getErrorMessage(context, MPosErrorMessage.MPOS_E009));
                    return;
                }
            } else {
                listener.onMPosError(MposHelper.getErrorMessage(context, lastError));
            }
        }
    }

    protected void queryWebOnline(String reference, String orderNumber) {
        if (checkConnectivity()) {
            if (!ensureConfiguration()) {
                return;
            }
            // With no order number, MposHelper.getCurrentDate supplies one before validation.
            if (orderNumber == null) {
                orderNumber = MposHelper.getCurrentDate();
            }
            lastError = validator.validateWebOnlineQuery(reference, orderNumber);
            if (lastError != null) {
                listener.onReturnWebOnlineQuery(null, MposHelper.getErrorMessage(context, lastError));
                return;
            }
            paymentRequest = new BeanRequestPayment();
            paymentRequest.setReference(reference);
            paymentRequest.setUser(login.getUser());
            paymentRequest.setPassword(login.getPassword());
            paymentRequest.setCompany(login.getCompany());
            paymentRequest.setBranch(login.getBranch());

            requestBuilder = new XmlRequestBuilder(paymentRequest, context);
            requestXml = requestBuilder.sendWebOnline(orderNumber);
            new PostTask(requestXml, utils.getEnvironmentUrl(environment),
                    new ResponseCallback() {

                        @Override
                        public void onSuccess(String result) {
                            String tempResult = result;
                            // Success is judged by a <transacciones> tag in the reply. Without it,
                            // the whole reply text becomes the error message.
                            if (result.contains("<transacciones>")) {
                                XmlResponseParser xmlResponseParser = new XmlResponseParser();
                                ArrayList<MPosTransaction> paymentsChip = xmlResponseParser.parseCardTransactions(tempResult);
                                if (paymentsChip.size() > 0) {
                                    listener.onReturnWebOnlineQuery(paymentsChip, null);
                                } else {
                                    listener.onReturnWebOnlineQuery(null, MposHelper.createError(context.getString(R.string.error_no_transactions), ""));
                                }
                            } else {
                                listener.onReturnWebOnlineQuery(null, MposHelper.createError(tempResult, ""));
                            }
                        }

                        @Override
                        public void onFailure(MPosErrorMessage errorCode) {
                            listener.onReturnWebOnlineQuery(null, MposHelper.getErrorMessage(context, errorCode));
                        }
                    }).execute();
        }
    }

    /**
     * Consulta los comercios disponibles para un cargo sin tarjeta presente
     *
     * @param amount     - Monto de la transacción
     * @param reference  - Referencia alfanumérica
     * @param currency   - Código de la moneda para realizar la transacción
     * @param user       - Usuario de la transacción
     * @param cardNumber - Numero de la tarjeta de crédito / débito
     * @param expiration - Expiración de la tarjeta
     * @param cardHolder - Tarjeta-habiente de la tarjeta
     * @param cvv        - CVV de la tarjeta
     */
    protected void payMoto(String amount, String reference, MPosCurrency currency, String user, String cardNumber, String expiration, String cardHolder, String cvv) {
        // Card-not-present sale: no reader is used and the EMV flow stays off. This call only
        // fetches merchants for the card; the caller then picks one and calls sendPayment, which
        // accepts MOTO without a card read.
        emvFlow = false;
        if (checkConnectivity()) {
            if (!ensureConfiguration()) {
                return;
            }
            lastError = validator.validateCardNotPresentTransaction(amount, reference, currency, login.getUser(), login.getPassword(), user, login.getCompany(), login.getBranch(), login.getCountry(), cardNumber, expiration, cardHolder, cvv);
            if (lastError == null) {
                if (login.isMoto()) {
                    String strCurrency = utils.getCurrencyCode2(currency);
                    amount = amountFormatter.formatAmount(amount);

                    // The card brand is derived from the number itself.
                    String ccType = utils.getCardBrand(cardNumber);
                    paymentRequest = new BeanRequestPayment();

                    paymentRequest.setUser(login.getUser());
                    paymentRequest.setPassword(login.getPassword());
                    paymentRequest.setUserTransaction(user);
                    paymentRequest.setAmount(amount);
                    paymentRequest.setReference(reference);
                    paymentRequest.setCurrency(strCurrency);
                    paymentRequest.setCompany(login.getCompany());
                    paymentRequest.setBranch(login.getBranch());
                    paymentRequest.setCountry(login.getCountry());
                    paymentRequest.setCvv(cvv);
                    // Operation type "33" is set here by hand, since createPayment is not used for
                    // MOTO.
                    paymentRequest.setOperationType("33");

                    paymentRequest.setBeanPhoneDevice(phoneDevice);
                    paymentRequest.setCcType(ccType);
                    paymentRequest.setCardNumber(cardNumber);
                    paymentRequest.setCardExpiration(expiration);
                    paymentRequest.setCardHolder(cardHolder);
                    paymentRequest.setSellType(SellType.MOTO);

                    // Only the first six digits go to the merchant query. This relies on the
                    // validator having accepted a number of at least six characters; otherwise
                    // substring throws.
                    String truncated = cardNumber.substring(0, 6);
                    requestBuilder = new XmlRequestBuilder(paymentRequest, context);
                    requestXml = requestBuilder.sendMotoMerchants(truncated);
                    new PostTask(requestXml, utils.getEnvironmentUrl(environment),
                            new ResponseCallback() {

                                @Override
                                public void onSuccess(String result) {
                                    if (utils.extractXmlValue("respuesta", result).equals("1")) {
                                        new ArrayList<MPosMerchant>();
                                        ArrayList<MPosMerchant> listMerchantCashBack = new ArrayList<MPosMerchant>();
                                        new ArrayList<MPosMerchant>();
                                        XmlResponseParser xmlParser = new XmlResponseParser();
                                        String strContado = utils.extractXmlValue("contado", result);
                                        String strMsi = utils.extractXmlValue("msi", result);

                                        // MOTO never marks merchants as cashback-capable, and
                                        // these lists are not saved in merchants.
                                        ArrayList<MPosMerchant> listCount = xmlParser.parseMerchants("<c>" + strContado + "</c>", false);
                                        ArrayList<MPosMerchant> listMsi = xmlParser.parseMerchants("<c>" + strMsi + "</c>", false);
                                        for (MPosMerchant xmlMerchant : listCount) {
                                            if ("1".equalsIgnoreCase(xmlMerchant.getStMSC())) {
                                                xmlMerchant.setPlazosMCI(utils.extractXmlValue("plazosmci", result).split(","));
                                                listMerchantCashBack.add(xmlMerchant);
                                            }
                                        }
                                        if (listCount.size() != 0 || listMerchantCashBack.size() != 0 || listMsi.size() != 0) {
                                            listener.onReturnMerchants(listCount, listMsi, listMerchantCashBack);
                                        } else {
                                            listener.onMPosError(MposHelper.getErrorMessage(context, MPosErrorMessage.MPOS_E090));
                                        }
                                    } else {
                                        listener.onMPosError(MposHelper.createError(utils.extractXmlValue("nb_respuesta", result), utils.extractXmlValue("cd_error", result)));
                                    }
                                }

                                @Override
                                public void onFailure(MPosErrorMessage errorCode) {
                                    listener.onMPosError(MposHelper.getErrorMessage(context, errorCode));
                                    setReaderEnabled(false);
                                }
                            }).execute();
                } else {
                    listener.onMPosError(MposHelper.getErrorMessage(context, MPosErrorMessage.MPOS_E009));
                }
            } else {
                listener.onMPosError(MposHelper.getErrorMessage(context, lastError));
            }
        }
    }

    /**
     * Permite cancelar el monto total de una transacción
     *
     * @param folio           Folio de la transacción a cancelar
     * @param auth            Número de autorización
     * @param amount          Monto de la transacción
     * @param userTransaction Vendedor que cancela la transacción
     */
    protected void cancelTransaction(String folio, String auth, String amount, String userTransaction) {
        if (checkConnectivity()) {
            if (!ensureConfiguration()) {
                return;
            }
            // Validation runs first, but the permission check is reported before its result, so a
            // login without cancel permission gets MPOS_E009 even for bad input.
            lastError = validator.validateCancelTransaction(folio, auth, amount, login.getUser(), login.getPassword(), userTransaction, login.getCompany(), login.getBranch(), login.getCountry());
            if (!login.isCancelable()) {
                listener.onMPosError(MposHelper.getErrorMessage(context, MPosErrorMessage.MPOS_E009));
                return;
            }
            if (lastError != null) {
                listener.onReturnCancelTransactionResult(null, MposHelper.getErrorMessage(context, lastError));
                return;
            }
            amount = amountFormatter.formatAmount(amount);
            paymentRequest = new BeanRequestPayment();
            paymentRequest.setBeanPhoneDevice(phoneDevice);
            paymentRequest.setFolio(folio);
            paymentRequest.setAuth(auth);
            paymentRequest.setAmount(amount);

            paymentRequest.setUser(login.getUser());
            paymentRequest.setPassword(login.getPassword());
            paymentRequest.setUserTransaction(userTransaction);
            paymentRequest.setCompany(login.getCompany());
            paymentRequest.setBranch(login.getBranch());
            paymentRequest.setCountry(login.getCountry());

            requestBuilder = new XmlRequestBuilder(paymentRequest, context);
            requestXml = requestBuilder.sendCancel();
            new PostTask(requestXml, utils.getEnvironmentUrl(environment),
                    new ResponseCallback() {

                        @Override
                        public void onSuccess(String result) {
                            transaction = new MPosTransaction(result, paymentRequest.getMposDeviceReader(), context);
                            // Approved and denied cancellations both produce a transaction with
                            // ticket text; anything else becomes an error built from nb_error and
                            // cd_error.
                            if (transaction.getResponse() == MPosResponse.APPROVED || transaction.getResponse() == MPosResponse.DENIED) {
                                String ticketModel = utils.buildTicketText(paymentRequest, transaction, context);
                                transaction.setIdMPosTransaction(ticketModel);
                                listener.onReturnCancelTransactionResult(transaction, null);
                            } else {
                                listener.onReturnCancelTransactionResult(null, MposHelper.createError(utils.extractXmlValue("nb_error", result), utils.extractXmlValue("cd_error", result)));
                            }
                        }

                        @Override
                        public void onFailure(MPosErrorMessage errorCode) {
                            listener.onReturnCancelTransactionResult(null, MposHelper.getErrorMessage(context, errorCode));
                        }
                    }).execute();
        }
    }

    /**
     * Genera una URL de pago por el monto indicado
     *
     * @param amount    - Monto del pago
     * @param reference - Referencia del pago
     * @param currency  - Tipo de Moneda
     */
    protected void generateUrlPayment(String amount, String reference, MPosCurrency currency) {
        if (checkConnectivity()) {
            if (!ensureConfiguration()) {
                return;
            }
            lastError = validator.validateGenerateUrlPayment(amount, reference, currency, login.getUser(), login.getPassword(), login.getCompany(), login.getBranch());
            if (lastError != null) {
                listener.onReturnUrlPayment(null, MposHelper.getErrorMessage(context, lastError));
                return;
            }
            if (!login.isPaymentLink()) {
                listener.onMPosError(MposHelper.getErrorMessage(context, MPosErrorMessage.MPOS_E009));
                return;
            }
            // Validation and permission checks come first; the amount is formatted only after both
            // pass.
            String formattedAmount = amountFormatter.formatAmount(amount);
            String strCurrency = utils.getCurrencyCode2(currency);
            paymentRequest = new BeanRequestPayment();
            paymentRequest.setAmount(formattedAmount);
            paymentRequest.setReference(reference);
            paymentRequest.setCurrency(strCurrency);
            paymentRequest.setUser(login.getUser());
            paymentRequest.setPassword(login.getPassword());
            paymentRequest.setCompany(login.getCompany());
            paymentRequest.setBranch(login.getBranch());
            requestBuilder = new XmlRequestBuilder(paymentRequest, context);
            requestXml = requestBuilder.sendUrlPayment();
            new PostTask(requestXml, utils.getEnvironmentUrl(environment),
                    new ResponseCallback() {

                        @Override
                        public void onSuccess(String result) {
                            // Three outcomes: cd_response "success" returns nb_url; a reply of
                            // exactly "ERROR" maps to MPOS_E003; anything else uses nb_response as
                            // the message.
                            if (utils.extractXmlValue("cd_response", result).equals("success")) {
                                listener.onReturnUrlPayment(utils.extractXmlValue("nb_url", result), null);
                            } else if (result.equals("ERROR")) {
                                listener.onReturnUrlPayment(null, MposHelper.getErrorMessage(context, MPosErrorMessage.MPOS_E003));
                            } else {
                                listener.onReturnUrlPayment(null, MposHelper.createError(utils.extractXmlValue("nb_response", result), ""));
                            }
                        }

                        @Override
                        public void onFailure(MPosErrorMessage errorCode) {
                            listener.onReturnUrlPayment(null, MposHelper.getErrorMessage(context, errorCode));
                        }
                    }).execute();
        }
    }

    /**
     * Permite enviar informacion al lector
     */
    protected void sendData(String data) {
        // Forwards raw data to the reader; MPOS_E006 is reported when no reader has been chosen.
        if (readerType != null) {
            readerController.sendData(data);
        } else {
            listener.onMPosError(MposHelper.getErrorMessage(context, MPosErrorMessage.MPOS_E006));
        }
    }

    /**
     * Permite actualizar el tiempo del lector QPOS
     */
    protected void updateTime(int seconds) {
        // Only for QPOS readers: after validation the seconds go to readerController.setVolume.
        // Other readers get MPOS_E135.
        if (readerType == MPosDeviceReader.QPOS) {
            lastError = validator.validateUpdateTimeQPOS(seconds);
            if (lastError == null) {
                readerController.setVolume(seconds);
            } else {
                listener.onMPosError(MposHelper.getErrorMessage(context, lastError));
            }
        } else {
            listener.onMPosError(MposHelper.getErrorMessage(context, MPosErrorMessage.MPOS_E135));
        }
    }

    /**
     * Indica al lector que esta activo dependiendo de la pistola que se utiliza
     *
     * @param active  True/False
     */
    protected void setReaderEnabled(boolean active) {
        // Acts only in the EMV flow. There a WALKER_BT reader is always set inactive whatever the
        // argument, and other readers get the argument. Example: setReaderEnabled(true) with
        // WALKER_BT sends false; outside the EMV flow nothing is sent.
        if (readerType == MPosDeviceReader.WALKER_BT && emvFlow) {
            readerController.setActive(false);
        } else if (emvFlow) {
            readerController.setActive(active);
        }
    }

    protected void setDccType(MPosDCCTypeTransaction dccType) {
        // Resumes a sale paused by handleDcc, and a null choice is ignored. CHECKOUT requests
        // rerun processCheckout; all others go to sendPayment, whose DCC branch restarts the sale.
        // paymentRequest must be non-null here.
        if (dccType != null) {
            this.dccType = dccType;
            listener.onReturnStatusTransaction(context.getString(R.string.progress_dcc));
            if (paymentRequest.getSellType() == SellType.CHECKOUT) {
                processCheckout(paymentRequest.getAmount(), paymentRequest.getFolio(), paymentRequest.getUserTransaction());
            } else {
                sendPayment(paymentRequest.getMerchant());
            }
        }
    }

    protected void setNextPayParameters(NextPayParameters nextPayParameters) {
        // Read only when a MOTO request is built.
        this.nextPayParameters = nextPayParameters;
    }

    protected void queryTransactionActions(String orderNumber, String reference) {
        if (checkConnectivity()) {
            if (!ensureConfiguration()) {
                return;
            }
            // Validation and the request use the stored user, company and branch, without the
            // password.
            lastError = validator.validateActionsTransaction(orderNumber, reference, login.getUser(), login.getCompany(), login.getBranch());
            if (lastError != null) {
                listener.onReturnTransactionActions(null, MposHelper.getErrorMessage(context, lastError));
                return;
            }
            paymentRequest = new BeanRequestPayment();
            paymentRequest.setFolio(orderNumber);
            paymentRequest.setReference(reference);
            paymentRequest.setUser(login.getUser());
            paymentRequest.setCompany(login.getCompany());
            paymentRequest.setBranch(login.getBranch());
            requestBuilder = new XmlRequestBuilder(paymentRequest, context);
            requestXml = requestBuilder.sendTransactionActions();
            new PostTask(requestXml, utils.getEnvironmentUrl(environment),
                    new ResponseCallback() {

                        @Override
                        public void onSuccess(String result) {
                            // The reply goes to MPosTransactionActions as it is, with no success
                            // check here.
                            MPosTransactionActions mposTransationActions = new MPosTransactionActions(result);
                            listener.onReturnTransactionActions(mposTransationActions, null);
                        }

                        @Override
                        public void onFailure(MPosErrorMessage errorCode) {
                            listener.onReturnTransactionActions(null, MposHelper.getErrorMessage(context, errorCode));
                        }
                    }).execute();
        }
    }

    protected void queryCodiStatus(String nbCodiId) {
        if (checkConnectivity()) {
            if (!ensureConfiguration()) {
                return;
            }
            lastError = validator.validateCodiTransactionStatus(nbCodiId);
            if (lastError != null) {
                listener.onReturnCodiStatusTransaction(null, MposHelper.getErrorMessage(context, lastError));
                return;
            }
            if (!login.isCodi()) {
                listener.onMPosError(MposHelper.getErrorMessage(context, MPosErrorMessage.MPOS_E009));
                return;
            }
            paymentRequest = new BeanRequestPayment();
            paymentRequest.setUser(login.getUser());
            paymentRequest.setPassword(login.getPassword());
            paymentRequest.setCompany(login.getCompany());
            paymentRequest.setBranch(login.getBranch());
            requestBuilder = new XmlRequestBuilder(paymentRequest, context);
            // The same builder method serves both CoDi queries: an id with null dates here, and
            // dates with a null id in queryCodiTransactions.
            requestXml = requestBuilder.sendCodiTransactionStatus(nbCodiId, null, null);
            new PostTask(requestXml, utils.getEnvironmentUrl(environment),
                    new ResponseCallback() {

                        @Override
                        public void onSuccess(String result) {
                            JSONObject objectJSON;
                            try {
                                MposHelper.log("getCodiTransactionStatus response " + result);
                                // The reply is JSON, not XML. cdEstatus "P" means pending, "00"
                                // means OK and any other code means ELSE; a missing key or
                                // non-JSON text lands in the catch and reports a format error.
                                objectJSON = new JSONObject(result);
                                MPosCodiTransactionStatus mPosCodiTransactionStatus = new MPosCodiTransactionStatus();
                                String cdEstatus = objectJSON.getString("cdEstatus");
                                mPosCodiTransactionStatus.setDescription(objectJSON.getString("nbResponse"));
                                if (cdEstatus.equals("P")) {
                                    mPosCodiTransactionStatus.setValue(MPosCodiStatusValue.PENDING);
                                } else if (cdEstatus.equals("00")) {
                                    mPosCodiTransactionStatus.setValue(MPosCodiStatusValue.OK);
                                } else {
                                    mPosCodiTransactionStatus.setValue(MPosCodiStatusValue.ELSE);
                                }
                                listener.onReturnCodiStatusTransaction(mPosCodiTransactionStatus, null);
                            } catch (Exception e) {
                                listener.onReturnCodiStatusTransaction(null, MposHelper.createError(context.getString(R.string.error_response_format), ""));
                            }
                        }

                        @Override
                        public void onFailure(MPosErrorMessage errorCode) {
                            listener.onReturnCodiStatusTransaction(null, MposHelper.getErrorMessage(context, errorCode));
                        }
                    }).execute();
        }
    }

    protected void queryCodiTransactions(String startDate, String endDate) {
        if (checkConnectivity()) {
            if (!ensureConfiguration()) {
                return;
            }
            lastError = validator.validateCodiTransactions(startDate, endDate);
            if (lastError != null) {
                listener.onReturnTransactionsCodi(null, MposHelper.getErrorMessage(context, lastError));
                return;
            }
            if (!login.isCodi()) {
                listener.onMPosError(MposHelper.getErrorMessage(context, MPosErrorMessage.MPOS_E009));
                return;
            }
            paymentRequest = new BeanRequestPayment();
            paymentRequest.setUser(login.getUser());
            paymentRequest.setPassword(login.getPassword());
            paymentRequest.setCompany(login.getCompany());
            paymentRequest.setBranch(login.getBranch());
            requestBuilder = new XmlRequestBuilder(paymentRequest, context);
            requestXml = requestBuilder.sendCodiTransactionStatus(null, startDate, endDate);
            new PostTask(requestXml, utils.getEnvironmentUrl(environment),
                    new ResponseCallback() {

                        @Override
                        public void onSuccess(String result) {
                            MposHelper.log("getCodiTransactions response " + result);
                            JSONObject objectJSON;
                            try {
                                objectJSON = new JSONObject(result);
                                // The list is read only for cdResponse "00", and each entry maps
                                // cdEstatus with the same codes as queryCodiStatus. An empty list
                                // is reported as an error, not as an empty result.
                                if (objectJSON.getString("cdResponse").equals("00")) {
                                    JSONArray arrDatos = objectJSON.getJSONArray("arrDatos");
                                    ArrayList<MPosTransactionCodi> transactionsCodi = new ArrayList<MPosTransactionCodi>();
                                    for (int i = 0; i < arrDatos.length(); i++) {
                                        JSONObject objectDatos = arrDatos.getJSONObject(i);
                                        MPosTransactionCodi mPosTransactionCodi = new MPosTransactionCodi();
                                        mPosTransactionCodi.setStatus(objectDatos.getString("nbResponse"));
                                        mPosTransactionCodi.setAuth(objectDatos.getString("nuAut"));
                                        mPosTransactionCodi.setReference(objectDatos.getString("nbReferencia"));
                                        mPosTransactionCodi.setDate(objectDatos.getString("fecha"));
                                        mPosTransactionCodi.setIdRequest(objectDatos.getString("idRequest"));
                                        if (objectDatos.getString("cdEstatus").equals("P")) {
                                            mPosTransactionCodi.setValue(MPosCodiStatusValue.PENDING);
                                        } else if (objectDatos.getString("cdEstatus").equals("00")) {
                                            mPosTransactionCodi.setValue(MPosCodiStatusValue.OK);
                                        } else {
                                            mPosTransactionCodi.setValue(MPosCodiStatusValue.ELSE);
                                        }
                                        transactionsCodi.add(mPosTransactionCodi);
                                    }
                                    if (transactionsCodi.size() > 0) {
                                        listener.onReturnTransactionsCodi(transactionsCodi, null);
                                    } else {
                                        listener.onReturnTransactionsCodi(null, MposHelper.createError(context.getString(R.string.error_codi_transactions), ""));
                                    }
                                } else {
                                    // On any other cdResponse the message comes from cdStatus; if
                                    // that key is missing, the catch reports a format error
                                    // instead.
                                    listener.onReturnTransactionsCodi(null, MposHelper.createError(objectJSON.getString("cdStatus"), ""));
                                }
                            } catch (Exception e) {
                                listener.onReturnTransactionsCodi(null, MposHelper.createError(context.getString(R.string.error_response_format), ""));
                            }
                        }

                        @Override
                        public void onFailure(MPosErrorMessage errorCode) {
                            listener.onReturnTransactionsCodi(null, MposHelper.getErrorMessage(context, errorCode));
                        }
                    }).execute();
        }
    }

    protected void searchCheckins(String parameters, MPosCheckinOption option, MPosSearchCheckinType type) {
        if (checkConnectivity()) {
            if (!ensureConfiguration()) {
                return;
            }
            lastError = validator.validateGetCheckinTransactions(login.getCompany(), login.getBranch(), login.getUser(), parameters, option, type);
            // Validation runs first, but missing checkin permission is reported before any
            // validation error.
            if (!login.isCheckin()) {
                listener.onMPosError(MposHelper.getErrorMessage(context, MPosErrorMessage.MPOS_E009));
                return;
            }
            if (lastError != null) {
                listener.onMPosError(MposHelper.getErrorMessage(context, lastError));
                return;
            }
            paymentRequest = new BeanRequestPayment();
            paymentRequest.setCompany(login.getCompany());
            paymentRequest.setBranch(login.getBranch());
            paymentRequest.setUser(login.getUser());
            paymentRequest.setReference(parameters);
            paymentRequest.setBeanPhoneDevice(phoneDevice);
            requestBuilder = new XmlRequestBuilder(paymentRequest, context);
            requestXml = requestBuilder.sendCheckinTransactions(option, type);
            new PostTask(requestXml, utils.getEnvironmentUrl(environment),
                    new ResponseCallback() {

                        @Override
                        public void onSuccess(String result) {
                            // A response of "1" means success, and the whole reply goes to
                            // parseCheckinSearches.
                            if (utils.extractXmlValue("response", result).equals("1")) {
                                ArrayList<MPosCheckinSearch> checkins = new XmlResponseParser().parseCheckinSearches(result);
                                listener.onReturnGetCheckinTransactions(checkins, null);
                            } else {
                                listener.onReturnGetCheckinTransactions(null, MposHelper.createError(utils.extractXmlValue("nb_response", result), ""));
                            }
                        }

                        @Override
                        public void onFailure(MPosErrorMessage errorCode) {
                            listener.onReturnGetCheckinTransactions(null, MposHelper.getErrorMessage(context, errorCode));
                        }
                    }).execute();
        }
    }

    /**
     * Hace el cobro con CODI; si no se envía un QR se solicita uno al servidor
     *
     * @param amount - Monto de la transacción
     * @param reference - Referencia alfanumérica/login del usuario
     * @param qr  - Información del QR escaneado, puede ser null
     */
    protected void codiScanQRPayment(String amount, String reference, String qr) {
        MposHelper.log("doCodiTransaction");
        if (checkConnectivity()) {
            if (!ensureConfiguration()) {
                return;
            }
            MposHelper.log("Hay config");
            // The validator is told whether a QR was given, since the QR is optional.
            lastError = validator.validateCodiTransaction(amount, reference, qr, qr != null);
            if (lastError != null) {
                listener.onReturnCodiTransactionResult(null, MposHelper.getErrorMessage(context, lastError));
                return;
            }
            MposHelper.log("No hay error");
            if (!login.isCodi()) {
                listener.onMPosError(MposHelper.getErrorMessage(context, MPosErrorMessage.MPOS_E009));
                return;
            }
            amount = amountFormatter.formatAmount(amount);
            paymentRequest = new BeanRequestPayment();
            paymentRequest.setUser(login.getUser());
            paymentRequest.setPassword(login.getPassword());
            paymentRequest.setAmount(amount);
            paymentRequest.setReference(reference);
            paymentRequest.setCompany(login.getCompany());
            paymentRequest.setBranch(login.getBranch());
            Date dateNow = new Date();
            // The current time in UTC, formatted without an offset and then given a literal
            // "+00:00" suffix, in the form yyyy-MM-ddTHH:mm:ss+00:00.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
            String strTime = formatter.format(dateNow) + "+00:00";
            requestBuilder = new XmlRequestBuilder(paymentRequest, context);
            requestXml = requestBuilder.sendCodiPayment(strTime, qr);
            new PostTask(requestXml, utils.getEnvironmentUrl(environment),
                    new ResponseCallback() {

                        @Override
                        public void onSuccess(String result) {
                            try {
                                MposHelper.log("doCodiTransaction " + result);
                                JSONObject objectJSON = new JSONObject(result);
                                MPosCodiRequestTransaction mPosCodiRequestTransaction = new MPosCodiRequestTransaction();
                                mPosCodiRequestTransaction.setNbResponse(objectJSON.getString("nbResponse"));
                                mPosCodiRequestTransaction.setIdRequest(objectJSON.getString("idRequest"));
                                if (objectJSON.getString("cdResponse").equals("00")) {
                                    mPosCodiRequestTransaction.setResponse(MPosCodiStatusValue.OK);
                                    // The server's QR is read only when the caller sent none and
                                    // the reply is "00".
                                    if (qr == null) {
                                        mPosCodiRequestTransaction.setQR(objectJSON.getString("strQR"));
                                    }
                                } else if (objectJSON.getString("cdResponse").equals("P")) {
                                    mPosCodiRequestTransaction.setResponse(MPosCodiStatusValue.PENDING);
                                } else {
                                    mPosCodiRequestTransaction.setResponse(MPosCodiStatusValue.ELSE);
                                }
                                listener.onReturnCodiTransactionResult(mPosCodiRequestTransaction, null);
                            } catch (Exception e) {
                                listener.onReturnCodiTransactionResult(null, MposHelper.createError(context.getString(R.string.error_response_format), ""));
                            }
                        }

                        @Override
                        public void onFailure(MPosErrorMessage errorCode) {
                            listener.onReturnCodiTransactionResult(null, MposHelper.getErrorMessage(context, errorCode));
                        }
                    }).execute();
        }
    }

    protected void queryUrlPaymentTransactions(String month, String year) {
        if (checkConnectivity()) {
            if (!ensureConfiguration()) {
                return;
            }
            // Validation runs before the payment-link permission check.
            lastError = validator.validategetUrlPaymentTransactions(login.getUser(), login.getCompany(), login.getBranch(), month, year);
            if (lastError != null) {
                listener.onReturnUrlPaymentTransactions(null, MposHelper.getErrorMessage(context, lastError));
                return;
            }
            if (!login.isPaymentLink()) {
                listener.onMPosError(MposHelper.getErrorMessage(context, MPosErrorMessage.MPOS_E009));
                return;
            }
            paymentRequest = new BeanRequestPayment();
            paymentRequest.setUser(login.getUser());
            paymentRequest.setCompany(login.getCompany());
            paymentRequest.setBranch(login.getBranch());
            paymentRequest.setBeanPhoneDevice(phoneDevice);
            requestBuilder = new XmlRequestBuilder(paymentRequest, context);
            requestXml = requestBuilder.sendPaymentTransactions(month, year);
            new PostTask(requestXml, utils.getEnvironmentUrl(environment),
                    new ResponseCallback() {

                        @Override
                        public void onSuccess(String result) {
                            if (utils.extractXmlValue("response", result).equals("true")) {
                                // The report is passed on as the raw text of the "report" element.
                                listener.onReturnUrlPaymentTransactions(utils.extractXmlValue("report", result), null);
                            } else {
                                listener.onReturnUrlPaymentTransactions(null, MposHelper.createError(utils.extractXmlValue("desc", result), ""));
                            }
                        }

                        @Override
                        public void onFailure(MPosErrorMessage errorCode) {
                            listener.onReturnUrlPaymentTransactions(null, MposHelper.getErrorMessage(context, errorCode));
                        }
                    }).execute();
        }
    }

    protected void updateFirmware() {
        // QPOS only: calls resetDevice; other readers get MPOS_E135.
        if (readerType == MPosDeviceReader.QPOS) {
            readerController.resetDevice();
        } else {
            listener.onMPosError(MposHelper.getErrorMessage(context, MPosErrorMessage.MPOS_E135));
        }
    }

    protected void syncTime(int seconds) {
        // Same checks as updateTime, but here the seconds go to readerController.setTimeout.
        if (readerType == MPosDeviceReader.QPOS) {
            lastError = validator.validateUpdateTimeQPOS(seconds);
            if (lastError == null) {
                readerController.setTimeout(seconds);
            } else {
                listener.onMPosError(MposHelper.getErrorMessage(context, lastError));
            }
        } else {
            listener.onMPosError(MposHelper.getErrorMessage(context, MPosErrorMessage.MPOS_E135));
        }
    }

    protected void startReading(MPosReadingType readingType) {
        // QPOS only: passes the reading type to the reader; other readers get MPOS_E135.
        if (readerType == MPosDeviceReader.QPOS) {
            readerController.setReadingType(readingType);
        } else {
            listener.onMPosError(MposHelper.getErrorMessage(context, MPosErrorMessage.MPOS_E135));
        }
    }

    protected void setMonthsLimit(String months) {
        // Stores the months on the current request only. createPayment resets the value to "", so
        // call this after the pay method and before sendPayment builds the XML. With no request, a
        // valid value is dropped without notice.
        lastError = validator.validateMonthsToPay(months);
        if (lastError == null) {
            if (paymentRequest != null) {
                paymentRequest.setLimitMCI(months);
            }
        } else {
            listener.onMPosError(MposHelper.getErrorMessage(context, lastError));
        }
    }

    protected void queryMerchantsList() {
        if (checkConnectivity()) {
            if (!ensureConfiguration()) {
                return;
            }
            // The stored credentials are checked with the login validator before they are sent.
            lastError = validator.validateLogin(login.getUser(), login.getPassword());
            if (lastError != null) {
                listener.onReturnListTransactions(null, MposHelper.getErrorMessage(context, lastError));
                return;
            }
            paymentRequest = new BeanRequestPayment();
            paymentRequest.setBeanPhoneDevice(phoneDevice);
            paymentRequest.setUser(login.getUser());
            paymentRequest.setPassword(login.getPassword());
            requestBuilder = new XmlRequestBuilder(paymentRequest, context);
            requestXml = requestBuilder.sendTransactions();
            new PostTask(requestXml, utils.getEnvironmentUrl(environment),
                    new ResponseCallback() {

                        @Override
                        public void onSuccess(String result) {
                            if (utils.extractXmlValue("response", result).equals("true")) {
                                // Every "&" in the reply becomes "N" before the transacciones
                                // element is extracted and parsed; for example "A&B" becomes
                                // "ANB".
                                String prepareXML = result.replaceAll("&", "N");
                                prepareXML = utils.extractXmlValue("transacciones", prepareXML);
                                ArrayList<MPosTransaction> transacciones = new XmlResponseParser().parseTransactions(prepareXML);
                                listener.onReturnListTransactions(transacciones, null);
                            } else {
                                listener.onReturnListTransactions(null, MposHelper.createError(utils.extractXmlValue("nb_error", result), utils.extractXmlValue("cd_error", result)));
                            }
                        }

                        @Override
                        public void onFailure(MPosErrorMessage errorCode) {
                            listener.onReturnListTransactions(null, MposHelper.getErrorMessage(context, errorCode));
                        }
                    }).execute();
        }
    }

    @Override
    public void onCancelled() {
        // Hands the held transaction to the listener and clears it; if nothing is held, the
        // listener receives null. onPrepared delivers through this same method.
        MposHelper.log("Se notifica la transacci\u00f3n");
        listener.onReturnTransactionResult(transaction);
        transaction = null;
    }

    @Override
    public void onReaderError(MPosError error) {
        listener.onMPosError(error);
    }

    @Override
    public void onMessage(String status) {
        listener.onReturnStatusTransaction(status);
    }

    @Override
    public void onReaderStatus(MPosBeanReader reader, boolean silent) {
        // Silent status updates are not passed on.
        if (!silent) {
            listener.onReturnDeviceInfo(reader);
        }
    }

    @Override
    public void onCardRead(BeanCardInformation information, MPosBeanReader reader) {
        MposHelper.log("onCardResult******* " + information);
        // Needs paymentRequest from a pay method. On the cashback read the request still holds the
        // first card's masked PAN, so a different card is rejected with MPOS_E146 and nothing else
        // changes.
        if (paymentRequest.isCashBack() && !paymentRequest.getMaskedPan().equals(information.getMaskedPan())) {
            listener.onMPosError(MposHelper.getErrorMessage(context, MPosErrorMessage.MPOS_E146));
            return;
        }
        // From here on the card counts as read for sendPayment and queryMerchants.
        beanReader = reader;
        paymentRequest.setCcType(amountFormatter.getCardType(information.getMaskedPan()));
        paymentRequest.setPostEntryMode(amountFormatter.getPostEntryMode(information.getReadingType()));
        paymentRequest.setReadingType(information.getReadingType());
        paymentRequest.setMposBeanReader(reader);
        paymentRequest.setMaskedPan(information.getMaskedPan());
        paymentRequest.setChipName(information.getCardHolderName());
        // Chip-and-PIN raises the PIN flag from createPayment's "00" to "01".
        if (information.isChipAndPin()) {
            paymentRequest.setPinCC("01");
            paymentRequest.setChipAndPinTransaction(true);
        }
        // Contactless chip and contact chip reads store the TLV data as tags. Swipe reads,
        // contactless or not, store it as tracks, and the contactless swipe also sets the
        // cardholder.
        if (information.getReadingType() == ReadingType.CONTACTLESS_CHIP) {
            paymentRequest.setContactlessTransaction(true);
            paymentRequest.setTags(information.getTlv());
        } else if (information.getReadingType() == ReadingType.CONTACTLESS_SWIPE) {
            paymentRequest.setCardHolder(information.getCardHolderName());
            paymentRequest.setContactlessTransaction(true);
            paymentRequest.setTracks(information.getTlv());
        } else if (information.getReadingType() == ReadingType.SWIPE) {
            paymentRequest.setTracks(information.getTlv());
        } else {
            paymentRequest.setTags(information.getTlv());
        }
        MposHelper.log("setPostEntryMode" + paymentRequest.getPostEntryMode());
        cardInformation = new MPosCardInformation();
        cardInformation.setCardExpiration(information.getCardExpiration());
        cardInformation.setCardHolderName(information.getCardHolderName());
        cardInformation.setMaskedPan(information.getMaskedPan());
        cardInformation.setReadingType(information.getReadingType());
        // Tarjeta Amex (15 dígitos, inicia con 3) leída por banda
        if (information.getMaskedPan().startsWith("3") && information.getMaskedPan().length() == 15
                && information.getReadingType() == ReadingType.SWIPE) {
            cardInformation.setAmexSwipe(true);
        }
        // Only contact chip reads start the EMV flow; contactless chip reads do not.
        if (information.getReadingType() == ReadingType.CHIP) {
            cardInformation.setEMV(true);
            emvFlow = true;
            MposHelper.log("Se inicializa EMV");
        }
        // Rewards data is copied from the stored login.
        if (login.isRewards()) {
            cardInformation.setRewards(true);
            cardInformation.setBinRewards(login.getBinRewards());
        }
        // Outcomes are checked in this order: a pending DCC choice sends at once to merchantName;
        // otherwise an Amex swipe asks for the CVV; otherwise a cashback read sends to the
        // merchant set in applyCashBack; otherwise the card summary goes to the listener.
        if (dccLocalTransaction != null && dccForeignTransaction != null) {
            MposHelper.log("Termina doble lectura DCC");
            if (dccType == MPosDCCTypeTransaction.CURRENCY_LOCAL) {
                paymentRequest.setmPosDCCTransaction(dccLocalTransaction);
            } else {
                paymentRequest.setmPosDCCTransaction(dccForeignTransaction);
            }
            dccLocalTransaction = null;
            dccForeignTransaction = null;
            // dccType is cleared too, so a later sale starts without a choice.
            dccType = null;
            sendPayment(merchantName);
        } else if (cardInformation.isAmexSwipe()) {
            listener.onRequestCVVAmex();
        } else if (paymentRequest.isCashBack()) {
            sendPayment(paymentRequest.getMerchant());
        } else {
            listener.onReturnCardInformation(cardInformation);
        }
    }

    @Override
    public void onPrepared() {
        // Delivers the held transaction the same way as onCancelled.
        MposHelper.log("Se procede reverso_");
        onCancelled();
    }

    @Override
    public void onProcessStep(MPosQPOSProcess process, boolean success) {
        listener.onReturnQPosProcessResult(process, success);
    }
}
