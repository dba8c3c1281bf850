package com.evletia.alsuper.picker.network.models.pos

/**
 * Answer of POST pos-automate/{eticket}. Callers only check that it arrived.
 */
class PosMessageResponse
