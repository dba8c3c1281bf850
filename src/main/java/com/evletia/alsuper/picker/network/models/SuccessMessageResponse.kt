package com.evletia.alsuper.picker.network.models

/**
 * Answer of POST orders/receipt/{order_id}: where to PUT the ticket picture.
 */
data class SuccessMessageResponse(val data: SignedUrlData = SignedUrlData())

data class SignedUrlData(val signedUrl: String? = null)
