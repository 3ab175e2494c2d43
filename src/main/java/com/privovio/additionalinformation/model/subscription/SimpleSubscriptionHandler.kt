/*
 * Turns subscription requests for event classes into shared RxJava streams fed by a WebSocket,
 * combining subscription status, pushed real-time data and history loaded from a local cache or
 * the server. Each stream is built once per EventFlowKey and stored in concurrent maps, so every
 * caller for the same configuration gets the same shared Flowable. The first subscriber to a
 * handler stream merges the status, real-time and history streams into channelEventProcessor. The
 * status stream sends the WebSocket subscribe request, and its success event creates the data
 * manager and starts the history fetch. When the last subscriber leaves, teardown is delayed, and
 * a new subscriber arriving in that window cancels the pending teardown.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.Information
import com.privovio.additionalinformation.ext.filterWithBooleanPair
import com.privovio.additionalinformation.ext.toChannelEvent
import com.privovio.additionalinformation.model.datamanager.AllKey
import com.privovio.additionalinformation.model.datamanager.BaseDataManager
import com.privovio.additionalinformation.model.datamanager.Cache
import com.privovio.additionalinformation.model.datamanager.NonCacheDataManager
import com.privovio.additionalinformation.model.json.JsonParser
import com.privovio.additionalinformation.model.local.AdditionDao
import com.privovio.additionalinformation.model.local.CacheStrategy
import com.privovio.additionalinformation.model.local.StrategyDao
import com.privovio.additionalinformation.model.remote.IHistoryParam
import com.privovio.additionalinformation.model.remote.IWebSocketProvider
import com.privovio.additionalinformation.model.remote.WebSocketEvent
import com.privovio.additionalinformation.model.vo.ChannelEvent
import com.privovio.additionalinformation.model.vo.LiquidationSignal
import com.privovio.additionalinformation.util.CalendarUtil
import com.privovio.backend2.additioninformationrevisit.service.AdditionalInformationRevisitWeb
import com.privovio.additionalinformation.model.remote.ISubscribeChannel
import io.reactivex.Flowable
import io.reactivex.functions.Action
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Turns the CacheHandler's raw WebSocket, history and channel processors into per-configuration
 * event streams; collaborators such as subscribeChannelMap, handlerEventMap, historyEventMap and
 * ioScope come from the superclass.
 */
