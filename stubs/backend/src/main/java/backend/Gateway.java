// Stand-in of the card-payment gateway for local runs and tests: the XML service the payment library
// (src/main/java/mx/com/telvinix/mposintegration) posts to, POST /mpgsWeb/paymentRequestMAction.action with the body
// xml=<mpgs><action>N</action><datas>…</datas></mpgs>. It opens datas and the fields inside with the library's own
// ciphers and key values (kept in its part of data.json, key "gateway") and answers, from that data, the actions the
// app reaches: 1 login, and the sales 923/924/925, where the merchant MIT_CONSULTA asks for the user's merchants.
// A sale is denied when its card is on the declined list or its amount is above the sale limit, otherwise approved
// with the next folio. It prints one GATEWAY line for each login and sale.
package backend;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import com.google.gson.JsonParser;

import backend.Main.Out;
import jakarta.servlet.http.HttpServlet;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

final class Gateway extends HttpServlet {

    /** The gateway's part of data.json. */
    static final class Data {
        /** The library's cipher keys (its string resources a, cp and l). */
        Map<String, String> keys;
        List<User> users;
        List<Merchant> merchants;
        List<String> declined_cards;
        double sale_limit;
        String plazos_mci, unlock_url;
        long next_folio;
    }

    static final class User {
        String user, password, company, branch, nb_company, contactless_limit_amount;
        boolean blocked;
    }

    /** kind: contado, msi or mci (a cash merchant that also sells in months with interest). */
    static final class Merchant {
        String merchant, desc, nu_afiliacion, kind;
    }

    /** The text the library maps to its E003. */
    private static final String FAILED = "<error>Ha ocurrido un error al procesar su solicitud.</error>";
    private static final SecureRandom RANDOM = new SecureRandom();

    private final Data data;

    Gateway(String seed) {
        data = Api.GSON.fromJson(JsonParser.parseString(seed).getAsJsonObject().get("gateway"), Data.class);
    }

