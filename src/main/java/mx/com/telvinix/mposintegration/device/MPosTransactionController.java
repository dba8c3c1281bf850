/*
 * Drives a card-reader payment sale for an Android app: it lists and connects bonded Bluetooth
 * readers, starts a sale, turns reader events into progress text, card data and error codes, and
 * reports the final outcome through a ReaderCallback. The protected methods call a static reader
 * object, and its events come back on the inner ReaderListener. The two sides coordinate only
 * through the controller's boolean fields and its amount, currency and readerInfo values. A
 * typical run is promptForConnection, connectDevice, startTransaction, a battery check in the
 * device-info handler, a swipe or chip read that ends in onCardRead, confirmTransaction with the
 * host's answer, and a transaction-result event that chooses between onPrepared and onCancelled.
 * Once stopTransaction sets stopped, error reports and reader display prompts are no longer
 * forwarded.
 */
package mx.com.telvinix.mposintegration.device;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;

import a.a.b.a_2;
import a.a.b.a_2.a0;
import a.a.b.a_2.b0;
import a.a.b.a_2.f0;
import a.a.b.a_2.g0;
import a.a.b.a_2.h0;
import a.a.b.a_2.j;
import a.a.b.a_2.k;
import a.a.b.a_2.o;
import a.a.b.a_2.u;
import a.a.b.a_2.y;
import a.a.b.a_2.z;
import a.a.b.b_2;
import mx.com.telvinix.mposintegration.R;
import mx.com.telvinix.mposintegration.beans.BeanCardInformation;
import mx.com.telvinix.mposintegration.beans.BeanTLV;
import mx.com.telvinix.mposintegration.beans.MPosBeanBondedDevices;
import mx.com.telvinix.mposintegration.beans.MPosBeanReader;
import mx.com.telvinix.mposintegration.beans.MPosError;
import mx.com.telvinix.mposintegration.enums.MPosDeviceReader;
import mx.com.telvinix.mposintegration.enums.MPosErrorMessage;
import mx.com.telvinix.mposintegration.enums.ReadingType;
import mx.com.telvinix.mposintegration.utilities.AmountFormatter;
import mx.com.telvinix.mposintegration.utilities.MposHelper;
import mx.com.telvinix.mposintegration.utilities.TlvUtils;

/**
 * Holds the state of one sale at a time. startTransaction resets deviceInfoRequested, stopped,
 * approved, confirming and cardRemoved. connected and readerInfo change only through the
 * connection methods and connection events. readerInfo is created only by promptForConnection, so
 * that call must come before any reader event that fills or forwards readerInfo.
 */
public class MPosTransactionController {
	/**
	 * Static, so constructing another controller replaces the reader that every existing instance
	 * and its listener call.
	 */
	private static a_2 reader;
	/**
	 * Filled in place by the device-info handler and passed along with every card read, swiped or
	 * chip.
	 */
	private MPosBeanReader readerInfo;
	/**
	 * Set true by the Bluetooth-connected event. Set false by disconnect, promptForConnection and
	 * the disconnected event. confirmTransaction reads it to decide whether to bypass the reader.
	 */
	private boolean connected;
	/**
	 * While set, notifyServiceError and the display-text handler send nothing to the callback, and
	 * a TERMINATED result outside a confirmation is not reported.
	 */
	private boolean stopped;
	/**
	 * Holds the amount with every dot removed; this is the value the set-amount handler sends to
	 * the reader.
	 */
	private String amount;
	private String currencyCode;
	private ReaderCallback callback;
	private Context context;
	/**
	 * True from requestDeviceInfo until the next device-info event. It decides whether that event
	 * only reports status or continues a sale.
	 */
	private boolean deviceInfoRequested;
	private AmountFormatter dataFormatter;
	/**
	 * The host's decision passed to confirmTransaction. The TERMINATED, DECLINED and
	 * ICC_CARD_REMOVED branches read it to choose onPrepared.
	 */
	private boolean approved;
	/**
	 * True only from confirmTransaction until the next APPROVED, TERMINATED or DECLINED result.
	 * Those results are then handled as the end of confirmation rather than as reading errors.
	 */
	private boolean confirming;
	/**
	 * Set when the card is reported removed before approval. A later approved confirmTransaction
	 * then calls onPrepared without going through the reader.
	 */
	private boolean cardRemoved;

	/**
	 * The listener is an inner-class instance, so its events read and write this controller's
	 * fields directly. dataFormatter is used later for the currency code and for chip cardholder
	 * names.
	 */
	protected MPosTransactionController(Context context, ReaderCallback callback) {
		this.context = context;
		this.callback = callback;
		reader = null;
		reader = a_2.a(context, new ReaderListener());
        a_2.r(true);
		dataFormatter = new AmountFormatter();
	}

	/**
	 * The flag must be set before the reader call. The device-info handler checks it to send
	 * onReaderStatus and clear it, instead of checking the battery and starting a transaction.
	 */
	protected void requestDeviceInfo(){
		deviceInfoRequested = true;
		reader.F0();
	}

	/**
	 * Shows the terminated text, then sets stopped so that later errors and prompts are
	 * suppressed. It then passes null to the same reader call that confirmTransaction uses for
	 * host scripts.
	 */
	protected void stopTransaction() {
		MposHelper.log("stopTransaction");
		showDisplayText(context.getString(R.string.progress_transaction_terminated));
		stopped = true;
		reader.s(null);
	}

	/**
	 * Unlike notifyServiceError it ignores stopped, so connection errors built here always reach
	 * onReaderError.
	 */
	private MPosError buildError(MPosErrorMessage error){
		MposHelper.log("Error " + error);
		return MposHelper.getErrorMessage(context, error);
	}

	/**
	 * Clears connected at once, without waiting for the disconnected event, so a
	 * confirmTransaction right after this treats the reader as gone.
	 */
	protected void disconnect(){
		connected = false;
		reader.B0();
	}

