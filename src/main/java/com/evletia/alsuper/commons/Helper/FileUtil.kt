package com.evletia.alsuper.commons.Helper

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import java.io.File
import java.io.IOException

/**
 * File helpers for content picked from the gallery or the camera.
 */
object FileUtil {

    /**
     * Copies the content of the uri to a file in the app cache and returns it; the copy keeps the
     * content's display name when the provider gives one.
     */
    @Throws(IOException::class)
    fun from(context: Context, uri: Uri): File {
        val file = File(context.cacheDir, getFileName(context, uri))
        val input = context.contentResolver.openInputStream(uri)
            ?: throw IOException("Cannot open $uri")
        input.use { source -> file.outputStream().use { source.copyTo(it) } }
        return file
    }

    private fun getFileName(context: Context, uri: Uri): String {
        val name = context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
            ?.use { cursor -> if (cursor.moveToFirst()) cursor.getString(0) else null }
        return (name ?: uri.lastPathSegment)?.substringAfterLast('/')
            ?.takeIf { it.isNotEmpty() && it != "." && it != ".." }
            ?: "file_${System.currentTimeMillis()}"
    }
}
