/*
 * Robolectric tests of MITMPosController's refusals and reader handling, with a dynamic-proxy
 * MITMPosListener that appends each callback's name and arguments to calls. setUp grants phone,
 * location and Bluetooth permissions, posts a battery level, enables the adapter and registers one
 * bonded reader. storeLogin writes an encrypted login configuration into the MposAndroid
 * preferences before start() builds the controller. Callbacks arrive on the main looper, so each
 * action is followed by idle() or, for the threaded connection, waitFor, before calls(name) and
 * lastError() read what the listener received.
 */
package mx.com.telvinix.mposintegration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;

import com.dspread.xpos.e;
import com.google.gson.Gson;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import mx.com.telvinix.mposintegration.beans.MPosCardInformation;
import mx.com.telvinix.mposintegration.beans.MPosError;
import mx.com.telvinix.mposintegration.beans.MPosHelperLogin;
import mx.com.telvinix.mposintegration.crypto.AES;
import mx.com.telvinix.mposintegration.crypto.Encryptor;
import mx.com.telvinix.mposintegration.enums.MPosCurrency;
import mx.com.telvinix.mposintegration.enums.MPosDeviceReader;
import mx.com.telvinix.mposintegration.enums.MposEnvironment;
import mx.com.telvinix.mposintegration.mposcontroller.MITMPosController;
import mx.com.telvinix.mposintegration.mposcontroller.MITMPosListener;