	/**
	 * Replaces readerInfo with an empty bean on every call, which drops any status gathered on an
	 * earlier connection.
	 */
	protected void promptForConnection() {
		MposHelper.log("prompForConnection");
		connected = false;
		readerInfo = new MPosBeanReader();
		// Returns early with E004 and onDeviceConnected(false), so the bonded-device query never
		// runs while Bluetooth is off.
		if (MposHelper.isBluetoothEnabled() == false) {
			callback.onReaderError(buildError(MPosErrorMessage.MPOS_E004));
			callback.onDeviceConnected(false);
			return;
		}
		Set<BluetoothDevice> pairedDevices = BluetoothAdapter.getDefaultAdapter()
				.getBondedDevices();
		Object[] bondedDevicesObj = pairedDevices.toArray();
		List<MPosBeanBondedDevices> bondedDevices = new ArrayList<MPosBeanBondedDevices>();
		BluetoothDevice[] bluetoothDevice = new BluetoothDevice[bondedDevicesObj.length];
		if (bondedDevicesObj.length == 0) {
			callback.onReaderError(buildError(MPosErrorMessage.MPOS_E005));
			callback.onDeviceConnected(false);
		} else {
			for (int i = 0; i < bondedDevicesObj.length; i++) {
				MPosBeanBondedDevices bondedDevice = new MPosBeanBondedDevices();
				bluetoothDevice[i] = (BluetoothDevice) bondedDevicesObj[i];

				// Devices with a null name are skipped. Only names containing the filter text are
				// offered, the same test connectDevice applies when it matches the address.
				if (bluetoothDevice[i].getName() != null && bluetoothDevice[i].getName().contains("CHB")){
					bondedDevice.setName(bluetoothDevice[i].getName());
					bondedDevice.setAddress(bluetoothDevice[i].getAddress());
					bondedDevices.add(bondedDevice);
				}
			}
			MposHelper.log("bondedDevices " + bondedDevices.size());
			// Reached when devices are bonded but none passes the name test; this gives the same
			// E005 as having none bonded. Example: two bonded headphones and no reader report
			// E005.
			if(bondedDevices.size() == 0){
				callback.onReaderError(buildError(MPosErrorMessage.MPOS_E005));
				callback.onDeviceConnected(false);
			} else if (bondedDevices.size() > 0) {
				// The caller chooses from this list and passes the chosen address to
				// connectDevice.
				callback.onReturnBondedDevices(bondedDevices);
			}

		}
	}
	/**
	 * Logs every message and forwards it only when a callback exists. It does not check stopped,
	 * so the text shown by stopTransaction still reaches the user.
	 */
	private void showDisplayText(String message){
		MposHelper.log("setDisplayText " + message);
		if(callback!=null)
			callback.onMessage(message);
	}
	/**
	 * The error bean is built and logged before the stopped check. A stopped sale therefore still
	 * logs the error but never calls onReaderError.
	 */
	private void notifyServiceError(MPosErrorMessage error){
		MposHelper.log("Service Error " + error);
		MPosError errorStructure = MposHelper.getErrorMessage(context, error);
		if(stopped)
			return;
		if (callback != null)
			callback.onReaderError(errorStructure);
	}

	/**
	 * Called from the device-info handler once the battery is at least 10. Its map matches
	 * startEmv's except that it has no terminalTime, and it goes to reader.l rather than reader.p.
	 */
	private void initTransaction(){
		 Hashtable<String, Object> transDataOld = new
		 Hashtable<String, Object>();

		 // All six timeouts use the same string value, and startEmv repeats the same values, so a
		 // change must be made in both maps.
		 transDataOld.put("checkCardTimeout","120");
		 transDataOld.put("setAmountTimeout","120");
		 transDataOld.put("selectApplicationTimeout","120");
		 transDataOld.put("finalConfirmTimeout","120");
		 transDataOld.put("onlineProcessTimeout","120");
		 transDataOld.put("pinEntryTimeout","120");

		 transDataOld.put("emvOption", "START");
		 transDataOld.put("checkCardMode", a_2.g.SWIPE_OR_INSERT);
		 transDataOld.put("encOnlineMessageTags", new String[]{"9F09"});
		 transDataOld.put("encBatchDataTags", new String[]{"9F09"});
		 transDataOld.put("encReversalDataTags", new String[]{"9F09"});
		 reader.l(transDataOld);
	}

	/**
	 * The swipe branch and the online-process handler both end here. The waiting-authorization
	 * text is sent before onCardRead.
	 */
	private void notifyCardInformation(BeanCardInformation cardInfo, MPosBeanReader readerInfo){
		MposHelper.log("setCardInformation " + cardInfo.toString());
		showDisplayText(context.getString(R.string.progress_waiting_authorization));
		callback.onCardRead(cardInfo, readerInfo);
	}

	/**
	 * Searches the bonded devices again instead of reusing promptForConnection's list. If several
	 * devices match, the last one wins; if none matches, device stays null and that null is passed
	 * to the reader.
	 */
	protected void connectDevice(String address){
		Set<BluetoothDevice> pairedDevices = BluetoothAdapter.getDefaultAdapter()
				.getBondedDevices();
		Object[] bondedDevicesObj = pairedDevices.toArray();
		BluetoothDevice bluetoothDevice[] = new BluetoothDevice[bondedDevicesObj.length];
		BluetoothDevice device = null;
		for (int i = 0; i < bondedDevicesObj.length; i++) {
			bluetoothDevice[i] = (BluetoothDevice) bondedDevicesObj[i];
			// address must be non-null, because equals is called on it for every device that
			// passes the name test.
			if (bluetoothDevice[i].getName() != null && bluetoothDevice[i].getName().contains("CHB") && address.equals(bluetoothDevice[i].getAddress())){
				device = bluetoothDevice[i];
			}
		}
		reader.e(device);
	}
	/**
	 * Resets every per-sale flag, so confirming, approved and cardRemoved left over from an
	 * earlier sale do not affect this sale's result handling.
	 */
	protected void startTransaction(String amount, String currencyCode, MPosDeviceReader readerType, String readerFilter) {
		this.amount = amount;
		this.currencyCode = currencyCode;
		deviceInfoRequested = false;
		stopped = false;
		approved = false;
		confirming = false;
		cardRemoved = false;
		MposHelper.log("qué monto llega " + amount + " currencyCode " + this.currencyCode);
		// Strips every dot: "123.45" becomes "12345", and "100" stays "100".
		this.amount = this.amount.replace(".", "");
		// The limit check parses the caller's original string, not the stripped field. "123.45"
		// gives 123.45 and passes. "10000000" is not below the limit, so it reports E144 without
		// calling the reader. A non-numeric amount throws NumberFormatException here.
		if(Double.valueOf(amount) < 10000000) {
			MposHelper.log("monto con formato " + this.amount);
			// deviceInfoRequested was just cleared, so the next run of the device-info handler
			// takes the battery-check branch instead of reporting status.
			reader.F0();
			showDisplayText(context.getString(R.string.progress_init_transaction));
		} else {
			notifyServiceError(MPosErrorMessage.MPOS_E144);
		}
	}

