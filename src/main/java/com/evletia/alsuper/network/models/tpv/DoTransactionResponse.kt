package com.evletia.alsuper.network.models.tpv

/**
 * Answer to a reported payment. Callers only check that it arrived.
 */
class DoTransactionResponse
