/*
 * Retries a request once with a fresh access token when the server answers 401. intercept lets the
 * request through first. On a 401 it reads the stored refresh token, calls refreshToken through a
 * one-off Retrofit client, stores the new JWT and resends the original request with a Bearer
 * header. If no token comes back, the original 401 response is returned as is.
 */
package com.evletia.alsuper.picker.network.services

import com.evletia.alsuper.network.SessionManager
import com.evletia.alsuper.picker.commons.BaseContext
import com.evletia.alsuper.picker.commons.Constants
import com.evletia.alsuper.picker.network.AccountManager
import com.evletia.alsuper.picker.network.models.LoginResponse
import com.evletia.alsuper.picker.network.models.RefreshTokenRequest

import java.io.IOException
import java.util.concurrent.TimeUnit

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class AuthTokenInterceptor : Interceptor {

    @Throws(IOException::class, CloneNotSupportedException::class, InterruptedException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)

        // Si la respuesta es 401, implica un problema con el token actual
        if (response.code == 401) {
            val newToken = refreshAccessToken(getJWTShopper())

            // Reintenta la solicitud original con el nuevo token
            if (newToken != null) {
                // OkHttp makes no second request on the chain while the first response is open.
                response.close()
                val newRequest = request.newBuilder()
                    .header("Authorization", "Bearer $newToken")
                    .build()
                // chain.proceed hands the retry to the next interceptor, not back to this one, so
                // a second 401 reaches the caller without another refresh.
                return chain.proceed(newRequest)
            }
        }

        return response
    }

    private fun refreshAccessToken(refreshToken: RefreshTokenRequest): String? {
        try {
            // A new client is built on every refresh, and it does not contain this interceptor.
            // Because of that, a 401 from the refresh call itself cannot start another refresh.
            val customClientBuilder = OkHttpClient.Builder()
                .connectTimeout(120, TimeUnit.SECONDS)
                .readTimeout(120, TimeUnit.SECONDS)
                .writeTimeout(120, TimeUnit.SECONDS)
                .addInterceptor(AuthInterceptor(refreshToken.refresh_token))
            val noAuthRetrofit = Retrofit.Builder()
                .baseUrl(ServiceGenerator.baseUrl("https://prod.api.example/"))
                .client(customClientBuilder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
            val noAuthAlsuperAccountService = noAuthRetrofit.create(AlSuperAccountService::class.java)
            val responseRefreshToken = noAuthAlsuperAccountService.refreshToken(refreshToken).execute()
            if (responseRefreshToken.isSuccessful) {
                // first() throws on an empty data list. The catch below turns that, and any
                // network or parse failure, into null, so intercept returns the original 401.
                val newToken = responseRefreshToken.body()?.data?.first()?.jwt
                saveJWTShopper(responseRefreshToken.body())
                return newToken
            } else {
                // A refresh reply that is not successful ends the session and then falls through
                // to return null.
                SessionManager.logoutAndNavigateToLogin(BaseContext.context)
            }
        } catch (e: Exception) {
            return null
        }
        return null
    }

    private fun getJWTShopper(): RefreshTokenRequest {
        val refreshRequest = RefreshTokenRequest()
        // If the stored value is null, Kotlin's toString yields the text "null", which is still
        // sent as the refresh token.
        refreshRequest.refresh_token = AccountManager.getPreferences(Constants.REFRESH_TOKEN).toString()
        return refreshRequest
    }

    private fun saveJWTShopper(responseDTO: LoginResponse?) {
        val jwt = responseDTO?.data?.get(0)?.jwt
        // Only a non-empty JWT overwrites TOKEN_USER, so a blank reply leaves the stored token
        // unchanged.
        if (jwt.isNullOrEmpty().not()) {
            AccountManager.setPreferences(Constants.TOKEN_USER, responseDTO?.data?.get(0)?.jwt)
        }
    }

}
