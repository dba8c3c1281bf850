package com.evletia.alsuper.picker.network.models

/**
 * One entry of ErrorResponse.errors, also built locally by the managers. Callers read data.error.
 */
data class ErrorService(val data: DataError? = null) {

    /**
     * Local failure: the message (reason phrase or throwable text) becomes data.error, so it is
     * checked the same way as an error parsed from the server. The code is the AlSuperConstants id
     * and is not kept.
     */
    constructor(code: String, message: String) : this(DataError(message))
}
