/*
 * Drives a Bluetooth card reader through the xpos library object qposDevice, turning the host
 * app's calls into device commands and the device's events into ReaderCallback calls. The
 * protected methods start work: connection, firmware update, device info, a card transaction,
 * confirmation, cancel and settings. The inner ReaderEventListener receives the device events and
 * picks the next step from state fields those methods set. For a transaction, the info callback
 * i(Hashtable) checks the battery and either starts a firmware update or stamps transactionDate,
 * the ID callback b(Hashtable) picks the card mode from readingType, and the trade and online
 * callbacks build a BeanCardInformation for onCardRead. confirmTransaction arms reversalPending,
 * which the result, error or disconnect callback then settles with onPrepared or onCancelled.
 */
package mx.com.telvinix.mposintegration.device;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dspread.xpos.e;
import com.dspread.xpos.e.a4;
import com.dspread.xpos.e.b4;
import com.dspread.xpos.e.c4;
import com.dspread.xpos.e.k3;
import com.dspread.xpos.e.o3;
import com.dspread.xpos.e.q3;
import com.dspread.xpos.e.s3;
import com.dspread.xpos.e.t3;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import mx.com.telvinix.mposintegration.R;
import mx.com.telvinix.mposintegration.beans.BeanCardInformation;
import mx.com.telvinix.mposintegration.beans.BeanTLV;
import mx.com.telvinix.mposintegration.beans.MPosBeanBondedDevices;
import mx.com.telvinix.mposintegration.beans.MPosBeanReader;
import mx.com.telvinix.mposintegration.beans.MPosError;
import mx.com.telvinix.mposintegration.enums.MPosDeviceReader;
import mx.com.telvinix.mposintegration.enums.MPosErrorMessage;
import mx.com.telvinix.mposintegration.enums.MPosQPOSProcess;
import mx.com.telvinix.mposintegration.enums.MPosReadingType;
import mx.com.telvinix.mposintegration.enums.ProcessStatus;
import mx.com.telvinix.mposintegration.enums.ReadingType;
import mx.com.telvinix.mposintegration.utilities.AmountFormatter;
import mx.com.telvinix.mposintegration.utilities.AssetLoader;
import mx.com.telvinix.mposintegration.utilities.Constants;
import mx.com.telvinix.mposintegration.utilities.MposHelper;
import mx.com.telvinix.mposintegration.utilities.TlvUtils;

import org.json.JSONObject;

import static mx.com.telvinix.mposintegration.utilities.MposHelper.log;

/**
 * Integración para el lector de tarjetas DSPread.
 */
public class DspreadReader implements Constants {

  /**
   * amount starts as the caller's decimal text and is replaced by formatAmount's digit form, such
   * as "1234" for "12.34"; the transaction-result callback resets it to "". macAddress is kept by
   * connectToMac for the firmware write, and transactionDate is stamped by the info callback and
   * returned by c().
   */
  private String amount, cashbackAmount, macAddress, currencyCode, transactionDate;
  /**
   * A fresh bean is made by startInitialization, requestDeviceInfo and startTransaction; the info
   * and ID callbacks fill it, and it is handed to the listener with every card read and status
   * report.
   */
  private MPosBeanReader reader;
  /**
   * Replaced with a new bean at the start of each trade-result callback a(q3, ...); the chip path
   * in b(String) writes into whichever object that callback created last.
   */
  private BeanCardInformation cardInformation;
  /**
   * Created once in the constructor; every command in this class goes through this single object.
   */
  private e qposDevice;

  /**
   * These three are static, so every DspreadReader instance in the process reads and writes the
   * same values. deviceConnected follows the connect and disconnect callbacks, reversalPending is
   * armed by confirmTransaction and cleared by whichever callback handles it, and
   * transactionCanceled set by stopTransaction mutes notifyError and the display callback.
   */
  private static boolean deviceConnected, reversalPending, transactionCanceled;
  private ReaderCallback listener;
  private Context context;
  private String statusMessage;
  /**
   * firmwareUpdatePending sends the next info callback to startFirmwareUpdate; serialRequested
   * makes the next ID callback report status instead of choosing a card mode; chipAndPin is set by
   * PIN prompts and copied onto chip card data; transactionApproved and reverseOnStop hold the
   * arguments of confirmTransaction and stopTransaction.
   */
  private boolean firmwareUpdatePending, serialRequested, chipAndPin, transactionApproved, reverseOnStop;
  /**
   * Armed by startTransaction so that the first no-device callback m() after it reports E007; m()
   * clears it, so later ones only report the disconnection.
   */
  private boolean connectionErrorPending;
  /**
   * Records which setting was last sent, so that both setting-result callbacks, h(boolean) and
   * n(boolean), report their result under that process type.
   */
  private MPosQPOSProcess processType;
  /**
   * Set when the hardware version starts with "A29" and never cleared afterwards; it selects the
   * firmware threshold and asset file, and where chip reads take the expiry date from.
   */
  private boolean isA29Device;
  /**
   * Parsed from amexMax in startTransaction and compared with the formatted amount, so both are in
   * digit form: "1500.00" becomes 150000.0 and is rejected for such a card when this limit is
   * 100000.
   */
  private double maxAmexAmount;
  /**
   * Read when the waiting prompt and the card mode are chosen; null selects the combined insert,
   * tap or swipe prompt and the NOTUP combined card mode.
   */
  private MPosReadingType readingType;
  /**
   * Created only in startTransaction, yet used by the amount-request and chip callbacks, so those
   * callbacks depend on a transaction having been started.
   */
  private AmountFormatter amountFormatter;
  /**
   * Started by startFirmwareUpdate and stopped from the firmware result callback b(c4).
   */
  private FirmwareProgressThread firmwareThread;

  /**
   * Builds the Bluetooth device object, gives it the context and registers the event listener with
   * a Handler on the calling thread's Looper; Looper.myLooper() is null on a thread without one,
   * so construction belongs on a Looper thread such as the main thread.
   */
  protected DspreadReader(Context context, ReaderCallback listener) {
    log("ReaderDSPread instance");
    this.listener = listener;
    this.context = context;
    ReaderEventListener eventListener = new ReaderEventListener();
    qposDevice = e.b(e.l3.BLUETOOTH);
    qposDevice.a(context);
    qposDevice.a(new Handler(Looper.myLooper()), eventListener);
  }

  protected void startInitialization() {
    // The flag makes the next info callback that passes the battery check start a firmware update
    // rather than stamp the date and call d1().
    firmwareUpdatePending = true;
    // Cleared so that errors raised during the update reach the listener instead of being muted by
    // an earlier cancel.
    transactionCanceled = false;

    reader = new MPosBeanReader();
    qposDevice.e1();
  }

