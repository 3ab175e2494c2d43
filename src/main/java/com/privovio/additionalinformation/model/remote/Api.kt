package com.privovio.additionalinformation.model.remote

import com.privovio.additionalinformation.model.vo.ChannelEvent

/**
 * The place a history param is asked for its value ([IHistoryParam.getParam]): the websocket
 * subscription, the history APIs and the cache keys.
 */
sealed class Api {
    object WebSocket : Api()

    object Multiple : Api()

    object Target : Api()

    object Signal : Api()

    /**
     * Bid side key of a target cache.
     */
    object BId : Api()

    /**
     * Ask side key of a target cache.
     */
    object AId : Api()

    sealed class OtherQuery : Api() {
        object Normal : OtherQuery()

        /**
         * A page of [count] history items before [base] (null: the latest).
         */
        data class History(
            val base: ChannelEvent.Message.Base?,
            val count: Int
        ) : OtherQuery()
    }

    override fun toString(): String = javaClass.simpleName
}