	/**
	 * arpcScripts goes to the reader unchanged unless the reader is bypassed.
	 */
	protected void confirmTransaction(String arpcScripts, boolean isApproved){
		MposHelper.log("confirmTransaction " + arpcScripts);
		confirming = true;
		approved = isApproved;
		MposHelper.log("isTransactionApproved " + approved);
		MposHelper.log("isConnected " + connected + " isRemoved " + cardRemoved);
		// An approved sale whose card was already removed, or whose reader is disconnected, goes
		// straight to onPrepared. Example: approved true, cardRemoved false, connected false leads
		// to onPrepared. Any call with isApproved false always takes the reader call.
		if (isApproved && (cardRemoved || !connected)){
			MposHelper.log("No está conectada y se manda directamente el reverso");
			showDisplayText(context.getString(R.string.progress_reversing_transaction));
			callback.onPrepared();
		}
		else {
			MposHelper.log("Se procesan scripts ");
			// confirming is already true, so the next APPROVED, TERMINATED or DECLINED result is
			// handled as the outcome of this confirmation.
			reader.s(arpcScripts);
		}
	}

	/**
	 * A null index takes the reader's no-argument call. A non-null index is passed as is, to the
	 * same call the listener makes when only one application is offered.
	 */
	protected void selectApplication(Integer appIndex){
		if (appIndex == null)
			reader.A0();
		else
			reader.d(appIndex);
	}

	/** Implementación del escucha del lector BBPos */
	class ReaderListener implements a_2.c {
		@Override
		public void a(BluetoothDevice bluetoothDevice) {
			// Sets connected before notifying the callback, so a callback that confirms right away
			// sees the reader as connected.
			MposHelper.log( "5****onBTConnected " + bluetoothDevice.toString());
			connected = true;
			callback.onDeviceConnected(true);
		}

		@Override
		public void F() {
			MposHelper.log( "3****onBTScanTimeout ");
		}

		@Override
		public void b(List<BluetoothDevice> bluetoothDeviceList) {
			MposHelper.log( "2****onWaitingReprintOrPrintNext " + bluetoothDeviceList.toString());
		}

		@Override
		public void E() {
			// Clearing connected here makes a later approved confirmTransaction go straight to
			// onPrepared.
			MposHelper.log( "6****onBTDisconnected");
			connected = false;
			callback.onDeviceConnected(false);
		}

		@Override
		public void G() {
			MposHelper.log( "7****onBTRequestPairing");

		}

		@Override
		public void c() {
			MposHelper.log( "8****onUsbConnected");
		}

		@Override
		public void k() {
			MposHelper.log( "9****onUsbDisconnected");

		}

		@Override
		public void A() {
			MposHelper.log( "10****onSerialConnected");

		}

		@Override
		public void x() {
			MposHelper.log( "11****onSerialDisconnected");
		}

		@Override
		public void a(a_2.g checkCardMode) {
			MposHelper.log("1****onWaitingForCard " + checkCardMode);
			// Maps each check-card mode to its prompt text. Any other mode shows nothing.
			switch (checkCardMode) {
				case INSERT:
					showDisplayText(context.getString(R.string.progress_insert_card));
					break;
				case SWIPE:
					showDisplayText(context.getString(R.string.progress_swipe_card));
					break;
				case SWIPE_OR_INSERT:
					showDisplayText(context.getString(R.string.progress_insert_swipe_card));
					break;
				case TAP:
					showDisplayText(context.getString(R.string.progress_tap_card));
					break;
				case SWIPE_OR_TAP:
					showDisplayText(context.getString(R.string.progress_swipe_tap_card));
					break;
				case INSERT_OR_TAP:
					showDisplayText(context.getString(R.string.progress_insert_tap_card));
					break;
				case SWIPE_OR_INSERT_OR_TAP:
					showDisplayText(context.getString(R.string.progress_insert_tap_swipe_card));
					break;
				default:
					break;
			}
		}

		@Override
		public void a(a_2.h checkCardResult,
				Hashtable<String, String> decodeData) {
			// NO_CARD, NOT_ICC, BAD_SWIPE, MAG_HEAD_FAIL, CARD_NOT_SUPPORTED and USE_ICC_CARD
			// report errors. INSERTED_CARD moves on to startEmv and TAP_CARD_DETECTED only shows
			// text. Results not listed do nothing.
			MposHelper.log("12****onReturnCheckCardResult " + checkCardResult + " " + decodeData);
			if (checkCardResult==a_2.h.NO_CARD) {
				notifyServiceError(MPosErrorMessage.MPOS_E030);
			} else if (checkCardResult==a_2.h.INSERTED_CARD) {
				showDisplayText(context.getString(R.string.progress_reading_card));
				startEmv();
			} else if (checkCardResult==a_2.h.NOT_ICC) {
				notifyServiceError(MPosErrorMessage.MPOS_E031);
			} else if (checkCardResult==a_2.h.BAD_SWIPE) {
				notifyServiceError(MPosErrorMessage.MPOS_E032);
			} else if (checkCardResult==a_2.h.MSR) {
				showDisplayText(context.getString(R.string.progress_swiping_card));
				String maskedPAN = decodeData.get("maskedPAN");
				String cardholderName = decodeData.get("cardholderName");
				String expiryDate = decodeData.get("expiryDate");
				String ksn = decodeData.get("ksn");
				String serviceCode = decodeData.get("serviceCode");
				String encTrack1 = decodeData.get("encTrack1");
				String encTrack2 = decodeData.get("encTrack2");

				// Service codes starting with 2 or 6 belong to chip cards
				if (serviceCode.startsWith("2") || serviceCode.startsWith("6")) {
					notifyServiceError(MPosErrorMessage.MPOS_E033);
				} else {
					try {
						MposHelper.log("ksn " + ksn);
						// Builds the tlv payload for swiped cards by wrapping the uppercased,
						// trimmed track 1, track 2 and ksn in fixed tags. A null track or ksn
						// throws inside the try and is reported as E034.
						String tlv="<w_data><t1>"+encTrack1.toUpperCase().trim()+"</t1>";
						tlv += "<t2>"+encTrack2.toUpperCase().trim()+"</t2>";
						tlv += "<ksn>"+ksn.toUpperCase().trim()+"</ksn>";
						tlv += "</w_data>";

						// A null or all-blank name becomes the same default that the chip path
						// uses.
						if((cardholderName== null)||(cardholderName.trim().equals("")))
							cardholderName="CLIENTE";

						BeanCardInformation cardInfo = new BeanCardInformation();
						cardInfo.setCardHolderName(cardholderName);
						cardInfo.setMaskedPan(maskedPAN);
						cardInfo.setCardExpiration(expiryDate);
						cardInfo.setTlv(tlv);
						// Marked SWIPE here; the chip path sets CHIP and sets chipAndPin to false
						// instead.
						cardInfo.setReadingType(ReadingType.SWIPE);
						notifyCardInformation(cardInfo, readerInfo);
					} catch (Exception e) {
						e.printStackTrace();
						notifyServiceError(MPosErrorMessage.MPOS_E034);
					}
				}
			} else if (checkCardResult==a_2.h.MAG_HEAD_FAIL) {
				notifyServiceError(MPosErrorMessage.MPOS_E074);
			} else if (checkCardResult==a_2.h.CARD_NOT_SUPPORTED) {
				notifyServiceError(MPosErrorMessage.MPOS_E042);
			} else if (checkCardResult==a_2.h.USE_ICC_CARD) {
				notifyServiceError(MPosErrorMessage.MPOS_E075);
			} else if (checkCardResult==a_2.h.TAP_CARD_DETECTED) {
				showDisplayText(context.getString(R.string.progress_taping_card));
			}
		}

