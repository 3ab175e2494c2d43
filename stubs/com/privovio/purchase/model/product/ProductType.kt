// Stand-in for the maker's billing library (no registry serves it), written from its callers: the
// kinds of store product.
package com.privovio.purchase.model.product

enum class ProductType {
    Consumable,
    NonConsumable,
    Subscription
}
