/*
 * Two marquee types whose next() alternates, so repeated calls cycle TXF1, TWA00, TXF1.
 */
package com.privovio.productionline.template.model.repository.marquee

enum class MarketMarqueeType {

    TXF1 {
        override fun next(): MarketMarqueeType = TWA00
    },

    TWA00 {
        override fun next(): MarketMarqueeType = TXF1
    };

    abstract fun next(): MarketMarqueeType
}