abstract class SimpleSubscriptionHandler(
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
     * Status streams keyed by EventFlowKey; an entry is created on first request and removed when
     * that status stream is cancelled.
     */
    private val statusChannelEventMap by lazy {
        ConcurrentHashMap<EventFlowKey, Flowable<ChannelEvent>>()
    }

    /**
     * Parsed real-time message streams keyed by EventFlowKey; the status stream's cancel action
     * removes entries here too, so the next request rebuilds them.
     */
    private val realTimeChannelEventMap by lazy {
        ConcurrentHashMap<EventFlowKey, Flowable<ChannelEvent.Message>>()
    }

    /**
     * One shared view of historyChannelEvent on the computation scheduler; every per-key history
     * stream filters from this single upstream subscription instead of subscribing to
     * historyChannelEvent on its own.
     */
    private val historyEvent by lazy {
        historyChannelEvent
            .observeOn(Schedulers.computation())
            .share()
    }

    /**
     * Created lazily and used by all four filters below to decide whether an event belongs to a
     * given configuration and provider id.
     */
    private val redirectionHandler by lazy {
        RedirectionHandler()
    }

    /**
     * The params argument is not read here; only the class array decides which streams are
     * returned.
     */
    override fun getChannel(
        klass: Array<KClass<*>>,
        params: Array<Array<IHistoryParam>>
    ): Flowable<ChannelEvent> {
        // No classes means nothing to subscribe to, so the caller gets a stream that completes at
        // once.
        return if (klass.isEmpty()) {
            Flowable.empty()
        } else {
            val channelEvents = klass.getChannelEvent()
            // A single stream is returned as is, which avoids the extra merge layer.
            if (channelEvents.size == 1) {
                channelEvents.first()
            } else {
                // Merging lets each class stream keep its own shared upstream, while the caller
                // sees all events interleaved in one Flowable.
                Flowable.merge(
                    channelEvents
                )
            }
        }
    }

    /**
     * Maps each class to its stream. Classes whose configuration is missing or is not RealTime
     * give an empty stream, so they add nothing to the merge in getChannel.
     */
    private fun Array<KClass<*>>.getChannelEvent(): List<Flowable<ChannelEvent>> {
        return map { kClass ->
            when (val configuration = kClassToConfigurationMap[kClass]) {
                is SubscriptionConfiguration.RealTime -> {
                    // Liquidation signals go straight to the handler stream with the flag set,
                    // skipping the cached-data replay below.
                    val isLiquidationSignal = configuration.kClass == LiquidationSignal::class
                    if (isLiquidationSignal) {
                        getHandlerEvent(
                            kClass = kClass,
                            configuration = configuration,
                            isLiquidationSignal = true
                        )
                    } else {
                        // Collects the base of every Cache.Single held by this class's data
                        // manager; the chain is null when no manager exists yet, which falls
                        // through to the plain handler stream at the elvis below.
                        eventDataManagerMap[kClass]?.run {
                            getAllCache(AllKey()).mapNotNull {
                                (it as? Cache.Single)?.base
                            }
                        }?.let { allCache ->
                            if (allCache.isEmpty()) {
                                // There is nothing cached to replay, so the caller only gets live
                                // events.
                                getHandlerEvent(
                                    kClass = kClass,
                                    configuration = configuration
                                )
                            } else {
                                // The subscription state is looked up by the channel with an empty
                                // value.
                                val key = SubscriptionKey(configuration.subscribeChannel, EMPTY_STRING)
                                // Cached data is replayed only while the channel is confirmed
                                // Subscribed; in any other state the cache may be stale, so only
                                // live events are sent.
                                val channelEvent: Flowable<ChannelEvent> = if (subscribeChannelMap[key]?.subscribeState !is SubscribeState.Subscribed) {
                                    getHandlerEvent(
                                        kClass = kClass,
                                        configuration = configuration
                                    )
                                } else {
                                    // startWith emits the cached collection as one Output event
                                    // before any live event. For example, with three cached items
                                    // the new subscriber first receives Output(kClass, those
                                    // three) and then the shared stream's events.
                                    getHandlerEvent(
                                        kClass = kClass,
                                        configuration = configuration
                                    ).startWith(
                                        ChannelEvent.Message.Output(kClass = kClass, collection = allCache)
                                    )
                                }

                                // The shared handler stream is the same instance for every caller;
                                // only this wrapper adds the replay, so other subscribers do not
                                // see the cached Output again.
                                channelEvent
                            }
                        } ?: getHandlerEvent(
                            kClass = kClass,
                            configuration = configuration
                        )
                    }
                }
                else -> {
                    // Non-RealTime configurations have no stream in this handler.
                    Flowable.empty()
                }
            }
        }
    }

    /**
     * 取得 data stream
     *
     * @param kClass class
     * @param configuration [RealTime]
     * @param isLiquidationSignal 是否為斷頭訊號
     * @return [Flowable]<[ChannelEvent]>
     */
    private fun getHandlerEvent(
        kClass: KClass<*>,
        configuration: SubscriptionConfiguration.RealTime,
        isLiquidationSignal: Boolean = false
    ): Flowable<ChannelEvent> {
        // Every caller with an equal EventFlowKey reuses the Flowable stored under it in
        // handlerEventMap, so the doOnSubscribe and doOnCancel hooks below run once per shared
        // lifecycle and not once per caller.
        val flowKey = EventFlowKey(configuration)
        val result = handlerEventMap.getOrPut(
            flowKey
        ) {
            // The predicate reads the provider id for each event as it arrives, so the filter
            // follows the current subscription state without rebuilding the stream.
            val handlerEventFilter = createHandlerEventFilter(
                configuration = configuration,
                kClass = kClass,
                isLiquidationSignal = isLiquidationSignal,
                flowKey = flowKey
            )
            // channelEventProcessor receives the merged output set up in doOnSubscribe; this
            // stream reads that output back and filters it per configuration.
            channelEvent
                // 濾除不符合條件的 event (其他條件)
                .filter(handlerEventFilter)
                // 因為是 share 所以一次只會執行一次，之後共用同一個
                .doOnSubscribe {
                    // Cancels any teardown left pending by an earlier last-subscriber cancel, so a
                    // quick resubscribe keeps the existing merged subscription and maps.
                    removeAndCancelDelayJob(kClass = kClass)
                    // The merge is started only once channelEventProcessor has subscribers, so
                    // events forwarded into it are not emitted before this stream is listening.
                    doAfterHasSubscribers(
                        sources = arrayOf(channelEventProcessor),
                        block = getHandlerEventSubscribeAction(
                            configuration = configuration,
                            kClass = kClass,
                            isLiquidationSignal = isLiquidationSignal,
                            flowKey = flowKey
                        )
                    )
                }
                .doOnCancel(
                    createHandlerEventCancelAction(
                        configuration = configuration,
                        kClass = kClass,
                        isLiquidationSignal = isLiquidationSignal,
                        flowKey = flowKey
                    )
                )
                .share()
        }

        // The caller gets the cached shared instance, whether it was just built or already
        // existed.
        return result
    }

    /**
     * 取得 provider id
     *
     * @param configuration [RealTime]
     * @return [Long]?
     */
    private fun getProviderId(configuration: SubscriptionConfiguration.RealTime): Long? {
        // Same channel and empty-value key that getChannelEvent uses to check the Subscribed
        // state.
        val subscribeKey = SubscriptionKey(configuration.subscribeChannel, EMPTY_STRING)
        // A missing entry means the channel was never recorded, which gives a null id, just like
        // any state other than Subscribed.
        val subscribeState = subscribeChannelMap[subscribeKey]
            ?.subscribeState

        // Only a confirmed subscription has a provider id; null tells belongsTo that no provider
        // is known yet.
        return when (subscribeState) {
            null -> null
            is SubscribeState.Unsubscribe,
            is SubscribeState.DoingUnsubscribe,
            is SubscribeState.DoingSubscribe -> null
            is SubscribeState.Subscribed -> subscribeState.providerId
        }
    }

    /**
     * 取得推播資料 data stream
     *
     * @param kClass class
     * @param configuration [RealTime]
     * @return [Flowable]<[ChannelEvent.Message]>
     */
    private fun getRealTimeChannelEvent(
        kClass: KClass<*>,
        configuration: SubscriptionConfiguration.RealTime
    ): Flowable<ChannelEvent.Message> {
        // One real-time stream per flow key, shared by the merge for that configuration.
        val flowKey = EventFlowKey(configuration)
        val result = realTimeChannelEventMap.getOrPut(flowKey) {
            // Parsing and the manager checks run on the computation scheduler, off the thread that
            // delivers WebSocket events.
            webSocketEvent
                .observeOn(Schedulers.computation())
                // 過濾推播資料
                .filter(realTimeMessageFilter)
                .cast(WebSocketEvent.Message::class.java)
                .map { event ->
                    event.toChannelEvent(jsonParser)
                }
                .filter { event ->
                    redirectionHandler.belongsTo(
                        event,
                        RedirectParam.RealTime(
                            configuration = configuration,
                            providerId = getProviderId(configuration)
                        )
                    )
                }
                .channelDebugLog("realTime", realTimeLogger)
                // 確認資料是不是推播資料
                .filter(realTimeRawDataFilter)
                .cast(ChannelEvent.Message.RealTime.RawData::class.java)
                .map { event ->
                    try {
                        // Liquidation signals have no data manager: each raw item is parsed and
                        // the batch is always passed on. Any other class asks its manager whether
                        // the event is newer than what it holds.
                        when (configuration.kClass) {
                            LiquidationSignal::class -> {
                                // The parser is read once, then applied to each raw element.
                                val parser = configuration.parser
                                // true marks the Output to be passed on; the collection holds one
                                // parsed item per raw data element.
                                true to ChannelEvent.Message.Output(
                                    kClass = LiquidationSignal::class,
                                    collection = event.dataCollection.map {
                                        // A parse failure here leaves the map and is turned into
                                        // an Error by the catch below.
                                        parser.parse(it)
                                    }
                                )
                            }
                            else -> {
                                // Without a manager the event is paired with false and the default
                                // Output, so this message does not go on to subscribers.
                                eventDataManagerMap[kClass]?.isLatestData(event = event)
                                    ?: (false to ChannelEvent.Message.Output.DEFAULT)
                            }
                        }
                    } catch (exception: Throwable) {
                        // 錯誤事件一律通知使用者
                        @Suppress("UNCHECKED_CAST")
                        (true to ChannelEvent.Error(
                            kClass = configuration.kClass,
                            throwable = exception
                        )) as Pair<Boolean, ChannelEvent.Message>
                    }
                }
                // 不符合條件的資料不需要通知使用者
                .filterWithBooleanPair()
                .share()
        }

        // The caller gets the same shared instance for an equal flow key until the status stream's
        // cancel action removes it.
        return result
    }

    /**
     * 1. 得到 [KClass] 狀態的訂閱流事件
     * 2. 依照狀態做相對應處理
     */
    private fun getStatusChannelEvent(
        configuration: SubscriptionConfiguration.RealTime,
        isLiquidationSignal: Boolean
    ): Flowable<ChannelEvent> {
        // The flow key and channel are computed once and captured by the mapper, the subscribe
        // actions and the cancel handler below.
        val flowKey = EventFlowKey(configuration = configuration)
        val channel = configuration.subscribeChannel
        // Only one status stream per flow key exists, so the WebSocket subscribe request in
        // doOnSubscribe runs once for each shared lifecycle.
        val result = statusChannelEventMap.getOrPut(flowKey) {
            // Unlike the real-time stream, this one has no observeOn, so status handling and the
            // doOnNext state updates run on the thread that emits webSocketEvent.
            webSocketEvent
                .filter(statusMessageFilter)
                .cast(WebSocketEvent.Message::class.java)
                .map(
                    createStatusMapper(
                        configuration = configuration,
                        isLiquidationSignal = isLiquidationSignal,
                        flowKey = flowKey,
                        channel = channel
                    )
                )
                .filter { event ->
                    redirectionHandler.belongsTo(
                        event,
                        RedirectParam.RealTime(
                            configuration = configuration,
                            providerId = getProviderId(configuration)
                        )
                    )
                }
                .channelDebugLog("status", statusLogger)
                // 第一次訂閱的時候，需要執行訂閱
                .doOnSubscribe {
                    // Liquidation signals load no history, so subscribing does not wait for
                    // historyEventProcessor to have subscribers.
                    if (isLiquidationSignal) {
                        // Waits until the channel processor and the WebSocket processor both have
                        // subscribers before subscribing, so the reply from the server is not
                        // missed.
                        doAfterHasSubscribers(
                            sources = arrayOf(
                                channelEventProcessor,
                                webSocketProvider.processor
                            ),
                            block = getLiquidationStatusSubscribeAction(
                                configuration = configuration,
                                isLiquidationSignal = isLiquidationSignal,
                                flowKey = flowKey,
                                channel = channel
                            )
                        )
                    } else {
                        // Other classes also wait for historyEventProcessor, because a successful
                        // subscribe starts a history fetch whose result is pushed there.
                        doAfterHasSubscribers(
                            sources = arrayOf(
                                channelEventProcessor,
                                historyEventProcessor,
                                webSocketProvider.processor
                            ),
                            block = getStatusSubscribeAction(
                                configuration = configuration,
                                isLiquidationSignal = isLiquidationSignal,
                                flowKey = flowKey,
                                channel = channel
                            )
                        )
                    }
                }
                // 取消訂閱的時候，執行取消訂閱，並刪除該起始到結束的所有流
                .doOnCancel {
                    // Subscribe state for this configuration is stored under the type-all key for
                    // its channel.
                    val subscriptionKeyForTypeAll = SubscriptionKey.forTypeAll(
                        instrumentId = configuration.subscribeChannel
                    )
                    // An unsubscribe is sent only when a provider id is known from the Subscribed
                    // state; other states have nothing to undo on the server.
                    subscribeChannelMap[subscriptionKeyForTypeAll]
                        ?.subscribeState
                        ?.let { subscribeState ->
                            if (subscribeState is SubscribeState.Subscribed) {
                                unSubscribe(
                                    null,
                                    subscribeState.providerId
                                )
                            }
                        }
                    // The entry is removed whatever its state was, so the next onSubscribe finds
                    // null and subscribes again.
                    subscribeChannelMap.remove(subscriptionKeyForTypeAll)
                    // Dropping the status, real-time and history streams makes the next request
                    // rebuild them with fresh subscribe hooks.
                    statusChannelEventMap.remove(flowKey)
                    realTimeChannelEventMap.remove(flowKey)
                    // Removing the manager also drops its cached data, so a later getChannel has
                    // nothing to replay until a new subscribe succeeds.
                    historyEventMap.remove(flowKey)
                    // 刪除對應資料助理
                    eventDataManagerMap.remove(configuration.kClass)
                }
                // 取過資料以後，有可能是錯誤，也有可能是訂閱成功
                .doOnNext { event ->
                    when (event) {
                        is ChannelEvent.Subscription.Subscribe.Success -> {
                            // value 不為空白時不做處理
                            if (event.value.isNotBlank()) {
                                // Only a blank value is handled here; success events carrying a
                                // value are ignored by this stream.
                                return@doOnNext
                            }
                            // The success is recorded under the same type-all key that onSubscribe
                            // and the cancel handler use.
                            val subscriptionKey = SubscriptionKey.forTypeAll(
                                instrumentId = configuration.subscribeChannel
                            )
                            // The manager is created before the history fetch starts, so history
                            // events find it and go through its isLatestData check.
                            if (configuration.kClass != LiquidationSignal::class) {
                                // 創立資料助理
                                createEventDataManager(configuration)
                                // 取得歷史資料
                                fetchHistory(configuration)
                            }
                            // The provider id from the success event is what getProviderId later
                            // returns for the redirect filters and what the cancel handler uses to
                            // unsubscribe.
                            subscribeChannelMap[subscriptionKey] = SubscribeChannel(
                                subscribeChannel = channel,
                                subscribeState = SubscribeState.Subscribed(
                                    EMPTY_STRING,
                                    event.providerId
                                )
                            )
                        }
                        is ChannelEvent.Subscription.Subscribe.Failed -> {
                            // value 不為空白時不做處理
                            if (event.value.isNotBlank()) {
                                // As with success, failure events carrying a value are left alone.
                                return@doOnNext
                            }
                            val subscriptionKey = SubscriptionKey.forTypeAll(
                                instrumentId = configuration.subscribeChannel
                            )
                            // A failed subscribe is recorded as Unsubscribe, which onSubscribe
                            // treats as needing a new subscribe attempt.
                            subscribeChannelMap[subscriptionKey] = SubscribeChannel(
                                subscribeChannel = channel,
                                subscribeState = SubscribeState.Unsubscribe(EMPTY_STRING)
                            )
                        }
                        else -> Unit
                    }
                }
                // 過濾後的狀態,不需要給予使用者
                .filter(statusEventFilter)
                .share()
        }

        // The caller gets the shared status stream stored under this flow key.
        return result
    }

    /**
     * 取得歷史資料的流
     *
     * @param configuration [RealTime]
     * @return [Flowable]<[ChannelEvent]>
     */
    private fun getHistoryChannelEvent(
        configuration: SubscriptionConfiguration.RealTime
    ): Flowable<ChannelEvent> {
        // One history stream per configuration, all reading the single shared historyEvent.
        val flowKey = EventFlowKey(configuration)
        // historyEventMap comes from the superclass; the status stream's cancel action removes
        // this entry.
        val result = historyEventMap.getOrPut(flowKey) {
            historyEvent
                .filter { event ->
                    redirectionHandler.belongsTo(
                        event,
                        RedirectParam.RealTime(
                            configuration = configuration,
                            providerId = getProviderId(configuration)
                        )
                    )
                }
                .channelDebugLog("HistoryDebug", historyLogger)
                .map { event ->
                    try {
                        // History batches for real-time data are checked by the manager of the
                        // class named in the event, which may differ from the configuration's
                        // class.
                        event.let {
                            // With no manager for that class the batch is passed on unchanged.
                            when (it) {
                                is ChannelEvent.Message.History.RealTime -> {
                                    // The manager answers with a pair whose Boolean decides
                                    // whether the batch goes on to subscribers.
                                    eventDataManagerMap[it.kClass]?.isLatestData(
                                        event = it
                                    ) ?: (true to it)
                                }
                                else -> {
                                    // 當一般事件都是最新資料
                                    true to it
                                }
                            }
                        }
                    } catch (exception: Throwable) {
                        // Failures become an Error tagged with the configuration's class and are
                        // always passed on, so subscribers see them.
                        true to ChannelEvent.Error(
                            kClass = configuration.kClass,
                            throwable = exception
                        )
                    }
                }
                // 不符合條件的資料不需要通知使用者
                .filterWithBooleanPair()
                .share()
        }

        // The caller gets the cached shared history stream for this flow key.
        return result
    }

    /**
     * 當與外界溝通有連線才執行
     *
     * @param configuration [RealTime]
     */
    private fun onSubscribe(configuration: SubscriptionConfiguration.RealTime) {
        // Logs the data type before any state change.
        logOnSubscribe(configuration.dataType)
        // All subscribe state for this configuration is kept under the type-all key of its
        // channel.
        val subscriptionKey = SubscriptionKey.forTypeAll(
            instrumentId = configuration.subscribeChannel
        )
        // While disconnected, the channel is only recorded as Unsubscribe; that state is retried
        // by the isDoingOrUnsubscribe branch the next time this runs with a live connection.
        if (!webSocketProvider.state.isConnected) {
            // This record overwrites any state held before.
            subscribeChannelMap[subscriptionKey] = SubscribeChannel(
                subscribeChannel = configuration.subscribeChannel,
                subscribeState = SubscribeState.Unsubscribe(EMPTY_STRING)
            )
        } else {
            // A channel already Subscribed matches neither branch below, so no duplicate subscribe
            // request is sent.
            val subscribeChannel = subscribeChannelMap[subscriptionKey]
            when {
                // 尚未記錄過 doing or unsubscribe
                subscribeChannel == null -> {
                    // A first-time channel gets whatever state subscribe returns for it.
                    val subscribeState = subscribe(subscriptionKey, null)
                    subscribeChannelMap[subscriptionKey] = SubscribeChannel(
                        subscribeChannel = configuration.subscribeChannel,
                        subscribeState = subscribeState
                    )
                }
                // 有錯誤的訂閱過，過去沒有執行確，此次執行
                subscribeChannel
                    .subscribeState
                    .isDoingOrUnsubscribe() -> {
                    // Retries a request that was left in progress or unsubscribed, keeping the
                    // rest of the stored SubscribeChannel as it is.
                    val subscribeState = subscribe(subscriptionKey, null)
                    // copy keeps the existing subscribeChannel and replaces only the state.
                    subscribeChannelMap[subscriptionKey] = subscribeChannel.copy(
                        subscribeState = subscribeState
                    )
                }
            }
        }
    }

    /**
     * 創造資料助理
     */
    private fun createEventDataManager(configuration: SubscriptionConfiguration) {
        // An existing manager is kept, so repeated success events do not reset its cached data.
        if (eventDataManagerMap[configuration.kClass] == null) {
            // Classes without a registered factory, or whose factory returns null, get a
            // NonCacheDataManager.
            val factory = managerFactoryMap[configuration.kClass]
            val manager = factory?.getManager(configuration) ?: NonCacheDataManager()
            // The manager is stored under the configuration's class.
            eventDataManagerMap[configuration.kClass] = manager
        }
    }

    /**
     * 取得歷史資料
     *
     * @param configuration [SubscriptionConfiguration]
     */
    private fun fetchHistory(configuration: SubscriptionConfiguration) {
        // Only the ALL recover type loads history; every other type skips it.
        when (configuration.recoverType) {
            Information.Recover.ALL -> {
                // ALL is acted on only for RealTime configurations.
                if (configuration is SubscriptionConfiguration.RealTime) {
                    fetchHistoryAll(configuration)
                }
            }
            else -> {}
        }
    }

    /**
     * 取得本地或遠端歷史資料
     *
     * @param configuration [RealTime]
     */
    private fun fetchHistoryAll(configuration: SubscriptionConfiguration.RealTime) {
        // Runs on ioScope so the status stream's doOnNext does not block while history is read or
        // fetched.
        ioScope.launch {
            // CacheStrategy.Non skips the local cache check and always fetches from the server.
            if (configuration.cacheStrategy == CacheStrategy.Non) {
                // 如果 None 直接從伺服器取得資料
                fetchFromRemote(configuration)
            } else {
                // The same nowTime is used for the cache check and the local read, so both see one
                // point in time.
                val nowTime = CalendarUtil.getTaiwanTime()
                // The cache key is the simple class name of the subscribe channel, so channels of
                // the same class share one key.
                val key = configuration.subscribeChannel::class.simpleName.toString()
                // The result decides whether history comes from the server or from the local
                // store.
                val hasCache = checkCacheStrategy(key, configuration, nowTime)
                // 沒有快取就去取得一份
                if (hasCache.not()) {
                    // Missing or unusable cache falls back to the server.
                    fetchFromRemote(configuration)
                } else {
                    // 有快取就去撈取
                    fetchFromLocal(configuration, nowTime)
                }
            }
        }
    }

    /**
     * 從遠端取得資料
     *
     * @param configuration [RealTime]
     */
    private suspend fun fetchFromRemote(configuration: SubscriptionConfiguration.RealTime) {
        // Switches to the IO dispatcher for the remote call.
        withContext(ioDispatcher) {
            // fetchFromRemoteData comes from the superclass.
            fetchFromRemoteData(configuration)
        }
    }

    /**
     * 從本地取得資料
     *
     * @param configuration [RealTime]
     */
    private suspend fun fetchFromLocal(
        configuration: SubscriptionConfiguration.RealTime,
        nowTime: Calendar
    ) {
        // Reading the DAO runs on the IO dispatcher.
        withContext(ioDispatcher) {
            // 取得本地資料
            val output = additionDao.getAll(
                saveType = getSaveType(configuration.kClass, configuration.subscribeChannel::class.simpleName.toString()),
                nowTime = nowTime.timeInMillis,
                version = configuration.version
            )
            // Turning the rows into history data runs on the operator dispatcher, not the IO one.
            val history = withContext(operatorDispatcher) {
                // The returned data becomes the dataCollection of the message below.
                fetchFromLocalOutputData(output)
            }
            // The whole local result goes out as one history message for the configuration's
            // class.
            val message = ChannelEvent.Message.History.RealTime(
                kClass = configuration.kClass,
                dataCollection = history
            )
            // Pushes onto historyEventProcessor, one of the sources the non-liquidation subscribe
            // action waits on before subscribing.
            historyEventProcessor.onNext(message)
        }
    }

    /**
     * 將其他資料清除
     *
     * @param configuration SubscriptionConfiguration
     */
    override fun refreshAdditionData(configuration: SubscriptionConfiguration) {
        // Liquidation signals have no data manager and are not cached locally, so there is nothing
        // to clear.
        if (configuration.kClass == LiquidationSignal::class) {
            // 暫時斷頭訊號不予本地端快取.
        } else {
            // Clears every entry of the class's manager via AllKey; if no manager exists yet,
            // nothing happens.
            eventDataManagerMap[configuration.kClass]
                ?.onDataClear(AllKey())
        }
    }

    /**
     * 只讓屬於此 [configuration] 的事件通過: 它的訂閱結果, 以及它的資料與錯誤
     */
    private fun createHandlerEventFilter(
        configuration: SubscriptionConfiguration.RealTime,
        kClass: KClass<*>,
        isLiquidationSignal: Boolean,
        flowKey: EventFlowKey
    ): Predicate<ChannelEvent> = Predicate { event ->
        redirectionHandler.belongsTo(
            event,
            RedirectParam.RealTime(
                configuration = configuration,
                providerId = getProviderId(configuration)
            )
        )
    }

    /**
     * 第一次訂閱時, 將狀態、推播與歷史資料的流合併後轉送至 [channelEventProcessor] (每個 kClass 只有一份)
     */
    private fun getHandlerEventSubscribeAction(
        configuration: SubscriptionConfiguration.RealTime,
        kClass: KClass<*>,
        isLiquidationSignal: Boolean,
        flowKey: EventFlowKey
    ): () -> Unit = {
        if (!containsDisposable(kClass)) {
            // The containsDisposable guard allows one merged subscription per kClass even if
            // several flow keys share the class. The merge forwards every event into
            // channelEventProcessor. By RxJava rules an upstream error ends the merge, so only one
            // Error is forwarded for it, and the disposable is kept under kClass for teardown.
            Flowable.merge<ChannelEvent>(
                getStatusChannelEvent(configuration, isLiquidationSignal),
                getRealTimeChannelEvent(kClass, configuration),
                getHistoryChannelEvent(configuration)
            ).subscribe({ event ->
                channelEventProcessor.onNext(event)
            }, { throwable ->
                channelEventProcessor.onNext(ChannelEvent.Error(kClass, throwable))
            }).addDisposable(kClass)
        }
    }

    /**
     * 最後一個訂閱者離開後, 延遲一段時間再解除合併的流
     */
    private fun createHandlerEventCancelAction(
        configuration: SubscriptionConfiguration.RealTime,
        kClass: KClass<*>,
        isLiquidationSignal: Boolean,
        flowKey: EventFlowKey
    ): Action = Action {
        // Teardown runs only after delayOnCancel's delay, and doOnSubscribe in getHandlerEvent
        // cancels it if someone resubscribes first.
        delayOnCancel(kClass) {
            // Disposing the merged subscription cancels the status stream, whose cancel handler
            // unsubscribes from the server and clears that configuration's maps.
            removeDisposable(kClass)
            // Removing the cached handler stream makes the next getChannel build a fresh one with
            // new hooks.
            handlerEventMap.remove(flowKey)
        }
    }

    /**
     * 將 websocket 訊息轉為 [ChannelEvent]
     */
    private fun createStatusMapper(
        configuration: SubscriptionConfiguration.RealTime,
        isLiquidationSignal: Boolean,
        flowKey: EventFlowKey,
        channel: ISubscribeChannel
    ): Function<WebSocketEvent.Message, ChannelEvent> = Function { event ->
        event.toChannelEvent(jsonParser)
    }

    /**
     * 向 websocket 訂閱此 [configuration] 的所有資料
     */
    private fun getStatusSubscribeAction(
        configuration: SubscriptionConfiguration.RealTime,
        isLiquidationSignal: Boolean,
        flowKey: EventFlowKey,
        channel: ISubscribeChannel
    ): () -> Unit = {
        onSubscribe(configuration)
    }

    /**
     * 向 websocket 訂閱斷頭訊號 (不需等待歷史資料的流)
     */
    private fun getLiquidationStatusSubscribeAction(
        configuration: SubscriptionConfiguration.RealTime,
        isLiquidationSignal: Boolean,
        flowKey: EventFlowKey,
        channel: ISubscribeChannel
    ): () -> Unit = {
        onSubscribe(configuration)
    }

    /**
     * Holds the empty value used in subscription keys and Subscribed or Unsubscribe states.
     */
    companion object {
        /**
         * Used wherever this handler builds a subscription key or state with an empty value.
         */
        private const val EMPTY_STRING = ""
    }
}
