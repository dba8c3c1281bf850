/*
 * Turns an encrypted login reply into a profile of permissions, merchant accounts, currencies and
 * optional product lists. The two-argument constructor decrypts the reply and reads scalar tags
 * through the shared MposHelper parser. It then passes delimited sub-values to the private parse
 * helpers: pipe-and-ampersand lists become MPosMerchant objects, pipe-and-comma or plain comma
 * lists become MPosCurrencyBean objects, an embedded XML fragment becomes MITTaeProducts through
 * DOM parsing, and numbered concept tags become bill concepts. Lists guarded by a flag stay null
 * when the flag is off, and the no-argument constructor leaves every field at its default.
 */
package mx.com.telvinix.mposintegration.beans;

import android.content.Context;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import mx.com.telvinix.mposintegration.R;
import mx.com.telvinix.mposintegration.crypto.Encryptor;
import mx.com.telvinix.mposintegration.utilities.Constants;
import mx.com.telvinix.mposintegration.utilities.MposHelper;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Clase que representa el LOGIN dentro del SDK
 */
public class MPosLogin implements Constants {

	/**
	 * Created in the two-argument constructor and reused by parseBillConcepts, so it must be
	 * assigned before any parse helper runs; the no-argument constructor leaves it null.
	 */
	private MposHelper parser;
	private String profile;
	private String company;
	private String branch;
	private String nbCompany;
	/**
	 * True when cambiaPwd is either true or 1; both spellings are accepted.
	 */
	private boolean isMandatoryToChangePassword;
	private boolean isAuthomaticReference;
	private boolean isUserBlocked;
	/**
	 * Filled only when pideReferencia is 1, otherwise null.
	 */
	private String reference;
	private String iataLine;
	private String urlConditionsMIT;
	/**
	 * Set to a fixed string in the constructor, not read from the reply.
	 */
	private String version;
	/**
	 * Filled only when url_auto_desbloq contains https. It and isUserBlocked can be changed later
	 * through setUrlBloqued and setBlocked.
	 */
	private String urlBlocked;
	private ArrayList<MPosMerchant> merchantVMCRetail;
	private ArrayList<MPosMerchant> merchantAmexRetail;
	private ArrayList<MPosMerchant> merchantVMCMoto;
	private ArrayList<MPosMerchant> merchantAmexMoto;
	private ArrayList<MPosCurrencyBean> currencyMoto;
	private ArrayList<MPosCurrencyBean> currencyRetail;
	private ArrayList<MPosCurrencyBean> currencyPaymentLink;
	/**
	 * Null unless tae is true. When set, it is a list that comes back empty if the embedded
	 * fragment fails to parse.
	 */
	private ArrayList<MITTaeProducts> taeProducts;
	/**
	 * Null unless e_bill is true.
	 */
	private ArrayList<String> billConcepts;

	private boolean isCheckin;
	private boolean isRestaurant;
	private boolean isSMS;
	private boolean isRetail;
	private boolean isMoto;
	private boolean isPaymentLink;
	private boolean isAgency;
	private boolean isCancelable;
	private boolean isCodi;
	/**
	 * Set from the reimprime tag, not from a tag with this name.
	 */
	private boolean isVoucher;

	/**
	 * Constructor por default
	 */
	public MPosLogin() {
	}

