package com.evletia.alsuper.commons.Helper

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException

/**
 * Draws text as a CODE_128 barcode image.
 */
object GenerateBarCodeUtil {

    /**
     * A width x height bitmap of the barcode, black on white; null when the text cannot be encoded.
     */
    fun generateBarcode(text: String, width: Int, height: Int): Bitmap? = try {
        val matrix = MultiFormatWriter().encode(text, BarcodeFormat.CODE_128, width, height)
        val pixels = IntArray(matrix.width * matrix.height) { i ->
            if (matrix.get(i % matrix.width, i / matrix.width)) Color.BLACK else Color.WHITE
        }
        Bitmap.createBitmap(pixels, matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
    } catch (e: WriterException) {
        null
    } catch (e: IllegalArgumentException) {
        null
    }
}
