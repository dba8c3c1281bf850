/*
 * Holds one error code and message; only the class can set them.
 */
package com.evletia.alsuper.picker.network.models

class ErrorLoginDTO {
    var error: String? = null
        private set
    var message: String? = null
        private set
}
