package com.evletia.alsuper.picker.network.models.bono

/**
 * Answer of GET bonos/lanzamiento/{shopper_id}?date; no data or an empty concept means no bonus.
 */
data class BonoResponse(val data: Bono? = null)

data class Bono(
    val concept: String? = null,
    val amount: Float? = null
)
