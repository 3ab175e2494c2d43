/*
 * Routes additional-information channel events for each subscribed class and keeps the cached
 * history in step with who is subscribed. getChannel builds one Flowable per class: it starts with
 * any in-memory cache entries and continues with a shared per-key handler stream held in
 * handlerEventMap. Subscribing records the subscriber, cancels any pending delayed cleanup and,
 * through doAfterHasSubscribers, checks for history or fetches it. History is read from the local
 * addition cache or from webImpl.commodityHistory, saved with an expiry, flagged in receiveApiMap
 * and pushed into historyEventProcessor. Incoming WebSocket data is republished as reference
 * events, which are saved to the cache and, for known targets, emitted as output. The subscribe,
 * unsubscribe and close callbacks drive providerManager, which decides when reference-type fetches
 * run.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.Information
import com.privovio.additionalinformation.ext.filterWithBooleanPair
import com.privovio.additionalinformation.model.datamanager.AllKey
import com.privovio.additionalinformation.model.datamanager.BaseDataManager
import com.privovio.additionalinformation.model.datamanager.Cache
import com.privovio.additionalinformation.model.datamanager.DoNothingReferenceConverter
import com.privovio.additionalinformation.model.datamanager.NonCacheDataManager
import com.privovio.additionalinformation.model.datamanager.ReferenceConverter
import com.privovio.additionalinformation.model.datamanager.TargetKey
import com.privovio.additionalinformation.model.local.AdditionDao
import com.privovio.additionalinformation.model.local.CacheStrategy
import com.privovio.additionalinformation.model.local.StrategyDao
import com.privovio.additionalinformation.model.remote.Api
import com.privovio.additionalinformation.model.remote.IHistoryParam
import com.privovio.additionalinformation.model.remote.IWebSocketProvider
import com.privovio.additionalinformation.model.remote.Recover
import com.privovio.additionalinformation.model.vo.ChannelEvent
import com.privovio.additionalinformation.model.vo.LiquidationSignal
import com.privovio.additionalinformation.util.CalendarUtil
import com.privovio.backend2.additioninformationrevisit.service.AdditionalInformationRevisitWeb
import io.reactivex.Flowable
import io.reactivex.processors.FlowableProcessor
import java.util.Calendar
import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Abstract CacheHandler subclass that passes its providers, maps, DAOs and dispatchers straight to
 * super. It keeps the manager factories, reference converters and provider-id lookup for its own
 * use.
 */
