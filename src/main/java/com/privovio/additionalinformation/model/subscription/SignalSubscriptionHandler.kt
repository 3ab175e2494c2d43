/*
 * Builds event streams for real-time subscriptions by joining websocket status messages, websocket
 * real-time messages and history results into shared Flowables, cached per EventFlowKey.
 * getChannel sends each requested class through getChannelEvent, which, for RealTime
 * configurations, returns a per-caller filtered view of one shared handler stream, sometimes
 * prefixed with the latest cached output. Subscribing to a view registers its params with the
 * SubscriberManager and subscribes uncached values over the websocket. Cancelling schedules a
 * delayed teardown that unsubscribes values no longer needed and clears their data. A
 * Subscribe.Success status creates the data manager and starts a history fetch whose results come
 * back through historyEventProcessor.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.Information
import com.privovio.additionalinformation.ext.filterWithBooleanPair
import com.privovio.additionalinformation.ext.toChannelEvent
import com.privovio.additionalinformation.model.datamanager.AllKey
import com.privovio.additionalinformation.model.datamanager.BaseDataManager
import com.privovio.additionalinformation.model.datamanager.Cache
import com.privovio.additionalinformation.model.datamanager.ISignalParser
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
 * 處理決策訊號資料
 */
abstract class SignalSubscriptionHandler(
    webSocketProvider: IWebSocketProvider,
    webImpl: AdditionalInformationRevisitWeb,
    kClassToConfigurationMap: Map<KClass<*>, SubscriptionConfiguration>,
    eventDataManagerMap: MutableMap<KClass<*>, BaseDataManager>,
    strategyDao: StrategyDao,
    additionDao: AdditionDao,
    private val managerFactoryMap: Map<KClass<*>, BaseDataManager.Factory>,
    private val jsonParser: JsonParser,
    operatorDispatcher: CoroutineDispatcher = Dispatchers.Default,
    ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : CacheHandler(
    webSocketProvider,
    webImpl,
    kClassToConfigurationMap,
    eventDataManagerMap,
    strategyDao,
    additionDao,
    operatorDispatcher,
    ioDispatcher
) {
    /**
     * value 狀態事件
     * @see ChannelEvent.Subscription
     */
    private val statusChannelEventMap: ConcurrentHashMap<EventFlowKey, Flowable<ChannelEvent>> by lazy {
        // One shared status stream per EventFlowKey. The stream's own doOnCancel removes the
        // entry, and doOnHandlerSubscribe checks for the entry as its checkInit condition.
        ConcurrentHashMap<EventFlowKey, Flowable<ChannelEvent>>()
    }

    /**
     * value 即時事件
     * @see ChannelEvent.Message.RealTime
     */
    private val realTimeChannelEventMap: ConcurrentHashMap<EventFlowKey, Flowable<ChannelEvent.Message>> by lazy {
        // One shared real-time stream per EventFlowKey. It is removed together with the status
        // stream when that stream loses its last subscriber.
        ConcurrentHashMap<EventFlowKey, Flowable<ChannelEvent.Message>>()
    }

    /**
     * A single shared upstream for history events, observed on the computation scheduler, so every
     * per-configuration history stream filters the same subscription instead of opening its own.
     */
    private val historyEvent: Flowable<ChannelEvent> by lazy {
        historyChannelEvent
            .observeOn(Schedulers.computation())
            .share()
    }

    /**
     * 重新導向器
     */
    private val redirectionHandler: RedirectionHandler by lazy {
        // Decides through belongsTo whether a Subscription or other event matches a
        // configuration's channel values and provider id. Both getHandlerEvent and
        // isEventBelongsTo use it.
        RedirectionHandler()
    }

    /**
     * 訂閱訊號、商品 詳細
     */
    private val subscriberManager: SubscriberManager by lazy {
        // Keeps which params each class is subscribed with. doOnDelayCancel asks it, through
        // getState(...).isNeedUnSubscribe, which values may be dropped.
        SubscriberManager()
    }

    /**
     * klass and params are parallel arrays: params[i] holds the history params for klass[i]. An
     * empty klass array gives an empty Flowable, one class gives its stream directly, and several
     * classes are merged into one stream.
     */
    final override fun getChannel(
        klass: Array<KClass<*>>,
        params: Array<Array<IHistoryParam>>
    ): Flowable<ChannelEvent> {
        if (klass.isEmpty()) {
            return Flowable.empty()
        }

        val arrayOfChannelEvents = getChannelEvent(klass, params)

        return when {
            arrayOfChannelEvents.size == 1 -> arrayOfChannelEvents.first()
            else -> Flowable.merge(arrayOfChannelEvents)
        }
    }

    /**
     * 取得channel return
     * @param kClassArray Array<KClass<*>>
     * @param paramArray Array<Array<IHistoryParam>>
     * @return List<Flowable<ChannelEvent>>
     */
    private fun getChannelEvent(
        kClassArray: Array<KClass<*>>,
        paramArray: Array<Array<IHistoryParam>>
    ): List<Flowable<ChannelEvent>> {
        // The running index pairs each class with its params entry by position. paramArray must
        // have an entry at every index whose class maps to a RealTime configuration, otherwise the
        // lookup throws.
        var index = 0
        return kClassArray.map { kClass ->
            val currentIndex = index++
            when (val configuration = kClassToConfigurationMap[kClass]) {
                is SubscriptionConfiguration.RealTime -> {
                    //商品 代號
                    val params = paramArray[currentIndex]
                    // When a data manager already exists, the latest cached output is collected
                    // for each param whose cache is Multiple and whose subscription key is
                    // Subscribed. These outputs are emitted first through startWithArray, so a
                    // late subscriber sees current values before new events. Example: params 2330
                    // and 2317, where only 2330 is cached and subscribed, prepend one Output.
                    val handlerEvent = eventDataManagerMap[kClass]?.let { dataManager ->
                        val historyMessageArray = params.mapNotNull { param ->
                            val targetKey = TargetKey(param)
                            val latestCache = dataManager.getLatestCache(targetKey)
                            if (latestCache is Cache.Multiple) {
                                // The key has the same form, subscribeChannel plus the WebSocket
                                // form of the param, that onSubscribe stores in
                                // subscribeChannelMap. That makes this lookup find the state
                                // onSubscribe and the status stream wrote.
                                val subscriptionKey = SubscriptionKey(configuration.subscribeChannel, param.getParam(Api.WebSocket))
                                if (subscribeChannelMap[subscriptionKey]?.subscribeState is SubscribeState.Subscribed) {
                                    ChannelEvent.Message.Output(kClass, latestCache.bases)
                                } else {
                                    null
                                }
                            } else {
                                null
                            }
                        }.toTypedArray()

                        // Both branches call getHandlerEvent. With no data manager there is
                        // nothing to replay, so the caller gets only live events.
                        getHandlerEvent(configuration, params)
                            .run {
                                if (historyMessageArray.isNotEmpty()) {
                                    startWithArray(*historyMessageArray)
                                } else {
                                    this
                                }
                            }
                    } ?: getHandlerEvent(configuration, params)

                    handlerEvent
                }

                else -> {
                    // Classes without a configuration, or with a non-RealTime configuration, add
                    // an empty stream, which adds nothing to the merge in getChannel.
                    Flowable.empty()
                }
            }
        }
    }

    /**
     * 當使用者logout，再login時
     * 1. 產生[eventDataManagerMap]
     * 2. 重新訂閱
     * @param configuration RealTime
     * @param params Array<IHistoryParam>
     * @return Flowable<ChannelEvent>
     */
    private fun getHandlerEvent(
        configuration: SubscriptionConfiguration.RealTime,
        params: Array<IHistoryParam>
    ): Flowable<ChannelEvent> {
        // The key depends only on the configuration, so every caller of one configuration shares
        // one handler stream whatever its params. Per-caller narrowing happens in the chain
        // returned below.
        val flowKey = EventFlowKey(configuration)

        // The shared stream is built once and kept until the delayed cancel removes it. After
        // removal, the next call builds a new stream.
        val channelEvent = handlerEventMap.getOrPut(flowKey) {
            channelEvent
                .filter { event ->
                    event.isEventBelongsTo(configuration)
                }.doOnSubscribe {
                    // The first subscriber cancels any pending delayed teardown for the class. A
                    // quick resubscribe therefore reuses the existing stream instead of losing it.
                    removeAndCancelDelayJob(configuration.kClass)
                    doAfterHasSubscribers(
                        arrayOf(channelEventProcessor)
                    ) {
                        // If a disposable is already registered for the class, the merged upstream
                        // is already feeding channelEventProcessor. A second subscription would
                        // deliver every event twice.
                        if (containsDisposable(configuration.kClass)) {
                            return@doAfterHasSubscribers
                        }
                        // Status, real-time and history streams are merged and forwarded into
                        // channelEventProcessor. An error reaches the processor as a
                        // ChannelEvent.Error for the class rather than as an error signal on the
                        // processor.
                        val disposable = Flowable.merge(
                            getStatusChannelEvent(configuration),
                            getRealTimeChannelEvent(configuration),
                            getHistoryChannelEvent(configuration)
                        ).subscribe({
                            channelEventProcessor.onNext(it)
                        }, {
                            channelEventProcessor.onNext(ChannelEvent.Error(configuration.kClass, it))
                        })
                        // The disposable is stored under the class, which is what
                        // containsDisposable checks above.
                        disposable.addDisposable(configuration.kClass)
                    }
                }
                .doOnCancel {
                    // share() cancels upstream only when its last subscriber leaves. At that
                    // point, removal of the map entry goes through delayOnCancel instead of
                    // happening at once.
                    delayOnCancel(configuration.kClass) {
                        handlerEventMap.remove(flowKey)
                    }
                }
                .share()
        }

        //從一個訂閱事件tag出該訂閱事件所能接收的channelId
        //例如訂閱 OptionProductSummary 2330，併且回傳為
        //成功狀態[ChannelEvent.Subscription.Subscribe.Success]，
        //那麼tag出 2330
        val channelIdSet: Set<String> = params.map {
            // Holds the WebSocket form of this caller's params. Output collections and
            // Subscription events are narrowed to these ids.
            it.getParam(Api.WebSocket)
        }.toSet()

        return channelEvent
            .doOnSubscribe {
                // Each caller's subscribe and cancel are handled one by one. A shared stream can
                // have several callers with different params.
                doOnHandlerSubscribe(configuration, params)
            }.doOnCancel {
                doOnHandlerCancel(configuration, params)
            }.map { event: ChannelEvent ->
                when (event) {
                    is ChannelEvent.Subscription -> {
                        // A Subscription event reaches this caller only when redirectionHandler
                        // matches it to the caller's channel ids. Otherwise it is flagged false
                        // and dropped by filterWithBooleanPair.
                        val belongs = redirectionHandler.belongsTo(
                            event,
                            RedirectParam.RealTime(
                                configuration,
                                channelIdSet
                            )
                        )
                        if (belongs) {
                            true to event
                        } else {
                            false to event
                        }
                    }
                    is ChannelEvent.Message.Output -> {
                        // same stays true only when every base in the collection maps to one of
                        // the caller's ids, and then the original event passes unchanged. Example:
                        // a collection for 2330 and 2317, with the caller holding {2330}, gives a
                        // copy holding only the 2330 base. If no base matches, the event is
                        // dropped.
                        var same = true
                        val filterCollection = event.collection.filter { base ->
                            val currentChannelId = configuration.targetFinder.getTarget(base)
                            if (channelIdSet.contains(currentChannelId)) {
                                true
                            } else {
                                same = false
                                false
                            }
                        }

                        if (same) {
                            true to event
                        } else {
                            if (filterCollection.isNotEmpty()) {
                                true to event.copy(collection = filterCollection)
                            } else {
                                false to event
                            }
                        }
                    }
                    else -> {
                        // Errors and any other event kinds reach every caller unfiltered.
                        true to event
                    }
                }
            }.filterWithBooleanPair()
    }

    /**
     * 檢查[ChannelEvent]是否屬於
     * [SubscriptionConfiguration.RealTime.subscribeChannel]已訂閱的值
     * @receiver ChannelEvent
     * @param configuration RealTime
     * @return Boolean
     */
    private fun ChannelEvent.isEventBelongsTo(
        configuration: SubscriptionConfiguration.RealTime
    ): Boolean {
        // The event belongs to the configuration if any recorded subscribe value gives a belongsTo
        // match. The provider id is passed only when that key is Subscribed. With no recorded
        // values the key list is empty and any() returns false, so every event is rejected.
        val subscribeValues = subscribeValuesMap[configuration]
        val keys = subscribeValues?.map {
            SubscriptionKey(
                base = configuration.subscribeChannel,
                value = it
            )
        } ?: emptyList()
        return keys.any { key ->
            redirectionHandler.belongsTo(
                this,
                RedirectParam.RealTime(
                    configuration,
                    subscribeValues,
                    getProviderId(key)
                )
            )
        }
    }

    /**
     * 取得當前狀態是否已經訂閱後的provider
     */
    private fun getProviderId(key: SubscriptionKey): Long? {
        // Only a Subscribed state carries a provider id. Every other state, and a missing entry,
        // give null.
        return when (val subscribeState = subscribeChannelMap[key]?.subscribeState) {
            is SubscribeState.Subscribed -> {
                subscribeState.providerId
            }
            is SubscribeState.Unsubscribe,
            is SubscribeState.DoingSubscribe,
            is SubscribeState.DoingUnsubscribe,
            null -> {
                null
            }
        }
    }

    /**
     * The caller's params are removed from the subscriber manager at once. The actual unsubscribe
     * is deferred under the lifecycle key, and doOnHandlerSubscribe removes that job under the
     * same key when identical params subscribe again within the delay.
     */
    private fun doOnHandlerCancel(
        configuration: SubscriptionConfiguration.RealTime,
        params: Array<IHistoryParam>
    ) {
        subscriberManager.unsubscribe(configuration.kClass, params)
        val flowableLifecycleKey = getHandlerFlowableLifecycleKey(
            configuration,
            params
        )
        delayOnCancelDirectly(flowableLifecycleKey) {
            doOnDelayCancel(configuration, params)
        }
    }

    /**
     * Runs after the delay and picks the params that the subscriber manager reports as needing
     * unsubscribe, each paired with its subscription key.
     */
    private fun doOnDelayCancel(
        configuration: SubscriptionConfiguration.RealTime,
        params: Array<IHistoryParam>
    ) {
        //已經無訂閱事件
        val canClose = params.mapNotNull { param ->
            subscriberManager.getState(configuration.kClass, param).run {
                if (isNeedUnSubscribe) {
                    param to SubscriptionKey(
                        configuration.subscribeChannel,
                        subscribeValue
                    )
                } else {
                    null
                }
            }
        }

        // For each such value, a Subscribed channel is unsubscribed with its provider id. The
        // entry is then removed from subscribeChannelMap and the data manager clears that param's
        // data. The values are collected for the step below.
        val dataManager = eventDataManagerMap[configuration.kClass]
        canClose.map { (param, subscriptionKey) ->
            val subscribeChannel = subscribeChannelMap[subscriptionKey]
            val subscribeState = subscribeChannel?.subscribeState
            if (subscribeChannel != null && subscribeState is SubscribeState.Subscribed) {
                val unSubscribeState = unSubscribe(
                    param = param,
                    providerId = subscribeState.providerId
                )
                subscribeChannelMap[subscriptionKey] = subscribeChannel.copy(subscribeState = unSubscribeState)
            }
            subscribeChannelMap.remove(subscriptionKey)
            dataManager?.onDataClear(TargetKey(param))
            subscriptionKey.value
        }.run {
            // The dropped values are removed from the configuration's value set, so
            // isEventBelongsTo stops matching them. The map is written only when something was
            // dropped.
            if (isNotEmpty()) {
                subscribeValuesMap[configuration] = subscribeValuesMap[configuration].orEmpty() - toSet()
            }
        }
    }

    /**
     * Registers the caller, cancels a pending teardown for the same params key, and then, once the
     * listed processors have subscribers, runs onSubscribe. checkInit tests whether the status
     * stream for this configuration exists.
     */
    private fun doOnHandlerSubscribe(
        configuration: SubscriptionConfiguration.RealTime,
        params: Array<IHistoryParam>
    ) {
        subscriberManager.subscribe(configuration.kClass, params)
        removeAndCancelDelayJobDirectly(
            getHandlerFlowableLifecycleKey(
                configuration,
                params
            )
        )

        val eventFlowKey = EventFlowKey(configuration)
        doAfterHasSubscribers(
            arrayOf(channelEventProcessor, historyEventProcessor, webSocketProvider.processor),
            checkInit = {
                statusChannelEventMap[eventFlowKey] != null
            },
            block = {
                onSubscribe(configuration, params)
            }
        )
    }

    /**
     * The key is the class simple name plus the Signal form of each param, joined by "_". Example:
     * class Foo with params A and B gives "Foo_A_B". The order of params matters, so the same
     * params in a different order make a different key.
     */
    private fun getHandlerFlowableLifecycleKey(
        configuration: SubscriptionConfiguration.RealTime,
        params: Array<IHistoryParam>
    ): String {
        val suffix = params.joinToString(separator = "_") {
            it.getParam(Api.Signal)
        }
        return configuration.kClass.simpleName + "_" + suffix
    }

    /**
     * Parses websocket messages, keeps RawData belonging to the configuration, and asks the data
     * manager whether each item is the latest. The Boolean in the pair decides emission. With no
     * manager, the (false, DEFAULT) pair is dropped.
     */
    fun getRealTimeChannelEvent(configuration: SubscriptionConfiguration.RealTime): Flowable<ChannelEvent.Message> {
        val eventFlowKey = EventFlowKey(configuration)
        val channelEventWrapper = realTimeChannelEventMap.getOrPut(eventFlowKey) {
            webSocketEvent.observeOn(Schedulers.computation())
                .filter { it is WebSocketEvent.Message }
                .cast(WebSocketEvent.Message::class.java)
                .map { event ->
                    event.toChannelEvent(jsonParser)
                }.channelDebugLog("realTime", realTimeLogger)
                .filter { it is ChannelEvent.Message.RealTime.RawData }
                .cast(ChannelEvent.Message.RealTime.RawData::class.java)
                .filter { realTimeRawData ->
                    realTimeRawData.isEventBelongsTo(configuration)
                }.map { realTimeRawData ->
                    runCatching {
                        val dataManager = eventDataManagerMap[configuration.kClass]
                        dataManager?.isLatestData(realTimeRawData) ?: (false to ChannelEvent.Message.Output.DEFAULT)
                    }.getOrElse {
                        // When an exception happens, the pair is flagged true so the Error is
                        // emitted. The unchecked cast lets the Error pass through this stream's
                        // declared message type, and with erasure it does not fail at runtime.
                        @Suppress("UNCHECKED_CAST")
                        (true to ChannelEvent.Error(configuration.kClass, it)) as Pair<Boolean, ChannelEvent.Message>
                    }
                }.filterWithBooleanPair()
                .share()
        }
        return channelEventWrapper
    }

    /**
     * Shared per configuration. It parses websocket messages, keeps those belonging to the
     * configuration, records the outcome of each subscription in subscribeChannelMap, and emits
     * only Subscription events downstream.
     */
    fun getStatusChannelEvent(configuration: SubscriptionConfiguration.RealTime): Flowable<ChannelEvent> {
        val eventFlowKey = EventFlowKey(configuration)

        val eventFlowable = statusChannelEventMap.getOrPut(eventFlowKey) {
            //包裝原始資料
            webSocketEvent.observeOn(Schedulers.computation())
                .filter { it is WebSocketEvent.Message }
                .cast(WebSocketEvent.Message::class.java)
                .map { it.toChannelEvent(jsonParser) }
                .filter { channelEvent ->
                    channelEvent.isEventBelongsTo(configuration)
                }.channelDebugLog("status", statusLogger)
                .doOnSubscribe {
                    // Logs the subscription with the configuration's dataType.
                    logOnSubscribe(typeName = configuration.dataType)
                }.doOnCancel {
                    // When the last subscriber leaves, the configuration's value set, its three
                    // cached streams and its class's data manager are all dropped. The next
                    // subscription then rebuilds everything from scratch.
                    subscribeValuesMap.remove(configuration)
                    statusChannelEventMap.remove(eventFlowKey)
                    realTimeChannelEventMap.remove(eventFlowKey)
                    historyEventMap.remove(eventFlowKey)
                    eventDataManagerMap.remove(configuration.kClass)
                }.doOnNext { channelEvent ->
                    //訂閱成功時建立資料管理器並抓取歷史資料，失敗時記錄為未訂閱
                    if (channelEvent is ChannelEvent.Subscription.Subscribe.Success) {
                        // A blank value is ignored: no manager is created, no history is fetched
                        // and no state is written.
                        if (channelEvent.value.isBlank()) {
                            return@doOnNext
                        }
                        // The data manager is created before the history fetch is launched, so the
                        // history stream can check the fetched rows against it through
                        // isLatestData. The Subscribed state keeps the provider id that
                        // getProviderId later returns.
                        createEventDataManager(configuration)
                        fetchHistory(configuration, arrayOf(channelEvent.value))
                        subscribeChannelMap[SubscriptionKey(configuration.subscribeChannel, channelEvent.value)] = (subscribeChannelMap[SubscriptionKey(configuration.subscribeChannel, channelEvent.value)]?.run {
                            copy(
                                subscribeState = SubscribeState.Subscribed(
                                    value = channelEvent.value,
                                    providerId = channelEvent.providerId
                                )
                            )
                        } ?: SubscribeChannel(
                            subscribeChannel = configuration.subscribeChannel,
                            subscribeState = SubscribeState.Subscribed(
                                value = channelEvent.value,
                                providerId = channelEvent.providerId
                            )
                        ))
                    } else if (channelEvent is ChannelEvent.Subscription.Subscribe.Failed) {
                        if (channelEvent.value.isBlank()) {
                            return@doOnNext
                        }
                        // A failed subscribe records an Unsubscribe state for the value. If an
                        // entry already exists, copy keeps its other fields.
                        subscribeChannelMap[SubscriptionKey(configuration.subscribeChannel, channelEvent.value)] = (subscribeChannelMap[SubscriptionKey(configuration.subscribeChannel, channelEvent.value)]?.run {
                            copy(
                                subscribeState = SubscribeState.Unsubscribe(
                                    value = channelEvent.value,
                                )
                            )
                        } ?: SubscribeChannel(
                            subscribeChannel = configuration.subscribeChannel,
                            subscribeState = SubscribeState.Unsubscribe(
                                value = channelEvent.value
                            )
                        ))
                    }
                }.filter { it is ChannelEvent.Subscription }
                .share()
        }
        return eventFlowable
    }

    /**
     * 1. 先確認是否是第一次訂閱該商品
     * 2. 有網路連接就繼續走訂閱程序
     * @param params Array<IHistoryParam>
     */
    private fun onSubscribe(
        configuration: SubscriptionConfiguration.RealTime,
        params: Array<IHistoryParam>
    ) {
        // Only params with no data manager or a Cache.None cache count as first-time and are
        // subscribed. Params that already have a cache are skipped.
        val dataManager = eventDataManagerMap[configuration.kClass]
        val isNotInitCollection = params.mapNotNull { param ->
            val cache = dataManager?.getLatestCache(TargetKey(param))
            if (cache == null || cache is Cache.None) {
                val paramStr = param.getParam(Api.WebSocket)
                SubscriptionKey(
                    configuration.subscribeChannel,
                    paramStr
                ) to param
            } else {
                null
            }
        }

        val addValues = isNotInitCollection.map {
            it.first.value
        }
        // The new values join the configuration's set even while disconnected, so the status and
        // real-time filters match them once a subscription succeeds. Set addition drops
        // duplicates.
        subscribeValuesMap[configuration] = subscribeValuesMap[configuration]?.plus(addValues) ?: addValues.toSet()

        // While connected, a subscribe request is sent when there is no entry or its state passes
        // isDoingOrUnsubscribe. The returned state is stored, and an existing entry is copied
        // rather than replaced.
        if (webSocketProvider.state.isConnected) {
            isNotInitCollection.forEach { (subscriptionKey, param) ->
                subscribeChannelMap[subscriptionKey]
                    .let { subscribeChannel ->
                        if (subscribeChannel == null || subscribeChannel.subscribeState.isDoingOrUnsubscribe()) {
                            val state = subscribe(subscriptionKey, param)
                            subscribeChannelMap[subscriptionKey] = (subscribeChannel?.copy(subscribeState = state) ?: SubscribeChannel(subscriptionKey.base, state))
                        }
                    }
            }
        } else {
            isNotInitCollection.forEach { (subscriptionKey, param) ->
                subscribeChannelMap[subscriptionKey]
                    .let { subscribeChannel ->
                        val subscribeValue = param.getParam(Api.WebSocket)
                        // While disconnected, no request is sent. The entry is set to Unsubscribe
                        // when it is missing or when its state does not pass isDoingOrUnsubscribe.
                        if (subscribeChannel == null || !subscribeChannel.subscribeState.isDoingOrUnsubscribe()) {
                            subscribeChannelMap[subscriptionKey] = SubscribeChannel(subscriptionKey.base, SubscribeState.Unsubscribe(subscribeValue))
                        }
                    }
            }
        }
    }

    /**
     * 取得監聽訊號的歷史資料
     * @param configuration Configuration
     * @return Flowable<ChannelEvent>
     */
    fun getHistoryChannelEvent(configuration: SubscriptionConfiguration.RealTime): Flowable<ChannelEvent> {
        // Shared per configuration over historyEvent. History.RealTime events are checked against
        // the manager of the event's own class. Unlike the real-time path, an event with no
        // manager is still emitted, and exceptions become Error events.
        val eventFlowKey = EventFlowKey(configuration)

        val eventFlowable = historyEventMap.getOrPut(eventFlowKey) {
            historyEvent.filter { event ->
                event.isEventBelongsTo(configuration)
            }.channelDebugLog("HistoryDebug", historyLogger)
                .map { channelEvent: ChannelEvent ->
                    runCatching {
                        if (channelEvent is ChannelEvent.Message.History.RealTime) {
                            val dataManager = eventDataManagerMap[channelEvent.kClass]
                            dataManager?.isLatestData(channelEvent) ?: (true to channelEvent)
                        } else {
                            true to channelEvent
                        }
                    }.getOrElse {
                        true to ChannelEvent.Error(configuration.kClass, it)
                    }
                }.filterWithBooleanPair()
                .share()
        }
        return eventFlowable
    }

    /**
     * 1. 產生決策訊號LIB
     * @param configuration Configuration
     */
    private fun createEventDataManager(configuration: SubscriptionConfiguration) {
        // The manager is created only once per class, from the class's factory or, when there is
        // none, as a NonCacheDataManager. Later Success events reuse it.
        val kClass = configuration.kClass
        if (eventDataManagerMap[kClass] == null) {
            eventDataManagerMap[kClass] = (managerFactoryMap[configuration.kClass]?.getManager(configuration)) ?: NonCacheDataManager()
        }
    }

    /**
     * 1. 訂閱指定的決策訊號 or 商品 -> 才會去撈取歷史資料
     * @param configuration Configuration
     * @param value Array<String>
     */
    private fun fetchHistory(
        configuration: SubscriptionConfiguration,
        value: Array<String>
    ) {
        // Only the SIGNAL recover type with a RealTime configuration fetches history. Every other
        // case does nothing.
        when (configuration.recoverType) {
            Information.Recover.SIGNAL -> {
                if (configuration is SubscriptionConfiguration.RealTime) {
                    fetchHistorySignal(configuration, value)
                }
            }

            else -> Unit
        }
    }

    abstract fun getSignalParserMap(): Map<KClass<*>, ISignalParser>

    /**
     * The channel class's simple name is joined directly to the params, which are separated by
     * "_". Example: channel class Ch with A and B gives "ChA_B". The same string keys
     * checkCacheStrategy, saveHistory and readHistory, so all three must agree.
     */
    protected fun getSuffix(configuration: SubscriptionConfiguration.RealTime, params: Array<String>): String {
        return configuration
            .subscribeChannel::class
            .simpleName +
                params.joinToString(separator = "_")
    }

    /**
     * Launched on ioScope, so the caller returns at once. The Non strategy always reads from
     * remote. Other strategies read locally only when checkCacheStrategy, given the current Taiwan
     * time, returns true.
     */
    private fun fetchHistorySignal(configuration: SubscriptionConfiguration.RealTime, params: Array<String>) {
        ioScope.launch {
            when (configuration.cacheStrategy) {
                CacheStrategy.Non -> {
                    fetchFromRemoteSignal(configuration, params)
                }

                else -> {
                    val nowTime = CalendarUtil.getTaiwanTime()
                    val cached = run {
                        val key = getSuffix(configuration, params)
                        checkCacheStrategy(
                            key,
                            configuration,
                            nowTime
                        )
                    }

                    if (!cached) {
                        fetchFromRemoteSignal(configuration, params)
                    } else {
                        fetchFromLocalSignal(configuration, nowTime, params)
                    }
                }
            }
        }
    }

    /**
     * Switches to ioDispatcher before the remote request.
     */
    suspend fun fetchFromRemoteSignal(configuration: SubscriptionConfiguration.RealTime, params: Array<String>) {
        withContext(ioDispatcher) {
            remoteSignalFetch(params, configuration)
        }
    }

    /**
     * Switches to ioDispatcher before reading local storage with the given time.
     */
    suspend fun fetchFromLocalSignal(
        configuration: SubscriptionConfiguration.RealTime,
        nowTime: Calendar,
        params: Array<String>
    ) {
        withContext(ioDispatcher) {
            localSignalFetch(params, configuration, nowTime)
        }
    }

    /**
     * 從遠端取得訊號的歷史資料，依快取策略存入本地後送出
     */
    private suspend fun remoteSignalFetch(params: Array<String>, configuration: SubscriptionConfiguration.RealTime) {
        // Requests the columns and key path of the channel for all params, joined by commas. On
        // success the rows are saved under the suffix key and then emitted. On failure an Error is
        // emitted, and both results travel through historyEventProcessor to the history streams.
        val channel = configuration.subscribeChannel
        webImpl.getMultiple(configuration.dataType, channel.columnNames, channel.keyNamePath, params.joinToString(","), emptyList())
            .onSuccess { rows ->
                saveHistory(configuration, getSuffix(configuration, params), rows)
                historyEventProcessor.onNext(ChannelEvent.Message.History.RealTime(configuration.kClass, rows))
            }
            .onFailure { throwable ->
                historyEventProcessor.onNext(ChannelEvent.Error(configuration.kClass, throwable))
            }
    }

    /**
     * 送出本地存放的訊號歷史資料
     */
    private fun localSignalFetch(params: Array<String>, configuration: SubscriptionConfiguration.RealTime, nowTime: Calendar) {
        // Reads the stored rows for the suffix key at nowTime and emits them as History.RealTime,
        // the same event type the remote path sends.
        val rows = readHistory(configuration, getSuffix(configuration, params), nowTime)
        historyEventProcessor.onNext(ChannelEvent.Message.History.RealTime(configuration.kClass, rows))
    }

    /**
     * LiquidationSignal is never cleared here. Any other class has all of its data cleared through
     * AllKey, and a class with no data manager is left alone.
     */
    final override fun refreshAdditionData(configuration: SubscriptionConfiguration) {
        if (configuration.kClass == LiquidationSignal::class) {
            return
        }
        val dataManager = eventDataManagerMap[configuration.kClass]
        dataManager?.onDataClear(AllKey())
    }
}
