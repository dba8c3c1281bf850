package com.evletia.alsuper.picker.network.models

/**
 * Body of POST auth/login.
 */
data class LoginRequest(
    var email: String = "",
    var password: String = ""
)
