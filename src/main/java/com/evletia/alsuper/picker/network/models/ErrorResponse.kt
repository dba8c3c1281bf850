package com.evletia.alsuper.picker.network.models

/**
 * Error body of the account endpoints: {"errors": [{"data": {"error": "..."}}]}.
 * RequestManager.getAPIError returns the first entry.
 */
data class ErrorResponse(val errors: List<ErrorService?>? = null)
