package com.evletia.alsuper.picker.network.models.sustitutes

/**
 * Plain acknowledgement of the server. Callers only check that it arrived.
 */
class AlSuperResponce
