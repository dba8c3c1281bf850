/*
 * Holds one currency entry as three strings filled by setters. MPosLogin builds these from the
 * login reply. For payment-link currencies it fills only countryCode and leaves currencyCode and
 * description null.
 */
package mx.com.telvinix.mposintegration.beans;

public class MPosCurrencyBean {
	private String countryCode;
	private String currencyCode;
	private String description;

	public MPosCurrencyBean() { }

	public String getCountryCode() {
		return countryCode;
	}

	public String getCurrencyCode() {
		return currencyCode;
	}

	public String getDescription() {
		return description;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	@Override
	public String toString() {
		return "MPosCurrencyBean{" +
				"countryCode='" + countryCode + '\'' +
				", currencyCode='" + currencyCode + '\'' +
				", description='" + description + '\'' +
				'}';
	}
}