  protected void startFirmwareUpdate() {
    // The threshold depends on the model, and the device version is compared with its dots
    // removed: "1.2.3" becomes 123. The firmwareVersion text defaults to "" when the device omits
    // it, and Long.valueOf then throws NumberFormatException.
    long releasedVersion = 0;
    if (isA29Device) {
      releasedVersion = 214124415;
    } else {
      releasedVersion = 568400;
    }
    log("released version " + releasedVersion);
    log("device version " + reader.getFirmwareVersion());
    log("device version sin puntos " + reader.getFirmwareVersion().replace(".", ""));
    log("device version long " + Long.valueOf(reader.getFirmwareVersion().replace(".", "")));
    // The version check runs first, so a device at or above the threshold is reported with E151
    // and disconnected before charging is considered.
    if (Long.valueOf(reader.getFirmwareVersion().replace(".", "")) >= releasedVersion) {
      notifyError(MPosErrorMessage.MPOS_E151);
      disconnect();
      return;
    }
    // The update proceeds only while the reader reports charging; otherwise the reader is
    // disconnected and E150 is reported, in that order.
    if (!reader.isOnCharging()) {
      disconnect();
      notifyError(MPosErrorMessage.MPOS_E150);
    } else {
      // The mini asset is always read first and is replaced by the cute asset for A29 hardware.
      byte[] firmware = AssetLoader.readAsset("upgrader_qpos_mini.asc", context);
      if (isA29Device) {
        log("Se escoge asc cute");
        firmware = AssetLoader.readAsset("upgrader_qpos_cute.asc", context);
      }
      // The firmware bytes go out with the address stored by connectToMac; the thread then polls
      // progress until b(c4) or a progress of 100 stops it.
      qposDevice.a(firmware, macAddress);
      firmwareThread = new FirmwareProgressThread();
      firmwareThread.start();
    }
  }

  protected void requestDeviceInfo() {
    // The flag makes the next ID callback send onReaderStatus(reader, false) and stop there;
    // firmwareUpdatePending is left as it is, so one still set from startInitialization takes the
    // info callback into the firmware branch first.
    serialRequested = true;
    reader = new MPosBeanReader();
    qposDevice.e1();
  }

  /**
   * Turns decimal text into digits without the point. Traced: "12.34" gives "1234", returned as
   * is; "0.50" gives "050", which is under 100, so the first character is dropped and "50"
   * remains; "0.05" gives "005", then "05", and since 5 is under 10 only "5" is kept. Values of
   * 1000000000 or more in digit form report E144 and return "", which stops startTransaction.
   */
  private String formatAmount(String montoTxt) {
    double monto;
    montoTxt = montoTxt.replace(".", "");
    log("monto " + montoTxt);
    Long montoLong = Long.valueOf(montoTxt);
    log("monto long" + montoLong);
    monto = Double.valueOf(montoTxt);
    if (monto < 1000000000) {
      // This branch is reached only by digit strings worth under 100, that is, amounts below one
      // whole unit with a leading zero.
      if (montoLong < 100) {//centavos
        log("monto longitud 3");
        montoTxt = montoTxt.substring(1);
        log("monto reducido " + montoTxt);
        if (Integer.valueOf(montoTxt)< 10){
          log("monto de centavos ");
          montoTxt = montoTxt.substring(montoTxt.length()-1);
        }
      }
      log("monto con formato " + montoTxt);
      return montoTxt;
    } else {
      notifyError(MPosErrorMessage.MPOS_E144);
    }
    return "";
  }

  /**
   * Unlike notifyError, this ignores transactionCanceled, so callers that must stay quiet after a
   * cancel check the flag themselves, as the display callback does.
   */
  private void showDisplayText(String message) {
    log("setDisplayText");
    if (listener != null) listener.onMessage(message);
  }

  /**
   * Builds the error without the cancel check; callers pass it straight to onReaderError, so it
   * reaches the listener even after stopTransaction.
   */
  private MPosError buildError(MPosErrorMessage code) {
    log("Error " + code);
    return MposHelper.getErrorMessage(context, code);
  }

  /**
   * Only lists candidate readers and connects to none of them. The caller passes the chosen
   * address to connectToMac. Disabled Bluetooth reports E004, and having no bonded devices or none
   * that match reports E005; each of these also calls onDeviceConnected(false).
   */
  protected void promptForConnection() {
    log("prompForConnection");
    // deviceConnected is cleared up front, so confirmTransaction treats the reader as disconnected
    // until the connected callback f() runs.
    deviceConnected = false;
    if (!MposHelper.isBluetoothEnabled()) {
      listener.onReaderError(buildError(MPosErrorMessage.MPOS_E004));
      listener.onDeviceConnected(false);
    } else {

      final BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
      Object[] pairedDevices = btAdapter.getBondedDevices().toArray();
      List<MPosBeanBondedDevices> devicesContainer = new ArrayList();
      BluetoothDevice[] devices = new BluetoothDevice[pairedDevices.length];

      if (pairedDevices.length == 0) {
        listener.onReaderError(buildError(MPosErrorMessage.MPOS_E005));
        listener.onDeviceConnected(false);
      } else {
        for (int i = 0; i < pairedDevices.length; i++) {
          MPosBeanBondedDevices bondedDevice = new MPosBeanBondedDevices();
          devices[i] = (BluetoothDevice) pairedDevices[i];
          // A device is kept only when it has a name containing one of two fixed markers; devices
          // with a null name are skipped, so they never reach the list.
          if (devices[i].getName() != null && (devices[i].getName().contains("MPOS") || devices[i].getName().contains("BANORTE"))) {
            bondedDevice.setName(devices[i].getName());
            bondedDevice.setAddress(devices[i].getAddress());
            devicesContainer.add(bondedDevice);
          }
        }

        if (devicesContainer.size() == 0) {
          listener.onReaderError(buildError(MPosErrorMessage.MPOS_E005));
          listener.onDeviceConnected(false);
        } else if (devicesContainer.size() > 0) {
          listener.onReturnBondedDevices(devicesContainer);
        }
      }
    }
  }

  /**
   * Logs every error, but the listener is called only while no cancel is in effect and a listener
   * is set.
   */
  private void notifyError(MPosErrorMessage code) {
    log("Service Error " + code);
    MPosError error = MposHelper.getErrorMessage(context, code);
    if (!transactionCanceled)
      if (listener != null) listener.onReaderError(error);
  }

  /**
   * The call runs on a new background thread so that connectToMac returns at once; the address
   * goes through unchanged.
   */
  private void bondDevice(final String address) {
    new Thread(new Runnable() {
      @Override
      public void run() {
        qposDevice.b(true, 25, address);
      }
    }).start();
  }

  protected void updateSleepTime(int minutes) {
    log("updateSleepTime");
    // The helper turns minutes into seconds; processType is set before the command so that the
    // result callback can report the step under the right type.
    final int EVERY_MINUTE = MposHelper.minutesToSeconds(minutes);
    processType = MPosQPOSProcess.PROCESS_SLEEP_TIME;
    qposDevice.F(EVERY_MINUTE);//time in seconds (every 30 min = 1800 s)
  }

  /**
   * The waiting-for-authorization text is shown before the card and reader beans are handed over;
   * listener is not null-checked here, unlike in showDisplayText.
   */
  private void notifyCardRead(BeanCardInformation info, MPosBeanReader reader) {
    log("setCardInformation " + info.toString());
    showDisplayText(context.getString(R.string.progress_waiting_authorization));
    listener.onCardRead(info, reader);
  }

  // Receives the reader's callbacks
  class ReaderEventListener implements e.x3 {

    @Override
    public void a(List<String> encryptIndex, int activateStatus) {
      log("****onQposRequestPinResult " + encryptIndex + " " + activateStatus);
    }

    @Override
    public void b(List<String> data) {
      log("****onQposCertificateInfoResult " + data);
    }

    @Override
    public void c(List<String> encryptIndex) {
      log("****onQposRequestPinStartResult " + encryptIndex);
    }

    @Override
    public void d(boolean successV100, String cmd) {
      log("46****onGetInputAmountResult " + successV100 + " -- " + cmd);

    }

