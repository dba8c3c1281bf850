/*
 * Runs the NextPay requests against the configured environment and reports each outcome through
 * one MITListener callback per operation. Every public operation first checks connectivity, builds
 * an XML request string with XmlRequestBuilder, posts it asynchronously with PostTask to the
 * environment's URL and, in the callback, branches on the response tag: "true" yields the parsed
 * payload with a null error, anything else an MPosError built from the error code, and transport
 * failures an error from MposHelper. The requestPayment, requestBuilder and requestUrl fields are
 * shared and overwritten by each call. Only the transaction query and delete methods assign a new
 * requestPayment; the other loads reuse the last one assigned, which is null until then.
 */
package mx.com.telvinix.mposintegration.mposcontroller;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.ArrayList;

import mx.com.telvinix.mposintegration.network.PostTask;
import mx.com.telvinix.mposintegration.network.ResponseCallback;
import mx.com.telvinix.mposintegration.beans.BeanBusinessLine;
import mx.com.telvinix.mposintegration.beans.BeanNextPayTransaction;
import mx.com.telvinix.mposintegration.beans.BeanPhoneDevice;
import mx.com.telvinix.mposintegration.beans.BeanPromotions;
import mx.com.telvinix.mposintegration.beans.BeanRequestPayment;
import mx.com.telvinix.mposintegration.beans.MPosError;
import mx.com.telvinix.mposintegration.beans.MPosHelperLogin;
import mx.com.telvinix.mposintegration.crypto.AES;
import mx.com.telvinix.mposintegration.enums.MITNextPayOptions;
import mx.com.telvinix.mposintegration.enums.MPosErrorMessage;
import mx.com.telvinix.mposintegration.enums.MposEnvironment;
import mx.com.telvinix.mposintegration.request.XmlRequestBuilder;
import mx.com.telvinix.mposintegration.request.XmlResponseParser;
import mx.com.telvinix.mposintegration.utilities.Constants;
import mx.com.telvinix.mposintegration.utilities.InputsValidator;
import mx.com.telvinix.mposintegration.utilities.MposHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Clase que maneja las peticiones de NextPay.
 */
public final class NextPayController implements Constants {

	/**
	 * Chooses the base URL that every PostTask posts to, via MposHelper.getEnvironmentUrl.
	 */
	private MposEnvironment environment;
	private XmlRequestBuilder requestBuilder;
	/**
	 * Request data handed to each new XmlRequestBuilder; replaced only by loadNextPayTransactions
	 * and deleteNextPayTransaction, so earlier loads see null and later ones see the last request
	 * built there.
	 */
	private BeanRequestPayment requestPayment;
	private SharedPreferences preferences;

	private Context context;
	private MposHelper utils;

	/**
	 * Overwritten by every operation before its PostTask is created, so each task receives the
	 * value built for its own call.
	 */
	private String requestUrl;
	private BeanPhoneDevice phoneDevice;
	/**
	 * Receives every result and error; nothing here checks it for null, so each callback path
	 * assumes a listener was given.
	 */
	private MITListener listener;

	/**
	 * Constructor de tres argumentos.
	 * @param context el context de la aplicación.
	 * @param listener la interfaz del SDK.
	 * @param environment el entorno en el que apuntan los request.
	 */
	protected NextPayController(Context context, MITListener listener, MposEnvironment environment) {

		// Fails fast because initialize dereferences the context for SharedPreferences and
		// BeanPhoneDevice, and every later error message is built from it.
		if (context == null) {

			throw new RuntimeException("MPosIntegration: null context");
		}

		this.context = context;
		this.listener = listener;
		this.environment = environment;
		initialize();
	}

	/**
	 * Método privado para proveer las funciones necesarías al constructor.
	 */
	private void initialize() {

		utils = new MposHelper();
		new InputsValidator();
		phoneDevice = new BeanPhoneDevice(context);
		// The same "MposAndroid" private store where the encrypted login configuration is expected
		// under the "configuration" key.
		preferences = context.getSharedPreferences("MposAndroid", Context.MODE_PRIVATE);

		// The boolean result is not used here; the call only runs the check and its logging during
		// construction.
		isConfiguration();
	}

