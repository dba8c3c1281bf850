/*
 * Keeps the session in a private SharedPreferences file and sends the account, shopper, store and
 * legal requests. The preference getters read the raw stored map, so a value of an unexpected type
 * gives a default instead of a ClassCastException. Setters write with apply, which updates memory
 * at once and the disk later. Most requests use the inherited callback. Login, logout, the shopper
 * status change, page access and the void requests build their own callbacks to shape the error
 * they report. refreshToken and createNewOrder read values that an earlier login stored, and
 * clearAll removes those values.
 */
package com.evletia.alsuper.picker.network

import android.content.Context
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.evletia.alsuper.picker.commons.BaseContext
import com.evletia.alsuper.picker.commons.Constants
import com.evletia.alsuper.picker.network.models.AnalitycsShoppeResponse
import com.evletia.alsuper.picker.network.models.EmailRequest
import com.evletia.alsuper.picker.network.models.ErrorDTO
import com.evletia.alsuper.picker.network.models.ErrorService
import com.evletia.alsuper.picker.network.models.LoginErrorResponse
import com.evletia.alsuper.picker.network.models.LoginRequest
import com.evletia.alsuper.picker.network.models.LoginResponse
import com.evletia.alsuper.picker.network.models.LogoutResonse
import com.evletia.alsuper.picker.network.models.MessageResponse
import com.evletia.alsuper.picker.network.models.MessageSendedResponse
import com.evletia.alsuper.picker.network.models.NewPasswordRequest
import com.evletia.alsuper.picker.network.models.NewPasswordResponse
import com.evletia.alsuper.picker.network.models.PageStatusResponse
import com.evletia.alsuper.picker.network.models.PasswordRequest
import com.evletia.alsuper.picker.network.models.RefreshTokenRequest
import com.evletia.alsuper.picker.network.models.StatusRequest
import com.evletia.alsuper.picker.network.models.UserResponse
import com.evletia.alsuper.picker.network.models.ValidateAcces
import com.evletia.alsuper.picker.network.models.legal.LegalResponse
import com.evletia.alsuper.picker.network.models.order.CreatedOrderResponse
import com.evletia.alsuper.picker.network.models.order.PendingsOrderResponse
import com.evletia.alsuper.picker.network.models.stores.StoreData
import com.evletia.alsuper.picker.network.models.stores.StoreDistanceData
import com.evletia.alsuper.picker.network.models.stores.StoreResponse
import com.evletia.alsuper.picker.network.models.userId.UserIdResponse
import com.evletia.alsuper.picker.network.services.ServiceGenerator
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Session preferences and the account requests. Like OrderManager, each request reports once
 * through its callback: (body, null) on a 2xx, (null, error) otherwise, where the error message is
 * the HTTP reason phrase or the transport failure text.
 */
object AccountManager : RequestManager() {

    /**
     * Values are looked up only in this file, so renaming it leaves every stored session unread.
     */
    private const val PREFERENCES_FILE = "alsuper_picker_preferences"

