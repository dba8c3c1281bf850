package com.evletia.alsuper.picker.network.models

/**
 * Answer of GET orders/pickers/orders/{id}. Callers only check that it arrived, so no field is read.
 */
class DetailOrderResponse
