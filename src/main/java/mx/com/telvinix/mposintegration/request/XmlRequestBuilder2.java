/*
 * Builds the XML fragments of a card payment request from a BeanRequestPayment, encrypting
 * card-holder, card and password fields with an Encryptor, using the string resource R.string.cp
 * as the second argument. buildTransactionXml opens the transacction element and chooses a builder
 * by sell type and reading type. The builders share helpers for the optional CVV, contactless,
 * DUKPT, terminal and limit blocks. Every value goes through element, which escapes it. No output
 * is cached: each call reads the request again, so the request must be fully populated before any
 * builder runs.
 */
package mx.com.telvinix.mposintegration.request;

import android.content.Context;

import mx.com.telvinix.mposintegration.R;
import mx.com.telvinix.mposintegration.beans.BeanRequestPayment;
import mx.com.telvinix.mposintegration.beans.NextPayParameters;
import mx.com.telvinix.mposintegration.crypto.Encryptor;
import mx.com.telvinix.mposintegration.enums.MPosDCCTypeTransaction;
import mx.com.telvinix.mposintegration.enums.MPosDeviceReader;
import mx.com.telvinix.mposintegration.enums.ReadingType;
import mx.com.telvinix.mposintegration.enums.SellType;
import mx.com.telvinix.mposintegration.utilities.MposHelper;

/**
 * Each protected method returns a fragment with no surrounding document. Only buildTransactionXml
 * and the builders it calls depend on one another's open and close tags.
 */
public class XmlRequestBuilder2{
	/**
	 * This is the single source of every value, read on each call. Changes made to the request
	 * between calls show up in later output.
	 */
	private BeanRequestPayment request;
	/**
	 * Created once by the constructor and used by every method that encrypts a field.
	 */
	private Encryptor cipher;
	/**
	 * Sent as <crypto> by the chip and swipe builders. The swipe builders skip encrypting the
	 * tracks only when this equals "4"; the constructor sets it to "2".
	 */
	private String cryptoType;
	/**
	 * Sent as <chipnameenc> right after the encrypted chip name in the chip builders.
	 */
	private String chipNameEnc;

	/**
	 * Used only to read R.string.cp for each encrypt call.
	 */
	private Context context;
	
	public XmlRequestBuilder2(BeanRequestPayment request, Context context) {
		this.request = request;
		this.cipher = new Encryptor();

		this.context = context;

		this.cryptoType = "2";
		this.chipNameEnc="1";

	}
	
	/**
	 * Builds the MOTO body for a card that was not read by a device. It has no tracks, tags,
	 * terminal or serial elements. It ends by closing the transacction element that
	 * buildTransactionXml opened, so it is only valid as that method's tail.
	 */
	private String buildMotoXml(){
		StringBuilder xml = new StringBuilder();
		
		xml.append(openTag("creditcard"));
		// The literal "2" is used here instead of the cryptoType field.
		xml.append(element("crypto", "2"));
		xml.append(element("type", request.getCcType()));
		xml.append(element("name",
				cipher.encrypt(request.getCardHolder(), context.getString(R.string.cp))));

		xml.append(element("number",
				cipher.encrypt(request.getCardNumber(), context.getString(R.string.cp))));

		// The expiration must be at least five characters, month first: "07/27" gives "07" here
		// and "27" below, skipping index 2. A shorter string throws
		// StringIndexOutOfBoundsException.
		xml.append(element("expmonth",
				cipher.encrypt(request.getCardExpiration().substring(0, 2), context.getString(R.string.cp))));

		xml.append(element("expyear",
				cipher.encrypt(request.getCardExpiration().substring(3, 5), context.getString(R.string.cp))));

		xml.append(element("cvv-csc",
				cipher.encrypt(request.getCvv(), context.getString(R.string.cp))));

		xml.append(closeTag("creditcard"));

		xml.append(element("amount", request.getAmount()));
		xml.append(element("currency", request.getCurrency()));
		xml.append(element("usrtransacction", request.getUserTransaction()));
		xml.append(element("version",request.getBeanPhoneDevice().getOperativeSystem() + " " + request.getBeanPhoneDevice().getFrameworkVersion()));

		xml.append(closeTag("transacction"));

		return xml.toString();
	}