	/**
	 * Constructor
	 * @param context			Contexto
	 * @param responseXml		Respuesta XML de login
	 */
	public MPosLogin(Context context, String responseXml) {
		parser = new MposHelper();
		// The reply must be decrypted before any extraction, since every lookup below reads this
		// reassigned plain-text value.
		responseXml = new Encryptor().decrypt(responseXml, context.getString(R.string.l));
		this.profile = parser.extractXmlValue("profile", responseXml);
		this.company = parser.extractXmlValue("company", responseXml);
		this.branch = parser.extractXmlValue("branch", responseXml);
		this.nbCompany = parser.extractXmlValue("nb_company", responseXml);

		// Two separate checks let either true or 1 force the password change; neither check clears
		// the flag.
		if (parser.extractXmlValue("cambiaPwd", responseXml).equals("true")) {
			this.isMandatoryToChangePassword = true;
		}
		if (parser.extractXmlValue("cambiaPwd", responseXml).equals("1")) {
			this.isMandatoryToChangePassword = true;
		}
		// buildReference receives the branch assigned above, so this step must stay after the
		// branch assignment.
		if (parser.extractXmlValue("pideReferencia", responseXml).equals("1")) {
			this.isAuthomaticReference = true;
			this.reference = MposHelper.buildReference(context, this.branch);
		}
		if (parser.extractXmlValue("checkIn", responseXml).equals("true")) {
			this.isCheckin = true;
		}
		if (parser.extractXmlValue("ventaConsumo", responseXml).equals("true")) {
			this.isRestaurant = true;
		}
		if (parser.extractXmlValue("ventaBanda", responseXml).equals("true")) {
			this.isRetail = true;
		}
		if (parser.extractXmlValue("sms", responseXml).equals("true")) {
			this.isSMS = true;
		}
		if (parser.extractXmlValue("ventaMoto", responseXml).equals("1")) {
			this.isMoto = true;
		}
		if (parser.extractXmlValue("st_paymentlink", responseXml).equals("1")) {
			this.isPaymentLink = true;
		}
		// Reads the same profile value stored above; only the exact lowercase agencia sets the
		// flag.
		if (parser.extractXmlValue("profile", responseXml).equals("agencia")) {
			this.isAgency = true;
		}
		if (parser.extractXmlValue("st_codi", responseXml).equals("1")) {
			this.isCodi = true;
		}
		if (parser.extractXmlValue("cancela", responseXml).equals("true")) {
			this.isCancelable = true;
		}
		if (parser.extractXmlValue("reimprime", responseXml).equals("true")) {
			this.isVoucher = true;
		}
		this.iataLine = parser.extractXmlValue("iatarp3", responseXml);
		this.urlConditionsMIT = parser.extractXmlValue("legal_link", responseXml);
		// The version is a constant here rather than a value from the server.
		this.version = "6.1.4";
		// Each merchant list comes from its own tag. parseMerchants splits entries on pipes and
		// separates name from merchant on an ampersand.
		this.merchantVMCRetail = parseMerchants(parser.extractXmlValue("af_vmc_banda", responseXml));
		this.merchantAmexRetail = parseMerchants(parser.extractXmlValue("af_amex_banda", responseXml));
		this.merchantVMCMoto = parseMerchants(parser.extractXmlValue("af_vmc_moto", responseXml));
		this.merchantAmexMoto = parseMerchants(parser.extractXmlValue("af_amex_moto", responseXml));
		this.currencyMoto = parseCurrencies(parser.extractXmlValue("currency_moto", responseXml));
		this.currencyRetail = parseCurrencies(parser.extractXmlValue("currency_banda", responseXml));
		// Payment-link currencies arrive as a plain comma list, so they use parseCurrencyCodes
		// instead of parseCurrencies.
		this.currencyPaymentLink = parseCurrencyCodes(parser.extractXmlValue("paymentlink_currency", responseXml));

		// The product fragment is parsed only when tae is true; otherwise taeProducts stays null.
		if (parser.extractXmlValue("tae", responseXml).equals("true")) {
			this.taeProducts = parseTaeProducts(parser.extractXmlValue("productosTae", responseXml));
		}

		// Blocking is inferred from the unlock URL: any value containing the substring https marks
		// the user as blocked and keeps the URL. A value without https leaves both unset.
		if (parser.extractXmlValue("url_auto_desbloq", responseXml).contains("https")) {
			this.isUserBlocked = true;
			this.urlBlocked = parser.extractXmlValue("url_auto_desbloq", responseXml);
		}

		if (parser.extractXmlValue("e_bill", responseXml).equals("true")) {
			this.billConcepts = parseBillConcepts(parser.extractXmlValue("e_bill_concepts", responseXml));
		}
	}

