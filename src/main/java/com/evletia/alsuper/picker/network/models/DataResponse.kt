package com.evletia.alsuper.picker.network.models

/**
 * Answer of GET orders/pickers/orders/all?page=1. Callers only check that it arrived, so no field is read.
 */
class DataResponse
