package com.evletia.alsuper.commons.Extension

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

private const val CHAT_DATE_PATTERN = "yyyy-MM-dd HH:mm:ss"

/**
 * Extension of the file name without the dot, e.g. "jpg"; "" when the name has none.
 */
fun File.getFileExtension(): String = extension

/**
 * Chat timestamp text, "yyyy-MM-dd HH:mm:ss" in the device time zone.
 */
fun Date.getDateTimeChat(): String = SimpleDateFormat(CHAT_DATE_PATTERN, Locale.getDefault()).format(this)

/**
 * The same moment read on the Mexico City clock: the returned Date shows, in the device time
 * zone, the wall-clock time of Mexico City at this moment (no change on a device set to it).
 */
@JvmName("actualDateEspDateOf")
fun Date.getActualDateEspDate(): Date {
    val mexico = SimpleDateFormat(CHAT_DATE_PATTERN, Locale.getDefault())
    mexico.timeZone = TimeZone.getTimeZone("America/Mexico_City")
    val local = SimpleDateFormat(CHAT_DATE_PATTERN, Locale.getDefault())
    return local.parse(mexico.format(this)) ?: this
}

fun getActualDateEspDate(date: Date): Date = date.getActualDateEspDate()

/**
 * Groups the text in blocks of four joined by hyphens, e.g. "123456789" gives "1234-5678-9".
 */
fun splitByHyphen(text: String): String = text.chunked(4).joinToString("-")

/**
 * The amount as plain number text ("1,234.50 " gives "1234.50"); null when it is not a number.
 */
fun String.clearBalancePending(): String? =
    filter { it.isDigit() || it == '.' }.toBigDecimalOrNull()?.toPlainString()
