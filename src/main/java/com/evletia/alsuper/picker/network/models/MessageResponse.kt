package com.evletia.alsuper.picker.network.models

/**
 * Answer of POST pickers-status. Callers only check that it arrived, so no field is read.
 */
class MessageResponse
