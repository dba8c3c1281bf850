/*
 * Wraps a list of ErrorLoginDTO entries under a data property.
 */
package com.evletia.alsuper.picker.network.models

data class LoginErrorResponse(val data: List<ErrorLoginDTO>)
