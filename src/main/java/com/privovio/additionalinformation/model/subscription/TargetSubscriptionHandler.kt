/*
 * Turns per-class subscription requests into filtered Rx streams of channel events, backed by
 * WebSocket subscriptions and local caches. getChannel builds one stream per class. Each
 * subscriber's stream is a per-target filter over one shared handler Flowable per EventFlowKey,
 * and on first subscription that Flowable merges the status, real-time and history streams into
 * channelEventProcessor. Subscribing with params sends WebSocket subscribe requests for uncached
 * values, and the status stream records each reply in subscribeChannelMap and starts a history
 * fetch. Shared maps (subscribeChannelMap, subscribeValuesMap, eventDataManagerMap and the stream
 * caches) tie these together, and cancel work goes through delayed jobs that a later subscription
 * with the same key calls off.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.Information
import com.privovio.additionalinformation.ext.filterWithBooleanPair
import com.privovio.additionalinformation.ext.toChannelEvent
import com.privovio.additionalinformation.model.datamanager.AllKey
import com.privovio.additionalinformation.model.datamanager.BaseDataManager
import com.privovio.additionalinformation.model.datamanager.Cache
import com.privovio.additionalinformation.model.datamanager.NonCacheDataManager
import com.privovio.additionalinformation.model.datamanager.TargetKey
import com.privovio.additionalinformation.model.json.JsonParser
import com.privovio.additionalinformation.model.local.AdditionDao
import com.privovio.additionalinformation.model.local.CacheStrategy
import com.privovio.additionalinformation.model.local.StrategyDao
import com.privovio.additionalinformation.model.remote.Api
import com.privovio.additionalinformation.model.remote.IHistoryParam
import com.privovio.additionalinformation.model.remote.IWebSocketProvider
import com.privovio.additionalinformation.model.remote.WebSocketEvent
import com.privovio.additionalinformation.model.vo.ChannelEvent
import com.privovio.additionalinformation.model.vo.LiquidationSignal
import com.privovio.additionalinformation.util.CalendarUtil
import com.privovio.backend2.additioninformationrevisit.service.AdditionalInformationRevisitWeb
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Holds the per-configuration stream caches and subscription bookkeeping. Most constructor
 * arguments go straight to CacheHandler, while managerFactoryMap and jsonParser are kept here;
 * subscribeChannelMap, subscribeValuesMap, handlerEventMap and the processors used below are not
 * declared in this class.
 */
