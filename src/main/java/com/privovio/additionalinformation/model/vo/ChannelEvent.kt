package com.privovio.additionalinformation.model.vo

import com.privovio.additionalinformation.model.remote.IHistoryParam
import kotlin.reflect.KClass
import okhttp3.WebSocket

/**
 * Everything a channel emits: subscription results, messages (parsed data, raw realtime rows,
 * history rows) and errors.
 */
sealed class ChannelEvent {

    /**
     * A failure while handling [kClass]; it is emitted instead of ending the stream.
     */
    data class Error(
        val kClass: KClass<*>,
        val throwable: Throwable
    ) : ChannelEvent()

    /**
     * The server's answer to a subscribe or unsubscribe request.
     */
    sealed class Subscription : ChannelEvent() {
        abstract val webSocket: WebSocket

        sealed class Subscribe : Subscription() {
            abstract val dataType: String
            abstract val value: String

            data class Success(
                override val webSocket: WebSocket,
                override val dataType: String,
                override val value: String,
                val providerId: Long
            ) : Subscribe()

            data class Failed(
                override val webSocket: WebSocket,
                override val dataType: String,
                override val value: String,
                val message: String
            ) : Subscribe()
        }

        sealed class Unsubscribe : Subscription() {
            abstract val providerId: Long

            data class Success(
                override val webSocket: WebSocket,
                override val providerId: Long
            ) : Unsubscribe()

            data class Failed(
                override val webSocket: WebSocket,
                override val providerId: Long
            ) : Unsubscribe()
        }
    }

    sealed class Message : ChannelEvent() {

        /**
         * The base of every parsed data class. Subclasses order their own kind (for example by
         * serial number); different kinds compare equal.
         */
        abstract class Base : Message(), Comparable<Base> {
            override fun compareTo(other: Base): Int = 0
        }

        /**
         * Parsed data of [kClass] for the subscriber; [param] is the request it answers, if known.
         */
        data class Output(
            val kClass: KClass<*>,
            val collection: List<Base>,
            val param: IHistoryParam? = null
        ) : Message() {
            companion object {
                val DEFAULT = Output(Base::class, emptyList())
            }
        }

        sealed class RealTime : Message() {
            /**
             * Rows pushed by the websocket for [providerId], each cell in the order of the
             * channel's column names.
             */
            data class RawData(
                val webSocket: WebSocket,
                val providerId: Long,
                val dataType: String,
                val value: String,
                val dataCollection: List<List<String>>
            ) : RealTime()

            /**
             * The data of the classes marked true were cleared by a liquidation signal.
             */
            data class CleanData(
                val dealResult: Map<KClass<*>, Boolean>
            ) : RealTime()

            /**
             * A liquidation signal of a market and flow group.
             */
            data class CleanSign(
                val marketType: Int,
                val flowGroup: Int
            ) : RealTime()
        }

        sealed class History : Message() {
            abstract val kClass: KClass<*>

            /**
             * History rows of a realtime channel.
             */
            data class RealTime(
                override val kClass: KClass<*>,
                val dataCollection: List<List<String>>
            ) : History()

            /**
             * History rows of an additional channel, fetched for [param].
             */
            data class Addition(
                override val kClass: KClass<*>,
                val param: IHistoryParam?,
                val dataCollection: List<List<String>>
            ) : History()
        }
    }
}