	/**
	 * Derives three point-of-entry codes. For reading type, SWIPE gives pemn "90",
	 * CONTACTLESS_CHIP gives "07", CONTACTLESS_SWIPE gives "91", and anything else keeps "05". A
	 * WALKER_BT reader then changes pemc from "1" to "2" and terminal_capability from "3" to "8".
	 * For example, a swipe on WALKER_BT yields 90/2/8.
	 */
	private String terminalCapabilityXml(){
		StringBuilder xml = new StringBuilder();
		String pemn = "05";
		String pemc = "1";
		String terminalCapability ="3";

		if(request.getReadingType()== ReadingType.SWIPE){
			pemn="90";
		}else if(request.getReadingType()== ReadingType.CONTACTLESS_CHIP){
			pemn="07";
		}else if(request.getReadingType()== ReadingType.CONTACTLESS_SWIPE){
			pemn="91";
		}

		// This override does not depend on the reading type, so it stacks with any pemn chosen
		// above.
		if(request.getMposDeviceReader() == MPosDeviceReader.WALKER_BT) {
			pemc="2";
			terminalCapability ="8";
		}

		xml.append(element("pemn", pemn));
		xml.append(element("pemc", pemc));
		xml.append(element("terminal_capability", terminalCapability));

		return xml.toString();
	}
	
	/**
	 * Adds an encrypted CVV only when it has exactly 4 characters; "123" yields an empty string. A
	 * null CVV throws NullPointerException here.
	 */
	private String cvvXml(){
		StringBuilder xml = new StringBuilder();
		
		if(request.getCvv().length()==4){
			xml.append(element("cvv-csc",
					cipher.encrypt(request.getCvv(), context.getString(R.string.cp))));
		}else{
			return "";
		}
		
		return xml.toString();
	}

	/**
	 * Both conditions must hold: a contactless reading type and the request's own contactless
	 * flag. A contactless read with the flag off adds nothing.
	 */
	private String contactlessXml(){
		StringBuilder xml = new StringBuilder();
		if ((request.getReadingType() == ReadingType.CONTACTLESS_CHIP || request.getReadingType() == ReadingType.CONTACTLESS_SWIPE) && request.isContactlessTransaction()) {
			xml.append(element("contactless", "1"));
		} else {
			return "";
		}
		return xml.toString();
	}

	/**
	 * Emits the limit value, unencrypted, under the tag cvv-csc when it is longer than one
	 * character. Empty or one-character values add nothing, and a null value throws. Callers
	 * append it after closing transacction.
	 */
	private String limitMciXml(){
		StringBuilder xml = new StringBuilder();
		if (request.getLimitMCI().length()>1) {
			xml.append(element("cvv-csc", request.getLimitMCI()));
		} else {
			return "";
		}
		return xml.toString();
	}

	/**
	 * Depends only on the reader bean's contactless flag, not on the reading type. It can
	 * therefore appear when contactlessXml does not.
	 */
	private String contactlessReaderXml(){
		StringBuilder xml = new StringBuilder();
		if(request.getMposBeanReader().isContactless()){
			xml.append(element("is_contactless", "1"));
		}else{
			return "";
		}

		return xml.toString();
	}
	
	/**
	 * The password is encrypted before the tags are written. The other four identifiers are sent
	 * as plain escaped text.
	 */
	protected String businessXml(){
		StringBuilder xml = new StringBuilder();
		String pass = cipher.encrypt(request.getPassword(), context.getString(R.string.cp));
		xml.append(openTag("business"));
		xml.append(element("id_company", request.getCompany()));
		xml.append(element("id_branch", request.getBranch()));
		xml.append(element("country", request.getCountry()));
		xml.append(element("user", request.getUser()));
		xml.append(element("pwd", pass));
		xml.append(closeTag("business"));
		
		return xml.toString();
	}
	
