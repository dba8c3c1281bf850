package com.evletia.alsuper.picker.network.models

/**
 * Answer of PUT orders/pickers/accept. Callers only check that it arrived, so no field is read.
 */
class UbicationResponse
