/*
 * Models the marquee's two display states: hidden, or showing text with a web page's address and
 * title.
 */
package com.privovio.productionline.template.view.marketingtool.marquee

sealed class MarqueeVisibleEvent {
    object InVisible : MarqueeVisibleEvent()

    data class Visible(
        val text: String,
        val webUrl: String,
        val webTitle: String
    ) : MarqueeVisibleEvent()
}
