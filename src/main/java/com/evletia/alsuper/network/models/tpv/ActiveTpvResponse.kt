package com.evletia.alsuper.network.models.tpv

/**
 * Whether the backend allows the card terminal (by MAC address) to charge.
 */
data class ActiveTpvResponse(val data: ActiveTpv? = null)

data class ActiveTpv(val active: Boolean = false)
