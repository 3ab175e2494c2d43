/*
 * Builds per-class real-time event streams for client requests, replaying cached output when the
 * server subscription is already confirmed, then narrowing shared live events to the caller's own
 * targets. Subscribing to a returned flow registers the client params and later asks the server to
 * subscribe any param without cache. Cancelling unregisters them and, after a delay, unsubscribes
 * from the server and clears data for params that no longer need it. A separate status flow
 * records server subscribe success or failure in subscribeChannelMap, creates the data manager and
 * loads history, either from remote or from local storage. Maps keyed by EventFlowKey memoize each
 * derived Flowable so all callers of one configuration share one upstream subscription.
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
 * managerFactoryMap and jsonParser are used only by this class: the first builds data managers on
 * a successful server subscribe, and the second parses websocket messages into channel events for
 * the real-time and status flows.
 */
abstract class OtherQuerySubscriptionHandler(
    webSocketProvider: IWebSocketProvider,
    webImpl: AdditionalInformationRevisitWeb,
    kClassToConfigurationMap: Map<KClass<*>, SubscriptionConfiguration>,
    eventDataManagerMap: MutableMap<KClass<*>, BaseDataManager>,
    strategyDao: StrategyDao,
    additionDao: AdditionDao,
    private val managerFactoryMap: Map<KClass<*>, BaseDataManager.Factory>,
    private val jsonParser: JsonParser,
    operatorDispatcher: CoroutineDispatcher = Dispatchers.Default,
    ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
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
     * Memoizes the status flow per configuration; its own doOnCancel removes the entry, so the
     * next call builds a fresh flow.
     */
    private val statusChannelEventMap: ConcurrentHashMap<EventFlowKey, Flowable<ChannelEvent>> by lazy {
        ConcurrentHashMap<EventFlowKey, Flowable<ChannelEvent>>()
    }

    /**
     * Memoizes the raw real-time flow per configuration. The entry is removed when the status flow
     * for the same key is cancelled, not when this flow itself loses its subscribers.
     */
    private val realTimeChannelEventMap: ConcurrentHashMap<EventFlowKey, Flowable<ChannelEvent.Message>> by lazy {
        ConcurrentHashMap<EventFlowKey, Flowable<ChannelEvent.Message>>()
    }

    /**
     * History events are moved to the computation scheduler and shared once, so every
     * configuration filter built in getHistoryChannelEvent reads from a single upstream
     * subscription.
     */
    private val historyEvent: Flowable<ChannelEvent> by lazy {
        historyChannelEvent.observeOn(Schedulers.computation()).share()
    }

    private val redirectionHandler: RedirectionHandler by lazy { RedirectionHandler() }
    /**
     * subscriberManager tracks client-side subscriptions per class and params; doOnDelayCancel
     * reads it back through getState to decide which params still need a server unsubscribe.
     */
    private val subscriberManager: SubscriberManager by lazy { SubscriberManager() }

    /**
     * klass and params are parallel arrays: params[i] belongs to klass[i], and the index is read
     * only for RealTime configurations. An empty klass gives an empty flow. One class returns its
     * flow without merge; two or more are merged, so their events interleave in arrival order.
     */
    final override fun getChannel(
        klass: Array<KClass<*>>,
        params: Array<Array<IHistoryParam>>
    ): Flowable<ChannelEvent> {
        if (klass.isEmpty()) return Flowable.empty()

        val channelEvents = getChannelEvent(klass, params)
        val msgFlow = when (channelEvents.size) {
            1 -> channelEvents.first()
            else -> Flowable.merge(channelEvents)
        }
        return msgFlow
    }

    private fun getChannelEvent(
        klass: Array<KClass<*>>,
        paramArray: Array<Array<IHistoryParam>>,
    ): List<Flowable<ChannelEvent>> {
        // A class with no configuration, a non-RealTime configuration, or the LiquidationSignal
        // type yields an empty flow. Otherwise the handler flow is used, prefixed with cached
        // outputs when a data manager exists for the class.
        return klass.mapIndexed { index, kClass ->
            val configuration: SubscriptionConfiguration? = kClassToConfigurationMap.get(kClass)
            when (configuration) {
                is SubscriptionConfiguration.RealTime -> {
                    val params = paramArray[index]
                    when (kClass) {
                        LiquidationSignal::class -> Flowable.empty()
                        else -> {
                            /**
                             * 有快取的資訊類型 直接回傳 快取資料
                             * 隨後開始訂閱
                             */
                            val handlerEvent = eventDataManagerMap[kClass]?.let {
                                // A param contributes a cached Output only when the manager holds
                                // a Cache.Multiple for its target and the server channel for its
                                // websocket value is already Subscribed. For example, with params
                                // A (cached and subscribed) and B (uncached), one Output for A is
                                // emitted ahead of live events.
                                val outputEvents = params.mapNotNull { param ->
                                    val targetKey = TargetKey(param)
                                    val cacheData =
                                        it.getLatestCache(targetKey) as? Cache.Multiple ?: return@mapNotNull null
                                    val subscribeKey = SubscriptionKey(
                                        base = configuration.subscribeChannel,
                                        value = param.getParam(Api.WebSocket)
                                    )
                                    val subscribeState = subscribeChannelMap[subscribeKey]?.subscribeState
                                    /**
                                     * 必須先訂閱成功
                                     * 參考 [SubscribeState.Subscribed]
                                     */
                                    if (subscribeState !is SubscribeState.Subscribed) return@mapNotNull null
                                    ChannelEvent.Message.Output(kClass, cacheData.bases)
                                }.toTypedArray()

                                // The prefix is applied after the shared flow, so the cached
                                // outputs reach only this caller, and they arrive before any live
                                // event.
                                getHandlerEvent(configuration, params).let { otherQueryEvent ->
                                    if (outputEvents.isEmpty()) {
                                        otherQueryEvent
                                    } else {
                                        otherQueryEvent.startWithArray(*outputEvents)
                                    }
                                }
                            } ?: let {
                                // With no manager for this class there is nothing cached to
                                // replay, so only the live handler flow is returned.
                                getHandlerEvent(configuration, params)
                            }
                            handlerEvent
                        }
                    }
                }
                else -> Flowable.empty()
            }
        }
    }

    /**
     * Works in two layers. One shared flow per configuration, held in handlerEventMap, keeps the
     * events that match any value subscribed on the server. Per-caller operators on top of it
     * register this caller's params and narrow events to the caller's targets.
     */
    private fun getHandlerEvent(
        configuration: SubscriptionConfiguration.RealTime,
        params: Array<IHistoryParam>
    ): Flowable<ChannelEvent> {
        val eventFlowKey = EventFlowKey(configuration)
        // getOrPut builds the shared flow once. When its last subscriber leaves, share() cancels
        // the upstream and doOnCancel drops the map entry, so a later call rebuilds the flow.
        val channelHandlerEvent = handlerEventMap.getOrPut(eventFlowKey) {
            channelEvent
                .filter { event ->
                    //是否跟 server 端已訂閱過的參數相符
                    isEventBelongsTo(configuration, event)
                }
                .doOnSubscribe {
                    logOnSubscribe(configuration.dataType)
                }
                .doOnCancel {
                    handlerEventMap.remove(eventFlowKey)
                }
                .share()
        }
        // The caller's targets and websocket values are collected into sets, so duplicate params
        // count once.
        val distinctTargets = params.map { it.target }.toSet()
        val subscribeValueSet = params.map { it.getParam(Api.WebSocket) }.toSet()
        // These doOnSubscribe and doOnCancel hooks run for each caller, unlike the ones inside the
        // shared flow, which run only for the first subscriber and after the last one leaves.
        return channelHandlerEvent.doOnSubscribe {
            doOnHandlerSubscribe(configuration, params)
        }.doOnCancel {
            doOnHandlerCancel(configuration, params)
        }.map {
            return@map when (it) {
                is ChannelEvent.Message.Output -> {
                    // Each base's target is found with configuration.targetFinder and kept only if
                    // it is among this caller's targets. needModify records whether any base was
                    // dropped.
                    var needModify = false
                    val newCollection = it.collection.mapNotNull { base ->
                        val targetValue = configuration.targetFinder.getTarget(base)
                        when (distinctTargets.contains(targetValue)) {
                            true -> base
                            false -> {
                                needModify = true
                                null
                            }
                        }
                    }
                    // Example with targets {X}: collection [X1, Y1] gives a copy holding [X1];
                    // [Y1] leaves an empty list and is flagged false; [X1] passes through
                    // unchanged. The flag paired with each event is what filterWithBooleanPair
                    // acts on.
                    when (needModify) {
                        true -> {
                            when (newCollection.isNotEmpty()) {
                                true -> {
                                    true to it.copy(collection = newCollection)
                                }
                                false -> {
                                    false to it
                                }
                            }
                        }
                        false -> {
                            true to it
                        }
                    }
                }
                is ChannelEvent.Subscription -> {
                    // A subscription event passes only if redirectionHandler ties it to this
                    // caller's websocket values. This RedirectParam is built without the
                    // providerId argument that isEventBelongsTo supplies.
                    val redirectParam = RedirectParam.RealTime(
                        configuration = configuration,
                        value = subscribeValueSet
                    )
                    when (redirectionHandler.belongsTo(it, redirectParam)) {
                        true -> {
                            true to it
                        }
                        false -> {
                            false to it
                        }
                    }
                }
                else -> true to it
            }
        }
            .filterWithBooleanPair()
    }

    /**
     * Client unregistration happens at once. The server-side cleanup is handed to
     * delayOnCancelDirectly under the class-and-targets key, the same key doOnHandlerSubscribe
     * passes to removeAndCancelDelayJobDirectly.
     */
    private fun doOnHandlerCancel(
        configuration: SubscriptionConfiguration.RealTime,
        params: Array<IHistoryParam>
    ) {
        subscriberManager.unsubscribe(
            kClass = configuration.kClass,
            params = params
        )
        delayOnCancelDirectly(
            key = getHandlerFlowableLifecycleKey(
                configuration = configuration,
                params = params
            ),
            block = {
                doOnDelayCancel(configuration, params)
            }
        )
    }

    /**
     * Keeps the params whose subscriberManager state reports isNeedUnSubscribe and pairs each with
     * the SubscriptionKey of that state's recorded subscribe value.
     */
    private fun doOnDelayCancel(
        configuration: SubscriptionConfiguration.RealTime,
        params: Array<IHistoryParam>
    ) {
        val needClientUnsubscribe = params.mapNotNull { param ->
            val subscriptionState = subscriberManager.getState(
                kClass = configuration.kClass,
                param = param
            )
            when(subscriptionState.isNeedUnSubscribe) {
                true -> {
                    param to SubscriptionKey(
                        base = configuration.subscribeChannel,
                        value = subscriptionState.subscribeValue
                    )
                }
                false-> null
            }
        }
        val manager = eventDataManagerMap[configuration.kClass]
        // A Subscribed channel is unsubscribed using its providerId. In every case the key's entry
        // is then removed from subscribeChannelMap, the manager's data for the target is cleared,
        // and the subscribe value is collected.
        val needRemoveSubscribeParams = needClientUnsubscribe.mapNotNull { (param, subscriptionKey) ->
            val subscribeChannel = subscribeChannelMap[subscriptionKey]
            val subscribeState = subscribeChannel?.subscribeState
            if (subscribeState is SubscribeState.Subscribed && subscribeChannel != null) {
                val newSubscribeState = unSubscribe(
                    param = param,
                    providerId = subscribeState.providerId
                )
                val newSubscribeChannel = subscribeChannel.copy(subscribeState = newSubscribeState)
                subscribeChannelMap[subscriptionKey] = newSubscribeChannel
            } else {
                /**
                 * 已出頻,不重複執行 unSubscribe 動作
                 */
            }
            subscribeChannelMap.remove(subscriptionKey)
            manager?.onDataClear(TargetKey(param))
            subscriptionKey.value
        }
        // Removes the collected values from subscribeValuesMap so isEventBelongsTo stops matching
        // them. If the configuration had no set, an empty set is stored.
        when (needRemoveSubscribeParams.isNotEmpty()) {
            true -> {
                val newSubscribeParams =
                    subscribeValuesMap[configuration]?.minus(needRemoveSubscribeParams) ?: emptySet()
                subscribeValuesMap[configuration] = newSubscribeParams
            }
            false -> {
                /**
                 * 不執行任何動作
                 */
            }
        }
    }

    /**
     * The order matters. First the client params are registered, then any pending delayed cancel
     * under the same key is cancelled. Last, onSubscribe is passed to doAfterHasSubscribers
     * together with the channel, history and websocket processors.
     */
    private fun doOnHandlerSubscribe(
        configuration: SubscriptionConfiguration.RealTime,
        params: Array<IHistoryParam>
    ) {
        /**
         * Client 端訂閱 params 資訊
         */
        subscriberManager.subscribe(
            kClass = configuration.kClass,
            params = params
        )

        val key = getHandlerFlowableLifecycleKey(
            configuration = configuration,
            params = params
        )
        removeAndCancelDelayJobDirectly(key)
        doAfterHasSubscribers(
            arrayOf(channelEventProcessor, historyEventProcessor, webSocketProvider.processor)
        ) {
            /**
             * 觀察 UI 所需資料是否有快取未執行 subscribe,補上送 self-push 訂閱動作
             */
            onSubscribe(
                configuration = configuration,
                params = params
            )
        }
    }

    /**
     * Example: kClass simpleName Foo with targets t1 and t2 gives "Foo_t1_t2". The order follows
     * params, so the same targets given in another order form a different key. A class without a
     * simple name renders as "null".
     */
    private fun getHandlerFlowableLifecycleKey(
        configuration: SubscriptionConfiguration.RealTime,
        params: Array<IHistoryParam>
    ): String {
        val kClassName = configuration.kClass.simpleName
        val paramsJoin = params.joinToString(separator = "_") {
            "${it.target}"
        }
        return "${kClassName}_$paramsJoin"
    }


    /**
     * Returns false when no values are recorded for the configuration. Otherwise it returns true
     * if, for any subscribed value, redirectionHandler accepts the event. Each check passes the
     * full value set; only the providerId changes, taken from that value's channel state.
     */
    private fun isEventBelongsTo(
        configuration: SubscriptionConfiguration.RealTime,
        event: ChannelEvent
    ): Boolean {
        val subscribeValues = subscribeValuesMap[configuration] ?: return false

        return subscribeValues.map {
            SubscriptionKey(
                base = configuration.subscribeChannel,
                value = it
            )
        }.any { subscriptionKey ->
            val providerId = getProviderId(subscriptionKey)
            val redirectParam = RedirectParam.RealTime(
                configuration = configuration,
                value = subscribeValues,
                providerId = providerId
            )
            redirectionHandler.belongsTo(event, redirectParam)
        }
    }

    /**
     * Only a Subscribed state carries a providerId. In-progress, unsubscribed or absent entries
     * give null. The when is used as an expression without else, so any new SubscribeState subtype
     * must be handled here before it compiles.
     */
    private fun getProviderId(key: SubscriptionKey): Long? {
        val subscribeState = subscribeChannelMap[key]?.subscribeState
        return when (subscribeState) {
            is SubscribeState.DoingSubscribe,
            is SubscribeState.DoingUnsubscribe,
            is SubscribeState.Unsubscribe,
            null -> {
                null
            }
            is SubscribeState.Subscribed -> {
                subscribeState.providerId
            }
        }
    }

    /**
     * Memoized per configuration in historyEventMap. It filters the shared history stream to
     * events that belong to the configuration and logs them. The entry is removed when the status
     * flow for the same key is cancelled.
     */
    internal fun getHistoryChannelEvent(configuration: SubscriptionConfiguration.RealTime): Flowable<ChannelEvent> {
        val eventFlowKey = EventFlowKey(configuration)
        return historyEventMap.getOrPut(eventFlowKey) {
            historyEvent
                .filter { event ->
                    isEventBelongsTo(configuration, event)
                }
                .channelDebugLog("HistoryDebug", historyLogger)
                .map { event ->
                    true to event
                }
                .filterWithBooleanPair()
                .share()
        }
    }

    /**
     * 即時資料單獨需求
     */
    internal fun getRealTimeChannelEvent(configuration: SubscriptionConfiguration.RealTime): Flowable<ChannelEvent.Message> {
        // Parses each websocket message with jsonParser, keeps the events that belong to the
        // configuration, and narrows them to RawData, exposed as ChannelEvent.Message. The status
        // flow parses the same messages independently.
        val eventFlowKey = EventFlowKey(configuration)
        return realTimeChannelEventMap.getOrPut(eventFlowKey) {
            webSocketEvent
                .observeOn(Schedulers.computation())
                .filter { event -> event is WebSocketEvent.Message }
                .cast(WebSocketEvent.Message::class.java)
                .map { message ->
                    message.toChannelEvent(jsonParser)
                }
                .filter { event ->
                    isEventBelongsTo(configuration, event)
                }
                .channelDebugLog("realTime", realTimeLogger)
                .filter { event -> event is ChannelEvent.Message.RealTime.RawData }
                .cast(ChannelEvent.Message.RealTime.RawData::class.java)
                .map { rawData ->
                    true to (rawData as ChannelEvent.Message)
                }
                .filterWithBooleanPair()
                .share()
        }
    }

    /**
     * - system
     * - subscription
     */
    internal fun getStatusChannelEvent(configuration: SubscriptionConfiguration.RealTime): Flowable<ChannelEvent> {
        // Parses messages like the real-time flow but applies subscribe results as side effects,
        // then forwards only non-message events. Cancelling it clears the subscribed values, all
        // three memo entries and the class's data manager, so the next subscriber starts from
        // empty state.
        val eventFlowKey = EventFlowKey(configuration)
        return statusChannelEventMap.getOrPut(eventFlowKey) {
            webSocketEvent
                .observeOn(Schedulers.computation())
                .filter { event -> event is WebSocketEvent.Message }
                .cast(WebSocketEvent.Message::class.java)
                .map { message ->
                    message.toChannelEvent(jsonParser)
                }.filter { event ->
                    isEventBelongsTo(configuration, event)
                }
                .channelDebugLog("status", statusLogger)
                .doOnSubscribe {
                    logOnSubscribe(configuration.dataType)
                }
                .doOnCancel {
                    subscribeValuesMap.remove(configuration)

                    statusChannelEventMap.remove(eventFlowKey)
                    realTimeChannelEventMap.remove(eventFlowKey)
                    historyEventMap.remove(eventFlowKey)
                    eventDataManagerMap.remove(configuration.kClass)
                }
                .doOnNext { event ->
                    when (event) {
                        is ChannelEvent.Subscription.Subscribe.Success -> {
                            // A blank value is ignored. Otherwise the data manager is created if
                            // missing and the history fetch is started. The channel is then marked
                            // Subscribed with the server's providerId, and copy keeps the existing
                            // SubscribeChannel's other fields.
                            if (event.value.isBlank()) return@doOnNext
                            createEventDataManager(configuration)
                            fetchHistory(configuration, event.value)
                            val subscribeValue = event.value
                            val subscribeChannelKey = SubscriptionKey(
                                base = configuration.subscribeChannel,
                                value = subscribeValue
                            )
                            val oldSubscribeChannel = subscribeChannelMap[subscribeChannelKey]
                            val newSubscribeState = SubscribeState.Subscribed(
                                value = event.value,
                                providerId = event.providerId
                            )
                            val newSubscribeChannel =
                                oldSubscribeChannel?.copy(subscribeState = newSubscribeState)
                                    ?: SubscribeChannel(
                                        subscribeChannel = configuration.subscribeChannel,
                                        subscribeState = newSubscribeState
                                    )
                            subscribeChannelMap[subscribeChannelKey] = newSubscribeChannel
                        }

                        is ChannelEvent.Subscription.Subscribe.Failed -> {
                            // A blank value is ignored. A failure stores an Unsubscribe state for
                            // the value, without creating a manager or fetching history.
                            if (event.value.isBlank()) return@doOnNext
                            val subscribeValue = event.value
                            val subscribeChannelKey = SubscriptionKey(
                                base = configuration.subscribeChannel,
                                value = subscribeValue
                            )
                            val oldSubscribeChannel = subscribeChannelMap[subscribeChannelKey]
                            val newSubscribeChannel = oldSubscribeChannel?.copy(
                                subscribeState = SubscribeState.Unsubscribe(
                                    value = event.value
                                )
                            ) ?: SubscribeChannel(
                                subscribeChannel = configuration.subscribeChannel,
                                subscribeState = SubscribeState.Unsubscribe(
                                    value = event.value
                                )
                            )
                            subscribeChannelMap[subscribeChannelKey] = newSubscribeChannel
                        }
                        else -> Unit
                    }
                }
                .filter { event -> event !is ChannelEvent.Message }
                .share()
        }
    }

    /**
     * 沒有快取的參數 向 server 訂閱
     */
    private fun onSubscribe(
        configuration: SubscriptionConfiguration.RealTime,
        params: Array<IHistoryParam>,
    ) {
        // A param needs a server subscribe when there is no manager, no cache or Cache.None for
        // its target. Example: with no manager for the class, every param qualifies. Its values
        // are added to subscribeValuesMap before any request, even while disconnected.
        val manager = eventDataManagerMap[configuration.kClass]
        val needServerSubscribeParams: List<Pair<SubscriptionKey, IHistoryParam>> = params.mapNotNull { param ->
            val targetKey = TargetKey(param)
            val cacheData = manager?.getLatestCache(targetKey)
            val shouldSubscribe = when (cacheData == null || cacheData is Cache.None) {
                true -> true
                false -> false
            }
            when (shouldSubscribe) {
                true -> {
                    val subscribeValue = param.getParam(Api.WebSocket)
                    SubscriptionKey(
                        base = configuration.subscribeChannel,
                        value = subscribeValue
                    ) to param
                }
                false -> null
            }
        }
        val newSubscribeParams = needServerSubscribeParams.map {
            it.first.value
        }
        val newSubscribeParamSet = subscribeValuesMap[configuration]?.plus(newSubscribeParams)
            ?: newSubscribeParams.toSet()
        subscribeValuesMap[configuration] = newSubscribeParamSet

        // While connected, a new key stores the result of subscribe(). An existing key is
        // subscribed again only when isDoingOrUnsubscribe reports true; otherwise it is left
        // alone.
        when (webSocketProvider.state.isConnected) {
            true -> {
                needServerSubscribeParams.forEach { (subscriptionKey, param) ->
                    val subscribeChannel = subscribeChannelMap[subscriptionKey]

                    if (subscribeChannel == null) {
                        subscribeChannelMap[subscriptionKey] = SubscribeChannel(
                            subscribeChannel = configuration.subscribeChannel,
                            subscribeState = subscribe(
                                subscriptionKey = subscriptionKey,
                                param = param
                            ),
                        )
                    } else {
                        when (subscribeChannel.subscribeState.isDoingOrUnsubscribe()) {
                            true -> {
                                val newSubscribeChannel = subscribeChannel.copy(
                                    subscribeState = subscribe(
                                        subscriptionKey = subscriptionKey,
                                        param = param
                                    )
                                )
                                subscribeChannelMap[subscriptionKey] = newSubscribeChannel
                            }
                            false -> {
                                /**
                                 * 已訂閱成功 不重複訂閱
                                 */
                            }
                        }
                    }
                }
            }
            // While disconnected, nothing is sent and keys are recorded as Unsubscribe. Entries
            // where isDoingOrUnsubscribe reports true are kept. Others are replaced by a new
            // SubscribeChannel rather than a copy, so fields of the old channel are not carried
            // over.
            false -> {
                needServerSubscribeParams.forEach { (subscriptionKey, param) ->
                    val subscribeChannel = subscribeChannelMap[subscriptionKey]
                    val subscribeValue = param.getParam(Api.WebSocket)

                    if (subscribeChannel == null) {
                        subscribeChannelMap[subscriptionKey] = SubscribeChannel(
                            subscribeChannel = subscriptionKey.base,
                            subscribeState = SubscribeState.Unsubscribe(
                                value = subscribeValue
                            )
                        )
                    } else {
                        when (subscribeChannel.subscribeState.isDoingOrUnsubscribe()) {
                            true -> {
                                /**
                                 * 訂閱中 或 已出頻 不重複執行
                                 */
                            }
                            false -> {
                                subscribeChannelMap[subscriptionKey] = SubscribeChannel(
                                    subscribeChannel = subscriptionKey.base,
                                    subscribeState = SubscribeState.Unsubscribe(
                                        value = subscribeValue
                                    )
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs only when the class has no manager yet. It uses the factory registered for the class,
     * or falls back to NonCacheDataManager when no factory exists or it returns null.
     */
    private fun createEventDataManager(configuration: SubscriptionConfiguration) {
        val kClass = configuration.kClass
        eventDataManagerMap[kClass] ?: let {
            val factory = managerFactoryMap[configuration.kClass]
            val manager = factory?.getManager(configuration = configuration) ?: NonCacheDataManager()
            eventDataManagerMap[kClass] = manager
        }
    }

    /**
     * Loads history only when recoverType is OtherQuery and the configuration is a
     * RealTime.OtherQuery; every other case does nothing. param is the server-confirmed subscribe
     * value.
     */
    private fun fetchHistory(
        configuration: SubscriptionConfiguration,
        param: String,
    ) {
        when (configuration.recoverType) {
            Information.Recover.OtherQuery -> {
                if (configuration is SubscriptionConfiguration.RealTime.OtherQuery) {
                    fetchHistoryOtherQuery(configuration, param)
                }
            }
            else -> {
            }
        }
    }

    /**
     * 1. 允許快取
     * 2. 不允許快取
     */
    private fun fetchHistoryOtherQuery(
        configuration: SubscriptionConfiguration.RealTime.OtherQuery,
        param: String,
    ) {
        // Launched on ioScope, so the status flow's doOnNext does not wait for it.
        // CacheStrategy.Non always goes remote. Otherwise checkCacheStrategy decides with the
        // suffix and the current Taiwan time, and that same time is reused for the local read.
        ioScope.launch {
            if (configuration.cacheStrategy == CacheStrategy.Non) {
                fetchFromRemoteOtherQuery(configuration, param)
                return@launch
            }

            val nowTime = CalendarUtil.getTaiwanTime()
            val suffix = getSuffix(configuration, param)
            val usedCache = checkCacheStrategy(suffix, configuration, nowTime)

            if (usedCache.not()) {
                fetchFromRemoteOtherQuery(configuration, param)
            } else {
                fetchFromLocalOtherQuery(configuration, nowTime, param)
            }
        }
    }

    /**
     * The simple name of subscribeChannel's runtime class is joined to the value with no
     * separator: a channel of class Ch with value 2330 gives "Ch2330". The suffix is built from
     * the channel class rather than kClass, so configurations that share both channel class and
     * value share a suffix.
     */
    internal fun getSuffix(
        configuration: SubscriptionConfiguration.RealTime,
        param: String,
    ): String {
        val kClassName = configuration.subscribeChannel::class.simpleName
        return "$kClassName$param"
    }

    /**
     * Runs RemoteOtherQueryFetcher on operatorDispatcher, passing this handler so the fetcher can
     * use it.
     */
    private suspend fun fetchFromRemoteOtherQuery(
        configuration: SubscriptionConfiguration.RealTime.OtherQuery,
        param: String,
    ) {
        withContext(operatorDispatcher) {
            RemoteOtherQueryFetcher(this@OtherQuerySubscriptionHandler, configuration, param)()
        }
    }

    /**
     * Reads the stored history under the same suffix and time used for the cache check, then emits
     * the whole list as one History.RealTime event on historyEventProcessor.
     */
    private suspend fun fetchFromLocalOtherQuery(
        configuration: SubscriptionConfiguration.RealTime,
        nowTime: Calendar,
        param: String,
    ) {
        withContext(ioDispatcher) {
            val resultList = readHistory(configuration, getSuffix(configuration, param), nowTime)

            historyEventProcessor.onNext(
                ChannelEvent.Message.History.RealTime(
                    kClass = configuration.kClass,
                    dataCollection = resultList
                )
            )
        }
    }

    /**
     * Clears every entry of the class's data manager through AllKey. LiquidationSignal is skipped,
     * matching the empty flow getChannelEvent returns for it. A class without a manager is a
     * no-op.
     */
    final override fun refreshAdditionData(configuration: SubscriptionConfiguration) {
        when(configuration.kClass) {
            LiquidationSignal::class -> {
                /**
                 * 特殊類型不需要處理
                 */
                return
            }
            else -> {

            }
        }
        val manager = eventDataManagerMap[configuration.kClass]
        manager?.onDataClear(AllKey())
    }
}
