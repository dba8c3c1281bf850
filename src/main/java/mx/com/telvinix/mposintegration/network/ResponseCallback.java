package mx.com.telvinix.mposintegration.network;

import mx.com.telvinix.mposintegration.enums.MPosErrorMessage;

/**
 * Callbacks de finalizacion para las peticiones realizadas utilizando el servicio web.
 */
public interface ResponseCallback {

    /**
     * Each PostTask calls exactly one of these two methods, on the UI thread.
     */
    void onFailure(MPosErrorMessage msg);

    void onSuccess(String resp);
}