	/**
	 * Parsea los conceptos bill
	 * @param responseXml XML de respuesta
	 * @return Arraylist de los conceptos bill
	 */
	private ArrayList<String> parseBillConcepts(String responseXml) {
		ArrayList<String> billConcepts = new ArrayList<>();
		boolean isTurn = true;
		int numConcept = 1;

		// Scans concepto1, concepto2 and so on, and stops at the first empty value. With
		// concepto1=A, concepto2=B and concepto3 empty, the result is [A, B]. An empty concepto2
		// hides concepto3 even if it has a value.
		while(isTurn){
			String concept = parser.extractXmlValue("concepto"+numConcept, responseXml);
			if(!concept.equals("")) {
				billConcepts.add(parser.extractXmlValue("concepto"+numConcept, responseXml));
				isTurn=true;
			} else {
				isTurn=false;
			}
			numConcept++;
		}
		return billConcepts;
	}

	/**
	 * Reconstruye el arreglo de monedas
	 *
	 * @param response   Respuesta
	 */
	private ArrayList<MPosCurrencyBean> parseCurrencies(String response) {
		// A null or empty input returns an empty list. Each pipe-separated entry is split on
		// commas into country code, currency code and description, so every entry must carry at
		// least three fields; for example, MX,MXN,Peso becomes one bean with those three values.
		ArrayList<MPosCurrencyBean> listMerchants = new ArrayList<>();
		if (response != null && !response.isEmpty()) {
			String[] merchantSet = response
					.split("\\|");
			for (int i = 0; i < merchantSet.length; i++) {
				String[] merchantData = merchantSet[i]
						.split(",");

			MPosCurrencyBean merchant = new MPosCurrencyBean();

			for(int j = 0; j < merchantData.length; j++){

				merchant.setCountryCode(merchantData[0]);
				merchant.setCurrencyCode(merchantData[1]);
				merchant.setDescription(merchantData[2]);

			}

				listMerchants.add(merchant);
			}
		}

		return listMerchants;
	}

	/**
	 * Reconstruye el arreglo de monedas a partir de una lista de códigos separados por comas
	 *
	 * @param response   Respuesta
	 */
	private ArrayList<MPosCurrencyBean> parseCurrencyCodes(String response) {
		// Each comma-separated code becomes a bean whose countryCode holds the code, while
		// currencyCode and description stay null. For example, USD,EUR gives two beans, and an
		// empty string gives one bean with an empty countryCode.
		ArrayList codes = new ArrayList<>(Arrays.asList(response.split(",")));
		ArrayList<MPosCurrencyBean> listCurrencies = new ArrayList<>();
		for (int i = 0; i < codes.size(); i++) {
			MPosCurrencyBean currency = new MPosCurrencyBean();
			currency.setCountryCode(codes.get(i).toString());
			listCurrencies.add(currency);
		}
		return listCurrencies;
	}

	/**
	 * Reconstruye el arreglo de cuentas
	 *
	 * @param response   Respuesta
	 */
	private ArrayList<MPosMerchant> parseMerchants(String response) {
		// Entries are split on pipes, and empty entries are skipped, so an empty response yields
		// an empty list. Each remaining entry must contain an ampersand: the part before it
		// becomes the name and the part after it the merchant. For example, Shop&12345|Other&67890
		// gives two MPosMerchant objects.
		ArrayList<MPosMerchant> listMerchants = new ArrayList<>();
		String[] merchantSet = response
				.split("\\|");
		for (int i = 0; i < merchantSet.length; i++) {
			if(merchantSet[i] != null && !merchantSet[i].equalsIgnoreCase("") && !merchantSet[i].equalsIgnoreCase("\\|")){
				MPosMerchant merchant = new MPosMerchant();
				String[] merchantData = merchantSet[i].split(
						"&");
				if (merchantData != null) {
					merchant.setName(merchantData[0]);
					merchant.setMerchant(merchantData[1]);
					listMerchants.add(merchant);
				}
			}
		}

		return listMerchants;
	}

