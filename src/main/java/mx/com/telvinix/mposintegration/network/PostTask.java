/*
 * Sends a text body by POST to a fixed action path under a base URL on a background thread,
 * collects the reply into one string and reports the outcome through a ResponseCallback on the
 * main thread. doInBackground writes the body, reads every reply line into the response field and
 * resets it to empty on any exception. onPostExecute then decides: an empty reply is failure E002,
 * a reply holding a known server error text is failure E003, and anything else is success.
 */
package mx.com.telvinix.mposintegration.network;

import android.os.AsyncTask;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;

import mx.com.telvinix.mposintegration.enums.MPosErrorMessage;
import mx.com.telvinix.mposintegration.utilities.Constants;
import mx.com.telvinix.mposintegration.utilities.MposHelper;

/**
 * Clase que realiza el envío de informacion utilizando POST.
 */
public class PostTask extends AsyncTask implements Constants {

    /**
     * response starts as "" so the += in doInBackground has a base and onPostExecute can test
     * equals("") without a null check.
     */
    String body, baseUrl, response;
    ResponseCallback callback;

    public PostTask(String body, String url, ResponseCallback callback) {
        MposHelper.log("Se somete post \nserver: "+url+"\nparameters::"+body);
        this.body = body;
        this.baseUrl = url;
        this.callback = callback;
        this.response = "";
    }

    @Override
    protected void onPostExecute(Object o) {
        super.onPostExecute(o);
        MposHelper.log("ServiceHelper response "+response);
        // Covers both an empty reply body and any exception in doInBackground, since the catch
        // block resets response to "".
        if(response.equals("")) {
            this.callback.onFailure(MPosErrorMessage.MPOS_E002);
        } else {
            // A reply that contains this exact server error text is reported as E003 instead of
            // being passed to onSuccess.
            if(response.contains("Ha ocurrido un error al procesar su solicitud.")) {
                this.callback.onFailure(MPosErrorMessage.MPOS_E003);
            } else {
                this.callback.onSuccess(response);
            }
        }
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        URL url;
        OutputStreamWriter wr = null;
        BufferedReader rd = null;
        try {
            MposHelper.log("Conexión Normal");
            url = new URL(baseUrl + "/mpgsWeb/paymentRequestMAction.action");
            // Wrapped by Firebase Performance Monitoring so the request is recorded;
            // setDoOutput(true) makes the connection send a request body, which HttpURLConnection
            // sends as POST.
            URLConnection conn = (URLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            conn.setDoOutput(true);
            wr = new OutputStreamWriter(conn.getOutputStream());
            wr.write(body);
            wr.flush();

            // The body is written and flushed before the input stream is opened, so the server
            // receives the full request before the reply is read.
            rd = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            String line;

            while ((line = rd.readLine()) != null) {
                // readLine strips line breaks, so a multi-line reply is joined with no separators.
                response += line;
            }
        } catch (Exception e) {
            e.printStackTrace();
            response = "";
        } finally {
            if(wr!=null) {
                try {
                    wr.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if(rd!=null) {
                try {
                    rd.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // The result travels through the response field rather than this return value;
        // onPostExecute ignores its argument.
        return null;
    }
}
