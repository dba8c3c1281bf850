package com.evletia.alsuper.picker.network.models

/**
 * Answer of PUT auth/update-password. Callers only check that it arrived, so no field is read.
 */
class NewPasswordResponse
