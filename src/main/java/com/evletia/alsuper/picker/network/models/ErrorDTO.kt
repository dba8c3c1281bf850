package com.evletia.alsuper.picker.network.models

/**
 * Failure reported by the managers: error is the AlSuperConstants id (failRequest), message the
 * HTTP reason phrase or the throwable text. Callers compare message with R.string.unauthorized.
 */
data class ErrorDTO(
    val error: String? = null,
    val message: String? = null
)