    @Override
    protected synchronized void doPost(HttpServletRequest req, HttpServletResponse resp) throws IOException {
        if (!"/paymentRequestMAction.action".equals(req.getPathInfo())) {
            resp.sendError(404);
            return;
        }
        String body = new String(req.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        String action = tag("action", body);
        String datas = decrypt(tag("datas", body), data.keys.get("a"));
        String reply = datas == null ? FAILED
            : action.equals("1") ? login(datas)
            : List.of("923", "924", "925").contains(action) ? sale(datas)
            : FAILED;
        resp.setContentType("text/xml; charset=utf-8");
        resp.getOutputStream().write(reply.getBytes(StandardCharsets.UTF_8));
    }

    /** Action 1: the user's profile and licence flags, or refused / blocked. */
    private String login(String datas) {
        String name = tag("user", datas);
        User user = user(name, tag("pwd", datas));
        if (user == null) {
            Out.line("GATEWAY login " + name + " refused");
            return "<response>false</response><cd_error>E01</cd_error><nb_error>Usuario o clave incorrectos</nb_error>";
        }
        if (user.blocked) {
            Out.line("GATEWAY login " + name + " blocked");
            return "<response>false</response><url_auto_desbloq>" + data.unlock_url + "</url_auto_desbloq>";
        }
        StringBuilder retail = new StringBuilder();
        for (Merchant m : data.merchants) retail.append(m.desc).append('&').append(m.merchant).append('|');
        String profile = "<profile>comercio</profile><company>" + user.company + "</company><branch>" + user.branch
            + "</branch><nb_company>" + user.nb_company + "</nb_company><ventaBanda>true</ventaBanda><cambiaPwd>0</cambiaPwd>"
            + "<contactless_limit_amount>" + user.contactless_limit_amount + "</contactless_limit_amount><af_vmc_banda>"
            + retail + "</af_vmc_banda>";
        String l = data.keys.get("l");
        Out.line("GATEWAY login " + name + " ok");
        return "<response>true</response><datas>" + encrypt(cipher(encrypt(profile, l), l), data.keys.get("a")) + "</datas>";
    }

    /** Actions 923/924/925: the merchants query (merchant MIT_CONSULTA) or a sale to one merchant. */
    private String sale(String datas) {
        String business = tag("business", datas);
        User user = user(tag("user", business), decrypt(tag("pwd", business), data.keys.get("cp")));
        if (user != null && user.blocked) user = null;
        String merchantId = tag("merchant", datas);
        if (merchantId.equals("MIT_CONSULTA")) {
            if (user == null) return "<respuesta>0</respuesta><cd_error>E01</cd_error><nb_respuesta>Usuario o clave incorrectos"
                + "</nb_respuesta>";
            return "<respuesta>1</respuesta><aplicaCashback>0</aplicaCashback><contado>" + merchants("contado", "mci")
                + "</contado><msi>" + merchants("msi") + "</msi><plazosmci>" + data.plazos_mci + "</plazosmci>";
        }
        Merchant merchant = data.merchants.stream().filter(m -> m.merchant.equals(merchantId)).findFirst().orElse(null);
        // The library sends the months of a sale with interest under cvv-csc, after the transaction block.
        int closed = datas.indexOf("</transacction>");
        String months = closed < 0 ? "" : tag("cvv-csc", datas.substring(closed));
        String transaction = tag("transacction", datas), amount = tag("amount", transaction);
        String card = tag("maskedPan", tag("data2", datas));
        if (user == null) return error("E01", "Usuario o clave incorrectos");
        if (merchant == null) return error("E12", "Comercio inválido");
        if (!months.isEmpty() && (!merchant.kind.equals("mci") || !Arrays.asList(data.plazos_mci.split(",")).contains(months)))
            return error("E21", "Plazo inválido");
        if (!amount.matches("\\d+\\.\\d{2}") || Double.parseDouble(amount) <= 0) return error("E13", "Importe inválido");
        long folio = data.next_folio++;
        String result = data.declined_cards.stream().anyMatch(number -> sameCard(card, number)) ? "05"
            : Double.parseDouble(amount) > data.sale_limit ? "51" : "00";
        Out.line("GATEWAY sale " + (result.equals("00") ? "approved" : "denied") + " folio=" + folio + " amount=" + amount
            + " card=" + card + " merchant=" + merchantId + (months.isEmpty() ? "" : " months=" + months));
        if (!result.equals("00")) {
            return "<response>denied</response><foliocpagos>" + folio + "</foliocpagos><cd_response>" + result
                + "</cd_response><friendly_response>" + accents(result.equals("05") ? "Tarjeta declinada por el banco emisor"
                : "Fondos insuficientes") + "</friendly_response><amount>" + amount + "</amount>";
        }
        LocalDateTime now = LocalDateTime.now();
        return "<response>approved</response><foliocpagos>" + folio + "</foliocpagos><auth>"
            + String.format("%06d", RANDOM.nextInt(1_000_000)) + "</auth><cd_response>00</cd_response><reference>"
            + tag("reference", transaction) + "</reference><amount>" + amount + "</amount><date>"
            + now.format(DateTimeFormatter.ofPattern("dd/MM/yyyy")) + "</date><time>"
            + now.format(DateTimeFormatter.ofPattern("HH:mm:ss")) + "</time><nb_company>" + user.nb_company
            + "</nb_company><nb_merchant>" + merchant.desc + "</nb_merchant><cc_type>" + brand(card) + "</cc_type><cc_number>"
            + card.substring(Math.max(0, card.length() - 4)) + "</cc_number><tp_operation>VENTA</tp_operation>";
    }

    private static String error(String code, String text) {
        Out.line("GATEWAY sale error " + code + " " + text);
        return "<response>error</response><cd_error>" + code + "</cd_error><nb_error>" + accents(text) + "</nb_error>";
    }

    private User user(String name, String password) {
        return data.users.stream().filter(u -> u.user.equalsIgnoreCase(name) && u.password.equalsIgnoreCase(password))
            .findFirst().orElse(null);
    }

    private String merchants(String... kinds) {
        StringBuilder xml = new StringBuilder();
        for (Merchant m : data.merchants) {
            if (!List.of(kinds).contains(m.kind)) continue;
            xml.append("<af><desc>").append(m.desc).append("</desc><merchant>").append(m.merchant).append("</merchant><nu_afiliacion>")
                .append(m.nu_afiliacion).append("</nu_afiliacion><cd_currency>484</cd_currency><nb_currency>MXN</nb_currency><st_mci>")
                .append(m.kind.equals("mci") ? "1" : "0").append("</st_mci><st_cashback>0</st_cashback></af>");
        }
        return xml.toString();
    }

    /** A masked number from the reader ("400000******0002", or 'F' for the hidden digits in chip data) against a card number. */
    private static boolean sameCard(String masked, String number) {
        if (masked.length() != number.length()) return false;
        for (int i = 0; i < masked.length(); i++) {
            if (Character.isDigit(masked.charAt(i)) && masked.charAt(i) != number.charAt(i)) return false;
        }
        return true;
    }

    private static String brand(String card) {
        return card.startsWith("4") ? "VISA" : card.startsWith("5") || card.startsWith("2") ? "MASTERCARD"
            : card.startsWith("3") ? "AMEX" : "V/MC";
    }

    /** The reply's accent encoding: the library turns "aaa" back into "á" and so on. */
    private static String accents(String text) {
        return text.replace("á", "aaa").replace("é", "eee").replace("í", "iii").replace("ó", "ooo").replace("ú", "uuu");
    }

    /** The text of the first <name> element, "" when there is none. */
    private static String tag(String name, String xml) {
        int start = xml.indexOf("<" + name + ">"), end = xml.indexOf("</" + name + ">");
        return start < 0 || end < start ? "" : xml.substring(start + name.length() + 2, end);
    }

    // region The library's ciphers
    /** AES/CBC/PKCS5 under SHA-256 of the key; the random IV then the body, as upper-case hex. */
    private static String encrypt(String text, String key) {
        try {
            byte[] iv = new byte[16];
            RANDOM.nextBytes(iv);
            Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
            aes.init(Cipher.ENCRYPT_MODE, secret(key), new IvParameterSpec(iv));
            return HexFormat.of().withUpperCase().formatHex(iv) + HexFormat.of().withUpperCase()
                .formatHex(aes.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** null when the text is not a ciphertext under this key. */
    private static String decrypt(String text, String key) {
        try {
            byte[] bytes = HexFormat.of().parseHex(text);
            if (bytes.length < 32) return null;
            Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
            aes.init(Cipher.DECRYPT_MODE, secret(key), new IvParameterSpec(bytes, 0, 16));
            return new String(aes.doFinal(bytes, 16, bytes.length - 16), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException | GeneralSecurityException e) {
            return null;
        }
    }

    private static SecretKeySpec secret(String key) throws GeneralSecurityException {
        return new SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8)), "AES");
    }

    /** The text cipher: a printable character p at i becomes (k - p) mod 95, k from the key at i; its own inverse. */
    private static String cipher(String text, String key) {
        StringBuilder out = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c >= 32 && c < 127) c = (char) (32 + Math.floorMod(key.charAt(i % key.length()) % 95 - (c - 32), 95));
            out.append(c);
        }
        return out.toString();
    }
    // endregion
}
