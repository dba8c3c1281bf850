package com.evletia.alsuper.picker.network.models

/**
 * Answer of auth/login and of both refresh-token calls; the session is data[0].
 */
data class LoginResponse(val data: List<LoginData> = listOf())

/**
 * jwt is the access token sent as "Bearer"; refresh_token is kept for AuthTokenInterceptor.
 */
data class LoginData(
    val jwt: String? = null,
    val refresh_token: String? = null,
    // True for a picker-cobro user, whose login opens HomePickerCobroActivity.
    val is_picker_cobro: Boolean? = null
)