    @Override
    public void e() {
      log("1****onRequestWaitingUser");
      // The prompt follows readingType, with null meaning any interface; a value not matched here
      // shows nothing.
      if(readingType == null){
        showDisplayText(context.getString(R.string.progress_insert_tap_swipe_card));
      }else if (readingType == MPosReadingType.CHIP) {
        showDisplayText(context.getString(R.string.progress_insert_card));
      } else if (readingType == MPosReadingType.SWIPE) {
        showDisplayText(context.getString(R.string.progress_swipe_card));
      }else if(readingType == MPosReadingType.NFC) {
        showDisplayText(context.getString(R.string.progress_tap_card));
      }else if(readingType == MPosReadingType.ALL_NFC_UP) {
        showDisplayText(context.getString(R.string.progress_insert_swipe_card));
      }
    }

    @Override
    public void f() {
      log("16****onRequestQposConnected");
      // This static flag is what confirmTransaction checks before it talks to the device again.
      deviceConnected = true;
      listener.onDeviceConnected(true);
    }

    @Override
    public void g() {
      log("17****onRequestQposDisconnected");
      // A false deviceConnected makes a later confirmTransaction that the host approved skip the
      // device and call onPrepared directly.
      deviceConnected = false;
      listener.onDeviceConnected(false);
      // reversalPending is cleared here, so a result or error callback arriving afterwards does
      // not run its reversal branch again.
      if (reversalPending) {
        endPendingReversal();
      }
    }

    @Override
    public void h(boolean arg0, String arg1) {
      log("****onQposTestSelfCommandResult " + arg0 + " " + arg1);

    }

    @Override
    public void i(boolean arg0, String arg1) {
      log("****onQposTestCommandResult " + arg0 + " " + arg1);

    }

    @Override
    public void j() {
      log("34****onBluetoothBondTimeout");

    }

    @Override
    public void k(String arg0) {
      log("****onReturnGetKeyBoardInputResult " + arg0);

    }

    @Override
    public void l(boolean arg0) {
      log("****onQposInitModeResult " + arg0);

    }

    @Override
    public void m(String arg0) {
      log("5****onRequestBatchData " + arg0);
    }

    @Override
    public void n() {
      // Reports E005 without touching deviceConnected or calling onDeviceConnected, unlike m().
      log("15.2****onRequestNoQposDetectedUnbond");
      listener.onReaderError(buildError(MPosErrorMessage.MPOS_E005));
    }

    @Override
    public void o(String rsaResult) {
      log("****onD20StatusResult " + rsaResult);

    }

    @Override
    public void p(String result) {
      log("****onReturnRsaResult " + result);

    }

    @Override
    public void q(boolean result) {
      log("****onRequestSendTR31KeyResult " + result);

    }

    @Override
    public void r(boolean arg0) {
      log("****onReturnSetConnectedShutDownTimeResult " + arg0);

    }

    @Override
    public void s(boolean arg0) {
      log("****onReturnD20SleepTimeResult " + arg0);

    }

    @Override
    public void t(String result) {
      log("25****onGetCardNoResult " + result);
    }

    @Override
    public void u(String arg0) {
      log("****onRetuenGetTR31Token " + arg0);
    }

    @Override
    public void v(boolean arg0) {
      log("94****onVerifyMifareCardResult " + arg0);

    }

    @Override
    public void w(boolean arg0) {
      log("48****onReturnPowerOffNFCResult " + arg0);

    }

    @Override
    public void x(boolean arg0) {
      log("53****onConfirmAmountResult " + arg0);

    }

    @Override
    public void a(boolean arg0, boolean arg1) {
      log("****onQposPinMapSyncResult " + arg0 + " " + arg1);

    }

    @Override
    public void b(Hashtable<String, String> arg0) {
      log("7****onQposIdResult**** " + arg0);
      // A missing posId becomes "", so the serial number is never null.
      String posId = arg0.get("posId") == null ? "" : arg0.get("posId");
      log("posID " + posId);
      reader.setSerialNumber(posId);

      if (serialRequested) {
        // The flag is cleared before reporting, so the next ID callback, for example during a
        // transaction, goes on to card reading.
        serialRequested = false;
        listener.onReaderStatus(reader, false);
      } else {
        // Maps readingType to a card mode for the device; null uses the NOTUP combined mode,
        // ALL_NFC_UP the plain combined mode. u(120) is issued afterwards in every case, including
        // when readingType matches no branch.
        if(readingType == null){
          qposDevice.a(k3.SWIPE_TAP_INSERT_CARD_NOTUP);
        }else if (readingType == MPosReadingType.CHIP) {
          qposDevice.a(k3.ONLY_INSERT_CARD);
        } else if (readingType == MPosReadingType.SWIPE) {
          qposDevice.a(k3.ONLY_SWIPE_CARD);
        }else if(readingType == MPosReadingType.NFC) {
          qposDevice.a(k3.ONLY_TAP_CARD);
        } else if (readingType == MPosReadingType.CHIP) {
          qposDevice.a(k3.ONLY_INSERT_CARD);
        } else if(readingType == MPosReadingType.ALL_NFC_UP) {
          qposDevice.a(k3.SWIPE_TAP_INSERT_CARD);
        }

        qposDevice.u(120);
      }
    }

    @Override
    public void c() {
      log("12****onRequestTime");
      // Replies with the stamp set in the info callback; before one has run it still holds the
      // previous value, or null on a new instance.
      qposDevice.B(transactionDate);
    }

    @Override
    public void d(boolean arg0) {
      log("66**** onSetBuzzerTimeResult " + arg0);

    }

    @Override
    public void h(boolean arg0) {
      log("24****onReturnSetSleepTimeResult " + arg0);
      // Shares processType with n(boolean), so whichever setting was requested last is the one
      // reported.
      listener.onProcessStep(processType, arg0);
    }

    @Override
    public void i(Hashtable<String, String> arg0) {
      log("3****onQposInfoResult " + arg0);

      // Every missing key defaults to "", so the bean fields stay non-null.
      String bootLoaderVersion = arg0.get("bootloaderVersion") == null ? "" : arg0.get("bootloaderVersion");
      String firmwareVersion = arg0.get("firmwareVersion") == null ? "" : arg0.get("firmwareVersion");
      String isCharging = arg0.get("isCharging") == null ? "" : arg0.get("isCharging");
      String batteryLevel = arg0.get("batteryPercentage") == null ? "" : arg0.get("batteryPercentage");
      String hardwareVersion = arg0.get("hardwareVersion") == null ? "" : arg0.get("hardwareVersion");
      // The percent sign is stripped so the level parses as an integer: "85%" becomes "85".
      batteryLevel = batteryLevel.replace("%", "");

      reader.setBootLoaderVersion(bootLoaderVersion);
      reader.setFirmwareVersion(firmwareVersion);
      reader.setHardwareVersion(hardwareVersion);
      reader.setLevelBattery(batteryLevel);
      // Contactless support is always marked true; charging is set only for the exact text "true",
      // and is otherwise left as the fresh bean holds it.
      reader.setContactless(true);
      if (isCharging.equals("true")) reader.setOnCharging(true);
      reader.setModelDevice("QPOS");
      reader.setMarkDevice("DSPREAD");

      if(reader.getHardwareVersion().startsWith("A29")){
        isA29Device = true;
      }

      log("QPOS infoDevice " + reader.toString());

      // Battery comes before firmware: "9" reports E037 and stops here, leaving
      // firmwareUpdatePending set for a later info callback, while "10" goes on.
      if (Integer.parseInt(batteryLevel) < 10) {
        notifyError(MPosErrorMessage.MPOS_E037);
      } else if (firmwareUpdatePending) {
        firmwareUpdatePending = false;
        log("Se obtiene info del lector y se procede a actualizar ");
        startFirmwareUpdate();
      } else {
        // Local time in the 14-digit yyyyMMddHHmmss pattern, kept for c() to send.
        DateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        Date date = Calendar.getInstance().getTime();
        transactionDate = dateFormat.format(date);

        // transactionDate is assigned before d1(), so a c() callback that follows already has the
        // new stamp.
        qposDevice.d1();
      }
    }

