/*
 * Turns XML response strings into lists of merchant, transaction, card-transaction,
 * NextPay-transaction and check-in-search beans. The first four methods each build their own DOM
 * with a factory hardened by disableExternalEntities, select elements by tag name and copy named
 * child text through getChildText into a new bean per element. parseCheckinSearches instead probes
 * numbered tags through MposHelper.extractXmlValue until an index yields nothing. No state is kept
 * between calls, and when parsing fails partway the beans gathered so far are still returned.
 */
package mx.com.telvinix.mposintegration.request;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import mx.com.telvinix.mposintegration.beans.BeanNextPayTransaction;
import mx.com.telvinix.mposintegration.beans.MPosCheckinSearch;
import mx.com.telvinix.mposintegration.beans.MPosMerchant;
import mx.com.telvinix.mposintegration.beans.MPosTransaction;
import mx.com.telvinix.mposintegration.enums.MPosResponse;
import mx.com.telvinix.mposintegration.utilities.AmountFormatter;
import mx.com.telvinix.mposintegration.utilities.MposHelper;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class XmlResponseParser {

	/**
	 * Builds one merchant per "af" element found at any depth, in document order. Cashback fields
	 * are filled only when st_cashback is exactly "1" and the caller passes hasCashback true;
	 * otherwise hasCashBack keeps the bean's default.
	 */
	public ArrayList<MPosMerchant> parseMerchants(String xmlRequest, boolean hasCashback){
		ArrayList<MPosMerchant> arrayList = new ArrayList<>();
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		disableExternalEntities(dbf);
		try{
			DocumentBuilder db;
			db = dbf.newDocumentBuilder();
			Document doc = db.parse(new InputSource(new StringReader(xmlRequest)));
			// Merging adjacent text nodes matters because getChildText reads only the first child
			// node, so split text would otherwise be cut short.
			doc.getDocumentElement().normalize();
			NodeList nodeList = doc.getElementsByTagName("af");
			if(nodeList != null && nodeList.getLength() > 0) {
				for (int i = 0; i < nodeList.getLength(); i++) {
					MPosMerchant merchant = new MPosMerchant();
					Node node = nodeList.item(i);
					if(node.getNodeType() == Node.ELEMENT_NODE) {
						Element elem = (Element) node;
						merchant.setName(getChildText("desc", elem));
						merchant.setMerchant(getChildText("merchant", elem));
						merchant.setAfiliacion(getChildText("nu_afiliacion", elem));
						merchant.setCdCurrency(getChildText("cd_currency", elem));
						merchant.setCurrency(getChildText("nb_currency", elem));
						merchant.setStMSC(getChildText("st_mci", elem));
						if(getChildText("st_cashback", elem).equals("1") && hasCashback){
							merchant.setHasCashBack(true);
							merchant.setAmountCashBackMax(getChildText("NU_CASHBACK_MAX", elem));
							merchant.setAmountCashBackCommission(getChildText("NU_COMISION_CSHBK", elem));
						}
						arrayList.add(merchant);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return arrayList;
	}

	/**
	 * Reads one bean per "transaction" element, formatting the amount and mapping the response
	 * text to MPosResponse; CASHBACK operations have their amount split into purchase and cash
	 * parts.
	 */
	public ArrayList<MPosTransaction> parseTransactions(String xmlResponse){
		ArrayList<MPosTransaction> arrayList = new ArrayList<>();
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		disableExternalEntities(dbf);
		AmountFormatter amountFormatter = new AmountFormatter();
		try{
			DocumentBuilder db;
			db = dbf.newDocumentBuilder();
			// wrap the response in a single root element so several transactions parse as one document
			String xmlStringTrickStart = "<t>";
			String xmlStringTrickEnd = "</t>";
			// For example "<transaction>a</transaction><transaction>b</transaction>" becomes
			// "<t><transaction>a</transaction><transaction>b</transaction></t>", which has the
			// single root element the parser requires.
			String xmlStringWithTrick = xmlStringTrickStart + xmlResponse + xmlStringTrickEnd;

			StringReader stringReader = new StringReader(xmlStringWithTrick);
			Document doc = db.parse(new InputSource(stringReader));
			doc.getDocumentElement().normalize();
			NodeList transaction = doc.getElementsByTagName("transaction");
			if(transaction != null && transaction.getLength() > 0) {
				for (int i = 0; i < transaction.getLength(); i++) {
					MPosTransaction bean = new MPosTransaction();
					Node node = transaction.item(i);
					MposHelper.log("bean " + bean.toString());
					if(node.getNodeType() == Node.ELEMENT_NODE) {
						Element elem = (Element) node;
						// The formatted amount is stored first and is replaced later for CASHBACK
						// operations.
						String amount = amountFormatter.format(getChildText("amount", elem));

						bean.setReference(getChildText("reference",elem));
						bean.setFolio(getChildText("foliocpagos",elem));
						bean.setAuth(getChildText("auth",elem));
						bean.setCdResponse(getChildText("cd_response",elem));
						bean.setTime(getChildText("time",elem));
						bean.setDate(getChildText("date",elem));
						bean.setNbCompany(getChildText("nb_company",elem));
						bean.setNbMerchant(getChildText("nb_merchant",elem));
						bean.setNbStreet(getChildText("nb_street",elem));
						bean.setCcType(getChildText("cc_type",elem));
						bean.setTpOperation(getChildText("tp_operation",elem));
						bean.setCcName(getChildText("cc_name",elem));
						bean.setCcNumber(getChildText("cc_number",elem));
						bean.setCcMonth(getChildText("cc_expmonth",elem));
						bean.setCcYear(getChildText("cc_expyear",elem));
						bean.setAmount(amount);
						bean.setAppIDLabel(getChildText("appidlabel",elem));
						bean.setIataline(getChildText("iataLine",elem).trim());
						bean.setAgency(getChildText("agency",elem).trim());
						bean.setTicket(getChildText("ticket",elem).trim());

						// The text is trimmed and compared case-sensitively; any other value,
						// including a missing tag read as "", becomes ERROR.
						if(getChildText("response",elem).trim().equals("approved")){
							bean.setResponse(MPosResponse.APPROVED);
						}else if(getChildText("response",elem).trim().equals("denied")){
							bean.setResponse(MPosResponse.DENIED);
						}else
						{
							bean.setResponse(MPosResponse.ERROR);
						}

						// The received amount includes the cash handed out, so the cash part is
						// subtracted. With amount "150.00", amount_cash "50.00" and
						// cash_commission "5.00", the card amount becomes 100.0 and the cash
						// amount 45.0, both then formatted. Double.valueOf must be able to read
						// the formatted amount and both tags; a NumberFormatException goes to the
						// catch below and ends the loop.
						if(bean.getTpOperation().equals("CASHBACK")){
							double mposAmount = Double.valueOf(bean.getAmount()) - Double.valueOf(getChildText("amount_cash", elem).trim());
							double amountCash = Double.valueOf(getChildText("amount_cash", elem)) - Double.valueOf(getChildText("cash_commission", elem));
							bean.setAmount(amountFormatter.format(String.valueOf(mposAmount)));
							bean.setAmountCashback(amountFormatter.format(String.valueOf(amountCash)));
							bean.setCommissionCashBack(getChildText("cash_commission", elem).trim());
						}
						arrayList.add(bean);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return arrayList;
	}

	/**
	 * Reads one bean per "transaccion" element. Only this exact empty pair, with nothing between
	 * the tags, is removed before parsing.
	 */
	public ArrayList<MPosTransaction> parseCardTransactions(String xmlRequest){
		xmlRequest = xmlRequest.replace("<transaccionesCautM></transaccionesCautM>", "");
		ArrayList<MPosTransaction> arrayList = new ArrayList<>();
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		disableExternalEntities(dbf);
		try{
			DocumentBuilder db;
			db = dbf.newDocumentBuilder();
			Document doc = db.parse(new InputSource(new StringReader(xmlRequest)));
			doc.getDocumentElement().normalize();
			NodeList transaction = doc.getElementsByTagName("transaccion");
			if(transaction != null && transaction.getLength() > 0){
				for (int i = 0; i < transaction.getLength(); i++) {
					MPosTransaction bean = new MPosTransaction();
					Node node = transaction.item(i);
					if (node.getNodeType() == Node.ELEMENT_NODE) {
						Element elem = (Element) node;
						bean.setFolio(getChildText("nu_operaion", elem));
						bean.setUser(getChildText("cd_usuario", elem));
						bean.setCompany(getChildText("cd_empresa", elem));
						bean.setBranch(getChildText("nu_sucursal", elem));
						bean.setNbMerchant(getChildText("nu_afiliacion", elem));
						bean.setReference(getChildText("nb_referencia", elem));
						bean.setCcName(getChildText("cc_nombre", elem));
						bean.setCcNumber(getChildText("cc_num", elem));
						bean.setCcType(getChildText("cc_tp", elem));
						bean.setAmount(getChildText("nu_importe", elem));
						bean.setPaymentType(getChildText("cd_tipopago", elem));
						bean.setPaymentMode(getChildText("cd_tipocobro", elem));
						bean.setInstrument(getChildText("cd_instrumento", elem));
						bean.setAuth(getChildText("nu_auth", elem));
						// The last five characters of fh_registro become the time and the rest the
						// date; for a 15-character value, characters 0 to 9 are the date and 10 to
						// 14 the time. A value shorter than five characters, including a missing
						// tag read as "", makes substring throw, which the catch below handles by
						// ending the parse.
						bean.setDate(getChildText("fh_registro", elem).substring(0, getChildText("fh_registro", elem).length() - 5));
						bean.setTime(getChildText("fh_registro", elem).substring(getChildText("fh_registro", elem).length() - 5));
						bean.setUserTransaction(getChildText("cd_usertransaccion", elem));
						bean.setTpOperation(getChildText("tp_operacion", elem));
						bean.setCurrency(getChildText("nb_currency", elem));
						bean.setToken(getChildText("token", elem));
						// Compared without trimming. A value matching none of the three leaves the
						// response at the bean's default, unlike parseTransactions, which falls
						// back to ERROR.
						if (getChildText("nb_response", elem).equals("approved")) {
							bean.setResponse(MPosResponse.APPROVED);
						}else if(getChildText("nb_response", elem).equals("denied")) {
							bean.setResponse(MPosResponse.DENIED);
						}else if(getChildText("nb_response", elem).equals("error")) {
							bean.setResponse(MPosResponse.ERROR);
						}
						arrayList.add(bean);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return arrayList;
	}

	/**
	 * Uses the same "transaccion" tag as parseCardTransactions but fills the smaller NextPay bean.
	 * Only the three checked parsing exceptions are caught here, so a runtime exception reaches
	 * the caller.
	 */
	public ArrayList<BeanNextPayTransaction> parseNextPayTransactions(String xmlRequest){
		ArrayList<BeanNextPayTransaction> arrayList = new ArrayList<>();
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		disableExternalEntities(dbf);
		try{
			DocumentBuilder db;
			db = dbf.newDocumentBuilder();
			Document doc = db.parse(new InputSource(new StringReader(xmlRequest)));
			doc.getDocumentElement().normalize();
			NodeList transaction = doc.getElementsByTagName("transaccion");
			if(transaction != null && transaction.getLength() > 0){
				for(int i = 0; i < transaction.getLength(); i++){
					BeanNextPayTransaction bean = new BeanNextPayTransaction();
					Node node = transaction.item(i);
					if(node.getNodeType() == Node.ELEMENT_NODE){
						Element elem = (Element) node;
						bean.setId(getChildText("id", elem));
						bean.setCard(getChildText("tdc", elem));
						bean.setAmount(getChildText("importe", elem));
						bean.setReference(getChildText("referencia", elem));
						bean.setDate(getChildText("fecha", elem));
						bean.setStatus(getChildText("estatus", elem));
						bean.setIntents(getChildText("intentos", elem));
						arrayList.add(bean);
					}
				}
			}
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return arrayList;
	}

	/**
	 * Returns the value of the first child node of the first descendant named childName, searched
	 * at any depth in document order, so a same-named tag nested deeper can be picked up. For
	 * example <amount>12.5</amount> gives "12.5" and <amount/> gives "". A null element or an
	 * absent tag also gives "". If the first child is an element rather than text, DOM's
	 * getNodeValue returns null.
	 */
	public String getChildText(String childName, Element elem) {
		if(elem != null && elem.getElementsByTagName(childName) != null && elem.getElementsByTagName(childName).item(0) != null && elem.getElementsByTagName(childName).item(0).getChildNodes() != null) {
			NodeList childList = elem.getElementsByTagName(childName).item(0).getChildNodes();
			Node childNode = childList.item(0);

			// This check must come before childNode is used, because item(0) is null for an empty
			// tag.
			if(childList.getLength() == 0) //check if the tag is empty.
			{
                return "";
			}
            return childNode.getNodeValue();
		}else
		{
			return "";
		}
	}

	/**
	 * Reads flat numbered tags such as referencia0, fecha0, referencia1 and so on, one bean per
	 * index. An index counts when at least one of its eight extract calls returns a non-empty
	 * string. The loop stops at the first index where all eight are empty, so with values at
	 * indexes 0 and 1 it returns two beans, and a gap at index 1 hides anything at index 2.
	 */
	public ArrayList<MPosCheckinSearch> parseCheckinSearches(String xmlRequest)
	{
		ArrayList<MPosCheckinSearch> searches = new ArrayList<>();
		MposHelper mposHelper = new MposHelper();
		boolean hasTag = true;
		int i = 0;

		while(hasTag)
		{
			// Reset for each index; any non-empty tag below sets it again, which keeps the loop
			// going.
			hasTag = false;
			MPosCheckinSearch mPosCheckinSearch = new MPosCheckinSearch();

			if(!mposHelper.extractXmlValue("referencia" + i , xmlRequest).equalsIgnoreCase(""))
			{
				mPosCheckinSearch.setReference(mposHelper.extractXmlValue("referencia" + i , xmlRequest));
				hasTag = true;
			}
			if(!mposHelper.extractXmlValue("fecha" + i , xmlRequest).equalsIgnoreCase(""))
			{
				mPosCheckinSearch.setDate(mposHelper.extractXmlValue("fecha" + i , xmlRequest));
				hasTag = true;
			}
			if(!mposHelper.extractXmlValue("importe" + i , xmlRequest).equalsIgnoreCase(""))
			{
				mPosCheckinSearch.setAmount(mposHelper.extractXmlValue("importe" + i , xmlRequest));
				hasTag = true;
			}
			if(!mposHelper.extractXmlValue("operacion" + i , xmlRequest).equalsIgnoreCase(""))
			{
				mPosCheckinSearch.setOperation(mposHelper.extractXmlValue("operacion" + i , xmlRequest));
				hasTag = true;
			}
			if(!mposHelper.extractXmlValue("cc_name" + i , xmlRequest).equalsIgnoreCase(""))
			{
				mPosCheckinSearch.setCcName(mposHelper.extractXmlValue("cc_name" + i , xmlRequest));
				hasTag = true;
			}
			if(!mposHelper.extractXmlValue("cc_tarjeta" + i , xmlRequest).equalsIgnoreCase(""))
			{
				mPosCheckinSearch.setCcCard(mposHelper.extractXmlValue("cc_tarjeta" + i , xmlRequest));
				hasTag = true;
			}
			if(!mposHelper.extractXmlValue("room" + i , xmlRequest).equalsIgnoreCase(""))
			{
				mPosCheckinSearch.setRoom(mposHelper.extractXmlValue("room" + i , xmlRequest));
				hasTag = true;
			}
			if(!mposHelper.extractXmlValue("tp_op" + i , xmlRequest).equalsIgnoreCase(""))
			{
				mPosCheckinSearch.setTpOperation(mposHelper.extractXmlValue("tp_op" + i , xmlRequest));
				hasTag = true;
			}

			// An index with no values adds no bean, and the loop ends there.
			if(hasTag)
			{
				searches.add(mPosCheckinSearch);
			}

			i = i + 1;
		}
		return searches;

	}

	/**
	 * Each setting sits in its own try so that a parser that does not support one feature still
	 * gets the others. With DOCTYPE declarations disallowed, any input containing one makes parse
	 * throw, which each caller catches and turns into an empty or partial list.
	 */
	private static void disableExternalEntities(DocumentBuilderFactory dbf) {
		try {
			dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch (ParserConfigurationException e) {
			// the platform parser does not support this feature
		}
		try {
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (ParserConfigurationException e) {
			// the platform parser does not support these features
		}
		// Entity references are left as reference nodes instead of being replaced by their text.
		dbf.setExpandEntityReferences(false);
	}
}
