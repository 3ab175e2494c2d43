/*
 * Pairs a marquee type and its prior type with nullable change and value.
 */
package com.privovio.productionline.template.model.repository.marquee

data class MarketMarquee(
    val beforeType: MarketMarqueeType?,
    val type: MarketMarqueeType,
    val change: Double?,
    val value: Double?,
)
