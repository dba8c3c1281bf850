/*
 * Robolectric tests of the payment library's wire format: what XmlRequestBuilder.sendRetail
 * produces for chip and swipe reads, and how MPosTransaction and MPosHelperLogin parse gateway
 * replies. A request body is an mpgs envelope that carries an action number and a hex datas block.
 * openEnvelope checks the envelope and decrypts the block, after which single tags are read with
 * MposHelper.extractXmlValue and their encrypted values are decrypted again with decryptCp. setUp
 * grants phone-state and location permissions and posts a battery level of 80 out of 100 before
 * any BeanPhoneDevice is built from the context.
 */
package mx.com.telvinix.mposintegration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import mx.com.telvinix.mposintegration.beans.BeanPhoneDevice;
import mx.com.telvinix.mposintegration.beans.BeanRequestPayment;
import mx.com.telvinix.mposintegration.beans.MPosBeanReader;
import mx.com.telvinix.mposintegration.beans.MPosHelperLogin;
import mx.com.telvinix.mposintegration.beans.MPosTransaction;
import mx.com.telvinix.mposintegration.crypto.AES;
import mx.com.telvinix.mposintegration.crypto.Encryptor;
import mx.com.telvinix.mposintegration.crypto.StringCipher;
import mx.com.telvinix.mposintegration.enums.MPosDeviceReader;
import mx.com.telvinix.mposintegration.enums.MPosResponse;
import mx.com.telvinix.mposintegration.enums.ReadingType;
import mx.com.telvinix.mposintegration.enums.SellType;
import mx.com.telvinix.mposintegration.request.XmlRequestBuilder;
import mx.com.telvinix.mposintegration.utilities.MposHelper;

