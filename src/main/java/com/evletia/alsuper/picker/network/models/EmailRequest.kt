package com.evletia.alsuper.picker.network.models

/**
 * Body of POST auth/forgot-password.
 */
data class EmailRequest(var email: String = "")
