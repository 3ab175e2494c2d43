/*
 * Holds a product's commKey and name, while its change rate and amounts default to null when
 * omitted.
 */
package com.privovio.productionline.template.model.repository.fundflow.data

data class ListingProductData(
    val commKey: String,
    val name: String,
    val changeRate: Double? = null,
    val transactionAmount: Long? = null,
    val totalTransactionAmount: Long? = null
)
