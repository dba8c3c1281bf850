package com.evletia.alsuper.picker.network.models

/**
 * Answer of the order and product state changes. Callers only check that it arrived, so no field is read.
 */
class MessageSendedResponse
