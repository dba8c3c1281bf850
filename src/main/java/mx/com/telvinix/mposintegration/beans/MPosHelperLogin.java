/*
 * Builds a login snapshot from an encrypted server reply. The constructor decrypts the reply with
 * a key string from the app resources, then reads each tag through MposHelper.extractXmlValue and
 * turns it into flags and values. The user and password passed in are stored as given, and the
 * country is fixed to MEX. All state is set in the constructor; only the password can change
 * afterward.
 */
package mx.com.telvinix.mposintegration.beans;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;

import mx.com.telvinix.mposintegration.R;
import mx.com.telvinix.mposintegration.crypto.Encryptor;
import mx.com.telvinix.mposintegration.utilities.MposHelper;

/**
 * Clase que representa un login dentro del SDK
 */
public class MPosHelperLogin {
	private String user;
	private String password;
	private String company;
	private String branch;
	private String country;
	/**
	 * Each flag defaults to false and becomes true only when its tag matches exactly; no tag sets
	 * a flag back to false.
	 */
	private boolean isCheckin;
	private boolean isCheckout;
	private boolean isRestaurant;
	private boolean isRetail;
	private boolean isCancelable;
	private boolean isReprintable;
	private boolean isTae;
	private boolean isSMS;
	private boolean isEbill;
	private boolean isRewards;
	private boolean isMoto;
	private boolean isVIP;
	private boolean isPaymentLink;
	private boolean isReverseable;
	private boolean isAgency;
	/**
	 * Kept as the raw text of contactless_limit_amount and never converted to a number here.
	 */
	private String contactlessAmount;
	/**
	 * Stays null unless st_recompensas_sant is 1, so callers should check isRewards or test for
	 * null before iterating.
	 */
	private ArrayList<String> binRewards;
	private boolean isCodi;

	/**
	 * Constructor
	 * @param responseXml		XML de respuesta
	 * @param ursr				Usuario
	 * @param pwd				Contraseña
	 * @param context			Contexto
	 */
	public MPosHelperLogin(String responseXml, String ursr, String pwd, Context context) {
		MposHelper helper = new MposHelper();
		// Decryption has to run first because every later lookup reads the decrypted XML. The
		// parameter is reassigned, so the rest of the constructor sees only the plain text.
		responseXml = new Encryptor().decrypt(responseXml, context.getString(R.string.l));
		this.user = ursr;
		this.password = pwd;
		this.company = helper.extractXmlValue("company", responseXml);
		this.branch = helper.extractXmlValue("branch", responseXml);
		this.country = "MEX";
		this.contactlessAmount = helper.extractXmlValue("contactless_limit_amount", responseXml);
		// Comparisons use case-sensitive String.equals. The tags from checkIn to e_bill expect the
		// text true, the later tags expect 1, and profile expects agencia, so a value such as
		// TRUE, or 1 on a true-style tag, leaves the flag false.
		if(helper.extractXmlValue("checkIn", responseXml).equals("true")){
			this.isCheckin = true;
		}
		if(helper.extractXmlValue("checkOut", responseXml).equals("true")){
			this.isCheckout = true;
		}
		if(helper.extractXmlValue("ventaConsumo", responseXml).equals("true")){
			this.isRestaurant = true;
		}
		if(helper.extractXmlValue("ventaBanda", responseXml).equals("true")){
			this.isRetail = true;
		}
		if(helper.extractXmlValue("cancela", responseXml).equals("true")){
			this.isCancelable = true;
		}
		if(helper.extractXmlValue("reimprime", responseXml).equals("true")){
			this.isReprintable = true;
		}
		if(helper.extractXmlValue("tae", responseXml).equals("true")){
			this.isTae= true;
		}
		if(helper.extractXmlValue("sms", responseXml).equals("true")){
			this.isSMS= true;
		}
		if(helper.extractXmlValue("e_bill", responseXml).equals("true")){
			this.isEbill=true;
		}
		if(helper.extractXmlValue("st_recompensas_sant", responseXml).equals("1")){
			this.isRewards=true;
		}
		if(helper.extractXmlValue("ventaMoto", responseXml).equals("1")){
			this.isMoto = true;
		}
		if(helper.extractXmlValue("vip", responseXml).equals("1")){
			this.isVIP=true;
		}
		if(helper.extractXmlValue("st_paymentlink", responseXml).equals("1")){
			this.isPaymentLink= true;
		}
		if(helper.extractXmlValue("st_reverse", responseXml).equals("1")){
			this.isReverseable=true;
		}
		if(helper.extractXmlValue("profile", responseXml).equals("agencia")){
			this.isAgency= true;
		}
		if(helper.extractXmlValue("st_recompensas_sant", responseXml).equals("1")){
			// The prefixes C, and D, are removed first, and then any remaining C or D anywhere in
			// the text, before splitting on pipes. For example, C,1234|D,5678 becomes 1234|5678
			// and then the list [1234, 5678]. replaceAll treats its pattern as a regex, but these
			// patterns contain no special characters.
			this.binRewards=splitByPipe(helper.extractXmlValue("bin_rewards", responseXml).replaceAll("C,","").replaceAll("D,","").replace("C","").replace("D",""));
		}
		if(helper.extractXmlValue("st_codi", responseXml).equals("1")){
			this.isCodi=true;
		}
	}