	/**
	 * This is the CHECKIN chip body. It writes the full creditcard block, then the amounts, room,
	 * device and reader details, and the terminal block. It closes transacction itself and appends
	 * the limit block after the close.
	 */
	protected String chipCardXml(){
		StringBuilder xml = new StringBuilder();

		xml.append(openTag("creditcard"));
		xml.append(element("crypto", cryptoType));
		xml.append(element("type", request.getCcType()));
		xml.append(element("tracks", request.getTracks()));
		xml.append(element("chip", "1"));
		xml.append(element("tags", request.getTags()));
		// Only the chip name is encrypted; tracks, tags, PIN and ARQC are sent as received.
		xml.append(element("chipname", cipher.encrypt(request.getChipName(), context.getString(R.string.cp))));
		xml.append(cvvXml());
		xml.append(element("chipnameenc",chipNameEnc));
		xml.append(element("pin", request.getPinCC()));
		xml.append(element("posentrymode", request.getPostEntryMode()));
		xml.append(element("arqc", request.getArqc()));
		xml.append(element("appid", request.getAppID()));
		xml.append(element("appidlabel", request.getAppIDLabel()));
		xml.append(contactlessXml());
		xml.append(closeTag("creditcard"));

		xml.append(element("amount", request.getAmount()));
		xml.append(element("currency", request.getCurrency()));
		xml.append(element("usrtransacction", request.getUserTransaction()));
		// The room is upper-cased and trimmed, so " a12 " is sent as "A12". A null room throws
		// NullPointerException.
		xml.append(element("room", request.getRoom().toUpperCase().trim()));
		xml.append(element("emv", "3"));
		xml.append(element("version",request.getBeanPhoneDevice().getOperativeSystem() + " " + request.getBeanPhoneDevice().getFrameworkVersion()));
		xml.append(element("serie", request.getMposBeanReader().getSerialNumber()));
		xml.append(element("version_terminal", request.getMposBeanReader().getFirmwareVersion()));
		xml.append(element("modelo_terminal", request.getMposBeanReader().getModelDevice()));
		xml.append(terminalXml());
		xml.append(closeTag("transacction"));
		xml.append(limitMciXml());

		return xml.toString();
	}
	
	/**
	 * This is the RESTAURANT chip body. It uses the same creditcard block as chipCardXml but
	 * replaces room with the waiter, turn and table codes. It adds the tip amount and a fixed
	 * tp_resp of "1" before closing transacction.
	 */
	protected String restaurantXml(){
		StringBuilder xml = new StringBuilder();
		
		xml.append(openTag("creditcard"));
		xml.append(element("crypto", cryptoType));
		xml.append(element("type", request.getCcType()));
		xml.append(element("tracks", request.getTracks()));
		xml.append(element("chip", "1"));
		xml.append(element("tags", request.getTags()));
		xml.append(element("chipname", cipher.encrypt(request.getChipName(), context.getString(R.string.cp))));
		xml.append(cvvXml());
		xml.append(element("chipnameenc",chipNameEnc));
		xml.append(element("pin", request.getPinCC()));
		xml.append(element("posentrymode", request.getPostEntryMode()));
		xml.append(element("arqc", request.getArqc()));
		xml.append(element("appid", request.getAppID()));
		xml.append(element("appidlabel", request.getAppIDLabel()));
		xml.append(contactlessXml());
		xml.append(closeTag("creditcard"));
		
		xml.append(element("amount", request.getAmount()));
		xml.append(element("currency", request.getCurrency()));
		xml.append(element("usrtransacction", request.getUserTransaction()));
		xml.append(element("cd_mesero", request.getWaiter()));
		xml.append(element("cd_turno", request.getTurn()));
		xml.append(element("cd_mesa", request.getTable()));
		xml.append(element("emv", "3"));
		xml.append(element("version",request.getBeanPhoneDevice().getOperativeSystem() + " " + request.getBeanPhoneDevice().getFrameworkVersion()));
		xml.append(element("serie", request.getMposBeanReader().getSerialNumber()));
		xml.append(element("propina", request.getTipAmount()));
		xml.append(element("version_terminal", request.getMposBeanReader().getFirmwareVersion()));
		xml.append(element("modelo_terminal", request.getMposBeanReader().getModelDevice()));

		xml.append(terminalXml());
		xml.append(element("tp_resp", "1"));
		xml.append(closeTag("transacction"));

		xml.append(limitMciXml());
		
		return xml.toString();
	}
	
