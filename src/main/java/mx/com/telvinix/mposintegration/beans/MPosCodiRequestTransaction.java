/*
 * Carries the reply to a CoDi request: the nbResponse text, a request id, the QR payload text and
 * a status from MPosCodiStatusValue, all set through setters after construction.
 */
package mx.com.telvinix.mposintegration.beans;

import java.io.Serializable;

import mx.com.telvinix.mposintegration.enums.MPosCodiStatusValue;

/**
 * Clase que representa una transaccion CoDi
 */
public class MPosCodiRequestTransaction implements Serializable {
	private String nbResponse;
	private String idRequest;
	private String qr;
	private MPosCodiStatusValue response;

	public MPosCodiRequestTransaction() {
	}

	public String getIdRequest() {
		return idRequest;
	}

	public String getNbResponse() {
		return nbResponse;
	}

	public String getQR() {
		return qr;
	}

	public MPosCodiStatusValue getResponse() {
		return response;
	}

	public void setIdRequest(String idRequest) {
		this.idRequest = idRequest;
	}

	public void setNbResponse(String nbResponse) {
		this.nbResponse = nbResponse;
	}

	/**
	 * The getQR/setQR pair reads and writes the lowercase field qr; the uppercase name is only the
	 * parameter.
	 */
	public void setQR(String QR) {
		this.qr = QR;
	}

	public void setResponse(MPosCodiStatusValue response) {
		this.response = response;
	}

	@Override
	public String toString() {
		// The label reads MposCodiTransaction rather than the class name, so log searches must use
		// that text.
		return "MposCodiTransaction{" +
				"nbResponse='" + nbResponse + '\'' +
				", idRequest='" + idRequest + '\'' +
				", QR='" + qr + '\'' +
				", response=" + response +
				'}';
	}
}
