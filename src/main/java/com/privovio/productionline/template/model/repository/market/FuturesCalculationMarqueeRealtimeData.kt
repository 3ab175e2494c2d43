/*
 * Carries one futures calculation marquee entry, satisfying MarqueeRealTime with a serial number
 * and nullable change and value.
 */
package com.privovio.productionline.template.model.repository.market

import com.privovio.productionline.template.model.repository.marquee.MarqueeRealTime

data class FuturesCalculationMarqueeRealtimeData(
    override val serialNum: Int,
    override val change: Double?,
    override val value: Double?
) : MarqueeRealTime
