package com.evletia.alsuper.picker.network.services

/**
 * Location service client (RequestManager.locationClient); the app calls no endpoint of it.
 */
interface AlSuperUbicationService