    @Override
    public void j(boolean arg0) {
      log("52****onWriteBusinessCardResult " + arg0);

    }

    @Override
    public void k() {
      log("30****onRequestSetPin");

    }

    @Override
    public void l() {
      log("33****onBluetoothBondFailed");

    }

    @Override
    public void m() {
      log("15****onRequestNoQposDetected");
      deviceConnected = false;
      listener.onDeviceConnected(false);
      if (connectionErrorPending) {
        connectionErrorPending = false;
        listener.onReaderError(buildError(MPosErrorMessage.MPOS_E007));
      }
    }

    @Override
    public void o(boolean result) {
      log("****onReturnupdateKeyByTR_31Result " + result);

    }

    @Override
    public void p(boolean arg0) {
      log("38****onLcdShowCustomDisplay " + arg0);

    }

    @Override
    public void q(String arg0) {
      log("68**** onGetBuzzerStatusResult " + arg0);

    }

    @Override
    public void r(String arg0) {
      log("97****transferMifareData " + arg0);
    }

    @Override
    public void s(String arg0) {
      log("****onReturnGetConnectedShutDownTimeResult " + arg0);

    }

    @Override
    public void t(boolean arg0) {
      log("31****onReturnSetMasterKeyResult " + arg0);

    }

    @Override
    public void u(boolean arg0) {
      log("59**** onReturnUpdateEMVResult " + arg0);

    }

    @Override
    public void a(q3 arg0, final Hashtable<String, String> swipeData) {
      log("2****onDoTradeResult " + arg0 + " -- " + swipeData);
      cardInformation = new BeanCardInformation();

      if (arg0 == q3.NONE) {
        notifyError(MPosErrorMessage.MPOS_E030);
      } else if (arg0 == q3.ICC) {
        showDisplayText(context.getString(R.string.progress_reading_card));
        // Only the reading text is shown here; b(String) later fills the card bean made at the top
        // of this callback.
        qposDevice.b(s3.START);

      } else if (arg0 == q3.NOT_ICC) {
        notifyError(MPosErrorMessage.MPOS_E031);
      } else if (arg0 == q3.BAD_SWIPE) {
        notifyError(MPosErrorMessage.MPOS_E032);
      } else if (arg0 == q3.MCR) {//swipe
        showDisplayText(context.getString(R.string.progress_swiping_card));

        String formatID = swipeData.get("formatID");
        // For these format IDs and for "FF" the swipe is only logged: no card data and no error
        // reach the listener.
        if (formatID.equals("31")
            || formatID.equals("40")
            || formatID.equals("37")
            || formatID.equals("17")
            || formatID.equals("11")
            || formatID.equals("10")
            ) {
          log("ID 31");
        } else if (formatID.equals("FF")) {
          log("ID FF");
        } else {
          log("ID otro");
          String maskedPAN = swipeData.get("maskedPAN");
          String cardHolderName = swipeData.get("cardholderName");
          String expiryDate = swipeData.get("expiryDate");
          String ksn = swipeData.get("ksn");
          String serviceCode = swipeData.get("serviceCode");
          String track1 = swipeData.get("encTrack1");
          String track2 = swipeData.get("encTrack2");
          String track2Ksn = swipeData.get("trackksn");

          // Service codes beginning with 2 or 6 are refused with E033 before any track data is
          // touched.
          if (serviceCode.startsWith("2") || serviceCode.startsWith("6")) {
            notifyError(MPosErrorMessage.MPOS_E033);
          } else {
            try {
              log("ksn " + ksn);
              log("trackksn " + track2Ksn);
              // The wrapper holds the encrypted tracks upper-cased and trimmed, with the track KSN
              // (not ksn); " ab12 " becomes "AB12". A missing track or KSN throws inside the try
              // and reports E034.
              String tlv = "<w_data>";
              tlv += "<t1>" + track1.toUpperCase().trim() + "</t1>";
              tlv += "<t2>" + track2.toUpperCase().trim() + "</t2>";
              tlv += "<ksn>" + track2Ksn.toUpperCase().trim() + "</ksn>";
              tlv += "</w_data>";

              // Missing or blank cardholder names fall back to the fixed placeholder "CLIENTE".
              String name = "CLIENTE";
              if(cardHolderName != null && !cardHolderName.trim().equals("")) name = cardHolderName;

              cardInformation.setCardHolderName(name);
              cardInformation.setMaskedPan(maskedPAN);
              cardInformation.setCardExpiration(expiryDate);
              cardInformation.setTlv(tlv);
              cardInformation.setReadingType(ReadingType.SWIPE);
              notifyCardRead(cardInformation, reader);
            } catch (Exception e) {
              e.printStackTrace();
              notifyError(MPosErrorMessage.MPOS_E034);
            }
          }
        }
      } else if (arg0 == q3.NFC_ONLINE || arg0 == q3.NFC_OFFLINE) {//contactless
        showDisplayText(context.getString(R.string.progress_taping_card));
        // The tag-82 lookup runs before the try, so a failure here is not turned into E034; its
        // tlv text later chooses between contactless swipe and contactless chip.
        Hashtable<String, String> tag82 = qposDevice.a(1, 1, "82");
        String tlvtag82 = tag82.get("tlv");
        log("tag82: " + tlvtag82);

        String formatID = swipeData.get("formatID");
        if (formatID.equals("31")
            || formatID.equals("40")
            || formatID.equals("37")
            || formatID.equals("17")
            || formatID.equals("11")
            || formatID.equals("10")
            ) {
          // nothing to do for these format IDs
        } else {
          log("ID Otro NFC");
          String maskedPAN = swipeData.get("maskedPAN");
          String expiryDate = swipeData.get("expiryDate");
          String cardHolderName = swipeData.get("cardholderName");

          try {

            // The chip TLV is fetched for every contactless read, even one that ends up reported
            // as swipe.
            Hashtable<String, String> tlv = qposDevice.c1();
            String tlvData = tlv.get("tlv");
            log("tlv " + tlvData);

            String name = "CLIENTE";
            if(cardHolderName != null && !cardHolderName.trim().equals("")) name = cardHolderName;

            // A 15-digit masked PAN starting with 3 is checked against maxAmexAmount; above it,
            // E061 is reported and no card data are sent.
            if(maskedPAN != null && maskedPAN.startsWith("3") && maskedPAN.length() == 15) {
              log("Es AMEX NFC");
              log("Valor de monto " + amount);
              if(Double.valueOf(amount) > maxAmexAmount){
                notifyError(MPosErrorMessage.MPOS_E061);
                return;
              }
            }

            // The track wrapper is built for every card, so missing track data raises E034 even
            // when the chip TLV would be used.
            String ksn = swipeData.get("ksn");
            String serviceCode = swipeData.get("serviceCode");
            String track1 = swipeData.get("encTrack1");
            String track2 = swipeData.get("encTrack2");
            String track2Ksn = swipeData.get("trackksn");
            String tlvTrack = "<w_data>";
            tlvTrack += "<t1>" + track1.toUpperCase().trim() + "</t1>";
            tlvTrack += "<t2>" + track2.toUpperCase().trim() + "</t2>";
            tlvTrack += "<ksn>" + track2Ksn.toUpperCase().trim() + "</ksn>";
            tlvTrack += "</w_data>";

            cardInformation.setCardHolderName(name);
            cardInformation.setMaskedPan(maskedPAN);
            cardInformation.setCardExpiration(expiryDate);
            //swipe
            if(tlvtag82.equals("82021800")){
              cardInformation.setReadingType(ReadingType.CONTACTLESS_SWIPE);
              cardInformation.setTlv(tlvTrack);
            }
            //chip
            else{
              cardInformation.setReadingType(ReadingType.CONTACTLESS_CHIP);
              cardInformation.setTlv(tlvData);
            }

            notifyCardRead(cardInformation, reader);
          } catch (Exception e) {
            e.printStackTrace();
            notifyError(MPosErrorMessage.MPOS_E034);
          }
        }
      } else if (arg0 == q3.NFC_DECLINED) {
        notifyError(MPosErrorMessage.MPOS_E035);
      } else if (arg0 == q3.NO_RESPONSE) {
        notifyError(MPosErrorMessage.MPOS_E036);
      }
    }

