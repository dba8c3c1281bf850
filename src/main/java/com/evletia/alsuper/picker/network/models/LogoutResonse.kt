package com.evletia.alsuper.picker.network.models

/**
 * Answer of PATCH auth/logout. Callers only check that it arrived, so no field is read.
 */
class LogoutResonse
