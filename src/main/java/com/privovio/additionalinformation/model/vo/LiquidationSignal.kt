package com.privovio.additionalinformation.model.vo

/**
 * A liquidation (clearing) signal: the market [marketType] starts over, so the data of its
 * channels is cleared. As a configuration entry, [flowGroup] -1 matches every flow group.
 */
data class LiquidationSignal(
    val marketType: Int,
    val flowGroup: Int
) : ChannelEvent.Message.Base() {

    /**
     * True when this configured signal covers the received [signal].
     */
    fun isMatch(signal: LiquidationSignal): Boolean {
        return marketType == signal.marketType &&
            (flowGroup == ANY_FLOW_GROUP || flowGroup == signal.flowGroup)
    }

    companion object {
        const val DATA_TYPE = "ILiquidationSignal"
        const val ANY_FLOW_GROUP = -1
    }
}