    @Override
    public void d(Hashtable<String, String> arg0) {
      log("74**** getMifareReadData " + arg0);

    }

    @Override
    public void j(Hashtable<String, String> arg0) {
      log("62**** onSearchMifareCardResult " + arg0);

    }

    @Override
    public void k(boolean arg0) {
      log("77**** onFinishMifareCardResult " + arg0);

    }

    @Override
    public void l(Hashtable<String, String> arg0) {
      log("37****onReturniccCashBack " + arg0);

    }

    @Override
    public void n(String arg0) {
      log("44****onEmvICCExceptionData " + arg0);

    }

    @Override
    public void c(boolean arg0, Hashtable<String, Object> arg1) {
      log("45****onSetParamsResult " + arg0 + " -- " + arg1);

    }

    @Override
    public void d() {
      log("****onTradeCancelled");

    }

    @Override
    public void f(Hashtable<String, String> pinBlockString) {
      log("20****onReturnGetPinResult");
      String pinblock = pinBlockString.get("pinBlock");
      String pinKsn = pinBlockString.get("pinKsn");

    }

    @Override
    public void h() {
      log("36****onBluetoothBonding");

    }

    @Override
    public void j(String arg0) {
      log("99****writeMifareULData " + arg0);

    }

    @Override
    public void k(Hashtable<String, String> arg0) {
      log("90**** onReadMifareCardResult " + arg0);

    }

    @Override
    public void l(String arg0) {
      log("42****onPinKey_TDES_Result " + arg0);

    }

    @Override
    public void n(boolean arg0) {
      log("70**** onSetSleepModeTime " + arg0);
      listener.onProcessStep(processType, arg0);
    }

    @Override
    public void c(String arg0) {
      log("61**** onReturnRSAResult " + arg0);

    }

    @Override
    public void d(String arg0) {
      log("****onReturnConverEncryptedBlockFormat " + arg0);

    }

    @Override
    public void h(String arg0) {
      log("76**** onEncryptData " + arg0);

    }

    @Override
    public void c(Hashtable<String, String> arg0) {
      log("72**** getMifareCardVersion " + arg0);

    }

    @Override
    public void h(Hashtable<String, String> arg0) {
      log("98****verifyMifareULData " + arg0);

    }

    @Override
    public void c(boolean arg0, String arg1) {
      log("****onReturnAESTransmissonKeyResult " + arg0 + " " + arg1);
    }

    @Override
    public void f(boolean arg0, String arg1) {
      log("29****onReturnCustomConfigResult " + arg0 + " -- " + arg1);
    }

    @Override
    public void c(boolean arg0) {
      log("96****onWriteMifareCardResult " + arg0);
    }

    @Override
    public void f(String arg0) {
      log("57**** onReturnGetEMVListResult " + arg0);

    }

    @Override
    public void g(String arg0) {
      log("50****onCbcMacResult " + arg0);
      String result = "";

      if (arg0 != null) {
        if (!"".equals(arg0)) {
          result = arg0;
        }

      }
    }

    @Override
    public void m(boolean arg0) {
      log("****onWriteGasCardResult " + arg0);
    }

    @Override
    public void f(boolean arg0) {
      log("67**** onSetBuzzerStatusResult " + arg0);
    }

    @Override
    public void g(boolean arg0) {
      log("54****onQposIsCardExist " + arg0);
    }

    @Override
    public void g(boolean arg0, String arg1) {
      log("****onReturnSetAESResult " + arg0 + " " + arg1);
    }

    @Override
    public void e(String arg0) {
      log("26****onRequestCalculateMac " + arg0);
    }

    @Override
    public void g(Hashtable<String, String> arg0) {
      log("88**** onQposGenerateSessionKeysResult " + arg0);
    }

    @Override
    public void e(Hashtable<String, String> arg0) {
      log("80**** onOperateMifareCardResult " + arg0);
    }

    @Override
    public void e(boolean arg0) {
      log("****onSetPosBlePinCode " + arg0);
    }

    @Override
    public void e(boolean arg0, String arg1) {
      log("****onReturnSignature " + arg0 + " " + arg1);
    }

    @Override
    public void b(String arg0) {
      // Turns the chip's TLV text into card data: C4 gives the masked PAN and 5F20 the hex-encoded
      // name. The expiry comes from a separate 5F24 lookup on A29 hardware, or from the parsed
      // list otherwise, and the 8E lookup is appended to the TLV. Any exception, such as a tag
      // missing, reports E034 and returns without calling onCardRead.
      log("11****onRequestOnlineProcess " + arg0);
      String tlvStr = arg0;
      //obtener tag 8E
      Hashtable<String, String> tag8E = qposDevice.a(0, 1, "8E");

      try {
        List<BeanTLV> tlvList = TlvUtils.parseTlv(tlvStr);

        BeanTLV maskedPAN = TlvUtils.findTag(tlvList, "C4");
        BeanTLV cardHolderName = TlvUtils.findTag(tlvList, "5F20");
        String cardExpiration = "";

        if(isA29Device){
          //tag 5F24
          Hashtable<String, String> tag5F24hash = qposDevice.a(0, 1, "5F24");
          JSONObject json = new JSONObject(tag5F24hash);
          String tlv24 = json.get("tlv").toString();
          // On A29 hardware the expiry is the returned tlv text without its first five characters.
          log("Expiration "+tlv24.substring(5));
          cardExpiration = tlv24.substring(5);
        }
        else{
          BeanTLV expirationDate = TlvUtils.findTag(tlvList, "5F24");
          cardExpiration = expirationDate.value;
        }

        JSONObject json = new JSONObject(tag8E);

        log("maskedPan " + maskedPAN.value);
        log("cardHolderName " + amountFormatter.hexToAscii(cardHolderName.value));
        log("expirationDate " + cardExpiration);
        log("tag8E " + json.get("tlv").toString());

        // A name that is blank after hex conversion becomes "CLIENTE"; otherwise the untrimmed
        // value is converted again and used.
        String name = amountFormatter.hexToAscii(cardHolderName.value.trim());
        if(name == null || name.trim().equals("")) name = "CLIENTE";
        else{
          name = amountFormatter.hexToAscii(cardHolderName.value);
        }

        log("name " + name);

        // The TLV sent on is the device's string with the 8E tlv text appended directly after it.
        cardInformation.setTlv(tlvStr + json.get("tlv").toString());
        // The first four expiry characters are split into two pairs: "1234" becomes "12/34"; fewer
        // than four characters throws and reports E034.
        cardInformation.setCardExpiration(cardExpiration.substring(0, 2) + "/" + cardExpiration.substring(2, 4));
        cardInformation.setCardHolderName(name);
        cardInformation.setMaskedPan(maskedPAN.value);
        cardInformation.setReadingType(ReadingType.CHIP);

        // chipAndPin is set by the display callback when the device prompts for a PIN and is reset
        // only by startTransaction.
        if (chipAndPin) {
          cardInformation.setChipAndPin(true);
        }
      } catch (Exception e) {
        e.printStackTrace();
        notifyError(MPosErrorMessage.MPOS_E034);
        return;
      }
      // onCardRead fires only when parsing above completed.
      notifyCardRead(cardInformation, reader);
    }