		@Override
		public void b(Hashtable<String, f0> arg0) {
			MposHelper.log( "23****onReturnUpdateAIDResult  " + arg0);
		}

		@Override
		public void c(Hashtable<String, String> deviceInfo) {
			// Fills the existing readerInfo in place, so promptForConnection must already have
			// created it. The contactless flag, model and manufacturer are fixed values, not read
			// from the map.
			MposHelper.log( "14****onReturnDeviceInfo " + deviceInfo.toString());
			String bootloaderVersion = deviceInfo.get("bootloaderVersion");
			String firmwareVersion = deviceInfo.get("firmwareVersion");
			String isCharging = deviceInfo.get("isCharging");
			String hardwareVersion = deviceInfo.get("hardwareVersion");
			String serialNumber = deviceInfo.get("serialNumber");
			String batteryPercentage = deviceInfo.get("batteryPercentage");
			readerInfo.setBootLoaderVersion(bootloaderVersion);
			readerInfo.setFirmwareVersion(firmwareVersion);
			readerInfo.setHardwareVersion(hardwareVersion);
			readerInfo.setLevelBattery(batteryPercentage);
			readerInfo.setSerialNumber(serialNumber);
			readerInfo.setContactless(false);
			// onCharging is true only when the reader reports "true". Any other value sets it to
			// false.
			readerInfo.setOnCharging("true".equals(isCharging));
			readerInfo.setModelDevice("Walker_BT");
			readerInfo.setMarkDevice("AnyWhereCommerce");
			MposHelper.log( "BBPos infoDevice " + readerInfo.toString());
			MposHelper.log( "requestDeviceInfo " + deviceInfoRequested );
			// A status-only request ends here and clears the flag, so the next device-info event
			// goes down the sale path.
			if (deviceInfoRequested) {
				deviceInfoRequested = false;
				callback.onReaderStatus(readerInfo, false);
			}else {
				// The percentage is parsed as an integer: "9" reports E037 and the sale does not
				// start, while "10" starts it through initTransaction. A missing or non-numeric
				// value throws NumberFormatException.
				if(Integer.parseInt(batteryPercentage)<10){
					notifyServiceError(MPosErrorMessage.MPOS_E037);
				}else {
					initTransaction();
				}
			}

		}

		@Override
		public void d(String arg0) {
			MposHelper.log( "16****onReturnBatchData  " + arg0);

		}

		@Override
		public void f() {
			MposHelper.log( "79****onDeviceReset  ");
		}

