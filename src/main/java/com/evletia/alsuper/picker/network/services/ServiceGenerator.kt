package com.evletia.alsuper.picker.network.services

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Shared Retrofit used outside requests (RequestManager.getAPIError takes its Gson converter),
 * and the one place where the backend hosts can be overridden.
 */
object ServiceGenerator {

    /**
     * System property that, when set, replaces every REST host (account, orders, products, AWS
     * and the token refresh), e.g. to point the app at a local stand-in of the backend.
     */
    const val API_URL_PROPERTY = "alsuper.api.url"

    /**
     * System property that replaces the socket.io chat server host.
     */
    const val CHAT_URL_PROPERTY = "alsuper.chat.url"

    fun baseUrl(defaultUrl: String): String = System.getProperty(API_URL_PROPERTY) ?: defaultUrl

    val retrofit: Retrofit by lazy {
        Retrofit.Builder()
            .baseUrl(baseUrl("https://prod.api-host.example/"))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }
}
