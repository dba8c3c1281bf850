/*
 * Pairs a status value from MPosCodiStatusValue with a free-text description for the final state
 * of a CoDi transaction. Both fields start null and are set through setters. Unlike the request
 * bean, it does not implement Serializable.
 */
package mx.com.telvinix.mposintegration.beans;

import mx.com.telvinix.mposintegration.enums.MPosCodiStatusValue;

/**
 * Clase que representa el estatus final de una transaccion CoDi
 */
public class MPosCodiTransactionStatus {
	private String description;
	private MPosCodiStatusValue value;

	/**
	 * Constructor por default
	 */
	public MPosCodiTransactionStatus() {
	}

	public String getDescription() {
		return description;
	}

	public MPosCodiStatusValue getValue() {
		return value;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setValue(MPosCodiStatusValue value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return "MPosCodiTransactionStatus{" +
				"description='" + description + '\'' +
				", value=" + value +
				'}';
	}
}
