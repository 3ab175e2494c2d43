package com.privovio.additionalinformation.model.datamanager

import com.privovio.additionalinformation.model.vo.ChannelEvent
import com.privovio.additionalinformation.model.vo.LiquidationSignal

/**
 * Turns a received liquidation signal into the clean sign of its market and flow group.
 */
class LiquidationSignalConverter {
    fun convert(signal: LiquidationSignal): ChannelEvent.Message.RealTime.CleanSign {
        return ChannelEvent.Message.RealTime.CleanSign(signal.marketType, signal.flowGroup)
    }
}
