/*
 * Base class that tracks websocket channel subscriptions, exposes shared Rx streams of channel
 * events, and runs deferred work on coroutine scopes that rebuild themselves after cancellation.
 * Subclasses push events into the two PublishProcessors; the lazy Flowables above them serialize,
 * buffer and share those events, and outputFlow is what consumers read. The webSocketEvent stream
 * keeps subscribeChannelMap in step with the socket: on Open it re-sends pending subscriptions,
 * and on Closed it resets every channel to Unsubscribe and cancels both scopes. Subscriber-ready
 * blocks and delayed cancel blocks run one at a time under subscribeFlowMutex. Disposables and
 * delayed jobs are keyed by getUnitName, so the add, remove and cancel calls must use the same
 * class and suffix.
 */
package com.privovio.additionalinformation.model.subscription

import android.util.Log
import com.privovio.additionalinformation.ext.toMemoryPosition
import com.privovio.additionalinformation.model.datamanager.BaseDataManager
import com.privovio.additionalinformation.model.datamanager.LiquidationSignalConverter
import com.privovio.additionalinformation.model.remote.Api
import com.privovio.additionalinformation.model.remote.IHistoryParam
import com.privovio.additionalinformation.model.remote.IWebSocketProvider
import com.privovio.additionalinformation.model.remote.WebSocketEvent
import com.privovio.additionalinformation.model.vo.ChannelEvent
import com.privovio.backend2.additioninformationrevisit.service.AdditionalInformationRevisitWeb
import io.reactivex.BackpressureOverflowStrategy
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.processors.FlowableProcessor
import io.reactivex.processors.PublishProcessor
import io.reactivex.rxkotlin.addTo
import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