	/**
	 * This is the CHECKIN swipe body. It sets chip to "0" and omits tags, PIN, ARQC and the
	 * application ids, while keeping the room, terminal and device elements. Unlike chipCardXml,
	 * it adds no limit block.
	 */
	protected String checkinSwipeXml(){
		StringBuilder xml = new StringBuilder();
		// The tracks are encrypted unless cryptoType is "4", in which case they are sent as read.
		String tracks = !cryptoType.equals("4")?cipher.encrypt(request.getTracks(), context.getString(R.string.cp)):request.getTracks();

		xml.append(openTag("creditcard"));
		xml.append(element("crypto", cryptoType));
		xml.append(element("type", request.getCcType()));
		xml.append(element("tracks", tracks));
		xml.append(element("chip", "0"));

		// Contactless swipes have no chip name from the card, so the encrypted card-holder name is
		// sent under chipname instead.
		if (request.getReadingType()== ReadingType.CONTACTLESS_SWIPE) {
			xml.append(element("chipname", cipher.encrypt(request.getCardHolder(), context.getString(R.string.cp))));
		}
		xml.append(cvvXml());
		xml.append(element("posentrymode", request.getPostEntryMode()));
		xml.append(contactlessXml());
		xml.append(closeTag("creditcard"));


		xml.append(element("amount", request.getAmount()));
		xml.append(element("currency", request.getCurrency()));
		xml.append(element("usrtransacction", request.getUserTransaction()));
		xml.append(element("room", request.getRoom().toUpperCase().trim()));
		xml.append(element("emv", "3"));
		xml.append(element("version",request.getBeanPhoneDevice().getOperativeSystem() + " " + request.getBeanPhoneDevice().getFrameworkVersion()));
		xml.append(element("serie", request.getMposBeanReader().getSerialNumber()));
		xml.append(element("version_terminal", request.getMposBeanReader().getFirmwareVersion()));
		xml.append(element("modelo_terminal", request.getMposBeanReader().getModelDevice()));

		xml.append(terminalXml());
		xml.append(closeTag("transacction"));
		
		return xml.toString();
	}
	
	/**
	 * Uses the same creditcard block as checkinSwipeXml, followed by the restaurant fields and
	 * tip. It sends neither tp_resp nor a limit block, unlike restaurantXml.
	 */
	protected String restaurantSwipeXml(){
		StringBuilder xml = new StringBuilder();
		String tracks = !cryptoType.equals("4")?cipher.encrypt(request.getTracks(), context.getString(R.string.cp)):request.getTracks();

		xml.append(openTag("creditcard"));
		xml.append(element("crypto", cryptoType));
		xml.append(element("type", request.getCcType()));
		xml.append(element("tracks", tracks));
		xml.append(element("chip", "0"));

		if (request.getReadingType()== ReadingType.CONTACTLESS_SWIPE) {
			xml.append(element("chipname", cipher.encrypt(request.getCardHolder(), context.getString(R.string.cp))));
		}
		xml.append(cvvXml());
		xml.append(element("posentrymode", request.getPostEntryMode()));
		xml.append(contactlessXml());
		xml.append(closeTag("creditcard"));
		
		xml.append(element("amount", request.getAmount()));
		xml.append(element("currency", request.getCurrency()));
		xml.append(element("usrtransacction", request.getUserTransaction()));
		xml.append(element("cd_mesero", request.getWaiter()));
		xml.append(element("cd_turno", request.getTurn()));
		xml.append(element("cd_mesa", request.getTable()));
		xml.append(element("emv", "3"));
		xml.append(element("version",request.getBeanPhoneDevice().getOperativeSystem() + " " + request.getBeanPhoneDevice().getFrameworkVersion()));
		xml.append(element("serie", request.getMposBeanReader().getSerialNumber()));
		xml.append(element("propina", request.getTipAmount()));
		xml.append(element("version_terminal", request.getMposBeanReader().getFirmwareVersion()));
		xml.append(element("modelo_terminal", request.getMposBeanReader().getModelDevice()));

		xml.append(terminalXml());
		xml.append(closeTag("transacction"));
		
		return xml.toString();
	}
	
