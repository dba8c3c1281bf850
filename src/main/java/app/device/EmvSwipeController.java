/*
 * Drives a card reader over the audio jack, or through deviceController after startUsbSession
 * switches to USB, turning caller requests into DevicePacket commands and replies into listener
 * callbacks posted to mainHandler. Almost all state is static, so the newest instance resets it
 * and takes over. Most command methods check connectionMode and, on audio, the headset receiver
 * and auto configuration, then start a thread that calls waitForDeviceReady and sends through
 * sendPacket, reporting DEVICE_BUSY when the CommandQueue refuses. waitForDeviceReady learns the
 * device version into sessionKey, which picks the startCheckCard packet layout.
 * handleDeviceResponse resends, completes, or chains the next chunk or APDU.
 */
package app.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;

import com.bbpos.bbdevice.ota.BBDeviceOTAController;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Only connectionMode belongs to an instance; queue, player, handler, listener, version and
 * transaction state are static. Two live controllers therefore share one link, and whichever was
 * constructed last has overwritten the shared references the other relies on.
 */
final class EmvSwipeController {
    /**
     * CAPK bytes built by loadCapk and sent by sendBatchDataChunk in 240 byte slices; the slice
     * position lives in batchChunkIndex.
     */
    private static byte[] sessionData;
    static boolean busy;
    /**
     * Set true only when handleDeviceResponse sees status -16; cleared at the start of every
     * response and by every sendPacket, so it only reflects the most recent reply.
     */
    static boolean cardRemoved;
    /**
     * The caller's table from startBatchExchangeApdu. On USB it is handed whole to
     * deviceController; sendNextApdu treats null here as nothing left to send.
     */
    static Hashtable<Integer, String[]> pendingTagGroups;
    /**
     * Extra APDU strings that follow the first three fields of the group keyed "15"; sent one per
     * sendNextApdu call after every batch command has been answered.
     */
    static String[] pendingApdus;
    /**
     * Sorted keys of the batch table, parallel to pendingBatchCommands, so index i names the key
     * whose result is stored in batchResults.
     */
    private static int[] pendingTagIds;
    private static String[] pendingBatchCommands;
    /**
     * Position of the next batch command to send; advanced by handleBatchApduResponse after each
     * reply.
     */
    private static int pendingBatchIndex;
    /**
     * Position in pendingApdus of the next extra APDU; advanced inside sendNextApdu before the
     * packet is sent.
     */
    private static int apduIndex;
    /**
     * Replies collected by key during a batch exchange; handed to the listener when the batch ends
     * or a reply lacks the 9000 suffix.
     */
    private static Hashtable<Integer, String> batchResults;
    private static boolean maskCardNumber;
    /**
     * Application context, so system services and the headset receiver are not tied to the context
     * the caller passed in.
     */
    private static Context appContext;
    /**
     * Built with the no argument Handler constructor, so it posts to the Looper of the thread that
     * constructed the controller; every listener callback and the volume retry loops run there.
     */
    private static Handler mainHandler;
    private static CommandQueue commandQueue;
    private static AudioPlayer audioPlayer;
    private static CommandHandler commandHandler;
    private static HeadsetPlugReceiver headsetReceiver;
    static DeviceEvent.Listener listener;
    static com.bbpos.bbdevice001.p deviceController;
    /**
     * Last value given to setHeadsetPlugged; the receiver only reports plug and unplug events to
     * the listener while this is true.
     */
    private static boolean headsetPlugged;
    /**
     * Version bytes of the connected reader, null until learned. waitForDeviceReady probes while
     * it is null, the unplug path clears it, and startCheckCard compares it byte by byte with
     * fixed thresholds.
     */
    static byte[] sessionKey;
    /**
     * True while deviceController carries the link; most commands then skip the audio checks and
     * hand their work to deviceController.
     */
    static boolean usbConnected;
    /**
     * Set by startUsbSession when auto configuration is running, so stopAudio and disconnectDevice
     * leave auto configuration alone.
     */
    static boolean audioWasActive;
    /**
     * True only around the stopAudio call inside startUsbSession; it keeps the connection mode and
     * suppresses the OTA notification during that switch.
     */
    static boolean reconnecting;
    /**
     * Music stream volume captured when the headset receiver is registered and restored when it is
     * unregistered.
     */
    private static int originalVolume;
    /**
     * Set by stopCommands, cleared by sendPacket; while true, handleDeviceResponse and
     * sendPacketWithCheck drop everything.
     */
    private static boolean stopped;
    /**
     * Number of applications in the last onRequestSelectApplication list; -1 means no list yet, so
     * selectApplication rejects every index until one arrives.
     */
    private static int appListSize = -1;
    /**
     * Set when the audio reader asks for an amount before one is known, so the next
     * startTransactionWithAmounts sends it at once.
     */
    private static boolean amountPending;
    /**
     * Amount, cashback, currency and type are held between the call that validates them and the
     * packet builder that reads them; after each use they return to "0", "0", "" and null.
     */
    private static String amount = "0";
    private static String cashbackAmount = "0";
    private static String currencyCode = "";
    private static DeviceEvent.TransactionType transactionType;
    /**
     * Bytes for the 240 byte chunked sender sendLargeData, decoded from the caller's hex string.
     */
    private static byte[] batchData;
    /**
     * One-based number of the last chunk sent, shared by sendLargeData and sendBatchDataChunk;
     * reset to 0 before a new payload and incremented inside the sender thread.
     */
    private static int batchChunkIndex;
    /**
     * Guards readyWakeups and is the monitor waitForDeviceReady waits on.
     */
    static final Object responseLock = new Object();
    /**
     * Counter bumped whenever a waiter should re-check the version: on a version reply, on an
     * unsupported probe, and on COMM_ERROR.
     */
    private static int readyWakeups;
    static byte[] magicBytes = {67, 66, 47, 78, 111, 80, 97};
    static final byte[] prefixBytes = {-30, -104, -30, 49};
    /**
     * Starts as NONE; most commands refuse with COMM_LINK_UNINITIALIZED until startAudio,
     * startAudioSession or the USB path set it.
     */
    private DeviceEvent.ConnectionMode connectionMode;

    /**
     * Resets every shared static to its idle value, so building a controller discards the version,
     * pending transaction, batch state and chunk position left by any earlier one.
     */
    EmvSwipeController(Context context, DeviceEvent.Listener listener) {
        this.connectionMode = DeviceEvent.ConnectionMode.NONE;
        EmvSwipeController.appContext = context.getApplicationContext();
        EmvSwipeController.listener = listener;
        // Runs before audioPlayer and commandQueue are replaced, so its reconfigure hooks reach
        // whatever those statics still hold, and are skipped while they are null.
        this.applyAudioState(false);
        DebugLog.init();
        // Publishes this instance to HexUtils and, below, to DeviceSettings, which call back into
        // it from their own code.
        HexUtils.controller = this;
        mainHandler = new Handler();
        commandQueue = new CommandQueue(this, context);
        audioPlayer = new AudioPlayer(this);
        commandHandler = new CommandHandler(this);
        sessionKey = null;
        usbConnected = false;
        audioWasActive = false;
        stopped = false;
        headsetPlugged = false;
        appListSize = -1;
        amountPending = false;
        amount = "";
        cashbackAmount = "";
        currencyCode = "";
        transactionType = null;
        batchData = null;
        batchChunkIndex = 0;
        busy = false;
        cardRemoved = false;
        pendingTagGroups = null;
        pendingApdus = null;
        pendingTagIds = null;
        pendingBatchCommands = null;
        pendingBatchIndex = 0;
        apduIndex = 0;
        batchResults = null;
        maskCardNumber = false;
        DeviceSettings.controller = this;
        DeviceSettings.commandQueue = commandQueue;
        DeviceSettings.audioPlayer = audioPlayer;
        DeviceSettings.context = context;
        // Registered last, after the audio objects exist; registering also snapshots the music
        // volume that unregistering restores.
        this.registerHeadsetReceiver();
    }

    /**
     * Only valid in AUDIO mode. On USB the work is handed to deviceController and the mode reset;
     * on audio the queue and player stop, and the mode is kept only during a USB switch.
     */
    void stopAudio() {
        if (this.getConnectionMode() == DeviceEvent.ConnectionMode.AUDIO) {
            // During an OTA run the OTA controller is told through internalFunction1; any
            // Throwable is swallowed so the stop still completes. A USB switch skips this.
            if (!EmvSwipeController.reconnecting && DeviceEvent.otaInProgress) {
                try {
                    BBDeviceOTAController.getInstance(null, null).internalFunction1(true, "");
                }
                catch (Throwable e) {
                }
            }
            if (EmvSwipeController.usbConnected) {
                EmvSwipeController.deviceController.c0();
                this.resetConnectionMode();
                return;
            }
            this.checkHeadsetReceiver();
            commandQueue.stop();
            EmvSwipeController.audioPlayer.stop();
            // Auto configuration is stopped with the audio link unless startUsbSession marked it
            // as started while audio was active.
            if (DeviceSettings.autoConfigRunning && !EmvSwipeController.audioWasActive) {
                DeviceSettings.stopAutoConfig();
            }
            if (!EmvSwipeController.reconnecting) {
                this.resetConnectionMode();
            }
        } else {
            this.onError(DeviceEvent.ErrorState.INVALID_FUNCTION_IN_CURRENT_MODE, "");
        }
    }

    /**
     * Like startAudio, but the caller supplies the version bytes, so later commands skip the
     * waitForDeviceReady probe; no volume adjustment is made here.
     */
    void startAudioSession(byte[] sessionKey) {
        if (this.getConnectionMode() == DeviceEvent.ConnectionMode.NONE) {
            this.setConnectionMode(DeviceEvent.ConnectionMode.AUDIO);
            this.checkHeadsetReceiver();
            commandQueue.start();
            try {
                audioPlayer.start();
            }
            catch (Exception e) {
                commandQueue.stop();
                this.resetConnectionMode();
                this.onError(DeviceEvent.ErrorState.FAIL_TO_START_AUDIO, "");
            }
            this.onSessionKeyReceived(sessionKey);
        } else {
            this.onError(DeviceEvent.ErrorState.INVALID_FUNCTION_IN_CURRENT_MODE, "");
        }
    }

    /**
     * From NONE this enters AUDIO mode. With USB attached it only hands off to deviceController;
     * otherwise the queue and player start, and a failure rolls both back and reports
     * FAIL_TO_START_AUDIO.
     */
    void startAudio() {
        if (this.getConnectionMode() == DeviceEvent.ConnectionMode.NONE) {
            this.setConnectionMode(DeviceEvent.ConnectionMode.AUDIO);
            if (EmvSwipeController.usbConnected) {
                EmvSwipeController.deviceController.a0();
                return;
            }
            this.checkHeadsetReceiver();
            commandQueue.start();
            try {
                audioPlayer.start();
            }
            catch (Exception e) {
                commandQueue.stop();
                this.resetConnectionMode();
                this.onError(DeviceEvent.ErrorState.FAIL_TO_START_AUDIO, "");
                return;
            }
            // Volume is raised only after the player started, since the reader is driven through
            // the music stream.
            this.adjustVolume();
        } else {
            this.onError(DeviceEvent.ErrorState.INVALID_FUNCTION_IN_CURRENT_MODE, "");
        }
    }