	/**
	 * Método que valida si la configuración o el login almacenado existe.
	 * @return true si los datos fueron encontrados y si son operables, false si los datos son null.
	 */
	private boolean isConfiguration() {

		MposHelper.log( "isConfiguration");
		String data;
		MPosHelperLogin loginResponse;
		Gson gson = new Gson();
		data = preferences.getString("configuration", null);
		// The stored value is passed through AES.decrypt_AES3 before use; a missing key yields a
		// null read, and the null check below treats a null result as absent configuration.
		data = AES.decrypt_AES3(data, context);

		if (data != null) {

			try {

				// Parsing failure is caught broadly so malformed stored JSON is reported as false
				// rather than propagating out of the constructor.
				loginResponse = gson.fromJson(data, MPosHelperLogin.class);

			} catch (Exception e) {

				MposHelper.log("Login null");
				return false;
			}

		} else {

			MposHelper.log("Login deleted");
			return false;
		}

		return true;
	}

	/**
	 * Comprueba la conexión a internet y notifica el error si no la hay.
	 *
	 * @return false cuando no hay conexión a internet, true si si hay conexión a internet.
	 */
	private boolean checkNetwork() {

		// On no connectivity the listener gets MPOS_E001 via onMPosError rather than the
		// operation's own callback, and the caller skips building or sending any request.
		if (!utils.isNetworkAvailable(context)) {

			listener.onMPosError(
					MposHelper.getErrorMessage(
							context,
							MPosErrorMessage.MPOS_E001
					)
			);

			return false;
		}

		return true;
	}

	/**
	 * Método para obtener la llave pública RSA.
	 */
	protected void loadRsaPublicKey() {

		boolean isNetworkAvailable = checkNetwork();
		if (isNetworkAvailable) {

			// Built from the shared requestPayment as it stands, so the request content depends on
			// whether a transaction query or delete ran earlier.
			requestBuilder = new XmlRequestBuilder(requestPayment, context);
			requestUrl = requestBuilder.sendAction901();

			// The callback runs after the post completes, so results always arrive through the
			// listener and never as a return value of this method.
			PostTask postTask = new PostTask(requestUrl, utils.getEnvironmentUrl(environment), new ResponseCallback() {
				@Override
				public void onSuccess(String result) {

					String response = utils.extractXmlValue("response", result);
					// For example, a reply whose response tag reads true and whose nbResponse
					// holds the key text produces onRSAPublicKeyResult(keyText, null); any other
					// value takes the error branch with the nbError code.
					if (response.equals("true")) {

						String public_key = utils.extractXmlValue("nbResponse", result);
						listener.onRSAPublicKeyResult(public_key, null);

					} else {

						String code = utils.extractXmlValue("nbError", result);
						// The message is left empty, so only the server's code identifies the
						// failure.
						MPosError mPosError = MposHelper.createError(code, "");
						listener.onRSAPublicKeyResult(null, mPosError);
					}
				}

				@Override
				public void onFailure(MPosErrorMessage mPosErrorMessage) {

					MPosError mPosError = MposHelper.getErrorMessage(context, mPosErrorMessage);
					listener.onRSAPublicKeyResult(null, mPosError);
				}
			});

			// Nothing runs until execute is called; building the task alone sends no request.
			postTask.execute();
		}
	}

