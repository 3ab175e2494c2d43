/*
 * Contract for a real-time marquee reading: a serial number plus nullable value and change.
 */
package com.privovio.productionline.template.model.repository.marquee

interface MarqueeRealTime {

    val serialNum: Int

    val value: Double?

    val change: Double?
}
