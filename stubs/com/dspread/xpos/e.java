/*
 * Stand-in for the DSPread QPOS reader SDK (class com.dspread.xpos.e, obfuscated QPOSService),
 * which is not published on Maven Central and needs a physical reader. It keeps only the members
 * DspreadReader calls, and answers each call the way DspreadReader expects, through the
 * listener on the handler it registered:
 * - connecting to the address of a phone-bonded Bluetooth device answers connected (x3.f()),
 *   any other address answers "no reader detected" (x3.m());
 * - a started trade asks for the time and the amount, then waits for a card. The card is what the
 *   caller put on the reader with presentCard (nothing is read until then), and the device data
 *   are those of setDeviceInfo;
 * - the online answer the library sends (A) decides the result: 8A "00" approved, else declined.
 */
package com.dspread.xpos;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class e {

    /** Communication mode. */
    public enum l3 { BLUETOOTH }

    /** Card entry modes of a trade. */
    public enum k3 { SWIPE_TAP_INSERT_CARD_NOTUP, ONLY_INSERT_CARD, ONLY_SWIPE_CARD, ONLY_TAP_CARD, SWIPE_TAP_INSERT_CARD }

    /** Kind of card read reported by a trade. */
    public enum q3 { NONE, ICC, NOT_ICC, BAD_SWIPE, MCR, NFC_ONLINE, NFC_OFFLINE, NFC_DECLINED, NO_RESPONSE }

    /** EMV start option. */
    public enum s3 { START }

    /** Firmware update status. */
    public enum c4 { UPDATE_FAIL, UPDATE_SUCCESS, UPDATE_LOWPOWER, UPDATE_PACKET_LEN_ERROR, UPDATE_PACKET_VEFIRY_ERROR, USB_RECONNECTING, UPDATING }

    /** Final result of a trade. */
    public enum a4 { APPROVED, TERMINATED, DECLINED, CANCEL, CAPK_FAIL, NOT_ICC, SELECT_APP_FAIL, DEVICE_ERROR, CARD_NOT_SUPPORTED, MISSING_MANDATORY_DATA, CARD_BLOCKED_OR_NO_EMV_APPS, INVALID_ICC_DATA, FALLBACK, NFC_TERMINATED, CARD_REMOVED, APP_BLOCKED }

    /** Amount type. */
    public enum b4 { GOODS, CASHBACK }

    /** Display messages. */
    public enum o3 { CLEAR_DISPLAY_MSG, PLEASE_WAIT, REMOVE_CARD, TRY_ANOTHER_INTERFACE, PROCESSING, INPUT_PIN_ING, MAG_TO_ICC_TRADE, CARD_REMOVED, INPUT_OFFLINE_PIN_ONLY, TRANSACTION_TERMINATED }

    /** Reader errors. */
    public enum t3 { CMD_NOT_AVAILABLE, TIMEOUT, DEVICE_RESET, UNKNOWN, DEVICE_BUSY, INPUT_OUT_OF_RANGE, INPUT_INVALID_FORMAT, INPUT_ZERO_VALUES, INPUT_INVALID, CASHBACK_NOT_SUPPORTED, CRC_ERROR, COMM_ERROR, MAC_ERROR, APP_SELECT_TIMEOUT, CMD_TIMEOUT, AMOUNT_OUT_OF_LIMIT, ICC_ONLINE_TIMEOUT }

    /** Reader events: exactly the callbacks DspreadReader overrides. */
    public interface x3 {
        void a();
        void a(ArrayList<String> p0);
        void a(BluetoothDevice p0);
        void a(HashMap<String, String> p0);
        void a(Hashtable<String, String> p0);
        void a(LinkedHashMap<Integer, String> p0);
        void a(List<String> p0);
        void a(List<String> p0, int p1);
        void a(Map<String, String> p0);
        void a(String p0);
        void a(String p0, Hashtable<String, List<String>> p1);
        void a(a4 p0);
        void a(boolean p0);
        void a(boolean p0, Hashtable<String, Object> p1);
        void a(boolean p0, String p1);
        void a(boolean p0, String p1, String p2, int p3);
        void a(boolean p0, String p1, int p2);
        void a(boolean p0, boolean p1);
        void a(byte[] p0);
        void a(c4 p0);
        void a(int p0);
        void a(int p0, String p1, String p2);
        void a(o3 p0);
        void a(q3 p0, Hashtable<String, String> p1);
        void a(t3 p0);
        void b();
        void b(Hashtable<String, String> p0);
        void b(List<String> p0);
        void b(String p0);
        void b(String p0, Hashtable<String, List<String>> p1);
        void b(boolean p0);
        void b(boolean p0, Hashtable<String, String> p1);
        void b(boolean p0, String p1);
        void b(boolean p0, String p1, String p2, int p3);
        void b(boolean p0, String p1, int p2);
        void b(c4 p0);
        void c();
        void c(Hashtable<String, String> p0);
        void c(List<String> p0);
        void c(String p0);
        void c(boolean p0);
        void c(boolean p0, Hashtable<String, Object> p1);
        void c(boolean p0, String p1);
        void d();
        void d(Hashtable<String, String> p0);
        void d(String p0);
        void d(boolean p0);
        void d(boolean p0, String p1);
        void e();
        void e(Hashtable<String, String> p0);
        void e(String p0);
        void e(boolean p0);
        void e(boolean p0, String p1);
        void f();
        void f(Hashtable<String, String> p0);
        void f(String p0);
        void f(boolean p0);
        void f(boolean p0, String p1);
        void g();
        void g(Hashtable<String, String> p0);
        void g(String p0);
        void g(boolean p0);
        void g(boolean p0, String p1);
        void h();
        void h(Hashtable<String, String> p0);
        void h(String p0);
        void h(boolean p0);
        void h(boolean p0, String p1);
        void i();
        void i(Hashtable<String, String> p0);
        void i(String p0);
        void i(boolean p0);
        void i(boolean p0, String p1);
        void j();
        void j(Hashtable<String, String> p0);
        void j(String p0);
        void j(boolean p0);
        void k();
        void k(Hashtable<String, String> p0);
        void k(String p0);
        void k(boolean p0);
        void l();
        void l(Hashtable<String, String> p0);
        void l(String p0);
        void l(boolean p0);
        void m();
        void m(String p0);
        void m(boolean p0);
        void n();
        void n(String p0);
        void n(boolean p0);
        void o(String p0);
        void o(boolean p0);
        void p(String p0);
        void p(boolean p0);
        void q(String p0);
        void q(boolean p0);
        void r(String p0);
        void r(boolean p0);
        void s(String p0);
        void s(boolean p0);
        void t(String p0);
        void t(boolean p0);
        void u(String p0);
        void u(boolean p0);
        void v(boolean p0);
        void w(boolean p0);
        void x(boolean p0);
    }

    private static e current;
    private static q3 cardKind;
    private static Hashtable<String, String> cardData;
    private static final Hashtable<String, String> deviceInfo = new Hashtable<>();

    static {
        deviceInfo.put("batteryPercentage", "100");
        deviceInfo.put("isCharging", "false");
        deviceInfo.put("firmwareVersion", "");
        deviceInfo.put("bootloaderVersion", "");
        deviceInfo.put("hardwareVersion", "");
        deviceInfo.put("posId", "");
    }

    private Handler handler;
    private x3 listener;
    private boolean connected;
    private boolean trading;
    private boolean waitingCard;
    private boolean selectingApp;
    private int updateProgress;

    /**
     * Puts a card on the reader: the kind of read and what the reader reports for it (keys
     * maskedPAN, cardholderName, expiryDate, serviceCode, formatID, ksn, encTrack1, encTrack2,
     * trackksn; "tlv" holds the card's EMV data as hex TLV, which answers the online request and
     * the tag queries; "apps", comma separated, makes the reader ask which EMV application to
     * use). The card stays until another one is presented; null removes it. A trade waiting for a
     * card reads it at once.
     */
    public static void presentCard(q3 kind, Hashtable<String, String> data) {
        cardKind = kind;
        cardData = data;
        if (current != null && current.waitingCard) {
            current.readCard();
        }
    }

    /** Overrides device data the reader reports (batteryPercentage, firmwareVersion, posId...). */
    public static void setDeviceInfo(Hashtable<String, String> info) {
        deviceInfo.putAll(info);
    }

    public static e b(l3 mode) {
        current = new e();
        return current;
    }

    public void a(Context context) {
    }

    public void a(Handler handler, x3 listener) {
        this.handler = handler;
        this.listener = listener;
    }

    /** Bluetooth connect to a mac address; called off the main thread. */
    public void b(boolean keepAlive, int timeout, String mac) {
        boolean bonded = false;
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null && adapter.isEnabled() && mac != null) {
            for (BluetoothDevice device : adapter.getBondedDevices()) {
                bonded |= mac.equalsIgnoreCase(device.getAddress());
            }
        }
        final boolean found = bonded;
        handler.post(() -> {
            connected = found;
            if (found) {
                listener.f();
            } else {
                listener.m();
            }
        });
    }

    /** Disconnect. */
    public void V0() {
        handler.post(() -> {
            if (connected) {
                connected = false;
                trading = false;
                waitingCard = false;
                listener.g();
            }
        });
    }

    /** Device information. */
    public void e1() {
        send(() -> listener.i(new Hashtable<>(deviceInfo)));
    }

    /** Device id. */
    public void d1() {
        send(() -> {
            Hashtable<String, String> id = new Hashtable<>();
            id.put("posId", deviceInfo.get("posId"));
            listener.b(id);
        });
    }

    /** Card entry mode of the next trade. */
    public void a(k3 mode) {
    }

    /** Starts a trade: the reader first asks for the terminal time. */
    public void u(int timeoutSeconds) {
        send(() -> {
            trading = true;
            listener.c();
        });
    }

    /** Terminal time; the reader then asks for the amount. */
    public void B(String time) {
        send(() -> listener.a());
    }

    /** Amount of the trade; the reader then waits for the card. */
    public void a(String amount, String cashback, String currencyCode, b4 type) {
        send(() -> {
            waitingCard = true;
            listener.e();
            if (cardKind != null) {
                readCard();
            }
        });
    }

    private void readCard() {
        waitingCard = false;
        final q3 kind = cardKind;
        final Hashtable<String, String> data = cardData == null ? new Hashtable<>() : new Hashtable<>(cardData);
        handler.post(() -> listener.a(kind, data));
    }

    /** Starts EMV on an inserted card: application choice if the card has several, then online request. */
    public void b(s3 option) {
        send(() -> {
            String apps = cardValue("apps");
            if (!apps.isEmpty()) {
                selectingApp = true;
                listener.a(new ArrayList<>(Arrays.asList(apps.split(","))));
            } else {
                listener.b(cardValue("tlv"));
            }
        });
    }

    /** Chosen EMV application. */
    public void D(int index) {
        send(() -> {
            if (selectingApp) {
                selectingApp = false;
                listener.b(cardValue("tlv"));
            }
        });
    }

    /** Application choice cancelled. */
    public void o0() {
        send(() -> {
            if (selectingApp) {
                selectingApp = false;
                trading = false;
                listener.a(a4.CANCEL);
            }
        });
    }

    /** Host answer for the card: 8A 02 "00" (hex 3030) approves, anything else declines. */
    public void A(String onlineResult) {
        send(() -> {
            if (trading) {
                trading = false;
                listener.a(onlineResult != null && onlineResult.toUpperCase().startsWith("8A023030") ? a4.APPROVED : a4.DECLINED);
            }
        });
    }

    /** Cancels the trade in progress. */
    public void y1() {
        send(() -> {
            if (trading) {
                trading = false;
                waitingCard = false;
                selectingApp = false;
                listener.a(a4.TERMINATED);
            }
        });
    }

    /** One tag of the card's EMV data as TLV, under key "tlv" ("" when the card lacks it). */
    public Hashtable<String, String> a(int encrypt, int cardType, String tag) {
        Hashtable<String, String> result = new Hashtable<>();
        result.put("tlv", findTlv(cardValue("tlv"), tag));
        return result;
    }

    /** Contactless EMV data of the card, under key "tlv". */
    public Hashtable<String, String> c1() {
        Hashtable<String, String> result = new Hashtable<>();
        result.put("tlv", cardValue("tlv"));
        return result;
    }

    /** Firmware image upload; no image fails the update. */
    public void a(byte[] image, String mac) {
        send(() -> {
            if (image == null || image.length == 0) {
                listener.b(c4.UPDATE_FAIL);
            } else {
                updateProgress = 100;
                listener.b(c4.UPDATE_SUCCESS);
            }
        });
    }

    /** Firmware update progress, 0 to 100. */
    public int h1() {
        return updateProgress;
    }

    /** Sleep time in seconds. */
    public void F(int seconds) {
        send(() -> listener.n(seconds > 0));
    }

    /** Shutdown time in seconds. */
    public void E(int seconds) {
        send(() -> listener.h(seconds > 0));
    }

    /** Runs a command answer on the listener's thread; without a connection the reader is not found. */
    private void send(Runnable answer) {
        handler.post(() -> {
            if (connected) {
                answer.run();
            } else {
                listener.m();
            }
        });
    }

    private static String cardValue(String key) {
        String value = cardData == null ? null : cardData.get(key);
        return value == null ? "" : value;
    }

    /** Finds a top-level tag in hex TLV and returns tag, length and value as hex. */
    private static String findTlv(String hex, String wanted) {
        int i = 0;
        try {
            while (i + 4 <= hex.length()) {
                int start = i;
                int first = Integer.parseInt(hex.substring(i, i + 2), 16);
                i += 2;
                if ((first & 0x1F) == 0x1F) {
                    while ((Integer.parseInt(hex.substring(i, i + 2), 16) & 0x80) != 0) {
                        i += 2;
                    }
                    i += 2;
                }
                String tag = hex.substring(start, i);
                int length = Integer.parseInt(hex.substring(i, i + 2), 16);
                i += 2;
                if ((length & 0x80) != 0) {
                    int count = length & 0x7F;
                    length = Integer.parseInt(hex.substring(i, i + 2 * count), 16);
                    i += 2 * count;
                }
                i += 2 * length;
                if (tag.equalsIgnoreCase(wanted)) {
                    return hex.substring(start, i);
                }
            }
        } catch (RuntimeException malformed) {
            // card data that is not TLV has no tags
        }
        return "";
    }
}
