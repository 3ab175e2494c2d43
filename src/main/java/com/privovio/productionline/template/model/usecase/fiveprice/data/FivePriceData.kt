/*
 * Holds one quote snapshot for a stock: a reference price plus five buy levels and five sell
 * levels, each with a price and a count. Only stockNumber is required. Every other field defaults
 * to null, so an instance can be built by naming just the values it has.
 */
package com.privovio.productionline.template.model.usecase.fiveprice.data

data class FivePriceData(
    val stockNumber: String,
    val referencePrice: Double? = null,
    val firstBuyPrice: Double? = null,
    val secondBuyPrice: Double? = null,
    val thirdBuyPrice: Double? = null,
    val fourthBuyPrice: Double? = null,
    val fifthBuyPrice: Double? = null,
    val firstBuyCount: Int? = null,
    val secondBuyCount: Int? = null,
    val thirdBuyCount: Int? = null,
    val fourthBuyCount: Int? = null,
    val fifthBuyCount: Int? = null,
    val firstSellPrice: Double? = null,
    val secondSellPrice: Double? = null,
    val thirdSellPrice: Double? = null,
    val fourthSellPrice: Double? = null,
    val fifthSellPrice: Double? = null,
    val firstSellCount: Int? = null,
    val secondSellCount: Int? = null,
    val thirdSellCount: Int? = null,
    val fourthSellCount: Int? = null,
    val fifthSellCount: Int? = null
)
