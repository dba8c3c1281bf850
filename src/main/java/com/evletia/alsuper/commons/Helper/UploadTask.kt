package com.evletia.alsuper.commons.Helper

import java.io.File
import java.io.IOException
import java.util.concurrent.CompletableFuture
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * Uploads a file to a pre-signed storage URL.
 */
class UploadTask {

    /**
     * PUTs the file to the signed URL with the given content type, off the main thread. Completes
     * with the HTTP status code, or exceptionally when the request fails or is not a 2xx.
     */
    fun setBannerToBucket(signedUrl: String, file: File, contentType: String): CompletableFuture<Int> =
        CompletableFuture.supplyAsync {
            val request = Request.Builder()
                .url(signedUrl)
                .put(file.asRequestBody(contentType.toMediaTypeOrNull()))
                .build()
            OkHttpClient().newCall(request).execute().use { response ->
                if (!response.isSuccessful) throw IOException("Upload failed: ${response.code}")
                response.code
            }
        }
}
