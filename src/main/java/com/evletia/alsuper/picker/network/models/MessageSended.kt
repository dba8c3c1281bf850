package com.evletia.alsuper.picker.network.models

/**
 * Answer of PATCH orders/back-status. Callers only check that it arrived, so no field is read.
 */
class MessageSended
