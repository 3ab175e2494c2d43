/*
 * Carries one index calculation marquee entry, satisfying MarqueeRealTime with the same three
 * overridden fields.
 */
package com.privovio.productionline.template.model.repository.market

import com.privovio.productionline.template.model.repository.marquee.MarqueeRealTime

data class IndexCalculationMarqueeRealtimeData(
    override val serialNum: Int,
    override val change: Double?,
    override val value: Double?
) : MarqueeRealTime
