package com.evletia.alsuper.picker.network.models

/**
 * Answer of the product search; the matches are data.data.
 */
data class ProductoQueryDataResponse(val data: ProductQueryPage = ProductQueryPage())

data class ProductQueryPage(val data: List<ProductQuery> = listOf())