		@Override
		public void a(g0 transactionResult) {
			// Decides how the sale ends from the result and the confirming and approved flags.
			// CAPK_FAIL, NOT_ICC, MISSING_MANDATORY_DATA and INVALID_ICC_DATA only show text, and
			// unlisted results do nothing; none of these reaches a callback method.
			MposHelper.log( "15****onReturnTransactionResult  " + transactionResult.toString());
			// APPROVED clears confirming and ends with onCancelled, not onPrepared.
			if (transactionResult == g0.APPROVED) {
				String message = context.getString(R.string.progress_transaction_approved);
				confirming = false;
				showDisplayText(message);
				callback.onCancelled();
			} else if (transactionResult == g0.TERMINATED) {
				MposHelper.log("TERMINATED " + confirming + " " + approved);
				// Inside a confirmation, an approved sale shows the canceled text, then the
				// reversing text, then calls onPrepared; a sale that was not approved calls
				// onCancelled. Outside a confirmation the result is an E038 error unless the sale
				// was stopped.
				if (confirming) {
					confirming = false;
					if (approved) {
						MposHelper.log("Se somete reverso");
						String message = context.getString(R.string.progress_transaction_canceled);
						showDisplayText(message);
						showDisplayText(context.getString(R.string.progress_reversing_transaction));
						callback.onPrepared();
					}
					else
						callback.onCancelled();
				}
				else if(!stopped) {
					String message = context.getString(R.string.progress_transaction_terminated);
					showDisplayText(message);
					notifyServiceError(MPosErrorMessage.MPOS_E038);
				}
			} else if (transactionResult == g0.DECLINED) {
				MposHelper.log("DECLINED " + confirming + " " + approved);
				// Handled like TERMINATED inside a confirmation. Outside one there is no explicit
				// stopped check, but notifyServiceError still drops E038 when stopped is set.
				if (confirming) {
					confirming = false;
					if (approved) {
						MposHelper.log("Se somete reverso");
						String message = context.getString(R.string.progress_transaction_canceled);
						showDisplayText(message);
						showDisplayText(context.getString(R.string.progress_reversing_transaction));
						callback.onPrepared();
					}
					else
						callback.onCancelled();
				}
				else
					notifyServiceError(MPosErrorMessage.MPOS_E038);
			} else if (transactionResult == g0.CANCELED) {
				String message = context.getString(R.string.progress_transaction_terminated);
				showDisplayText(message);
				notifyServiceError(MPosErrorMessage.MPOS_E039);
			} else if (transactionResult == g0.TIMEOUT) {
				notifyServiceError(MPosErrorMessage.MPOS_E076);
			} else if (transactionResult == g0.CAPK_FAIL) {
				String message = context.getString(R.string.progress_capk_fail);
				showDisplayText(message);
			} else if (transactionResult == g0.NOT_ICC) {
				String message = context.getString(R.string.progress_not_icc);
				showDisplayText(message);
			} else if (transactionResult == g0.CARD_BLOCKED) {
				String message = context.getString(R.string.progress_card_blocked);
				showDisplayText(message);
				notifyServiceError(MPosErrorMessage.MPOS_E043);
			} else if (transactionResult == g0.DEVICE_ERROR) {
				String message = context.getString(R.string.progress_device_error);
				showDisplayText(message);
				notifyServiceError(MPosErrorMessage.MPOS_E041);
			} else if (transactionResult == g0.SELECT_APP_FAIL) {
				String message = context.getString(R.string.progress_select_app_fail);
				showDisplayText(message);
				notifyServiceError(MPosErrorMessage.MPOS_E040);
			} else if (transactionResult == g0.CARD_NOT_SUPPORTED) {
				String message = context.getString(R.string.progress_card_not_supported);
				showDisplayText(message);
				notifyServiceError(MPosErrorMessage.MPOS_E042);
			} else if (transactionResult == g0.MISSING_MANDATORY_DATA) {
				String message = context.getString(R.string.progress_missing_data);
				showDisplayText(message);
			} else if (transactionResult == g0.NO_EMV_APPS) {
				// Reuses the card-blocked text and E043 from CARD_BLOCKED.
				String message = context.getString(R.string.progress_card_blocked);
				showDisplayText(message);
				notifyServiceError(MPosErrorMessage.MPOS_E043);
			} else if (transactionResult == g0.INVALID_ICC_DATA) {
				String message = context.getString(R.string.progress_invalid_icc_data);
				showDisplayText(message);
			} else if (transactionResult == g0.APPLICATION_BLOCKED) {
				// Clears the displayed text before reporting E077.
				showDisplayText("");
				notifyServiceError(MPosErrorMessage.MPOS_E077);
			} else if (transactionResult == g0.ICC_CARD_REMOVED) {
				// After approval, removal goes straight to onPrepared. Before approval it sets
				// cardRemoved and reports E078, so a later approved confirmTransaction bypasses
				// the reader.
				if (approved)
					callback.onPrepared();
				else {
					cardRemoved = true;
					showDisplayText("");
					notifyServiceError(MPosErrorMessage.MPOS_E078);
				}

			}
		}

		@Override
		public void m() {
			MposHelper.log("62****onRequestFinalConfirm  ");
			// Passes true to the reader whenever this handler runs, without involving the
			// callback.
			reader.q(true);
		}

		@Override
		public void n() {
			MposHelper.log( "77****onPowerDown  ");
		}

		@Override
		public void o() {
			MposHelper.log("86****onDeviceDisplayingPrompt  ");

		}

		@Override
		public void p() {
			MposHelper.log("65****onPrintDataEnd  ");

		}

		@Override
		public void r() {
			MposHelper.log("87****onRequestKeypadResponse  ");
		}


		@Override
		public void w() {
			MposHelper.log("64****onPrintDataCancelled  ");
		}

		@Override
		public void z() {
			MposHelper.log("1.5****onWaitingReprintOrPrintNext  ");

		}

		@Override
		public void k(boolean arg0) {
			// This handler and many that follow only log their arguments and change no controller
			// field.
			MposHelper.log( "54****onReturnSetPinPadButtonsResult  " + arg0);

		}

		@Override
		public void f(boolean arg0) {
			MposHelper.log( "32****onReturnEnableInputAmountResult  " + arg0);

		}

		@Override
		public void d(Hashtable<String, Object> arg0) {
			MposHelper.log( "27****onReturnReadAIDResult  " + arg0);

		}

		@Override
		public void i(boolean arg0) {
			MposHelper.log( "41****onReturnDisableInputAmountResult  " + arg0);

		}

		@Override
		public void g(boolean arg0) {
			MposHelper.log( "31****onReturnEnableAccountSelectionResult  " + arg0);


		}

		@Override
		public void h(boolean arg0) {
			MposHelper.log( "40****onReturnDisableAccountSelectionResult  " + arg0);
		}

		@Override
		public void h(Hashtable<String, String> arg0) {
			MposHelper.log( "22****onReturnAmount  " + arg0);

		}

		@Override
		public void i(Hashtable<String, Object> arg0) {
			MposHelper.log( "29****onReturnReadTerminalSettingResult  " + arg0);
		}

		@Override
		public void a(f0 arg0) {
			MposHelper.log( "25****onReturnUpdateTerminalSettingResult  " + arg0);

		}

		@Override
		public void j(boolean arg0) {
			MposHelper.log( "18****onReturnAmountConfirmResult  " + arg0);


		}

		@Override
		public void b(boolean arg0, String arg1) {
			MposHelper.log( "44****onReturnEmvCardNumber  " + arg0 + "--" + arg1);

		}

		@Override
		public void a(boolean arg0, Hashtable<String, String> arg1) {
			MposHelper.log( "45****onReturnEncryptPinResult  " + arg0 + "--" + arg1);
		}

		@Override
		public void a(List<b_2> arg0) {
			MposHelper.log( "33****onReturnCAPKList  " + arg0);

		}

		@Override
		public void a(b_2 arg0) {
			MposHelper.log( "34****onReturnCAPKDetail  " + arg0);

		}

		@Override
		public void a(y arg0, String arg1) {
			MposHelper.log( "42****onReturnPhoneNumber  " + arg0 + "--" + arg1);


		}

		@Override
		public void a(boolean arg0, String arg1) {
			MposHelper.log( "43****onReturnEmvCardDataResult  " + arg0 + "--" + arg1);


		}

