package com.privovio.additionalinformation.model.datamanager

import com.privovio.additionalinformation.model.vo.ChannelEvent

/**
 * Turns a row of text cells (in the channel's column order) into its data class and back.
 */
interface IDataParser {
    fun parse(rawData: List<String>): ChannelEvent.Message.Base

    fun toOrigin(data: ChannelEvent.Message.Base): List<String>
}