	/**
	 * This is the RETAIL chip block. It returns only the creditcard element, so
	 * buildTransactionXml must append the amounts, terminal and closing tag. The DUKPT block is
	 * inserted before the contactless flag.
	 */
	protected String retailChipXml(){

		StringBuilder xml = new StringBuilder();

		MposHelper.log("===CHIPPPP===");
		xml.append(openTag("creditcard"));
		xml.append(element("crypto", cryptoType));
		xml.append(element("type", request.getCcType()));
		xml.append(element("tracks", request.getTracks()));
		xml.append(element("chip", "1"));
		xml.append(element("tags", request.getTags()));
		xml.append(element("chipname", cipher.encrypt(request.getChipName(), context.getString(R.string.cp))));
		xml.append(cvvXml());
		xml.append(element("chipnameenc",chipNameEnc));
		xml.append(element("pin", request.getPinCC()));
		xml.append(element("posentrymode", request.getPostEntryMode()));
		xml.append(element("arqc", request.getArqc()));
		xml.append(element("appid", request.getAppID()));
		xml.append(element("appidlabel", request.getAppIDLabel()));
		xml.append(dukptXml(request.getMposDeviceReader()));
		xml.append(contactlessXml());
		xml.append(closeTag("creditcard"));

		return xml.toString();
	}
	
	/**
	 * This is the RETAIL swipe block. It returns only the creditcard element, using the same
	 * track-encryption rule and contactless chipname as the other swipe builders, plus the DUKPT
	 * block.
	 */
	protected String retailSwipeXml(){
		StringBuilder xml = new StringBuilder();
		String tracks = "";
        MposHelper.log("crypto= "+cryptoType);
		if(cryptoType.equals("4")){
			tracks = request.getTracks();
		}else{
			tracks = cipher.encrypt(request.getTracks(), context.getString(R.string.cp));
		}

        MposHelper.log("::::::tracks::::::");

		xml.append(openTag("creditcard"));
		xml.append(element("crypto", cryptoType));
		xml.append(element("type", request.getCcType()));
		xml.append(element("tracks", tracks));
		xml.append(element("chip", "0"));

		if (request.getReadingType()== ReadingType.CONTACTLESS_SWIPE) {
			xml.append(element("chipname", cipher.encrypt(request.getCardHolder(), context.getString(R.string.cp))));
		}
		xml.append(cvvXml());
		xml.append(element("posentrymode", request.getPostEntryMode()));
		xml.append(dukptXml(request.getMposDeviceReader()));
		xml.append(contactlessXml());
		xml.append(closeTag("creditcard"));
		
		return xml.toString();
	}
	
	/**
	 * Null DCC data gives dcc_status "I". A foreign-currency transaction gives "1" plus its
	 * amount, and a local-currency one gives "0". Any other type leaves the dcc element empty.
	 */
	protected String dccXml(){
		StringBuilder xml = new StringBuilder();
		xml.append(openTag("dcc"));

		if(request.getmPosDCCTransaction()==null){
			xml.append(element("dcc_status", "I"));
		}else if(request.getmPosDCCTransaction().getMposDCCTypeTransaction()== MPosDCCTypeTransaction.CURRENCY_FOREIGN){
			xml.append(element("dcc_status", "1"));
			xml.append(element("dcc_amount", request.getmPosDCCTransaction().getAmount()));
		}else if(request.getmPosDCCTransaction().getMposDCCTypeTransaction()== MPosDCCTypeTransaction.CURRENCY_LOCAL){
			xml.append(element("dcc_status", "0"));
		}


		xml.append(closeTag("dcc"));
		
		return xml.toString();
	}
	
