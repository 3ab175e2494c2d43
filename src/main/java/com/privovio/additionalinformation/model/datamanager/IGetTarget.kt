package com.privovio.additionalinformation.model.datamanager

import com.privovio.additionalinformation.model.vo.ChannelEvent

/**
 * The target (e.g. the stock number) an item belongs to.
 */
interface IGetTarget {
    fun getTarget(data: ChannelEvent.Message.Base): String
}