    /**
     * Fetched on every access from BaseContext.context, which must already be set; Android caches
     * the instance per file name within the process.
     */
    private val preferences: SharedPreferences
        get() = BaseContext.context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE)


    // region Preferences
    /**
     * "" when the key is unset; a number stored under the key is returned as its text.
     */
    fun getPreferences(key: String): String? = preferences.all[key]?.toString() ?: ""

    /**
     * A null value removes the key, after which getPreferences returns "".
     */
    fun setPreferences(key: String, value: String?) {
        preferences.edit().putString(key, value).apply()
    }

    /**
     * Stored as an Int: with 42 stored, getPreferences gives "42" and getIntPreferences gives 42.
     */
    fun setPreferences(key: String, value: Int) {
        preferences.edit().putInt(key, value).apply()
    }

    /**
     * 0 when the key is unset or does not hold a number; numeric text counts as a number.
     */
    fun getIntPreferences(key: String): Int? = when (val value = preferences.all[key]) {
        is Number -> value.toInt()
        is String -> value.toIntOrNull() ?: 0
        else -> 0
    }

    /**
     * Same rules as getIntPreferences: the stored text "3.5" gives 3.5f, while a Boolean or
     * missing key gives 0f.
     */
    fun getFloatPreferences(key: String): Float? = when (val value = preferences.all[key]) {
        is Number -> value.toFloat()
        is String -> value.toFloatOrNull() ?: 0f
        else -> 0f
    }

    fun setFloatPreferences(key: String, value: Float) {
        preferences.edit().putFloat(key, value).apply()
    }

    /**
     * Only a stored Boolean counts; the text "true" saved through setPreferences reads as false.
     */
    fun getBooleanPreferences(key: String): Boolean? = preferences.all[key] as? Boolean ?: false

    /**
     * A null value is stored as false, so reads cannot tell an unset key from one set to false.
     */
    fun setBooleanPreferences(key: String, value: Boolean?) {
        preferences.edit().putBoolean(key, value ?: false).apply()
    }

    /**
     * An alias of the boolean getter that uses the same key space.
     */
    fun getIsPageStatusPreferences(key: String): Boolean? = getBooleanPreferences(key)

    fun setIsPageStatusPreferences(key: String, value: Boolean) = setBooleanPreferences(key, value)

    /**
     * An alias of the boolean getter.
     */
    fun getIsProductivoPreferences(key: String): Boolean? = getBooleanPreferences(key)

    fun setPreferencesisProductibo(key: String, value: Boolean) = setBooleanPreferences(key, value)

    /**
     * Removes every stored value: session, user and current order.
     */
    fun clearAll() {
        // Memory is cleared immediately, so reads that follow see no values, even before the disk
        // write finishes.
        preferences.edit().clear().apply()
    }

    /**
     * Returns false when the connectivity service or the active network's capabilities are
     * unavailable. It returns true only when the active network declares internet capability; this
     * flag does not confirm that the connection has been validated.
     */
    fun haveConnection(context: Context): Boolean? {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return false
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }
    // endregion

    // region Session
    fun login(login: LoginRequest, responseLogin: (LoginResponse?, ErrorDTO?) -> Unit) {
        // Login is sent without the bearer header, since no session exists yet.
        accountClient.login(login).enqueue(object : Callback<LoginResponse> {
            override fun onResponse(call: Call<LoginResponse>, response: Response<LoginResponse>) {
                if (response.isSuccessful) {
                    // A 2xx response with an empty body reaches the caller as (null, null).
                    responseLogin(response.body(), null)
                } else {
                    // Every non-2xx status, not only credential rejections, is reported with the
                    // badCredentials code.
                    responseLogin(null, ErrorDTO(badCredentials, getLoginError(response)))
                }
            }

            override fun onFailure(call: Call<LoginResponse>, t: Throwable) {
                responseLogin(null, ErrorDTO(failRequest, t.message ?: failRequestServerConnectioMessage))
            }
        })
    }

    /**
     * The server's login error text, in the user's words when it is a known one.
     */
    private fun getLoginError(response: Response<*>): String {
        // Parses the error body as LoginErrorResponse and takes the first entry's message. The
        // error body can be read only once, and a malformed body falls to null through the catch.
        val message = try {
            response.errorBody()?.let {
                ServiceGenerator.retrofit
                    .responseBodyConverter<LoginErrorResponse>(LoginErrorResponse::class.java, arrayOfNulls(0))
                    .convert(it)?.data?.firstOrNull()?.message
            }
        } catch (e: Exception) {
            null
        }
        // The known server message is replaced by INVALID_GRANT; an unreadable body falls back to
        // the HTTP reason phrase.
        return when (message) {
            INVALID_CREDENTIALS -> INVALID_GRANT
            null -> response.message() ?: failRequestMessage
            else -> message
        }
    }

    /**
     * Uses the refresh token saved at login; a picker-cobro session refreshes on its own path.
     */
    fun refreshToken(responseRefresh: (LoginResponse?, ErrorDTO?) -> Unit) {
        val request = RefreshTokenRequest()
        // With no stored refresh token the request is sent with an empty string, because
        // getPreferences returns "" rather than null.
        request.refresh_token = getPreferences(Constants.REFRESH_TOKEN) ?: ""
        // The endpoint depends on the IS_PICKERCOBRO flag stored at login, which SplashActivity
        // also reads to choose the home screen.
        val call = if (getBooleanPreferences(Constants.IS_PICKERCOBRO) == true)
            accountClient.refreshTokenPickerCobro(request) else accountClient.refreshToken(request)
        call.enqueue(callback(responseRefresh))
    }

    fun logout(responseLogout: (String?, ErrorDTO?) -> Unit) {
        accountClient.logout(bearer).enqueue(object : Callback<LogoutResonse> {
            override fun onResponse(call: Call<LogoutResonse>, response: Response<LogoutResonse>) {
                if (response.isSuccessful) {
                    // Success reports the HTTP reason phrase, not the response body.
                    responseLogout(response.message() ?: success, null)
                } else {
                    responseLogout(null, ErrorDTO(failRequest, response.message() ?: failRequestServerConnectioMessage))
                }
            }

            override fun onFailure(call: Call<LogoutResonse>, t: Throwable) {
                responseLogout(null, ErrorDTO(failRequest, t.message ?: failRequestServerConnectioMessage))
            }
        })
    }

    /**
     * Sends the reset link to the email; success gives the reason phrase.
     */
    fun sendEmailResetPassword(email: EmailRequest, responseEmail: (String?, ErrorDTO?) -> Unit) {
        // voidCallback ignores any body, so success carries only the reason phrase.
        accountClient.sendEmailResetPassword(bearer, email).enqueue(voidCallback(responseEmail))
    }

    /**
     * Sets a new password with the token and email of the reset link.
     */
    fun changePassword(
        password: PasswordRequest,
        token: String,
        email: String,
        responseChange: (String?, ErrorDTO?) -> Unit
    ) {
        // The token and email from the reset link travel beside the password body.
        accountClient.changePassword(password, token, email).enqueue(voidCallback(responseChange))
    }

    fun updatePassword(newPassword: NewPasswordRequest, responseUpdate: (NewPasswordResponse?, ErrorDTO?) -> Unit) {
        accountClient.updatePassword(bearer, newPassword).enqueue(callback(responseUpdate))
    }
    // endregion

    // region Shopper
    /**
     * Errors carry the server's error body (getAPIError), so callers read error.data.error.
     */
    fun changeStatusShopper(status: String, responseStatus: (MessageResponse?, ErrorService?) -> Unit) {
        // Uses its own callback because failures must carry the parsed server error (ErrorService)
        // instead of an ErrorDTO.
        accountClient.sendChangeStatus(bearer, StatusRequest(status)).enqueue(object : Callback<MessageResponse> {
            override fun onResponse(call: Call<MessageResponse>, response: Response<MessageResponse>) {
                if (response.isSuccessful) {
                    responseStatus(response.body(), null)
                } else {
                    responseStatus(null, getAPIError(response.errorBody()))
                }
            }

            override fun onFailure(call: Call<MessageResponse>, t: Throwable) {
                // Transport failures build an ErrorService directly, since there is no error body
                // to parse.
                responseStatus(null, ErrorService(failRequest, t.message ?: failRequestServerConnectioMessage))
            }
        })
    }

    fun getPendingOrders(id: String, responsePending: (PendingsOrderResponse?, ErrorDTO?) -> Unit) {
        accountClient.getPendingOrders(bearer, id).enqueue(callback(responsePending))
    }

    fun getPageStatus(responsePageStatus: (PageStatusResponse?, ErrorDTO?) -> Unit) {
        accountClient.getPageStatus().enqueue(callback(responsePageStatus))
    }

    /**
     * Answers "Access granted" when the server accepts the password (status true) and
     * "Access denied" otherwise; a transport failure gives "" and its message.
     */
    fun postPageStatus(password: ValidateAcces, responseAccess: (String, String?) -> Unit) {
        // Access needs both a 2xx and data.status true. A 2xx with false or missing status also
        // gives "Access denied", and its second argument is then that response's reason phrase.
        accountClient.postvalidateAccess(password).enqueue(object : Callback<PageStatusResponse> {
            override fun onResponse(call: Call<PageStatusResponse>, response: Response<PageStatusResponse>) {
                if (response.isSuccessful && response.body()?.data?.status == true) {
                    responseAccess("Access granted", null)
                } else {
                    responseAccess("Access denied", response.message())
                }
            }

            override fun onFailure(call: Call<PageStatusResponse>, t: Throwable) {
                // The caller can recognize a transport failure because the first argument is EMPTY
                // rather than either access text.
                responseAccess(EMPTY, t.message ?: failRequestServerConnectioMessage)
            }
        })
    }

    fun getUserId(responseUserId: (UserIdResponse?, ErrorDTO?) -> Unit) {
        accountClient.getIdUserData(bearer).enqueue(callback(responseUserId))
    }

    /**
     * Test-order script; it is authorized with the stored token as API-KEY.
     */
    fun createNewOrder(responseOrder: (CreatedOrderResponse?, ErrorDTO?) -> Unit) {
        // Goes through orderClient and sends the raw stored token, not the bearer value the other
        // requests use.
        orderClient.createNewOrder(getPreferences(Constants.TOKEN_USER) ?: "").enqueue(callback(responseOrder))
    }

    fun getAnalitycsShopper(responseAnalitycs: (AnalitycsShoppeResponse?, ErrorDTO?) -> Unit) {
        accountClient.getAnalitycsShopper(bearer).enqueue(callback(responseAnalitycs))
    }

    fun getUserDetail(id: Int, responseUser: (UserResponse?, ErrorDTO?) -> Unit) {
        accountClient.getUserDetail(bearer, id).enqueue(callback(responseUser))
    }

    /**
     * The options map is passed through unchanged with the user id.
     */
    fun getUserHistoryDetail(id: Int, options: Map<String, String>, responseUser: (UserResponse?, ErrorDTO?) -> Unit) {
        accountClient.getUserHistoryDetail(bearer, id, options).enqueue(callback(responseUser))
    }

    /**
     * Wraps the list in StoreData, so an empty list is still sent as a request.
     */
    fun sendStores(stores: List<StoreDistanceData>, responseStores: (MessageSendedResponse?, ErrorDTO?) -> Unit) {
        accountClient.sendStores(bearer, StoreData(stores)).enqueue(callback(responseStores))
    }

    fun getStores(id: String, responseStores: (StoreResponse?, ErrorDTO?) -> Unit) {
        accountClient.getStores(bearer, id).enqueue(callback(responseStores))
    }

    fun getLegals(type: String, responseLegals: (LegalResponse?, ErrorDTO?) -> Unit) {
        accountClient.getLegals(bearer, type).enqueue(callback(responseLegals))
    }
    // endregion


    private fun voidCallback(result: (String?, ErrorDTO?) -> Unit) = object : Callback<Void> {
        // Shared by the password reset and change requests. A 2xx reports the reason phrase or
        // success, and anything else reports failRequest with the reason phrase.
        override fun onResponse(call: Call<Void>, response: Response<Void>) {
            if (response.isSuccessful) {
                result(response.message() ?: success, null)
            } else {
                result(null, ErrorDTO(failRequest, response.message() ?: failRequestServerConnectioMessage))
            }
        }

        override fun onFailure(call: Call<Void>, t: Throwable) {
            // A transport failure uses its exception message, or the generic connection message
            // when that message is null.
            result(null, ErrorDTO(failRequest, t.message ?: failRequestServerConnectioMessage))
        }
    }
}