	/**
	 * Separa la cadena por el carácter |
	 */
	private ArrayList<String> splitByPipe(String input) {
		// String.split takes a regex, so the pipe is escaped. Trailing empty pieces are dropped,
		// and an empty input still yields a one-element list holding an empty string.
		ArrayList<String> aux = new ArrayList<>(Arrays.asList(input.split("\\|")));
		return aux;
	}

	public ArrayList<String> getBinRewards() {
		return binRewards;
	}

	public String getBranch() {
		return branch;
	}

	public String getCompany() {
		return company;
	}

	public String getContactlessAmount() {
		return contactlessAmount;
	}

	public String getCountry() {
		return country;
	}

	public String getPassword() {
		return password;
	}

	public String getUser() {
		return user;
	}

	public boolean isAgency() {
		return isAgency;
	}

	public boolean isCancelable() {
		return isCancelable;
	}

	public boolean isCheckin() {
		return isCheckin;
	}

	public boolean isCheckout() {
		return isCheckout;
	}

	public boolean isCodi() {
		return isCodi;
	}

	public boolean isEbill() {
		return isEbill;
	}

	public boolean isMoto() {
		return isMoto;
	}

	public boolean isPaymentLink() {
		return isPaymentLink;
	}

	public boolean isReprintable() {
		return isReprintable;
	}

	public boolean isRestaurant() {
		return isRestaurant;
	}

	public boolean isRetail() {
		return isRetail;
	}

	public boolean isReverseable() {
		return isReverseable;
	}

	public boolean isRewards() {
		return isRewards;
	}

	public boolean isSMS() {
		return isSMS;
	}

	public boolean isTae() {
		return isTae;
	}

	public boolean isVIP() {
		return isVIP;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	@Override
	public String toString() {
		// The password is replaced by asterisks, so this string never contains it; the user name
		// is printed as is.
		return "MPosHelperLogin{" +
				"user='" + user + '\'' +
				", password='****'" +
				", company='" + company + '\'' +
				", branch='" + branch + '\'' +
				", country='" + country + '\'' +
				", isCheckin=" + isCheckin +
				", isCheckout=" + isCheckout +
				", isRestaurant=" + isRestaurant +
				", isRetail=" + isRetail +
				", isCancelable=" + isCancelable +
				", isReprintable=" + isReprintable +
				", isTae=" + isTae +
				", isSMS=" + isSMS +
				", isEbill=" + isEbill +
				", isRewards=" + isRewards +
				", isMoto=" + isMoto +
				", isVIP=" + isVIP +
				", isPaymentLink=" + isPaymentLink +
				", isReverseable=" + isReverseable +
				", isAgency=" + isAgency +
				", contactlessAmount='" + contactlessAmount + '\'' +
				", binRewards=" + binRewards +
				", isCodi=" + isCodi +
				'}';
	}
}