internal abstract class TargetSubscriptionHandler(
    webSocketProvider: IWebSocketProvider,
    webImpl: AdditionalInformationRevisitWeb,
    kClassToConfigurationMap: Map<KClass<*>, SubscriptionConfiguration>,
    eventDataManagerMap: MutableMap<KClass<*>, BaseDataManager>,
    strategyDao: StrategyDao,
    additionDao: AdditionDao,
    private val managerFactoryMap: Map<KClass<*>, BaseDataManager.Factory>,
    val jsonParser: JsonParser,
    operatorDispatcher: CoroutineDispatcher = Dispatchers.Default,
    ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : CacheHandler(
    webSocketProvider = webSocketProvider,
    webImpl = webImpl,
    kClassToConfigurationMap = kClassToConfigurationMap,
    eventDataManagerMap = eventDataManagerMap,
    strategyDao = strategyDao,
    additionDao = additionDao,
    operatorDispatcher = operatorDispatcher,
    ioDispatcher = ioDispatcher
) {
    /**
     * 狀態訊息 Flowable
     */
    private val statusChannelEventMap by lazy {
        // Keyed by EventFlowKey. It is a ConcurrentHashMap because get and putIfAbsent are called
        // from whichever thread builds a stream, and the entry is removed when the status stream
        // loses its last subscriber.
        ConcurrentHashMap<EventFlowKey, Flowable<ChannelEvent>>()
    }

    /**
     * 即時訊息 Flowable
     */
    private val realTimeChannelEventMap by lazy {
        // Uses the same keying as the status map and is cleared together with it when the status
        // stream is cancelled.
        ConcurrentHashMap<EventFlowKey, Flowable<ChannelEvent.Message>>()
    }

    /**
     * 歷史訊息 Flowable
     */
    private val historyEvent: Flowable<ChannelEvent> by lazy {
        // Gives one shared upstream for every configuration: share() keeps a single subscription
        // to historyChannelEvent while any configuration's history stream is subscribed, and
        // observeOn moves delivery onto the computation scheduler.
        historyChannelEvent.observeOn(Schedulers.computation()).share()
    }

    private val redirectionHandler: RedirectionHandler by lazy {
        // Decides whether an event belongs to a RealTime configuration and a set of subscribe
        // values; it is used both by the shared handler filter and by each subscriber's filter.
        RedirectionHandler()
    }

    /**
     * 追蹤所有 Input 訂閱參數
     */
    private val subscriberManager by lazy {
        // Records per kClass the params of each subscriber; its getState result decides, when a
        // delayed cancel runs, whether a value is really unsubscribed.
        SubscriberManager()
    }

    final override fun getChannel(
        klass: Array<KClass<*>>,
        params: Array<Array<IHistoryParam>>
    ): Flowable<ChannelEvent> {
        // With no classes, the result is a stream that completes at once without any event.
        if (klass.isEmpty()) return Flowable.empty()
        val list = getChannelEvent(klass, params)
        // A single stream is returned as is; several are merged, so events of all classes
        // interleave as they arrive.
        return if (list.size == 1) {
            list.first()
        } else {
            Flowable.merge(list)
        }
    }

    /**
     * 取得對應之 kClassArray 所有訊息
     */
    private fun getChannelEvent(
        kClassArray: Array<out KClass<*>>,
        paramArray: Array<out Array<IHistoryParam>>
    ): List<Flowable<ChannelEvent>> {
        // klass and params are matched by index, so paramArray must have at least as many entries
        // as kClassArray, and paramArray[index] throws otherwise. A class without a RealTime
        // configuration yields an empty stream.
        return kClassArray.mapIndexed { index, kClass ->
            (kClassToConfigurationMap[kClass] as? SubscriptionConfiguration.RealTime)?.let { configuration ->
                val params = paramArray[index]
                // LiquidationSignal is never streamed here, whatever its configuration.
                if (kClass == LiquidationSignal::class) {
                    Flowable.empty()
                } else {
                    // With a data manager, each param whose latest cache is a Cache.Single becomes
                    // an Output replayed to the new subscriber, but only if its WebSocket channel
                    // is already Subscribed. Without a manager the plain handler stream is
                    // returned.
                    eventDataManagerMap[kClass]?.let { manager ->
                        val outputs = params.mapNotNull { history ->
                            (manager.getLatestCache(TargetKey(history)) as? Cache.Single)?.let { cache ->
                                val subscribeValue = history.getParam(Api.WebSocket)
                                // The key pairs the configuration's channel with the param's
                                // WebSocket value, the same key that onSubscribe and the status
                                // stream write under.
                                val subscribeChannel = subscribeChannelMap[SubscriptionKey(configuration.subscribeChannel, subscribeValue)]
                                if (subscribeChannel?.subscribeState is SubscribeState.Subscribed) {
                                    ChannelEvent.Message.Output(
                                        kClass = configuration.kClass,
                                        collection = listOf(cache.base)
                                    )
                                } else {
                                    null
                                }
                            }
                        }.toTypedArray()
                        val distinctHandlerEvent = getHandlerEvent(
                            configuration = configuration,
                            params = params
                        )
                        if (outputs.isNotEmpty()) {
                            // startWithArray emits the cached outputs to this subscriber before
                            // any live event; with no outputs, the stream is returned unchanged.
                            distinctHandlerEvent.startWithArray(*outputs)
                        } else {
                            distinctHandlerEvent
                        }
                    } ?: getHandlerEvent(
                        configuration = configuration,
                        params = params
                    )
                }
            } ?: Flowable.empty()
        }
    }

    /**
     * 取出對應之訊息，並進行訊息過濾
     */
    private fun getHandlerEvent(
        configuration: SubscriptionConfiguration.RealTime,
        params: Array<IHistoryParam>
    ): Flowable<ChannelEvent> {
        //data flowable
        val flowKey = EventFlowKey(configuration)
        // Reuses the shared handler stream stored for this EventFlowKey, or else builds one from
        // channelEvent and stores it with putIfAbsent. If two callers race, both get whichever
        // Flowable was stored first.
        val handlerFlowable = handlerEventMap[flowKey] ?: channelEvent
            .filter { event ->
                //filter belongsTo
                isEventBelongsTo(configuration, event)
            }
            .doOnSubscribe {
                // Because this sits before share(), it runs only when the shared stream gains its
                // first subscriber. A pending delayed teardown for the class is cancelled, and the
                // merge of the status, real-time and history streams is started once
                // channelEventProcessor has subscribers.
                removeAndCancelDelayJob(configuration.kClass)
                doAfterHasSubscribers(
                    arrayOf(channelEventProcessor)
                ) {
                    // Prevents starting a second merge for the class while one is still
                    // registered.
                    if (containsDisposable(configuration.kClass)) {
                        return@doAfterHasSubscribers
                    }
                    // 合併狀態、即時與歷史訊息並轉送至 channelEventProcessor
                    val tempDisposable = Flowable.merge(
                        getStatusChannelEvent(configuration),
                        getRealTimeChannelEvent(configuration),
                        getHistoryChannelEvent(configuration)
                    ).subscribe({ event ->
                        channelEventProcessor.onNext(event)
                    }, { e ->
                        channelEventProcessor.onNext(ChannelEvent.Error(configuration.kClass, e))
                    })
                    // Stored under the kClass, which is what containsDisposable checks above.
                    tempDisposable.addDisposable(configuration.kClass)
                }
            }
            .doOnCancel {
                // Also placed before share(), so this runs when the last subscriber leaves. The
                // teardown in delayOnCancelHandler is scheduled through delayOnCancel, and a new
                // first subscription calls removeAndCancelDelayJob for the same class.
                delayOnCancel(configuration.kClass) {
                    delayOnCancelHandler(
                        target = this@TargetSubscriptionHandler,
                        configuration = configuration,
                        flowKey = flowKey
                    )
                }
            }
            .share()
            .let { newFlowable ->
                handlerEventMap.putIfAbsent(flowKey, newFlowable) ?: newFlowable
            }
        // Computed once per call and captured by the per-subscriber lambdas below; duplicates
        // collapse, so two params with the same target count once.
        val distinctTargets = params.map { it.target }.distinct()
        val subscribeValueSet = params.map { it.getParam(Api.WebSocket) }.toSet()
        // This part is per subscriber: it registers and releases the params, and it narrows the
        // shared stream to these targets and WebSocket values.
        return handlerFlowable
            .doOnSubscribe {
                doOnHandlerSubscribe(configuration, params)
            }
            .doOnCancel {
                doOnHandlerCancel(configuration, params)
            }
            .map { event ->
                //filter target
                when (event) {
                    is ChannelEvent.Message.Output -> {
                        // isAvailable becomes true as soon as one item's target is not among
                        // distinctTargets. Example with targets [A]: items [A] pass unchanged,
                        // items [A, B] pass as a copy holding only A, and items [B] leave an empty
                        // list, so the event is dropped.
                        var isAvailable = false
                        val list = event.collection.filter { channelEvent ->
                            val target = configuration.targetFinder.getTarget(channelEvent)
                            val contains = distinctTargets.contains(target)
                            if (!contains) {
                                isAvailable = true
                            }
                            contains
                        }
                        // Each branch pairs the event with true to keep it or false to drop it,
                        // and filterWithBooleanPair below acts on that flag.
                        if (isAvailable) {
                            return@map if (list.isNotEmpty()) {
                                true to event.copy(collection = list)
                            } else {
                                false to event
                            }
                        } else {
                            true to event
                        }
                    }
                    is ChannelEvent.Subscription -> {
                        // A subscription event passes only when the redirection handler ties it to
                        // this subscriber's own WebSocket values, not to every value of the
                        // configuration.
                        val canBeAccept = redirectionHandler.belongsTo(
                            redirectParam = RedirectParam.RealTime(
                                configuration = configuration,
                                value = subscribeValueSet
                            ),
                            event = event
                        )
                        if (canBeAccept) {
                            true to event
                        } else {
                            false to event
                        }
                    }
                    else -> {
                        // Every other event type passes unfiltered.
                        true to event
                    }
                }
            }
            .filterWithBooleanPair()
    }

    /**
     * 檢查是否屬於此 Handler
     */
    private fun isEventBelongsTo(
        configuration: SubscriptionConfiguration.RealTime,
        event: ChannelEvent
    ): Boolean {
        // With no values recorded for the configuration, the set is empty, so any() is false and
        // every event is rejected until onSubscribe adds values.
        val subscribeValues = subscribeValuesMap[configuration] ?: emptySet()
        // An event belongs here if the redirection handler accepts it for at least one value. Each
        // check carries the providerId of that value's channel, which is null unless the channel
        // is Subscribed.
        return subscribeValues.map {
            SubscriptionKey(configuration.subscribeChannel, it)
        }.any { key ->
            redirectionHandler.belongsTo(
                redirectParam = RedirectParam.RealTime(
                    configuration = configuration,
                    value = subscribeValues,
                    providerId = getProviderId(key)
                ),
                event = event
            )
        }
    }

    /**
     * 從 channel 取出 providerId
     */
    private fun getProviderId(key: SubscriptionKey): Long? {
        // Only a Subscribed channel has a providerId; a missing channel and every in-progress or
        // unsubscribed state give null.
        return when (val subscribeState = subscribeChannelMap[key]?.subscribeState) {
            null,
            is SubscribeState.DoingSubscribe,
            is SubscribeState.Unsubscribe,
            is SubscribeState.DoingUnsubscribe -> {
                null
            }
            is SubscribeState.Subscribed -> {
                subscribeState.providerId
            }
        }
    }

    private fun doOnHandlerSubscribe(
        configuration: SubscriptionConfiguration.RealTime,
        params: Array<IHistoryParam>
    ) {
        // Calls off a delayed cancel left by an earlier subscriber with the same class and
        // WebSocket values, so a quick resubscription keeps the existing subscriptions.
        removeAndCancelDelayJobDirectly(getHandlerFlowableLifecycleKey(configuration, params))
        // Recorded at once, while the subscribe requests below wait for doAfterHasSubscribers.
        subscriberManager.subscribe(
            kClass = configuration.kClass,
            params = params
        )
        doAfterHasSubscribers(
            arrayOf(
                channelEventProcessor,
                historyEventProcessor,
                webSocketProvider.processor
            ),
            // The status stream of the configuration records the subscribe replies; sent before
            // it is subscribed, a reply is lost and its channel never leaves DoingSubscribe.
            checkInit = { statusChannelEventMap[EventFlowKey(configuration)] != null }
        ) {
            // Runs only once the listed processors have subscribers and checkInit holds.
            onSubscribe(configuration, params)
        }
    }

    /**
     * 對尚無快取的參數進行 WebSocket 訂閱
     */
    private fun onSubscribe(
        configuration: SubscriptionConfiguration.RealTime,
        params: Array<IHistoryParam>
    ) {
        val manager = eventDataManagerMap[configuration.kClass]
        //find need subscribe values and params
        val list = params.mapNotNull { param ->
            val hasCache = when (manager?.getLatestCache(TargetKey(param))) {
                null,
                is Cache.None -> {
                    false
                }
                else -> {
                    true
                }
            }
            (if (hasCache) {
                null
            } else {
                val subscribeValue = param.getParam(Api.WebSocket)
                // Each remaining param becomes a SubscriptionKey paired with the param itself,
                // which subscribe needs later.
                SubscriptionKey(configuration.subscribeChannel, subscribeValue) to param
            })
        }
        list.map {
            it.first.value
        }.let {
            // New values are added to the configuration's set before any request goes out, so
            // isEventBelongsTo already accepts the replies. Example: a stored {a} and new values
            // [b, a] give {a, b}.
            subscribeValuesMap[configuration].let { set ->
                if (set == null) {
                    it.toSet()
                } else {
                    set + it
                }
            }
        }.also {
            subscribeValuesMap[configuration] = it
        }
        // When connected, a missing channel is created with the state that subscribe returns, and
        // an existing one is subscribed again only when isDoingOrUnsubscribe() is true; other
        // channels are left as they are.
        if (webSocketProvider.state.isConnected) {
            list.forEach {
                val key = it.first
                val param = it.second
                val channel = subscribeChannelMap[key]
                if (channel == null) {
                    subscribeChannelMap[key] = SubscribeChannel(key.base, subscribe(key, param))
                } else if (channel.subscribeState.isDoingOrUnsubscribe()) {
                    subscribeChannelMap[key] = channel.copy(subscribeState = subscribe(key, param))
                }
            }
        } else {
            // When disconnected, no request is sent. A missing channel is created in Unsubscribe
            // with the param's value, and an existing one is replaced by a fresh Unsubscribe
            // channel only when isDoingOrUnsubscribe() is false.
            list.forEach {
                val key = it.first
                val param = it.second
                val channel = subscribeChannelMap[key]
                val subscribeValue = param.getParam(Api.WebSocket)
                if (channel == null) {
                    subscribeChannelMap[key] = SubscribeChannel(
                        key.base,
                        SubscribeState.Unsubscribe(value = subscribeValue)
                    )
                } else if (!channel.subscribeState.isDoingOrUnsubscribe()) {
                    subscribeChannelMap[key] = SubscribeChannel(
                        key.base,
                        SubscribeState.Unsubscribe(value = subscribeValue)
                    )
                }
            }
        }
    }

    private fun doOnHandlerCancel(
        configuration: SubscriptionConfiguration.RealTime,
        params: Array<IHistoryParam>
    ) {
        // This is the same key that doOnHandlerSubscribe uses to cancel the pending work, so a
        // matching resubscription before the job runs keeps the subscriptions.
        val lifecycleKey = getHandlerFlowableLifecycleKey(configuration, params)
        // The params are released at once, but unsubscribing and clearing data wait for the
        // delayed job.
        subscriberManager.unsubscribe(
            kClass = configuration.kClass,
            params = params
        )
        delayOnCancelDirectly(lifecycleKey) {
            doOnCancelDelay(
                configuration = configuration,
                params = params
            )
        }
    }

    /**
     * 解除不再需要的訂閱，並清除對應之快取資料
     */
    private fun doOnCancelDelay(
        configuration: SubscriptionConfiguration.RealTime,
        params: Array<IHistoryParam>
    ) {
        // Handles only params that subscriberManager reports as needing an unsubscribe, keyed by
        // the subscribe value it recorded.
        params.mapNotNull {
            val subscribeState = subscriberManager.getState(configuration.kClass, it)
            if (subscribeState.isNeedUnSubscribe) {
                it to SubscriptionKey(
                    base = configuration.subscribeChannel,
                    value = subscribeState.subscribeValue
                )
            } else {
                null
            }
        }.also { list ->
            val manager = eventDataManagerMap[configuration.kClass]
            list.map {
                val param = it.first
                val key = it.second
                val channel = subscribeChannelMap[key]
                val subscribeState = channel?.subscribeState
                // An unsubscribe request goes out only for a Subscribed channel, since it needs
                // the providerId. In every case the key is removed from subscribeChannelMap and
                // the param's cached data is cleared.
                if (channel != null && subscribeState != null && subscribeState is SubscribeState.Subscribed) {
                    val newSubscribeState = unSubscribe(param, subscribeState.providerId)
                    subscribeChannelMap[key] = channel.copy(subscribeState = newSubscribeState)
                }
                //remove subscribe channel map
                subscribeChannelMap.remove(key)
                //remove key cache data
                manager?.onDataClear(TargetKey(param))
                key.value
            }.also { subscribeValues ->
                if (subscribeValues.isNotEmpty()) {
                    // The released values leave the configuration's set; for example, {a, b} minus
                    // [a] gives {b}. A configuration with no set ends up with an empty one.
                    subscribeValuesMap[configuration] = subscribeValuesMap[configuration]?.minus(subscribeValues)
                        ?: emptySet()
                }
            }
        }
    }

    /**
     * 取得 handlerFlowable 生命週期 key
     */
    private fun getHandlerFlowableLifecycleKey(
        configuration: SubscriptionConfiguration.RealTime,
        params: Array<IHistoryParam>
    ): String {
        // Joins the class's simple name with each param's WebSocket value in order; for example,
        // simple name X with values a and b gives X_a_b. A null simple name gives the text null,
        // and the same params in another order give a different key.
        return configuration.kClass.simpleName + "_" + params.joinToString("_") {
            it.getParam(Api.WebSocket)
        }
    }

    /**
     * 取出即時訊息
     */
    @Suppress("UNCHECKED_CAST")
    internal fun getRealTimeChannelEvent(
        configuration: SubscriptionConfiguration.RealTime
    ): Flowable<ChannelEvent.Message> {
        val flowKey = EventFlowKey(configuration)
        // Built once per EventFlowKey and cached. WebSocket messages are converted to channel
        // events, kept only if they belong to this configuration and pass the real-time filters,
        // and then checked against the data manager.
        return realTimeChannelEventMap[flowKey]
            ?: webSocketEvent.observeOn(Schedulers.computation()).filter(
                realTimeMessageFilter
            )
                .cast(WebSocketEvent.Message::class.java)
                .map {
                    it.toChannelEvent(jsonParser)
                }
                .filter { event ->
                    isEventBelongsTo(configuration, event)
                }
                //use for exchange event to rawData
                .channelDebugLog("realTime", realTimeLogger)
                .filter(realTimeRawDataFilter)
                .cast(ChannelEvent.Message.RealTime.RawData::class.java)
                .map { event ->
                    try {
                        // isLatestData decides whether the message goes on and in what form.
                        // Without a manager, or when it returns null, the message is dropped by
                        // pairing false with Output.DEFAULT.
                        eventDataManagerMap[configuration.kClass]?.let { manager ->
                            val res = manager.isLatestData(event)
                            if (res != null) {
                                return@map res
                            }
                        }
                        return@map false to ChannelEvent.Message.Output.DEFAULT
                    } catch (e: Throwable) {
                        // A failure while checking becomes an Error event that is kept, because an
                        // exception thrown out of map would terminate the shared stream. The cast
                        // only fits the pair to the map's declared type.
                        return@map (true to ChannelEvent.Error(
                            kClass = configuration.kClass,
                            throwable = e
                        )) as Pair<Boolean, ChannelEvent.Message>
                    }
                }
                .filterWithBooleanPair()
                .share()
                .let { newFlowable ->
                    realTimeChannelEventMap.putIfAbsent(flowKey, newFlowable) ?: newFlowable
                }
    }

    /**
     * 取出狀態訊息
     */
    internal fun getStatusChannelEvent(
        configuration: SubscriptionConfiguration.RealTime
    ): Flowable<ChannelEvent> {
        val flowKey = EventFlowKey(configuration)
        // Built once per EventFlowKey like the real-time stream, but it also records every
        // subscribe reply in subscribeChannelMap before statusEventFilter runs, so replies update
        // state even when they are filtered out.
        return statusChannelEventMap[flowKey]
            ?: webSocketEvent
                .observeOn(Schedulers.computation())
                .filter(
                    statusMessageFilter
                )
                .cast(WebSocketEvent.Message::class.java)
                .map {
                    it.toChannelEvent(jsonParser)
                }
                .filter { event ->
                    isEventBelongsTo(configuration, event)
                }
                .channelDebugLog("status", statusLogger)
                .doOnSubscribe {
                    logOnSubscribe(configuration.dataType)
                }
                .doOnCancel {
                    //remove cache
                    subscribeValuesMap.remove(configuration)
                    // Runs when the shared status stream loses its last subscriber. The
                    // configuration's values, all three cached streams and the class's data
                    // manager are dropped, so the next call rebuilds them and the first Success
                    // creates a fresh manager.
                    statusChannelEventMap.remove(flowKey)
                    realTimeChannelEventMap.remove(flowKey)
                    historyEventMap.remove(flowKey)
                    eventDataManagerMap.remove(configuration.kClass)
                }
                .doOnNext { event ->
                    //register subscribe state
                    if (event is ChannelEvent.Subscription.Subscribe.Success) {
                        // A reply with a blank value cannot be mapped to a channel and is ignored.
                        if (event.value.isBlank()) {
                            return@doOnNext
                        }
                        // The manager is created before the history fetch starts, so history
                        // events for this value are checked by isLatestData instead of passing
                        // unchecked.
                        checkOrCreateEventDataManager(configuration)
                        fetchHistory(configuration, event.value)
                        val subscriptionKey = SubscriptionKey(configuration.subscribeChannel, event.value)
                        val oldChannel = subscribeChannelMap[subscriptionKey]
                        // An existing channel keeps its other fields and only its state becomes
                        // Subscribed with the reply's providerId; otherwise a new channel is
                        // stored.
                        val destChannel = if (oldChannel != null) {
                            oldChannel.copy(
                                subscribeState = SubscribeState.Subscribed(
                                    providerId = event.providerId,
                                    value = event.value
                                )
                            )
                        } else {
                            SubscribeChannel(
                                subscribeChannel = configuration.subscribeChannel,
                                subscribeState = SubscribeState.Subscribed(
                                    providerId = event.providerId,
                                    value = event.value
                                )
                            )
                        }
                        subscribeChannelMap[subscriptionKey] = destChannel
                    } else if (event is ChannelEvent.Subscription.Subscribe.Failed) {
                        if (event.value.isBlank()) {
                            return@doOnNext
                        }
                        // A failed reply leaves the channel in Unsubscribe with the same value; no
                        // manager is created and no history is fetched.
                        val subscriptionKey = SubscriptionKey(configuration.subscribeChannel, event.value)
                        val oldChannel = subscribeChannelMap[subscriptionKey]
                        val destChannel = if (oldChannel != null) {
                            oldChannel.copy(
                                subscribeState = SubscribeState.Unsubscribe(
                                    value = event.value
                                )
                            )
                        } else {
                            SubscribeChannel(
                                subscribeChannel = configuration.subscribeChannel,
                                subscribeState = SubscribeState.Unsubscribe(
                                    value = event.value
                                )
                            )
                        }
                        subscribeChannelMap[subscriptionKey] = destChannel
                    }
                }
                .filter(statusEventFilter)
                .share()
                .let { newFlowable ->
                    statusChannelEventMap.putIfAbsent(flowKey, newFlowable) ?: newFlowable
                }
    }

    /**
     * 取出歷史訊息
     */
    internal fun getHistoryChannelEvent(
        configuration: SubscriptionConfiguration.RealTime
    ): Flowable<ChannelEvent> {
        val flowKey = EventFlowKey(configuration)
        // Each configuration filters the one shared historyEvent stream and caches the result
        // under its EventFlowKey.
        return historyEventMap[flowKey]
            ?: historyEvent
                .filter { event ->
                    isEventBelongsTo(configuration, event)
                }
                .channelDebugLog("HistoryDebug", historyLogger)
                .map { event ->
                    try {
                        // Only History.RealTime events are checked, and against the manager of the
                        // event's own kClass. Other events, and those with no manager or a null
                        // result, go on unchanged.
                        if (event is ChannelEvent.Message.History.RealTime) {
                            eventDataManagerMap[event.kClass]?.let {
                                val res = it.isLatestData(event)
                                if (res != null) {
                                    return@map res
                                }
                            }
                        }
                        return@map true to event
                    } catch (e: Throwable) {
                        // Failures become kept Error events for the configuration's class, so the
                        // shared stream is not ended.
                        return@map true to ChannelEvent.Error(configuration.kClass, e)
                    }
                }
                .filterWithBooleanPair()
                .share()
                .let { newFlowable ->
                    historyEventMap.putIfAbsent(flowKey, newFlowable) ?: newFlowable
                }
    }

    /**
     * 檢查是否有資料管理器，若沒有則建立對應之資料管理器
     */
    private fun checkOrCreateEventDataManager(
        configuration: SubscriptionConfiguration
    ) {
        val kClass = configuration.kClass
        // A manager is created only once per class: the class's factory is used if there is one,
        // otherwise NonCacheDataManager.
        if (eventDataManagerMap[kClass] == null) {
            val manager = managerFactoryMap[configuration.kClass]?.getManager(configuration)
                ?: NonCacheDataManager()
            eventDataManagerMap[kClass] = manager
        }
    }

    /**
     * 根據 [configuration.recoverType] 撈取對應歷史/快取資料
     */
    private fun fetchHistory(
        configuration: SubscriptionConfiguration,
        param: String
    ) {
        // Only Information.Recover.TARGET with a RealTime configuration fetches anything; every
        // other recover type does nothing.
        when (configuration.recoverType) {
            Information.Recover.TARGET -> {
                if (configuration is SubscriptionConfiguration.RealTime) {
                    fetchHistoryTarget(configuration, param)
                }
            }
            else -> {
                //do nothing
            }
        }
    }

    private fun fetchHistoryTarget(
        configuration: SubscriptionConfiguration.RealTime,
        param: String
    ) {
        // Launched in ioScope, so this returns before anything is fetched.
        ioScope.launch {
            // With CacheStrategy.Non the remote source is always used. Otherwise
            // checkCacheStrategy, given the suffix and the current time, decides, and true means
            // local data is read with that same time.
            if (configuration.cacheStrategy == CacheStrategy.Non) {
                fetchFromRemote(
                    configuration = configuration,
                    param = param
                )
            } else {
                val calendar = CalendarUtil.getTaiwanTime()
                val suffix = getSuffix(configuration, param)
                val needFetchFromLocal = checkCacheStrategy(
                    suffix = suffix,
                    configuration = configuration,
                    nowTime = calendar
                )
                if (!needFetchFromLocal) {
                    fetchFromRemote(
                        configuration = configuration,
                        param = param
                    )
                } else {
                    fetchFromLocal(
                        configuration = configuration,
                        nowTime = calendar,
                        param = param
                    )
                }
            }
        }
    }

    /**
     * 資料從遠端取得
     */
    internal suspend fun fetchFromRemote(
        configuration: SubscriptionConfiguration.RealTime,
        param: String
    ) {
        // Both fetch paths run their work on ioDispatcher and pass this handler as the target.
        withContext(ioDispatcher) {
            fetchFromRemoteWork(
                target = this@TargetSubscriptionHandler,
                configuration = configuration,
                param = param
            )
        }
    }

    /**
     * 資料從本地取得
     */
    internal suspend fun fetchFromLocal(
        configuration: SubscriptionConfiguration.RealTime,
        nowTime: Calendar,
        param: String
    ) {
        withContext(ioDispatcher) {
            fetchFromLocalWork(
                target = this@TargetSubscriptionHandler,
                configuration = configuration,
                nowTime = nowTime,
                param = param
            )
        }
    }

    internal fun getSuffix(
        configuration: SubscriptionConfiguration.RealTime,
        param: String
    ): String {
        // Concatenates the simple name of the subscribeChannel's class with param, with no
        // separator; for example, a class named Foo and param p1 give Foop1.
        // FetchFromRemoteFoldLambda gets its cache suffix from this method.
        return configuration.subscribeChannel::class.simpleName + param
    }

    final override fun refreshAdditionData(configuration: SubscriptionConfiguration) {
        if (configuration.kClass == LiquidationSignal::class) {
            // 斷頭訊號不清除資料
            return
        }
        // Clears every key of the class's manager through AllKey; a class with no manager is left
        // alone.
        eventDataManagerMap[configuration.kClass]?.let {
            it.onDataClear(AllKey())
        }
    }
}