    @Override
    public void i() {
      log("35****onBluetoothBonded");
    }

    @Override
    public void i(String arg0) {
      log("84**** onGetDevicePubKey " + arg0);

    }

    @Override
    public void i(boolean arg0) {
      log("86**** onQposDoSetRsaPublicKey " + arg0);

    }

    @Override
    public void b(c4 arg0) {
      log("39****onUpdatePosFirmwareResult " + arg0);
      // Progress is 0 for every status except success, which reports 100. FAIL, SUCCESS, low power
      // and packet errors stop the polling thread started by startFirmwareUpdate. Unmapped values
      // reach the listener with a null status.
      int progress = 0;
      ProcessStatus status = null;
      if (arg0 == c4.UPDATE_FAIL) {
        firmwareThread.requestStop();
        status = ProcessStatus.UPDATE_FAIL;
      } else if (arg0 == c4.UPDATE_SUCCESS) {
        status = ProcessStatus.UPDATE_SUCCESS;
        progress = 100;
        firmwareThread.requestStop();
      } else if (arg0 == c4.UPDATE_LOWPOWER) {
        firmwareThread.requestStop();
        status = ProcessStatus.UPDATE_LOWPOWER;
      } else if (arg0 == c4.UPDATE_PACKET_LEN_ERROR || arg0 == c4.UPDATE_PACKET_VEFIRY_ERROR || arg0 == c4.USB_RECONNECTING) {
        // USB_RECONNECTING reports UPDATE_ERROR but leaves the polling thread running, while the
        // two packet errors stop it.
        if (arg0 != c4.USB_RECONNECTING) firmwareThread.requestStop();
        status = ProcessStatus.UPDATE_ERROR;
      } else if (arg0 == c4.UPDATING) {
        status = ProcessStatus.UPDATING;
      }
      listener.onReturnFirmwareProcessResult(progress, status);
    }

    @Override
    public void b(boolean arg0, Hashtable<String, String> arg1) {
      log("43****onUpdateMasterKeyResult " + arg0 + " -- " + arg1);

    }

    @Override
    public void b(boolean arg0, String arg1, int arg2) {
      log("47****onReturnNFCApduResult " + arg0 + " -- " + arg1 + " -- " + arg2);

    }

    @Override
    public void b(boolean arg0, String arg1, String arg2, int arg3) {
      log("49****onReturnPowerOnNFCResult " + arg0 + " -- " + arg1 + " -- " + arg2 + " -- " + arg3);

    }

    @Override
    public void b(boolean arg0, String arg1) {
      log("51****onReadBusinessCardResult " + arg0 + " -- " + arg1);

    }

    @Override
    public void b(boolean arg0) {
      log("58**** onReturnUpdateEMVRIDResult " + arg0);
    }

    @Override
    public void b(String arg0, Hashtable<String, List<String>> arg1) {
      log("64**** onBatchWriteMifareCardResult " + arg0 + "--" + arg1.toString());
    }

    @Override
    public void b() {
      log("82**** onRequestDevice ");

    }

    @Override
    public void a(a4 arg0) {
      // Turns the device's final result into listener calls. TERMINATED and DECLINED first settle
      // a pending reversal: onPrepared when the host approved, else onCancelled. Example:
      // confirmTransaction(f, true) followed by DECLINED shows the reversing text and calls
      // onPrepared. Without a pending reversal, a cancel keeps DECLINED silent and reports E039 on
      // TERMINATED only when reverseOnStop is set; otherwise E038 is reported.
      log("4****onRequestTransactionResult " + arg0);
      // An approved result clears the pending reversal and ends with onCancelled, the same call
      // used for a declined transaction.
      if (arg0 == a4.APPROVED) {
        statusMessage = context.getString(R.string.progress_transaction_approved);
        reversalPending = false;
        showDisplayText(statusMessage);
        listener.onCancelled();
      } else if (arg0 == a4.TERMINATED) {
        log("4****TERMINATED " + reversalPending + " " + transactionApproved + " " + reverseOnStop);
        if (reversalPending) {
          reversalPending = false;
          if (transactionApproved) {
            log("Se somete reverso_TERMINATED");
            statusMessage = context.getString(R.string.progress_transaction_canceled);
            showDisplayText(context.getString(R.string.progress_reversing_transaction));
            listener.onPrepared();
          } else {
            listener.onCancelled();
          }
        } else if (transactionCanceled) {
          if (reverseOnStop) {
            statusMessage = context.getString(R.string.progress_transaction_canceled);
            showDisplayText(statusMessage);
            // Reported past notifyError, which stays quiet once stopTransaction has run.
            if (listener != null) listener.onReaderError(MposHelper.getErrorMessage(context, MPosErrorMessage.MPOS_E039));
          }
        } else {
          statusMessage = context.getString(R.string.progress_transaction_terminated);
          showDisplayText(statusMessage);
          notifyError(MPosErrorMessage.MPOS_E038);
        }
      } else if (arg0 == a4.DECLINED) {
        log("4****DECLINED " + reversalPending + " " + transactionApproved);
        if (reversalPending) {
          reversalPending = false;
          if (transactionApproved) {
            log("Se somete reverso");
            statusMessage = context.getString(R.string.progress_transaction_canceled);
            showDisplayText(context.getString(R.string.progress_reversing_transaction));
            listener.onPrepared();

          } else {
            listener.onCancelled();
          }
        } else if (transactionCanceled) {
          statusMessage = "";

        } else {
          statusMessage = context.getString(R.string.progress_transaction_denied);
          showDisplayText(statusMessage);
          notifyError(MPosErrorMessage.MPOS_E038);
        }
      } else if (arg0 == a4.CANCEL) {
        // This E039 goes through notifyError, so it is muted when stopTransaction has already run.
        statusMessage = context.getString(R.string.progress_transaction_terminated);
        showDisplayText(statusMessage);
        notifyError(MPosErrorMessage.MPOS_E039);
      } else if (arg0 == a4.CAPK_FAIL) {
        // CAPK_FAIL, NOT_ICC, MISSING_MANDATORY_DATA, INVALID_ICC_DATA, FALLBACK and CARD_REMOVED
        // only show their text and report no error.
        statusMessage = context.getString(R.string.progress_capk_fail);
        showDisplayText(statusMessage);
      } else if (arg0 == a4.NOT_ICC) {
        statusMessage = context.getString(R.string.progress_not_icc);
        showDisplayText(statusMessage);
      } else if (arg0 == a4.SELECT_APP_FAIL) {
        statusMessage = context.getString(R.string.progress_select_app_fail);
        showDisplayText(statusMessage);
        notifyError(MPosErrorMessage.MPOS_E040);
      } else if (arg0 == a4.DEVICE_ERROR) {
        statusMessage = context.getString(R.string.progress_device_error);
        showDisplayText(statusMessage);
        notifyError(MPosErrorMessage.MPOS_E041);
      } else if (arg0 == a4.CARD_NOT_SUPPORTED) {
        statusMessage = context.getString(R.string.progress_card_not_supported);
        showDisplayText(statusMessage);
        notifyError(MPosErrorMessage.MPOS_E042);
      } else if (arg0 == a4.MISSING_MANDATORY_DATA) {
        statusMessage = context.getString(R.string.progress_missing_data);
        showDisplayText(statusMessage);
      } else if (arg0 == a4.CARD_BLOCKED_OR_NO_EMV_APPS) {
        statusMessage = context.getString(R.string.progress_card_blocked);
        showDisplayText(statusMessage);
        notifyError(MPosErrorMessage.MPOS_E043);
      } else if (arg0 == a4.INVALID_ICC_DATA) {
        statusMessage = context.getString(R.string.progress_invalid_icc_data);
        showDisplayText(statusMessage);
      } else if (arg0 == a4.FALLBACK) {
        statusMessage = context.getString(R.string.progress_falback);
        showDisplayText(statusMessage);
      } else if (arg0 == a4.NFC_TERMINATED) {
        statusMessage = context.getString(R.string.progress_nfc_terminated);
        showDisplayText(statusMessage);
        notifyError(MPosErrorMessage.MPOS_E063);
      } else if (arg0 == a4.CARD_REMOVED) {
        statusMessage = context.getString(R.string.progress_card_removed);
        showDisplayText(statusMessage);
      } else if (arg0 == a4.APP_BLOCKED) {
        statusMessage = context.getString(R.string.progress_card_blocked);
        showDisplayText(statusMessage);
        notifyError(MPosErrorMessage.MPOS_E043);
      }
      log("Valor de isTransactionCanceled "+ transactionCanceled);
      // amount is cleared after every result, so a later amount request without a new
      // startTransaction sends "".
      amount = "";
    }


