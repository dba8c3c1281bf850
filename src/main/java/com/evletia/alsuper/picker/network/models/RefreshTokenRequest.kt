package com.evletia.alsuper.picker.network.models

/**
 * Body of auth/refresh-token and auth-admin/refresh-token.
 */
class RefreshTokenRequest {
    var refresh_token: String = ""
}
