/*
 * Stand-in for the BBPOS WALKER Bluetooth reader SDK (class a.a.b.a_2, obfuscated
 * EmvSwipeController-style API), which is not published on Maven Central and needs a physical
 * reader. It keeps only the members MPosTransactionController calls and answers each call the way
 * that class expects, on the main thread, through the listener given to a(Context, c):
 * - connecting to a bonded device answers connected (c.a(BluetoothDevice)); no device answers
 *   disconnected (c.E());
 * - a card check waits for the card the caller put on the reader with presentCard; an inserted
 *   card goes through the EMV steps the library drives (time, amount, final confirm) to the
 *   online request, and the device data are those of setDeviceInfo;
 * - the online answer (s) decides the result: 8A "00" approved, other data declined, null
 *   (stop) terminated.
 */
package a.a.b;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;

public class a_2 {

    /** Card entry modes of a card check. */
    public enum g { INSERT, SWIPE, SWIPE_OR_INSERT, TAP, SWIPE_OR_TAP, INSERT_OR_TAP, SWIPE_OR_INSERT_OR_TAP }

    /** Result of a card check. */
    public enum h { NO_CARD, INSERTED_CARD, NOT_ICC, BAD_SWIPE, MSR, MAG_HEAD_FAIL, CARD_NOT_SUPPORTED, USE_ICC_CARD, TAP_CARD_DETECTED }

    /** Final result of a transaction. */
    public enum g0 { APPROVED, TERMINATED, DECLINED, CANCELED, TIMEOUT, CAPK_FAIL, NOT_ICC, CARD_BLOCKED, DEVICE_ERROR, SELECT_APP_FAIL, CARD_NOT_SUPPORTED, MISSING_MANDATORY_DATA, NO_EMV_APPS, INVALID_ICC_DATA, APPLICATION_BLOCKED, ICC_CARD_REMOVED }

    /** Reader errors. */
    public enum u { UNKNOWN, CMD_NOT_AVAILABLE, DEVICE_BUSY, INPUT_OUT_OF_RANGE, INPUT_INVALID_FORMAT, INPUT_INVALID, CASHBACK_NOT_SUPPORTED, CRC_ERROR, COMM_ERROR, VOLUME_WARNING_NOT_ACCEPTED, FAIL_TO_START_AUDIO, INVALID_FUNCTION_IN_CURRENT_CONNECTION_MODE, COMM_LINK_UNINITIALIZED, BLUETOOTH_PERMISSION_DENIED, TAMPER, AUDIO_PERMISSION_DENIED, TIMEOUT, NFC_NOT_SUPPORTED, NFC_PERMISSION_DENIED, NFC_DISABLED, FAIL_TO_START_BT }

    /** Transaction type. */
    public enum h0 { GOODS }

    /** Display prompts. */
    public enum o { APPROVED, CALL_YOUR_BANK, DECLINED, ENTER_AMOUNT, ENTER_PIN, INCORRECT_PIN, INSERT_CARD, NOT_ACCEPTED, PIN_OK, PLEASE_WAIT, REMOVE_CARD, USE_MAG_STRIPE, TRY_AGAIN, REFER_TO_YOUR_PAYMENT_DEVICE, TRANSACTION_TERMINATED, PROCESSING, LAST_PIN_TRY, SELECT_ACCOUNT, PRESENT_CARD, APPROVED_PLEASE_SIGN, PRESENT_CARD_AGAIN, AUTHORISING, INSERT_SWIPE_OR_TRY_ANOTHER_CARD, INSERT_OR_SWIPE_CARD, MULTIPLE_CARDS_DETECTED, TIMEOUT, FINAL_CONFIRM, SHOW_THANK_YOU, PIN_TRY_LIMIT_EXCEEDED, NOT_ICC_CARD, CARD_INSERTED, CARD_REMOVED, NO_EMV_APPS, CTL_NO_EMV_APPS, CTL_APP_NOT_SUPPORTED, CTL_TRANSACTION_LIMIT_EXCEEDED }

    /** Types the library only names in callbacks it logs; the stand-in never reports them. */
    public enum a0 { }
    public enum b0 { }
    public enum f0 { }
    public enum j { }
    public enum k { }
    public enum y { }
    public enum z { }
    public enum a_3 { }
    public enum e { }
    public enum e0 { }
    public enum x { }
    public enum j0 { }
    public enum n { }
    public enum v { }

