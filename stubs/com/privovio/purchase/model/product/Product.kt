// Stand-in for the maker's billing library (no registry serves it), written from its callers: a
// store product.
package com.privovio.purchase.model.product

data class Product(
    val productId: String,
    val productType: ProductType
)
