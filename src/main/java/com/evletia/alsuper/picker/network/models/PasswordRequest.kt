package com.evletia.alsuper.picker.network.models

/**
 * Body of POST auth/new-password; the reset token and the email go as query parameters.
 */
data class PasswordRequest(var password: String = "")
