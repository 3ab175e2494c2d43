/*
 * Holds the marquee settings: a visibility flag plus three lists. getDefault builds a hidden,
 * empty configuration.
 */
package com.privovio.productionline.template.model.remoteconfig.marketingtool.data

data class MarqueeConfig(
    val marqueeTicker: Long,
    val marqueeTickerText: List<MarqueeTextData>,
    val marqueeTickerUrl: List<MarqueeUrlData>,
    val marqueeTickerUrlTitle: List<MarqueeUrlTitleData>
) {
    companion object {
        const val INVISIBLE_MARQUEE = 0L
        const val VISIBLE_MARQUEE = 1L

        /**
         * Returns a new instance each call, with visibility 0 and all three lists empty.
         */
        fun getDefault(): MarqueeConfig {
            return MarqueeConfig(
                INVISIBLE_MARQUEE,
                emptyList(),
                emptyList(),
                emptyList()
            )
        }
    }
}
