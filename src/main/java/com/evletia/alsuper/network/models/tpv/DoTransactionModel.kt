package com.evletia.alsuper.network.models.tpv

/**
 * An approved card payment reported for an order: amount in MXN and the terminal's card type,
 * folio (tx_id) and transaction id (long_tx).
 */
class DoTransactionModel {
    var amount = 0f
    var card_type: String? = null
    var tx_id: String? = null
    var long_tx: String? = null
}