    /** Reader events: exactly the callbacks MPosTransactionController overrides. */
    public interface c {
        void A();
        void B();
        void C();
        void D();
        void E();
        void F();
        void G();
        void a();
        void a(ArrayList<String> p0);
        void a(BluetoothDevice p0);
        void a(Hashtable<String, String> p0);
        void a(List<b_2> p0);
        void a(String p0);
        void a(a0 p0);
        void a(a_3 p0, int p1);
        void a(e p0);
        void a(e0 p0, String p1);
        void a(g p0);
        void a(h p0, Hashtable<String, String> p1);
        void a(j0 p0, Hashtable<String, Object> p1);
        void a(n p0);
        void a(v p0);
        void a(x p0, Hashtable<String, Object> p1);
        void a(b0 p0);
        void a(b_2 p0);
        void a(boolean p0);
        void a(boolean p0, Hashtable<String, String> p1);
        void a(boolean p0, String p1);
        void a(boolean p0, String p1, String p2, int p3);
        void a(f0 p0);
        void a(g0 p0);
        void a(int p0);
        void a(int p0, boolean p1);
        void a(j p0);
        void a(k p0);
        void a(o p0);
        void a(u p0, String p1);
        void a(y p0, String p1);
        void a(z p0, Hashtable<String, String> p1);
        void b();
        void b(Hashtable<String, f0> p0);
        void b(List<BluetoothDevice> p0);
        void b(String p0);
        void b(boolean p0);
        void b(boolean p0, String p1);
        void c();
        void c(Hashtable<String, String> p0);
        void c(String p0);
        void d();
        void d(Hashtable<String, Object> p0);
        void d(String p0);
        void d(boolean p0);
        void d(boolean p0, Hashtable<String, String> p1);
        void d(boolean p0, String p1);
        void e();
        void e(String p0);
        void e(boolean p0);
        void e(boolean p0, Hashtable<String, String> p1);
        void f();
        void f(boolean p0);
        void f(boolean p0, Hashtable<String, f0> p1);
        void g();
        void g(boolean p0);
        void g(boolean p0, Hashtable<String, f0> p1);
        void h();
        void h(Hashtable<String, String> p0);
        void h(boolean p0);
        void h(boolean p0, Hashtable<String, String> p1);
        void i();
        void i(Hashtable<String, Object> p0);
        void i(boolean p0);
        void i(boolean p0, Hashtable<String, Object> p1);
        void j(boolean p0);
        void j(boolean p0, Hashtable<String, Object> p1);
        void k();
        void k(boolean p0);
        void k(boolean p0, Hashtable<String, Object> p1);
        void l(boolean p0);
        void m();
        void n();
        void o();
        void p();
        void r();
        void w();
        void x();
        void z();
    }

    private static a_2 current;
    private static h cardKind;
    private static Hashtable<String, String> cardData;
    private static final Hashtable<String, String> deviceInfo = new Hashtable<>();

    static {
        deviceInfo.put("batteryPercentage", "100");
        deviceInfo.put("isCharging", "false");
        deviceInfo.put("firmwareVersion", "");
        deviceInfo.put("bootloaderVersion", "");
        deviceInfo.put("hardwareVersion", "");
        deviceInfo.put("serialNumber", "");
    }

    private final Handler handler;
    private final c listener;
    private boolean connected;
    private boolean trading;
    private boolean waitingCard;
    private boolean selectingApp;

    private a_2(Context context, c listener) {
        this.handler = new Handler(context.getMainLooper());
        this.listener = listener;
    }

    /**
     * Puts a card on the reader: the card-check result and the data the reader reports for it
     * (keys maskedPAN, cardholderName, expiryDate, serviceCode, ksn, encTrack1, encTrack2; "tlv"
     * holds an inserted card's EMV data as hex TLV for the online request; "apps", comma
     * separated, makes the reader ask which EMV application to use). The card stays until another
     * one is presented; null removes it. A card check in progress reads it at once.
     */
    public static void presentCard(h kind, Hashtable<String, String> data) {
        cardKind = kind;
        cardData = data;
        if (current != null && current.waitingCard) {
            current.readCard();
        }
    }

    /** Overrides device data the reader reports (batteryPercentage, serialNumber...). */
    public static void setDeviceInfo(Hashtable<String, String> info) {
        deviceInfo.putAll(info);
    }

    public static a_2 a(Context context, c listener) {
        current = new a_2(context, listener);
        return current;
    }

    /** Debug logging of the SDK. */
    public static void r(boolean enabled) {
    }

