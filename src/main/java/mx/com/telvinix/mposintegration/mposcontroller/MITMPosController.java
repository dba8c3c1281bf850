package mx.com.telvinix.mposintegration.mposcontroller;

import static android.content.pm.PackageManager.PERMISSION_GRANTED;

import android.Manifest;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.ActivityCompat;

import mx.com.telvinix.mposintegration.R;
import mx.com.telvinix.mposintegration.beans.NextPayParameters;
import mx.com.telvinix.mposintegration.enums.MPosCarrier;
import mx.com.telvinix.mposintegration.enums.MPosCheckinOption;
import mx.com.telvinix.mposintegration.enums.MPosCurrency;
import mx.com.telvinix.mposintegration.enums.MPosDCCTypeTransaction;
import mx.com.telvinix.mposintegration.enums.MPosDeviceReader;
import mx.com.telvinix.mposintegration.enums.MPosReadingType;
import mx.com.telvinix.mposintegration.enums.MPosSearchCheckinType;
import mx.com.telvinix.mposintegration.enums.MposEnvironment;
import mx.com.telvinix.mposintegration.enums.Permissions;
import mx.com.telvinix.mposintegration.utilities.MposHelper;
import mx.com.telvinix.mposintegration.utilities.RootChecker;

/**
 * Punto de entrada público del SDK; delega cada operación en {@link MposController}.
 */
public final class MITMPosController implements PermissionResultListener {

	/**
	 * Stays null on a rooted device or while the general permissions are missing. Every public
	 * method checks it first and then does nothing, so calls made in that state get no listener
	 * callback.
	 */
	private MITMPosListener listener;
	private Context context;
	private MposController deviceController;
	private MposEnvironment environment;
	private MposHelper utils;
	private RootChecker rootChecker;

	/**
	 * Constructor de tres parametros.
	 *
	 * @param context el context de la aplicación.
	 * @param listener la instancia que implementa la interfaz de {@link MITMPosListener}.
	 * @param environment el entorno donde se procesaran las transacciones.
	 */
	public MITMPosController(Context context, MITMPosListener listener, MposEnvironment environment) {

		// A null context is not stored. The dialog calls below check for it before showing
		// anything.
		if (context != null) {

			this.context = context;
		}

		this.listener = listener;
		this.environment = environment;
		rootChecker = new RootChecker();
		utils = new MposHelper();

		// On a rooted device no controller is created and no permissions are requested, so this
		// instance never becomes usable.
		if (rootChecker.isRooted()) {

			if (context != null) {

				utils.showMessageDialog(context, context.getString(R.string.alert_rooted));
			}

			deviceController = null;

		} else {

			// Both READ_PHONE_STATE and ACCESS_FINE_LOCATION must be granted here. If either is
			// missing, the controller is built later from onPermissionResult.
			int readPhone =  ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE);
			int accessFine = ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);