    @Override
    public void a(ArrayList<String> appList) {

      log("8****onRequestSelectEmvApp**** " + appList);
      if (appList.size() == 1) {
        qposDevice.D(0);

      } else {
        listener.onReturnEMVApplications(appList);
      }

    }

    @Override
    public void a() {
      log("9****onRequestSetAmount****");
      // GOODS is used unless a cashback amount was given to startTransaction; the amount and
      // cashback are the digit forms from formatAmount, and the currency is converted by the
      // formatter.
      b4 amountType = b4.GOODS;
      String amountStr = amountFormatter.formatCurrencyCode(currencyCode);
      String cashBackStr = "";
      if (cashbackAmount != null) {
        amountType = b4.CASHBACK;
        cashBackStr = cashbackAmount;
      }
      log("Se setea amount " + amount + " - " + cashBackStr +  " - " + amountStr + " - " + amountType);
      qposDevice.a(amount, cashBackStr, amountStr, amountType);

    }

    @Override
    public void a(o3 displayMsg) {
      log("13****onRequestDisplay " + displayMsg);

      if (displayMsg == o3.CLEAR_DISPLAY_MSG) {
        statusMessage = "";
      } else if (displayMsg == o3.PLEASE_WAIT) {
        statusMessage = context.getString(R.string.progress_please_wait);
      } else if (displayMsg == o3.REMOVE_CARD) {
        statusMessage = context.getString(R.string.progress_please_remove_card);
      } else if (displayMsg == o3.TRY_ANOTHER_INTERFACE) {
        statusMessage = context.getString(R.string.progress_try_another_interface);
      } else if (displayMsg == o3.PROCESSING) {
        statusMessage = context.getString(R.string.progress_in_process);
      } else if (displayMsg == o3.INPUT_PIN_ING) {
        statusMessage = context.getString(R.string.progress_insert_pin);
        chipAndPin = true;
      } else if (displayMsg == o3.MAG_TO_ICC_TRADE) {
        statusMessage = context.getString(R.string.progress_insert_chip);
      } else if (displayMsg == o3.CARD_REMOVED) {
        statusMessage = context.getString(R.string.progress_card_removed);
      } else if (displayMsg == o3.INPUT_OFFLINE_PIN_ONLY) {
        statusMessage = context.getString(R.string.progress_insert_pin);
        chipAndPin = true;
      } else if (displayMsg == o3.TRANSACTION_TERMINATED) {
        statusMessage = context.getString(R.string.progress_transaction_terminated);
      }

      if (!transactionCanceled) showDisplayText(statusMessage);
    }

    @Override
    public void a(t3 errorState) {
      log("18****onError " + errorState);
      // Each listed error state maps to one code from E044 to E060; any other state leaves error
      // null.
      MPosErrorMessage error = null;
      if (errorState == t3.CMD_NOT_AVAILABLE) {
        error = MPosErrorMessage.MPOS_E044;
      } else if (errorState == t3.TIMEOUT) {
        error = MPosErrorMessage.MPOS_E045;
      } else if (errorState == t3.DEVICE_RESET) {
        error = MPosErrorMessage.MPOS_E046;
      } else if (errorState == t3.UNKNOWN) {
        error = MPosErrorMessage.MPOS_E047;
      } else if (errorState == t3.DEVICE_BUSY) {
        error = MPosErrorMessage.MPOS_E048;
      } else if (errorState == t3.INPUT_OUT_OF_RANGE) {
        error = MPosErrorMessage.MPOS_E049;
      } else if (errorState == t3.INPUT_INVALID_FORMAT) {
        error = MPosErrorMessage.MPOS_E050;
      } else if (errorState == t3.INPUT_ZERO_VALUES) {
        error = MPosErrorMessage.MPOS_E051;
      } else if (errorState == t3.INPUT_INVALID) {
        error = MPosErrorMessage.MPOS_E052;
      } else if (errorState == t3.CASHBACK_NOT_SUPPORTED) {
        error = MPosErrorMessage.MPOS_E053;
      } else if (errorState == t3.CRC_ERROR) {
        error = MPosErrorMessage.MPOS_E054;
      } else if (errorState == t3.COMM_ERROR) {
        error = MPosErrorMessage.MPOS_E055;
      } else if (errorState == t3.MAC_ERROR) {
        error = MPosErrorMessage.MPOS_E056;
      } else if (errorState == t3.APP_SELECT_TIMEOUT) {
        error = MPosErrorMessage.MPOS_E057;
      } else if (errorState == t3.CMD_TIMEOUT) {
        error = MPosErrorMessage.MPOS_E058;
      } else if (errorState == t3.AMOUNT_OUT_OF_LIMIT) {
        error = MPosErrorMessage.MPOS_E059;
      } else if (errorState == t3.ICC_ONLINE_TIMEOUT) {
        error = MPosErrorMessage.MPOS_E060;
      }

      // During a pending reversal, any device error, even one not mapped above, ends the pending
      // reversal instead of being reported; the reversal runs only if the host approved. Outside
      // that, an unmapped error state reports nothing.
      if(reversalPending){
        endPendingReversal();
      } else if (error != null) {
        notifyError(error);
      }
    }

    @Override
    public void a(String message) {
      log("19****onReturnReversalData " + message);
    }

    @Override
    public void a(int result) {
      log("****onReturnGetPinInputResult " + result);
    }

    @Override
    public void a(boolean arg0, String arg1, int arg2) {
      log("21****onReturnApduResult " + arg0 + " -- " + arg1 + " -- " + arg2);

    }

    @Override
    public void a(boolean arg0) {
      log("22****onReturnPowerOffIccResult " + arg0);

    }

    @Override
    public void a(boolean arg0, String arg1, String arg2, int arg3) {
      log("23****onReturnPowerOnIccResult " + arg0 + " -- " + arg1 + " -- " + arg2 + " -- " + arg3);

    }

    @Override
    public void a(byte[] arg0) {
      log("27****onRequestSignatureResult " + arg0);
    }