/** The XML a retail payment sends and what the gateway replies parse into. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class GatewayProtocolTest {

    private Application context;
    /**
     * Used both to decrypt what the builder produces and to encrypt the contents of the replies
     * built by the tests.
     */
    private final Encryptor encryptor = new Encryptor();

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        shadowOf(context).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION);
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100));
    }

    @Test
    public void chipRetailSendsAction924WithEncryptedCardData() {
        String body = new XmlRequestBuilder(retail(ReadingType.CHIP), context).sendRetail();
        // A chip read is sent as action 924.
        String xml = openEnvelope(body, "924");

        assertTrue(xml.startsWith("<data1>xml=<VMCAMEXB><business><id_company>C1</id_company><id_branch>B1</id_branch>"
                + "<country>MEX</country><user>USER</user><pwd>"));
        // The password tag holds an encrypted value that decrypts back to the request's "PASS".
        assertEquals("PASS", decryptCp(tag(xml, "pwd")));
        assertTrue(xml.contains("<transacction><merchant>123456</merchant><reference>1234-2024-01-02 10:11:12</reference>"
                + "<tp_operation>32</tp_operation><creditcard><crypto>2</crypto><type>V/MC</type>"));
        // The chip flag is 1 and the tags value appears unencrypted, while the cardholder name is
        // encrypted.
        assertTrue(xml.contains("<chip>1</chip><tags>9F2608AABBCCDDEEFF0011</tags>"));
        assertEquals("JUAN PEREZ", decryptCp(tag(xml, "chipname")));
        // posentrymode is copied from setPostEntryMode, which retail sets to 051 for chip reads.
        assertTrue(xml.contains("<posentrymode>051</posentrymode>"));
        // The amount keeps its two decimals; emv is 3 here and 2 for a swipe.
        assertTrue(xml.contains("<amount>100.00</amount><currency>MXN</currency><usrtransacction>CAJERO</usrtransacction><emv>3</emv>"));
        assertTrue(xml.contains("<pemn>05</pemn><pemc>1</pemc>"));
        assertTrue(xml.contains("<tp_resp>1</tp_resp></transacction><dcc><dcc_status>I</dcc_status></dcc></VMCAMEXB></data1><data2>"));
        assertFalse(xml.contains("<dukpt>"));
    }

    @Test
    public void swipeRetailSendsAction925AndEncryptedTracks() {
        // A swipe read is sent as action 925 instead.
        String xml = openEnvelope(new XmlRequestBuilder(retail(ReadingType.SWIPE), context).sendRetail(), "925");

        // The whole track block is encrypted as a single value and decrypts to exactly what retail
        // set.
        assertEquals("<w_data><t1>AB</t1></w_data>", decryptCp(tag(xml, "tracks")));
        assertTrue(xml.contains("<chip>0</chip>"));
        assertTrue(xml.contains("<posentrymode>901</posentrymode>"));
        assertTrue(xml.contains("<emv>2</emv>"));
        // The swipe request has no tp_resp element, while the chip request ends its transaction
        // with one.
        assertFalse(xml.contains("<tp_resp>"));
    }

    @Test
    public void gatewayRepliesParseIntoApprovedDeclinedAndError() {
        // The reply carries the voucher encrypted, and getVoucherClient returns it decrypted; the
        // reply has no commerce voucher, so getVoucherCommerce is "".
        String voucher = encryptor.encrypt("VOUCHER CLIENTE", context.getString(R.string.cp));
        MPosTransaction approved = new MPosTransaction("<response>approved</response><foliocpagos>987</foliocpagos>"
                + "<auth>A1B2C3</auth><amount>100.00</amount><cc_type>V/MC</cc_type><voucher_cliente>" + voucher
                + "</voucher_cliente>", MPosDeviceReader.QPOS, context);
        assertEquals(MPosResponse.APPROVED, approved.getResponse());
        assertEquals("987", approved.getFolio());
        assertEquals("A1B2C3", approved.getAuth());
        assertEquals("VOUCHER CLIENTE", approved.getVoucherClient());
        assertEquals("", approved.getVoucherCommerce());

        // For a denial, getNbError takes friendly_response; for an error reply it takes nb_error,
        // and getCdError takes cd_error.
        MPosTransaction declined = new MPosTransaction("<response>denied</response><friendly_response>Fondos insuficientes"
                + "</friendly_response><cd_response>51</cd_response>", MPosDeviceReader.QPOS, context);
        assertEquals(MPosResponse.DENIED, declined.getResponse());
        assertEquals("Fondos insuficientes", declined.getNbError());

        MPosTransaction error = new MPosTransaction("<response>error</response><nb_error>Comercio inválido</nb_error>"
                + "<cd_error>E12</cd_error>", MPosDeviceReader.QPOS, context);
        assertEquals(MPosResponse.ERROR, error.getResponse());
        assertEquals("Comercio inválido", error.getNbError());
        assertEquals("E12", error.getCdError());
    }

    @Test
    public void loginReplyGivesTheLicenceFlags() {
        String data = "<company>C1</company><branch>B1</branch><ventaBanda>true</ventaBanda><ventaConsumo>1</ventaConsumo>"
                + "<contactless_limit_amount>500.00</contactless_limit_amount>";
        String key = context.getString(R.string.l);
        // The datas content is wrapped three times, with Encryptor innermost, then StringCipher,
        // then AES; extractData must undo all three for the fields to parse.
        String reply = "<response>true</response><datas>"
                + AES.encrypt_AES(new StringCipher().cipher(encryptor.encrypt(data, key), key), context) + "</datas>";

        MPosHelperLogin login = new MPosHelperLogin(new MposHelper().extractData(reply, context), "USER", "PASS", context);
        assertEquals("C1", login.getCompany());
        assertEquals("500.00", login.getContactlessAmount());
        // With these flags only isRetail is true; isRestaurant and isCheckin stay false.
        assertTrue(login.isRetail());
        assertFalse(login.isRestaurant());
        assertFalse(login.isCheckin());
        // Decrypting a value that was encrypted under a different key returns null rather than
        // throwing.
        assertNull(AES.decrypt_AES3(encryptor.encrypt("x", "otra llave"), context));
    }

    /**
     * Builds a complete retail request. It differs by reading type only in entry mode (901 for
     * swipe, 051 otherwise), in the tracks value, and in tags, which are set only for chip reads.
     */
    private BeanRequestPayment retail(ReadingType readingType) {
        BeanRequestPayment request = new BeanRequestPayment();
        request.setAmount("100.00");
        request.setReference("1234-2024-01-02 10:11:12");
        request.setCurrency("MXN");
        request.setUser("USER");
        request.setPassword("PASS");
        request.setUserTransaction("CAJERO");
        request.setCompany("C1");
        request.setBranch("B1");
        request.setCountry("MEX");
        request.setOperationType("32");
        request.setCvv("");
        request.setMposDeviceReader(MPosDeviceReader.QPOS);
        request.setPinCC("00");
        request.setArqc("**MIT_CAMBIAR**");
        request.setAppID("**MIT_CAMBIAR**");
        request.setAppIDLabel("**MIT_CAMBIAR**");
        request.setLimitMCI("");
        request.setBeanPhoneDevice(new BeanPhoneDevice(context));
        request.setSellType(SellType.RETAIL);
        request.setMerchant("123456");
        request.setCcType("V/MC");
        request.setReadingType(readingType);
        request.setPostEntryMode(readingType == ReadingType.SWIPE ? "901" : "051");
        request.setMaskedPan("476173******0119");
        request.setChipName("JUAN PEREZ");
        if (readingType == ReadingType.SWIPE) {
            request.setTracks("<w_data><t1>AB</t1></w_data>");
        } else {
            request.setTracks("**MIT_CAMBIAR**");
            request.setTags("9F2608AABBCCDDEEFF0011");
        }
        MPosBeanReader reader = new MPosBeanReader();
        reader.setSerialNumber("QP123");
        reader.setFirmwareVersion("5.6.84");
        reader.setModelDevice("QPOS");
        reader.setContactless(true);
        request.setMposBeanReader(reader);
        return request;
    }

    /** Checks the mpgs envelope and returns its datas content, decrypted with the key a. */
    private String openEnvelope(String body, String action) {
        // matches() requires the whole body to be the envelope, with datas made only of uppercase
        // hex digits.
        Matcher m = Pattern.compile("xml=<mpgs><action>" + action + "</action><datas>([0-9A-F]+)</datas></mpgs>").matcher(body);
        // On a mismatch, the body itself is the failure message.
        assertTrue(body, m.matches());
        return encryptor.decrypt(m.group(1), context.getString(R.string.a));
    }

    private String decryptCp(String value) {
        return encryptor.decrypt(value, context.getString(R.string.cp));
    }

    private static String tag(String xml, String name) {
        return new MposHelper().extractXmlValue(name, xml);
    }
}