		@Override
		public void a(String arg0) {
			MposHelper.log( "17****onReturnReversalData  " + arg0);

		}

		@Override
		public void a(Hashtable<String, String> arg0) {
			MposHelper.log( "38****onReturnEmvReportList  " + arg0);
		}

		@Override
		public void e(String arg0) {
			MposHelper.log( "39****onReturnEmvReport  " + arg0);
		}

		@Override
		public void a(boolean arg0, String arg1, String arg2, int arg3) {
			MposHelper.log( "48****onReturnPowerOnIccResult  ");

		}

		@Override
		public void a(boolean arg0) {
			MposHelper.log( "49****onReturnPowerOffIccResult  " + arg0);

		}

		@Override
		public void a(z arg0, Hashtable<String, String> arg1) {
			MposHelper.log( "19****onReturnPinEntryResult  " + arg0 + "--" + arg1);
		}

		@Override
		public void a(u arg0, String arg1) {
			MposHelper.log( "69****onError  " + arg0 + "--" + arg1);
			// Maps each listed error kind to its code. An unlisted kind leaves error null, and
			// nothing reaches the callback.
			MPosErrorMessage error = null;
			if(arg0 == u.UNKNOWN){
				error = MPosErrorMessage.MPOS_E047;
			}
			else if(arg0 == u.CMD_NOT_AVAILABLE){
				error = MPosErrorMessage.MPOS_E044;
			}else if(arg0 == u.DEVICE_BUSY){
				error = MPosErrorMessage.MPOS_E048;
			}else if(arg0 == u.INPUT_OUT_OF_RANGE){
				error = MPosErrorMessage.MPOS_E049;
			}else if(arg0 == u.INPUT_INVALID_FORMAT){
				error = MPosErrorMessage.MPOS_E050;
			}else if(arg0 == u.INPUT_INVALID){
				error = MPosErrorMessage.MPOS_E052;
			}else if(arg0 == u.CASHBACK_NOT_SUPPORTED){
				error = MPosErrorMessage.MPOS_E053;
			}else if(arg0 == u.CRC_ERROR){
				error = MPosErrorMessage.MPOS_E054;
			}else if(arg0 == u.COMM_ERROR){
				error = MPosErrorMessage.MPOS_E055;
			} else if (arg0 == u.VOLUME_WARNING_NOT_ACCEPTED) {
				error = MPosErrorMessage.MPOS_E064;
			} else if (arg0 == u.FAIL_TO_START_AUDIO) {
				error = MPosErrorMessage.MPOS_E065;
			} else if (arg0 == u.INVALID_FUNCTION_IN_CURRENT_CONNECTION_MODE) {
				error = MPosErrorMessage.MPOS_E066;
			} else if (arg0 == u.COMM_LINK_UNINITIALIZED) {
				error = MPosErrorMessage.MPOS_E067;
			} else if (arg0 == u.BLUETOOTH_PERMISSION_DENIED) {
				error = MPosErrorMessage.MPOS_E068;
			} else if (arg0 == u.TAMPER) {
				error = MPosErrorMessage.MPOS_E069;
			} else if (arg0 == u.AUDIO_PERMISSION_DENIED) {
				error = MPosErrorMessage.MPOS_E070;
			} else if (arg0 == u.TIMEOUT) {
				error = MPosErrorMessage.MPOS_E045;
			} else if (arg0 == u.NFC_NOT_SUPPORTED) {
				error = MPosErrorMessage.MPOS_E071;
			} else if (arg0 == u.NFC_PERMISSION_DENIED) {
				error = MPosErrorMessage.MPOS_E072;
			} else if (arg0 == u.NFC_DISABLED) {
				error = MPosErrorMessage.MPOS_E073;
			} else if (arg0 == u.FAIL_TO_START_BT) {
				error = MPosErrorMessage.MPOS_E079;
			}

			// Mapped codes still pass through notifyServiceError, so they are dropped once the
			// sale is stopped.
			if (error != null){
				notifyServiceError(error);
			}
		}

		@Override
		public void a(b0 arg0) {
			MposHelper.log( "20****onReturnPrintResult  " + arg0);

		}

		@Override
		public void a(a_2.a_3 arg0, int arg1) {
			MposHelper.log( "21****onReturnAccountSelectionResult  " + arg0 + "--" + arg1);


		}

		@Override
		public void a(ArrayList<String> listApps) {
			MposHelper.log( "51****onRequestSelectApplication  " + listApps);
			// A single application is chosen at index 0 without asking anyone. Two or more go to
			// onReturnEMVApplications, and the caller's choice comes back through
			// selectApplication.
			if(listApps.size() == 1){
				reader.d(0);
			}else {
				callback.onReturnEMVApplications(listApps);
			}


		}

		@Override
		public void c(String arg0) {
			MposHelper.log( "35****onReturnCAPKLocation  " + arg0);
		}

		@Override
		public void a() {
			MposHelper.log( "52****onRequestSetAmount  ");
			// Sends the dot-stripped amount, an empty cashback, GOODS as the type and the currency
			// code formatted by dataFormatter. Example: startTransaction with "123.45" sends
			// amount "12345".
			h0 transactionType = h0.GOODS;
			String formatCurrencyCode = dataFormatter.formatCurrencyCode(currencyCode);
			Hashtable<String, Object> transParam = new Hashtable<String, Object>();
			transParam.put("amount", amount);
			transParam.put("cashbackAmount", "");
			transParam.put("transactionType", transactionType);
			transParam.put("currencyCode", formatCurrencyCode);
			reader.n(transParam);
		}

		@Override
		public void a(a0 arg0) {
			MposHelper.log( "53****onRequestPinEntry  " + arg0);
		}

		/**
		 * Runs only from the INSERTED_CARD branch. It repeats initTransaction's options and adds
		 * the current time as 12 digits in yyMMddHHmmss form.
		 */
		private void startEmv() {
			MposHelper.log("startEmv");
			String transDate = new SimpleDateFormat("yyMMddHHmmss")
					.format(Calendar.getInstance().getTime());
			Hashtable<String, Object> transDataOld = new
					Hashtable<String, Object>();
			transDataOld.put("terminalTime", transDate);

			transDataOld.put("checkCardTimeout","120");
			transDataOld.put("setAmountTimeout","120");
			transDataOld.put("selectApplicationTimeout","120");
			transDataOld.put("finalConfirmTimeout","120");
			transDataOld.put("onlineProcessTimeout","120");
			transDataOld.put("pinEntryTimeout","120");

			transDataOld.put("emvOption", "START");
			transDataOld.put("checkCardMode", a_2.g.SWIPE_OR_INSERT);
			transDataOld.put("encOnlineMessageTags", new String[]{"9F09"});
			transDataOld.put("encBatchDataTags", new String[]{"9F09"});
			transDataOld.put("encReversalDataTags", new String[]{"9F09"});
			reader.p(transDataOld);
		}

