/*
 * Holds one CoDi payment as plain strings plus a status category. Fields are written only through
 * setters and read back only through toString, which prints all six in declaration order.
 */
package mx.com.telvinix.mposintegration.beans;

import java.io.Serializable;

import mx.com.telvinix.mposintegration.enums.MPosCodiStatusValue;

/**
 * One CoDi payment of the list query (action 917), filled from an arrDatos element.
 */
public class MPosTransactionCodi implements Serializable {

    private String status;
    private String auth;
    private String reference;
    private String date;
    private String idRequest;
    /**
     * Set apart from status, so the category matches the raw status only if the caller sets both.
     */
    private MPosCodiStatusValue value;

    public void setStatus(String status) {
        this.status = status;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setIdRequest(String idRequest) {
        this.idRequest = idRequest;
    }

    public void setValue(MPosCodiStatusValue value) {
        this.value = value;
    }

    @Override
    public String toString() {
        // Fields that were never set print as "null" through string concatenation.
        return "MPosTransactionCodi{status=" + status + ", auth=" + auth + ", reference=" + reference
                + ", date=" + date + ", idRequest=" + idRequest + ", value=" + value + '}';
    }
}