	/**
	 * Geo is latitude and longitude joined by a comma, for example "19.43,-99.13". Rewards becomes
	 * "1" or "0".
	 */
	protected String folioGeoXml(){
		StringBuilder xml = new StringBuilder();
		String rewards = request.isRewarded()?"1":"0";
		
		xml.append(element("folio", request.getFolio()));
		xml.append(element("geo", request.getBeanPhoneDevice().getLatitude() + "," + request.getBeanPhoneDevice().getLongitude()));
		xml.append(element("device", "2"));
		xml.append(element("serial", request.getBeanPhoneDevice().getSerialDevice()));
		xml.append(element("rewards", rewards));
		
		return xml.toString();
	}
	
	/**
	 * The printer, display and is_mobile flags are fixed. The reader's contactless flag comes
	 * next, and the entry-mode codes follow only for the sell types below.
	 */
	protected String terminalXml(){
		StringBuilder xml = new StringBuilder();
		
		xml.append(openTag("terminal"));
		xml.append(element("printer", "0"));
		xml.append(element("display", "1"));
		xml.append(element("is_mobile", "0"));
		xml.append(contactlessReaderXml());
		
		// MOTO requests never reach this method through buildTransactionXml, so this check
		// excludes only sell types without a builder.
		if(request.getSellType()== SellType.RETAIL || request.getSellType()== SellType.CHECKIN || request.getSellType()== SellType.RESTAURANT){
			xml.append(terminalCapabilityXml());
		}
		
		xml.append(closeTag("terminal"));
		
		return xml.toString();
	}
	
	/**
	 * Opens transacction and writes the merchant, the reference (upper-cased and trimmed), and the
	 * operation type. The RESTAURANT, CHECKIN and MOTO builders close the element themselves and
	 * the method returns their result at once.
	 */
	protected String buildTransactionXml(){
		StringBuilder xml = new StringBuilder();
		// A plain swipe gives emv "2" and any other reading type gives "3". The value is only used
		// on the RETAIL path below, since the other builders write "3" themselves.
		String emv = (request.getReadingType() == ReadingType.SWIPE) ? "2" : "3";
		
		xml.append(openTag("transacction"));
		xml.append(element("merchant", request.getMerchant() ));
		xml.append(element("reference", request.getReference().toUpperCase().trim()));
		xml.append(element("tp_operation", request.getOperationType()));
		
		// This branch does not return: the retail builders emit only the card block, so execution
		// continues to the shared tail.
		if (request.getSellType() == SellType.RETAIL){
			if (request.getReadingType() == ReadingType.SWIPE || request.getReadingType() == ReadingType.CONTACTLESS_SWIPE) {
				xml.append(retailSwipeXml());
			} else {
				xml.append(retailChipXml());
			}
		} else if (request.getSellType() == SellType.RESTAURANT) {
			if (request.getReadingType() == ReadingType.SWIPE || request.getReadingType() == ReadingType.CONTACTLESS_SWIPE) {
				xml.append(restaurantSwipeXml());
			} else {
				xml.append(restaurantXml());
			}
			return xml.toString();
		} else if (request.getSellType() == SellType.CHECKIN) {
			if (request.getReadingType() == ReadingType.SWIPE || request.getReadingType() == ReadingType.CONTACTLESS_SWIPE) {
				xml.append(checkinSwipeXml());
			} else {
				xml.append(chipCardXml());
			}
			return xml.toString();
		} else if (request.getSellType() == SellType.MOTO) {
			xml.append(buildMotoXml());
			return xml.toString();
		}



		// Reached for RETAIL and for any sell type matched by no branch. In the latter case the
		// output has no creditcard block at all.
		xml.append(element("amount", request.getAmount()));
		// The cashback amount is sent only when the request's cashback flag is set; otherwise the
		// element is absent rather than zero.
		if(request.isCashBack()) {
			xml.append(element("nu_importe_cashback", request.getCashBackAmount()));
		}
		xml.append(element("currency", request.getCurrency()));
		xml.append(element("usrtransacction", request.getUserTransaction()));
		xml.append(element("emv", emv));
		xml.append(element("version",request.getBeanPhoneDevice().getOperativeSystem() + " " + request.getBeanPhoneDevice().getFrameworkVersion()));
		xml.append(element("serie", request.getMposBeanReader().getSerialNumber()));
		xml.append(element("version_terminal", request.getMposBeanReader().getFirmwareVersion()));
		xml.append(element("modelo_terminal", request.getMposBeanReader().getModelDevice()));
		xml.append(terminalXml());

		// tp_resp is omitted only for a plain swipe; contactless swipes still send it.
		if(request.getReadingType() != ReadingType.SWIPE)
			xml.append(element("tp_resp", "1"));

		xml.append(closeTag("transacction"));
		// The limit block is placed after the closing tag, matching the restaurant and check-in
		// chip builders.
		xml.append(limitMciXml());

		return xml.toString();
	}
	
