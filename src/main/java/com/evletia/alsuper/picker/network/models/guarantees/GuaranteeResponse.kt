package com.evletia.alsuper.picker.network.models.guarantees

/**
 * Answer of GET guarantees/applied/{shopper_id}?date.
 */
data class GuaranteeResponse(val data: Guarantee = Guarantee())
