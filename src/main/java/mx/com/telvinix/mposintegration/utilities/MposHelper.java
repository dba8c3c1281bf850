package mx.com.telvinix.mposintegration.utilities;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.Patterns;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import mx.com.telvinix.mposintegration.R;
import mx.com.telvinix.mposintegration.beans.BeanRequestPayment;
import mx.com.telvinix.mposintegration.beans.MPosDCCTransaction;
import mx.com.telvinix.mposintegration.beans.MPosError;
import mx.com.telvinix.mposintegration.beans.MPosTransaction;
import mx.com.telvinix.mposintegration.crypto.AES;
import mx.com.telvinix.mposintegration.crypto.StringCipher;
import mx.com.telvinix.mposintegration.enums.MPosCarrier;
import mx.com.telvinix.mposintegration.enums.MPosCurrency;
import mx.com.telvinix.mposintegration.enums.MPosDCCTypeTransaction;
import mx.com.telvinix.mposintegration.enums.MPosErrorMessage;
import mx.com.telvinix.mposintegration.enums.MposEnvironment;

/**
 * Esta clase es usada para utilidades como mostrar un dialogo, formatear información,
 * seleccionar el ambiente, comprobar errores, etc...
 */

public final class MposHelper {

    /**
     * Esta función se encarga de uscar si el dispositivo tiene habilitado o no el bluetooth.
     *
     * @return boolean retorna si el bluetooth está habilitado o no
     */

    public static boolean isBluetoothEnabled() {
        // getDefaultAdapter returns null on devices without Bluetooth, which counts as disabled.
        BluetoothAdapter bta = BluetoothAdapter.getDefaultAdapter();
        if (bta == null)
            return false;
        if (!bta.isEnabled())
            return false;
        return true;
    }

    /**
     * Esta función se encarga de validar que el correo tiene el formato correcto
     *
     * @param email correo electronico a validar
     * @return boolean retorna si el correo esta bien formado o no
     */

