package com.evletia.alsuper.network.models.order

/**
 * Body of POST orders/receipt/{order_id}, which answers with the signed URL where the ticket
 * picture is then uploaded. ext is the picture's file extension.
 */
class UploadTicketDTO(
    val receipt_picture: String?,
    val pictures: Int,
    val content_type: String?
) {
    var ext = ""
}