    /** Top-level tags of hex TLV data, tag to value. */
    public static Hashtable<String, String> r(String tlv) {
        Hashtable<String, String> tags = new Hashtable<>();
        int i = 0;
        try {
            while (i + 4 <= tlv.length()) {
                int start = i;
                if ((Integer.parseInt(tlv.substring(i, i + 2), 16) & 0x1F) == 0x1F) {
                    i += 2;
                    while ((Integer.parseInt(tlv.substring(i, i + 2), 16) & 0x80) != 0) {
                        i += 2;
                    }
                }
                i += 2;
                String tag = tlv.substring(start, i).toUpperCase();
                int length = Integer.parseInt(tlv.substring(i, i + 2), 16);
                i += 2;
                if ((length & 0x80) != 0) {
                    int count = length & 0x7F;
                    length = Integer.parseInt(tlv.substring(i, i + 2 * count), 16);
                    i += 2 * count;
                }
                tags.put(tag, tlv.substring(i, i + 2 * length));
                i += 2 * length;
            }
        } catch (RuntimeException malformed) {
            // the tags read before the malformed part are kept
        }
        return tags;
    }

    /** Bluetooth connect; the library passes null when the address is not a bonded reader. */
    public void e(BluetoothDevice device) {
        handler.post(() -> {
            connected = device != null;
            if (connected) {
                listener.a(device);
            } else {
                listener.E();
            }
        });
    }

    /** Bluetooth disconnect. */
    public void B0() {
        handler.post(() -> {
            if (connected) {
                connected = false;
                trading = false;
                waitingCard = false;
                listener.E();
            }
        });
    }

    /** Device information. */
    public void F0() {
        send(() -> listener.c(new Hashtable<>(deviceInfo)));
    }

    /** Card check: the reader shows the entry mode and waits for the card. */
    public void l(Hashtable<String, Object> data) {
        send(() -> {
            trading = true;
            waitingCard = true;
            Object mode = data.get("checkCardMode");
            listener.a(mode instanceof g ? (g) mode : g.SWIPE_OR_INSERT);
            if (cardKind != null) {
                readCard();
            }
        });
    }

    private void readCard() {
        waitingCard = false;
        final h kind = cardKind;
        final Hashtable<String, String> data = cardData == null ? new Hashtable<>() : new Hashtable<>(cardData);
        handler.post(() -> listener.a(kind, data));
    }

    /** Starts EMV on the inserted card: the reader asks for the terminal time. */
    public void p(Hashtable<String, Object> data) {
        send(() -> listener.b());
    }

    /** Terminal time; the reader then asks for the amount. */
    public void t(String time) {
        send(() -> listener.a());
    }

    /** Amount; the reader then asks for the application (several on the card) or the final confirm. */
    public void n(Hashtable<String, Object> amount) {
        send(() -> {
            String apps = cardValue("apps");
            if (!apps.isEmpty()) {
                selectingApp = true;
                listener.a(new ArrayList<>(Arrays.asList(apps.split(","))));
            } else {
                listener.m();
            }
        });
    }

    /** Chosen EMV application. */
    public void d(int index) {
        send(() -> {
            if (selectingApp) {
                selectingApp = false;
                listener.m();
            }
        });
    }

    /** Application choice cancelled. */
    public void A0() {
        send(() -> {
            if (selectingApp) {
                selectingApp = false;
                trading = false;
                listener.a(g0.CANCELED);
            }
        });
    }

    /** Final confirm; confirmed goes online with the card's EMV data. */
    public void q(boolean confirmed) {
        send(() -> {
            if (confirmed) {
                listener.b(cardValue("tlv"));
            } else {
                trading = false;
                listener.a(g0.CANCELED);
            }
        });
    }

    /** Host answer: 8A 02 "00" (hex 3030) approves, other data declines, null ends the transaction. */
    public void s(String onlineResult) {
        send(() -> {
            if (trading) {
                trading = false;
                waitingCard = false;
                if (onlineResult == null) {
                    listener.a(g0.TERMINATED);
                } else {
                    listener.a(onlineResult.toUpperCase().startsWith("8A023030") ? g0.APPROVED : g0.DECLINED);
                }
            }
        });
    }

    /** Runs a command answer on the main thread; without a connection the link is not set up. */
    private void send(Runnable answer) {
        handler.post(() -> {
            if (connected) {
                answer.run();
            } else {
                listener.a(u.COMM_LINK_UNINITIALIZED, "not connected");
            }
        });
    }

    private static String cardValue(String key) {
        String value = cardData == null ? null : cardData.get(key);
        return value == null ? "" : value;
    }
}