abstract class OtherQueryCacheHandler(
    webSocketProvider: IWebSocketProvider,
    webImpl: AdditionalInformationRevisitWeb,
    kClassToConfigurationMap: Map<KClass<*>, SubscriptionConfiguration>,
    eventDataManagerMap: MutableMap<KClass<*>, BaseDataManager>,
    strategyDao: StrategyDao,
    additionDao: AdditionDao,
    private val managerFactoryMap: Map<KClass<*>, BaseDataManager.Factory>,
    private val referenceConverterMap: Map<ReferenceConverter.Support, ReferenceConverter>,
    protected val providerIdToSubscriberInfoMap: Map<Long, SubscriberInfo>,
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
    companion object {
        /**
         * 在取得臨時商品時, 延遲取得歷史資料時間
         */
        private const val TEMP_COMMODITY_DELAY_FETCH_WAIT_TIME = 30000L

        internal var MULTIPLE_CACHE_DEBUG = false
    }

    /**
     * 歷史資料事件流只會保留一份資料流，若嘗試建立新訂閱，將會重複使用此資料流
     */
    private val historyEvent: Flowable<ChannelEvent> by lazy {
        // share() lets every history subscriber use one upstream subscription to
        // historyEventProcessor. The lazy delegate creates it on first use, and
        // getHistoryChannelEvent adds per-key filtering on top of it.
        historyEventProcessor.share()
    }

    /**
     * 重定向 Handler
     */
    internal val redirectionHandler: RedirectionHandler by lazy {
        RedirectionHandler()
    }

    /**
     * 訂閱者資訊總管理
     */
    private val subscriberManager: SubscriberManager by lazy {
        SubscriberManager()
    }

    /**
     * 快取關聯事件總管理
     */
    private val providerManager: CacheReferenceProviderManager by lazy {
        CacheReferenceProviderManager()
    }

    /**
     * 儲存歷史資料已經取得過存取 Addition Api
     */
    internal val receiveApiMap:
            ConcurrentHashMap<ReceiveApiKey, ConcurrentHashMap<ReceiveApiTargetKey, Boolean>> by lazy {
        // The outer key is the class and the inner key is the target. A true value means that
        // target has already received history from the API or the local DB since its last cleanup.
        // fetchIfNotHasCache reads the flag, setReceiveApiOrDBCache sets it and doOnDelayCancel
        // removes it.
        ConcurrentHashMap<ReceiveApiKey, ConcurrentHashMap<ReceiveApiTargetKey, Boolean>>()
    }

    /**
     * An empty class array gives an empty Flowable. One class returns its stream directly, and
     * several are merged so their events interleave as they arrive. Classes whose configuration is
     * not Additional add an empty stream, so of two classes where only one is Additional, the
     * result carries only that one's events.
     */
    final override fun getChannel(
        klass: Array<KClass<*>>,
        params: Array<Array<IHistoryParam>>
    ): Flowable<ChannelEvent> {
        if (klass.isEmpty()) {
            return Flowable.empty()
        }
        val events = getChannelEvent(klass, params)
        return if (events.size == 1) {
            events.first()
        } else {
            Flowable.merge(
                events
            )
        }
    }

    private fun getChannelEvent(
        klass: Array<KClass<*>>,
        paramsArray: Array<Array<IHistoryParam>>
    ): List<Flowable<ChannelEvent>> {
        val eventList = mutableListOf<Flowable<ChannelEvent>>()
        // klass and paramsArray are matched by index. For every Additional class, paramsArray must
        // have an entry at the same index, or the indexing throws.
        klass.forEachIndexed { index, kClass ->
            val flowable = if (kClassToConfigurationMap[kClass] is SubscriptionConfiguration.Additional) {
                val configuration =
                    kClassToConfigurationMap[kClass] as SubscriptionConfiguration.Additional
                val params = paramsArray[index]
                /*
            先從記憶體拿取快取資料, 再建立 Flowable
             */
                val dataManager = eventDataManagerMap[kClass]
                if (dataManager != null) {
                    /*
                如果有 data Manager, 代表有啟用快取功能, 可以拿到該 target 的所有資料
                 */
                    val tempEventArray = params.mapNotNull { param ->
                        val cache = dataManager.getLatestCache(TargetKey(param))
                        if (cache is Cache.Multiple) {
                            ChannelEvent.Message.Output(
                                kClass = kClass,
                                collection = cache.bases,
                                param = param
                            )
                        } else {
                            null
                        }
                    }.toTypedArray<ChannelEvent>()
                    // startWithArray emits the cached events before anything from the live stream.
                    // With no cached events, the live stream is returned unchanged.
                    if (tempEventArray.isNotEmpty()) {
                        getHandlerEvent(configuration, params).startWithArray(*tempEventArray)
                    } else {
                        getHandlerEvent(configuration, params)
                    }
                } else {
                    /*
                沒有 data manager, 直接建立資料流
                 */
                    getHandlerEvent(configuration, params)
                }
            } else {
                Flowable.empty()
            }
            eventList.add(flowable)
        }

        return eventList
    }

    private fun getHandlerEvent(
        configuration: SubscriptionConfiguration.Additional,
        params: Array<IHistoryParam>
    ): Flowable<ChannelEvent> {
        // Handler streams are keyed by the configuration plus the processing steps of the first
        // param only. Two subscriptions with the same configuration and the same first-param steps
        // share one upstream even when their param lists differ. An empty params array uses an
        // empty step list.
        val key = EventFlowKey(
            configuration,
            params.firstOrNull()?.processingSteps ?: listOf()
        )
        // getOrPut builds the shared filtered stream once per key. Because doOnCancel sits before
        // share(), it runs when the last subscriber leaves, and removing the key makes the next
        // call build a fresh stream.
        val handlerEvent = handlerEventMap.getOrPut(key) {
            channelEvent
                .filter { redirectionHandler.belongsTo(it, RedirectParam.Addition(configuration)) }
                .doOnSubscribe {
                    logOnSubscribe(configuration.dataType)
                }
                .doOnCancel {
                    handlerEventMap.remove(key)
                }
                .share()
        }

        // These operators come after share(), so doOnSubscribe and doOnCancel run once for each
        // subscriber, with that subscriber's own params.
        return handlerEvent
            .doOnSubscribe {
                doOnHandlerSubscribe(configuration, params)
            }
            .doOnCancel {
                doOnHandlerCancel(configuration, params)
            }
            .map { event ->
                val isNeedToSend =
                    event !is ChannelEvent.Message.Output || event.param in params
                // Non-output events such as errors reach every subscriber. Output events reach
                // only subscribers whose params contain the event's param: an Output for param A
                // reaches a subscriber of [A, B] but not a subscriber of [C].
                isNeedToSend to event
            }
            .filterWithBooleanPair()
    }

    private fun doOnHandlerCancel(
        configuration: SubscriptionConfiguration.Additional,
        params: Array<IHistoryParam>
    ) {
        // The subscriber count drops at once, but the cleanup is delayed. delayOnCancelDirectly
        // registers the delayed job under the lifecycle key, and doOnHandlerSubscribe removes and
        // cancels that job when the same key is subscribed again.
        subscriberManager.unsubscribe(configuration.kClass, params)
        delayOnCancelDirectly(
            getHandlerFlowableLifecycleKey(
                configuration,
                params
            )
        ) {
            doOnDelayCancel(configuration, params)
        }
    }

    /**
     * 延遲後清除已不需訂閱 target 的快取資料與 receiveApiMap 紀錄
     */
    private fun doOnDelayCancel(
        configuration: SubscriptionConfiguration.Additional,
        params: Array<IHistoryParam>
    ) {
        // Only params whose subscriber state reports isNeedUnSubscribe are cleaned up, so a target
        // still held by another subscription keeps its cache.
        val needUnSubscribeParams = params.filter {
            subscriberManager.getState(
                kClass = configuration.kClass,
                param = it
            ).isNeedUnSubscribe
        }
        val dataManager = eventDataManagerMap[configuration.kClass]
        needUnSubscribeParams.forEach { param ->
            val targetKey = TargetKey(param)
            // Clearing both the data manager entry and the receiveApiMap flag means the next
            // subscription to this target finds no cache and no received flag, so
            // fetchIfNotHasCache fetches again.
            dataManager?.onDataClear(key = targetKey)

            receiveApiMap[ReceiveApiKey(
                kClass = configuration.kClass
            )]?.remove(ReceiveApiTargetKey(param.target))
        }
    }

    private fun doOnHandlerSubscribe(
        configuration: SubscriptionConfiguration.Additional,
        params: Array<IHistoryParam>
    ) {
        // Registering the subscriber and cancelling the pending cleanup for the same lifecycle key
        // means a quick resubscribe keeps the cache that the delayed job would otherwise clear.
        subscriberManager.subscribe(configuration.kClass, params)
        removeAndCancelDelayJobDirectly(
            getHandlerFlowableLifecycleKey(
                configuration,
                params
            )
        )
        // checkInit reports whether a history stream already exists for the same configuration and
        // first-param steps. It is handed to doAfterHasSubscribers together with the block that
        // checks for history or fetches it.
        val eventKey = EventFlowKey(
            configuration,
            params.firstOrNull()?.processingSteps ?: listOf()
        )
        /*
        有訂閱者存在, 但是還沒開始資料流時
        才去判斷是否需要進行歷史資料擷取
         */
        doAfterDataFlowHasSubscribers(
            checkInit = {
                historyEventMap[eventKey] != null
            },
            block = {
                checkOrFetchHistory(
                    configuration = configuration,
                    params = params
                )
            }
        )
    }

    /**
     * 以 [SubscriptionConfiguration] 以及 [IHistoryParam] 來快速尋找固定 [Flowable]
     */
    private fun getHandlerFlowableLifecycleKey(
        configuration: SubscriptionConfiguration.Additional,
        params: Array<IHistoryParam>
    ): String {
        // Builds a key from the class's simple name and, for each param, its target or, when the
        // target is empty, its WebSocket param. For example, class Foo with targets "A" and ""
        // (second WebSocket param "x") gives "Foo_A_x". The same params in another order give a
        // different key, and empty params give "Foo_".
        return "${configuration.kClass.simpleName}_${params.joinToString(separator = "_") { param ->
            (param.target.takeIf { it.isNotEmpty() } ?: param.getParam(Api.WebSocket))
        }}"
    }

    /**
     * 含有互傳資料的 target.
     * 與一般有首次 fetch 依賴的資料流不同,
     * 此資料流直接在取得 ws 資料時, 直接取得他關聯資料, 並包裝成資料流進行發送.
     */
    internal fun getReferenceChannelEvent(
        configuration: SubscriptionConfiguration,
        params: Array<IHistoryParam>
    ): Flowable<ChannelEvent> {
        // When two params share a target, toMap keeps the last one. The map is captured only when
        // the stream for this key is first built, so later calls with the same key reuse that
        // stream and its original targets.
        val targetParamMap = params.map { param ->
            param.target to param
        }.toMap()
        val key =
            EventFlowKey(configuration, params.firstOrNull()?.processingSteps ?: listOf())
        val flowable = referenceEventMap.getOrPut(key) {
            // Saving to the cache is skipped when the cache strategy is CacheStrategy.Non.
            val useCache = configuration.cacheStrategy !is CacheStrategy.Non
            // The cast requires an Additional configuration; any other kind throws here when the
            // stream is first built.
            val redirectParam = RedirectParam.Reference(configuration as SubscriptionConfiguration.Additional)
            val kClass = configuration.kClass
            referenceEvent
                .filter {
                    redirectionHandler.belongsTo(it, redirectParam)
                }
                .map { reference ->
                    val base = (reference as Reference.Base).base
                    // The save runs in its own ioScope coroutine, so emission does not wait for
                    // the cache write. Save failures are reported as error events rather than
                    // ending this stream.
                    if (useCache) {
                        ioScope.launch {
                            safeSaveReferenceDataToCache(configuration, base, targetParamMap)
                        }
                    }
                    // The target found in the event selects the subscribed param. Events with an
                    // unknown target are dropped by filterWithBooleanPair, and known ones become a
                    // single-item Output.
                    val param = targetParamMap[configuration.targetFinder.getTarget(base)]
                    if (param != null) {
                        true to ChannelEvent.Message.Output(
                            kClass = kClass,
                            collection = listOf(base),
                            param = param
                        )
                    } else {
                        false to reference
                    }
                }
                .filterWithBooleanPair()
                .cast(ChannelEvent::class.java)
                .share()
        }
        return flowable
    }

    /**
     * 儲存關聯資料到快取, 發生錯誤時發送錯誤事件
     */
    internal suspend fun safeSaveReferenceDataToCache(
        configuration: SubscriptionConfiguration,
        event: ChannelEvent.Message.Base,
        typeParamMap: Map<String, IHistoryParam>
    ) {
        // Any failure during conversion, parsing or saving is sent as a ChannelEvent.Error on
        // historyEventProcessor instead of being thrown into the launching coroutine.
        try {
            saveReferenceDataToCache(configuration, event, typeParamMap)
        } catch (e: Throwable) {
            historyEventProcessor.onNext(ChannelEvent.Error(configuration.kClass, e))
        }
    }

    internal suspend fun saveReferenceDataToCache(
        configuration: SubscriptionConfiguration,
        event: ChannelEvent.Message.Base,
        typeParamMap: Map<String, IHistoryParam>
    ) {
        withContext(ioDispatcher) {
            // Returns without saving when the recover is not OtherQuery, when it has no
            // referenceType, or when no converter is registered for the pair of referenceType and
            // class.
            val query = (configuration as? SubscriptionConfiguration.Additional)?.recover as? Recover.OtherQuery
                ?: return@withContext
            val referenceType = query.referenceType ?: return@withContext
            val support = ReferenceConverter.Support(referenceType, configuration.kClass)
            val converter = referenceConverterMap[support] ?: return@withContext
            /*
            不需轉換時使用關聯型態的配置解析, 否則先轉換成自身型態再解析
             */
            val (data, target) = if (converter is DoNothingReferenceConverter) {
                // With DoNothingReferenceConverter, the event is parsed and its target found using
                // the reference type's own configuration. Nothing is saved if that type has no
                // configuration.
                val referenceConfiguration = kClassToConfigurationMap[referenceType] ?: return@withContext
                referenceConfiguration.parser.toOrigin(event) to
                        referenceConfiguration.targetFinder.getTarget(event)
            } else {
                val base = converter.convert(event)
                configuration.parser.toOrigin(base) to configuration.targetFinder.getTarget(base)
            }
            // The event's target must map to a subscribed param and equal that param's target;
            // otherwise nothing is saved.
            val param = typeParamMap[target] ?: return@withContext
            if (target != param.target) {
                return@withContext
            }
            // The expiry comes from the configuration's cache strategy at the current time. The
            // row is stored under the same suffix that fetchHistoryOtherQuery later uses to look
            // up the cache.
            val cacheExpiredTime = getCacheExpiredTime(configuration)
            data.saveToAdditionCacheSingle(
                suffix = getSuffix(configuration as SubscriptionConfiguration.Additional, param),
                kClass = configuration.kClass,
                expiredTime = cacheExpiredTime.timeInMillis,
                version = configuration.version
            )
        }
    }

    internal suspend fun List<String>.saveToAdditionCacheSingle(
        suffix: String,
        kClass: KClass<*>,
        expiredTime: Long,
        version: Int
    ): List<Long> {
        // NonCancellable lets the DAO write finish even if the calling coroutine is cancelled. The
        // whole list goes into one entity with 0L as its fourth argument, and the returned ids
        // come from additionDao.saveAll.
        return withContext(operatorDispatcher + NonCancellable) {
            additionDao.saveAll(listOf(newAdditionEntity(kClass, suffix, this@saveToAdditionCacheSingle, 0L, expiredTime, version)))
        }
    }

    internal fun getHistoryChannelEvent(
        configuration: SubscriptionConfiguration.Additional,
        params: Array<IHistoryParam>
    ): Flowable<ChannelEvent> {
        val key =
            EventFlowKey(configuration, params.firstOrNull()?.processingSteps ?: listOf())
        // Builds one shared history stream per key. Its doOnCancel sits before share(), so it runs
        // when the last subscriber leaves; it also drops the reference stream for the key and the
        // class's data manager, so both are rebuilt on the next use.
        return historyEventMap.getOrPut(key) {
            historyEvent
                .doOnSubscribe {
                    logOnSubscribe(configuration.dataType)
                }
                .doOnCancel {
                    historyEventMap.remove(key)
                    referenceEventMap.remove(key)
                    eventDataManagerMap.remove(configuration.kClass)
                }
                .filter {
                    redirectionHandler.belongsTo(it, RedirectParam.Addition(configuration))
                }
                .map { event ->
                    val isNeedToSend =
                        event !is ChannelEvent.Message.Output || event.kClass == configuration.kClass
                    // Output events pass only when they belong to this configuration's own class;
                    // errors and other events pass through.
                    isNeedToSend to event
                }
                .filterWithBooleanPair()
                .share()
        }
    }

    /**
     * 建立 data manager
     */
    internal fun checkOrCreateDataManager(configuration: SubscriptionConfiguration) {
        // getOrPut keeps an existing manager. A class with no registered factory gets a
        // NonCacheDataManager.
        eventDataManagerMap.getOrPut(configuration.kClass) {
            /*
            建立這個 data manager
             */
            managerFactoryMap[configuration.kClass]?.getManager(
                configuration = configuration
            ) ?: NonCacheDataManager()
        }
    }

    /**
     * 當有訂閱者存在, 但是還沒開始資料流時
     * 才去判斷是否需要進行歷史資料擷取
     */
    private fun doAfterDataFlowHasSubscribers(
        checkInit: () -> Boolean,
        block: () -> Unit
    ) {
        // Passes the channel, history, reference and WebSocket processors to doAfterHasSubscribers
        // along with checkInit, and the caller's block runs as its action.
        doAfterHasSubscribers(
            arrayOf<FlowableProcessor<*>>(
                channelEventProcessor,
                historyEventProcessor,
                referenceEventProcessor,
                webSocketProvider.processor
            ),
            checkInit = checkInit
        ) {
            block()
        }
    }

    private fun checkOrFetchHistory(
        configuration: SubscriptionConfiguration.Additional,
        params: Array<IHistoryParam>
    ) {
        // Configurations whose recover is not OtherQuery fetch nothing.
        val query = configuration.recover as? Recover.OtherQuery
            ?: return
        // dataManager is read once, before the loop. When it is null, fetchIfNotHasCache sees no
        // cache and always fetches, even though checkOrCreateDataManager has just created a
        // manager.
        val dataManager = eventDataManagerMap[configuration.kClass]
        params.forEach { param ->
            if (query.referenceType != null) {
                /*
                有互傳資料
                 */
                val subscribeParam = param.getParam(Api.WebSocket)
                // Reference-type history is keyed by class and WebSocket subscribe value and
                // handed to providerManager, which decides when the fetch runs. The fetch uses
                // force = true, so it skips the local cache check and always goes remote.
                val cacheKey =
                    CacheReferenceKey(
                        kClass = configuration.kClass,
                        value = subscribeParam
                    )
                providerManager.offerFetchAction(
                    cacheKey,
                    param,
                    CheckOrFetchHistoryKey(subscribeParam, this, query, configuration, dataManager),
                    {
                        checkOrCreateDataManager(configuration)
                        fetchHistory(configuration = configuration, param = param, force = true)
                    }
                )
            } else {
                /*
                無互傳資料
                只要進行 data manager 檢查
                 */
                checkOrCreateDataManager(configuration)
                fetchIfNotHasCache(configuration, param, dataManager)
            }
        }
    }

    /**
     * 如果沒有快取, 則發送 fetch data 的 event
     */
    internal fun fetchIfNotHasCache(
        configuration: SubscriptionConfiguration.Additional,
        param: IHistoryParam,
        dataManager: BaseDataManager?
    ) {
        val key = TargetKey(param = param)
        // A fetch happens when there is no cache, the cache is None, or this target has no
        // received flag. For example, a Multiple cache with the flag set to true skips the fetch,
        // while the same cache without the flag still fetches.
        val notFirstTime =
            receiveApiMap[ReceiveApiKey(
                kClass = configuration.kClass
            )]?.get(ReceiveApiTargetKey(param.target)) == true
        val cache = dataManager?.getLatestCache(key = key)
        if (cache == null || cache is Cache.None || !notFirstTime) {
            fetchHistory(configuration, param)
        }
    }

    /**
     * 進行歷史資料擷取
     */
    internal fun fetchHistory(
        configuration: SubscriptionConfiguration.Additional,
        param: IHistoryParam,
        force: Boolean = false
    ) {
        // Only the OtherQuery recover type fetches; any other recoverType does nothing.
        when (configuration.recoverType) {
            Information.Recover.OtherQuery -> {
                fetchHistoryOtherQuery(configuration, param, force)
            }
            else -> Unit
        }
    }

    /**
     * 取得簡單的通道後綴，用來識別這次資料流的編號
     */
    internal fun getSuffix(
        configuration: SubscriptionConfiguration.Additional,
        param: IHistoryParam
    ): String {
        // Appends the param's OtherQuery.Normal value to the recover class's simple name: a
        // recover of class OtherQuery and a value "abc" give "OtherQueryabc". The suffix keys both
        // saved rows and cache lookups.
        return configuration.recover::class.simpleName +
                param.getParam(Api.OtherQuery.Normal)
    }

    /**
     * 取得快取過期時間
     */
    internal suspend fun getCacheExpiredTime(
        configuration: SubscriptionConfiguration
    ): Calendar {
        return withContext(operatorDispatcher) {
            // The current time is taken from CalendarUtil.taiwanTime, and cacheTimeCalculator
            // turns it and the cache strategy into an expiry Calendar.
            val nowTime = CalendarUtil.taiwanTime
            cacheTimeCalculator.getExpiredTime(
                nowTime = nowTime,
                cacheStrategy = configuration.cacheStrategy
            )
        }
    }

    /**
     * 檢查是否有快取資料，如果有來源時要自行取得遠端資料
     */
    private fun fetchHistoryOtherQuery(
        configuration: SubscriptionConfiguration.Additional,
        param: IHistoryParam,
        force: Boolean = false
    ) {
        ioScope.launch {
            val nowTime = CalendarUtil.taiwanTime
            val suffix = getSuffix(configuration, param)
            // Fetches remotely when checkCacheStrategy returns false for this suffix at this
            // moment, or when forced; otherwise it reads history from the local cache.
            if (!checkCacheStrategy(suffix, configuration, nowTime) || force) {
                fetchAdditionOtherQuery(
                    configuration = configuration,
                    param = param
                )
            } else {
                fetchLocalCacheOtherQuery(
                    configuration = configuration,
                    nowTime = nowTime,
                    param = param
                )
            }
        }
    }

    internal suspend fun fetchAdditionOtherQuery(
        configuration: SubscriptionConfiguration.Additional,
        param: IHistoryParam
    ) {
        withContext(ioDispatcher) {
            /*
            進行遠端資料取得
             */
            try {
                val origins = webImpl.commodityHistory(
                    webParam = param.getParam(Api.OtherQuery.Normal)
                )
                /*
                拿到資料後 (除了資料輸出外 還要紀錄快取)
                 */
                val cacheExpiredTime = getCacheExpiredTime(
                    configuration = configuration
                )
                // Each origin item is saved as its own cache row with the same suffix and expiry.
                // The target is then flagged as received, and all the items are parsed into one
                // Output.
                origins.forEach {
                    it.saveToAdditionCacheSingle(
                        suffix = getSuffix(configuration, param),
                        kClass = configuration.kClass,
                        expiredTime = cacheExpiredTime.timeInMillis,
                        version = configuration.version
                    )
                }
                setReceiveApiOrDBCache(
                    configuration = configuration,
                    param = param
                )
                val output = ChannelEvent.Message.Output(
                    kClass = configuration.kClass,
                    collection = origins.map(configuration.parser::parse),
                    param = param
                )
                historyEventProcessor.onNext(output)
            } catch (error: Throwable) {
                val errorEvent = ChannelEvent.Error(configuration.kClass, error)
                historyEventProcessor.onNext(errorEvent)
            }
        }
    }

    internal suspend fun fetchLocalCacheOtherQuery(
        configuration: SubscriptionConfiguration.Additional,
        nowTime: Calendar,
        param: IHistoryParam
    ) {
        withContext(ioDispatcher) {
            /*
            資料使用本地端快取進行
             */
            val suffix = getSuffix(configuration, param)
            // The target is flagged as received whatever readHistory returns; an empty result
            // yields an Output with an empty collection.
            val origins = readHistory(configuration, suffix, nowTime)
            setReceiveApiOrDBCache(
                configuration = configuration,
                param = param
            )
            val output = ChannelEvent.Message.Output(
                kClass = configuration.kClass,
                collection = origins.map(configuration.parser::parse),
                param = param
            )
            historyEventProcessor.onNext(output)
        }
    }

    /**
     * 記錄此 target 已取得 Api 或 DB 快取資料
     */
    internal fun setReceiveApiOrDBCache(
        configuration: SubscriptionConfiguration.Additional,
        param: IHistoryParam
    ) {
        // getOrPut creates the per-class inner map on first use, then sets this target's flag to
        // true.
        receiveApiMap.getOrPut(ReceiveApiKey(
            kClass = configuration.kClass
        )) {
            ConcurrentHashMap()
        }[ReceiveApiTargetKey(param.target)] = true
    }

    final override fun refreshAdditionData(configuration: SubscriptionConfiguration) {
        // All in-memory cache for the class is cleared first, even for configurations that are not
        // Additional, which then return without refetching.
        eventDataManagerMap[configuration.kClass]?.onDataClear(key = AllKey())
        if (configuration !is SubscriptionConfiguration.Additional) {
            return
        }
        // Refetches every recorded fetch action of this class remotely, one coroutine each,
        // bypassing the cache strategy.
        providerManager.getCacheFetchAction(configuration.kClass).forEach { action ->
            ioScope.launch {
                fetchAdditionOtherQuery(
                    configuration = configuration,
                    param = action.param
                )
            }
        }
    }

    override fun onReceiveData(
        needKClass: KClass<*>,
        data: List<ChannelEvent.Message.Base>
    ) {
        // After the base handling, each item whose exact class is not LiquidationSignal is
        // republished as a Reference.Base tagged with needKClass. These events feed the streams
        // built by getReferenceChannelEvent.
        super.onReceiveData(needKClass, data)
        data.filter { it::class != LiquidationSignal::class }.forEach {
            referenceEventProcessor.onNext(
                Reference.Base(
                    kClass = needKClass,
                    base = it
                )
            )
        }
    }

    override fun onReceiveSubscribe(
        needKClass: KClass<*>,
        sourceKClass: KClass<*>,
        subscription: ChannelEvent.Subscription.Subscribe.Success
    ) {
        // Subscriptions from LiquidationSignal sources, and classes without an Additional
        // configuration, are ignored.
        if (sourceKClass == LiquidationSignal::class) {
            return
        }
        val key = CacheReferenceKey(
            kClass = needKClass,
            value = subscription.value
        )
        val configuration = kClassToConfigurationMap[needKClass] as? SubscriptionConfiguration.Additional
            ?: return
        // providerManager records the subscription under the class and value key. It is also given
        // a fetch block, which creates the data manager and runs a non-forced history fetch for
        // the param that providerManager supplies.
        providerManager.onReceiveSubscribe(
            key,
            subscription,
            ReceiveKeyFactory(needKClass, sourceKClass, subscription)
        ) {
            checkOrCreateDataManager(configuration)
            fetchHistory(
                configuration = configuration,
                param = it
            )
        }
    }

    /**
     * 當有退訂訂閱 ws 訂閱時
     */
    override fun onReceiveUnsubscribe(
        needKClass: KClass<*>,
        sourceKClass: KClass<*>,
        unSubscription: ChannelEvent.Subscription.Unsubscribe.Success
    ) {
        // Unknown provider ids and LiquidationSignal subscribers are ignored. The key uses the
        // value stored for the subscriber, not a value from the unsubscribe event.
        val subscriberInfo = providerIdToSubscriberInfoMap[unSubscription.providerId] ?: return
        if (subscriberInfo.kClass == LiquidationSignal::class) {
            return
        }
        val key = CacheReferenceKey(
            kClass = needKClass,
            value = subscriberInfo.value
        )
        providerManager.onReceiveUnsubscribe(
            key = key,
            event = unSubscription
        )
    }

    override fun onReceiveClose() {
        // A closed connection resets all of providerManager's recorded state.
        providerManager.resetByClose()
    }
}
