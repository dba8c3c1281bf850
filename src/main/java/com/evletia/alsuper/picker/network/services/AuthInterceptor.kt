package com.evletia.alsuper.picker.network.services

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends the given token as the bearer Authorization of every request of its client.
 */
class AuthInterceptor(private val token: String) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer $token").build())
}