/**
 * The checks a card payment rests on, through the public controller and the QPOS stand-in:
 * gateway login and licence before a sale, the bonded-reader connection and the card read.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class PaymentChecksTest {

    /**
     * Address of the only bonded device that setUp registers.
     */
    private static final String READER_MAC = "00:11:22:33:44:55";

    private Application context;
    /**
     * Each entry holds the callback's method name in slot 0, followed by its arguments.
     */
    private final List<Object[]> calls = new ArrayList<>();
    private MITMPosController controller;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        shadowOf(context).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100));
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice reader = adapter.getRemoteDevice(READER_MAC);
        shadowOf(reader).setName("MPOS-1234");
        // The bonded set contains just this device, which onlyABondedReaderConnects relies on.
        shadowOf(adapter).setBondedDevices(new HashSet<>(Collections.singletonList(reader)));
    }

    @After
    public void removeCard() {
        e.presentCard(null, null);
    }

    @Test
    public void noChargeWithoutGatewayLogin() {
        start();
        controller.doRetail("100.00", "REF-1", MPosCurrency.MXN, "CAJERO");
        idle();
        // With no stored login, doRetail reports E008 instead of reading a card.
        assertEquals("E008", lastError().getId());

        // A refused or failed login stores the cleared configuration, Gson "null".
        context.getSharedPreferences("MposAndroid", 0).edit()
                .putString("configuration", AES.encrypt_AES("null", context)).commit();
        // Clears the earlier calls so that lastError can only see the second attempt.
        calls.clear();
        controller.doRetail("100.00", "REF-1", MPosCurrency.MXN, "CAJERO");
        idle();
        assertEquals("E008", lastError().getId());
    }

    @Test
    public void noChargeWithoutTheRetailLicence() {
        // A stored login whose ventaBanda is false makes doRetail report E009.
        storeLogin("<ventaBanda>false</ventaBanda>");
        start();
        controller.doRetail("100.00", "REF-1", MPosCurrency.MXN, "CAJERO");
        idle();
        assertEquals("E009", lastError().getId());
    }

    @Test
    public void onlyABondedReaderConnects() {
        start();
        // An address outside the bonded set yields onDeviceConnected(false), while the bonded
        // reader yields true.
        controller.connectDevice("66:77:88:99:AA:BB");
        waitFor("onDeviceConnected");
        assertEquals(false, calls("onDeviceConnected").get(0)[0]);
        calls.clear();
        controller.connectDevice(READER_MAC);
        waitFor("onDeviceConnected");
        assertEquals(true, calls("onDeviceConnected").get(0)[0]);
    }

    @Test
    public void swipedCardReachesTheAppAndChipCardsMustBeInserted() {
        storeLogin("<ventaBanda>true</ventaBanda>");
        start();
        controller.connectDevice(READER_MAC);
        waitFor("onDeviceConnected");

        // Service code 101 lets the swiped card through to onReturnCardInformation with its masked
        // PAN and holder name.
        e.presentCard(e.q3.MCR, swipe("101"));
        controller.doRetail("100.00", "REF-1", MPosCurrency.MXN, "CAJERO");
        idle();
        MPosCardInformation card = (MPosCardInformation) calls("onReturnCardInformation").get(0)[0];
        assertEquals("476173******0119", card.getMaskedPan());
        assertEquals("JUAN PEREZ", card.getCardHolderName());

        // Service code 201 starts with 2, the track-data mark of a chip card, so the swipe is
        // refused with E033 and onReturnCardInformation is not called a second time.
        e.presentCard(e.q3.MCR, swipe("201"));
        controller.doRetail("100.00", "REF-2", MPosCurrency.MXN, "CAJERO");
        idle();
        assertEquals("E033", lastError().getId());
        assertEquals(1, calls("onReturnCardInformation").size());
    }

    private void start() {
        MITMPosListener listener = (MITMPosListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{MITMPosListener.class}, (proxy, method, args) -> {
                    // Object's methods are answered here instead of being recorded: equals
                    // compares identity, hashCode is 0, and toString is "listener".
                    if (method.getDeclaringClass() == Object.class) {
                        return method.getName().equals("equals") ? proxy == args[0] : method.getName().equals("hashCode") ? 0 : "listener";
                    }
                    // The array is one slot longer than the arguments; args is null for callbacks
                    // that take none.
                    Object[] call = new Object[(args == null ? 0 : args.length) + 1];
                    call[0] = method.getName();
                    if (args != null) {
                        System.arraycopy(args, 0, call, 1, args.length);
                    }
                    calls.add(call);
                    return null;
                });
        // Built in the PROD environment with the QPOS reader selected, the same setup for every
        // test.
        controller = new MITMPosController(context, listener, MposEnvironment.PROD);
        controller.setDevice(MPosDeviceReader.QPOS);
    }

    /** Stores a login the way MposController.saveConfiguration does, from a gateway login reply. */
    private void storeLogin(String flags) {
        // The login is built from Encryptor-encrypted data alone, then stored as Gson JSON
        // encrypted with AES under the key "configuration".
        String data = "<company>C1</company><branch>B1</branch>" + flags
                + "<contactless_limit_amount>500.00</contactless_limit_amount>";
        MPosHelperLogin login = new MPosHelperLogin(new Encryptor().encrypt(data, context.getString(R.string.l)),
                "USER", "PASS", context);
        context.getSharedPreferences("MposAndroid", 0).edit()
                .putString("configuration", AES.encrypt_AES(new Gson().toJson(login), context)).commit();
    }

    /**
     * Swipe data with a fixed masked PAN, holder name and expiry; only the service code varies
     * between calls.
     */
    private static Hashtable<String, String> swipe(String serviceCode) {
        Hashtable<String, String> data = new Hashtable<>();
        data.put("formatID", "30");
        data.put("maskedPAN", "476173******0119");
        data.put("cardholderName", "JUAN PEREZ");
        data.put("expiryDate", "2912");
        data.put("serviceCode", serviceCode);
        data.put("encTrack1", "a1b2");
        data.put("encTrack2", "c3d4");
        data.put("trackksn", "ffff0001");
        data.put("ksn", "ffff0001");
        return data;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The connection is made on a background thread, which posts its answer to the main looper. */
    private void waitFor(String callback) {
        // Tries up to 500 times at 10 ms each, about 5 seconds, and idles the main looper after
        // each sleep so that posted callbacks can run.
        for (int i = 0; i < 500 && calls(callback).isEmpty(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException ignored) {
                // Restores the interrupt flag instead of dropping it.
                Thread.currentThread().interrupt();
            }
            idle();
        }
        assertTrue(callback, !calls(callback).isEmpty());
    }

    /**
     * Returns the arguments of every recorded call with this name, in order, with the name slot
     * removed.
     */
    private List<Object[]> calls(String name) {
        List<Object[]> found = new ArrayList<>();
        for (Object[] call : calls) {
            if (call[0].equals(name)) {
                Object[] args = new Object[call.length - 1];
                System.arraycopy(call, 1, args, 0, args.length);
                found.add(args);
            }
        }
        return found;
    }

    private MPosError lastError() {
        List<Object[]> errors = calls("onMPosError");
        assertTrue("no onMPosError", !errors.isEmpty());
        // Takes the most recent onMPosError, so earlier errors in the same test do not mask it.
        return (MPosError) errors.get(errors.size() - 1)[0];
    }
}
