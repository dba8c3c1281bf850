package mx.com.telvinix.mposintegration.beans;

import java.io.Serializable;

/**
 * Reply of the transaction-actions query (action 929), kept as the gateway sent it.
 */
public class MPosTransactionActions implements Serializable {

    private final String response;

    public MPosTransactionActions(String response) {
        this.response = response;
    }

    @Override
    public String toString() {
        return "MPosTransactionActions{" + response + '}';
    }
}