	/**
	 * Método que devuelve la lista de las lineas de negocio para NextPay.
	 */
	protected void loadBusinessLines() {

		boolean isNetworkAvailable = checkNetwork();
		if (isNetworkAvailable) {

			requestBuilder = new XmlRequestBuilder(requestPayment, context);
			// Uses the generic option request with the "lineaN" selector, the same builder method
			// that loadPromotions calls with "promoT".
			requestUrl = requestBuilder.sendOption("lineaN");

			PostTask postTask = new PostTask(requestUrl, utils.getEnvironmentUrl(environment), new ResponseCallback() {
				@Override
				public void onSuccess(String result) {

					String response = utils.extractXmlValue("response", result);

					if (response.equals("true")) {

						String nbResponse = utils.extractXmlValue("nbResponse", result);

						ArrayList<BeanBusinessLine> businessLines = new ArrayList<>();

						// Each element needs idLinea and descLinea. A missing key throws
						// JSONException, which stops the whole list, and the error is reported to
						// the listener.
						try {

							JSONArray jsonArray = new JSONArray(nbResponse);

							for (int i = 0; i < jsonArray.length(); i++) {

								JSONObject jsonObject = jsonArray.getJSONObject(i);

								BeanBusinessLine businessLine = new BeanBusinessLine();
								businessLine.setIdLinea(jsonObject.getString("idLinea"));
								businessLine.setDescLinea(jsonObject.getString("descLinea"));

								businessLines.add(businessLine);
							}

							listener.onReturnNextPayBusinessLine(businessLines, null);

						} catch (JSONException e) {

							e.printStackTrace();
							listener.onReturnNextPayBusinessLine(null, MposHelper.createError("", e.getMessage()));
						}

					} else {

						// This branch reads the code from the "nb_error" tag, unlike the RSA, date
						// and transaction methods, which read "nbError".
						String code = utils.extractXmlValue("nb_error", result);
						MPosError mPosError = MposHelper.createError(code, "");
						listener.onReturnNextPayBusinessLine(null, mPosError);
					}
				}

				@Override
				public void onFailure(MPosErrorMessage mPosErrorMessage) {

					MPosError mPosError = MposHelper.getErrorMessage(context, mPosErrorMessage);
					listener.onReturnNextPayBusinessLine(null, mPosError);
				}
			});

			postTask.execute();
		}
	}

	/**
	 * Método para obtener el limite de fecha para realizar el pago en NextPay.
	 */
	protected void loadLimitPaymentDate() {

		boolean isNetworkAvailable = checkNetwork();
		if (isNetworkAvailable) {

			requestBuilder = new XmlRequestBuilder(requestPayment, context);
			// The nbResponse text is forwarded unparsed, so the caller receives the limit date in
			// whatever format the server sends.
			requestUrl = requestBuilder.sendAction914();

			PostTask postTask = new PostTask(requestUrl, utils.getEnvironmentUrl(environment), new ResponseCallback() {
				@Override
				public void onSuccess(String result) {

					String response = utils.extractXmlValue("response", result);
					if (response.equals("true")) {

						String nbResponse = utils.extractXmlValue("nbResponse", result);
						listener.onReturnNextPayLimitPaymentDate(nbResponse, null);

					} else {

						String code = utils.extractXmlValue("nbError", result);
						MPosError mPosError = MposHelper.createError(code, "");
						listener.onReturnNextPayLimitPaymentDate(null, mPosError);
					}
				}

				@Override
				public void onFailure(MPosErrorMessage mPosErrorMessage) {

					MPosError mPosError = MposHelper.getErrorMessage(context, mPosErrorMessage);
					listener.onReturnNextPayLimitPaymentDate(null, mPosError);
				}
			});

			postTask.execute();
		}
	}

	/**
	 * Método que obtiene las promociones de NextPay.
	 */
	protected void loadPromotions() {

		boolean isNetworkAvailable = checkNetwork();
		if (isNetworkAvailable) {

			requestBuilder = new XmlRequestBuilder(requestPayment, context);
			requestUrl = requestBuilder.sendOption("promoT");

			PostTask postTask = new PostTask(requestUrl, utils.getEnvironmentUrl(environment), new ResponseCallback() {
				@Override
				public void onSuccess(String result) {

					String response = utils.extractXmlValue("response", result);
					if (response.equals("true")) {

						String nbResponse = utils.extractXmlValue("nbResponse", result);

						// For example, a two-element array whose second element lacks "clave"
						// throws on that element, so the callback gets null and an error even
						// though the first element had already parsed.
						ArrayList<BeanPromotions> arrPromociones = new ArrayList<>();

						try {

							JSONArray jsonArray = new JSONArray(nbResponse);

							for (int i = 0; i < jsonArray.length(); i++) {

								JSONObject jsonObject = jsonArray.getJSONObject(i);

								BeanPromotions promociones = new BeanPromotions();
								// The JSON keys are idPromotoria, clave and descPromotoria; each
								// is read with getString, so any missing key aborts the whole
								// list.
								promociones.setIdPromotion(jsonObject.getString("idPromotoria"));
								promociones.setKey(jsonObject.getString("clave"));
								promociones.setDescPromotion(jsonObject.getString("descPromotoria"));

								arrPromociones.add(promociones);
							}

							listener.onReturnNextPayPromotions(arrPromociones, null);

						} catch (JSONException e) {

							e.printStackTrace();
							listener.onReturnNextPayPromotions(null, MposHelper.createError("", e.getMessage()));
						}

					} else {

						String code = utils.extractXmlValue("nb_error", result);
						MPosError mPosError = MposHelper.createError(code, "");
						listener.onReturnNextPayPromotions(null, mPosError);
					}
				}

				@Override
				public void onFailure(MPosErrorMessage mPosErrorMessage) {

					MPosError mPosError = MposHelper.getErrorMessage(context, mPosErrorMessage);
					listener.onReturnNextPayPromotions(null, mPosError);
				}
			});

			postTask.execute();
		}
	}

