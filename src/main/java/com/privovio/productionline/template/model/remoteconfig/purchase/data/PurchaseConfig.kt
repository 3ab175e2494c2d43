/*
 * Plain holder for the purchase button URL and text, two price texts and a Long setting.
 */
package com.privovio.productionline.template.model.remoteconfig.purchase.data

class PurchaseConfig(
    val buttonUrl: String,
    val buttonText: String,
    val priceUpText: String,
    val priceDownText: String,
    val PurchaseEnable : Long,
)
