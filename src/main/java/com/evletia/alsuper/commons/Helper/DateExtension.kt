package com.evletia.alsuper.commons.Helper

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Receiver of the Spanish date conversions (stringFormatChangeEsp).
 */
class DateExtension

private val SPANISH_MX = Locale("es", "MX")

/**
 * Re-writes a date text from one pattern to another, with Spanish (Mexico) month names; null when
 * the text does not match the input pattern.
 */
fun DateExtension.stringFormatChangeEsp(date: String, inputPattern: String, outputPattern: String): String? =
    try {
        SimpleDateFormat(inputPattern, SPANISH_MX).parse(date)
            ?.let { SimpleDateFormat(outputPattern, SPANISH_MX).format(it) }
    } catch (e: ParseException) {
        null
    }
