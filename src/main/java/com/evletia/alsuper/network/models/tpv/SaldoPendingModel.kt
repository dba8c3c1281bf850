package com.evletia.alsuper.network.models.tpv

/**
 * Order total and the part still to be charged, in MXN.
 */
data class SaldoPendingModel(
    val pending: Float? = null,
    val total: Float? = null
)
