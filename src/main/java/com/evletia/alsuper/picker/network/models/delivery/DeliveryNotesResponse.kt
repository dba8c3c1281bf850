/*
 * Each entry carries one note text; both the list and the text may be null.
 */
package com.evletia.alsuper.picker.network.models.delivery

/**
 * Answer of GET orders/{order_id}/delivery-notes.
 */
data class DeliveryNotesResponse(val data: List<DeliveryNote>? = null)

data class DeliveryNote(val notes: String? = null)
