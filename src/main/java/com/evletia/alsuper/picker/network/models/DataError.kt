package com.evletia.alsuper.picker.network.models

/**
 * The "data" object of a server error; error holds the text callers compare, for example
 * "It is not work time, try again later." or the unauthorized reason phrase.
 */
data class DataError(val error: String? = null)