		@Override
		public void b() {
			MposHelper.log( "56****onRequestTerminalTime  ");
			// Uses the 14-digit yyyyMMddHHmmss form, unlike startEmv's 12-digit form. Both read
			// the device clock in the default time zone.
			String transDate = new SimpleDateFormat("yyyyMMddHHmmss")
					.format(Calendar.getInstance().getTime());
			reader.t(transDate);
		}

		@Override
		public void a(o arg0) {
			MposHelper.log( "57****onRequestDisplayText  " + arg0);
			// Picks a text resource for each known prompt, and several prompts share one text, for
			// example both NO_EMV_APPS kinds. Any other value yields an empty string, which is
			// still sent unless the sale is stopped.
			String message = arg0==o.APPROVED?
					context.getString(R.string.progress_transaction_approved):
					arg0==o.CALL_YOUR_BANK?
							context.getString(R.string.progress_call_your_bank):
							arg0==o.DECLINED?
									context.getString(R.string.progress_transaction_denied):
									arg0==o.ENTER_AMOUNT?
											context.getString(R.string.progress_amount):
											arg0==o.ENTER_PIN?
													context.getString(R.string.progress_insert_pin):
													arg0==o.INCORRECT_PIN?
															context.getString(R.string.progress_pin_incorrect):
															arg0==o.INSERT_CARD?
																	context.getString(R.string.progress_insert_card):
																	arg0==o.NOT_ACCEPTED?
																			context.getString(R.string.progress_insert_swipe_card):
																			arg0==o.PIN_OK?
																					context.getString(R.string.progress_pin_ok):
																					arg0==o.PLEASE_WAIT?
																							context.getString(R.string.progress_please_wait):
																							arg0==o.REMOVE_CARD?
																									context.getString(R.string.progress_please_remove_card):
																									arg0==o.USE_MAG_STRIPE?
																											context.getString(R.string.progress_swipe_card):
																											arg0==o.TRY_AGAIN?
																													context.getString(R.string.progress_try_again):
																													arg0==o.REFER_TO_YOUR_PAYMENT_DEVICE?
																															context.getString(R.string.progress_refer_payment_device):
																															arg0==o.TRANSACTION_TERMINATED?
																																	context.getString(R.string.progress_transaction_terminated):
																																	arg0==o.PROCESSING?
																																			context.getString(R.string.progress_in_process):
																																			arg0==o.LAST_PIN_TRY?
																																					context.getString(R.string.progress_last_pin_try):
																																					arg0==o.SELECT_ACCOUNT?
																																							context.getString(R.string.progress_select_account):
																																							arg0==o.PRESENT_CARD?
																																									context.getString(R.string.progress_present_card):
																																									arg0==o.APPROVED_PLEASE_SIGN?
																																											context.getString(R.string.progress_transaction_approved):
																																											arg0==o.PRESENT_CARD_AGAIN?
																																													context.getString(R.string.progress_present_card):
																																													arg0==o.AUTHORISING?
																																															context.getString(R.string.progress_authorising):
																																															arg0==o.INSERT_SWIPE_OR_TRY_ANOTHER_CARD?
																																																	context.getString(R.string.progress_insert_swipe_card):
																																																	arg0==o.INSERT_OR_SWIPE_CARD?
																																																			context.getString(R.string.progress_insert_swipe_card):
																																																			arg0==o.MULTIPLE_CARDS_DETECTED?
																																																					context.getString(R.string.progress_multiple_cards):
																																																					arg0==o.TIMEOUT?
																																																							context.getString(R.string.progress_timeout):
																																																							arg0==o.FINAL_CONFIRM?
																																																									context.getString(R.string.progress_final_confirm):
																																																									arg0==o.SHOW_THANK_YOU?
																																																											context.getString(R.string.progress_thank_you):
																																																											arg0==o.PIN_TRY_LIMIT_EXCEEDED?
																																																													context.getString(R.string.progress_pin_exceeded):
																																																													arg0==o.NOT_ICC_CARD?
																																																															context.getString(R.string.progress_not_icc):
																																																															arg0==o.CARD_INSERTED?
																																																																	context.getString(R.string.progress_card_inserted):
																																																																	arg0==o.CARD_REMOVED?
																																																																			context.getString(R.string.progress_card_removed):
																																																																			arg0==o.NO_EMV_APPS?
																																																																					context.getString(R.string.progress_no_emv_apps):
																																																																					arg0==o.CTL_NO_EMV_APPS?
																																																																							context.getString(R.string.progress_no_emv_apps):
																																																																							arg0==o.CTL_APP_NOT_SUPPORTED?
																																																																									context.getString(R.string.progress_app_not_supported):
																																																																									arg0==o.CTL_TRANSACTION_LIMIT_EXCEEDED?
																																																																											context.getString(R.string.progress_amount_exceeded):"";
			// The message is computed before this check, but once the sale is stopped nothing is
			// shown.
			if(stopped)
				return;
			showDisplayText(message);
		}

		@Override
		public void a(int arg0) {
			MposHelper.log( "58****onRequestDisplayAsterisk  " + arg0);
		}

		@Override
		public void a(j arg0) {
			MposHelper.log( "59****onRequestDisplayLEDIndicator  " + arg0);
		}

		@Override
		public void a(k arg0) {
			MposHelper.log( "60****onRequestProduceAudioTone  " + arg0);
		}

		@Override
		public void g() {
			MposHelper.log( "61****onRequestClearDisplay  ");
		}

		@Override
		public void a(int arg0, boolean arg1) {
			MposHelper.log( "63****onRequestPrintData  " + arg0 + "--" + arg1);
		}

		@Override
		public void a(a_2.e arg0) {
			MposHelper.log( "66****onBatteryLow  " + arg0);
		}

