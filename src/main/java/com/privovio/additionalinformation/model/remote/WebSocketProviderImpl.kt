/*
 * Manages one OkHttp WebSocket whose lifetime follows subscribers of the event stream. The first
 * subscription connects after a short poll, and losing the last subscriber closes the socket after
 * WAIT_CLOSE_TIME_SPAN seconds. Listener callbacks arrive as WebSocketEvent values through the
 * callback, which updates state, starts or stops the ping/pong manager and schedules reconnects
 * before republishing each event on eventProcessor. activeWebSocketClient marks the current
 * socket, so close events from older sockets cannot trigger retries. After the retry limit,
 * reconnection waits for a UserAction, and release must be called when the provider is no longer
 * used.
 */
package com.privovio.additionalinformation.model.remote

import android.util.Log
import com.privovio.additionalinformation.ext.toMemoryPosition
import com.privovio.additionalinformation.model.json.JsonParser
import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.model.setting.Setting
import io.reactivex.BackpressureOverflowStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.processors.FlowableProcessor
import io.reactivex.processors.PublishProcessor
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import java.net.SocketTimeoutException
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.internal.ws.RealWebSocket
import okio.ByteString

/**
 * WebSocket 連線管理員實作
 *
 * @property param 建構參數
 */
class WebSocketProviderImpl(
    private val param: Param
) : IWebSocketProvider, PingPongManager.Listener {

    /**
     * Single hot source for both public streams; its hasSubscribers() result decides whether
     * connecting, retrying and restarting happen at all.
     */
    internal val eventProcessor =
        PublishProcessor.create<WebSocketEvent>()

    /**
     * Carries user actions; only subscribeForResponseToAction consumes it.
     */
    private val actionProcessor =
        PublishProcessor.create<UserAction>()

    /**
     * Pending delayed close; connecting and reconnecting dispose it, so a new subscriber within
     * the wait keeps the socket open.
     */
    var disconnectDisposable: Disposable? = null
        private set
    /**
     * Pending delayed reconnect timer, replaced on every reconnect(false) and disposed by every
     * connect, disconnect wait and release.
     */
    var reconnectDisposable: Disposable? = null
        private set

    /**
     * 取用時若已被取消則重新建立
     */
    internal var operatorScope = CoroutineScope(param.dispatcher + SupervisorJob())
        get() {
            // Synchronized so concurrent readers share one replacement scope; the scope is
            // cancelled on stream cancel and in release, and a later onSubscribe still needs a
            // live scope to launch into.
            return synchronized(this) {
                if (field.isActive.not()) {
                    field = CoroutineScope(param.dispatcher + SupervisorJob())
                }
                field
            }
        }
        private set

    /**
     * Holds only the action subscription; after release disposes it, setAction no longer leads to
     * a restart.
     */
    val actionDisposable = CompositeDisposable()

    /**
     * Written from OkHttp listener threads, scheduler timers and the coroutine dispatcher, so
     * every reader needs the latest value.
     */
    @Volatile
    override var state: IWebSocketProvider.ConnectState =
        IWebSocketProvider.ConnectState.CLOSE_COMPLETE

    /**
     * 外部訂閱事件
     */
    override val event: Flowable<WebSocketEvent> by lazy {
        // toSerialized makes onNext from several threads safe, and overflow past
        // Flowable.bufferSize() drops the oldest events. share() keeps one upstream, so
        // doOnSubscribe runs on the first subscriber and doOnCancel only when the last one leaves.
        eventProcessor
            .toSerialized()
            .onBackpressureBuffer(
                Flowable.bufferSize().toLong(),
                null,
                BackpressureOverflowStrategy.DROP_OLDEST
            )
            .buffer(1)
            .map { events -> events[0] }
            .debugLogWebSocketEvent()
            .doOnSubscribe {
                onSubscribe()
            }
            .doOnCancel {
                // Cancelling the scope stops any onSubscribe polling still waiting to connect.
                operatorScope.cancel()
                waitThenDisconnect()
            }
            .share()
    }

    /**
     * WebSocket事件
     */
    override val webSocketEvent: Flowable<WebSocketEvent> by lazy {
        // Same buffering without logging or lifecycle hooks, so subscribing here never starts a
        // connection; it still subscribes to eventProcessor, though, and counts in every
        // hasSubscribers() check.
        eventProcessor
            .toSerialized()
            .onBackpressureBuffer(
                Flowable.bufferSize().toLong(),
                null,
                BackpressureOverflowStrategy.DROP_OLDEST
            )
            .buffer(1)
            .map { events -> events[0] }
            .share()
    }

    /**
     * Passes this as the listener, so the manager drives needSendPing and onPingPongFailed below.
     */
    private val pingPongManager = PingPongManager(this)

    private val callback = object : WebSocketListener.Callback {

        override fun onEvent(event: WebSocketEvent) {
            when (event) {
                is WebSocketEvent.Open -> {
                    state = IWebSocketProvider.ConnectState.OPEN
                    pingPongManager.start()
                }
                is WebSocketEvent.Closed -> {
                    val isFailure = event is WebSocketEvent.Closed.Failure
                    // State follows a Closed event only from the current socket or when none is
                    // active. Examples: Failure with failedCount 5 gives
                    // CLOSE_FAILURE_RETRY_FINISHED because 5 > 4; Complete with code 1006 gives
                    // CLOSE_FAILURE; Complete with 1000 gives CLOSE_COMPLETE.
                    if (event.webSocket == activeWebSocketClient || activeWebSocketClient == null) state = if (isFailure) {
                        if (isRetryFinished((event as WebSocketEvent.Closed.Failure).failedCount)) {
                            IWebSocketProvider.ConnectState.CLOSE_FAILURE_RETRY_FINISHED
                        } else {
                            IWebSocketProvider.ConnectState.CLOSE_FAILURE
                        }
                    } else {
                        (event as WebSocketEvent.Closed.Complete).retryOrNot(
                            { IWebSocketProvider.ConnectState.CLOSE_FAILURE },
                            { IWebSocketProvider.ConnectState.CLOSE_COMPLETE }
                        )
                    }
                    // Only the active socket's close clears the reference and stops pinging, and a
                    // retry is scheduled only while someone still listens.
                    if (event.webSocket == activeWebSocketClient) {
                        activeWebSocketClient = null
                        pingPongManager.stop()
                        if (isRetryEvent(event).and(eventProcessor.hasSubscribers())) {
                            if (isFailure) {
                                determineRetry(event as WebSocketEvent.Closed.Failure)
                            } else if (event is WebSocketEvent.Closed.Complete) {
                                determineRetry(event)
                            }
                        }
                    }
                }
                is WebSocketEvent.Message -> {
                    pingPongManager.onReceiveMessage()
                }
                is WebSocketEvent.Pong -> {
                    pingPongManager.onReceivePong()
                }
            }
            // Emitted after the state and retry handling, so subscribers already see the updated
            // state.
            eventProcessor.onNext(event)
        }
    }

    override val processor: FlowableProcessor<WebSocketEvent>
        get() = eventProcessor

    @Volatile
    private var activeWebSocketClient: WebSocket? = null

    init {
        // The listener in Param is shared by every socket this provider opens, so all of their
        // events go through this one callback.
        param.webSocketListener.callback = callback
        subscribeForResponseToAction()
    }

    /**
     * Feeds the throttled pipeline, which can restart the connection after the retry limit was
     * reached.
     */
    override fun setAction(action: UserAction) {
        actionProcessor.onNext(action)
    }

    private fun subscribeForResponseToAction() {
        actionProcessor
            .toSerialized()
            .onBackpressureBuffer(
                Flowable.bufferSize().toLong(),
                null,
                BackpressureOverflowStrategy.DROP_OLDEST
            )
            .buffer(1)
            .map { events -> events[0] }
            .observeOn(param.scheduler)
            .throttleLatest(10, TimeUnit.SECONDS)
            .subscribe(
                {
                    // 達到最多重連次數之後又來了新的事件(UserAction)
                    // 應該重啟 WebSocket 的連線
                    checkIfNeedRestartAfterRetryFinished()
                },
                {}
            ).addTo(actionDisposable)
    }

    private fun checkIfNeedRestartAfterRetryFinished() {
        // A restart needs both the exhausted-retry state and a live subscriber; otherwise actions
        // are ignored.
        if (state == IWebSocketProvider.ConnectState.CLOSE_FAILURE_RETRY_FINISHED &&
            eventProcessor.hasSubscribers()
        ) {
            checkAndConnect()
        }
    }

    /**
     * Synchronized because timers, coroutines and the action pipeline can all call this at once.
     */
    @Synchronized
    private fun checkAndConnect() {
        if (DEBUG_EVENT) {
            Log.d(TAG, "checkAndConnect")
        }
        // Pending timers are cancelled first, so a scheduled disconnect cannot close the socket
        // opened next.
        reconnectDisposable?.dispose()
        disconnectDisposable?.dispose()

        if (activeWebSocketClient == null) {
            connect()
        } else {
            // A socket still connecting is left alone, a socket that is no longer connected (for
            // example CLOSING) is replaced, and a connected one is kept.
            if (state == IWebSocketProvider.ConnectState.CONNECTING) {
                return
            } else if (state.isConnected().not()) {
                connect()
            }
        }
    }

    private fun connect() {
        if (DEBUG_EVENT) {
            Log.d(TAG, "Connect")
        }
        // Set before the socket exists, so a concurrent checkAndConnect returns early instead of
        // opening a second one.
        state = IWebSocketProvider.ConnectState.CONNECTING
        // The bearer header is built from the setting's access token at each connect, so every
        // reconnect reads the token anew.
        val request = param.request.newBuilder()
            .addHeader(WEBSOCKET_AUTHORIZATION_KEY, param.setting.accessToken.createAuthorizationBearer())
            .build()

        activeWebSocketClient = param.webSocketFactory
            .newWebSocket(request, param.webSocketListener)
    }

    /**
     * The immediate case goes straight to checkAndConnect; the delayed case waits
     * RECONNECT_TIME_SPAN (10) seconds on param.scheduler first.
     */
    private fun reconnect(isImmediate: Boolean = false) {
        if (DEBUG_EVENT) {
            Log.d(TAG, "ReConnect")
        }
        reconnectDisposable?.dispose()
        disconnectDisposable?.dispose()
        if (isImmediate) {
            checkAndConnect()
        } else {
            reconnectDisposable = Completable.timer(
                RECONNECT_TIME_SPAN,
                TimeUnit.SECONDS,
                param.scheduler
            ).subscribe {
                checkAndConnect()
            }
        }
    }

    /**
     * 等待 [WAIT_CLOSE_TIME_SPAN] 秒後才斷線
     */
    private fun waitThenDisconnect() {
        if (DEBUG_EVENT) {
            Log.d(TAG, "WaitThenDisconnect")
        }
        // Restarts the close wait, so repeated cancellations always measure 30 seconds from the
        // latest one.
        reconnectDisposable?.dispose()
        disconnectDisposable?.dispose()

        disconnectDisposable = Completable.timer(
            WAIT_CLOSE_TIME_SPAN,
            TimeUnit.SECONDS,
            param.scheduler
        ).subscribe { disconnect() }
    }

    private fun disconnect() {
        if (DEBUG_EVENT) {
            Log.d(TAG, "DisConnect")
        }

        // Clearing the reference means the socket's later Closed event still updates state (it is
        // no longer active), but it schedules no retry.
        activeWebSocketClient?.let { webSocket ->
            webSocket.close(WebSocketProtocol.NORMAL_CLOSURE, "")
            state = IWebSocketProvider.ConnectState.CLOSING
            activeWebSocketClient = null
            pingPongManager.stop()
        }
    }

    /**
     * doOnSubscribe runs before the subscription reaches eventProcessor, so this polls every 50 ms
     * until a subscriber is attached, then connects; each miss launches a new coroutine, which
     * stops once the scope is cancelled.
     */
    internal fun onSubscribe() {
        operatorScope.launch {
            delay(DEFAULT_WAIT_CONSTRUCTING_TIME)
            if (eventProcessor.hasSubscribers()) {
                checkAndConnect()
            } else {
                onSubscribe()
            }
        }
    }

    override fun subscribe(subscribeChannel: ISubscribeChannel, value: String): Boolean {
        if (DEBUG_EVENT) {
            Log.d(TAG, "subscribe: ${subscribeChannel.dataType}")
        }
        val action = Action.SubscribeData(subscribeChannel, value)
        // Returns false when no socket is active, since sendMessage falls back to false.
        return send(action)
    }

    override fun unsubscribe(providerId: Long): Boolean {
        if (DEBUG_EVENT) {
            Log.d(TAG, "unsubscribe: $providerId")
        }
        val action = Action.UnsubscribeData(providerId)
        return send(action)
    }

    private fun send(action: IAction): Boolean {
        val message = action.getRequestString(param.jsonParser)
        return sendMessage(message)
    }

    private fun sendMessage(text: String): Boolean {
        // OkHttp's send also returns false when the socket is closing or its outgoing queue is
        // full.
        val isSendSuccess = activeWebSocketClient?.send(text) ?: false
        if (DEBUG_EVENT) {
            Log.d(TAG, "isSendSuccess: $isSendSuccess send: $text")
        }
        return isSendSuccess
    }

    /**
     * Only close events can lead to a reconnect: every Failure does, and a Complete does when its
     * code is outside the final set in retryOrNot.
     */
    override fun isRetryEvent(event: WebSocketEvent): Boolean {
        return when (event) {
            is WebSocketEvent.Pong -> false
            is WebSocketEvent.Message -> false
            is WebSocketEvent.Open -> false
            is WebSocketEvent.Closed.Complete -> {
                event.retryOrNot({ true }, { false })
            }
            is WebSocketEvent.Closed.Failure -> {
                true
            }
        }
    }

    override fun isRetryFinished(failedCount: Int): Boolean {
        // With a maximum of 4, failedCount 4 still retries and 5 is finished.
        return failedCount > RECONNECT_MAXIMUM_COUNT
    }

    private fun <T> WebSocketEvent.Closed.Complete.retryOrNot(
        retryBlock: WebSocketEvent.Closed.Complete.() -> T,
        notRetryBlock: WebSocketEvent.Closed.Complete.() -> T
    ): T {
        // These close codes end the connection for good. Any other code counts as abnormal and
        // reconnects after RECONNECT_TIME_SPAN, because determineRetry calls reconnect(false).
        return when (code) {
            WebSocketProtocol.NORMAL_CLOSURE,
            WebSocketProtocol.END_POINT_UNAVAILABLE,
            WebSocketProtocol.INVALID_MESSAGE_MESSAGE_TYPE,
            WebSocketProtocol.POLICY_VIOLATION -> {
                /**
                 * 1000 正常關閉
                 * 1001 server 離開
                 * 1003 unsupport event 至 server
                 * 1008 違反政策，例如client不存在
                 */
                notRetryBlock.invoke(this)
            }
            else -> {
                retryBlock.invoke(this)
            }
        }
    }

    /**
     * complete event 判斷是否需要觸發 [reconnect] (fixed delay)
     */
    private fun determineRetry(event: WebSocketEvent.Closed.Complete) {
        event.retryOrNot(
            { reconnect(false) },
            { }
        )
    }

    /**
     * failure event 判斷是否需要觸發 [reconnect] (fixed delay), 以及其參數
     */
    private fun determineRetry(event: WebSocketEvent.Closed.Failure) {
        // failedCount 1 reconnects at once, 2 to 4 reconnect after 10 seconds, and 5 or more
        // stops. The count returns to 0 when any socket from this listener opens.
        when (event.failedCount) {
            RECONNECT_IMMEDIATE -> {
                reconnect(isImmediate = true)
            }
            in RECONNECT_ENABLE_RANGE -> {
                reconnect(isImmediate = false)
            }
            else -> {}
        }
    }

    /**
     * 使用完畢後請一定要呼叫的釋放行為
     */
    override fun release() {
        // Timers are disposed before the socket is touched, so no pending reconnect or close runs
        // after release.
        disconnectDisposable?.dispose()
        reconnectDisposable?.dispose()
        operatorScope.cancel()
        actionDisposable.dispose()
        // An OPEN socket is closed here, and a socket still connecting is cancelled.
        if (state.isConnected()) {
            disconnect()
        } else if (state == IWebSocketProvider.ConnectState.CONNECTING) {
            activeWebSocketClient?.cancel()
            activeWebSocketClient = null
        }
    }

    override fun isConnected(): Boolean {
        return state.isConnected()
    }

    override fun needSendPing() {
        // Sends PING_BYTE_STRING as a binary message; the peer's matching PONG_BYTE_STRING comes
        // back through onMessage(bytes) as a Pong event.
        activeWebSocketClient?.send(PING_BYTE_STRING)
    }

    override fun onPingPongFailed(successCount: Int) {
        (activeWebSocketClient as? RealWebSocket)?.failWebSocket(
            SocketTimeoutException("sent ping but didn't receive pong or message (after $successCount successful ping/pongs)"),
            null
        )
    }

    /**
     * 開啟'[IS_LOG_MESSAGE_EVENT]'時會印出來源資料
     */
    private fun Flowable<WebSocketEvent>.debugLogWebSocketEvent(): Flowable<WebSocketEvent> {
        // The two flags pick which events are logged: messages need IS_LOG_MESSAGE_EVENT, and
        // open/close events need DEBUG_EVENT.
        return if (DEBUG_EVENT && IS_LOG_MESSAGE_EVENT) {
            doOnNext { webSocketEvent ->
                when (webSocketEvent) {
                    is WebSocketEvent.Message -> {
                        logRealMessage(webSocketEvent)
                    }
                    is WebSocketEvent.Open -> {
                        logStatus(webSocketEvent)
                    }
                    is WebSocketEvent.Closed -> {
                        logStatus(webSocketEvent)
                    }
                    else -> Unit
                }
            }
        } else if (DEBUG_EVENT) {
            doOnNext { webSocketEvent ->
                when (webSocketEvent) {
                    is WebSocketEvent.Open -> {
                        logStatus(webSocketEvent)
                    }
                    is WebSocketEvent.Closed -> {
                        logStatus(webSocketEvent)
                    }
                    else -> Unit
                }
            }
        } else if (IS_LOG_MESSAGE_EVENT) {
            doOnNext { webSocketEvent ->
                when (webSocketEvent) {
                    is WebSocketEvent.Message -> {
                        logRealMessage(webSocketEvent)
                    }
                    else -> Unit
                }
            }
        } else {
            this
        }
    }

    private fun logStatus(event: WebSocketEvent.Open) {
        Log.d(
            TAG,
            "${event.webSocket.toMemoryPosition()} ${event.javaClass.simpleName} $event"
        )
    }

    private fun logStatus(event: WebSocketEvent.Closed) {
        Log.d(
            TAG,
            "${event.webSocket.toMemoryPosition()} ${event.javaClass.simpleName} $event"
        )
    }

    private fun logRealMessage(event: WebSocketEvent.Message) {
        Log.d(
            TAG,
            "${event.webSocket.toMemoryPosition()} ${event.javaClass.simpleName} event: ${event.data}"
        )
    }

    /**
     * Turns OkHttp callbacks into WebSocketEvent values for the callback; failedCounter counts
     * consecutive failures across every socket using this listener.
     */
    open class WebSocketListener : okhttp3.WebSocketListener() {

        @Volatile
        var callback: Callback? = null

        val failedCounter: AtomicInteger = AtomicInteger(0)

        interface Callback {
            fun onEvent(event: WebSocketEvent)
        }

        override fun onOpen(webSocket: WebSocket, response: Response) {
            // A successful open resets the failure count, so the next failure is treated as the
            // first and reconnects immediately.
            failedCounter.set(0)
            sendEvent(WebSocketEvent.Open(webSocket))
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            sendEvent(WebSocketEvent.Message(webSocket, text))
        }

        override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
            // Only a binary frame equal to PONG_BYTE_STRING becomes an event; any other binary
            // payload is dropped.
            if (bytes == PONG_BYTE_STRING) {
                sendEvent(WebSocketEvent.Pong(webSocket))
            }
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            // incrementAndGet gives 1 for the first failure since the last open, which
            // determineRetry treats as an immediate reconnect.
            val failedCount = failedCounter.incrementAndGet()
            sendEvent(
                WebSocketEvent.Closed.Failure(
                    webSocket = webSocket,
                    throwable = t,
                    response = response,
                    failedCount = failedCount
                )
            )
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            // Answering the peer's close (normal closure when the peer sent no code) completes the
            // close handshake, which leads to onClosed and a Closed.Complete event.
            webSocket.close(if (code == WebSocketProtocol.EMPTY) WebSocketProtocol.NORMAL_CLOSURE else code, reason)
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            sendEvent(WebSocketEvent.Closed.Complete(webSocket, code, reason))
        }

        open fun sendEvent(webSocketEvent: WebSocketEvent) {
            if (WS_REALTIME_DEBUG) {
                logRealTime(webSocketEvent)
            }
            // With no callback set the event is dropped, apart from the optional realtime log.
            callback?.onEvent(webSocketEvent)
        }

        private fun logRealTime(event: WebSocketEvent) {
            if (event is WebSocketEvent.Message) {
                Log.d(
                    REALTIME_TAG,
                    "${event.webSocket.toMemoryPosition()} ${event.javaClass.simpleName} event: ${event.data}"
                )
            } else if (event is WebSocketEvent.Open ||
                event is WebSocketEvent.Closed.Complete ||
                event is WebSocketEvent.Closed.Failure
            ) {
                Log.d(
                    REALTIME_TAG,
                    "${event.webSocket.toMemoryPosition()} ${event.javaClass.simpleName}"
                )
            }
        }
    }

    /**
     * Besides the required arguments, the listener, dispatcher and scheduler can be supplied here,
     * for example to run the timers on a test scheduler.
     */
    data class Param(
        val webSocketFactory: WebSocket.Factory,
        val setting: Setting,
        val request: Request,
        val jsonParser: JsonParser,
        val webSocketListener: WebSocketListener = WebSocketListener(),
        val dispatcher: CoroutineDispatcher = Dispatchers.Default,
        val scheduler: Scheduler = Schedulers.computation()
    )

    companion object {
        /**
         * 即時訊息日誌(可看到原始JSON)
         */
        private var WS_REALTIME_DEBUG = false
        /**
         * Both byte strings are single bytes taken from this package's WebSocketProtocol; ping
         * sends one and pong matching compares against the other.
         */
        internal val PING_BYTE_STRING = ByteString.of(WebSocketProtocol.OPCODE_CONTROL_PING)
        internal val PONG_BYTE_STRING = ByteString.of(WebSocketProtocol.OPCODE_CONTROL_PONG)
        /**
         * All logging flags are private and false here, so every debug branch above stays
         * inactive.
         */
        private var DEBUG_EVENT = false
        private var IS_LOG_MESSAGE_EVENT = false
        private const val TAG = "WsV2DebugRx"
        private const val REALTIME_TAG = "WsV2RealDebugRx"
        /**
         * Poll interval in milliseconds used by onSubscribe; the two spans below are seconds.
         */
        const val DEFAULT_WAIT_CONSTRUCTING_TIME = 50L
        const val WAIT_CLOSE_TIME_SPAN = 30L
        const val RECONNECT_TIME_SPAN = 10L
        const val WEBSOCKET_AUTHORIZATION_KEY = "Authorization"
        const val RECONNECT_IMMEDIATE = 1
        const val RECONNECT_MAXIMUM_COUNT = 4
        /**
         * Covers failure counts 2, 3 and 4, the delayed-reconnect cases in determineRetry.
         */
        val RECONNECT_ENABLE_RANGE = 2..RECONNECT_MAXIMUM_COUNT
    }
}