abstract class SubscriptionHandler(
    internal val webSocketProvider: IWebSocketProvider,
    internal val webImpl: AdditionalInformationRevisitWeb,
    internal val kClassToConfigurationMap: Map<KClass<*>, SubscriptionConfiguration>,
    internal val eventDataManagerMap: MutableMap<KClass<*>, BaseDataManager>,
    internal val operatorDispatcher: CoroutineDispatcher = Dispatchers.Default,
    internal val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : SubscriptionHandlerBase {

    companion object {
        const val CHANNEL_WEBSOCKET_EVENT_TAG = "ChannelWsEvent"

        /**
         * Poll interval in milliseconds used by doAfterHasSubscribers between checks for
         * subscribers.
         */
        private const val DEFAULT_WAIT_CONSTRUCT_TIME = 50L

        /**
         * Delay in milliseconds, one minute, before a block scheduled by delayOnCancelDirectly
         * runs.
         */
        private const val DEFAULT_ON_CANCEL_WAIT_TIME = 60 * 1000L

        /**
         * Upper bound on the total polling time in doAfterHasSubscribers; with the 50 ms step this
         * allows checks at elapsed values 0, 50, …, 60000, which is 1201 checks.
         */
        private const val DEFAULT_WAIT_CONSTRUCT_TIME_OUT_TIME = 60 * 1000L

        /**
         * Used with buffer(SINGLE_SIZE) so every list holds exactly one event, which map then
         * unwraps.
         */
        const val SINGLE_SIZE = 1

        const val REAL_TIME_EVENT_TAG = "RealTimeDebug"

        const val HISTORY_EVENT_TAG = "HistoryDebug"

        const val ERROR_EVENT_TAG = "ErrorDebug"

        const val OUTPUT_EVENT_TAG = "OutputDebug"

        const val DATA_FLOW = "Flowable"

        const val SUBSCRIPTION_EVENT_TAG = "SubscriptionDebug"

        /**
         * Mutable switches read when the debug operators are assembled, so changing them later
         * does not alter flows that are already built.
         */
        internal var DEBUG = false
        internal var IS_LOG_REALTIME = false

        const val REAL_TIME_NAME = "realTime"

        const val STATUS_NAME = "status"
    }

    /**
     * The custom getter swaps in a fresh SupervisorJob scope once the current one is cancelled,
     * for example by onCancel, so callers always receive a live scope.
     */
    internal var ioScope: CoroutineScope = CoroutineScope(
        context = ioDispatcher + SupervisorJob()
    )
        get() {
            // Locking on the handler keeps two threads from each creating a replacement scope and
            // one of them launching into a scope that is then discarded.
            synchronized(this) {
                if (field.isActive.not()) {
                    field = CoroutineScope(context = ioDispatcher + SupervisorJob())
                }
                return field
            }
        }
        private set

    /**
     * Scope for delays, polling and delayed cancel jobs; like ioScope, it is recreated on access
     * after cancellation.
     */
    protected var operatorScope: CoroutineScope = CoroutineScope(
        context = operatorDispatcher + SupervisorJob()
    )
        get() {
            synchronized(this) {
                if (field.isActive.not()) {
                    field = CoroutineScope(context = operatorDispatcher + SupervisorJob())
                }
                return field
            }
        }
        private set

    /**
     * Lets only one deferred block (subscriber-ready block or delayed cancel block) run at a time.
     */
    private val subscribeFlowMutex = Mutex()

    /**
     * Built on first use and reused for the handler's lifetime.
     */
    protected val liquidationSignalParser by lazy {
        LiquidationSignalConverter()
    }

    /**
     * Entry point for history events; subscribers read them through historyChannelEvent.
     */
    internal val historyEventProcessor: PublishProcessor<ChannelEvent> =
        PublishProcessor.create()

    /**
     * Cache of history Flowables per EventFlowKey, created lazily and safe for concurrent access.
     */
    internal val historyEventMap by lazy {
        ConcurrentHashMap<EventFlowKey, Flowable<ChannelEvent>>()
    }

    /**
     * Current subscribe state per SubscriptionKey, rewritten by the Open and Closed handling in
     * webSocketEvent.
     */
    protected val subscribeChannelMap by lazy {
        ConcurrentHashMap<SubscriptionKey, SubscribeChannel>()
    }

    protected val subscribeValuesMap by lazy {
        ConcurrentHashMap<SubscriptionConfiguration.RealTime, Set<String>>()
    }

    /**
     * Entry point for real-time and status events; both channelEvent and outputFlow are built on
     * this processor.
     */
    internal val channelEventProcessor: PublishProcessor<ChannelEvent> =
        PublishProcessor.create()

    internal val handlerEventMap by lazy {
        ConcurrentHashMap<EventFlowKey, Flowable<ChannelEvent>>()
    }

    /**
     * The side effects in doOnNext run once per event because share() gives all subscribers a
     * single upstream subscription, and only while at least one subscriber is attached.
     */
    protected val webSocketEvent: Flowable<WebSocketEvent> by lazy {
        webSocketProvider
            .onEvent()
            .doOnNext { event ->
                when {
                    event is WebSocketEvent.Open -> {
                        // Re-send subscriptions that were pending or dropped when the socket reopens
                        for ((key, value) in subscribeChannelMap.toList()) {
                            val (subscriptionKey, subscribeState) = value
                            when {
                                // Only channels whose state passes isDoingOrUnsubscribe are
                                // re-sent; a failed send stores Unsubscribe and a successful one
                                // stores DoingSubscribe, both with the same value.
                                subscribeState.isDoingOrUnsubscribe() -> {
                                    val isSuccess = webSocketProvider.subscribe(
                                        subscriptionKey,
                                        subscribeState.value
                                    )
                                    subscribeChannelMap[key] = SubscribeChannel(
                                        subscriptionKey,
                                        getSubscribeStateBySendSubscribeResult(
                                            isSuccess,
                                            subscribeState.value
                                        )
                                    )
                                }
                            }
                        }
                    }
                    event is WebSocketEvent.Closed -> {
                        // Every channel falls back to Unsubscribe once the socket is closed
                        val subscribeChannelMap = subscribeChannelMap.mapValuesTo(
                            destination = LinkedHashMap(subscribeChannelMap.size)
                        ) { (_, subscribeChannel) ->
                            val subscribeState = when (val state = subscribeChannel.subscribeState) {
                                is SubscribeState.Unsubscribe -> {
                                    state
                                }
                                is SubscribeState.DoingUnsubscribe -> {
                                    SubscribeState.Unsubscribe(state.value)
                                }
                                is SubscribeState.DoingSubscribe -> {
                                    SubscribeState.Unsubscribe(state.value)
                                }
                                is SubscribeState.Subscribed -> {
                                    SubscribeState.Unsubscribe(state.value)
                                }
                            }
                            subscribeChannel.copy(subscribeState = subscribeState)
                        }
                        // Clears the data managers, replaces the channel map with the reset copy,
                        // and then cancels both scopes so pending polls and delayed cancel jobs
                        // stop; the scope getters create new scopes on the next use.
                        eventDataManagerMap.clear()
                        this.subscribeChannelMap.clear()
                        this.subscribeChannelMap.putAll(subscribeChannelMap)
                        onCancel()
                    }
                    event is WebSocketEvent.Message -> Unit
                }
            }
            .share()
    }

    internal val historyChannelEvent: Flowable<ChannelEvent> by lazy {
        // toSerialized lets several threads call onNext safely; up to Flowable.bufferSize() events
        // are held for slow consumers, and the oldest are dropped when that limit is exceeded
        // rather than raising MissingBackpressureException.
        historyEventProcessor
            .toSerialized()
            .onBackpressureBuffer(
                Flowable.bufferSize().toLong(),
                null,
                BackpressureOverflowStrategy.DROP_OLDEST
            )
            .buffer(SINGLE_SIZE)
            .map { events -> events[0] }
            .share()
    }

    protected val channelEvent: Flowable<ChannelEvent> by lazy {
        // Same pipeline as historyChannelEvent, but fed by channelEventProcessor.
        channelEventProcessor
            .toSerialized()
            .onBackpressureBuffer(
                Flowable.bufferSize().toLong(),
                null,
                BackpressureOverflowStrategy.DROP_OLDEST
            )
            .buffer(SINGLE_SIZE)
            .map { events -> events[0] }
            .share()
    }

    /**
     * Built the same way as channelEvent on the same processor, but as a separate shared chain, so
     * it has its own buffer and its own upstream subscription.
     */
    override val outputFlow: Flowable<ChannelEvent> by lazy {
        channelEventProcessor
            .toSerialized()
            .onBackpressureBuffer(
                Flowable.bufferSize().toLong(),
                null,
                BackpressureOverflowStrategy.DROP_OLDEST
            )
            .buffer(SINGLE_SIZE)
            .map { events -> events[0] }
            .share()
    }

    /**
     * Holds every Rx subscription the handler creates; disposableMap indexes the same entries by
     * unit name so they can be removed one at a time.
     */
    protected val disposable = CompositeDisposable()

    protected val disposableMap by lazy {
        ConcurrentHashMap<String, Disposable>()
    }

    /**
     * Pending delayed cancel jobs keyed by unit name; an entry is removed when its job finishes or
     * is cancelled.
     */
    protected val onCancelJobMap by lazy {
        ConcurrentHashMap<String, Job>()
    }

    /**
     * Cancels both scopes and every coroutine in them; the scopes are not replaced here but on
     * their next access.
     */
    internal fun onCancel() {
        ioScope.cancel()
        operatorScope.cancel()
    }

    /**
     * Example: class com.a.B with suffix "x" gives "com.a.B_x"; a class with no qualified name,
     * such as an anonymous one, gives "_x".
     */
    fun getUnitName(kClass: KClass<out Any>, suffix: String): String {
        return "${kClass.qualifiedName.orEmpty()}_$suffix"
    }

    /**
     * Adds the disposable to the composite and records it under its unit name; a second add under
     * the same name replaces the map entry, while the composite keeps both.
     */
    internal fun Disposable.addDisposable(kClass: KClass<out Any>, suffix: String = "") {
        addTo(disposable)
            .also { disposableMap[getUnitName(kClass, suffix)] = it }
    }

    internal fun containsDisposable(
        kClass: KClass<out Any>,
        suffix: String = ""
    ): Boolean {
        return disposableMap.containsKey(getUnitName(kClass, suffix))
    }

    /**
     * CompositeDisposable.remove also disposes the removed item, so this ends the subscription; an
     * unknown name does nothing.
     */
    internal fun removeDisposable(kClass: KClass<out Any>, suffix: String = "") {
        when (val remove = disposableMap.remove(getUnitName(kClass, suffix))) {
            null -> Unit
            else -> disposable.remove(remove)
        }
    }

    /**
     * Polls in operatorScope until every source processor has a subscriber and checkInit does not
     * return false, then runs block once under the mutex; if no such point comes within about a
     * minute, block is never run.
     */
    internal fun doAfterHasSubscribers(
        sources: Array<FlowableProcessor<*>>,
        elapsedTime: Long = 0,
        checkInit: (() -> Boolean)? = null,
        block: () -> Unit
    ) {
        // At least one source is required; all() on an empty array would be true and block would
        // run immediately.
        if (sources.isEmpty()) {
            throw IllegalArgumentException("Sources must not be empty")
        }
        operatorScope.launch {
            delay(timeMillis = DEFAULT_WAIT_CONSTRUCT_TIME)
            val isSubscribed = sources.all { processor ->
                processor.hasSubscribers()
            }
            // A null checkInit counts as passing, because only an explicit false result blocks the
            // run.
            if (isSubscribed && checkInit?.invoke() != false) {
                subscribeFlowMutex.withLock {
                    block()
                }
            } else {
                // Each retry launches a new coroutine with elapsedTime increased by 50 ms; if the
                // scope is cancelled, the pending delay throws and the chain ends.
                when {
                    (elapsedTime + DEFAULT_WAIT_CONSTRUCT_TIME) <= DEFAULT_WAIT_CONSTRUCT_TIME_OUT_TIME -> {
                        doAfterHasSubscribers(
                            sources = sources,
                            elapsedTime = elapsedTime + DEFAULT_WAIT_CONSTRUCT_TIME,
                            checkInit = checkInit,
                            block = block
                        )
                    }
                    else -> Unit
                }
            }
        }
    }

    /**
     * Schedules block to run one minute later under a key built from the class and suffix;
     * removeAndCancelDelayJob with the same arguments can stop it before it runs.
     */
    internal fun delayOnCancel(
        kClass: KClass<out Any>,
        suffix: String = "",
        block: () -> Unit
    ) {
        delayOnCancelDirectly(key = getUnitName(kClass, suffix), block = block)
    }

    internal fun removeAndCancelDelayJob(kClass: KClass<out Any>, suffix: String = "") {
        removeAndCancelDelayJobDirectly(key = getUnitName(kClass, suffix))
    }

    /**
     * The job is stored after launch; because it first waits a full minute, the map entry is in
     * place before the job reaches remove(key).
     */
    protected fun delayOnCancelDirectly(
        key: String,
        block: () -> Unit
    ) {
        val job = operatorScope.launch {
            logDelayOnCancel(typeName = key, isStart = true)
            delay(timeMillis = DEFAULT_ON_CANCEL_WAIT_TIME)
            // Runs block under the shared mutex, so a delayed cancel never interleaves with a
            // subscriber-ready block from doAfterHasSubscribers.
            subscribeFlowMutex.withLock(action = block)
            onCancelJobMap.remove(key)
            logDelayOnCancel(typeName = key, isStart = false)
        }
        onCancelJobMap[key] = job
    }

    /**
     * Removing the entry and cancelling a still-active job stops block if it is still waiting; a
     * finished or absent job needs no action.
     */
    protected fun removeAndCancelDelayJobDirectly(key: String) {
        val value = onCancelJobMap.remove(key)
        if (value != null && value.isActive) {
            value.cancel()
        }
    }

    /**
     * A null param or a null getParam result gives an empty value string, and the resulting state
     * records the value that was sent.
     */
    protected fun subscribe(subscriptionKey: SubscriptionKey, param: IHistoryParam?): SubscribeState {
        val value = param?.getParam(Api.WebSocket).orEmpty()
        return getSubscribeStateBySendSubscribeResult(
            isSendSuccess = webSocketProvider.subscribe(subscriptionKey.base, value),
            value = value
        )
    }

    internal fun getSubscribeStateBySendSubscribeResult(
        isSendSuccess: Boolean,
        value: String
    ): SubscribeState {
        // Sending only starts the subscription, so a successful send gives DoingSubscribe rather
        // than Subscribed; a failed send leaves the channel Unsubscribe so the Open handler
        // re-sends it.
        return when (isSendSuccess) {
            true -> SubscribeState.DoingSubscribe(value)
            else -> SubscribeState.Unsubscribe(value)
        }
    }

    /**
     * The value is taken from param only to keep it in the resulting state; the unsubscribe
     * request itself sends just providerId.
     */
    protected fun unSubscribe(param: IHistoryParam?, providerId: Long): SubscribeState {
        val value = param?.getParam(Api.WebSocket).orEmpty()
        return getSubscribeStateBySendUnsubscribeResult(
            webSocketProvider.unsubscribe(providerId = providerId),
            value = value,
            providerId = providerId
        )
    }

    private fun getSubscribeStateBySendUnsubscribeResult(
        isSendSuccess: Boolean,
        value: String,
        providerId: Long
    ): SubscribeState {
        // When the unsubscribe request cannot be sent, the channel is treated as still Subscribed
        // under the same providerId.
        return when (isSendSuccess) {
            true -> SubscribeState.DoingUnsubscribe(value)
            else -> SubscribeState.Subscribed(value, providerId)
        }
    }

    /**
     * Returns the flow unchanged when both flags are off; otherwise it adds a pass-through map
     * that logs by event type and emits every event as it is.
     */
    protected fun Flowable<ChannelEvent>.channelDebugLog(
        flowName: String,
        predicate: (ChannelEvent.Subscription) -> Boolean
    ): Flowable<ChannelEvent> {
        var debugFlow = this
        when {
            // With both flags on, every event category is logged; subscription events are logged
            // only when predicate accepts them.
            DEBUG && IS_LOG_REALTIME -> {
                debugFlow = debugFlow.map { event ->
                    when {
                        event is ChannelEvent.Message.RealTime -> {
                            realTimeEventLog(flowName = flowName, event = event)
                        }
                        event is ChannelEvent.Subscription -> {
                            when {
                                predicate(event) -> {
                                    subscribeStatusLog(flowName = flowName, event = event)
                                }
                                else -> Unit
                            }
                        }
                        event is ChannelEvent.Message.History -> {
                            historyEventLog(flowName = flowName, event = event)
                        }
                        event is ChannelEvent.Error -> {
                            errorEventLog(flowName = flowName, event = event)
                        }
                        event is ChannelEvent.Message.Output -> {
                            event.outputEventLog(
                                flowName = flowName
                            )
                        }
                        event is ChannelEvent.Message.Base -> Unit
                        else -> Unit
                    }
                    event
                }
            }
            // With DEBUG alone, only subscription, history and error events are logged; real-time
            // and output traffic is skipped.
            DEBUG -> {
                debugFlow = debugFlow.map { event ->
                    when {
                        event is ChannelEvent.Subscription -> {
                            when {
                                predicate(event) -> {
                                    subscribeStatusLog(
                                        flowName = flowName,
                                        event = event
                                    )
                                }
                                else -> Unit
                            }
                        }
                        event is ChannelEvent.Message.History -> {
                            historyEventLog(
                                flowName = flowName,
                                event = event
                            )
                        }
                        event is ChannelEvent.Error -> {
                            errorEventLog(
                                flowName = flowName,
                                event = event
                            )
                        }
                        event is ChannelEvent.Message.RealTime.RawData -> Unit
                        event is ChannelEvent.Message.RealTime.CleanSign -> Unit
                        event is ChannelEvent.Message.RealTime.CleanData -> Unit
                        event is ChannelEvent.Message.Output -> Unit
                        event is ChannelEvent.Message.Base -> Unit
                    }
                    event
                }
            }
            // With IS_LOG_REALTIME alone, only real-time and output events are logged.
            IS_LOG_REALTIME -> {
                debugFlow = debugFlow.map { event ->
                    when {
                        event is ChannelEvent.Message.RealTime -> {
                            realTimeEventLog(flowName = flowName, event = event)
                        }
                        event is ChannelEvent.Message.Output -> {
                            event.outputEventLog(
                                flowName = flowName
                            )
                        }
                        event is ChannelEvent.Subscription.Subscribe.Success -> Unit
                        event is ChannelEvent.Subscription.Subscribe.Failed -> Unit
                        event is ChannelEvent.Subscription.Unsubscribe.Success -> Unit
                        event is ChannelEvent.Subscription.Unsubscribe.Failed -> Unit
                        event is ChannelEvent.Message.History.RealTime -> Unit
                        event is ChannelEvent.Message.History.Addition -> Unit
                        event is ChannelEvent.Message.Base -> Unit
                        event is ChannelEvent.Error -> Unit
                    }
                    event
                }
            }
        }
        return debugFlow
    }

    private fun subscribeStatusLog(flowName: String, event: ChannelEvent.Subscription) {
        when (event) {
            is ChannelEvent.Subscription.Subscribe.Success -> {
                // toMemoryPosition of the webSocket is included in each line, so log entries can
                // be matched to a socket instance.
                Log.d(
                    SUBSCRIPTION_EVENT_TAG,
                    "${getClassSimpleName()} $flowName ${event.webSocket.toMemoryPosition()} Subscribe.Success ${event.dataType}, event: $event"
                )
            }
            is ChannelEvent.Subscription.Subscribe.Failed -> {
                Log.d(
                    SUBSCRIPTION_EVENT_TAG,
                    "${getClassSimpleName()} $flowName ${event.webSocket.toMemoryPosition()} Subscribe.Failed ${event.dataType}, event: $event"
                )
            }
            is ChannelEvent.Subscription.Unsubscribe.Success -> {
                Log.d(
                    SUBSCRIPTION_EVENT_TAG,
                    "${getClassSimpleName()} $flowName ${event.webSocket.toMemoryPosition()} Unsubscribe.Success ${event.providerId}, event: $event"
                )
            }
            is ChannelEvent.Subscription.Unsubscribe.Failed -> {
                Log.d(
                    SUBSCRIPTION_EVENT_TAG,
                    "${getClassSimpleName()} $flowName ${event.webSocket.toMemoryPosition()} Unsubscribe.Failed ${event.providerId}, event: $event"
                )
            }
        }
    }

    private fun realTimeEventLog(flowName: String, event: ChannelEvent.Message.RealTime) {
        when (event) {
            is ChannelEvent.Message.RealTime.CleanData -> {
                Log.d(
                    REAL_TIME_EVENT_TAG,
                    "$flowName ${event::class.java.simpleName} $event"
                )
            }
            is ChannelEvent.Message.RealTime.CleanSign -> {
                // Logs only marketType and flowGroup for this event, not the whole event.
                Log.d(
                    REAL_TIME_EVENT_TAG,
                    "$flowName ${event::class.java.simpleName} ${event.marketType} ${event.flowGroup}"
                )
            }
            is ChannelEvent.Message.RealTime.RawData -> {
                Log.d(
                    REAL_TIME_EVENT_TAG,
                    "$flowName ${event::class.java.simpleName} $event"
                )
            }
        }
    }

    private fun historyEventLog(flowName: String, event: ChannelEvent.Message.History) {
        when (event) {
            is ChannelEvent.Message.History.RealTime -> {
                val kClass = event.kClass
                // The anonymous object's toString gives the qualified name of the event's class,
                // or an empty string when it has none.
                Log.d(
                    HISTORY_EVENT_TAG,
                    "$flowName ${event::class.java.simpleName} ${
                        object {
                            override fun toString(): String = kClass.qualifiedName.orEmpty()
                        }
                    }"
                )
            }
            is ChannelEvent.Message.History.Addition -> {
                // Logged at error level because Addition history events are not expected on flows
                // passed through this logger.
                Log.e(
                    HISTORY_EVENT_TAG,
                    "This is not able to see addition data flow Class(${event::class.java.simpleName}) type(${event.kClass.qualifiedName}) here."
                )
            }
        }
    }

    private fun errorEventLog(flowName: String, event: ChannelEvent.Error) {
        // Passing the throwable makes Log.d print its stack trace along with the message.
        Log.d(
            ERROR_EVENT_TAG,
            "$flowName ${event::class.java.simpleName} ${event.kClass.qualifiedName}",
            event.throwable
        )
    }

    protected fun Flowable<List<ChannelEvent.Message.RealTime.RawData>>.bufferEventLog()
            : Flowable<List<ChannelEvent.Message.RealTime.RawData>> {
        // Logs how many raw events each buffered batch holds; otherwise the flow is returned as it
        // is.
        return if (IS_LOG_REALTIME) {
            doOnNext { eventCollection ->
                Log.d(REAL_TIME_EVENT_TAG, "buffer size: ${eventCollection.size}")
            }
        } else {
            this
        }
    }

    protected fun Flowable<ChannelEvent.Message.Output>.bufferAfterEventLog()
            : Flowable<ChannelEvent.Message.Output> {
        return if (IS_LOG_REALTIME) {
            doOnNext { event ->
                Log.d(OUTPUT_EVENT_TAG, "buffer after ${event::class.java.simpleName} $event")
            }
        } else {
            this
        }
    }

    private fun ChannelEvent.Message.Output.outputEventLog(
        flowName: String
    ) {
        Log.d(
            OUTPUT_EVENT_TAG,
            "$flowName ${this::class.java.simpleName} $this"
        )
    }

    /**
     * Logs socket Open and Closed events when DEBUG is on, and logs messages only when
     * IS_LOG_REALTIME is also on; every event is passed on unchanged.
     */
    internal fun Flowable<WebSocketEvent>.eventDebugLog(): Flowable<WebSocketEvent> {
        var debugFlow = this
        when {
            DEBUG -> {
                debugFlow = debugFlow.map { event ->
                    when {
                        event is WebSocketEvent.Open -> {
                            // substringAfter("@") keeps the part of the default toString after
                            // "@", the hash, so log lines from different handler instances can be
                            // told apart.
                            Log.d(
                                CHANNEL_WEBSOCKET_EVENT_TAG,
                                "Open ${this@SubscriptionHandler.toString().substringAfter("@")} ${getClassSimpleName()}"
                            )
                        }
                        event is WebSocketEvent.Closed.Failure || event is WebSocketEvent.Closed.Complete -> {
                            Log.d(
                                CHANNEL_WEBSOCKET_EVENT_TAG,
                                "Closed ${this@SubscriptionHandler.toString().substringAfter("@")}, ${getClassSimpleName()}"
                            )
                        }
                        event is WebSocketEvent.Message -> {
                            when {
                                IS_LOG_REALTIME -> {
                                    Log.d(
                                        CHANNEL_WEBSOCKET_EVENT_TAG,
                                        " ${this@eventDebugLog.toString().substringAfter("@")} Message: $event"
                                    )
                                }
                                else -> Unit
                            }
                        }
                    }
                    event
                }
            }
        }
        return debugFlow
    }

    protected fun logOnSubscribe(typeName: String) {
        if (DEBUG) {
            Log.d(DATA_FLOW, "onSubscribe-typeName: $typeName")
        }
    }

    private fun logDelayOnCancel(typeName: String, isStart: Boolean) {
        if (DEBUG) {
            Log.d(DATA_FLOW, "onCancel-typeName: $typeName ${if (isStart) "start" else "end"}")
        }
    }

    /**
     * Uses the runtime class, so logs show the concrete subclass name rather than
     * SubscriptionHandler.
     */
    private fun getClassSimpleName(): String {
        return javaClass.kotlin.simpleName.orEmpty()
    }
}
