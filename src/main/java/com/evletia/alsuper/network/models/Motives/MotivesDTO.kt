package com.evletia.alsuper.network.models.Motives

/**
 * The reasons a picker can give for deleting or substituting a product.
 */
data class MotivesDTO(val data: List<String>? = null)
