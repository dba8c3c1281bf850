package com.evletia.alsuper.picker.network.models

/**
 * Body of PUT auth/update-password for the signed-in shopper.
 */
data class NewPasswordRequest(var password: String = "")
