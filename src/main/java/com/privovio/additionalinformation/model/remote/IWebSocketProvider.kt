package com.privovio.additionalinformation.model.remote

import io.reactivex.Flowable
import io.reactivex.processors.FlowableProcessor

/**
 * The websocket connection the handlers share: its state and events, subscribe and unsubscribe.
 */
interface IWebSocketProvider {
    var state: ConnectState

    /**
     * Events for subscribers that keep the connection: the first one connects, the last one to
     * leave closes it after a grace period.
     */
    val event: Flowable<WebSocketEvent>

    /**
     * Events for observers that don't hold the connection.
     */
    val webSocketEvent: Flowable<WebSocketEvent>

    val processor: FlowableProcessor<WebSocketEvent>

    fun onEvent(): Flowable<WebSocketEvent> = event

    /**
     * Tells the provider the user wants data, so that it reconnects if it had given up.
     */
    fun setAction(action: UserAction)

    fun subscribe(subscribeChannel: ISubscribeChannel, value: String): Boolean

    fun unsubscribe(providerId: Long): Boolean

    fun isRetryEvent(event: WebSocketEvent): Boolean

    fun isRetryFinished(failedCount: Int): Boolean

    fun release()

    enum class ConnectState {
        CONNECTING,
        OPEN,
        CLOSING,
        CLOSE_COMPLETE,
        CLOSE_FAILURE,
        CLOSE_FAILURE_RETRY_FINISHED;

        fun isConnected(): Boolean = this == OPEN

        val isConnected: Boolean
            @JvmName("isConnectedState") get() = isConnected()
    }
}