	/**
	 * Reconstruye el arreglo de productos
	 *
	 * @param response Respuesta
	 */
	private ArrayList<MITTaeProducts> parseTaeProducts(String response) {
		ArrayList<MITTaeProducts> list = new ArrayList<>();
		try {
			// Both parser settings are applied to the factory before newDocumentBuilder is called,
			// because a builder takes the factory's configuration at creation time.
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// se bloquean las declaraciones DOCTYPE cuando el parser lo permite
			try {
				factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			} catch (ParserConfigurationException ignored) {
			}
			factory.setExpandEntityReferences(false);
			DocumentBuilder db = factory.newDocumentBuilder();
			InputSource inStream = new InputSource();
			inStream.setCharacterStream(new StringReader(response));
			Document doc = db.parse(inStream);
			doc.getDocumentElement().normalize(); // se normaliza la estructura
			// obtiene la lista de nodos con la etiqueta "producto"
			NodeList nodes = doc.getElementsByTagName("producto");
			if (nodes != null && nodes.getLength() > 0) {
				for (int titleIndex = 0; titleIndex < nodes.getLength(); titleIndex++) {

					MITTaeProducts product = new MITTaeProducts();
					Node node = nodes.item(titleIndex);
					// Only element nodes are read. Each product takes its six values from child
					// tags, and a missing tag gives an empty string.
					if (node.getNodeType() == Node.ELEMENT_NODE) {
						Element element = (Element) node;
						product.setStCapt(getElementText("st_capt_tel_imp", element));
						product.setIdCat(getElementText("id_categoria", element));
						product.setIdProvider(getElementText("id_proveedor", element));
						product.setNameProvider(getElementText("desc_proveedor", element));
						product.setId(getElementText("id", element));
						product.setDescription(getElementText("descripcion", element));
						list.add(product);
					}
				}
			}
		} catch (Exception ex) {
			// Any failure is printed and swallowed. The caller gets the products added before the
			// failure, or an empty list if the fragment did not parse.
			ex.printStackTrace();
		}
		return list;
	}

	/**
	 * Se usa para obtener los datos de un Element
	 *
	 * @param tag     Etiqueta
	 * @param element Element
	 * @return Cadena del Element actual
	 */
	private String getElementText(String tag, Element element) {
		// Looks up the first descendant with the tag and returns the value of its first child
		// node, normally its text. A missing tag or an empty element gives an empty string. Under
		// the DOM rules, if that first child is an element rather than text, the value is null.
		if (element != null && element.getElementsByTagName(tag) != null &&
				element.getElementsByTagName(tag).item(0) != null &&
				element.getElementsByTagName(tag).item(0).getChildNodes() != null) {
			NodeList nodes = element.getElementsByTagName(tag).item(0).getChildNodes();
			if (nodes.getLength() == 0) {
				return "";
			}
			return nodes.item(0).getNodeValue();
		} else {
			return "";
		}
	}

	/**
	 * Null unless e_bill was true at construction.
	 */
	public ArrayList<String> getBillConcepts() {
		return billConcepts;
	}

	public String getBranch() {
		return branch;
	}

	public String getCompany() {
		return company;
	}

	public ArrayList<MPosCurrencyBean> getCurrencyMoto() {
		return currencyMoto;
	}

	public ArrayList<MPosCurrencyBean> getCurrencyPaymentLink() {
		return currencyPaymentLink;
	}

	public ArrayList<MPosCurrencyBean> getCurrencyRetail() {
		return currencyRetail;
	}

	public String getIataLine() {
		return iataLine;
	}

	public ArrayList<MPosMerchant> getMerchantAmexMoto() {
		return merchantAmexMoto;
	}