	/**
	 * Collects phone, reader and session metadata into a data2 element, with the timestamp taken
	 * at call time. The optional parameters add five more elements only when they are non-null.
	 */
	protected String data2Xml(NextPayParameters parameters){
		StringBuilder xml = new StringBuilder();
		boolean isRewarded = request.isRewarded();
		String rewards = isRewarded?"1":"0";
		String vip = request.isVip()?"1":"0";
		String chipAndPin = request.isChipAndPinTransaction()?"1":"0";
		// Falls back to a fixed brand string when either the reader bean or its brand is null. The
		// other reader calls in this method are not guarded like this.
		String marcaTPV = (request.getMposBeanReader() != null && request.getMposBeanReader().getMarkDevice() != null) ? request.getMposBeanReader().getMarkDevice() : "ANYWHERECOMMERCE";
		
		xml.append(openTag("data2"));
		xml.append(element("serial", request.getBeanPhoneDevice().getSerialDevice()));
		xml.append(element("device", "2"));
		xml.append(element("model", request.getBeanPhoneDevice().getModelDevice()));
		xml.append(element("so", request.getBeanPhoneDevice().getAndroidVersion()));
		xml.append(element("appVersion", request.getBeanPhoneDevice().getAppVersion()));
		xml.append(element("geo", request.getBeanPhoneDevice().getLatitude() + "," + request.getBeanPhoneDevice().getLongitude()));
		xml.append(element("batteryLevelDevice", request.getBeanPhoneDevice().getLevelBatteryDevice()));
		xml.append(element("signalLevel", request.getBeanPhoneDevice().getSignalStrength()));
		xml.append(element("signalType", request.getBeanPhoneDevice().getSignalType()));
		xml.append(element("batteryLevelCardReader", request.getBeanPhoneDevice().getLevelBattery()));
		xml.append(element("phoneNumber", request.getBeanPhoneDevice().getPhoneNumber()));
		xml.append(element("deviceTimeStamp", MposHelper.getCurrentDateTime()));
		xml.append(element("jailBreak", "0"));
		xml.append(element("deviceTradeMark", request.getBeanPhoneDevice().getModelDevice()));
		xml.append(element("tpvTradeMark", marcaTPV));

		// A null masked PAN drops the element rather than sending "null".
		if (request.getMaskedPan() != null) {
			xml.append(element("maskedPan", request.getMaskedPan()));
		}
		xml.append(element("rewards", rewards));
		xml.append(element("rewardsAction", request.getRewardsAction()));
		xml.append(element("vip", vip));
		xml.append(element("cp", chipAndPin));


		if (parameters != null) {
			xml.append(element("transactionType", parameters.getTransactionType()));
			xml.append(element("promotory", parameters.getPromotory()));
			xml.append(element("lob", parameters.getLob()));
			xml.append(element("referenceType", parameters.getReferenceType()));
			xml.append(element("email", parameters.getEmail()));
		}

		xml.append(closeTag("data2"));

		// The whole data2 block, including phone number and location, is logged before it is
		// returned.
		MposHelper.log("Data2 " +xml.toString());
		return xml.toString();
	}
	
