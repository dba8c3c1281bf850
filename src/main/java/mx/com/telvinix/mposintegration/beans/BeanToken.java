/*
 * Holds the result of a token request. The String constructor pulls nbResponse and tkn_reference
 * out of an XML response and reads the token element only when nbResponse is success. The
 * no-argument constructor and the setters let callers build or fill one directly, and the parsing
 * constructor never sets date.
 */
package mx.com.telvinix.mposintegration.beans;

import java.io.Serializable;

import mx.com.telvinix.mposintegration.utilities.MposHelper;

/**
 * The type Bean token.
 */
public class BeanToken implements Serializable {

  /**
   * All four fields are Strings, so the bean can be serialized without custom handling.
   */
  private String nbResponse;
  private String token;
  private String tokenReference;
  private String date;

  /**
   * Instantiates a new Bean token.
   *
   * @param response            the response
   */
  public BeanToken(String response) {
    MposHelper mposHelper = new MposHelper();
    nbResponse = mposHelper.extractXmlValue("nbResponse", response);
    tokenReference = mposHelper.extractXmlValue("tkn_reference", response);

    // For any other nbResponse value, token stays null, while tokenReference is kept either way.
    if (nbResponse.equals("success")) {
      token = mposHelper.extractXmlValue("token", response);
    }
  }

  /**
   * Instantiates a new Bean token.
   */
  public BeanToken() {
  }

  public String getDate() {
    return date;
  }

  public String getNbResponse() {
    return nbResponse;
  }

  public String getToken() {
    return token;
  }

  public String getTokenReference() {
    return tokenReference;
  }

  public void setDate(String date) {
    this.date = date;
  }

  public void setNbResponse(String nbResponse) {
    this.nbResponse = nbResponse;
  }

  public void setToken(String token) {
    this.token = token;
  }

  public void setTokenReference(String tokenReference) {
    this.tokenReference = tokenReference;
  }

  @Override
  public String toString() {
    return "BeanToken{" +
            "nbResponse='" + nbResponse + '\'' +
            ", token='" + token + '\'' +
            ", tokenReference='" + tokenReference + '\'' +
            ", date='" + date + '\'' +
            '}';
  }
}