    @Override
    public void a(c4 arg0) {
      log("28****onRequestUpdateWorkKeyResult " + arg0);

      if (arg0 == c4.UPDATE_SUCCESS) {


      } else if (arg0 == c4.UPDATE_FAIL) {


      } else if (arg0 == c4.UPDATE_PACKET_VEFIRY_ERROR) {

      } else if (arg0 == c4.UPDATE_PACKET_LEN_ERROR) {

      }
    }

    @Override
    public void a(LinkedHashMap<Integer, String> apduLinkedMap) {

      log("32****onReturnBatchSendAPDUResult " + apduLinkedMap);

    }

    @Override
    public void a(HashMap<String, String> arg0) {
      log("40****onReturnDownloadRsaPublicKey " + arg0);

    }

    @Override
    public void a(int arg0, String arg1, String arg2) {
      log("41****onGetPosComm " + arg0 + " -- " + arg1 + " -- " + arg2);

    }

    @Override
    public void a(boolean arg0, Hashtable<String, Object> arg1) {
      log("****onSetVendorIDResult " + arg0 + " " + arg1);

    }

    @Override
    public void a(boolean arg0, String arg1) {
      log("****onReadGasCardResult " + arg0 + " " + arg1);

    }

    @Override
    public void a(BluetoothDevice bluetoothDevice) {
      log("56**** onDeviceFound " + bluetoothDevice);
    }

    @Override
    public void a(Map<String, String> result) {
      log("****onReturnGetCustomEMVListResult " + result);
    }

    @Override
    public void a(String arg0, Hashtable<String, List<String>> arg1) {
      log("63**** onBatchReadMifareCardResult " + arg0 + "--" + arg1.toString());
    }

    @Override
    public void a(Hashtable<String, String> arg0) {
      log("73**** getMifareFastReadData " + arg0);

    }

    @Override
    public void a(List<String> arg0) {
      log("83**** onGetKeyCheckValue " + arg0);

    }
  }
  //Fin de Reader Event Listener********************************************************************************************************************

  protected void disconnect() {
    // The flag is cleared at once, before the disconnected callback g() arrives, so
    // confirmTransaction already sees the reader as gone.
    deviceConnected = false;
    qposDevice.V0();
  }

  protected void stopTransaction(boolean sendReverse) {
    log("stopTransaction " + sendReverse);
    // The terminated text is shown before the flags are set, so it appears even though later
    // display callbacks are muted.
    showDisplayText(context.getString(R.string.progress_transaction_terminated));
    // The flags are set before y1(), so a result or display callback that follows already sees the
    // cancel and stays quiet, except the TERMINATED result's E039 when sendReverse is true.
    transactionCanceled = true;
    reverseOnStop = sendReverse;
    qposDevice.y1();
  }

  protected void confirmTransaction(String field54, boolean isApproved) {
    // Arms reversalPending, then either calls onPrepared at once or passes field54 to the device.
    // The immediate path runs when the host approved and the reader is disconnected, and it leaves
    // reversalPending set. Otherwise the result, error or disconnect callback that runs first
    // settles the reversal.
    log("confirmTransaction " + field54);
    reversalPending = true;
    transactionApproved = isApproved;
    log("isTransactionApproved " + transactionApproved);
    log("isConnected " + deviceConnected);
    if(transactionApproved && !deviceConnected){
      log("No está conectada y se manda directamente el reverso");
      showDisplayText(context.getString(R.string.progress_reversing_transaction));
      listener.onPrepared();
    }else{
      qposDevice.A(field54);
    }
  }

  /**
   * Ends a pending reversal after a disconnect or a device error: the reversal runs only when the
   * host approved, otherwise the listener gets onCancelled.
   */
  private void endPendingReversal() {
    reversalPending = false;
    if (transactionApproved) {
      showDisplayText("Reversando transacción");
      listener.onPrepared();
    } else {
      listener.onCancelled();
    }
  }

  protected void connectToMac(String macAddress) {
    // The address is kept for startFirmwareUpdate, which writes the firmware to it.
    log("Mac a conectar " + macAddress);
    this.macAddress = macAddress;
    bondDevice(macAddress);
  }

  protected void startTransaction(String amount, String currencyTxt, MPosDeviceReader reader, String amexMax, String cashback) {
    // Resets all per-transaction flags before formatting, so an E144 from formatAmount is not
    // muted by an earlier cancel. Example: "25.00" becomes "2500" and the device is started; an
    // over-limit amount becomes "" and the device is never contacted. amexMax is parsed with
    // Double.valueOf, so null or non-numeric text throws here.
    this.amount = amount;
    this.currencyCode = currencyTxt;
    chipAndPin = false;
    maxAmexAmount = Double.valueOf(amexMax);
    cashbackAmount = cashback;
    transactionCanceled = false;
    transactionApproved = false;
    reversalPending = false;
    connectionErrorPending = true;
    amountFormatter = new AmountFormatter();
    log("qué monto llega " + amount + " currencyCode " + this.currencyCode);
    this.amount = formatAmount(amount);
    // Cashback is formatted only when given; null keeps the amount request on the GOODS type.
    if(cashbackAmount != null) this.cashbackAmount = formatAmount(cashbackAmount);
    if(!this.amount.equals("")){
      // this. is needed because the MPosDeviceReader parameter named reader hides the field.
      this.reader = new MPosBeanReader();
      qposDevice.e1();
      showDisplayText(context.getString(R.string.progress_init_transaction));
    }
  }

  protected void updateShutdownTime(int minutes) {
    log("updateShutdownTime");
    // Same pattern as updateSleepTime, but it tags the step as PROCESS_SHUTDOWN_TIME for the
    // result callback.
    final int SHUTDOWN_TIME = MposHelper.minutesToSeconds(minutes);
    processType = MPosQPOSProcess.PROCESS_SHUTDOWN_TIME;
    qposDevice.E(SHUTDOWN_TIME);//time in seconds (every 30 min = 1800 s)
  }

  protected void setReadingType(MPosReadingType readingType) {
    // The value is read only when the waiting prompt and the card mode are chosen, so setting it
    // any time before those callbacks takes effect.
    this.readingType = readingType;
  }

  protected void setIdleTimeout(Integer seconds) {
    // A null value calls o0() instead of passing a number on.
    if (seconds == null) {
      qposDevice.o0();
    } else {
      qposDevice.D(seconds);
    }
  }

  /**
   * Polls h1() for progress about every 100 ms and reports it as UPDATING. The loop ends when
   * requestStop is called from b(c4) or when progress reaches 100. The listener is called from
   * this background thread, not from the handler's thread.
   */
  class FirmwareProgressThread extends Thread {

    /**
     * volatile so that a stop requested from the callback thread is seen by the polling loop
     * without other synchronization.
     */
    private volatile boolean stopRequested = false;

    public void requestStop() {
      this.stopRequested = true;
    }

    public FirmwareProgressThread() {
      super();
    }

    public void run() {
      while (!stopRequested) {
        // Sleeping in 1 ms slices lets a stop end the wait early instead of after the whole pause;
        // an interrupt is only printed and the wait goes on.
        for (int i = 0; (i < 100) && !stopRequested; i++) {
          try {
            Thread.sleep(1);
          } catch (InterruptedException e) {
            e.printStackTrace();
          }
        }
        if (stopRequested) return;
        int progress = qposDevice.h1();
        // At 100 the thread returns without reporting, since the success status from b(c4) carries
        // the final 100.
        if (progress >= 100) {
          return;
        }
        listener.onReturnFirmwareProcessResult(progress, ProcessStatus.UPDATING);
      }
    }
  }

}
////Fin de DSPRead********************************************************************************************************************