    public static boolean isValidEmail(String email) {
        // isEmpty handles null before the matcher runs.
        return !(TextUtils.isEmpty(email)) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Esta función nos ayuda a comprobar que la red este activa.
     *
     * @return boolean nos indica si la red esta disponible o no.
     */

    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // No active network gives null. A network still connecting counts as available.
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    /**
     * Esta función tiene como responsabilidad mostrar un dialogo de información con un boton de aceptar.
     *
     * @param message mensaje a mostrar en el dialog.
     */
    public void showMessageDialog(final Context context, String message) {

        AlertDialog.Builder messageDialog = new AlertDialog.Builder(context);

        // The dialog cannot be dismissed by back or an outside tap, only by the accept button.
        messageDialog.setCancelable(false);
        String title = context.getString(R.string.app_name);

        messageDialog.setTitle(title);

        messageDialog.setMessage(message);

        messageDialog.setPositiveButton(
                context.getString(R.string.button_accept), null);
        messageDialog.show();
    }

    /**
     * Convierte un codigo de moneda en su MPosCurrency; por defecto MXN.
     * */
    public MPosCurrency currencyFromCode(String currencyCode) {
        MPosCurrency currency;
        // A null code throws NullPointerException. Any unrecognised code falls back to MXN.
        if (currencyCode.equals("EUR")) {
            currency = MPosCurrency.EUR;
        } else if (currencyCode.equals("GBP")) {
            currency = MPosCurrency.GBP;
        } else if (currencyCode.equals("CAD")) {
            currency = MPosCurrency.CAD;
        } else if (currencyCode.equals("JPY")) {
            currency = MPosCurrency.JPY;
        } else if (currencyCode.equals("AUD")) {
            currency = MPosCurrency.AUD;
        } else if (currencyCode.equals("USD")) {
            currency = MPosCurrency.USD;
        } else if (currencyCode.equals("MXN")) {
            currency = MPosCurrency.MXN;
        } else {
            currency = MPosCurrency.MXN;
        }
        return currency;
    }

    /**
     * Devuelve la URL base del ambiente seleccionado.
     * */
    public String getEnvironmentUrl(MposEnvironment environment) {
        String enviorment;
        // Any environment other than DEV or QA, including null, gets the last URL.
        if (environment == MposEnvironment.DEV) {
            enviorment = "https://dev10.mpos.example";
        } else if (environment == MposEnvironment.QA) {
            enviorment = "https://qa10.mpos.example";
        } else {
            enviorment = "https://mpos.example";
        }
        enviorment = System.getProperty("mpos.gateway.url", enviorment); // a local gateway (stubs/backend), as README says
        return enviorment;
    }

    /**
     * Devuelve la marca de la tarjeta segun su primer digito.
     * */
    public String getCardBrand(String carNumber) {
        // Only the first digit is checked: a leading 3 means AMEX, anything else V/MC. Null
        // throws.
        if (carNumber.startsWith("3")) {
            return "AMEX";
        } else {
            return "V/MC";
        }
    }

    /**
     * Obtiene el error del catalogo correspondiente al mensaje indicado.
     * */
    public static MPosError getErrorMessage(Context context, MPosErrorMessage message) {
        return MPosErrorMessage.getError(context, message);
    }

    /**
     * Crea un MPosError con la descripcion e id indicados.
     * */
    public static MPosError createError(String errorMessage, String errorId) {
        MPosError mPosError = new MPosError();
        mPosError.setId(errorId);
        mPosError.setDescription(errorMessage);
        return mPosError;
    }

    /**
     * Suma dos importes y devuelve el total con dos decimales.
     * */
    public static String addAmounts(String amount, String amountTax) {
        // Commas become dots so both separators parse: "10,5" plus "1.6" gives 12.1, shown as
        // "12.10".
        amount = amount.replace(",", ".");
        amountTax = amountTax.replace(",", ".");

        Double am1 = Double.valueOf(amount);
        Double am2 = Double.valueOf(amountTax);
        Double total = am1 + am2;

        // The pattern rounds to two decimals with HALF_EVEN and uses the default locale's decimal
        // separator.
        DecimalFormat df = new DecimalFormat("0.00");
        String totalS = df.format(total);

        log("getTotal " + totalS);

        return totalS;
    }

    /**
     * Construye el texto de referencia con la fecha y hora actuales.
     * */
    public static String buildReference(Context context, String reference) {
        Date dt = new Date();
        // The hour comes from Time with %k, space-padded from 0 to 23. The result is the label,
        // reference, yyyy-MM-dd and time joined by single spaces.
        Time time = new Time(Time.getCurrentTimezone());
        time.setToNow();
        SimpleDateFormat fechaS = new SimpleDateFormat("yyyy-MM-dd");
        String fecha = fechaS.format(dt);
        return context.getString(R.string.label_reference) + " " + reference + " " + fecha + " " + time.format("%k:%M:%S");
    }

    /**
     * Devuelve la fecha y hora actuales con formato dd/MM/yyyy kk:mm:ss.
     * */
    public static String getCurrentDateTime () {

        // kk counts hours 1 to 24, so midnight shows as 24.
        SimpleDateFormat fechaS = new SimpleDateFormat("dd/MM/yyyy kk:mm:ss");

        String fecha = fechaS.format(new Date());
        return fecha;
    }

    /**
     * Formatea un importe con dos decimales y punto como separador.
     * */
    public String formatAmount(String amount) {
        String amountS = amount;
        amountS = amountS.replace(",", ".");
        Double am1 = Double.valueOf(amountS);
        DecimalFormat df = new DecimalFormat("0.00");
        amountS = df.format(am1);
        // DecimalFormat follows the default locale and may output a comma, so it is turned back
        // into a dot: 7 becomes "7,00", then "7.00".
        amountS = amountS.replace(",", ".");
        return amountS;
    }

    /**
     * Devuelve el codigo de la moneda indicada; por defecto MXN.
     * */
    public String getCurrencyCode2(MPosCurrency currency) {

        String currencyCode2;

        // Null or unlisted currencies fall back to "MXN".
        if (currency == MPosCurrency.EUR) {
            currencyCode2 = "EUR";
        } else if (currency == MPosCurrency.GBP) {
            currencyCode2 = "GBP";
        } else if (currency == MPosCurrency.CAD) {
            currencyCode2 = "CAD";
        } else if (currency == MPosCurrency.JPY) {
            currencyCode2 = "JPY";
        } else if (currency == MPosCurrency.AUD) {
            currencyCode2 = "AUD";
        } else if (currency == MPosCurrency.USD) {
            currencyCode2 = "USD";
        } else if (currency == MPosCurrency.MXN) {
            currencyCode2 = "MXN";
        } else {
            currencyCode2 = "MXN";
        }

        return currencyCode2;
    }

    /**
     * Construye una transaccion DCC en moneda local a partir de la respuesta de consulta.
     * */
    public MPosDCCTransaction buildLocalDcc(String NBPAYMENTINQUIRY, String amount) {
        MPosDCCTransaction mPosDCCTransaction = new MPosDCCTransaction();
        mPosDCCTransaction.setAmount(amount);
        mPosDCCTransaction.setCurrencyCode(extractXmlValue(
                "afil_nbCurrencyCode", NBPAYMENTINQUIRY));
        mPosDCCTransaction.setCurrencySimbol("$");
        // Only MXN and USD get a currency name. If afil_nbCurrencyCode is missing the code is ""
        // and the name stays unset.
        if (mPosDCCTransaction.getCurrencyCode().equals("MXN")) {
            mPosDCCTransaction.setCurrency("Mexican Pesos");
        } else if (mPosDCCTransaction.getCurrencyCode().equals("USD")) {
            mPosDCCTransaction.setCurrency("US Dollar");
        }
        mPosDCCTransaction.setRate("");
        mPosDCCTransaction.setMarkup("0");
        mPosDCCTransaction
                .setMposDCCTypeTransaction(MPosDCCTypeTransaction.CURRENCY_LOCAL);
        return mPosDCCTransaction;
    }

    /**
     * Devuelve el codigo del operador movil; por defecto "1".
     * */
    public String getCarrierCode(MPosCarrier carrier) {

        String carrierCode;

        // Null or unlisted carriers get "1", the same code as TELCEL.
        if (carrier == MPosCarrier.TELCEL) {
            carrierCode = "1";
        } else if (carrier == MPosCarrier.MOVISTAR) {
            carrierCode = "2";
        } else if (carrier == MPosCarrier.IUSACELL) {
            carrierCode = "3";
        } else if (carrier == MPosCarrier.UNEFON) {
            carrierCode = "4";
        } else {
            carrierCode = "1";
        }

        return carrierCode;
    }

    /**
     * Extrae el contenido de la etiqueta XML indicada y restaura las vocales acentuadas;
     * devuelve una cadena vacia si falla.
     * */
    public String extractXmlValue (String name, String Data) {
        String result = "";

        try {
            final String xmlTagIni = "<" + name + ">";
            final String xmlTagFin = "</" + name + ">";
            final String Resultado = Data;
            // Only the first occurrence is used. A missing closing tag makes fin -1, so substring
            // throws and "" is returned. For example, name "rate" with "<rate>17.5</rate>" gives
            // "17.5".
            final int inic = Resultado.indexOf(xmlTagIni) + xmlTagIni.length();
            final int fin = Resultado.indexOf(xmlTagFin);
            final String resultado = Resultado.substring(inic, fin);
            result = resultado;

            // Every triple vowel in the value becomes the accented vowel, for example "aaa"
            // becomes "á", including any triple that was literal text.
            result = result.replace ("aaa", "á");
            result = result.replace ("eee", "é");
            result = result.replace ("iii", "í");
            result = result.replace ("ooo", "ó");
            result = result.replace ("uuu", "ú");

        } catch (Exception e) {

        }

        return result;
    }

    /**
     * Construye el texto cifrado del ticket de la transaccion.
     * */
    public String buildTicketText(BeanRequestPayment beanPayment,
                                  MPosTransaction mPosTransaction, Context context) {

        StringBuilder ticket = new StringBuilder();
        String tk = new String();

        final StringCipher stringCipher = new StringCipher();

        // In both branches the text is framed by "MIT" at each end, then passed through
        // StringCipher.cipher with the si string resource. A rewarded payment carries only the
        // folio and the signature line.
        if (beanPayment.isRewarded()) {
            ticket.append("Folio :" + mPosTransaction.getFolio() + ",");
            ticket.append(",,,, , ______________________________________  ,                FIRMA DIGITALIZADA               ");
            tk = ticket.toString();
            tk = "MIT" + tk;
            tk = tk + "MIT";
            tk = stringCipher.cipher(tk, context.getString(R.string.si));
        } else {
            ticket.append("Folio :" + mPosTransaction.getFolio() + ",");
            ticket.append("Auth :" + mPosTransaction.getAuth() + ",");
            // A DCC transaction uses English labels and the DCC symbol, amount and code. Otherwise
            // the labels are Spanish and the amount goes through formatAmount.
            if (beanPayment.getmPosDCCTransaction() != null) {
                log("DCC getIdTransaction "
                        + beanPayment.getmPosDCCTransaction()
                        .toString());
                ticket.append("Amount :"
                        + beanPayment.getmPosDCCTransaction()
                        .getCurrencySimbol() + " "
                        + beanPayment.getmPosDCCTransaction().getAmount()
                        + " "
                        + beanPayment.getmPosDCCTransaction()
                        .getCurrencyCode() + ",");
                ticket.append("Date  :" + mPosTransaction.getDate() + ":"
                        + mPosTransaction.getTime() + ",");
            } else {
                ticket.append("Importe :"
                        + formatAmount(mPosTransaction.getAmount()) + ",");
                ticket.append("Fecha  :" + mPosTransaction.getDate() + ":"
                        + mPosTransaction.getTime() + ",");
            }
            ticket.append("Merchant  :"
                    + mPosTransaction
                    .getNbMerchant()
            );

            ticket.append(" , ______________________________________  ,                FIRMA DIGITALIZADA               ");
            tk = ticket.toString();
            tk = "MIT" + tk;
            tk = tk + "MIT";
            tk = stringCipher.cipher(tk, context.getString(R.string.si));
        }
        return tk;
    }

    /**
     * Obtiene el contenido de la trama; si viene en "datas" lo descifra primero.
     * */
    public String extractData(String trama, Context context) {

        String Resultado = null;
        // Any trama containing "datas" anywhere, line breaks included, takes the encrypted branch.
        if (trama.contains("datas")) {

            String dataResult = extractXmlValue("datas", trama);
            // Content of "datas" is AES-decrypted first, then passed through StringCipher.cipher
            // with the l string resource.
            String dataResult2 = AES.decrypt_AES3(dataResult, context);
            final StringCipher stringCipher = new StringCipher();
            Resultado = stringCipher.cipher(dataResult2, context.getString(R.string.l));

        } else {
            Resultado = extractXmlValue("data", trama);
        }
        return Resultado;
    }

    /**
     * Construye una transaccion DCC en moneda extranjera a partir de la respuesta de consulta.
     * */
    public MPosDCCTransaction buildForeignDcc (String NBINQUIREDCCREQUEST) {
        MPosDCCTransaction mPosDCCTransaction = new MPosDCCTransaction();

        mPosDCCTransaction.setCurrency (extractXmlValue("cc_nbCurrency",NBINQUIREDCCREQUEST));
        mPosDCCTransaction.setCurrencyCode(extractXmlValue("cc_nbCurrencyCode",NBINQUIREDCCREQUEST));
        if (mPosDCCTransaction.getCurrencyCode().equals("JPY")) {
            // JPY amounts are rounded up, and String.valueOf keeps ".0", so "1234.2" becomes
            // "1235.0". A missing or non-numeric amount throws NumberFormatException here, because
            // extractXmlValue returns "".
            mPosDCCTransaction.setAmount(String.valueOf(Math.ceil(Double.valueOf(extractXmlValue("amount", NBINQUIREDCCREQUEST)))));
        } else {
            mPosDCCTransaction.setAmount(extractXmlValue("amount", NBINQUIREDCCREQUEST));
        }

        String simbolo;

        // Only EUR, GBP and JPY get their own symbol. Every other code, including an empty one,
        // gets "$".
        if (mPosDCCTransaction.getCurrencyCode().equals("EUR")) {
            simbolo = "€";
        } else if (mPosDCCTransaction.getCurrencyCode().equals("GBP")) {
            simbolo = "£";
        } else if (mPosDCCTransaction.getCurrencyCode().equals("JPY")) {
            simbolo = "¥";
        } else {
            simbolo = "$";
        }

        mPosDCCTransaction.setCurrencySimbol(simbolo);
        mPosDCCTransaction.setRate(extractXmlValue("rate", NBINQUIREDCCREQUEST));
        mPosDCCTransaction.setMarkup(extractXmlValue("nu_markup", NBINQUIREDCCREQUEST));
        mPosDCCTransaction.setMposDCCTypeTransaction(MPosDCCTypeTransaction.CURRENCY_FOREIGN);

        return mPosDCCTransaction;
    }

    public static String getCurrentDate() {

        SimpleDateFormat dateformat = new SimpleDateFormat("dd/MM/yyyy");
        Date date = new Date();
        Calendar cal = new GregorianCalendar();
        cal.setTime(date);

        String currentDate = dateformat.format(cal.getTime());

        log("generateCurrentDate " + currentDate);

        return currentDate;
    }

    /**
     * Convierte minutos a segundos.
     * */
    public static int minutesToSeconds(int minutes) {
        // No overflow check: more than 35,791,394 minutes wraps past Integer.MAX_VALUE.
        int seconds = minutes * 60;
        log("minutes to seconds " + seconds);
        return seconds;
    }

    // Registro deshabilitado: no hace nada.
    public static void log(String text) {
        // Text is discarded, so log calls have no effect, though their argument strings are still
        // built.
        return;
    }
}
