/*
 * Builds Retrofit service clients for several hosts and turns server answers and errors into the
 * app's error types. Base URLs are computed by getters on every access from AccountManager's
 * productivo preference. Each client property or method builds a fresh ClientAlSuper and service
 * proxy, so a caller holding a client keeps the URL of that moment. Subclasses use the protected
 * bearer and callback helpers to authorize requests and receive (result, error) pairs. getAPIError
 * parses error bodies with ServiceGenerator's shared Retrofit instance.
 */
package com.evletia.alsuper.picker.network

import com.evletia.alsuper.network.services.TpvService
import com.evletia.alsuper.picker.commons.Constants
import com.evletia.alsuper.picker.network.models.DataError
import com.evletia.alsuper.picker.network.models.Err
import com.evletia.alsuper.picker.network.models.ErrorResponse
import com.evletia.alsuper.picker.network.models.ErrorService
import com.evletia.alsuper.picker.network.services.AlSuperAccountService
import com.evletia.alsuper.picker.network.services.AlSuperChatService
import com.evletia.alsuper.picker.network.services.AlSuperOrderService
import com.evletia.alsuper.picker.network.services.AlSuperProductsService
import com.evletia.alsuper.picker.network.services.AlSuperUbicationService
import com.evletia.alsuper.picker.network.services.ClientAlSuper
import com.evletia.alsuper.picker.network.services.ServiceGenerator
import com.evletia.alsuper.picker.network.models.ErrorDTO
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Converter

/**
 * Open so that managers can extend it and reach the protected helpers; implementing
 * AlSuperConstants gives it the codes and messages.
 */
open class RequestManager : AlSuperConstants {

    // Both environments currently resolve to the same production hosts
    val urlBaseServices: String
        get() = if (AccountManager.getIsProductivoPreferences(Constants.IS_PRODUCTIVO) == true)
            "https://prod.api-host.example/" else "https://prod.api-host.example/"

    /**
     * Comparing with == true treats a null preference the same as false.
     */
    val urlLambdas: String
        get() = if (AccountManager.getIsProductivoPreferences(Constants.IS_PRODUCTIVO) == true)
            "https://prod.api-host.example/" else "https://prod.api-host.example/"

    val urlAWS: String
        get() = "https://prod-lam.api-host.example/"

    fun getUrlRegisterShopper(): String =
        if (AccountManager.getIsProductivoPreferences(Constants.IS_PRODUCTIVO) == true)
            "https://shopper.store-host.example/become-shopper" else "https://shopper.store-host.example/become-shopper"

    /**
     * A JVM system property named by ServiceGenerator.CHAT_URL_PROPERTY wins when set; only
     * otherwise does the preference decide.
     */
    val urlChatServer: String
        get() = System.getProperty(ServiceGenerator.CHAT_URL_PROPERTY) ?: if (AccountManager.getIsProductivoPreferences(Constants.IS_PRODUCTIVO) == true)
            "https://api2.store-host.example" else "https://api2.store-host.example"

    val urlTracking: String
        get() = if (AccountManager.getIsProductivoPreferences(Constants.IS_PRODUCTIVO) == true)
            "https://tracking.store-host.example/" else "https://tracking.store-host.example/"

    /**
     * Nothing is cached: every call builds a new client and proxy for the current base URL.
     */
    private fun <T> getClient(clazz: Class<T>): T =
        ClientAlSuper().getClientAccount(urlBaseServices).create(clazz)

    private fun <T> getClientLambdas(clazz: Class<T>): T =
        ClientAlSuper().getClientAccount(urlLambdas).create(clazz)

    private fun <T> getClientAWS(clazz: Class<T>): T =
        ClientAlSuper().getClientAccount(urlAWS).create(clazz)

    val accountClient: AlSuperAccountService
        get() = getClientLambdas(AlSuperAccountService::class.java)

    val orderClient: AlSuperOrderService
        get() = getClientLambdas(AlSuperOrderService::class.java)

    /**
     * The same order interface as orderClient, but bound to urlBaseServices instead of urlLambdas.
     */
    val orderClientServices: AlSuperOrderService
        get() = getClient(AlSuperOrderService::class.java)

    val tpvClient: TpvService
        get() = getClient(TpvService::class.java)

    val locationClient: AlSuperUbicationService
        get() = getClient(AlSuperUbicationService::class.java)

    fun getProductoClient(): AlSuperProductsService =
        getClientLambdas(AlSuperProductsService::class.java)

    fun getProductoMSClient(): AlSuperProductsService =
        getClientLambdas(AlSuperProductsService::class.java)

    val chatClient: AlSuperChatService
        get() = getClientLambdas(AlSuperChatService::class.java)

    fun getMotive(): AlSuperProductsService =
        getClientAWS(AlSuperProductsService::class.java)

    /**
     * Falls back to an ErrorService wrapping DataError(castError) when the body is null,
     * conversion throws, or no errors list comes back.
     */
    fun getAPIError(response: ResponseBody?): ErrorService {
        Err(
            castError,
            castErrorMessage
        )
        val dataError = DataError(
            castError
        )
        val error = ErrorService(
            dataError
        )
        var errorResponse: ErrorResponse?
        var conversor: Converter<ResponseBody, ErrorResponse>
        if (response == null)
            return error
        try {
            conversor = ServiceGenerator.retrofit.responseBodyConverter(
                ErrorResponse::class.java,
                arrayOfNulls(0)
            )
            errorResponse = conversor.convert(response)
            val result =
                if (errorResponse != null && errorResponse.errors != null)
                    // An empty errors list makes first() throw, and the catch returns the default;
                    // a null first element also yields the default.
                    errorResponse.errors!!.first() ?: error
                else
                    error
            // If the element is not an ErrorService, the cast throws and the catch returns the
            // default.
            return result as ErrorService
        } catch (e: Exception) {
            return error
        }
    }

    /**
     * The Authorization header of the managers' requests (an empty token when none is stored).
     */
    protected val bearer: String
        get() = "Bearer ${AccountManager.getPreferences(Constants.TOKEN_USER)}"

    /**
     * Hands a Retrofit answer to the managers' (result, error) callbacks: the body when successful, else the
     * HTTP reason phrase (compared with R.string.unauthorized by the callers) or the failure's message.
     */
    protected fun <T> callback(result: (T?, ErrorDTO?) -> Unit) = object : Callback<T> {
        // Only 2xx responses count as successful; for the rest the error body is left unread here,
        // and getAPIError is the separate path for parsing it.
        override fun onResponse(call: Call<T>, response: Response<T>) {
            if (response.isSuccessful) {
                result(response.body(), null)
            } else {
                result(null, ErrorDTO(failRequest, response.message() ?: failRequestServerConnectioMessage))
            }
        }

        // Retrofit calls this when the request cannot complete or the body fails to convert, so
        // callers tell such failures from HTTP errors only by the message.
        override fun onFailure(call: Call<T>, t: Throwable) {
            result(null, ErrorDTO(failRequest, t.message ?: failRequestServerConnectioMessage))
        }
    }
}
