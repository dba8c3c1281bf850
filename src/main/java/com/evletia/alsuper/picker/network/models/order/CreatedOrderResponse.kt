package com.evletia.alsuper.picker.network.models.order

/**
 * Answer of POST create-order-script. Callers only check that it arrived.
 */
class CreatedOrderResponse
