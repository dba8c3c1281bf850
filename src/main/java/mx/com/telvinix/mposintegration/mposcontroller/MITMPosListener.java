package mx.com.telvinix.mposintegration.mposcontroller;

import java.util.ArrayList;
import java.util.List;

import mx.com.telvinix.mposintegration.beans.MPosBeanBondedDevices;
import mx.com.telvinix.mposintegration.beans.MPosBeanReader;
import mx.com.telvinix.mposintegration.beans.MPosCardInformation;
import mx.com.telvinix.mposintegration.beans.MPosCheckinSearch;
import mx.com.telvinix.mposintegration.beans.MPosCodiRequestTransaction;
import mx.com.telvinix.mposintegration.beans.MPosCodiTransactionStatus;
import mx.com.telvinix.mposintegration.beans.MPosDCCTransaction;
import mx.com.telvinix.mposintegration.beans.MPosError;
import mx.com.telvinix.mposintegration.beans.MPosLogin;
import mx.com.telvinix.mposintegration.beans.MPosMerchant;
import mx.com.telvinix.mposintegration.beans.MPosTransaction;
import mx.com.telvinix.mposintegration.beans.MPosTransactionActions;
import mx.com.telvinix.mposintegration.beans.MPosTransactionCodi;
import mx.com.telvinix.mposintegration.enums.MPosQPOSProcess;
import mx.com.telvinix.mposintegration.enums.ProcessStatus;

/**
 * Interfaz con los métodos que devuelven los resultados del sdk.
 */
public interface MITMPosListener {

    /**
     * Evento para devolver el estado de la conexión.
     *
     * @param result el estado de la conexión.
     */
    public void onDeviceConnected(boolean result);

    /**
     * Método que se usa para devolver errores que suceden durante el sdk.
     *
     * @param error objeto de la clase {@link MPosError} que contiene los datos del error ocurrido
     *              durante el proceso.
     */
    public void onMPosError(MPosError error);

    /**
     * Método que devuelve el resultado del intento de inicio de sesión.
     *
     * @param mPosLogin objeto de la clase {@link MPosLogin} que trae los datos que devuelve la respuesta
     *                  después del proceso de login.
     * @param mPosError objeto de la clase {@link MPosError} que contiene los datos del error si sucedió uno.
     */
    void onDoLogin(MPosLogin mPosLogin , MPosError mPosError);

    /**
     * Método que solicita el código de seguridad de una tarjeta Amex.
     */
    void onRequestCVVAmex();

    /**
     * Método que devuelve los dispositivos emparejados en el celular.
     *
     * @param deviceList listado de los dispositivos emparejados.
     */
    void onReturnBondedDevices(List<MPosBeanBondedDevices> deviceList);

    /**
     * Método que se usa para devolver el estado de la cancelación de una transacción.
     *
     * @param transaction instancia del objeto {@link MPosTransaction transaction}.
     * @param mposError instancia del objeto {@link MPosError mPosError}.
     */
    void onReturnCancelTransactionResult(MPosTransaction transaction, MPosError mposError);

    /**
     * Método que devuelve la información extraida de la tarjeta.
     *
     * @param cardInformation instancia de objeto {@link MPosCardInformation}.
     */
    void onReturnCardInformation(MPosCardInformation cardInformation);

    /**
     * Devuelve el estatus de una transacción Codi.
     *
     * @param transactionCodi instancia del objeto {@link MPosCodiTransactionStatus transactionCodi}.
     * @param mPosError instancia del objeto {@link MPosError mPosError}.
     */
    void onReturnCodiStatusTransaction(MPosCodiTransactionStatus transactionCodi, MPosError mPosError);

    /**
     * Devuelve los valores de una transacción Codi.
     *
     * @param requestTransaction instancia del objeto {@link MPosCodiRequestTransaction requestTransaction}.
     * @param mPosError instancia del objeto {@link MPosError mPosError}.
     */
    void onReturnCodiTransactionResult(MPosCodiRequestTransaction requestTransaction, MPosError mPosError);

    /**
     * Método que devuelve la información de una transacción DCC.
     *
     * @param localTransaction instancia de objeto {@link MPosDCCTransaction}.
     * @param foreignTransaction instancia de objeto {@link MPosDCCTransaction}.
     */
    void onReturnDCCInformationTransaction(MPosDCCTransaction localTransaction, MPosDCCTransaction foreignTransaction);

    /**
     * Método que devuelve la información del lector.
     *
     * @param reader instancia de objeto {@link MPosBeanReader}.
     */
    void onReturnDeviceInfo(MPosBeanReader reader);

    /**
     * Método que devuelve las aplicaciones EMV disponibles.
     *
     * @param applicationList listado de las aplicaciones.
     */
    void onReturnEMVApplications(ArrayList<String> applicationList);