			if (readPhone == PERMISSION_GRANTED && accessFine == PERMISSION_GRANTED) {

				deviceController = new MposController(context, listener, environment);

			} else {

				MposHelper.log("Se piden permisos generales");
				// The answer comes back through onPermissionResult. Until a granted GENERAL result
				// arrives, deviceController stays null.
				requestPermissions("general");
			}
		}
	}

	/**
	 * Metodo que lanza el activity para obtener los permisos requeridos.
	 * @param action el tipo de permisos a pedir.
	 */
	private void requestPermissions(String action) {

		// La instancia recibe este controlador para devolverle el resultado de los permisos.
		new MPosActivityPermissions(this);
		// The action extra tells the permissions activity which set of permissions to ask for.
		Intent intent = new Intent(context, MPosActivityPermissions.class).putExtra("action", action);
		context.startActivity(intent);
	}

	/**
	 * Metodo {@link MposController#cancelTransaction(String, String, String, String) cancelTransaction}.
	 * Proceso de cancelación de una transacción.
	 *
	 * @param reference la referencia de la transacción.
	 * @param folio el folio de la transacción.
	 * @param tag el tag de tarjeta de la transacción.
	 * @param amount el monto de la transacción.
	 */
	public void cancelTransaction(String reference, String folio, String tag, String amount) {

		// This call is dropped without notice when there is no controller, as in every forwarding
		// method below.
		if (deviceController != null) {

			deviceController.cancelTransaction(reference, folio, tag, amount);
		}
	}

	/**
	 * Metodo {@link MposController#checkTransaction(String, String) checkTransaction}.
	 * Consultar estado de una transacción.
	 *
	 * @param tag el tag de la transacción.
	 * @param type El tipo de consulta.
	 */
	public void checkTransaction(String tag, String type) {

		if (deviceController != null) {

			deviceController.checkTransaction(tag, type);
		}
	}

	/**
	 * Metodo {@link MposController#sendData(String) sendData}.
	 * Selección de un dispositivo para su conexión.
	 *
	 * @param address la dirección del dispositivo a conectar.
	 */
	public void connectDevice(String address) {

		if (deviceController != null) {

			deviceController.sendData(address);
		}
	}

	/**
	 * Metodo {@link MposController#cancelReading() cancelReading}. Desconexión del dispositivo.
	 */
	public void disconnectDevice() {

		if (deviceController != null) {

			deviceController.cancelReading();
		}
	}

	/**
	 * Metodo {@link MposController#payMoto(String, String, MPosCurrency, String, String, String, String, String) payMoto}.
	 * Transacción sin tarjeta presente.
	 *
	 * @param expDate La fecha de expiración de la tarjeta.
	 * @param numTDC Número de la tarjeta de crédito.
	 * @param currency Tipo de divisa.
	 * @param address Dirección del cliente.
	 * @param invoiceNumber Número de la factura.
	 * @param orderId Referencia.
	 * @param amount Monto.
	 * @param securityCode Código de seguridad de la tarjeta.
	 */
	public void doCardNotPresentTransaction(String expDate, String numTDC, MPosCurrency currency, String address, String invoiceNumber, String orderId, String amount, String securityCode) {

		if (deviceController != null) {

			deviceController.payMoto(expDate, numTDC, currency, address, invoiceNumber, orderId, amount, securityCode);
		}
	}

	/**
	 * Metodo {@link MposController#applyCashBack(String, String) applyCashBack}.
	 * Transacción con cash back.
	 *
	 * @param reference Referencia de la transacción.
	 * @param amount Monto.
	 */
	public void doCashBack(String reference, String amount) {

		if (deviceController != null) {

			deviceController.applyCashBack(reference, amount);
		}
	}

	/**
	 * Metodo {@link MposController#checkin(String, String, MPosCurrency, String, String) checkin}.
	 * Transacción de Check-In.
	 *
	 * @param room Habitación de la cuál se realiza el check-in.
	 * @param tag Tag de la tarjeta.
	 * @param currency Tipo de divisa.
	 * @param folioCounterpart Folio de la contrapartida.
	 * @param reference Referencia.
	 */
	public void doCheckin(String room, String tag, MPosCurrency currency, String folioCounterpart, String reference) {

		if (deviceController != null) {

			deviceController.checkin(room, tag, currency, folioCounterpart, reference);
		}
	}

	/**
	 * Metodo {@link MposController#processFolioCheckout(String, String, String) processFolioCheckout}.
	 * Transacción Check-Out.
	 *
	 * @param folio Folio de la contrapartida.
	 * @param referenceToken Referencia.
	 * @param amount Monto.
	 */
	public void doCheckout(String folio, String referenceToken, String amount) {

		if (deviceController != null) {

			deviceController.processFolioCheckout(folio, referenceToken, amount);
		}
	}

	/**
	 * Metodo {@link MposController#codiScanQRPayment(String, String, String) codiScanQRPayment}.
	 * Generar una transacción Codi.
	 *
	 * @param deviceId El ID del dispositivo.
	 * @param reference La referencia de la transacción.
	 * @param amount el monto de la transacción.
	 */
	public void doCodiTransaction(String deviceId, String reference, String amount) {

		if (deviceController != null) {

			deviceController.codiScanQRPayment(deviceId, reference, amount);
		}
	}

	/**
	 * Metodo {@link MposController#login(String, String) login}. Inicio de sesión en el servicio.
	 *
	 * @param user El usuario/company.
	 * @param password La contraseña.
	 */
	public void doLogin(String user, String password) {

		if (deviceController != null) {

			deviceController.login(user, password);
		}
	}

	/**
	 * Metodo {@link MposController#processCheckout(String, String, String) processCheckout}.
	 * Reautorización de una transacción.
	 *
	 * @param referenceToken La referencia de la operación original.
	 * @param folio Folio de la contrapartida.
	 * @param amount El monto a reautorizar.
	 */
	public void doReauthorize(String referenceToken, String folio, String amount) {

		if (deviceController != null) {

			deviceController.processCheckout(referenceToken, folio, amount);
		}
	}

	/**
	 * Metodo {@link MposController#payRestaurant(String, String, MPosCurrency, String, String, String, String, String) payRestaurant}.
	 * Transacción para restaurante.
	 *
	 * @param expDate La fecha de expiración de la tarjeta.
	 * @param numTDC El número de la tarjeta de crédito.
	 * @param currency Tipo de divisa.
	 * @param address Dirección del cliente.
	 * @param invoiceNumber Número de la factura.
	 * @param orderId Referencia.
	 * @param amountRest Monto para restaurante.
	 * @param amountTip Monto para propina.
	 */
	public void doRestaurant(String expDate, String numTDC, MPosCurrency currency, String address, String invoiceNumber, String orderId, String amountRest, String amountTip) {

		if (deviceController != null) {

			deviceController.payRestaurant(expDate, numTDC, currency, address, invoiceNumber, orderId, amountRest, amountTip);
		}
	}

	/**
	 * Metodo {@link MposController#payRetail(String, String, MPosCurrency, String) payRetail}.
	 * Transacción para venta al menudeo.
	 *
	 * @param expDate La fecha de expiración de la tarjeta.
	 * @param numTDC El número de la tarjeta de crédito.
	 * @param currency Tipo de divisa.
	 * @param amount Monto.
	 */
	public void doRetail(String expDate, String numTDC, MPosCurrency currency, String amount) {

		if (deviceController != null) {

			deviceController.payRetail(expDate, numTDC, currency, amount);
		}
	}

	/**
	 * Metodo {@link MposController#generateUrlPayment(String, String, MPosCurrency) generateUrlPayment}.
	 * Generar URL de pago.
	 *
	 * @param orderId Id del pedido.
	 * @param amount Monto.
	 * @param currency Tipo de divisa.
	 */
	public void generateUrlPayment(String orderId, String amount, MPosCurrency currency) {

		if (deviceController != null) {

			deviceController.generateUrlPayment(orderId, amount, currency);
		}
	}

	/**
	 * Metodo {@link MposController#connectReader() connectReader}.
	 * Obtener los dispositivos emparejados.
	 */
	public void getBondedDevices() {

		if (deviceController != null) {

			deviceController.connectReader();
		}
	}

	/**
	 * Metodo {@link MposController#searchCheckins(String, MPosCheckinOption, MPosSearchCheckinType) searchCheckins}.
	 * Obtener transacciones de Check-In.
	 *
	 * @param data el dato a buscar.
	 * @param dataType la opción de check-in.
	 * @param searchType el tipo de búsqueda.
	 */
	public void getCheckinTransactions(String data, MPosCheckinOption dataType, MPosSearchCheckinType searchType) {

		if (deviceController != null) {

			deviceController.searchCheckins(data, dataType, searchType);
		}
	}

	/**
	 * Metodo {@link MposController#queryCodiStatus(String) queryCodiStatus}.
	 * Consultar el estatus de una transacción Codi.
	 *
	 * @param idRequest La id de la solicitud de CoDi.
	 */
	public void getCodiTransactionStatus(String idRequest) {

		if (deviceController != null) {

			deviceController.queryCodiStatus(idRequest);
		}
	}

	/**
	 * Metodo {@link MposController#queryCodiTransactions(String, String) queryCodiTransactions}.
	 * Consultar las transacciones de Codi.
	 *
	 * @param since Desde cuándo se quiere obtener registros.
	 * @param until Hasta cuándo se quiere obtener registros.
	 */
	public void getCodiTransactions(String since, String until) {

		if (deviceController != null) {

			deviceController.queryCodiTransactions(since, until);
		}
	}

	/**
	 * Metodo {@link MposController#stopReading() stopReading}.
	 * Obtener la información del lector.
	 */
	public void getDeviceInfo() {

		if (deviceController != null) {

			deviceController.stopReading();
		}
	}

	/**
	 * Metodo {@link MposController#queryMerchants() queryMerchants}.
	 * Lista de usuarios asociados a un company ID.
	 */
	public void getMerchants() {

		if (deviceController != null) {

			deviceController.queryMerchants();
		}
	}

	/**
	 * Metodo {@link MposController#queryTransactionActions(String, String) queryTransactionActions}.
	 * Listar las acciones asociadas a cierta transacción.
	 *
	 * @param reference Referencia de la operación.
	 * @param folio Folio de la contrapartida.
	 */
	public void getTransactionActions(String reference, String folio) {

		if (deviceController != null) {

			deviceController.queryTransactionActions(reference, folio);
		}
	}

	/**
	 * Metodo {@link MposController#queryMerchantsList() queryMerchantsList}.
	 * Lista de transacciones realizadas.
	 */
	public void getTransactions() {

		if (deviceController != null) {

			deviceController.queryMerchantsList();
		}
	}

	/**
	 * Metodo {@link MposController#queryUrlPaymentTransactions(String, String) queryUrlPaymentTransactions}.
	 * Consultar transacciones de pago realizadas con una URL de pago.
	 *
	 * @param since Fecha donde inicia la consulta.
	 * @param until Fecha donde termina la consulta.
	 */
	public void getUrlPaymentTransactions(String since, String until) {

		if (deviceController != null) {

			deviceController.queryUrlPaymentTransactions(since, until);
		}
	}

	/**
	 * Metodo {@link PermissionResultListener#onPermissionResult(boolean, Permissions)}, implementado
	 * para obtener el resultado de los permisos solicitados.
	 *
	 * @param result el resultado de los permisos solicitados.
	 * @param permission El tipo de permisos que son {@link Permissions}.
	 */
	@Override
	public void onPermissionResult(boolean result, Permissions permission) {

		MposHelper.log("onGeneralPermissionResult "+result+" permission "+permission);
		// Only a GENERAL result decides whether a controller exists. An AUDIO result only shows an
		// alert on denial and leaves the controller as it is.
		if (permission == Permissions.GENERAL) {

			// A denial leaves deviceController as it was, null on first start, so every operation
			// stays a no-op until a later grant.
			if (!result) {

				if (context != null) {

					utils.showMessageDialog(context, context.getString(R.string.alert_general_permissions));
				}

			} else {

				// Each granted GENERAL result builds a new MposController and replaces any earlier
				// one along with its state.
				deviceController = new MposController(context, listener, environment);
			}

		} else if (permission == Permissions.AUDIO) {

			if (!result) {

				if (context != null) {

					utils.showMessageDialog(context, context.getString(R.string.alert_audio_permissions));
				}
			}
		}
	}

	/**
	 * The index is passed unchanged to setReaderTimeout.
	 */
	public void selectEmvApplication(int index){

		if (deviceController != null) {

			deviceController.setReaderTimeout(index);
		}
	}

	/**
	 * Metodo {@link MposController#sendPayment(String) sendPayment}.
	 * Enviar link de pago.
	 *
	 * @param email Correo del cliente.
	 */
	public void sendPay(String email) {

		if (deviceController != null) {

			deviceController.sendPayment(email);
		}
	}

	/**
	 * Metodo {@link MposController#sendSms(String, MPosCarrier, String) sendSms}.
	 * Envío del Voucher por SMS.
	 *
	 * @param cellNumber Número de celular.
	 * @param carrier Operador telefónico.
	 * @param cardToken Tag de la tarjeta.
	 */
	public void sendSMS(String cellNumber, MPosCarrier carrier, String cardToken) {

		if (deviceController != null) {

			deviceController.sendSms(cellNumber, carrier, cardToken);
		}
	}

	/**
	 * Metodo {@link MposController#processVoucher(String, String, String) processVoucher}.
	 * Envío del Voucher por correo electrónico.
	 *
	 * @param email Correo del cliente.
	 * @param reference Referencia usada en la transacción.
	 * @param token El tag de la tarjeta.
	 */
	public void sendVoucher(String email, String reference, String token) {

		if (deviceController != null) {

			deviceController.processVoucher(email, reference, token);
		}
	}

	/**
	 * Returns false both when there is no controller and when setCvvAmex returns false, so the caller
	 * cannot tell the two cases apart.
	 */
	public boolean setCvvAmex(String cvv) {

		if (deviceController != null) {

			return deviceController.setCvvAmex(cvv);
		}

		return false;
	}

	/**
	 * Like the other setters, the value is not kept here when there is no controller. A controller
	 * created later starts without it.
	 */
	public void setDCCTransactionMode(MPosDCCTypeTransaction type) {

		if (deviceController != null) {

			deviceController.setDccType(type);
		}
	}

	/**
	 * Metodo {@link MposController#setDeviceReader(MPosDeviceReader) setDevice} selección de tipo de lector.
	 *
	 * @param type el tipo de lector a usar.
	 */
	public void setDevice(MPosDeviceReader type) {

		if (deviceController != null) {

			deviceController.setDeviceReader(type);
		}
	}

	/**
	 * Metodo {@link MposController#setMonthsLimit(String) setMonthsToPay} selección de meses para
	 * pagos.
	 *
	 * @param months el número de meses.
	 */
	public void setMonthsToPay(String months) {

		if (deviceController != null) {

			deviceController.setMonthsLimit(months);
		}
	}

	/**
	 * Metodo {@link MposController#setNextPayParameters(NextPayParameters) setNextPayParameters}.
	 *
	 * @param parameters los parámetros de NextPay.
	 */
	public void setNextPayParameters(NextPayParameters parameters) {

		if (deviceController != null) {

			deviceController.setNextPayParameters(parameters);
		}
	}

	/**
	 * Metodo {@link MposController#startReading(MPosReadingType) startReading}.
	 * Selección del tipo de lectura.
	 *
	 * @param type el tipo de lectura.
	 */
	public void setReadingType(MPosReadingType type) {

		if (deviceController != null) {

			deviceController.startReading(type);
		}
	}

	/**
	 * Metodo {@link MposController#signVoucher(String, String) signVoucher}.
	 * Firma del voucher de la transacción.
	 *
	 * @param base64 Firma en formato base64.
	 * @param token Token de la tarjeta.
	 */
	public void signVoucher(String base64, String token) {

		if (deviceController != null) {

			deviceController.signVoucher(base64, token);
		}
	}

	/**
	 * Metodo {@link MposController#setReaderEnabled(boolean) setReaderEnabled}.
	 * Detener la transacción en curso.
	 */
	public void stopTransaction() {

		if (deviceController != null) {

			// Always passes true to setReaderEnabled, since this method takes no argument to
			// choose another value.
			deviceController.setReaderEnabled(true);
		}
	}

	/**
	 * Metodo {@link MposController#updateFirmware() updateFirmware} proceso de actualización
	 * de firmware.
	 */
	public void updateFirmware() {

		if (deviceController != null) {

			deviceController.updateFirmware();
		}
	}

	/**
	 * Metodo {@link MposController#updatePassword(String, String, String) updatePassword}.
	 * Cambio de contraseña.
	 *
	 * @param user El usuario en el servicio.
	 * @param oldPassword La contraseña antigua.
	 * @param newPassword La contraseña nueva.
	 */
	public void updatePassword(String user, String oldPassword, String newPassword) {

		if (deviceController != null) {

			deviceController.updatePassword(user, oldPassword, newPassword);
		}
	}

	/**
	 * Metodo {@link MposController#updateTime(int) updateShutdownTime}.
	 * Actualización del tiempo de apagado.
	 *
	 * @param hours el tiempo.
	 */
	public void updateShutdownTime(int hours) {

		if (deviceController != null) {

			deviceController.updateTime(hours);
		}
	}

	/**
	 * Metodo {@link MposController#syncTime(int) updateSleepTime}.
	 * Modificar tiempo de descanso.
	 *
	 * @param hours el tiempo.
	 */
	public void updateSleepTime(int hours) {

		if (deviceController != null) {

			deviceController.syncTime(hours);
		}
	}

	/**
	 * Metodo {@link MposController#queryWebOnline(String, String) webOnlineQuery}.
	 * Consulta de transacciones del servicio WebOnline.
	 *
	 * @param since Día de inicio de consulta.
	 * @param until Día de fin de consulta.
	 */
	public void webOnlineQuery(String since, String until) {

		if (deviceController != null) {

			deviceController.queryWebOnline(since, until);
		}
	}
}