		@Override
		public void a(a_2.e0 arg0, String arg1) {
			MposHelper.log("71****onSessionError  " + arg0 + "--" + arg1);
		}

		@Override
		public void h() {
			MposHelper.log( "70****onSessionInitialized  ");
		}

		@Override
		public void a(a_2.x arg0, Hashtable<String, Object> arg1) {
			MposHelper.log("82****onReturnNfcDetectCardResult  " + arg0 + "--" + arg1);
		}

		@Override
		public void d(boolean arg0, String arg1) {
			MposHelper.log("83****onReturnControlLEDResult  " + arg0 + "--" + arg1);

		}

		@Override
		public void i() {
			MposHelper.log("78****onPowerButtonPressed  ");

		}

		@Override
		public void a(a_2.j0 arg0, Hashtable<String, Object> arg1) {
			MposHelper.log( "84****onReturnVasResult  " + arg0 + "--" + arg1);
		}

		@Override
		public void d(boolean arg0, Hashtable<String, String> arg1) {
			MposHelper.log("81****onReturnNfcDataExchangeResult  " + arg0 + "--" + arg1);
		}

		@Override
		public void b(boolean arg0) {
			// Like the other log-only handlers, this leaves connected, stopped and every sale flag
			// unchanged.
			MposHelper.log("76****onDeviceHere  " + arg0);
		}

		@Override
		public void d() {
			MposHelper.log("80****onEnterStandbyMode  ");
		}

		@Override
		public void B() {
			MposHelper.log( "75****onNoAudioDeviceDetected  ");

		}

		@Override
		public void C() {
			MposHelper.log( "67****onAudioDevicePlugged  ");
		}

		@Override
		public void D() {
			MposHelper.log( "68****onAudioDeviceUnplugged  ");
		}

		@Override
		public void e() {
			MposHelper.log( "85****onRequestStartEmv  ");
		}

		@Override
		public void e(boolean arg0) {
			MposHelper.log( "36****onReturnUpdateCAPKResult  " + arg0);
		}

		@Override
		public void l(boolean arg0) {
			MposHelper.log( "37****onReturnRemoveCAPKResult  " + arg0);
		}

		@Override
		public void f(boolean arg0, Hashtable<String, f0> arg1) {
			MposHelper.log( "24****onReturnUpdateGprsSettingsResult  " + arg0 + "--" + arg1);
		}

		@Override
		public void g(boolean arg0, Hashtable<String, f0> arg1) {
			MposHelper.log( "26****onReturnUpdateWiFiSettingsResult  " + arg0 + "--" + arg1);
		}

		/**
		 * Only logged, so the outcome of stopTransaction reaches the callback only through later
		 * transaction results and errors.
		 */
		@Override
		public void d(boolean arg0) {
			MposHelper.log( "13****onReturnCancelCheckCardResult " + arg0);
		}

		@Override
		public void k(boolean arg0, Hashtable<String, Object> arg1) {
			MposHelper.log("50****onReturnApduResult  " + arg0 + "--" + arg1);
		}

		@Override
		public void j(boolean arg0, Hashtable<String, Object> arg1) {
			MposHelper.log("28****onReturnReadGprsSettingsResult  " + arg0 + "--" + arg1);
		}

		@Override
		public void i(boolean arg0, Hashtable<String, Object> arg1) {
			MposHelper.log("30****onReturnReadWiFiSettingsResult  " + arg0 + "--" + arg1);
		}

		@Override
		public void e(boolean arg0, Hashtable<String, String> arg1) {
			MposHelper.log("46****onReturnEncryptDataResult  " + arg0 + "--" + arg1);
		}

		@Override
		public void h(boolean arg0, Hashtable<String, String> arg1) {
			MposHelper.log("47****onReturnInjectSessionKeyResult  " + arg0 + "--" + arg1);
		}

		@Override
		public void b(String arg0) {
			// Builds the chip card data from the reader's TLV string. The sorted key and value
			// listing is only written to the log. Masked PAN, name and expiry come from tags C4,
			// 5F20 and 5F24, and the whole string is kept as the tlv.
			MposHelper.log("55****onRequestOnlineProcess  " + arg0);
			Hashtable<String, String> tags = a_2.r(arg0);
			Object[] keys = tags.keySet().toArray();
			Arrays.sort(keys);
			String content = "";
			String name = null;
			for (Object key : keys) {
				String value = tags.get(key);
				content += key + ": " + value + "\n";
			}
			MposHelper.log("content " + content);
			List<BeanTLV> tlvArray = TlvUtils.parseTlv(arg0);
			BeanTLV maskedPan = TlvUtils.findTag(tlvArray, "C4");
			BeanTLV cardHolderName = TlvUtils.findTag(tlvArray, "5F20");
			BeanTLV expirationDate = TlvUtils.findTag(tlvArray, "5F24");
			// Any exception here, such as an absent tag, is swallowed and leaves name null, so the
			// default name is used.
			try {
				MposHelper.log("maskedPan " + maskedPan.value);
				MposHelper.log("cardHolderName " + cardHolderName.value);
				MposHelper.log("expirationDate " + expirationDate.value);
				name = dataFormatter.formatCardHolderName(cardHolderName.value);
			} catch (Exception e) {}
			if(name == null || name.trim().equals(""))
				name = "CLIENTE";
			else
				name = dataFormatter.formatCardHolderName(cardHolderName.value);
			MposHelper.log("name " + name);
			BeanCardInformation cardInfo = new BeanCardInformation();
			// Splits the expiry value after two characters: "1234" becomes "12/34". The value
			// needs at least four characters.
			cardInfo.setCardExpiration(expirationDate.value.substring(0,2) + "/" + expirationDate.value.substring(2,4));
			cardInfo.setCardHolderName(name);
			cardInfo.setMaskedPan(maskedPan.value);
			cardInfo.setReadingType(ReadingType.CHIP);
			// Chip reads from this handler are always marked without chip-and-PIN.
			cardInfo.setChipAndPin(false);
			cardInfo.setTlv(arg0);
			notifyCardInformation(cardInfo, readerInfo);
		}

		@Override
		public void a(a_2.n arg0) {
			// Only logged; the result does not affect the sale.
			MposHelper.log("88****onReturnDisplayPromptResult  " + arg0);
		}

		@Override
		public void a(a_2.v arg0) {
			MposHelper.log("89****onReturnFunctionKey  " + arg0);
		}

	}

}