    /**
     * Método que devuelve el resultado de la actualización de firmware.
     *
     * @param resultCode código resultante de la actualización.
     * @param message instancia del tipo {@link ProcessStatus}.
     */
    void onReturnFirmwareProcessResult(int resultCode, ProcessStatus message);

    /**
     * Método que devuelve las transacciones de check-in.
     *
     * @param checkinList listado de transacciones Check-In {@link MPosCheckinSearch}.
     * @param mPosError instancia de objeto {@link MPosError}.
     */
    void onReturnGetCheckinTransactions(ArrayList<MPosCheckinSearch> checkinList, MPosError mPosError);

    /**
     * Método que devuelve la lista de las transacciones realizadas, el listado esta en
     * un ArrayList del objeto {@link MPosTransaction}.
     *
     * @param transactionList listado de transacciones,
     * @param mPosError {@link MPosError} objeto que devuelve el error en caso de haber uno.
     */
    void onReturnListTransactions(ArrayList<MPosTransaction> transactionList, MPosError mPosError);

    /**
     * El resultado de la lista de los usuarios asociados al companyId.
     *
     * @param list1 lista de usuarios.
     * @param list2 listado de los usuarios adicionales.
     * @param list3 listado de los usuarios tipo tienda.
     */
    void onReturnMerchants(ArrayList<MPosMerchant> list1, ArrayList<MPosMerchant> list2, ArrayList<MPosMerchant> list3);

    /**
     * Método que devuelve los pasos del procesamiento de la transacción,
     * devolviendo el valor del tipo de proceso en la instancia de la enumeración {@link MPosQPOSProcess}.
     *
     * @param process tipo de proceso en el que se encuentra la transacción.
     * @param result indica el estado del proceso.
     */
    void onReturnQPosProcessResult(MPosQPOSProcess process, boolean result);

    /**
     * Método que devuelve el resultado del envío del SMS.
     *
     * @param result indica el estado del proceso.
     * @param mPosError instancia de objeto {@link MPosError}.
     */
    void onReturnSMSProcess(boolean result, MPosError mPosError);

    /**
     * Método que devuelve el estado del envío de la firma.
     *
     * @param result indica el estado del envío.
     * @param mPosError instancia de objeto {@link MPosError}.
     */
    void onReturnSingVoucherProcess(boolean result, MPosError mPosError);

    /**
     * Método que devuelve el estado de la transacción.
     *
     * @param response el estado de la transacción.
     */
    void onReturnStatusTransaction(String response);

    /**
     * Devuelve las acciones disponibles que puede realizar con la transacción consultada.
     *
     * @param transactionActions instancia del objeto {@link MPosTransactionActions transactionActions}.
     * @param mPosError instancia del objeto {@link MPosError mPosError}.
     */
    void onReturnTransactionActions(MPosTransactionActions transactionActions, MPosError mPosError);

    /**
     * Método que devuelve el resultado de la transacción, un objeto de la clase {@link MPosTransaction
     * mPosTransaction}.
     *
     * @param mPosTransaction instancia del objeto {@link MPosTransaction mPosTransaction}.
     */
    void onReturnTransactionResult(MPosTransaction mPosTransaction);

    /**
     * Devuelve el listado de las transacciones realizadas con Codi.
     *
     * @param arrayList listado de objetos {@link MPosTransactionCodi}.
     * @param mPosError instancia de objeto {@link MPosError}.
     */
    void onReturnTransactionsCodi(ArrayList<MPosTransactionCodi> arrayList, MPosError mPosError);

    /**
     * Devuelve la url del pago generado.
     *
     * @param url el link del pago.
     * @param mPosError instancia de objeto {@link MPosError}.
     */
    void onReturnUrlPayment(String url, MPosError mPosError);

    /**
     * Devuelve las transacciones realizadas con una URL de pago.
     *
     * @param html el reporte de transacciones.
     * @param mPosError instancia de objeto {@link MPosError}.
     */
    void onReturnUrlPaymentTransactions(String html, MPosError mPosError);

    /**
     * Método que devuelve el estado del envío del voucher.
     *
     * @param result el estado del envío del voucher.
     * @param mPosError instancia de objeto {@link MPosError}.
     */
    void onReturnVoucherProcess(boolean result, MPosError mPosError);

    /**
     * Devuelve el listado de las transacciones realizadas en WebOnline.
     *
     * @param arrayList listado de transacciones {@link MPosTransaction}.
     * @param mPosError instancia de objeto {@link MPosError}.
     */
    void onReturnWebOnlineQuery(ArrayList<MPosTransaction> arrayList, MPosError mPosError);

    /**
     * Método que devuelve el resultado del proceso de actualización del password.
     *
     * @param result el estado del proceso de actualización de credenciales.
     * @param mPosError instancia de objeto {@link MPosError}.
     */
    void onUpdatePasswordProcess(boolean result, MPosError mPosError);
}
