/*
 * Holds one check-in or check-out transaction search result as plain strings, filled through
 * setters after the no-argument constructor runs. Nothing is parsed or validated, so amount and
 * date keep whatever text the caller stores. It implements Serializable, so instances can be
 * written out with standard Java serialization.
 */
package mx.com.telvinix.mposintegration.beans;

import java.io.Serializable;

/**
 * Clase que representa una búsqueda de transaccion para la venta por Check-in
 * y Check-out
 */
public class MPosCheckinSearch implements Serializable {
	/**
	 * Every field starts null and stays null until its setter is called; each getter returns the
	 * stored reference unchanged.
	 */
	private String reference;
	private String date;
	private String amount;
	private String operation;
	private String ccName;
	private String ccCard;
	private String room;
	private String tpOperation;

	/**
	 * Constructor por default
	 */
	public MPosCheckinSearch() {
	}

	public String getAmount() {
		return amount;
	}

	public String getCcCard() {
		return ccCard;
	}

	public String getCcName() {
		return ccName;
	}

	public String getDate() {
		return date;
	}

	public String getOperation() {
		return operation;
	}

	public String getReference() {
		return reference;
	}

	public String getRoom() {
		return room;
	}

	public String getTpOperation() {
		return tpOperation;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setCcCard(String ccCard) {
		this.ccCard = ccCard;
	}

	public void setCcName(String ccName) {
		this.ccName = ccName;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setOperation(String operation) {
		this.operation = operation;
	}

	public void setReference(String reference) {
		this.reference = reference;
	}

	public void setRoom(String room) {
		this.room = room;
	}

	public void setTpOperation(String tpOperation) {
		this.tpOperation = tpOperation;
	}

	@Override
	public String toString() {
		// Prints all eight fields in declaration order and wraps each value in quotes, so an unset
		// field shows as 'null'.
		return "MPosCheckinSearch{" +
				"reference='" + reference + '\'' +
				", date='" + date + '\'' +
				", amount='" + amount + '\'' +
				", operation='" + operation + '\'' +
				", ccName='" + ccName + '\'' +
				", ccCard='" + ccCard + '\'' +
				", room='" + room + '\'' +
				", tpOperation='" + tpOperation + '\'' +
				'}';
	}
}