    // Sets the music stream volume for the audio jack reader, retrying until the device accepts it
    private void adjustVolume() {
        // Stream 3 is AudioManager.STREAM_MUSIC; flag 0 changes volume silently and flag 1 is
        // FLAG_SHOW_UI, which the retry loops use.
        final AudioManager audioManager = (AudioManager)EmvSwipeController.appContext.getSystemService("audio");
        String model = Build.MODEL;
        // For one listed model the stream is forced to zero first, before either branch below
        // runs.
        if (model.equalsIgnoreCase("MI 1SC")) {
            audioManager.setStreamVolume(3, 0, 0);
            this.logDebug("[adjustVolume] setStreamVolume : 0 (1)");
        }
        // When DeviceSettings asks for it, the target is set 300 ms later on mainHandler instead
        // of immediately.
        if (DeviceSettings.delayVolumeChange) {
            mainHandler.postDelayed(new Runnable() {
                public void run() {
                    int maxVolume = audioManager.getStreamMaxVolume(3);
                    // Target is the stream maximum less DeviceSettings.volumeOffset, for example a
                    // maximum of 15 and an offset of 2 give 13.
                    final int targetVolume = maxVolume - DeviceSettings.volumeOffset;
                    audioManager.setStreamVolume(3, targetVolume, 0);
                    EmvSwipeController.this.logDebug("[adjustVolume] setStreamVolume : " + targetVolume + " (2)");
                    DebugLog.audio("[BBDeviceController] [Audio] setStreamVolume: " + targetVolume + " (2)");
                    // The retry loop only starts if reading the stream back shows the first set
                    // did not take.
                    if(audioManager.getStreamVolume(3) != targetVolume) {
                        mainHandler.post(new Runnable() {
                            public void run() {
                                // At most ten sets with a one second sleep between them, stopping
                                // early once the read back matches; the worst case blocks
                                // mainHandler's thread for about nine seconds.
                                int attempts = 0;
                                while (true) {
                                    audioManager.setStreamVolume(3, targetVolume, 1);
                                    EmvSwipeController.this.logDebug("[adjustVolume] setStreamVolume : " + targetVolume + " (3)");
                                    DebugLog.audio("[BBDeviceController] [Audio] setStreamVolume: " + targetVolume + " (3)");
                                    if(++attempts >= 10) {
                                        break;
                                    }

                                    try {
                                        Thread.sleep(1000L);
                                    }
                                    catch (Exception e) {
                                    }

                                    if(audioManager.getStreamVolume(3) == targetVolume) {
                                        break;
                                    }
                                }
                            }
                        });
                    }
                }
            }, 300L);
        }
        else {
            // A second listed model is driven at volume zero instead of near maximum, with one
            // extra visible retry if zero did not stick.
            if (model.equalsIgnoreCase("vivo S11t")) {
                audioManager.setStreamVolume(3, 0, 0);
                this.logDebug("[adjustVolume] setStreamVolume : 0 (4)");
                if(audioManager.getStreamVolume(3) == 0) {
                    return;
                }

                mainHandler.post(new Runnable() {
                    public void run() {
                        audioManager.setStreamVolume(3, 0, 1);
                        EmvSwipeController.this.logDebug("[adjustVolume] setStreamVolume : 0 (5)");
                    }
                });
            }
            else {
                // Default case: set the target once and return if it held, otherwise retry up to
                // ten times as in the delayed branch.
                int maxVolume = audioManager.getStreamMaxVolume(3);
                final int targetVolume = maxVolume - DeviceSettings.volumeOffset;
                audioManager.setStreamVolume(3, targetVolume, 0);
                this.logDebug("[adjustVolume] setStreamVolume : " + targetVolume + " (6)");
                DebugLog.audio("[BBDeviceController] [Audio] setStreamVolume: " + targetVolume + " (6)");
                if(audioManager.getStreamVolume(3) == targetVolume) {
                    return;
                }

                mainHandler.post(new Runnable() {
                    public void run() {
                        int attempts = 0;
                        while (true) {
                            audioManager.setStreamVolume(3, targetVolume, 1);
                            EmvSwipeController.this.logDebug("[adjustVolume] setStreamVolume : " + targetVolume + " (7)");
                            DebugLog.audio("[BBDeviceController] [Audio] setStreamVolume: " + targetVolume + " (7)");
                            if(++attempts >= 10) {
                                break;
                            }

                            try {
                                Thread.sleep(1000L);
                            }
                            catch (Exception e) {
                            }

                            if(audioManager.getStreamVolume(3) == targetVolume) {
                                break;
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Needs an open link. Clears DeviceSettings.configSettings, so a later startUsbSession sends
     * no stored settings, and reloads settings with reconfigure true; on USB it also calls
     * deviceController.W().
     */
    void cancelTransaction() {
        if (this.getConnectionMode() == DeviceEvent.ConnectionMode.NONE) {
            this.onError(DeviceEvent.ErrorState.COMM_LINK_UNINITIALIZED, "");
        }
        else {
            if(EmvSwipeController.usbConnected) {
                deviceController.W();
            }
            else {
                this.checkHeadsetReceiver();
            }

            DeviceSettings.configSettings = "";
            this.applyAudioState(true);
        }
    }

    /**
     * Validates the link and audio preconditions on the caller's thread, then does the blocking
     * version wait and send on a new thread.
     */
    void setCardDetectionEnabled(final boolean enabled) {
        if (this.getConnectionMode() == DeviceEvent.ConnectionMode.NONE) {
            this.onError(DeviceEvent.ErrorState.COMM_LINK_UNINITIALIZED, "");
            return;
        }

        if(!(EmvSwipeController.usbConnected)) {
            this.checkHeadsetReceiver();
            if(!EmvSwipeController.headsetReceiver.isPlugged()) {
                this.onNoDeviceDetected();
                return;
            }
            if(DeviceSettings.autoConfigRunning) {
                this.onError(DeviceEvent.ErrorState.DEVICE_BUSY, "");
                return;
            }
        }

        // The worker thread is needed because waitForDeviceReady can block until the reader
        // answers the version probe.
        new Thread(new Runnable() {
            public void run() {
                if(!EmvSwipeController.this.waitForDeviceReady()) {
                    return;
                }
                // This command exists only on the audio path; on USB it reports CMD_NOT_AVAILABLE.
                if(EmvSwipeController.usbConnected) {
                    EmvSwipeController.this.onError(DeviceEvent.ErrorState.CMD_NOT_AVAILABLE, "");
                    return;
                }
                // The payload byte is inverted: enabling sends 0, disabling sends 1, under command
                // 12.
                int flag = !enabled ? 1 : 0;
                if(!EmvSwipeController.this.sendPacket(new DevicePacket(((byte)12), new byte[]{(byte)flag}))) {
                    EmvSwipeController.this.onError(DeviceEvent.ErrorState.DEVICE_BUSY, "");
                }
            }
        }).start();
    }

    void resetConnectionMode() {
        this.connectionMode = DeviceEvent.ConnectionMode.NONE;
    }

    void setConnectionMode(DeviceEvent.ConnectionMode mode) {
        this.connectionMode = mode;
    }

    DeviceEvent.ConnectionMode getConnectionMode() {
        return this.connectionMode;
    }

    /**
     * headsetReceiver is nulled only by unregisterHeadsetReceiver, so this guard makes every audio
     * command after disconnectDevice throw IllegalStateException, after dropping back to NONE.
     */
    private void checkHeadsetReceiver() {
        if (EmvSwipeController.headsetReceiver == null) {
            this.resetConnectionMode();
            throw new IllegalStateException("EmvSwipeController has been deleted already");
        }
    }

    void logEvent(String message) {
    }

    private void logDebug(String msg) {
    }

    /**
     * Replaces any receiver left registered by an earlier controller; unregister failures, such as
     * one that was never registered, are ignored.
     */
    private void registerHeadsetReceiver() {
        if (EmvSwipeController.headsetReceiver != null) {
            try {
                EmvSwipeController.appContext.unregisterReceiver(EmvSwipeController.headsetReceiver);
            }
            catch (Exception e) {
            }
        }

        // Captured here so unregisterHeadsetReceiver can put the user's music volume back after
        // adjustVolume has changed it.
        EmvSwipeController.originalVolume = ((AudioManager)EmvSwipeController.appContext.getSystemService("audio")).getStreamVolume(3);
        DebugLog.audio("[BBDeviceController] [Audio] originalVolume : " + EmvSwipeController.originalVolume);
        IntentFilter filter = new IntentFilter("android.intent.action.HEADSET_PLUG");
        EmvSwipeController.headsetReceiver = new HeadsetPlugReceiver(this);
        EmvSwipeController.appContext.registerReceiver(EmvSwipeController.headsetReceiver, filter);
    }

    /**
     * Restores the captured volume and nulls the receiver; afterwards checkHeadsetReceiver throws
     * until a new controller registers one.
     */
    private void unregisterHeadsetReceiver() {
        try {
            EmvSwipeController.appContext.unregisterReceiver(EmvSwipeController.headsetReceiver);
        }
        catch (Exception e) {
        }

        ((AudioManager)EmvSwipeController.appContext.getSystemService("audio")).setStreamVolume(3, EmvSwipeController.originalVolume, 0);
        this.logDebug("[unregisterHeadsetPlugReceiver] setStreamVolume originalVolume : " + EmvSwipeController.originalVolume);
        DebugLog.audio("[BBDeviceController] [Audio] setStreamVolume originalVolume : " + EmvSwipeController.originalVolume);
        EmvSwipeController.headsetReceiver = null;
    }

    /**
     * Reloads DeviceSettings and only pokes the player or queue when the audio profile or command
     * mode actually changed, so unchanged settings cause no reconfiguration.
     */
    private void applyAudioState(boolean reconfigure) {
        int previousProfile = DeviceSettings.audioProfile;
        boolean previousCommandMode = DeviceSettings.commandMode;
        DeviceSettings.reload(reconfigure);
        if (EmvSwipeController.audioPlayer != null && previousProfile != DeviceSettings.audioProfile) {
            EmvSwipeController.audioPlayer.reconfigure();
        }

        if (EmvSwipeController.commandQueue != null && previousCommandMode != DeviceSettings.commandMode) {
            EmvSwipeController.commandQueue.onCommandModeChanged();
        }
    }

    /**
     * Device and link events are logged and posted to mainHandler, so the listener always runs on
     * that handler's thread rather than the caller's.
     */
    void onUsbConnected() {
        DebugLog.event("[EmvSwipe] [onUsbConnected]");
        mainHandler.post(new Runnable() {
            public void run() {
                listener.onUsbConnected();
            }
        });
    }

    void onUsbDisconnected() {
        DebugLog.event("[EmvSwipe] [onUsbDisconnected]");
        // A USB disconnect during an OTA run passes a reason string to the OTA controller; its
        // failures are swallowed.
        if (DeviceEvent.otaInProgress) {
            try {
                BBDeviceOTAController.getInstance(null, null).internalFunction1(true, "USB disconnected");
            }
            catch (Throwable e) {
            }
        }
        mainHandler.post(new Runnable() {
            public void run() {
                listener.onUsbDisconnected();
            }
        });
    }

    /**
     * Marks the link stopped so handleDeviceResponse drops replies until the next sendPacket, then
     * empties the queue.
     */
    void stopCommands() {
        if (!EmvSwipeController.usbConnected) {
            this.checkHeadsetReceiver();
        }
        EmvSwipeController.stopped = true;
        commandQueue.clear();
    }

    /**
     * Only acts while USB is connected; on audio it does nothing.
     */
    public void stopUsbController() {
        if (EmvSwipeController.usbConnected) {
            deviceController.X();
        }
    }

    void onReturnReadTerminalSettingsResult(final Hashtable<String, Object> data) {
        DebugLog.event("[EmvSwipe] [onReturnReadTerminalSettingResult] data : " + data);
        mainHandler.post(new Runnable() {
            public void run() {
                EmvSwipeController.listener.onReturnReadTerminalSettingResult(data);
            }
        });
    }

    void onReturnReadTerminalSettingValue(final DeviceEvent.TerminalSettingStatus status, final String value) {
        DebugLog.event("[EmvSwipe] [onReturnReadTerminalSettingResult] terminalSettingStatus : " + status + ", value : " + value);
        mainHandler.post(new Runnable() {
            public void run() {
                EmvSwipeController.listener.onReturnReadTerminalSettingValue(status, value);
            }
        });
    }

    /**
     * Validates every input on the caller's thread and reports the first problem through onError;
     * only the sending happens on a worker thread.
     */
    void startCheckCard(final Hashtable<String, Object> paramTable) {
        if (this.getConnectionMode() == DeviceEvent.ConnectionMode.NONE) {
            this.onError(DeviceEvent.ErrorState.COMM_LINK_UNINITIALIZED, "");
            return;
        }
        // Each optional value is read through DeviceDataConverter, which may yield null when the
        // key is absent; null values are later omitted from packets and from the USB table.
        final String terminalTime = DeviceDataConverter.toTimeString(paramTable.get("terminalTime"));
        final String checkCardTimeout = DeviceDataConverter.toOptionalString(paramTable.get("checkCardTimeout"));
        final String setAmountTimeout = DeviceDataConverter.toOptionalString(paramTable.get("setAmountTimeout"));
        final String selectApplicationTimeout = DeviceDataConverter.toOptionalString(paramTable.get("selectApplicationTimeout"));
        final String finalConfirmTimeout = DeviceDataConverter.toOptionalString(paramTable.get("finalConfirmTimeout"));
        final String onlineProcessTimeout = DeviceDataConverter.toOptionalString(paramTable.get("onlineProcessTimeout"));
        final String pinEntryTimeout = DeviceDataConverter.toOptionalString(paramTable.get("pinEntryTimeout"));
        final String orderID = DeviceDataConverter.toOptionalString(paramTable.get("orderID"));
        final String randomNumber = DeviceDataConverter.toOptionalString(paramTable.get("randomNumber"));
        byte[] terminalTimeBytes = null;
        try {
            // Amounts are only taken when all four keys are present; otherwise the stored amount
            // state is left untouched and no transaction data is sent.
            if (paramTable.containsKey("amount") && paramTable.containsKey("cashbackAmount") && paramTable.containsKey("currencyCode") && paramTable.containsKey("transactionType")) {
                EmvSwipeController.amount = DeviceDataConverter.toAmountString(paramTable.get("amount"));
                EmvSwipeController.cashbackAmount = DeviceDataConverter.toAmountString(paramTable.get("cashbackAmount"));
                EmvSwipeController.currencyCode = DeviceDataConverter.toOptionalString(paramTable.get("currencyCode"));
                EmvSwipeController.transactionType = DeviceDataConverter.toTransactionType(paramTable.get("transactionType"));
                Object currencyExponentValue = paramTable.get("currencyExponent");
                // Missing or empty amounts count as zero, so "" becomes "0" before the format
                // check.
                if (EmvSwipeController.amount == null || EmvSwipeController.amount.equals("")) {
                    EmvSwipeController.amount = "0";
                }
                if (EmvSwipeController.cashbackAmount == null || EmvSwipeController.cashbackAmount.equals("")) {
                    EmvSwipeController.cashbackAmount = "0";
                }
                // A comma decimal separator is accepted by turning it into a dot, so "12,50"
                // becomes "12.50".
                EmvSwipeController.amount = EmvSwipeController.amount.replaceAll(",", ".");
                EmvSwipeController.cashbackAmount = EmvSwipeController.cashbackAmount.replaceAll(",", ".");
                // Short codes are left padded to four characters, for example "36" becomes "0036",
                // so that they can decode to two bytes.
                while (EmvSwipeController.currencyCode.length() < 4) {
                    EmvSwipeController.currencyCode = "0" + EmvSwipeController.currencyCode;
                }
                try {
                    // Anything that does not decode to exactly two bytes, or makes the decoder
                    // throw, is INPUT_INVALID.
                    if (HexUtils.hexToBytes(EmvSwipeController.currencyCode).length != 2) {
                        this.onError(DeviceEvent.ErrorState.INPUT_INVALID, "");
                        return;
                    }
                } catch (Exception e) {
                    this.onError(DeviceEvent.ErrorState.INPUT_INVALID, "");
                    return;
                }
                if (EmvSwipeController.transactionType == null) {
                    this.onError(DeviceEvent.ErrorState.INPUT_INVALID, "");
                    return;
                }
                int currencyExponent;
                String regex;
                // On audio the exponent must come from the known currency table; on USB an
                // explicit currencyExponent of 0 to 3, as String or Integer, overrides the table.
                if (!EmvSwipeController.usbConnected) {
                    if (!DeviceDataConverter.currencyExponents.containsKey(EmvSwipeController.currencyCode)) {
                        this.onError(DeviceEvent.ErrorState.INPUT_INVALID, "Invalid currencyCode");
                        return;
                    }
                    currencyExponent = DeviceDataConverter.currencyExponents.get(EmvSwipeController.currencyCode).intValue();
                } else {
                    if (currencyExponentValue == null) {
                        if (!DeviceDataConverter.currencyExponents.containsKey(EmvSwipeController.currencyCode)) {
                            this.onError(DeviceEvent.ErrorState.INPUT_INVALID, "Invalid currencyCode");
                            return;
                        }
                        currencyExponent = DeviceDataConverter.currencyExponents.get(EmvSwipeController.currencyCode).intValue();
                    } else {
                        try {
                            if (currencyExponentValue instanceof String) {
                                currencyExponent = Integer.parseInt((String) currencyExponentValue);
                            } else if (currencyExponentValue instanceof Integer) {
                                currencyExponent = (Integer) currencyExponentValue;
                            } else {
                                this.onError(DeviceEvent.ErrorState.INPUT_INVALID, "Invalid currencyExponent");
                                return;
                            }
                            if (currencyExponent < 0 || currencyExponent > 3) {
                                this.onError(DeviceEvent.ErrorState.INPUT_INVALID, "currencyExponent is out of range");
                                return;
                            }
                        } catch (Exception e) {
                            this.onError(DeviceEvent.ErrorState.INPUT_INVALID, "Invalid currencyExponent");
                            return;
                        }
                    }
                }
                // Total digits are capped at 12. With exponent 2 the pattern is up to 10 integer
                // digits and up to 2 decimals, so "12.50" passes and "12.505" fails; with exponent
                // 0 no decimal point is allowed.
                if (currencyExponent > 0) {
                    regex = "\\d{1," + (12 - currencyExponent) + "}(\\.\\d{1," + currencyExponent + "})?";
                } else {
                    regex = "\\d{1,12}";
                }
                if (!Pattern.matches(regex, EmvSwipeController.amount)) {
                    this.onError(DeviceEvent.ErrorState.INPUT_INVALID_FORMAT, "");
                    return;
                }
                // Parsing only after the pattern matched means Double.parseDouble sees plain
                // digits with an optional dot.
                double parseDouble = Double.parseDouble(EmvSwipeController.amount);
                if (!Pattern.matches(regex, EmvSwipeController.cashbackAmount)) {
                    this.onError(DeviceEvent.ErrorState.INPUT_INVALID_FORMAT, "");
                    return;
                }
                double parseDouble2 = Double.parseDouble(EmvSwipeController.cashbackAmount);
                // These six types need a positive amount and no cashback; cashback above zero
                // reports CASHBACK_NOT_SUPPORTED.
                if (EmvSwipeController.transactionType == DeviceEvent.TransactionType.GOODS || EmvSwipeController.transactionType == DeviceEvent.TransactionType.SERVICES || EmvSwipeController.transactionType == DeviceEvent.TransactionType.TRANSFER || EmvSwipeController.transactionType == DeviceEvent.TransactionType.PAYMENT || EmvSwipeController.transactionType == DeviceEvent.TransactionType.REFUND || EmvSwipeController.transactionType == DeviceEvent.TransactionType.CASH) {
                    if (parseDouble <= 0.0d) {
                        this.onError(DeviceEvent.ErrorState.INPUT_INVALID, "");
                        return;
                    } else if (parseDouble2 > 0.0d) {
                        this.onError(DeviceEvent.ErrorState.CASHBACK_NOT_SUPPORTED, "");
                        return;
                    }
                } else if (EmvSwipeController.transactionType == DeviceEvent.TransactionType.CASHBACK && (parseDouble <= 0.0d || parseDouble2 <= 0.0d)) {
                    this.onError(DeviceEvent.ErrorState.INPUT_INVALID, "");
                    return;
                }
            }
        } catch (Exception e) {
            // An unexpected exception while parsing clears all amount state so no half validated
            // transaction is sent later.
            EmvSwipeController.amount = "";
            EmvSwipeController.cashbackAmount = "";
            EmvSwipeController.currencyCode = "";
            EmvSwipeController.transactionType = null;
            this.onError(DeviceEvent.ErrorState.INPUT_INVALID, "");
            return;
        }
        final DeviceEvent.EmvOption emvOption;
        // Missing emvOption means START; a String must be "", "START" or
        // "START_WITH_FORCE_ONLINE".
        if (paramTable.get("emvOption") == null) {
            emvOption = DeviceEvent.EmvOption.START;
        } else if (paramTable.get("emvOption") instanceof DeviceEvent.EmvOption) {
            emvOption = (DeviceEvent.EmvOption) paramTable.get("emvOption");
        } else if (paramTable.get("emvOption") instanceof String) {
            if (paramTable.get("emvOption").equals("") || paramTable.get("emvOption").equals("START")) {
                emvOption = DeviceEvent.EmvOption.START;
            } else if (paramTable.get("emvOption").equals("START_WITH_FORCE_ONLINE")) {
                emvOption = DeviceEvent.EmvOption.START_WITH_FORCE_ONLINE;
            } else {
                this.onError(DeviceEvent.ErrorState.INPUT_INVALID, "");
                return;
            }
        } else {
            this.onError(DeviceEvent.ErrorState.INPUT_INVALID, "");
            return;
        }
        final DeviceEvent.CheckCardMode checkCardMode;
        // Missing checkCardMode defaults to INSERT, while an empty string yields null, which
        // leaves the mode out of the USB table.
        if (paramTable.get("checkCardMode") == null) {
            checkCardMode = DeviceEvent.CheckCardMode.INSERT;
        } else if (paramTable.get("checkCardMode") instanceof DeviceEvent.CheckCardMode) {
            checkCardMode = (DeviceEvent.CheckCardMode) paramTable.get("checkCardMode");
        } else if (paramTable.get("checkCardMode") instanceof String) {
            if (paramTable.get("checkCardMode").equals("SWIPE")) {
                checkCardMode = DeviceEvent.CheckCardMode.SWIPE;
            } else if (paramTable.get("checkCardMode").equals("INSERT")) {
                checkCardMode = DeviceEvent.CheckCardMode.INSERT;
            } else if (paramTable.get("checkCardMode").equals("TAP")) {
                checkCardMode = DeviceEvent.CheckCardMode.TAP;
            } else if (paramTable.get("checkCardMode").equals("SWIPE_OR_INSERT")) {
                checkCardMode = DeviceEvent.CheckCardMode.SWIPE_OR_INSERT;
            } else if (paramTable.get("checkCardMode").equals("SWIPE_OR_TAP")) {
                checkCardMode = DeviceEvent.CheckCardMode.SWIPE_OR_TAP;
            } else if (paramTable.get("checkCardMode").equals("INSERT_OR_TAP")) {
                checkCardMode = DeviceEvent.CheckCardMode.INSERT_OR_TAP;
            } else if (paramTable.get("checkCardMode").equals("SWIPE_OR_INSERT_OR_TAP")) {
                checkCardMode = DeviceEvent.CheckCardMode.SWIPE_OR_INSERT_OR_TAP;
            } else if (paramTable.get("checkCardMode").equals("MANUAL_PAN_ENTRY")) {
                checkCardMode = DeviceEvent.CheckCardMode.MANUAL_PAN_ENTRY;
            } else if (paramTable.get("checkCardMode").equals("QR_CODE")) {
                checkCardMode = DeviceEvent.CheckCardMode.QR_CODE;
            } else if (!paramTable.get("checkCardMode").equals("")) {
                this.onError(DeviceEvent.ErrorState.INPUT_INVALID, "");
                return;
            } else {
                checkCardMode = null;
            }
        } else {
            this.onError(DeviceEvent.ErrorState.INPUT_INVALID, "");
            return;
        }
        // Only forwarded on the USB path; the audio packets carry no display text field.
        final Object enableDisplayText = paramTable.get("enableDisplayText");
        // The headset and auto configuration checks run after parsing, so bad input is reported
        // even with nothing plugged in.
        if (!EmvSwipeController.usbConnected) {
            this.checkHeadsetReceiver();
            if (EmvSwipeController.headsetReceiver.isPlugged()) {
                if (DeviceSettings.autoConfigRunning) {
                    this.onError(DeviceEvent.ErrorState.DEVICE_BUSY, "");
                    return;
                }
            } else {
                this.onNoDeviceDetected();
                return;
            }
        }
        // Terminal time must be exactly 12 digits, six two digit fields.
        if (terminalTime != null && terminalTime.length() != 12) {
            this.onError(DeviceEvent.ErrorState.INPUT_INVALID_FORMAT, "");
            return;
        }
        int checkCardTimeoutValue;
        int setAmountTimeoutValue;
        int selectApplicationTimeoutValue;
        int finalConfirmTimeoutValue;
        int onlineProcessTimeoutValue;
        // If any timeout is given, every missing or empty one falls back to its default: 60, 30,
        // 10, 10, 15 and 60 seconds in the order below.
        if (checkCardTimeout != null || setAmountTimeout != null || selectApplicationTimeout != null || onlineProcessTimeout != null || finalConfirmTimeout != null || pinEntryTimeout != null) {
            if (checkCardTimeout == null || checkCardTimeout.equalsIgnoreCase("")) {
                checkCardTimeoutValue = 60;
            } else {
                try {
                    checkCardTimeoutValue = Integer.parseInt(checkCardTimeout);
                } catch (Exception e) {
                    this.onError(DeviceEvent.ErrorState.INPUT_INVALID_FORMAT, "");
                    return;
                }
            }
            if (setAmountTimeout == null || setAmountTimeout.equalsIgnoreCase("")) {
                setAmountTimeoutValue = 30;
            } else {
                try {
                    setAmountTimeoutValue = Integer.parseInt(setAmountTimeout);
                } catch (Exception e) {
                    this.onError(DeviceEvent.ErrorState.INPUT_INVALID_FORMAT, "");
                    return;
                }
            }
            if (selectApplicationTimeout == null || selectApplicationTimeout.equalsIgnoreCase("")) {
                selectApplicationTimeoutValue = 10;
            } else {
                try {
                    selectApplicationTimeoutValue = Integer.parseInt(selectApplicationTimeout);
                } catch (Exception e) {
                    this.onError(DeviceEvent.ErrorState.INPUT_INVALID_FORMAT, "");
                    return;
                }
            }
            if (finalConfirmTimeout == null || finalConfirmTimeout.equalsIgnoreCase("")) {
                finalConfirmTimeoutValue = 10;
            } else {
                try {
                    finalConfirmTimeoutValue = Integer.parseInt(finalConfirmTimeout);
                } catch (Exception e) {
                    this.onError(DeviceEvent.ErrorState.INPUT_INVALID_FORMAT, "");
                    return;
                }
            }
            if (onlineProcessTimeout == null || onlineProcessTimeout.equalsIgnoreCase("")) {
                onlineProcessTimeoutValue = 15;
            } else {
                try {
                    onlineProcessTimeoutValue = Integer.parseInt(onlineProcessTimeout);
                } catch (Exception e) {
                    this.onError(DeviceEvent.ErrorState.INPUT_INVALID_FORMAT, "");
                    return;
                }
            }
            int pinEntryTimeoutValue;
            if (pinEntryTimeout == null || pinEntryTimeout.equalsIgnoreCase("")) {
                pinEntryTimeoutValue = 60;
            } else {
                try {
                    pinEntryTimeoutValue = Integer.parseInt(pinEntryTimeout);
                } catch (Exception e) {
                    this.onError(DeviceEvent.ErrorState.INPUT_INVALID_FORMAT, "");
                    return;
                }
            }
            // Each timeout must fit in two unsigned bytes, 0 to 65535, because the packet writes
            // each as a big endian pair.
            if (checkCardTimeoutValue < 0 || checkCardTimeoutValue > 65535 || setAmountTimeoutValue < 0 || setAmountTimeoutValue > 65535 || selectApplicationTimeoutValue < 0 || selectApplicationTimeoutValue > 65535 || finalConfirmTimeoutValue < 0 || finalConfirmTimeoutValue > 65535 || onlineProcessTimeoutValue < 0 || onlineProcessTimeoutValue > 65535 || pinEntryTimeoutValue < 0 || pinEntryTimeoutValue > 65535) {
                this.onError(DeviceEvent.ErrorState.INPUT_OUT_OF_RANGE, "");
                return;
            }
        } else {
            // -1 marks that no timeouts were given, so every layout below skips the timeout block
            // entirely.
            setAmountTimeoutValue = -1;
            checkCardTimeoutValue = -1;
            selectApplicationTimeoutValue = -1;
            finalConfirmTimeoutValue = -1;
            onlineProcessTimeoutValue = -1;
        }
        if (terminalTime != null) {
            try {
                // Each pair of characters is read as a decimal number, so "123456789012" gives
                // bytes 12, 34, 56, 78, 90, 12; a non digit pair throws and reports
                // INPUT_INVALID_FORMAT.
                terminalTimeBytes = new byte[terminalTime.length() / 2];
                for (int i = 0; i < terminalTime.length() - 1; i += 2) {
                    terminalTimeBytes[i / 2] = (byte) (Integer.parseInt(terminalTime.substring(i, i + 2)) & 0xFF);
                }
            } catch (Exception e) {
                this.onError(DeviceEvent.ErrorState.INPUT_INVALID_FORMAT, "");
                return;
            }
        }
        final byte[] finalTerminalTimeBytes = terminalTimeBytes;
        final int setAmountTimeoutInt = setAmountTimeoutValue;
        final int checkCardTimeoutInt = checkCardTimeoutValue;
        final int selectApplicationTimeoutInt = selectApplicationTimeoutValue;
        final int finalConfirmTimeoutInt = finalConfirmTimeoutValue;
        final int onlineProcessTimeoutInt = onlineProcessTimeoutValue;
        new Thread(new Runnable() {
            public void run() {
                if (!EmvSwipeController.this.waitForDeviceReady()) {
                    return;
                }
                // USB gets the caller's original strings, not the parsed values, plus the enum
                // values converted to deviceController's own types.
                if (EmvSwipeController.usbConnected) {
                    Hashtable usbParams = new Hashtable();
                    com.bbpos.bbdevice001.p.q4 usbEmvOption = DeviceDataConverter.toEmvOption(emvOption);
                    if (usbEmvOption != null) {
                        usbParams.put("emvOption", usbEmvOption);
                    }
                    com.bbpos.bbdevice001.p.g4 usbCheckCardMode = DeviceDataConverter.toCheckCardMode(checkCardMode);
                    if (usbCheckCardMode != null) {
                        usbParams.put("checkCardMode", usbCheckCardMode);
                    }
                    if (terminalTime != null) {
                        usbParams.put("terminalTime", terminalTime);
                    }
                    if (checkCardTimeout != null) {
                        usbParams.put("checkCardTimeout", checkCardTimeout);
                    }
                    if (setAmountTimeout != null) {
                        usbParams.put("setAmountTimeout", setAmountTimeout);
                    }
                    if (selectApplicationTimeout != null) {
                        usbParams.put("selectApplicationTimeout", selectApplicationTimeout);
                    }
                    if (finalConfirmTimeout != null) {
                        usbParams.put("finalConfirmTimeout", finalConfirmTimeout);
                    }
                    if (onlineProcessTimeout != null) {
                        usbParams.put("onlineProcessTimeout", onlineProcessTimeout);
                    }
                    if (pinEntryTimeout != null) {
                        usbParams.put("pinEntryTimeout", pinEntryTimeout);
                    }
                    if (orderID != null) {
                        usbParams.put("orderID", orderID);
                    }
                    if (randomNumber != null) {
                        usbParams.put("randomNumber", randomNumber);
                    }
                    if (enableDisplayText != null) {
                        usbParams.put("enableDisplayText", enableDisplayText);
                    }
                    // A type the converter cannot map is rejected here, on the worker thread,
                    // after the version wait.
                    if (EmvSwipeController.transactionType != null) {
                        com.bbpos.bbdevice001.p.n5 usbTransactionType = DeviceDataConverter.toUsbTransactionType(EmvSwipeController.transactionType);
                        if (usbTransactionType == null) {
                            EmvSwipeController.this.onError(DeviceEvent.ErrorState.INPUT_INVALID, "");
                            return;
                        }
                        usbParams.put("transactionType", usbTransactionType);
                        usbParams.put("currencyCode", EmvSwipeController.currencyCode);
                        usbParams.put("amount", EmvSwipeController.amount);
                        usbParams.put("cashbackAmount", EmvSwipeController.cashbackAmount);
                        // Amount state is cleared once copied into the table, so a later
                        // onRequestSetAmount does not send it again.
                        EmvSwipeController.amount = "0";
                        EmvSwipeController.cashbackAmount = "0";
                        EmvSwipeController.transactionType = null;
                        EmvSwipeController.currencyCode = "";
                    }
                    // These keys are passed through unchanged and only when present; the audio
                    // layouts ignore them.
                    if (paramTable.containsKey("encOnlineMessageTags")) {
                        usbParams.put("encOnlineMessageTags", paramTable.get("encOnlineMessageTags"));
                    }
                    if (paramTable.containsKey("encBatchDataTags")) {
                        usbParams.put("encBatchDataTags", paramTable.get("encBatchDataTags"));
                    }
                    if (paramTable.containsKey("encReversalDataTags")) {
                        usbParams.put("encReversalDataTags", paramTable.get("encReversalDataTags"));
                    }
                    if (paramTable.containsKey("encPinKey")) {
                        usbParams.put("encPinKey", paramTable.get("encPinKey"));
                    }
                    if (paramTable.containsKey("encDataKey")) {
                        usbParams.put("encDataKey", paramTable.get("encDataKey"));
                    }
                    if (paramTable.containsKey("encMacKey")) {
                        usbParams.put("encMacKey", paramTable.get("encMacKey"));
                    }
                    if (paramTable.containsKey("data")) {
                        usbParams.put("data", paramTable.get("data"));
                    }
                    if (paramTable.containsKey("agnosInitTransactionParameter")) {
                        usbParams.put("agnosInitTransactionParameter", paramTable.get("agnosInitTransactionParameter"));
                    }
                    if (paramTable.containsKey("disableQuickChip")) {
                        usbParams.put("disableQuickChip", paramTable.get("disableQuickChip"));
                    }
                    if (paramTable.containsKey("currencyExponent")) {
                        usbParams.put("currencyExponent", paramTable.get("currencyExponent"));
                    }
                    if (paramTable.containsKey("qrCodeData")) {
                        usbParams.put("qrCodeData", paramTable.get("qrCodeData"));
                    }
                    EmvSwipeController.deviceController.o(usbParams);
                    return;
                }

                // The handler is reset before a new command so replies for a previous one are not
                // matched against it.
                commandHandler.reset();
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // Every layout starts with the header byte and an option byte: 0 for START, 1
                // otherwise.
                stream.write(DeviceSettings.headerByte);
                if (emvOption == DeviceEvent.EmvOption.START) {
                    stream.write(0);
                } else if (emvOption == DeviceEvent.EmvOption.START_WITH_FORCE_ONLINE) {
                    stream.write(1);
                } else {
                    stream.write(1);
                }

                boolean sent;
                // The packet layout depends on the device firmware version
                if (EmvSwipeController.compareBytes(EmvSwipeController.sessionKey, HexUtils.hexToBytes("070963")) < 0) {
                    // Below the first threshold, and while sessionKey is still null because
                    // compareBytes returns -1 for null, only the header and option byte are sent.
                    sent = EmvSwipeController.this.sendPacket(new DevicePacket((byte) -122, stream.toByteArray()));
                } else if (EmvSwipeController.compareBytes(EmvSwipeController.sessionKey, HexUtils.hexToBytes("070963")) >= 0
                        && EmvSwipeController.compareBytes(EmvSwipeController.sessionKey, HexUtils.hexToBytes("070B61")) < 0) {
                    // In the middle version range a terminal time switches to command -121;
                    // without it the short -122 form is used.
                    if (finalTerminalTimeBytes == null) {
                        sent = EmvSwipeController.this.sendPacket(new DevicePacket((byte) -122, stream.toByteArray()));
                    } else {
                        stream.write(finalTerminalTimeBytes, 0, finalTerminalTimeBytes.length);
                        // A flag byte says whether transaction data follows: 1 and the
                        // buildTransactionData bytes when an amount was validated, else 0.
                        if (EmvSwipeController.transactionType != null) {
                            stream.write(1);
                            byte[] transactionBytes = EmvSwipeController.this.buildTransactionData();
                            stream.write(transactionBytes, 0, transactionBytes.length);
                            // amountPending is cleared too, because the amount already went out in
                            // this packet.
                            EmvSwipeController.amount = "0";
                            EmvSwipeController.cashbackAmount = "0";
                            EmvSwipeController.transactionType = null;
                            EmvSwipeController.currencyCode = "";
                            EmvSwipeController.amountPending = false;
                        } else {
                            stream.write(0);
                        }
                        sent = EmvSwipeController.this.sendPacket(new DevicePacket((byte) -121, stream.toByteArray()));
                    }
                } else if (EmvSwipeController.compareBytes(EmvSwipeController.sessionKey, HexUtils.hexToBytes("070B61")) >= 0
                        && EmvSwipeController.compareBytes(EmvSwipeController.sessionKey, HexUtils.hexToBytes("070B63")) < 0) {
                    if (finalTerminalTimeBytes == null) {
                        sent = EmvSwipeController.this.sendPacket(new DevicePacket((byte) -122, stream.toByteArray()));
                    } else {
                        stream.write(finalTerminalTimeBytes, 0, finalTerminalTimeBytes.length);
                        if (EmvSwipeController.transactionType != null) {
                            stream.write(1);
                            byte[] transactionBytes = EmvSwipeController.this.buildTransactionData();
                            stream.write(transactionBytes, 0, transactionBytes.length);
                            EmvSwipeController.amount = "0";
                            EmvSwipeController.cashbackAmount = "0";
                            EmvSwipeController.transactionType = null;
                            EmvSwipeController.currencyCode = "";
                            EmvSwipeController.amountPending = false;
                        } else {
                            stream.write(0);
                        }
                        // Timeouts follow only when the caller gave any; each goes out as high
                        // byte then low byte, for example 300 becomes 1 and 44.
                        if (setAmountTimeoutInt >= 0) {
                            stream.write(setAmountTimeoutInt >> 8 & 255);
                            stream.write(setAmountTimeoutInt & 255);
                            stream.write(checkCardTimeoutInt >> 8 & 255);
                            stream.write(checkCardTimeoutInt & 255);
                            stream.write(selectApplicationTimeoutInt >> 8 & 255);
                            stream.write(selectApplicationTimeoutInt & 255);
                            stream.write(finalConfirmTimeoutInt >> 8 & 255);
                            stream.write(finalConfirmTimeoutInt & 255);
                            stream.write(onlineProcessTimeoutInt >> 8 & 255);
                            stream.write(onlineProcessTimeoutInt & 255);
                        }
                        sent = EmvSwipeController.this.sendPacket(new DevicePacket((byte) -121, stream.toByteArray()));
                    }
                } else {
                    if (EmvSwipeController.compareBytes(EmvSwipeController.sessionKey, HexUtils.hexToBytes("070B63")) < 0) {
                        EmvSwipeController.this.onError(DeviceEvent.ErrorState.UNKNOWN, "");
                        return;
                    }
                    // From the third threshold up, a call without terminal time uses command -122
                    // with optional timeouts, order ID and random number.
                    if (finalTerminalTimeBytes == null) {
                        if (setAmountTimeoutInt >= 0) {
                            stream.write(setAmountTimeoutInt >> 8 & 255);
                            stream.write(setAmountTimeoutInt & 255);
                            stream.write(checkCardTimeoutInt >> 8 & 255);
                            stream.write(checkCardTimeoutInt & 255);
                            stream.write(selectApplicationTimeoutInt >> 8 & 255);
                            stream.write(selectApplicationTimeoutInt & 255);
                            stream.write(finalConfirmTimeoutInt >> 8 & 255);
                            stream.write(finalConfirmTimeoutInt & 255);
                            stream.write(onlineProcessTimeoutInt >> 8 & 255);
                            stream.write(onlineProcessTimeoutInt & 255);
                        }
                        // Order ID and random number are length prefixed: a hex string of 8
                        // characters goes out as length 4 and four bytes, and an absent value as a
                        // single 0.
                        if (orderID != null) {
                            if (!DeviceDataConverter.isHexString(orderID)) {
                                EmvSwipeController.this.onError(DeviceEvent.ErrorState.INPUT_INVALID, "Invalid HEX string");
                                return;
                            }
                            byte[] orderIdBytes = HexUtils.hexToBytes(orderID);
                            stream.write(orderIdBytes.length);
                            stream.write(orderIdBytes, 0, orderIdBytes.length);
                        } else {
                            stream.write(0);
                        }
                        if (randomNumber != null) {
                            if (!DeviceDataConverter.isHexString(randomNumber)) {
                                EmvSwipeController.this.onError(DeviceEvent.ErrorState.INPUT_INVALID, "Invalid HEX string");
                                return;
                            }
                            byte[] randomNumberBytes = HexUtils.hexToBytes(randomNumber);
                            stream.write(randomNumberBytes.length);
                            stream.write(randomNumberBytes, 0, randomNumberBytes.length);
                        } else {
                            stream.write(0);
                        }
                        sent = EmvSwipeController.this.sendPacket(new DevicePacket((byte) -122, stream.toByteArray()));
                    } else {
                        // With terminal time the -121 layout carries time, the transaction flag
                        // and data, a fixed extra zero byte, then timeouts, order ID and random
                        // number.
                        stream.write(finalTerminalTimeBytes, 0, finalTerminalTimeBytes.length);
                        if (EmvSwipeController.transactionType != null) {
                            stream.write(1);
                            byte[] transactionBytes = EmvSwipeController.this.buildTransactionData();
                            stream.write(transactionBytes, 0, transactionBytes.length);
                            EmvSwipeController.amount = "0";
                            EmvSwipeController.cashbackAmount = "0";
                            EmvSwipeController.transactionType = null;
                            EmvSwipeController.currencyCode = "";
                            EmvSwipeController.amountPending = false;
                        } else {
                            stream.write(0);
                        }
                        stream.write(0);
                        if (setAmountTimeoutInt >= 0) {
                            stream.write(setAmountTimeoutInt >> 8 & 255);
                            stream.write(setAmountTimeoutInt & 255);
                            stream.write(checkCardTimeoutInt >> 8 & 255);
                            stream.write(checkCardTimeoutInt & 255);
                            stream.write(selectApplicationTimeoutInt >> 8 & 255);
                            stream.write(selectApplicationTimeoutInt & 255);
                            stream.write(finalConfirmTimeoutInt >> 8 & 255);
                            stream.write(finalConfirmTimeoutInt & 255);
                            stream.write(onlineProcessTimeoutInt >> 8 & 255);
                            stream.write(onlineProcessTimeoutInt & 255);
                        }
                        if (orderID != null) {
                            if (!DeviceDataConverter.isHexString(orderID)) {
                                EmvSwipeController.this.onError(DeviceEvent.ErrorState.INPUT_INVALID, "Invalid HEX string");
                                return;
                            }
                            byte[] orderIdBytes = HexUtils.hexToBytes(orderID);
                            stream.write(orderIdBytes.length);
                            stream.write(orderIdBytes, 0, orderIdBytes.length);
                        } else {
                            stream.write(0);
                        }
                        if (randomNumber != null) {
                            if (!DeviceDataConverter.isHexString(randomNumber)) {
                                EmvSwipeController.this.onError(DeviceEvent.ErrorState.INPUT_INVALID, "Invalid HEX string");
                                return;
                            }
                            byte[] randomNumberBytes = HexUtils.hexToBytes(randomNumber);
                            stream.write(randomNumberBytes.length);
                            stream.write(randomNumberBytes, 0, randomNumberBytes.length);
                        } else {
                            stream.write(0);
                        }
                        sent = EmvSwipeController.this.sendPacket(new DevicePacket((byte) -121, stream.toByteArray()));
                    }
                }
                // Whatever layout was chosen, a queue refusal is reported as DEVICE_BUSY.
                if (!sent) {
                    EmvSwipeController.this.onError(DeviceEvent.ErrorState.DEVICE_BUSY, "");
                }
            }
        }).start();
    }

    /**
     * Needs a String hex value under "data"; a missing key, a non String value or non hex text
     * reports INPUT_INVALID before anything is sent.
     */
    void encryptData(Hashtable<String, Object> data) {
        if (this.getConnectionMode() == DeviceEvent.ConnectionMode.NONE) {
            this.onError(DeviceEvent.ErrorState.COMM_LINK_UNINITIALIZED, "");
            return;
        }

        if(!(EmvSwipeController.usbConnected)) {
            this.checkHeadsetReceiver();
            if(!(EmvSwipeController.headsetReceiver.isPlugged())) {
                this.onNoDeviceDetected();
                return;
            }
            else {
                if(DeviceSettings.autoConfigRunning) {
                    this.onError(DeviceEvent.ErrorState.DEVICE_BUSY, "");
                    return;
                }
            }
        }

        if (!data.containsKey("data")) {
            this.onError(DeviceEvent.ErrorState.INPUT_INVALID, "");
            return;
        }

        String hexData;
        try {
            // A value of another type makes the cast throw ClassCastException, which is caught and
            // reported as invalid input.
            hexData = ((String)data.get("data"));
        }
        catch (Exception e) {
            this.onError(DeviceEvent.ErrorState.INPUT_INVALID, "");
            return;
        }

        if(!(DeviceDataConverter.isHexString(hexData))) {
            this.onError(DeviceEvent.ErrorState.INPUT_INVALID, "Invalid HEX string");
            return;
        }

        // The whole input is decoded up front and the chunk position reset, so sendLargeData
        // starts from the first 240 byte slice.
        batchData = HexUtils.hexToBytes(hexData);
        EmvSwipeController.batchChunkIndex = 0;
        this.sendLargeData(data);
    }

    /**
     * Same as encryptData without extra parameters; the hex text must describe whole 8 byte
     * blocks.
     */
    void encryptHexData(String hexData) {
        if (this.getConnectionMode() == DeviceEvent.ConnectionMode.NONE) {
            this.onError(DeviceEvent.ErrorState.COMM_LINK_UNINITIALIZED, "");
            return;
        }

        if(!(EmvSwipeController.usbConnected)) {
            this.checkHeadsetReceiver();
            if(!(EmvSwipeController.headsetReceiver.isPlugged())) {
                this.onNoDeviceDetected();
                return;
            }
            if(DeviceSettings.autoConfigRunning) {
                this.onError(DeviceEvent.ErrorState.DEVICE_BUSY, "");
                return;
            }
        }

        // 16 hex characters per 8 byte block: "0011223344556677" passes, while 20 characters are
        // rejected.
        if (hexData.length() % 16 != 0) {
            this.onError(DeviceEvent.ErrorState.INPUT_INVALID, "");
            return;
        }

        if(!(DeviceDataConverter.isHexString(hexData))) {
            this.onError(DeviceEvent.ErrorState.INPUT_INVALID, "Invalid HEX string");
            return;
        }

        batchData = HexUtils.hexToBytes(hexData);
        EmvSwipeController.batchChunkIndex = 0;
        this.sendLargeData(null);
    }

    /**
     * Feeds a synthetic reply with status -14 into the queue, which handleDeviceResponse treats as
     * a request to resend the current command.
     */
    void sendCommandWithStatus(final byte command) {
        commandQueue.sendResponse(new DeviceResponse(command, (byte) -14));
    }

    /**
     * Sends the slice at batchChunkIndex. 500 bytes give slices of 240, 240 and 20; a call after
     * the last slice finds a length of 0 or less and sends nothing.
     */
    void sendLargeData(final Hashtable<String, Object> data) {
        int chunkLength = 240;
        int offset = EmvSwipeController.batchChunkIndex * 240;
        byte[] source = EmvSwipeController.batchData;
        if (offset + 240 > source.length) {
            chunkLength = source.length - offset;
        }
        if (chunkLength <= 0) {
            return;
        }
        final byte[] chunk = new byte[chunkLength];
        System.arraycopy(source, offset, chunk, 0, chunkLength);
        final int finalChunkLength = chunkLength;
        new Thread(new Runnable() {
            public void run() {
                if(!EmvSwipeController.this.waitForDeviceReady()) {
                    return;
                }
                if(EmvSwipeController.usbConnected) {
                    if(data != null) {
                        try {
                            // On USB the caller's table is rewritten in place, replacing enum
                            // values with deviceController's types before it is handed over; a
                            // wrong type throws and reports INPUT_INVALID.
                            if(data.containsKey("encryptionMethod")) {
                                data.put("encryptionMethod", DeviceDataConverter.toEncryptionMethod((DeviceEvent.EncryptionMethod) data.get("encryptionMethod")));
                            }

                            if(data.containsKey("encryptionKeySource")) {
                                data.put("encryptionKeySource", DeviceDataConverter.toEncryptionKeySource((DeviceEvent.EncryptionKeySource) data.get("encryptionKeySource")));
                            }

                            if(data.containsKey("encryptionPaddingMethod")) {
                                data.put("encryptionPaddingMethod", DeviceDataConverter.toEncryptionPaddingMethod((DeviceEvent.EncryptionPaddingMethod) data.get("encryptionPaddingMethod")));
                            }

                            if(data.containsKey("keyUsage")) {
                                data.put("keyUsage", DeviceDataConverter.toKeyUsage((DeviceEvent.KeyUsage) data.get("keyUsage")));
                            }

                            EmvSwipeController.deviceController.b(data);
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                            EmvSwipeController.this.onError(DeviceEvent.ErrorState.INPUT_INVALID, "");
                        }
                    }
                    else {
                        // Without a table, USB gets the whole decoded buffer at once instead of
                        // slices.
                        Hashtable usbParams = new Hashtable();
                        usbParams.put("data", EmvSwipeController.batchData);
                        EmvSwipeController.deviceController.b(usbParams);
                    }
                    return;
                }

                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                stream.write(DeviceSettings.headerByte);
                // Audio slices carry the header, the slice count, the one-based slice number and
                // the data. For 500 bytes the count is ceil(500 / 240), which is 3.
                stream.write((int) Math.ceil(EmvSwipeController.batchData.length / 240.0));
                stream.write(++EmvSwipeController.batchChunkIndex);
                stream.write(chunk, 0, finalChunkLength);
                EmvSwipeController.commandHandler.reset();
                if(!EmvSwipeController.this.sendPacket(new DevicePacket(((byte)66), stream.toByteArray()))) {
                    EmvSwipeController.this.onError(DeviceEvent.ErrorState.DEVICE_BUSY, "");
                }
            }
        }).start();
    }

    /**
     * Sends command 6 with payload 0; selectApplication uses the same command with index plus one,
     * so 0 never names an application.
     */
    void sendCancelCommand() {
        if(this.getConnectionMode() == DeviceEvent.ConnectionMode.NONE) {
            this.onError(DeviceEvent.ErrorState.COMM_LINK_UNINITIALIZED, "");
            return;
        }

        if(!(EmvSwipeController.usbConnected)) {
            this.checkHeadsetReceiver();
            if(!EmvSwipeController.headsetReceiver.isPlugged()) {
                this.onNoDeviceDetected();
                return;
            }
            if(DeviceSettings.autoConfigRunning) {
                this.onError(DeviceEvent.ErrorState.DEVICE_BUSY, "");
                return;
            }
        }

        new Thread(new Runnable() {
            public void run() {
                if(EmvSwipeController.this.waitForDeviceReady()) {
                    if(EmvSwipeController.usbConnected) {
                        EmvSwipeController.deviceController.a();
                        return;
                    }

                    if(EmvSwipeController.this.sendPacket(new DevicePacket(((byte)6), new byte[]{0}))) {
                        return;
                    }

                    EmvSwipeController.this.onError(DeviceEvent.ErrorState.DEVICE_BUSY, "");
                }
            }
        }).start();
    }

    /**
     * On audio a non-null value must be hex and is sent as bytes under command 18; null sends the
     * command with no payload. USB receives the raw string.
     */
    void sendPinData(final String data) {
        if(this.getConnectionMode() == DeviceEvent.ConnectionMode.NONE) {
            this.onError(DeviceEvent.ErrorState.COMM_LINK_UNINITIALIZED, "");
            return;
        }

        if(!(EmvSwipeController.usbConnected)) {
            this.checkHeadsetReceiver();
            if(EmvSwipeController.headsetReceiver.isPlugged()) {
                if(DeviceSettings.autoConfigRunning) {
                    this.onError(DeviceEvent.ErrorState.DEVICE_BUSY, "");
                    return;
                }
            }
            else {
                this.onNoDeviceDetected();
                return;
            }
        }

        new Thread(new Runnable() {
            public void run() {
                if(EmvSwipeController.this.waitForDeviceReady()) {
                    if(EmvSwipeController.usbConnected) {
                        EmvSwipeController.deviceController.n(data);
                        return;
                    }

                    boolean sent;
                    if(data != null) {
                        if(!DeviceDataConverter.isHexString(data)) {
                            EmvSwipeController.this.onError(DeviceEvent.ErrorState.INPUT_INVALID, "Invalid HEX string");
                            return;
                        }

                        sent = EmvSwipeController.this.sendPacket(new DevicePacket(((byte)18), HexUtils.hexToBytes(data)));
                    }
                    else {
                        sent = EmvSwipeController.this.sendPacket(new DevicePacket(((byte)18), null));
                    }

                    if(!sent) {
                        EmvSwipeController.this.onError(DeviceEvent.ErrorState.DEVICE_BUSY, "");
                    }
                }
            }
        }).start();
    }

    /**
     * Terminal time is checked and converted before the thread starts, so format errors are
     * reported at once; USB receives the original 12 character string.
     */
    void setTerminalTime(final String terminalTime) {
        if(this.getConnectionMode() == DeviceEvent.ConnectionMode.NONE) {
            this.onError(DeviceEvent.ErrorState.COMM_LINK_UNINITIALIZED, "");
            return;
        }

        if(!(EmvSwipeController.usbConnected)) {
            this.checkHeadsetReceiver();
            if(EmvSwipeController.headsetReceiver.isPlugged()) {
                if(DeviceSettings.autoConfigRunning) {
                    this.onError(DeviceEvent.ErrorState.DEVICE_BUSY, "");
                    return;
                }
            }
            else {
                this.onNoDeviceDetected();
                return;
            }
        }

        // A null terminalTime is not handled here; the length check expects a string.
        if(terminalTime.length() != 12) {
            this.onError(DeviceEvent.ErrorState.INPUT_INVALID_FORMAT, "");
            return;
        }

        final byte[] timeBytes;
        try {
            timeBytes = new byte[(terminalTime.length()) / 2];
            int i = 0;
            // Pairs are parsed as decimal, as in startCheckCard, for example "99" becomes byte 99.
            while(i < terminalTime.length() - 1) {
                timeBytes[i / 2] = ((byte)(Integer.parseInt(terminalTime.substring(i, i + 2)) & 0xFF));
                i += 2;
            }
        }
        catch(Exception e) {
            this.onError(DeviceEvent.ErrorState.INPUT_INVALID_FORMAT, "");
            return;
        }

        new Thread(new Runnable() {
            public void run() {
                if(EmvSwipeController.this.waitForDeviceReady()) {
                    if(EmvSwipeController.usbConnected) {
                        EmvSwipeController.deviceController.o(terminalTime);
                        return;
                    }

                    if(EmvSwipeController.this.sendPacket(new DevicePacket(((byte)-128), timeBytes))) {
                        return;
                    }

                    EmvSwipeController.this.onError(DeviceEvent.ErrorState.DEVICE_BUSY, "");
                }
            }
        }).start();
    }

    // Requests the device version first if it is not known yet and waits for the answer
    boolean waitForDeviceReady() {
        // Nothing is sent when the version is already known, so after the first probe this returns
        // true at once.
        if(EmvSwipeController.sessionKey == null) {
            int wakeups;
            // The counter is read before the probe is sent, so a reply that lands before the wait
            // starts still changes it and the loop below does not wait for a notification that
            // already happened.
            synchronized(EmvSwipeController.responseLock) {
                wakeups = EmvSwipeController.readyWakeups;
            }
            // Command 80 with header, 0, -6 asks for the version; a refused send means the device
            // is busy and the caller's command is dropped.
            if(!this.sendPacket(new DevicePacket(((byte)80), new byte[]{DeviceSettings.headerByte, 0, -6}))) {
                this.onError(DeviceEvent.ErrorState.DEVICE_BUSY, "");
                return false;
            }

            synchronized(EmvSwipeController.responseLock) {
                try {
                    // Wakes on notifyAll from onSessionKeyReceived, from a -15 reply, or from
                    // COMM_ERROR in onError. An interrupt ends the wait and the result then
                    // depends only on whether a version arrived.
                    while(EmvSwipeController.sessionKey == null && EmvSwipeController.readyWakeups == wakeups) {
                        EmvSwipeController.responseLock.wait();
                    }
                }
                catch(InterruptedException e) {
                }
            }
        }

        // False after a COMM_ERROR wakeup with no version, so callers silently skip their send;
        // the error itself was already reported by onError.
        return sessionKey != null;
    }

    /**
     * Command 8 with just the header byte; the handler is reset first so the reply is matched to
     * this command.
     */
    void sendStatusQuery() {
        if (this.getConnectionMode() == DeviceEvent.ConnectionMode.NONE) {
            this.onError(DeviceEvent.ErrorState.COMM_LINK_UNINITIALIZED, "");
            return;
        }

        if(!EmvSwipeController.usbConnected) {
            this.checkHeadsetReceiver();
            if(!EmvSwipeController.headsetReceiver.isPlugged()) {
                this.onNoDeviceDetected();
                return;
            }
            if(DeviceSettings.autoConfigRunning) {
                this.onError(DeviceEvent.ErrorState.DEVICE_BUSY, "");
                return;
            }
        }

        new Thread(new Runnable() {
            public void run() {
                if(EmvSwipeController.this.waitForDeviceReady()) {
                    if(EmvSwipeController.usbConnected) {
                        EmvSwipeController.deviceController.j();
                        return;
                    }

                    commandHandler.reset();
                    if(EmvSwipeController.this.sendPacket(new DevicePacket(((byte)8), new byte[]{DeviceSettings.headerByte}))) {
                        return;
                    }

                    EmvSwipeController.this.onError(DeviceEvent.ErrorState.DEVICE_BUSY, "");
                }
            }
        }).start();
    }

    /**
     * On USB the controller is released and cleared, and a failure becomes IllegalStateException.
     * Both paths then stop the queue and player and unregister the receiver, which restores the
     * music volume.
     */
    void disconnectDevice() {
        if (EmvSwipeController.usbConnected) {
            try {
                EmvSwipeController.deviceController.b();
                EmvSwipeController.deviceController = null;
            }
            catch (Exception e) {
                throw new IllegalStateException("EmvSwipeController has been deleted already");
            }

            EmvSwipeController.usbConnected = false;
        }
        else {
            this.checkHeadsetReceiver();
        }

        commandQueue.stop();
        EmvSwipeController.audioPlayer.stop();
        this.unregisterHeadsetReceiver();
        if(DeviceSettings.autoConfigRunning && !(EmvSwipeController.audioWasActive)) {
            DeviceSettings.stopAutoConfig();
        }
    }

    /**
     * Stores the version, reloads settings, then bumps the counter under the lock so every thread
     * blocked in waitForDeviceReady re-checks and proceeds.
     */
    void onSessionKeyReceived(final byte[] sessionKey) {
        EmvSwipeController.sessionKey = sessionKey;
        this.applyAudioState(false);
        synchronized(EmvSwipeController.responseLock) {
            EmvSwipeController.readyWakeups++;
            EmvSwipeController.responseLock.notifyAll();
        }
    }

    /**
     * Command 36 carries 0 to mute and 1 to unmute.
     */
    void setDeviceMuted(final boolean mute) {
        if (this.getConnectionMode() == DeviceEvent.ConnectionMode.NONE) {
            this.onError(DeviceEvent.ErrorState.COMM_LINK_UNINITIALIZED, "");
            return;
        }

        if(!(EmvSwipeController.usbConnected)) {
            this.checkHeadsetReceiver();
            if(EmvSwipeController.headsetReceiver.isPlugged()) {
                if(DeviceSettings.autoConfigRunning) {
                    this.onError(DeviceEvent.ErrorState.DEVICE_BUSY, "");
                    return;
                }
            }
            else {
                this.onNoDeviceDetected();
                return;
            }
        }

        new Thread(new Runnable() {
            public void run() {
                if(EmvSwipeController.this.waitForDeviceReady()) {
                    if(EmvSwipeController.usbConnected) {
                        EmvSwipeController.deviceController.s(mute);
                        return;
                    }

                    if(mute ? !EmvSwipeController.this.sendPacket(new DevicePacket(((byte)36), new byte[]{0})) : !EmvSwipeController.this.sendPacket(new DevicePacket(((byte)36), new byte[]{1}))) {
                        EmvSwipeController.this.onError(DeviceEvent.ErrorState.DEVICE_BUSY, "");
                    }
                }
            }
        }).start();
    }

    /**
     * On audio the CAPK is checked for format and checksum, encoded as a TLV hex string and sent
     * as 240 byte slices of command 104; each successful 104 reply makes handleDeviceResponse send
     * the next slice.
     */
    void loadCapk(final CAPK capk) {
        if (this.getConnectionMode() == DeviceEvent.ConnectionMode.NONE) {
            this.onError(DeviceEvent.ErrorState.COMM_LINK_UNINITIALIZED, "");
        }
        else {
            if(!(EmvSwipeController.usbConnected)) {
                this.checkHeadsetReceiver();
                if(EmvSwipeController.headsetReceiver.isPlugged()) {
                    if(DeviceSettings.autoConfigRunning) {
                        this.onError(DeviceEvent.ErrorState.DEVICE_BUSY, "");
                        return;
                    }
                }
                else {
                    this.onNoDeviceDetected();
                    return;
                }
            }

            new Thread(new Runnable() {
                public void run() {
                    if(EmvSwipeController.this.waitForDeviceReady()) {
                        if(EmvSwipeController.usbConnected) {
                            EmvSwipeController.deviceController.b(DeviceDataConverter.toUsbCapk(capk));
                            return;
                        }

                        if(!DeviceDataConverter.isValidCapk(capk)) {
                            EmvSwipeController.this.onError(DeviceEvent.ErrorState.INPUT_INVALID, "Invalid input. CAPK format error");
                            return;
                        }

                        // The checksum computed from the other fields must match capk.checksum,
                        // ignoring case.
                        if(!(DeviceDataConverter.calculateCapkChecksum(capk).equalsIgnoreCase(capk.checksum))) {
                            EmvSwipeController.this.onError(DeviceEvent.ErrorState.INPUT_INVALID, "Invalid input. CAPK checksum error");
                            return;
                        }

                        String capkString = "";
                        String value = capk.dataDF824A;
                        // Each value is left padded to whole bytes before its length is encoded:
                        // "ABC" becomes "0ABC", two bytes, so the item is the tag, encodeLength(2)
                        // and "0ABC".
                        if(value.length() % 2 != 0) {
                            value = "0" + value;
                        }

                        capkString = capkString + "DF824A" + TlvUtils.encodeLength(value.length() / 2);
                        capkString = capkString + value;
                        value = capk.dataDF824B;
                        if(value.length() % 2 != 0) {
                            value = "0" + value;
                        }

                        capkString = capkString + "DF824B" + TlvUtils.encodeLength(value.length() / 2);
                        capkString = capkString + value;
                        value = capk.index;
                        if(value.length() % 2 != 0) {
                            value = "0" + value;
                        }

                        capkString = capkString + "9F22" + TlvUtils.encodeLength(value.length() / 2);
                        capkString = capkString + value;
                        value = capk.dataDF824D;
                        if(value.length() % 2 != 0) {
                            value = "0" + value;
                        }

                        capkString = capkString + "DF824D" + TlvUtils.encodeLength(value.length() / 2);
                        capkString = capkString + value;
                        value = capk.dataDF8250;
                        if(value.length() % 2 != 0) {
                            value = "0" + value;
                        }

                        capkString = capkString + "DF8250" + TlvUtils.encodeLength(value.length() / 2);
                        capkString = capkString + value;
                        value = capk.dataDF824E;
                        if(value.length() % 2 != 0) {
                            value = "0" + value;
                        }

                        capkString = capkString + "DF824E" + TlvUtils.encodeLength(value.length() / 2);
                        capkString = capkString + value;
                        value = capk.checksum;
                        if(value.length() % 2 != 0) {
                            value = "0" + value;
                        }

                        capkString = capkString + "DF824F" + TlvUtils.encodeLength(value.length() / 2);
                        capkString = capkString + value;
                        // Final guard on the built string; a field with non hex characters fails
                        // here rather than in the decoder.
                        if(!(DeviceDataConverter.isHexString(capkString))) {
                            EmvSwipeController.this.onError(DeviceEvent.ErrorState.INPUT_INVALID, "Invalid HEX string");
                            return;
                        }

                        // The encoded CAPK replaces sessionData and the slice position resets,
                        // then the first slice goes out; later slices are sent from
                        // handleDeviceResponse.
                        EmvSwipeController.sessionData = HexUtils.hexToBytes(capkString);
                        EmvSwipeController.batchChunkIndex = 0;
                        EmvSwipeController.this.sendBatchDataChunk();
                    }
                }
            }).start();
        }
    }

    void onNoDeviceDetected() {
        DebugLog.event("[EmvSwipe] [onNoDeviceDetected]");
        mainHandler.post(new Runnable() {
            public void run() {
                listener.onNoDeviceDetected();
            }
        });
    }

    void onDevicePlugged() {
        DebugLog.event("[EmvSwipe] [onDevicePlugged]");
        mainHandler.post(new Runnable() {
            public void run() {
                listener.onDevicePlugged();
            }
        });
    }

    /**
     * During an OTA run the OTA controller is told first; the queue is emptied so no command waits
     * on a reader that is gone.
     */
    void onDeviceUnplugged() {
        DebugLog.event("[EmvSwipe] [onDeviceUnplugged]");
        if (DeviceEvent.otaInProgress) {
            try {
                BBDeviceOTAController.getInstance(null, null).internalFunction1(true, "");
            }
            catch (Throwable e) {
            }
        }
        commandQueue.clear();
        mainHandler.post(new Runnable() {
            public void run() {
                listener.onDeviceUnplugged();
            }
        });
    }

    /**
     * Posted to mainHandler like the other events, so listener code runs on the handler's thread
     * even when the reply arrived on a worker.
     */
    void onWaitingForCard(final DeviceEvent.CheckCardMode checkCardMode) {
        DebugLog.event("[EmvSwipe] [onWaitingForCard] checkCardMode : " + checkCardMode);
        mainHandler.post(new Runnable() {
            public void run() {
                listener.onWaitingForCard(checkCardMode);
            }
        });
    }

    void onRequestPinEntry() {
        DebugLog.event("[EmvSwipe] [onRequestPinEntry]");
        mainHandler.post(new Runnable() {
            public void run() {
                listener.onRequestPinEntry();
            }
        });
    }

    void onDeviceHere(final boolean isHere) {
        DebugLog.event("[EmvSwipe] [onDeviceHere] isHere : " + isHere);
        mainHandler.post(new Runnable() {
            public void run() {
                listener.onDeviceHere(isHere);
            }
        });
    }

    void onRequestCheckServerConnectivity() {
        DebugLog.event("[EmvSwipe] [onRequestCheckServerConnectivity]");
        mainHandler.post(new Runnable() {
            public void run() {
                listener.onRequestCheckServerConnectivity();
            }
        });
    }

    void onRequestClearDisplay() {
        DebugLog.event("[EmvSwipe] [onRequestClearDisplay]");
        mainHandler.post(new Runnable() {
            public void run() {
                listener.onRequestClearDisplay();
            }
        });
    }

    void onRequestTerminalTime() {
        DebugLog.event("[EmvSwipe] [onRequestTerminalTime]");
        mainHandler.post(new Runnable() {
            public void run() {
                listener.onRequestTerminalTime();
            }
        });
    }

    void onRequestReferProcess(final String pan) {
        DebugLog.event("[EmvSwipe] [onRequestReferProcess] pan : " + pan);
        mainHandler.post(new Runnable() {
            public void run() {
                listener.onRequestReferProcess(pan);
            }
        });
    }

    /**
     * Logs, reacts to some error kinds, then always posts the error to the listener.
     */
    void onError(final DeviceEvent.ErrorState errorState, final String errorMessage) {
        DebugLog.event("[EmvSwipe] [onError] errorState : " + errorState + ", errorMessage : " + errorMessage);
        // A communication error empties the queue and wakes any thread blocked in
        // waitForDeviceReady, which then returns false if no version arrived.
        if(errorState == DeviceEvent.ErrorState.COMM_ERROR) {
            commandQueue.clear();
            synchronized(EmvSwipeController.responseLock) {
                EmvSwipeController.readyWakeups++;
                EmvSwipeController.responseLock.notifyAll();
            }
        }

        // During an OTA run these five error kinds, and CMD_NOT_AVAILABLE and TIMEOUT below with
        // their own messages, are passed to the OTA controller; its failures are swallowed.
        if(DeviceEvent.otaInProgress && (errorState == DeviceEvent.ErrorState.COMM_ERROR || errorState == DeviceEvent.ErrorState.CRC_ERROR || errorState == DeviceEvent.ErrorState.DEVICE_BUSY || errorState == DeviceEvent.ErrorState.INPUT_INVALID || errorState == DeviceEvent.ErrorState.UNKNOWN)) {
            try {
                BBDeviceOTAController.getInstance(null, null).internalFunction1(true, "");
            }
            catch (Throwable e) {
            }
        }

        if(errorState == DeviceEvent.ErrorState.CMD_NOT_AVAILABLE && DeviceEvent.otaInProgress) {
            try {
                BBDeviceOTAController.getInstance(null, null).internalFunction1(true, "Device cannot support OTA");
            }
            catch (Throwable e) {
            }
        }

        if(errorState == DeviceEvent.ErrorState.TIMEOUT && DeviceEvent.otaInProgress) {
            try {
                BBDeviceOTAController.getInstance(null, null).internalFunction1(true, "Device timeout");
            }
            catch (Throwable e) {
            }
        }

        mainHandler.post(new Runnable() {
            public void run() {
                listener.onError(errorState, errorMessage);
            }
        });
    }

    void onReturnKsn(final Hashtable<String, String> ksnTable) {
        DebugLog.event("[EmvSwipe] [onReturnKsn] ksnTable : " + ksnTable);
        mainHandler.post(new Runnable() {
            public void run() {
                listener.onReturnKsn(ksnTable);
            }
        });
    }

    /**
     * Thin wrapper so other classes can decode TLV text through the controller.
     */
    static Hashtable<String, String> parseTlv(String tlvData) {
        return TlvUtils.decodeTlv(tlvData);
    }

    void onReturnTransactionLog(final String tlv) {
        DebugLog.event("[EmvSwipe] [onReturnTransactionLog] + tlv : " + tlv);
        mainHandler.post(new Runnable() {
            public void run() {
                listener.onReturnTransactionLog(tlv);
            }
        });
    }

    void onBatchDataDetected() {
        DebugLog.event("[EmvSwipe] [onBatchDataDetected]");
        mainHandler.post(new Runnable() {
            public void run() {
                listener.onBatchDataDetected();
            }
        });
    }

    void onReversalDataDetected() {
        DebugLog.event("[EmvSwipe] [onReversalDataDetected]");
        mainHandler.post(new Runnable() {
            public void run() {
                listener.onReversalDataDetected();
            }
        });
    }

    void onRequestAdviceProcess(final String resultTable) {
        DebugLog.event("[EmvSwipe] [onRequestAdviceProcess] resultTable : " + resultTable);
        mainHandler.post(new Runnable() {
            public void run() {
                listener.onRequestAdviceProcess(resultTable);
            }
        });
    }

    void onReturnEncryptPinResult(final boolean isSuccess, final Hashtable<String, String> dataTable) {
        DebugLog.event("[EmvSwipe] [onReturnEncryptPinResult] isSuccess : " + isSuccess + ", data : " + dataTable);
        mainHandler.post(new Runnable() {
            public void run() {
                listener.onReturnEncryptPinResult(isSuccess, dataTable);
            }
        });
    }

    /**
     * While auto configuration runs, power down, power button, standby and reset events are fed to
     * DeviceSettings.onAutoConfigStep(false) instead of reaching the listener.
     */
    void onPowerDown() {
        DebugLog.event("[EmvSwipe] [onPowerDown]");
        if(DeviceSettings.autoConfigRunning) {
            DeviceSettings.onAutoConfigStep(false);
            return;
        }

        mainHandler.post(new Runnable() {
            public void run() {
                listener.onPowerDown();
            }
        });
    }

    void onPowerButtonPressed() {
        DebugLog.event("[EmvSwipe] [onPowerButtonPressed]");
        if(DeviceSettings.autoConfigRunning) {
            DeviceSettings.onAutoConfigStep(false);
            return;
        }

        mainHandler.post(new Runnable() {
            public void run() {
                listener.onPowerButtonPressed();
            }
        });
    }

    void onEnterStandbyMode() {
        DebugLog.event("[EmvSwipe] [onEnterStandbyMode]");
        if(DeviceSettings.autoConfigRunning) {
            DeviceSettings.onAutoConfigStep(false);
            return;
        }

        mainHandler.post(new Runnable() {
            public void run() {
                listener.onEnterStandbyMode();
            }
        });
    }

    /**
     * Feeds a synthetic reply with status 0 for cmd, which handleDeviceResponse treats as a normal
     * completion.
     */
    void sendSimpleCommand(byte cmd) {
        commandQueue.sendResponse(new DeviceResponse(cmd, ((byte)0)));
    }

    void onSessionInitialized() {
        DebugLog.event("[EmvSwipe] [onSessionInitialized]");
        mainHandler.post(new Runnable() {
            public void run() {
                listener.onSessionInitialized();
            }
        });
    }

    void onSessionError(final DeviceEvent.SessionError sessionError, final String errorMessage) {
        DebugLog.event("[EmvSwipe] [onSessionError] sessionError : " + sessionError + ", errorMessage : " + errorMessage);
        mainHandler.post(new Runnable() {
            public void run() {
                listener.onSessionError(sessionError, errorMessage);
            }
        });
    }

    void onOnlineProcessDataDetected() {
        DebugLog.event("[EmvSwipe] [onOnlineProcessDataDetected]");
        mainHandler.post(new Runnable() {
            public void run() {
                listener.onOnlineProcessDataDetected();
            }
        });
    }

    void onReturnEmvCardBalance(final boolean isSuccess, final String tlv) {
        DebugLog.event("[EmvSwipe] [onReturnEmvCardBalance] isSuccess : " + isSuccess + ", tlv : " + tlv);
        mainHandler.post(new Runnable() {
            public void run() {
                listener.onReturnEmvCardBalance(isSuccess, tlv);
            }
        });
    }

    void onReturnEmvCardDataResult(final boolean isSuccess, final String tlv) {
        DebugLog.event("[EmvSwipe] [onReturnEmvCardDataResult] isSuccess : " + isSuccess + ", tlv : " + tlv);
        if(!EmvSwipeController.maskCardNumber) {
            mainHandler.post(new Runnable() {
                public void run() {
                    listener.onReturnEmvCardDataResult(isSuccess, tlv);
                }
            });
            return;
        }

        mainHandler.post(new Runnable() {
            public void run() {
                if(!isSuccess) {
                    listener.onReturnEmvCardNumber(false, "");
                    return;
                }

                String pan = EmvSwipeController.parseTlv(tlv).get("maskedPAN");
                if(pan == null) {
                    listener.onReturnEmvCardNumber(false, "");
                    return;
                }

                pan = pan.replaceAll("f", "X").replaceAll("F", "X");
                while(pan.endsWith("X")) {
                    pan = pan.substring(0, pan.length() - 1);
                }

                listener.onReturnEmvCardNumber(true, pan);
            }
        });
    }

    void onReturnEmvCardNumber(final boolean isSuccess, final String cardNumber) {
        DebugLog.event("[EmvSwipe] [onReturnEmvCardNumber] cardNumber : " + cardNumber);
        mainHandler.post(new Runnable() {
            public void run() {
                listener.onReturnEmvCardNumber(isSuccess, cardNumber);
            }
        });
    }

    void onReturnEmvLoadLog(final String[] emvloadLogs) {
        DebugLog.event("[EmvSwipe] [onReturnEmvLoadLog] loadLogs : " + emvloadLogs);
        mainHandler.post(new Runnable() {
            public void run() {
                listener.onReturnEmvLoadLog(emvloadLogs);
            }
        });
    }

    void onReturnEmvReport(final String report) {
        DebugLog.event("[EmvSwipe] [onReturnEmvReport] tlv : " + report);
        mainHandler.post(new Runnable() {
            public void run() {
                listener.onReturnEmvReport(report);
            }
        });
    }

    void onReturnEmvReportList(final Hashtable<String, String> data) {
        DebugLog.event("[EmvSwipe] [onReturnEmvReportList] data : " + data);
        mainHandler.post(new Runnable() {
            public void run() {
                listener.onReturnEmvReportList(data);
            }
        });
    }

    void onReturnEmvTransactionLog(final String[] transactionLogs) {
        DebugLog.event("[EmvSwipe] [onReturnEmvTransactionLog] transactionLogs : " + transactionLogs);
        mainHandler.post(new Runnable() {
            public void run() {
                listener.onReturnEmvTransactionLog(transactionLogs);
            }
        });
    }

    void onReturnUpdateCapkResult(final boolean isSuccess) {
        DebugLog.event("[EmvSwipe] [onReturnUpdateCAPKResult] isSuccess : " + isSuccess);
        mainHandler.post(new Runnable() {
            public void run() {
                listener.onReturnUpdateCapkResult(isSuccess);
            }
        });
    }

    /**
     * Status handling: -16 marks card removed, -14 resends, -15 means unsupported, -13 is a
     * timeout, -12 is ignored, -11 and -10 report battery levels, and anything else completes the
     * current command.
     */
    void handleDeviceResponse(DeviceResponse deviceResponse) {
        EmvSwipeController.cardRemoved = false;
        // After stopCommands every reply is dropped until the next sendPacket clears stopped.
        if(EmvSwipeController.stopped) {
            return;
        }

        // During auto configuration only the resend status is acted on; all other replies are left
        // to the auto configuration steps.
        if(DeviceSettings.autoConfigRunning) {
            if(deviceResponse.getStatus() == -12) {
                commandQueue.resend();
            }

            return;
        }

        if(deviceResponse.getStatus() == -16) {
            EmvSwipeController.cardRemoved = true;
        }
        else if(deviceResponse.getStatus() == -14) {
            commandQueue.resend();
        }
        else if(deviceResponse.getStatus() == -15) {
            // With no version known, an unsupported reply can only answer the version probe, so
            // the version becomes three zero bytes; these compare below every threshold, selecting
            // the oldest packet layout, and waiters are woken.
            if(EmvSwipeController.sessionKey == null) {
                commandQueue.complete(deviceResponse);
                EmvSwipeController.sessionKey = HexUtils.hexToBytes("000000");
                synchronized(EmvSwipeController.responseLock) {
                    EmvSwipeController.readyWakeups++;
                    EmvSwipeController.responseLock.notifyAll();
                }
            }
            else if(commandQueue.getCurrentCommand() == deviceResponse.getCommand()) {
                this.onError(DeviceEvent.ErrorState.CMD_NOT_AVAILABLE, "");
                commandQueue.complete(deviceResponse);
            }
        }
        else if(deviceResponse.getStatus() == -13) {
            this.onError(DeviceEvent.ErrorState.TIMEOUT, "");
            commandQueue.complete(deviceResponse);
        }
        else if(deviceResponse.getStatus() != -12) {
            // Low battery still completes the command and runs the same follow ups as success,
            // while critically low completes without them.
            if(deviceResponse.getStatus() == -11) {
                this.onBatteryLow(DeviceEvent.BatteryStatus.LOW);
                commandQueue.complete(deviceResponse);
                if(deviceResponse.getCommand() == 122) {
                    this.onWaitingForCard(DeviceEvent.CheckCardMode.SWIPE_OR_INSERT);
                }
                else if(deviceResponse.getCommand() == 126) {
                    this.onReturnCancelCheckCardResult(true);
                }
                else if(deviceResponse.getCommand() == 104) {
                    this.sendBatchDataChunk();
                }
            }
            else if(deviceResponse.getStatus() == -10) {
                this.onBatteryLow(DeviceEvent.BatteryStatus.CRITICALLY_LOW);
                commandQueue.complete(deviceResponse);
            }
            else {
                commandQueue.complete(deviceResponse);
                // Follow ups by command: 122 reports waiting for a swipe or insert, 126 reports a
                // successful cancel, and 104 sends the next CAPK slice.
                if(deviceResponse.getCommand() == 122) {
                    this.onWaitingForCard(DeviceEvent.CheckCardMode.SWIPE_OR_INSERT);
                }
                else if(deviceResponse.getCommand() == 126) {
                    this.onReturnCancelCheckCardResult(true);
                }
                else if(deviceResponse.getCommand() == 104) {
                    this.sendBatchDataChunk();
                }
            }
        }
    }

    /**
     * Every send resets the player's retry count and the removed and stopped flags before
     * queueing; false means the queue refused and callers report DEVICE_BUSY.
     */
    boolean sendPacket(final DevicePacket packet) {
        EmvSwipeController.audioPlayer.retryCount = 0;
        EmvSwipeController.cardRemoved = false;
        EmvSwipeController.stopped = false;
        return commandQueue.send(packet);
    }

    /**
     * Ignored while stopped. Command 78 is dropped while getCurrentCommand() is not -1, and the
     * queue is cleared when the packet starts a different command or carries status 0, before the
     * handler processes it.
     */
    void sendPacketWithCheck(final DevicePacket packet) {
        if(EmvSwipeController.stopped) {
            return;
        }
        if(packet.getCommand() == 78 && commandQueue.getCurrentCommand() != -1) {
            return;
        }
        if(commandHandler.getCurrentCommand() != packet.getCommand() || packet.getStatus() == 0) {
            commandQueue.clear();
        }

        commandHandler.handle(packet);
    }

    void onBatteryLow(final DeviceEvent.BatteryStatus batteryStatus) {
        DebugLog.event("[EmvSwipe] [onBatteryLow] batteryStatus : " + batteryStatus);
        mainHandler.post(new Runnable() {
            public void run() {
                listener.onBatteryLow(batteryStatus);
            }
        });
    }

    /**
     * Stores the reply under the key of the command just answered and advances; once every batch
     * command is answered, a reply without the 9000 suffix ends the batch, otherwise the extra
     * APDUs start.
     */
    void handleBatchApduResponse(final String data) {
        batchResults.put(pendingTagIds[pendingBatchIndex], data);
        ++pendingBatchIndex;
        if(pendingBatchIndex < pendingBatchCommands.length) {
            this.sendNextBatchApdu();
        }

        if(pendingBatchIndex >= pendingBatchCommands.length) {
            batchResults.put(pendingTagIds[pendingBatchIndex - 1], data);
            if(!data.endsWith("9000")) {
                this.onReturnViposBatchExchangeApduResult(batchResults);
                return;
            }

            this.sendNextApdu();
        }
    }

    /**
     * With extra APDUs pending, each reply is stored under the last batch key, replacing the
     * previous entry, and any reply without 9000 ends the exchange. Without them the reply is a
     * single exchange result.
     */
    void handleApduResponse(final String data) {
        if(EmvSwipeController.pendingApdus != null) {
            EmvSwipeController.batchResults.put(pendingTagIds[pendingBatchIndex - 1], data);
            if(!data.endsWith("9000")) {
                this.onReturnViposBatchExchangeApduResult(EmvSwipeController.batchResults);
                return;
            }

            this.sendNextApdu();
        }
        else {
            this.onReturnViposExchangeApduResult(data);
        }
    }

    /**
     * Slicing matches sendLargeData but reads sessionData and uses command 104; a call past the
     * end sends nothing, which ends the chain started by loadCapk.
     */
    void sendBatchDataChunk() {
        int chunkLength = 240;
        int offset = EmvSwipeController.batchChunkIndex * 240;
        byte[] source = EmvSwipeController.sessionData;
        if(offset + 240 > source.length) {
            chunkLength = source.length - offset;
        }
        if(chunkLength <= 0) {
            return;
        }

        final byte[] chunk = new byte[chunkLength];
        System.arraycopy(source, offset, chunk, 0, chunkLength);
        final int finalChunkLength = chunkLength;

        new Thread(new Runnable() {
            public void run() {
                if(EmvSwipeController.this.waitForDeviceReady()) {
                    // CAPK slices exist only on the audio path; on USB loadCapk already handed the
                    // CAPK to deviceController, so reaching here reports CMD_NOT_AVAILABLE.
                    if(EmvSwipeController.usbConnected) {
                        EmvSwipeController.this.onError(DeviceEvent.ErrorState.CMD_NOT_AVAILABLE, "");
                        return;
                    }

                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    stream.write(DeviceSettings.headerByte);
                    stream.write((int) Math.ceil(EmvSwipeController.sessionData.length / 240.0));
                    stream.write(++EmvSwipeController.batchChunkIndex);
                    stream.write(chunk, 0, finalChunkLength);
                    EmvSwipeController.commandHandler.reset();
                    if(EmvSwipeController.this.sendPacket(new DevicePacket(((byte)104), stream.toByteArray()))) {
                        return;
                    }

                    EmvSwipeController.this.onError(DeviceEvent.ErrorState.DEVICE_BUSY, "");
                }
            }
        }).start();
    }

    /**
     * On USB the whole batch table goes to deviceController at once; on audio only the command at
     * pendingBatchIndex is sent, and the next follows from its reply.
     */
    void sendNextBatchApdu() {
        if(!(EmvSwipeController.usbConnected)) {
            this.checkHeadsetReceiver();
            if(EmvSwipeController.headsetReceiver.isPlugged()) {
                if(DeviceSettings.autoConfigRunning) {
                    this.onError(DeviceEvent.ErrorState.DEVICE_BUSY, "");
                    return;
                }
            }
            else {
                this.onNoDeviceDetected();
                return;
            }
        }

        new Thread(new Runnable() {
            public void run() {
                if(EmvSwipeController.this.waitForDeviceReady()) {
                    if(EmvSwipeController.usbConnected) {
                        EmvSwipeController.deviceController.p(pendingTagGroups);
                        return;
                    }

                    commandHandler.reset();
                    if(!(DeviceDataConverter.isHexString(pendingBatchCommands[pendingBatchIndex]))) {
                        EmvSwipeController.this.onError(DeviceEvent.ErrorState.INPUT_INVALID, "Invalid HEX string");
                        return;
                    }

                    // Command 118 carries the header, 33, 255, 0, 0, a two byte big endian length
                    // and the command bytes; a 10 byte command gives length bytes 0 and 10.
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    byte[] command = HexUtils.hexToBytes(pendingBatchCommands[pendingBatchIndex]);
                    stream.write(DeviceSettings.headerByte);
                    stream.write(33);
                    stream.write(255);
                    stream.write(0);
                    stream.write(0);
                    stream.write(command.length >> 8 & 255);
                    stream.write(command.length & 255);
                    stream.write(command, 0, command.length);
                    if(EmvSwipeController.this.sendPacket(new DevicePacket(((byte)118), stream.toByteArray()))) {
                        return;
                    }

                    EmvSwipeController.this.onError(DeviceEvent.ErrorState.DEVICE_BUSY, "");
                }
            }
        }).start();
    }

    /**
     * Reports the collected results when there is no batch, no extra APDUs or none left; otherwise
     * sends the next extra APDU.
     */
    void sendNextApdu() {
        if(EmvSwipeController.pendingTagGroups == null || EmvSwipeController.pendingApdus == null || EmvSwipeController.apduIndex >= EmvSwipeController.pendingApdus.length) {
            this.onReturnViposBatchExchangeApduResult(EmvSwipeController.batchResults);
            return;
        }

        if(!(EmvSwipeController.usbConnected)) {
            this.checkHeadsetReceiver();
            if(EmvSwipeController.headsetReceiver.isPlugged()) {
                if(DeviceSettings.autoConfigRunning) {
                    this.onError(DeviceEvent.ErrorState.DEVICE_BUSY, "");
                    return;
                }
            }
            else {
                this.onNoDeviceDetected();
                return;
            }
        }

        new Thread(new Runnable() {
            public void run() {
                if(EmvSwipeController.this.waitForDeviceReady()) {
                    commandHandler.reset();
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    if(!(DeviceDataConverter.isHexString(pendingApdus[apduIndex]))) {
                        EmvSwipeController.this.onError(DeviceEvent.ErrorState.INPUT_INVALID, "Invalid HEX string");
                        return;
                    }

                    // The index advances before the send, so a refused send moves past this APDU;
                    // the layout matches sendNextBatchApdu with 27 in place of 33.
                    byte[] apdu = HexUtils.hexToBytes(pendingApdus[apduIndex]);
                    ++EmvSwipeController.apduIndex;
                    stream.write(DeviceSettings.headerByte);
                    stream.write(27);
                    stream.write(255);
                    stream.write(0);
                    stream.write(0);
                    stream.write(apdu.length >> 8 & 255);
                    stream.write(apdu.length & 255);
                    stream.write(apdu, 0, apdu.length);
                    if(EmvSwipeController.this.sendPacket(new DevicePacket(((byte)118), stream.toByteArray()))) {
                        return;
                    }

                    EmvSwipeController.this.onError(DeviceEvent.ErrorState.DEVICE_BUSY, "");
                }
            }
        }).start();
    }

    /**
     * Each entry needs at least three non empty fields: a 2 character group, a 14 character value
     * and an even length third field. Only group "15" may carry more fields, and each of those
     * must have even length.
     */
    void startBatchExchangeApdu(Hashtable<Integer, String[]> apduTable) {
        if(this.getConnectionMode() == DeviceEvent.ConnectionMode.NONE) {
            this.onError(DeviceEvent.ErrorState.COMM_LINK_UNINITIALIZED, "");
            return;
        }

        // The table is stored before validation, so an invalid table still replaces the previous
        // one.
        EmvSwipeController.pendingTagGroups = apduTable;
        if(apduTable != null && apduTable.size() != 0) {
            EmvSwipeController.pendingApdus = null;
            ArrayList<String> commands = new ArrayList<>();
            Object[] keys = apduTable.keySet().toArray();
            // Keys are sent in ascending order: keys 3 and 1 send the command for 1 first, and
            // results are stored under the same keys.
            Arrays.sort(keys);
            int commandIndex = 0;
            for(int i = 0; i < keys.length; i++) {
                String[] entry = apduTable.get(keys[i]);
                if(entry == null || entry.length < 3) {
                    this.onError(DeviceEvent.ErrorState.INPUT_INVALID, "");
                    return;
                }
                if(!entry[0].equalsIgnoreCase("15") && entry.length != 3) {
                    this.onError(DeviceEvent.ErrorState.INPUT_INVALID, "");
                    return;
                }
                for(int j = 0; j < entry.length; j++) {
                    String part = entry[j];
                    if(part == null || part.length() == 0) {
                        this.onError(DeviceEvent.ErrorState.INPUT_INVALID, "");
                        return;
                    }
                }
                if(entry[0].length() != 2) {
                    this.onError(DeviceEvent.ErrorState.INPUT_INVALID, "");
                    return;
                }
                if(entry[1].length() != 14) {
                    this.onError(DeviceEvent.ErrorState.INPUT_INVALID, "");
                    return;
                }
                if(entry[2].length() % 2 != 0) {
                    this.onError(DeviceEvent.ErrorState.INPUT_INVALID, "");
                    return;
                }
                // Group "15" carries extra APDUs after the first three fields
                if(entry[0].equalsIgnoreCase("15")) {
                    // If several entries use group "15", the last one's extra fields win, since
                    // each assignment replaces the array.
                    EmvSwipeController.pendingApdus = new String[entry.length - 3];
                    for(int j = 0; j < EmvSwipeController.pendingApdus.length; j++) {
                        int apduPosition = j + 3;
                        if(entry[apduPosition].length() % 2 != 0) {
                            this.onError(DeviceEvent.ErrorState.INPUT_INVALID, "");
                            return;
                        }
                        EmvSwipeController.pendingApdus[j] = entry[apduPosition];
                    }
                }
                // The command for each key is the three fields joined, for example a 2, 14 and 4
                // character field give a 20 character hex command.
                commands.add(entry[0] + entry[1] + entry[2]);
            }
            EmvSwipeController.pendingBatchIndex = 0;
            EmvSwipeController.apduIndex = 0;
            EmvSwipeController.pendingTagIds = new int[commands.size()];
            for(int i = 0; i < keys.length; i++) {
                EmvSwipeController.pendingTagIds[i] = (Integer) keys[i];
            }
            EmvSwipeController.pendingBatchCommands = new String[commands.size()];
            for(; commandIndex < commands.size(); commandIndex++) {
                EmvSwipeController.pendingBatchCommands[commandIndex] = commands.get(commandIndex);
            }
            // A fresh result table per batch, then the first command is sent; the rest follow from
            // replies.
            EmvSwipeController.batchResults = new Hashtable<>();
            this.sendNextBatchApdu();
            return;
        }

        this.onError(DeviceEvent.ErrorState.INPUT_INVALID, "");
    }

    /**
     * On USB the values go to deviceController unchanged apart from the type conversion. On audio
     * they are checked with the same rules as startCheckCard, except the exponent must come from
     * the currency table.
     */
    boolean startTransactionWithAmounts(String amount, String cashbackAmount, String currencyCode, DeviceEvent.TransactionType transactionType) {
        if(this.getConnectionMode() == DeviceEvent.ConnectionMode.NONE) {
            this.onError(DeviceEvent.ErrorState.COMM_LINK_UNINITIALIZED, "");
            return false;
        }

        if(EmvSwipeController.usbConnected) {
            Hashtable<String, Object> usbParams = new Hashtable<>();
            usbParams.put("amount", amount);
            usbParams.put("cashbackAmount", cashbackAmount);
            usbParams.put("currencyCode", currencyCode);
            com.bbpos.bbdevice001.p.n5 usbTransactionType = DeviceDataConverter.toUsbTransactionType(transactionType);
            if(usbTransactionType == null) {
                this.onError(DeviceEvent.ErrorState.INPUT_INVALID, "");
                return false;
            }

            usbParams.put("transactionType", usbTransactionType);
            return deviceController.n(usbParams);
        }

        // Unlike the other commands, the audio path here does not check for a plugged reader or
        // running auto configuration.
        this.checkHeadsetReceiver();
        if(amount == null || amount.equals("")) {
            amount = "0";
        }

        if(cashbackAmount == null || cashbackAmount.equals("")) {
            cashbackAmount = "0";
        }

        amount = amount.replaceAll(",", ".");
        cashbackAmount = cashbackAmount.replaceAll(",", ".");
        // A null currency code is rejected before padding, since the padding loop would need a
        // string.
        if(currencyCode == null) {
            this.onError(DeviceEvent.ErrorState.INPUT_INVALID, "");
            return false;
        }

        while(currencyCode.length() < 4) {
            currencyCode = "0" + currencyCode;
        }

        try {
            if(HexUtils.hexToBytes(currencyCode).length != 2) {
                this.onError(DeviceEvent.ErrorState.INPUT_INVALID, "");
                return false;
            }
        }
        catch(Exception e) {
            this.onError(DeviceEvent.ErrorState.INPUT_INVALID, "");
            return false;
        }

        if(transactionType == null) {
            this.onError(DeviceEvent.ErrorState.INPUT_INVALID, "");
            return false;
        }

        int currencyExponent;
        Hashtable<String, Integer> exponents = DeviceDataConverter.currencyExponents;
        if(exponents.containsKey(currencyCode)) {
            currencyExponent = exponents.get(currencyCode).intValue();
        }
        else {
            this.onError(DeviceEvent.ErrorState.INPUT_INVALID, "");
            return false;
        }

        String regEx = currencyExponent > 0 ? "\\d{1," + (12 - currencyExponent) + "}(\\.\\d{1," + currencyExponent + "})?" : "\\d{1,12}";
        if(!Pattern.matches(regEx, amount)) {
            this.onError(DeviceEvent.ErrorState.INPUT_INVALID_FORMAT, "");
            return false;
        }

        double amountValue = Double.parseDouble(amount);
        if(!Pattern.matches(regEx, cashbackAmount)) {
            this.onError(DeviceEvent.ErrorState.INPUT_INVALID_FORMAT, "");
            return false;
        }

        double cashbackValue = Double.parseDouble(cashbackAmount);
        if(transactionType == DeviceEvent.TransactionType.GOODS || transactionType == DeviceEvent.TransactionType.SERVICES || transactionType == DeviceEvent.TransactionType.TRANSFER || transactionType == DeviceEvent.TransactionType.PAYMENT || transactionType == DeviceEvent.TransactionType.REFUND || transactionType == DeviceEvent.TransactionType.CASH) {
            if(amountValue <= 0.0) {
                this.onError(DeviceEvent.ErrorState.INPUT_INVALID, "");
                return false;
            }
            else if(cashbackValue > 0.0) {
                this.onError(DeviceEvent.ErrorState.CASHBACK_NOT_SUPPORTED, "");
                return false;
            }
        }
        else if(transactionType == DeviceEvent.TransactionType.CASHBACK && (amountValue <= 0.0 || cashbackValue <= 0.0)) {
            this.onError(DeviceEvent.ErrorState.INPUT_INVALID, "");
            return false;
        }

        // Zero values are stored as "0", so "0.00" is kept as "0" for types that allow a zero
        // amount.
        EmvSwipeController.amount = amountValue == 0.0 ? "0" : amount;
        EmvSwipeController.cashbackAmount = cashbackValue != 0.0 ? cashbackAmount : "0";
        EmvSwipeController.currencyCode = currencyCode;
        EmvSwipeController.transactionType = transactionType;
        // If the reader already asked for an amount, the values just stored are sent right away.
        if(EmvSwipeController.amountPending) {
            this.runPendingTransaction();
        }

        return true;
    }

    /**
     * Sends command 4 with the stored transaction data, then clears the amount state whether or
     * not the queue accepted the packet.
     */
    void runPendingTransaction() {
        if(!(EmvSwipeController.headsetReceiver.isPlugged())) {
            this.onNoDeviceDetected();
            return;
        }

        if(DeviceSettings.autoConfigRunning) {
            this.onError(DeviceEvent.ErrorState.DEVICE_BUSY, "");
            return;
        }

        new Thread(new Runnable() {
            public void run() {
                if(EmvSwipeController.this.waitForDeviceReady()) {
                    EmvSwipeController.this.sendPacket(new DevicePacket(((byte)4), EmvSwipeController.this.buildTransactionData()));
                    EmvSwipeController.amount = "0";
                    EmvSwipeController.cashbackAmount = "0";
                    EmvSwipeController.transactionType = null;
                    EmvSwipeController.currencyCode = "";
                    EmvSwipeController.amountPending = false;
                }
            }
        }).start();
    }

    // Amounts are zero padded BCD digits followed by the currency code and a transaction type byte
    byte[] buildTransactionData() {
        // Reads the stored state; callers must have validated it through
        // startTransactionWithAmounts or startCheckCard first.
        String amountValue = EmvSwipeController.amount;
        String cashbackValue = EmvSwipeController.cashbackAmount;
        String currency = EmvSwipeController.currencyCode;
        DeviceEvent.TransactionType type = EmvSwipeController.transactionType;
        int currencyExponent;
        Hashtable<String, Integer> exponents = DeviceDataConverter.currencyExponents;
        // A currency missing from the table falls back to two decimal places.
        if(exponents.containsKey(currency)) {
            currencyExponent = exponents.get(currency).intValue();
        }
        else {
            currencyExponent = 2;
        }

        // A value without a dot has no fraction, so "12" is treated as "12." with an empty
        // fraction.
        int separatorIndex = amountValue.indexOf(".");
        String cashbackFraction = "";
        String amountFraction;
        if(separatorIndex != -1) {
            String integerPart = amountValue.substring(0, separatorIndex);
            amountFraction = amountValue.substring(separatorIndex + 1);
            amountValue = integerPart;
        }
        else {
            amountFraction = "";
        }

        // Integer digits are left padded and fraction digits right padded to 12 digits in total:
        // with exponent 2, "12.5" becomes "0000000012" and "50", giving "000000001250".
        int integerDigits = 12 - currencyExponent;
        while(amountValue.length() < integerDigits) {
            amountValue = "0" + amountValue;
        }

        while(amountFraction.length() < currencyExponent) {
            amountFraction = amountFraction + "0";
        }

        byte[] amountBytes = HexUtils.hexToBytes(amountValue + amountFraction);
        int cashbackSeparatorIndex = cashbackValue.indexOf(".");
        if(cashbackSeparatorIndex != -1) {
            String integerPart = cashbackValue.substring(0, cashbackSeparatorIndex);
            cashbackFraction = cashbackValue.substring(cashbackSeparatorIndex + 1);
            cashbackValue = integerPart;
        }

        while(cashbackValue.length() < integerDigits) {
            cashbackValue = "0" + cashbackValue;
        }

        while(cashbackFraction.length() < currencyExponent) {
            cashbackFraction = cashbackFraction + "0";
        }

        byte[] cashbackBytes = HexUtils.hexToBytes(cashbackValue + cashbackFraction);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        byte[] currencyBytes = HexUtils.hexToBytes(currency);
        // Every type writes amount, cashback and currency followed by its own type byte; any other
        // or null type writes nothing and yields an empty array.
        if(type == DeviceEvent.TransactionType.GOODS) {
            stream.write(amountBytes, 0, amountBytes.length);
            stream.write(cashbackBytes, 0, cashbackBytes.length);
            stream.write(currencyBytes, 0, currencyBytes.length);
            stream.write(4);
        }
        else if(type == DeviceEvent.TransactionType.SERVICES) {
            stream.write(amountBytes, 0, amountBytes.length);
            stream.write(cashbackBytes, 0, cashbackBytes.length);
            stream.write(currencyBytes, 0, currencyBytes.length);
            stream.write(8);
        }
        else if(type == DeviceEvent.TransactionType.CASHBACK) {
            stream.write(amountBytes, 0, amountBytes.length);
            stream.write(cashbackBytes, 0, cashbackBytes.length);
            stream.write(currencyBytes, 0, currencyBytes.length);
            stream.write(2);
        }
        else if(type == DeviceEvent.TransactionType.INQUIRY) {
            // INQUIRY ignores the stored amounts and writes six zero bytes for each, the same
            // width as the 12 digit amount fields.
            stream.write(new byte[]{0, 0, 0, 0, 0, 0}, 0, 6);
            stream.write(new byte[]{0, 0, 0, 0, 0, 0}, 0, 6);
            stream.write(currencyBytes, 0, currencyBytes.length);
            stream.write(6);
        }
        else if(type == DeviceEvent.TransactionType.TRANSFER) {
            stream.write(amountBytes, 0, amountBytes.length);
            stream.write(cashbackBytes, 0, cashbackBytes.length);
            stream.write(currencyBytes, 0, currencyBytes.length);
            stream.write(16);
        }
        else if(type == DeviceEvent.TransactionType.PAYMENT) {
            stream.write(amountBytes, 0, amountBytes.length);
            stream.write(cashbackBytes, 0, cashbackBytes.length);
            stream.write(currencyBytes, 0, currencyBytes.length);
            stream.write(18);
        }
        else if(type == DeviceEvent.TransactionType.REFUND) {
            stream.write(amountBytes, 0, amountBytes.length);
            stream.write(cashbackBytes, 0, cashbackBytes.length);
            stream.write(currencyBytes, 0, currencyBytes.length);
            stream.write(20);
        }
        else if(type == DeviceEvent.TransactionType.CASH) {
            stream.write(amountBytes, 0, amountBytes.length);
            stream.write(cashbackBytes, 0, cashbackBytes.length);
            stream.write(currencyBytes, 0, currencyBytes.length);
            stream.write(23);
        }

        return stream.toByteArray();
    }

    /**
     * On USB the caller's table is passed on after its transactionType is replaced in place by
     * deviceController's type.
     */
    boolean startTransaction(Hashtable<String, Object> data) {
        if(this.getConnectionMode() == DeviceEvent.ConnectionMode.NONE) {
            this.onError(DeviceEvent.ErrorState.COMM_LINK_UNINITIALIZED, "");
            return false;
        }

        if(EmvSwipeController.usbConnected) {
            if(data.containsKey("transactionType")) {
                DeviceEvent.TransactionType type;
                try {
                    type = ((DeviceEvent.TransactionType)data.get("transactionType"));
                }
                catch(Exception e) {
                    this.onError(DeviceEvent.ErrorState.INPUT_INVALID, "Invalid transactionType");
                    return false;
                }

                com.bbpos.bbdevice001.p.n5 usbTransactionType = DeviceDataConverter.toUsbTransactionType(type);
                if(usbTransactionType == null) {
                    this.onError(DeviceEvent.ErrorState.INPUT_INVALID, "Invalid transactionType");
                    return false;
                }

                data.put("transactionType", usbTransactionType);
            }

            return deviceController.n(data);
        }

        this.checkHeadsetReceiver();
        String amountValue = "";
        try {
            // Values of the wrong type throw on the cast and are left as they were: amounts and
            // currency stay "", the type becomes null, and startTransactionWithAmounts then
            // reports the problem.
            amountValue = ((String)data.get("amount"));
        }
        catch(Exception e) {
        }

        String cashbackValue = "";
        try {
            cashbackValue = ((String)data.get("cashbackAmount"));
        }
        catch(Exception e) {
        }

        String currency = "";
        try {
            currency = ((String)data.get("currencyCode"));
        }
        catch(Exception e) {
        }

        DeviceEvent.TransactionType type;
        try {
            type = ((DeviceEvent.TransactionType)data.get("transactionType"));
        }
        catch(Exception e) {
            type = null;
        }

        return this.startTransactionWithAmounts(amountValue, cashbackValue, currency, type);
    }

    void onReturnPowerOnNfcResult(final boolean isSuccess, final String atr, final int atrlen) {
        DebugLog.event("[EmvSwipe] [onReturnPowerOnNfcResult] isSuccess : " + isSuccess + ", response : " + atr + ", responseLength : " + atrlen);
    }

    void onReturnNfcDataResult(final DeviceEvent.NfcDataExchangeStatus status, final String responseData, final int responseTelLength) {
        DebugLog.event("[EmvSwipe] [onReturnNfcDataResult] nfcDataExchangeStatus : " + status + ", data : " + responseData + ", dataLength : " + responseTelLength);
    }

    void onReturnFelicaCardDataResult(final DeviceEvent.NfcDataExchangeStatus status, final String result) {
        DebugLog.event("[EmvSwipe] [onReturnFelicaCardDataResult] nfcDataExchangeStatus : " + status + ", result : " + result);
    }

    void onReturnNfcDataExchangeResult(final boolean isSuccess, final Hashtable<String, String> tagValueTable) {
        DebugLog.event("[EmvSwipe] [onReturnNfcDataExchangeResult] isSuccess : " + isSuccess + ", data : " + tagValueTable);
        mainHandler.post(new Runnable() {
            public void run() {
                listener.onReturnNfcDataExchangeResult(isSuccess, tagValueTable);
            }
        });
    }

    void onReturnPowerOffNfcResult(final boolean isSuccess) {
        DebugLog.event("[EmvSwipe] [onReturnPowerOffNfcResult] isSuccess : " + isSuccess);
    }

    void onReturnNfcDetectCardResult(final DeviceEvent.NfcDetectCardResult nfcDetectCardResult, final Hashtable<String, Object> cardInfoTable) {
        DebugLog.event("[EmvSwipe] [onReturnNfcDetectCardResult] nfcDetectCardResult : " + nfcDetectCardResult + ", data : " + cardInfoTable);
        mainHandler.post(new Runnable() {
            public void run() {
                listener.onReturnNfcDetectCardResult(nfcDetectCardResult, cardInfoTable);
            }
        });
    }

    void onReturnVasResult(final DeviceEvent.VasResult result, final Hashtable<String, Object> data) {
        DebugLog.event("[EmvSwipe] [onReturnVasResult] result : " + result + ", data : " + data);
        mainHandler.post(new Runnable() {
            public void run() {
                listener.onReturnVasResult(result, data);
            }
        });
    }

    void onRequestFinalConfirm() {
        DebugLog.event("[EmvSwipe] [onRequestFinalConfirm]");
        mainHandler.post(new Runnable() {
            public void run() {
                listener.onRequestFinalConfirm();
            }
        });
    }

    /**
     * Requests to show the enter amount and enter PIN texts are dropped; every other display
     * request reaches the listener.
     */
    void onRequestDisplayText(final DeviceEvent.DisplayText displayText) {
        DebugLog.event("[EmvSwipe] [onRequestDisplayText] displayText : " + displayText);
        if(displayText != DeviceEvent.DisplayText.ENTER_AMOUNT && displayText != DeviceEvent.DisplayText.ENTER_PIN) {
            mainHandler.post(new Runnable() {
                public void run() {
                    listener.onRequestDisplayText(displayText);
                }
            });
        }
    }

    void onReturnCapkLocation(final String returnedCapks) {
        DebugLog.event("[EmvSwipe] [onReturnCAPKLocation] location : " + returnedCapks);
        mainHandler.post(new Runnable() {
            public void run() {
                listener.onReturnCapkLocation(returnedCapks);
            }
        });
    }

    void onReturnCapkList(final List<CAPK> returnedCapks) {
        DebugLog.event("[EmvSwipe] [onReturnCAPKList] capkList : " + returnedCapks);
        mainHandler.post(new Runnable() {
            public void run() {
                listener.onReturnCapkList((List) returnedCapks);
            }
        });
    }

    void onReturnCapkDetail(final CAPK returnedCapk) {
        DebugLog.event("[EmvSwipe] [onReturnCAPKDetail] capk : " + returnedCapk);
        mainHandler.post(new Runnable() {
            public void run() {
                listener.onReturnCapkDetail(returnedCapk);
            }
        });
    }

    void onReturnBatchData(final String content) {
        DebugLog.event("[EmvSwipe] [onReturnBatchData] tlv : " + content);
        mainHandler.post(new Runnable() {
            public void run() {
                listener.onReturnBatchData(content);
            }
        });
    }

    void onReturnPowerOnIccResult(final boolean isSuccess, final String ksn, final String atr, final int atrlen) {
        DebugLog.event("[EmvSwipe] [onReturnPowerOnIccResult] isSuccess : " + isSuccess + ", ksn : " + ksn + ", atr : " + atr + ", atrLength : " + atrlen);
        mainHandler.post(new Runnable() {
            public void run() {
                EmvSwipeController.listener.onReturnPowerOnIccResult(isSuccess, ksn, atr, atrlen);
            }
        });
    }

    void onReturnReadAidResult(final Hashtable<String, Object> tagValueTable) {
        DebugLog.event("[EmvSwipe] [onReturnReadAIDResult] data : " + tagValueTable);
        mainHandler.post(new Runnable() {
            public void run() {
                listener.onReturnReadAidResult(tagValueTable);
            }
        });
    }

    void onReturnUpdateAidResult(final Hashtable<String, DeviceEvent.TerminalSettingStatus> tagStatusTable) {
        DebugLog.event("[EmvSwipe] [onReturnUpdateAIDResult] data : " + tagStatusTable);
        mainHandler.post(new Runnable() {
            public void run() {
                listener.onReturnUpdateAidResult(tagStatusTable);
            }
        });
    }

    void onReturnUpdateTerminalSettingResult(final DeviceEvent.TerminalSettingStatus terminalSettingStatus) {
        DebugLog.event("[EmvSwipe] [onReturnUpdateTerminalSettingResult] terminalSettingStatus : " + terminalSettingStatus);
        mainHandler.post(new Runnable() {
            public void run() {
                listener.onReturnUpdateTerminalSettingResult(terminalSettingStatus);
            }
        });
    }

    /**
     * During auto configuration a device info reply counts as a successful step: the queue is
     * cleared and DeviceSettings advances, and the listener is not told.
     */
    void onReturnDeviceInfo(final Hashtable<String, String> infoTable) {
        DebugLog.event("[EmvSwipe] [onReturnDeviceInfo] deviceInfoTable : " + infoTable);
        if(DeviceSettings.autoConfigRunning) {
            commandQueue.clear();
            DeviceSettings.onAutoConfigStep(true);
            return;
        }

        mainHandler.post(new Runnable() {
            public void run() {
                listener.onReturnDeviceInfo(infoTable);
            }
        });
    }

    /**
     * Delegates with an empty KSN, so the listener always receives a non-null string.
     */
    void onReturnStartEmvResult(final DeviceEvent.StartEmvResult result) {
        DebugLog.event("[EmvSwipe] [onReturnStartEmvResult] result : " + result);
        this.onReturnStartEmvResult(result, "");
    }

    void onReturnStartEmvResult(final DeviceEvent.StartEmvResult result, final String ksn) {
        DebugLog.event("[EmvSwipe] [onReturnStartEmvResult] result : " + result + ", ksn : " + ksn);
        mainHandler.post(new Runnable() {
            public void run() {
                listener.onReturnStartEmvResult(result, ksn);
            }
        });
    }

    void onRequestOnlineProcess(final String tlvData) {
        DebugLog.event("[EmvSwipe] [onRequestOnlineProcess] tlv : " + tlvData);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                DebugLog.debug("onRequestOnlineProcess: " + tlvData);
                listener.onRequestOnlineProcess(tlvData);
            }
        });
    }

    void onReturnCancelCheckCardResult(final boolean isSuccess) {
        DebugLog.event("[EmvSwipe] [onReturnCancelCheckCardResult] isSuccess : " + isSuccess);
        mainHandler.post(new Runnable() {
            public void run() {
                listener.onReturnCancelCheckCardResult(isSuccess);
            }
        });
    }

    void onReturnViposBatchExchangeApduResult(final Hashtable<Integer, String> data) {
        DebugLog.event("[EmvSwipe] [onReturnViposBatchExchangeApduResult] data : " + data);
        mainHandler.post(new Runnable() {
            public void run() {
                listener.onReturnViposBatchExchangeApduResult(data);
            }
        });
    }

    void onReturnViposExchangeApduResult(final String apdu) {
        DebugLog.event("[EmvSwipe] [onReturnViposExchangeApduResult] apdu : " + apdu);
        mainHandler.post(new Runnable() {
            public void run() {
                listener.onReturnViposExchangeApduResult(apdu);
            }
        });
    }

    void onReturnReversalData(final String data) {
        DebugLog.event("[EmvSwipe] [onReturnReversalData] tlv : " + data);
        mainHandler.post(new Runnable() {
            public void run() {
                listener.onReturnReversalData(data);
            }
        });
    }

    void onDeviceReset() {
        DebugLog.event("[EmvSwipe] [onDeviceReset]");
        if(DeviceSettings.autoConfigRunning) {
            DeviceSettings.onAutoConfigStep(false);
            return;
        }

        mainHandler.post(new Runnable() {
            public void run() {
                listener.onDeviceReset();
            }
        });
    }

    void sendCheckIntegrity() {
        if (this.getConnectionMode() == DeviceEvent.ConnectionMode.NONE) {
            this.onError(DeviceEvent.ErrorState.COMM_LINK_UNINITIALIZED, "");
            return;
        }

        if(!EmvSwipeController.usbConnected) {
            this.checkHeadsetReceiver();
            if(!EmvSwipeController.headsetReceiver.isPlugged()) {
                this.onNoDeviceDetected();
                return;
            }
            if(DeviceSettings.autoConfigRunning) {
                this.onError(DeviceEvent.ErrorState.DEVICE_BUSY, "");
                return;
            }
        }

        new Thread(new Runnable() {
            public void run() {
                if(EmvSwipeController.this.waitForDeviceReady()) {
                    if(EmvSwipeController.usbConnected) {
                        EmvSwipeController.deviceController.k();
                        return;
                    }

                    commandHandler.reset();
                    if(EmvSwipeController.this.sendPacket(new DevicePacket(((byte)42), new byte[]{DeviceSettings.headerByte}))) {
                        return;
                    }

                    EmvSwipeController.this.onError(DeviceEvent.ErrorState.DEVICE_BUSY, "");
                }
            }
        }).start();
    }

    /**
     * Key management results are delivered only when the listener implements KeyManagerListener;
     * otherwise they are dropped without notice.
     */
    void onReturnIntegrityCheckResult(final boolean isSuccess) {
        DebugLog.event("[EmvSwipe] [onReturnIntegrityCheckResult] isSuccess : " + isSuccess);
        mainHandler.post(new Runnable() {
            public void run() {
                DeviceEvent.Listener currentListener = listener;
                if(!(currentListener instanceof KeyManagerController.KeyManagerListener)) {
                    return;
                }

                ((KeyManagerController.KeyManagerListener)currentListener).onReturnIntegrityCheckResult(isSuccess);
            }
        });
    }

    void onReturnKeyExchangeResult(final boolean isSuccess, final Hashtable<String, String> dataTable) {
        DebugLog.event("[EmvSwipe] [onReturnKeyExchangeResult] isSuccess : " + isSuccess + ", data : " + dataTable);
        mainHandler.post(new Runnable() {
            public void run() {
                DeviceEvent.Listener currentListener = listener;
                if(!(currentListener instanceof KeyManagerController.KeyManagerListener)) {
                    return;
                }

                ((KeyManagerController.KeyManagerListener)currentListener).onReturnKeyExchangeResult(isSuccess, dataTable);
            }
        });
    }

    void onReturnInjectMasterKeyResult(final boolean isSuccess, final Hashtable<String, String> dataTable) {
        DebugLog.event("[EmvSwipe] [onReturnInjectMasterKeyResult] isSuccess : " + isSuccess + ", data : " + dataTable);
        mainHandler.post(new Runnable() {
            public void run() {
                DeviceEvent.Listener currentListener = listener;
                if(!(currentListener instanceof KeyManagerController.KeyManagerListener)) {
                    return;
                }

                ((KeyManagerController.KeyManagerListener)currentListener).onReturnInjectMasterKeyResult(isSuccess, dataTable);
            }
        });
    }

    void onReturnEncryptDataResult(final boolean isSuccess, final Hashtable<String, String> dataTable) {
        DebugLog.event("[EmvSwipe] [onReturnEncryptDataResult] isSuccess : " + isSuccess + ", data : " + dataTable);
        mainHandler.post(new Runnable() {
            public void run() {
                listener.onReturnEncryptDataResult(isSuccess, dataTable);
            }
        });
    }

    void onRequestVerifyId(final String supportIDTags) {
        DebugLog.event("[EmvSwipe] [onRequestVerifyID] tlv : " + supportIDTags);
        mainHandler.post(new Runnable() {
            public void run() {
                listener.onRequestVerifyId(supportIDTags);
            }
        });
    }

    void onReturnCheckCardResult(DeviceEvent.CheckCardResult checkCardResult) {
        DebugLog.event("[EmvSwipe] [onReturnCheckCardResult] cardStatus : " + checkCardResult);
        this.onReturnCheckCardResult(checkCardResult, null);
    }

    void onReturnPowerOffIccResult(final boolean isSuccess) {
        DebugLog.event("[EmvSwipe] [onReturnPowerOffIccResult] isSuccess : " + isSuccess);
        mainHandler.post(new Runnable() {
            public void run() {
                listener.onReturnPowerOffIccResult(isSuccess);
            }
        });
    }

    void onReturnApduResultWithPkcs7Padding(final boolean isSuccess, final String data) {
        DebugLog.event("[EmvSwipe] [onReturnApduResultWithPkcs7Padding] isSuccess : " + isSuccess + ", apdu : " + data);
        mainHandler.post(new Runnable() {
            public void run() {
                listener.onReturnApduResultWithPkcs7Padding(isSuccess, data);
            }
        });
    }

    void onReturnCheckCardResult(final DeviceEvent.CheckCardResult checkCardResult, final Hashtable<String, String> decodeData) {
        DebugLog.event("[EmvSwipe] [onReturnCheckCardResult] cardStatus : " + checkCardResult + ", decodeData : " + decodeData);
        mainHandler.post(new Runnable() {
            public void run() {
                listener.onReturnCheckCardResult(checkCardResult, decodeData);
            }
        });
    }

    void onReturnTransactionResult(final DeviceEvent.TransactionResult transactionResult, final Hashtable<String, String> transactionData) {
        DebugLog.event("[EmvSwipe] [onReturnTransactionResult] transResult : " + transactionResult + ", data : " + transactionData);
        mainHandler.post(new Runnable() {
            public void run() {
                listener.onReturnTransactionResult(transactionResult, transactionData);
            }
        });
    }

    /**
     * Records how many applications were offered so selectApplication can range check the index
     * later.
     */
    void onRequestSelectApplication(final ArrayList<String> appList) {
        DebugLog.event("[EmvSwipe] [onRequestSelectApplication] appList : " + appList);
        appListSize = appList.size();
        mainHandler.post(new Runnable() {
            public void run() {
                listener.onRequestSelectApplication(appList);
            }
        });
    }

    /**
     * If an amount was already supplied, it is sent at once and the listener is not asked.
     * Otherwise, on audio, the request is remembered so the amount goes out as soon as
     * startTransactionWithAmounts stores one.
     */
    void onRequestSetAmount() {
        DebugLog.event("[EmvSwipe] [onRequestSetAmount]");
        if(EmvSwipeController.transactionType != null) {
            this.runPendingTransaction();
            return;
        }

        if(!(EmvSwipeController.usbConnected)) {
            amountPending = true;
        }

        mainHandler.post(new Runnable() {
            public void run() {
                listener.onRequestSetAmount();
            }
        });
    }

    void onRequestStartEmv() {
        DebugLog.event("[EmvSwipe] [onRequestStartEmv]");
        mainHandler.post(new Runnable() {
            public void run() {
                listener.onRequestStartEmv();
            }
        });
    }

    void onReturnApduResult(final boolean isSuccess, final String apdu, final int apduLength) {
        DebugLog.event("[EmvSwipe] [onReturnApduResult] isSuccess : " + isSuccess + ", apdu : " + apdu + ", apduLength : " + apduLength);
        mainHandler.post(new Runnable() {
            public void run() {
                listener.onReturnApduResult(isSuccess, apdu, apduLength);
            }
        });
    }

    /**
     * Blocks the calling thread until the USB controller exists and the listener reports
     * initialized, plus 500 ms, so it must not run on mainHandler's thread: the posted setup could
     * never run and the loop would spin forever.
     */
    void startUsbSession(final Hashtable<String, String> params) {
        EmvSwipeController.deviceController = null;
        final UsbDeviceListener usbListener = new UsbDeviceListener(this);
        mainHandler.post(new Runnable() {
            public void run() {
                // Marked so the stopAudio below keeps auto configuration running across the
                // switch.
                if(DeviceSettings.autoConfigRunning) {
                    EmvSwipeController.audioWasActive = true;
                }
                // reconnecting keeps the AUDIO connection mode and skips the OTA notification
                // while the audio link is torn down.
                EmvSwipeController.reconnecting = true;
                EmvSwipeController.this.stopAudio();
                EmvSwipeController.reconnecting = false;
                EmvSwipeController.usbConnected = true;
                (EmvSwipeController.deviceController = new com.bbpos.bbdevice001.p(EmvSwipeController.appContext, usbListener)).t(true);
                EmvSwipeController.deviceController.c(params);
                // Settings stored by an earlier startAutoConfig are pushed to the new controller;
                // cancelTransaction empties them.
                if(!DeviceSettings.configSettings.equals("")) {
                    EmvSwipeController.deviceController.p(DeviceSettings.configSettings);
                }
            }
        });
        while(EmvSwipeController.deviceController == null || !usbListener.initialized) {
            try {
                Thread.sleep(10L);
            }
            catch(InterruptedException e) {
                e.printStackTrace();
            }
        }
        try {
            Thread.sleep(500L);
        }
        catch(InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * On USB the settings also go to deviceController; in both cases auto configuration runs on
     * its own thread unless one is already running, which reports DEVICE_BUSY.
     */
    void startAutoConfig(final String settings) {
        if(EmvSwipeController.usbConnected) {
            deviceController.p(settings);
        }
        else {
            this.checkHeadsetReceiver();
        }
        if(!DeviceSettings.autoConfigRunning) {
            new Thread(new Runnable() {
                public void run() {
                    DeviceSettings.runAutoConfig(settings);
                }
            }).start();
        }
        else {
            this.onError(DeviceEvent.ErrorState.DEVICE_BUSY, "");
        }
    }

    /**
     * Volume is raised only on a change to plugged, and only if the receiver has already seen a
     * headset with microphone.
     */
    void setHeadsetPlugged(boolean plugged) {
        this.checkHeadsetReceiver();
        if(EmvSwipeController.headsetPlugged != plugged && plugged && headsetReceiver.received && headsetReceiver.plugged) {
            this.adjustVolume();
        }
        EmvSwipeController.headsetPlugged = plugged;
    }

    // Compares two version byte arrays as unsigned values; a missing version counts as lower
    private static int compareBytes(byte[] first, byte[] second) {
        // A null version orders below everything, so a device with no known version takes the
        // oldest layout in startCheckCard.
        if(first == null) {
            return -1;
        }
        // Bytes are masked to unsigned before comparing: 0x80 is -128 as a Java byte but 128 here,
        // so {0x01, 0x80} ranks above {0x01, 0x7F}.
        for(int i = 0; i < first.length; i++) {
            byte firstByte = first[i];
            byte secondByte = second[i];
            if((firstByte & 0xff) > (secondByte & 0xff)) {
                return 1;
            }
            if((firstByte & 0xff) < (secondByte & 0xff)) {
                return -1;
            }
        }
        return 0;
    }

    /**
     * Branches on the value deviceController.h() returns, AUDIO or USB, then releases the
     * controller and clears the field; with no controller it does nothing.
     */
    void deleteDeviceController() {
        this.logDebug("[deleteBBDeviceController]");
        if(EmvSwipeController.deviceController != null) {
            this.logDebug("[deleteBBDeviceController] Checkpoint 1");
            if(EmvSwipeController.deviceController.h() == com.bbpos.bbdevice001.p.i4.AUDIO) {
                this.logDebug("[deleteBBDeviceController] Checkpoint 2");
                EmvSwipeController.deviceController.c0();
                this.logDebug("[deleteBBDeviceController] Checkpoint 3");
            }
            else if(EmvSwipeController.deviceController.h() == com.bbpos.bbdevice001.p.i4.USB) {
                this.logDebug("[deleteBBDeviceController] Checkpoint 4");
                EmvSwipeController.deviceController.e0();
                this.logDebug("[deleteBBDeviceController] Checkpoint 5");
            }
            this.logDebug("[deleteBBDeviceController] deleteBBDeviceController");
            EmvSwipeController.deviceController.b();
            EmvSwipeController.deviceController = null;
        }
        this.logDebug("[deleteBBDeviceController] End");
    }

    /**
     * Mode names here use the short spellings such as SWIPE_INSERT, unlike startCheckCard's
     * SWIPE_OR_INSERT; a missing key defaults to SWIPE_OR_INSERT.
     */
    void checkCard(final Hashtable<String, Object> params) {
        if(this.getConnectionMode() == DeviceEvent.ConnectionMode.NONE) {
            this.onError(DeviceEvent.ErrorState.COMM_LINK_UNINITIALIZED, "");
            return;
        }

        com.bbpos.bbdevice001.p.g4 mode;
        if(params.containsKey("checkCardMode")) {
            Object modeValue = params.get("checkCardMode");
            if(modeValue instanceof DeviceEvent.CheckCardMode) {
                mode = DeviceDataConverter.toCheckCardMode((DeviceEvent.CheckCardMode) modeValue);
                if(mode == null) {
                    this.onError(DeviceEvent.ErrorState.INPUT_INVALID, "");
                    return;
                }
            }
            else {
                if(!(modeValue instanceof String)) {
                    this.onError(DeviceEvent.ErrorState.INPUT_INVALID, "");
                    return;
                }
                String modeName = (String) modeValue;
                if(modeName.equals("SWIPE")) {
                    mode = com.bbpos.bbdevice001.p.g4.SWIPE;
                }
                else if(modeName.equals("INSERT")) {
                    mode = com.bbpos.bbdevice001.p.g4.INSERT;
                }
                else if(modeName.equals("TAP")) {
                    mode = com.bbpos.bbdevice001.p.g4.TAP;
                }
                else if(modeName.equals("SWIPE_INSERT")) {
                    mode = com.bbpos.bbdevice001.p.g4.SWIPE_OR_INSERT;
                }
                else if(modeName.equals("SWIPE_TAP")) {
                    mode = com.bbpos.bbdevice001.p.g4.SWIPE_OR_TAP;
                }
                else if(modeName.equals("INSERT_TAP")) {
                    mode = com.bbpos.bbdevice001.p.g4.INSERT_OR_TAP;
                }
                else if(modeName.equals("SWIPE_INSERT_TAP")) {
                    mode = com.bbpos.bbdevice001.p.g4.SWIPE_OR_INSERT_OR_TAP;
                }
                else if(modeName.equals("MANUAL_PAN_ENTRY")) {
                    mode = com.bbpos.bbdevice001.p.g4.MANUAL_PAN_ENTRY;
                }
                else {
                    if(!modeName.equals("QR_CODE")) {
                        this.onError(DeviceEvent.ErrorState.INPUT_INVALID, "");
                        return;
                    }
                    mode = com.bbpos.bbdevice001.p.g4.QR_CODE;
                }
            }
        }
        else {
            mode = com.bbpos.bbdevice001.p.g4.SWIPE_OR_INSERT;
        }
        final com.bbpos.bbdevice001.p.g4 checkCardMode = mode;
        if(!EmvSwipeController.usbConnected) {
            this.checkHeadsetReceiver();
            if(!EmvSwipeController.headsetReceiver.isPlugged()) {
                this.onNoDeviceDetected();
                return;
            }
            if(DeviceSettings.autoConfigRunning) {
                this.onError(DeviceEvent.ErrorState.DEVICE_BUSY, "");
                return;
            }
        }
        final String checkCardTimeout;
        final String orderID;
        final String randomNumber;
        final String encPinKey;
        final String encDataKey;
        final String encMacKey;
        final String amountValue;
        // Any cast failure, such as a non String key value, reports INPUT_INVALID before the
        // timeout is read.
        try {
            checkCardTimeout = DeviceDataConverter.toOptionalString(params.get("checkCardTimeout"));
            orderID = DeviceDataConverter.toOptionalString(params.get("orderID"));
            randomNumber = DeviceDataConverter.toOptionalString(params.get("randomNumber"));
            encPinKey = (String) params.get("encPinKey");
            encDataKey = (String) params.get("encDataKey");
            encMacKey = (String) params.get("encMacKey");
            amountValue = DeviceDataConverter.toAmountString(params.get("amount"));
        }
        catch(Exception e) {
            this.onError(DeviceEvent.ErrorState.INPUT_INVALID, "");
            return;
        }
        if(randomNumber != null && checkCardTimeout == null) {
            this.onError(DeviceEvent.ErrorState.INPUT_INVALID, "");
            return;
        }
        final int timeout;
        // parseInt of null throws, so checkCardTimeout is required here; a missing or non numeric
        // value reports that it is invalid.
        try {
            timeout = Integer.parseInt(checkCardTimeout);
        }
        catch(Exception e) {
            this.onError(DeviceEvent.ErrorState.INPUT_INVALID, "\"checkCardTimeout\" invalid");
            return;
        }
        // The timeout must fit in two bytes; 300 is sent as 1 and 44, and values outside 0 to
        // 65535 report INPUT_OUT_OF_RANGE.
        if(timeout >= 0 && timeout <= 65535) {
            new Thread(new Runnable() {
                public void run() {
                    if(!EmvSwipeController.this.waitForDeviceReady()) {
                        return;
                    }
                    if(EmvSwipeController.usbConnected) {
                        Hashtable usbParams = new Hashtable();
                        if(checkCardMode != null) {
                            usbParams.put("checkCardMode", checkCardMode);
                        }
                        if(checkCardTimeout != null) {
                            usbParams.put("checkCardTimeout", checkCardTimeout);
                        }
                        if(orderID != null) {
                            usbParams.put("orderID", orderID);
                        }
                        if(randomNumber != null) {
                            usbParams.put("randomNumber", randomNumber);
                        }
                        if(encPinKey != null) {
                            usbParams.put("encPinKey", encPinKey);
                        }
                        if(encDataKey != null) {
                            usbParams.put("encDataKey", encDataKey);
                        }
                        if(encMacKey != null) {
                            usbParams.put("encMacKey", encMacKey);
                        }
                        if(amountValue != null) {
                            usbParams.put("amount", amountValue);
                        }
                        if(params.containsKey("qrCodeData")) {
                            usbParams.put("qrCodeData", params.get("qrCodeData"));
                        }
                        EmvSwipeController.deviceController.a(usbParams);
                        return;
                    }
                    EmvSwipeController.commandHandler.reset();
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    stream.write(DeviceSettings.headerByte);
                    stream.write((byte) (timeout >> 8));
                    stream.write((byte) timeout);
                    // Hex checks for order ID and random number happen on the worker thread, after
                    // the version wait, and then the command is abandoned.
                    if(orderID != null) {
                        if(!DeviceDataConverter.isHexString(orderID)) {
                            EmvSwipeController.this.onError(DeviceEvent.ErrorState.INPUT_INVALID, "Invalid HEX string");
                            return;
                        }
                        byte[] orderIdBytes = HexUtils.hexToBytes(orderID);
                        stream.write(orderIdBytes.length);
                        stream.write(orderIdBytes, 0, orderIdBytes.length);
                    }
                    else {
                        stream.write(0);
                    }
                    if(randomNumber != null) {
                        if(!DeviceDataConverter.isHexString(randomNumber)) {
                            EmvSwipeController.this.onError(DeviceEvent.ErrorState.INPUT_INVALID, "Invalid HEX string");
                            return;
                        }
                        byte[] randomNumberBytes = HexUtils.hexToBytes(randomNumber);
                        stream.write(randomNumberBytes.length);
                        stream.write(randomNumberBytes, 0, randomNumberBytes.length);
                    }
                    else {
                        stream.write(0);
                    }
                    if(!EmvSwipeController.this.sendPacket(new DevicePacket(((byte)122), stream.toByteArray()))) {
                        EmvSwipeController.this.onError(DeviceEvent.ErrorState.DEVICE_BUSY, "");
                    }
                }
            }).start();
            return;
        }
        this.onError(DeviceEvent.ErrorState.INPUT_OUT_OF_RANGE, "\"checkCardTimeout\" out of range");
    }

    /**
     * The listener's zero based index is sent as index plus one under command 6. An index outside
     * the last offered list reports INPUT_OUT_OF_RANGE and then cancels the transaction.
     */
    void selectApplication(final int index) {
        if(this.getConnectionMode() == DeviceEvent.ConnectionMode.NONE) {
            this.onError(DeviceEvent.ErrorState.COMM_LINK_UNINITIALIZED, "");
            return;
        }

        if(!EmvSwipeController.usbConnected) {
            this.checkHeadsetReceiver();
            if(!EmvSwipeController.headsetReceiver.isPlugged()) {
                this.onNoDeviceDetected();
                return;
            }
            if(DeviceSettings.autoConfigRunning) {
                this.onError(DeviceEvent.ErrorState.DEVICE_BUSY, "");
                return;
            }
        }

        if(index >= 0 && index < EmvSwipeController.appListSize) {
            new Thread(new Runnable() {
                public void run() {
                    if(!EmvSwipeController.this.waitForDeviceReady()) {
                        return;
                    }
                    if(EmvSwipeController.usbConnected) {
                        EmvSwipeController.deviceController.d(index);
                        return;
                    }
                    byte[] selection = {(byte) (index + 1)};
                    if(!EmvSwipeController.this.sendPacket(new DevicePacket(((byte)6), selection))) {
                        EmvSwipeController.this.onError(DeviceEvent.ErrorState.DEVICE_BUSY, "");
                    }
                }
            }).start();
            return;
        }

        this.onError(DeviceEvent.ErrorState.INPUT_OUT_OF_RANGE, "");
        this.sendCancelCommand();
    }

    /**
     * Audio only; on USB it reports CMD_NOT_AVAILABLE.
     */
    @Deprecated
    void sendApprovalResult(final DeviceEvent.ApprovalResult result) {
        if(this.getConnectionMode() == DeviceEvent.ConnectionMode.NONE) {
            this.onError(DeviceEvent.ErrorState.COMM_LINK_UNINITIALIZED, "");
            return;
        }

        if(!EmvSwipeController.usbConnected) {
            this.checkHeadsetReceiver();
            if(!EmvSwipeController.headsetReceiver.isPlugged()) {
                this.onNoDeviceDetected();
                return;
            }
            if(DeviceSettings.autoConfigRunning) {
                this.onError(DeviceEvent.ErrorState.DEVICE_BUSY, "");
                return;
            }
        }

        new Thread(new Runnable() {
            public void run() {
                if(!EmvSwipeController.this.waitForDeviceReady()) {
                    return;
                }
                if(EmvSwipeController.usbConnected) {
                    EmvSwipeController.this.onError(DeviceEvent.ErrorState.CMD_NOT_AVAILABLE, "");
                    return;
                }
                // The flag is 1 only for DECLINED; APPROVED, any other value and null all send 0
                // under command 28.
                int flag = result == DeviceEvent.ApprovalResult.APPROVED || result != DeviceEvent.ApprovalResult.DECLINED ? 0 : 1;
                if(!EmvSwipeController.this.sendPacket(new DevicePacket(((byte)28), new byte[]{(byte) flag}))) {
                    EmvSwipeController.this.onError(DeviceEvent.ErrorState.DEVICE_BUSY, "");
                }
            }
        }).start();
    }

    /**
     * Tracks headset plug broadcasts for the audio reader; isPlugged is what the command methods
     * check before sending.
     */
    private class HeadsetPlugReceiver extends BroadcastReceiver {
        private boolean plugged = false;
        private boolean received = false;
        private EmvSwipeController controller;

        @Override
        public void onReceive(Context context, Intent intent) {
            EmvSwipeController.this.logDebug("[HeadsetPlugReceiver][onReceive] context : " + context + ", intent : " + intent);
            DeviceEvent.ConnectionMode mode = controller.getConnectionMode();
            // Broadcasts are ignored unless the controller is in AUDIO or NONE mode.
            if(mode != DeviceEvent.ConnectionMode.AUDIO && controller.getConnectionMode() != DeviceEvent.ConnectionMode.NONE) {
                return;
            }
            if(intent.getAction().equals("android.intent.action.HEADSET_PLUG")) {
                received = true;
                int state = intent.getExtras().getInt("state");
                int microphone = intent.getExtras().getInt("microphone");
                // A headset without a microphone counts as unplugged, since both the state and
                // microphone extras must be non zero.
                plugged = state != 0 && microphone != 0;
                final AudioManager audioManager = (AudioManager) context.getSystemService("audio");
                // On plug, settings are reloaded, the listener is told only if setHeadsetPlugged
                // enabled it, and the volume is raised when audio is active.
                if(plugged) {
                    EmvSwipeController.this.applyAudioState(false);
                    if(EmvSwipeController.headsetPlugged) {
                        controller.onDevicePlugged();
                    }
                    String model = Build.MODEL;
                    // For a fixed set of listed models, a running player is stopped and restarted
                    // after 200 ms; a restart failure is ignored.
                    if((model.equalsIgnoreCase("DROID Pro") || model.equalsIgnoreCase("DROID2")
                            || model.equalsIgnoreCase("DROIDX") || model.equalsIgnoreCase("MB612")
                            || model.equalsIgnoreCase("ME525+")) && EmvSwipeController.audioPlayer.isRunning()) {
                        EmvSwipeController.audioPlayer.stop();
                        try {
                            Thread.sleep(200L);
                        }
                        catch(InterruptedException e) {
                            e.printStackTrace();
                        }
                        try {
                            EmvSwipeController.audioPlayer.start();
                        }
                        catch(Exception e) {
                        }
                    }
                    if(EmvSwipeController.headsetPlugged || controller.getConnectionMode() == DeviceEvent.ConnectionMode.AUDIO) {
                        EmvSwipeController.this.adjustVolume();
                    }
                }
                else {
                    if(EmvSwipeController.headsetPlugged) {
                        controller.onDeviceUnplugged();
                    }
                    // An unplug also tears down a USB controller; if it was in AUDIO mode, the
                    // audio link is restarted from NONE.
                    if(EmvSwipeController.usbConnected) {
                        com.bbpos.bbdevice001.p.i4 usbMode = EmvSwipeController.deviceController.h();
                        EmvSwipeController.usbConnected = false;
                        EmvSwipeController.deviceController.c0();
                        EmvSwipeController.deviceController.b();
                        EmvSwipeController.deviceController = null;
                        if(usbMode == com.bbpos.bbdevice001.p.i4.AUDIO) {
                            EmvSwipeController.this.resetConnectionMode();
                            EmvSwipeController.this.startAudio();
                        }
                    }
                    // Clearing the version forces the next command to probe again through
                    // waitForDeviceReady, and stopCommands drops replies from the removed reader.
                    EmvSwipeController.sessionKey = null;
                    EmvSwipeController.this.stopCommands();
                    // With the reader gone the music stream is dropped to zero, after 300 ms when
                    // delayed changes are configured, except one listed model, which is set to its
                    // maximum.
                    if(EmvSwipeController.headsetPlugged && controller.getConnectionMode() == DeviceEvent.ConnectionMode.AUDIO) {
                        if(DeviceSettings.delayVolumeChange) {
                            new Thread(new Runnable() {
                                public void run() {
                                    try {
                                        Thread.sleep(300L);
                                    }
                                    catch(InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    audioManager.setStreamVolume(3, 0, 0);
                                    EmvSwipeController.this.logDebug("[onReceive] setStreamVolume : 0 (1)");
                                    DebugLog.audio("[BBDeviceController] [Audio] setStreamVolume: 0 (1)");
                                }
                            }).start();
                        }
                        else if(Build.MODEL.equalsIgnoreCase("vivo S11t")) {
                            audioManager.setStreamVolume(3, audioManager.getStreamMaxVolume(3), 0);
                            EmvSwipeController.this.logDebug("[onReceive] setStreamVolume (Max vol) : " + audioManager.getStreamMaxVolume(3) + " (2)");
                        }
                        else {
                            audioManager.setStreamVolume(3, 0, 0);
                            EmvSwipeController.this.logDebug("[onReceive] setStreamVolume : 0 (3)");
                            DebugLog.audio("[BBDeviceController] [Audio] setStreamVolume: 0 (3)");
                        }
                    }
                    // Auto configuration cannot continue without a reader, so it is stopped on
                    // every unplug.
                    if(DeviceSettings.autoConfigRunning) {
                        DeviceSettings.stopAutoConfig();
                    }
                }
            }
        }

        private HeadsetPlugReceiver(EmvSwipeController controller) {
            this.controller = controller;
        }

        /**
         * False until a plug broadcast with microphone arrives; the command methods report no
         * device while it stays false.
         */
        private boolean isPlugged() {
            return plugged;
        }
    }
}