	/**
	 * Metodo para consultar transacciones NextPay.
	 *
	 * @param items   la opción de consulta.
	 * @param company companyId del usuario.
	 */
	protected void loadNextPayTransactions(MITNextPayOptions items, String company) {

		boolean isNetworkAvailable = checkNetwork();
		if (isNetworkAvailable) {

			// A fresh request carrying only the phone device data; this also becomes the shared
			// requestPayment seen by later loads.
			requestPayment = new BeanRequestPayment();
			requestPayment.setBeanPhoneDevice(phoneDevice);
			requestBuilder = new XmlRequestBuilder(requestPayment, context);
			requestUrl = requestBuilder.sendNextPayTransactions(items, company);

			PostTask postTask = new PostTask(requestUrl, utils.getEnvironmentUrl(environment), new ResponseCallback() {
				@Override
				public void onSuccess(String result) {

					String response = utils.extractXmlValue("response", result);

					if (response.equals("true")) {

						XmlResponseParser xmlResponseParser = new XmlResponseParser();

						String nbResponse = utils.extractXmlValue("nbResponse", result);
						// Parsing of the transaction list is delegated to XmlResponseParser; its
						// behavior on an empty or malformed nbResponse decides what list the
						// listener receives.
						ArrayList<BeanNextPayTransaction> transactionsList = xmlResponseParser.parseNextPayTransactions(nbResponse);

						listener.onReturnListNextPayTransactions(transactionsList, null);

					} else {

						String code = utils.extractXmlValue("nbError", result);
						MPosError mPosError = MposHelper.createError(code, "");
						listener.onReturnListNextPayTransactions(null, mPosError);
					}
				}

				@Override
				public void onFailure(MPosErrorMessage mPosErrorMessage) {

					MPosError mPosError = MposHelper.getErrorMessage(context, mPosErrorMessage);
					listener.onReturnListNextPayTransactions(null, mPosError);
				}
			});

			postTask.execute();
		}
	}

	/**
	 * Deletes one NextPay transaction identified by the access token, reporting true with a null
	 * error on success, or false with an MPosError from the server code or the transport failure.
	 */
	protected void deleteNextPayTransaction(String accessToken, String company) {

		boolean isNetworkAvailable = checkNetwork();
		if (isNetworkAvailable) {

			requestPayment = new BeanRequestPayment();
			// Unlike the query method, the company goes into the request bean here rather than
			// into the builder call, so it must be set before the builder is created.
			requestPayment.setCompany(company);
			requestPayment.setBeanPhoneDevice(phoneDevice);
			requestBuilder = new XmlRequestBuilder(requestPayment, context);
			requestUrl = requestBuilder.sendDeleteNextPayTransactions(accessToken);

			PostTask postTask = new PostTask(requestUrl, utils.getEnvironmentUrl(environment), new ResponseCallback() {
				@Override
				public void onSuccess(String result) {

					String response = utils.extractXmlValue("response", result);

					if (response.equals("true")) {

						// Success carries no payload; only the response flag is checked.
						listener.onDeleteNextPayTransaction(true, null);

					} else {

						String code = utils.extractXmlValue("nbError", result);
						MPosError mPosError = MposHelper.createError(code, "");
						listener.onDeleteNextPayTransaction(false, mPosError);
					}
				}

				@Override
				public void onFailure(MPosErrorMessage mPosErrorMessage) {

					MPosError mPosError = MposHelper.getErrorMessage(context, mPosErrorMessage);
					listener.onDeleteNextPayTransaction(false, mPosError);
				}
			});

			postTask.execute();
		}
	}
}
