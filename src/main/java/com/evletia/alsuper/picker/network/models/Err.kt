package com.evletia.alsuper.picker.network.models

/**
 * An error as a code and a message, e.g. (castError, castErrorMessage).
 */
data class Err(
    val code: String? = null,
    val message: String? = null
)
