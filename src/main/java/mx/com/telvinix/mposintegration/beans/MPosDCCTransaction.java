/*
 * Describes a DCC transaction as a set of strings: a currency, its code and symbol, an amount, a
 * rate and a markup, plus a type from MPosDCCTypeTransaction. Every field is set through a setter
 * after the no-argument constructor.
 */
package mx.com.telvinix.mposintegration.beans;

import mx.com.telvinix.mposintegration.enums.MPosDCCTypeTransaction;

/**
 * Clase que representa una transaccion DCC
 */
public class MPosDCCTransaction {
	/**
	 * Amount, rate and markup are kept as text exactly as set. No arithmetic or formatting happens
	 * here, so callers must parse them before computing.
	 */
	private String currency;
	private String currencyCode;
	/**
	 * The spelling currencySimbol carries into its getter and setter, so any mapping based on
	 * property names must use that spelling.
	 */
	private String currencySimbol;
	private String amount;
	private String rate;
	private String markup;
	private MPosDCCTypeTransaction mposDCCTypeTransaction;

	/**
	 * Constructor por default
	 */
	public MPosDCCTransaction() {
	}

	public String getAmount() {
		return amount;
	}

	public String getCurrency() {
		return currency;
	}

	public String getCurrencyCode() {
		return currencyCode;
	}

	public String getCurrencySimbol() {
		return currencySimbol;
	}

	public String getMarkup() {
		return markup;
	}

	public MPosDCCTypeTransaction getMposDCCTypeTransaction() {
		return mposDCCTypeTransaction;
	}

	public String getRate() {
		return rate;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}

	public void setCurrencySimbol(String currencySimbol) {
		this.currencySimbol = currencySimbol;
	}

	public void setMarkup(String markup) {
		this.markup = markup;
	}

	public void setMposDCCTypeTransaction(MPosDCCTypeTransaction mposDCCTypeTransaction) {
		this.mposDCCTypeTransaction = mposDCCTypeTransaction;
	}

	public void setRate(String rate) {
		this.rate = rate;
	}

	@Override
	public String toString() {
		// Prints every field in declaration order; the type prints through the enum's own
		// toString, or as null when unset.
		return "MPosDCCTransaction{" +
				"currency='" + currency + '\'' +
				", currencyCode='" + currencyCode + '\'' +
				", currencySimbol='" + currencySimbol + '\'' +
				", amount='" + amount + '\'' +
				", rate='" + rate + '\'' +
				", markup='" + markup + '\'' +
				", mposDCCTypeTransaction=" + mposDCCTypeTransaction +
				'}';
	}
}
