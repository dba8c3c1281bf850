/*
 * Declares the account and session endpoints as a Retrofit interface: Retrofit builds the
 * implementation, and each method returns a Call that sends nothing until the caller runs execute
 * or enqueue. Most methods take the Authorization header value from the caller and put it on the
 * request unchanged. Login, both token refreshes, changePassword, postvalidateAccess and
 * getPageStatus carry no such header. AuthTokenInterceptor builds its own instance of this
 * interface so it can call refreshToken when a request gets a 401.
 */
package com.evletia.alsuper.picker.network.services

import com.evletia.alsuper.picker.network.models.AnalitycsShoppeResponse
import com.evletia.alsuper.picker.network.models.EmailRequest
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
import com.evletia.alsuper.picker.network.models.order.PendingsOrderResponse
import com.evletia.alsuper.picker.network.models.stores.StoreData
import com.evletia.alsuper.picker.network.models.stores.StoreResponse
import com.evletia.alsuper.picker.network.models.userId.UserIdResponse

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface AlSuperAccountService {

    /**
     * The reset token and email travel as query parameters, not in the body. Call<Void> means only
     * the status code is of use, because the reply body is not read.
     */
    @POST("auth/new-password")
    fun changePassword(
        @Body password: PasswordRequest,
        @Query("token") token: String,
        @Query("email") email: String
    ): Call<Void>

    @GET("analytics/shoppers")
    fun getAnalitycsShopper(@Header("Authorization") token: String): Call<AnalitycsShoppeResponse>

    @GET("users/user-data")
    fun getIdUserData(@Header("Authorization") token: String): Call<UserIdResponse>

    @GET("additional-information/legal")
    fun getLegals(@Header("Authorization") token: String, @Query("type") type: String): Call<LegalResponse>

    @GET("page-status")
    fun getPageStatus(): Call<PageStatusResponse>

    /**
     * The picker id here is a String, while getUserDetail takes an Int for the same kind of path
     * segment. Either way, Retrofit URL-encodes the value into the path.
     */
    @GET("pickers/{picker_id}/in-progress-orders")
    fun getPendingOrders(
        @Header("Authorization") token: String,
        @Path("picker_id") id: String
    ): Call<PendingsOrderResponse>

    @GET("stores/store-name/{store_id}")
    fun getStores(@Header("Authorization") token: String, @Path("store_id") id: String): Call<StoreResponse>

    @GET("pickers/{picker_id}")
    fun getUserDetail(@Header("Authorization") token: String, @Path("picker_id") id: Int): Call<UserResponse>

    /**
     * Each map entry becomes one query parameter, so an empty map sends the bare path. The reply
     * is read as UserResponse, the same type getUserDetail returns.
     */
    @GET("shoppers/{shopper_id}")
    fun getUserHistoryDetail(
        @Header("Authorization") token: String,
        @Path("shopper_id") id: Int,
        @QueryMap options: Map<String, String>
    ): Call<UserResponse>

    @POST("auth/login")
    fun login(@Body login: LoginRequest): Call<LoginResponse>

    @PATCH("auth/logout")
    fun logout(@Header("Authorization") token: String): Call<LogoutResonse>

    /**
     * Uses the same page-status path as getPageStatus, but as a POST with a body. Both read
     * PageStatusResponse.
     */
    @POST("page-status")
    fun postvalidateAccess(@Body body: ValidateAcces): Call<PageStatusResponse>

    @POST("auth/refresh-token")
    fun refreshToken(@Body refreshToken: RefreshTokenRequest): Call<LoginResponse>

    /**
     * Sends the same RefreshTokenRequest body as refreshToken to a separate path and reads the
     * same LoginResponse shape.
     */
    @POST("auth-admin/refresh-token")
    fun refreshTokenPickerCobro(@Body refreshToken: RefreshTokenRequest): Call<LoginResponse>

    @POST("pickers-status")
    fun sendChangeStatus(@Header("Authorization") token: String, @Body status: StatusRequest): Call<MessageResponse>

    /**
     * Unlike changePassword, this call takes an Authorization value, and the email goes in the
     * JSON body.
     */
    @POST("auth/forgot-password")
    fun sendEmailResetPassword(@Header("Authorization") token: String, @Body email: EmailRequest): Call<Void>

    @POST("shoppers/available-branches")
    fun sendStores(@Header("Authorization") token: String, @Body data: StoreData): Call<MessageSendedResponse>

    @PUT("auth/update-password")
    fun updatePassword(
        @Header("Authorization") token: String,
        @Body newPassword: NewPasswordRequest
    ): Call<NewPasswordResponse>
}
