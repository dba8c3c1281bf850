package com.evletia.alsuper.picker.modules.camera

import android.content.Context
import android.media.MediaScannerConnection
import android.os.Environment
import android.util.Log
import java.io.File

/**
 * Storage of the ticket photos taken by CameraActivity.
 */
object FileUtil {

    /**
     * Writes the JPEG bytes to a new file in the app's pictures folder (the cache folder when
     * external storage is not available). Returns null when the file cannot be written.
     */
    fun savePicture(context: Context, data: ByteArray): File? {
        return try {
            val dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: context.cacheDir
            if (!dir.exists()) dir.mkdirs()
            val file = File(dir, "ticket_${System.currentTimeMillis()}.jpg")
            file.writeBytes(data)
            file
        } catch (e: Exception) {
            Log.e("FileUtil", "savePicture: ${e.message}")
            null
        }
    }

    /**
     * Tells the media scanner about the rewritten photo so galleries show its current content.
     */
    fun updateMediaScanner(context: Context, file: File) {
        MediaScannerConnection.scanFile(context, arrayOf(file.path), arrayOf("image/jpeg"), null)
    }
}