	public ArrayList<MPosMerchant> getMerchantAmexRetail() {
		return merchantAmexRetail;
	}

	public ArrayList<MPosMerchant> getMerchantVMCMoto() {
		return merchantVMCMoto;
	}

	public ArrayList<MPosMerchant> getMerchantVMCRetail() {
		return merchantVMCRetail;
	}

	public String getNbCompany() {
		return nbCompany;
	}

	public String getProfile() {
		return profile;
	}

	/**
	 * Null unless pideReferencia was 1 at construction.
	 */
	public String getReference() {
		return reference;
	}

	public ArrayList<MITTaeProducts> getTaeProducts() {
		return taeProducts;
	}

	public String getUrlBlocked() {
		return urlBlocked;
	}

	public String getUrlConditionsMIT() {
		return urlConditionsMIT;
	}

	/**
	 * Obtiene la versión
	 *
	 * @return Versión
	 */
	public String getVersion() {
		return version;
	}

	public boolean isAgency() {
		return isAgency;
	}

	public boolean isAuthomaticReference() {
		return isAuthomaticReference;
	}

	public boolean isCancelable() {
		return isCancelable;
	}

	public boolean isCheckin() {
		return isCheckin;
	}

	public boolean isCodi() {
		return isCodi;
	}

	public boolean isMandatoryToChangePassword() {
		return isMandatoryToChangePassword;
	}

	public boolean isMoto() {
		return isMoto;
	}

	public boolean isPaymentLink() {
		return isPaymentLink;
	}

	public boolean isRestaurant() {
		return isRestaurant;
	}

	public boolean isRetail() {
		return isRetail;
	}

	public boolean isSMS() {
		return isSMS;
	}

	public boolean isUserBlocked() {
		return isUserBlocked;
	}

	public boolean isVoucher() {
		return isVoucher;
	}

	/**
	 * Overrides the blocked state computed in the constructor; urlBlocked is left unchanged.
	 */
	public void setBlocked(boolean blocked) {
		isUserBlocked = blocked;
	}

	/**
	 * Stores the unlock URL without changing isUserBlocked.
	 */
	public void setUrlBloqued(String urlBlocked) {
		this.urlBlocked = urlBlocked;
	}

	@Override
	public String toString() {
		// Prints the parsed values and most flags; parser, isCancelable and isVoucher are not
		// included.
		return "MPosLogin{" +
				"profile='" + profile + '\'' +
				", company='" + company + '\'' +
				", branch='" + branch + '\'' +
				", nbCompany='" + nbCompany + '\'' +
				", isMandatoryToChangePassword=" + isMandatoryToChangePassword +
				", isAuthomaticReference=" + isAuthomaticReference +
				", isUserBlocked=" + isUserBlocked +
				", reference='" + reference + '\'' +
				", iataLine='" + iataLine + '\'' +
				", urlConditionsMIT='" + urlConditionsMIT + '\'' +
				", version='" + version + '\'' +
				", urlBlocked='" + urlBlocked + '\'' +
				", merchantVMCRetail=" + merchantVMCRetail +
				", merchantAmexRetail=" + merchantAmexRetail +
				", merchantVMCMoto=" + merchantVMCMoto +
				", merchantAmexMoto=" + merchantAmexMoto +
				", taeProducts=" + taeProducts +
				", billConcepts=" + billConcepts +
				", currencyPaymentLink=" + currencyPaymentLink +
				", currencyRetail=" + currencyRetail +
				", currencyMoto=" + currencyMoto +
				", isCheckin=" + isCheckin +
				", isRestaurant=" + isRestaurant +
				", isSMS=" + isSMS +
				", isRetail=" + isRetail +
				", isMoto=" + isMoto +
				", isPaymentLink=" + isPaymentLink +
				", isAgency=" + isAgency +
				", isCodi=" + isCodi +
				'}';
	}
}
