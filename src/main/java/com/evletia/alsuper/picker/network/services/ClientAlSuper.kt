package com.evletia.alsuper.picker.network.services

import android.os.Handler
import android.os.Looper
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds the Retrofit of one host: Gson bodies, RxJava2 return types (Completable, Maybe) and the
 * AuthTokenInterceptor that refreshes the token once after a 401.
 */
class ClientAlSuper {

    fun getClientAccount(url: String): Retrofit {
        val client = OkHttpClient.Builder()
            .connectTimeout(120, TimeUnit.SECONDS)
            .readTimeout(120, TimeUnit.SECONDS)
            .writeTimeout(120, TimeUnit.SECONDS)
            .addInterceptor(AuthTokenInterceptor())
            .build()
        return Retrofit.Builder()
            .baseUrl(ServiceGenerator.baseUrl(url))
            .client(client)
            // Callbacks on the main thread, as Retrofit does by itself only when it detects a device's VM.
            .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
    }
}
