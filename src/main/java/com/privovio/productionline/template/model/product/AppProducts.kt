/*
 * Turns comma-separated "type,id" strings into purchase-library Product values, mapping the three
 * type keys below to ProductType. getAllProducts handles a whole array and drops entries with an
 * unknown type. getProductByProductInfo handles one string and also rejects any string that does
 * not split into exactly two fields.
 */
package com.privovio.productionline.template.model.product

import com.privovio.purchase.model.product.Product
import com.privovio.purchase.model.product.ProductType

object AppProducts {
    const val CONSUMABLE = "consumable"

    const val NON_CONSUMABLE = "non_consumable"

    const val SUBSCRIPTION_PRODUCTS = "subscription"

    private const val PRODUCT_TYPE = 0

    private const val PRODUCT_ID = 1

    /**
     * "consumable,coins_100" yields Product("coins_100", Consumable). Fields after the second are
     * ignored. A known type with no comma makes the id index access throw.
     */
    fun getAllProducts(array: Array<String>): List<Product> {
        return array.mapNotNull {
            val storeInfo = it.split(",")
            when (storeInfo[PRODUCT_TYPE]) {
                CONSUMABLE -> Product(
                    productId = storeInfo[PRODUCT_ID],
                    productType = ProductType.Consumable
                )

                NON_CONSUMABLE -> Product(
                    productId = storeInfo[PRODUCT_ID],
                    productType = ProductType.NonConsumable
                )

                SUBSCRIPTION_PRODUCTS -> Product(
                    productId = storeInfo[PRODUCT_ID],
                    productType = ProductType.Subscription
                )

                else -> null
            }
        }
    }

    /**
     * Returns null unless the split yields exactly estimateSize parts, so the caller's fixed
     * indexes stay in range.
     */
    private fun String.splitOrNull(delimiter: String, estimateSize: Int): List<String>? {
        return split(delimiter).takeIf { it.size == estimateSize }
    }

    /**
     * "consumable,a,b" splits into three parts and returns null, unlike getAllProducts, which
     * would accept it.
     */
    fun getProductByProductInfo(productInfo: String): Product? {
        return productInfo.splitOrNull(",", 2)?.let { storeInfo ->
            when (storeInfo[0]) {
                CONSUMABLE -> Product(
                    productId = storeInfo[1],
                    productType = ProductType.Consumable
                )

                NON_CONSUMABLE -> Product(
                    productId = storeInfo[1],
                    productType = ProductType.NonConsumable
                )

                SUBSCRIPTION_PRODUCTS -> Product(
                    productId = storeInfo[1],
                    productType = ProductType.Subscription
                )

                else -> null
            }
        }
    }
}