	/**
	 * Produces data1 with the folio and mail, then data2. Inside data2, the raw text "xml=" is
	 * followed by a REPRINTVOUCHER document whose business block repeats businessXml with the
	 * password encrypted.
	 */
	protected String reprintVoucherXml(String mail){
		StringBuilder xml = new StringBuilder();
		
		xml.append(openTag("data1"));
		xml.append(element("folio", request.getFolio()));
		xml.append(element("mail", mail));
		xml.append(closeTag("data1"));
		
		xml.append(openTag("data2"));
		// This prefix is appended directly, without element, so it is not escaped and has no tag.
		xml.append("xml=");
		xml.append(openTag("REPRINTVOUCHER"));
		xml.append(openTag("business"));
		xml.append(element("id_company", request.getCompany()));
		xml.append(element("id_branch", request.getBranch()));
		xml.append(element("country", request.getCountry()));
		xml.append(element("user", request.getUser()));
		xml.append(element("pwd", cipher.encrypt(request.getPassword(), context.getString(R.string.cp))));
		xml.append(closeTag("business"));
		
		xml.append(element("no_operacion", request.getFolio()));
		xml.append(element("crypto", "2"));
		xml.append(closeTag("REPRINTVOUCHER"));
		xml.append(closeTag("data2"));
		
		return xml.toString();
	}
	
	// FUNCIONES REQUERIDAS
	protected String openTag(String tag) {
		// The tag name is not escaped; the only callers shown pass fixed literals.
		return new StringBuilder().append("<").append(tag).append(">").toString();
	}

	// QPOS and WALKER_BT readers send no dukpt block
	private String dukptXml(MPosDeviceReader mPosDeviceReader) {
		// When the block is emitted, it carries the KSN and the tracks exactly as stored on the
		// request, with tp_dukpt fixed at "1".
		StringBuilder xml = new StringBuilder();
		boolean isDukpt = usesDukpt(mPosDeviceReader);

		if (!isDukpt) {
			xml.append(openTag("dukpt"))
					.append(element("tp_dukpt", "1"))
					.append(element("nb_ksn", request.getKsn()))
					.append(element("nb_data", request.getTracks()))
					.append(closeTag("dukpt"));
			return xml.toString();
		}

		return "";
	}

	protected String closeTag(String tag) {
		return new StringBuilder().append("</").append(tag).append(">").toString();
	}
	
	/**
	 * Only the value is escaped. For example, element("name", "A&B") gives "<name>A&amp;B</name>".
	 */
	protected String element(String tagName, String value) {
		StringBuilder xml = new StringBuilder();
		String tag = tagName;
		
		xml.append(openTag(tag));
		xml.append(escapeXml(value));
		xml.append(closeTag(tag));
		
		return xml.toString();
	}

	/**
	 * Replaces the five XML special characters, so "A&B" becomes "A&amp;B". Other characters pass
	 * through unchanged.
	 */
	private static String escapeXml(String value) {
		// A null value returns null. StringBuilder.append then writes the text "null", so element
		// produces "<tag>null</tag>".
		if (value == null) {
			return null;
		}
		StringBuilder out = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
				case '&': out.append("&amp;"); break;
				case '<': out.append("&lt;"); break;
				case '>': out.append("&gt;"); break;
				case '"': out.append("&quot;"); break;
				case '\'': out.append("&apos;"); break;
				default: out.append(c);
			}
		}
		return out.toString();
	}

	/**
	 * Returns true only for QPOS and WALKER_BT; dukptXml emits its block when this is false.
	 */
	protected boolean usesDukpt(MPosDeviceReader mPosDeviceReader) {
		return (mPosDeviceReader == MPosDeviceReader.QPOS || mPosDeviceReader== MPosDeviceReader.WALKER_BT)?true:false;
	}
	
	/**
	 * Picks one of two fixed provider names. The test is a case-sensitive search for "nextpay" in
	 * the context's toString, not in its package or class name.
	 */
	protected String providerName(Context ctx){
		return (ctx.toString().contains("nextpay"))?"LigasNextPay":"LigasMPOS";
	}
}
