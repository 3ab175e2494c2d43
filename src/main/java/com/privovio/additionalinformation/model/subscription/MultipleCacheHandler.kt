/*
 * Streams events for Additional configurations whose recover is Recover.Multiple, backed by an
 * in-memory data manager, a database cache and a remote fetch. getChannel builds one flow per
 * requested class. Each flow starts with any cached Cache.Multiple data, then reads a flow shared
 * per EventFlowKey, trimmed to the caller's own params. Subscribing registers the caller in
 * subscriberManager and triggers checkOrFetchHistory once the upstream processors have
 * subscribers. The fetch runs directly, or is queued in providerManager until a websocket
 * subscribe success arrives when a referenceType is set. receiveApiMap records which targets were
 * already loaded, and cancellation clears that record after a delay.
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
import com.privovio.additionalinformation.model.local.AdditionEntity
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
import java.util.Calendar
import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 具備快取機制的多選型事件模組
 *
 * [SubscriptionConfiguration] 需實作為 [SubscriptionConfiguration.Additional]
 * 且 recover 需設置為 [Recover.Multiple]
 *
 * @param operatorDispatcher 解析/編碼資料時使用的 dispatcher
 * @param ioDispatcher io
 */
internal abstract class MultipleCacheHandler(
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

    companion object{
        /**
         * Mutable companion property, so a single value is shared by every MultipleCacheHandler
         * instance.
         */
        var MULTIPLE_CACHE_DEBUG = false

        private const val TEMP_COMMODITY_DELAY_FETCH_WAIT_TIME = 30000L
    }



    /**
     * Built lazily as one shared subscription to historyEventProcessor that every flow from
     * getHistoryChannelEvent reads; share() disconnects after the last subscriber cancels and
     * reconnects on the next subscribe.
     */
    private val historyEvent: Flowable<ChannelEvent> by lazy { historyEventProcessor.share() }

    /**
     * 處理轉址事件的對象, handler 的轉址只允許透過此對象轉發
     */
    private val redirectionHandler: RedirectionHandler by lazy { RedirectionHandler() }

    /**
     * 管理訂閱者的對象
     */
    private val subscriberManager: SubscriberManager by lazy {
        SubscriberManager()
    }

    /**
     * 用於管理批次 fetch 事件的對象
     */
    private val providerManager: CacheReferenceProviderManager by lazy {
        CacheReferenceProviderManager()
    }

    /**
     * 總紀錄每個項目有沒有拿過快取的對象
     */
    internal val receiveApiMap: ConcurrentHashMap<ReceiveApiKey, ConcurrentHashMap<ReceiveApiTargetKey, Boolean>> by lazy {
        // Outer key is the class and inner key is the target; true means the target's data has
        // been received from cache or Api. fetchIfNotHasCache reads it, setReceiveApiOrDBCache
        // writes it, and doOnDelayCancel and refreshDataToKeepLatest remove entries.
        ConcurrentHashMap<ReceiveApiKey, ConcurrentHashMap<ReceiveApiTargetKey, Boolean>>()
    }

    /**
     * 取得訂閱事件的 Channel
     *
     * @param klass 欲取得 Channel Event 的目標類型陣列
     * @param params 上游參數陣列
     * @return 1.klass.isEmpty() -> empty() | 2.只有一個事件流 -> 該事件流 | 3.otherwise -> 合併所有事件流
     */
    final override fun getChannel(
        klass: Array<KClass<*>>,
        params: Array<Array<IHistoryParam>>
    ): Flowable<ChannelEvent> {
        // No classes requested means a flow that completes immediately without emitting.
        if (klass.isEmpty()) return Flowable.empty()

        // getChannelEvent returns exactly one flow per class, even for unsupported classes (as
        // Flowable.empty()), so the size check reflects the klass array.
        val flowableList = getChannelEvent(klass, params)
        // A single flow is returned unwrapped; with several, merge subscribes to all at once and
        // their events interleave.
        return if (flowableList.size == 1) {
            flowableList.first()
        } else {
            Flowable.merge(flowableList)
        }
    }

    /**
     * 若記憶體內已有快取, 先以快取資料作為起始事件
     *
     * 這段不影響 [receiveApiMap] 的設置
     */
    private fun getChannelEvent(
        kClassArray: Array<KClass<*>>,
        paramsArray: Array<Array<IHistoryParam>>
    ): List<Flowable<ChannelEvent>> {
        // paramsArray is read by the same index as kClassArray, so it must have at least as many
        // entries or the lookup throws; classes not configured as Additional yield
        // Flowable.empty().
        return kClassArray.mapIndexed { index, kClass ->
            (kClassToConfigurationMap[kClass] as? SubscriptionConfiguration.Additional)?.let { configuration ->
                val paramArray = paramsArray[index]
                // If the class has no data manager, or no param has a Cache.Multiple entry, the
                // whole expression is null and falls back to the plain handler flow; otherwise one
                // cached Output per cached param is emitted before live events.
                eventDataManagerMap[kClass]?.let { dataManager ->
                    paramArray.mapNotNull { iHistoryParam ->
                        dataManager.getLatestCache(TargetKey(iHistoryParam))
                            .takeIf { it is Cache.Multiple }
                            ?.let {
                                // The param is attached so checkOutput can accept the event by its
                                // target without scanning the collection.
                                ChannelEvent.Message.Output(
                                    kClass = kClass,
                                    collection = (it as Cache.Multiple).bases,
                                    param = iHistoryParam
                                )
                            }
                    }.toTypedArray()
                        .takeIf { it.isNotEmpty() }
                        ?.let { getHandlerEvent(configuration, paramArray).startWithArray(*it) }
                } ?: getHandlerEvent(configuration, paramArray)
            } ?: Flowable.empty()
        }
    }

    /**
     * 僅收集與 [params] 相關的 event, 因為同組態與處理步驟的事件會 share 到所有訂閱者上
     */
    private fun getHandlerEvent(
        configuration: SubscriptionConfiguration.Additional,
        params: Array<IHistoryParam>
    ): Flowable<ChannelEvent> {

        // HashSet.add returns false for a value already seen, so only the first param per
        // Api.Multiple value is kept; params with values A, B, A keep the first two.
        fun getDistinctParams(): List<IHistoryParam> {
            val set = HashSet<Any?>()

            return params.filter {
                set.add(it.getParam(Api.Multiple))
            }
        }

        val distinctParams = getDistinctParams()
        // Processing steps come from the first param only, so all params in one call are treated
        // as sharing them; an empty array gives empty steps.
        val processingSteps = params.firstOrNull()?.processingSteps.orEmpty()
        val eventFlowKey =
            EventFlowKey(configuration = configuration, processingSteps = processingSteps)
        // The filtered flow is built once per configuration and steps and kept in handlerEventMap;
        // its inner subscribe and cancel hooks capture the params of the call that created it,
        // while later callers reuse it as is.
        return handlerEventMap.getOrPut(eventFlowKey) {
            channelEvent
                .filter { event ->
                    redirectionHandler.belongsTo(event, RedirectParam.Addition(configuration))
                }
                .doOnSubscribe(MultipleCacheHandlerHandlerEventConsumer(this, configuration, params, eventFlowKey))
                .doOnCancel(MultipleCacheHandlerHandlerEventAction(this, configuration, params, eventFlowKey))
                .share()
        }
            .doOnSubscribe {
                // These hooks sit outside share(), so they run for every subscriber with that
                // subscriber's own params.
                doOnHandlerSubscribe(configuration, params)
            }
            .doOnCancel {
                doOnHandlerCancel(configuration, params)
            }
            .map { event ->
                when (event) {
                    is ChannelEvent.Message.Output -> {
                        // Only Output events are narrowed to this caller's targets; every other
                        // event type passes unchanged.
                        checkOutput(event, distinctParams, configuration)
                    }
                    else -> true to event
                }
            }
            .filterWithBooleanPair()
    }

    /**
     * 濾掉不屬於 [distinctParams] 目標的資料, 全部不屬於時不送出
     */
    private fun checkOutput(
        event: ChannelEvent.Message.Output,
        distinctParams: List<IHistoryParam>,
        configuration: SubscriptionConfiguration.Additional
    ): Pair<Boolean, ChannelEvent> {
        // Fast path: an event tagged with a param whose target matches any requested target passes
        // whole.
        event.param?.let {
            if (distinctParams.any { paramTarget -> paramTarget.target == it.target }) {
                return true to event
            }
        }

        // Otherwise each item's target is found through the configuration's targetFinder; diff
        // records whether any item was dropped.
        var diff = false
        val collections = event.collection.mapNotNull { base ->
            val target = configuration.targetFinder.getTarget(base)
            distinctParams.any { paramTarget -> paramTarget.target == target }
                .let {
                    if (it) {
                        base
                    } else {
                        diff = true
                        null
                    }
                }
        }

        // Example: items with targets X and Y and requested target X give a copy holding only X;
        // if nothing matches, the event is dropped; if everything matches, the original event is
        // sent.
        return if (diff) {
            when {
                collections.isEmpty() -> false to event
                else -> true to event.copy(collection = collections)
            }
        } else {
            true to event
        }
    }

    private fun doOnHandlerSubscribe(
        configuration: SubscriptionConfiguration.Additional,
        params: Array<IHistoryParam>
    ) {
        // Registering first and then cancelling the pending delayed cleanup for the same key lets
        // a quick resubscribe keep the data that a previous cancel was about to clear.
        subscriberManager.subscribe(configuration.kClass, params)
        removeAndCancelDelayJobDirectly(getHandlerFlowableLifecycleKey(configuration, params))
        val processingSteps = params.firstOrNull()?.processingSteps.orEmpty()
        val eventFlowKey =
            EventFlowKey(configuration = configuration, processingSteps = processingSteps)
        // The history fetch waits until the upstream processors have subscribers; checkInit
        // reports whether the history flow for this key has been built.
        doAfterDataFlowHasSubscribers(
            checkInit = { historyEventMap[eventFlowKey] != null },
            block = { checkOrFetchHistory(configuration, params) }
        )
    }

    private fun doOnHandlerCancel(
        configuration: SubscriptionConfiguration.Additional,
        params: Array<IHistoryParam>
    ) {
        subscriberManager.unsubscribe(configuration.kClass, params)
        // Cleanup is delayed under the same lifecycle key that doOnHandlerSubscribe cancels, so it
        // runs only if nobody resubscribes in time.
        delayOnCancelDirectly(getHandlerFlowableLifecycleKey(configuration, params)) {
            doOnDelayCancel(configuration, params)
        }
    }

    /**
     * 對已無訂閱者的目標清除資料與紀錄, 並移除對應的 fetch action
     */
    private fun doOnDelayCancel(
        configuration: SubscriptionConfiguration.Additional,
        params: Array<IHistoryParam>
    ) {
        // Only params that subscriberManager flags as isNeedUnSubscribe are cleaned; targets still
        // held by another subscriber keep their data.
        val needUnSubscribeParams = params.filter {
            subscriberManager
                .getState(configuration.kClass, it)
                .isNeedUnSubscribe
        }
        val dataManager = eventDataManagerMap[configuration.kClass]
        needUnSubscribeParams.forEach { param ->
            dataManager?.onDataClear(TargetKey(param))
            val providerKey = ReceiveApiKey(configuration.kClass)
            val targetKey = ReceiveApiTargetKey(param.target)
            receiveApiMap[providerKey]?.remove(targetKey)
            val value = param.getParam(Api.WebSocket)
            val classKey = CacheReferenceKey(configuration.kClass, value)
            providerManager.pullFetchAction(classKey, param)
        }
    }

    private fun getHandlerFlowableLifecycleKey(
        configuration: SubscriptionConfiguration.Additional,
        params: Array<IHistoryParam>
    ): String {
        // Example: class Foo with targets a and b gives "Foo_a_b"; the same targets in another
        // order give a different key.
        return "${configuration.kClass.simpleName}_" + params.joinToString("_") { it.target }
    }

    /**
     * @param configuration 組態設定
     * @param params 上游參數陣列
     */
    internal fun getReferenceChannelEvent(
        configuration: SubscriptionConfiguration,
        params: Array<IHistoryParam>
    ): Flowable<ChannelEvent> {
        // Params are indexed by target for the mapper; with duplicate targets the last one wins.
        val paramsMap = params.associateBy { it.target }
        val processingSteps = params.firstOrNull()?.processingSteps.orEmpty()
        val eventFlowKey =
            EventFlowKey(configuration = configuration, processingSteps = processingSteps)
        // Built once per configuration and steps and kept in referenceEventMap; the history flow's
        // cancel removes it so it is rebuilt on the next subscribe.
        return referenceEventMap.getOrPut(eventFlowKey) {
            // A CacheStrategy.Non configuration tells the mapper not to write reference data to
            // the cache.
            val hasCache = configuration.cacheStrategy !is CacheStrategy.Non
            val kClass = configuration.kClass
            // The referenced item (e.g. a realtime tick) goes to this class's data manager, which
            // turns it into this class's output; the cache write runs on ioScope, its failures come
            // back as ChannelEvent.Error on historyEventProcessor.
            referenceEvent
                .filter { event -> event is Reference.Base && event.kClass == kClass }
                .map(ReferenceChannelEventMapper(kClass, hasCache, this, configuration, paramsMap))
                .filterWithBooleanPair()
                .cast(ChannelEvent::class.java)
                .share()
        }
    }

    internal suspend fun safeSaveReferenceDataToCache(
        configuration: SubscriptionConfiguration,
        event: ChannelEvent.Message.Base,
        typeParamMap: Map<String, IHistoryParam>
    ) {
        // Every Throwable is caught, so the caller's coroutine does not fail because of a cache
        // write.
        try {
            saveReferenceDataToCache(configuration, event, typeParamMap)
        } catch (e: Throwable) {
            val data = ChannelEvent.Error(
                kClass = configuration.kClass,
                throwable = e
            )
            historyEventProcessor.onNext(data)
        }
    }

    /**
     * 將 reference 資料轉換為自身類型後存入快取
     */
    private suspend fun saveReferenceDataToCache(
        configuration: SubscriptionConfiguration,
        event: ChannelEvent.Message.Base,
        typeParamMap: Map<String, IHistoryParam>
    ) {
        // Nothing is saved unless the configuration is Additional with Recover.Multiple, has a
        // referenceType, and has a converter registered for that referenceType and this class.
        withContext(ioDispatcher) {
            val multipleRecover =
                (configuration as? SubscriptionConfiguration.Additional)?.recover as? Recover.Multiple
                    ?: return@withContext
            val referenceType = multipleRecover.referenceType
                ?: return@withContext
            val pair = ReferenceConverter.Support(referenceType, configuration.kClass)
            val converter = referenceConverterMap[pair]
                ?: return@withContext

            // DoNothingReferenceConverter keeps the event as the referenced type, so that type's
            // parser and targetFinder are used; any other converter first turns it into this
            // class's type and uses this configuration's own. Both branches give a pair of
            // serialized data and target.
            val baseArray = when (converter) {
                is DoNothingReferenceConverter -> {
                    // 取得參考對象的組態
                    val referenceConfiguration = kClassToConfigurationMap[referenceType]
                        ?: return@withContext
                    referenceConfiguration.parser.toOrigin(event) to referenceConfiguration.targetFinder.getTarget(
                        event
                    )
                }
                else -> {
                    val base = converter.convert(event)
                    configuration.parser.toOrigin(base) to configuration.targetFinder.getTarget(
                        base
                    )
                }
            }
            val target = baseArray.second
            // Only targets that a param was supplied for are written; events for other targets are
            // dropped here.
            val param = typeParamMap[target] ?: return@withContext
            if (target != param.target) return@withContext
            // Despite its name, this holds the expiry computed from the cache strategy; its
            // milliseconds become the entity's expiredTime.
            val nowTime = getCacheExpiredTime(configuration)
            // The cast holds because the first early return in this block already left for any
            // configuration that is not Additional.
            val suffix = getSuffix(configuration as SubscriptionConfiguration.Additional, param)
            saveToAdditionCacheSingle(
                data = baseArray.first,
                suffix = suffix,
                kClass = configuration.kClass,
                expiredTime = nowTime.timeInMillis,
                version = configuration.version
            )
        }
    }

    private suspend fun saveToAdditionCacheSingle(
        data: List<String>,
        suffix: String,
        kClass: KClass<*>,
        expiredTime: Long,
        version: Int
    ): List<Long> = withContext(operatorDispatcher + NonCancellable) {
        // NonCancellable lets the database write finish even if the calling coroutine is cancelled
        // while it runs; the result is whatever saveAll returns for the single entity.
        additionDao.saveAll(listOf(newAdditionEntity(kClass, suffix, data, 0L, expiredTime, version)))
    }

    /**
     * 取得歷史資料事件, 同組態與處理步驟共用同一個上游
     */
    internal fun getHistoryChannelEvent(
        configuration: SubscriptionConfiguration.Additional,
        params: Array<IHistoryParam>
    ): Flowable<ChannelEvent> {
        // Keyed the same way as the handler and reference flows, so one history pipeline serves
        // every caller with the same configuration and steps.
        val processingSteps = params.firstOrNull()?.processingSteps.orEmpty()
        val eventFlowKey =
            EventFlowKey(configuration = configuration, processingSteps = processingSteps)
        return historyEventMap.getOrPut(eventFlowKey) {
            val kClass = configuration.kClass
            historyEvent
                .doOnSubscribe { logOnSubscribe(configuration.dataType) }
                .doOnCancel {
                    // When the last subscriber leaves, the cached history and reference flows and
                    // the class's data manager are all dropped, so the next subscribe rebuilds
                    // them and creates a fresh manager.
                    historyEventMap.remove(eventFlowKey)
                    referenceEventMap.remove(eventFlowKey)
                    eventDataManagerMap.remove(configuration.kClass)
                }
                .filter { event ->
                    redirectionHandler.belongsTo(event, RedirectParam.Addition(configuration))
                }
                .map { event ->
                    // 僅在資料管理物件存在時轉發
                    (eventDataManagerMap[kClass] != null) to event
                }
                .filterWithBooleanPair()
                .map(MultipleCacheHandlerHistoryChannelEventMapper(kClass, this, configuration, eventFlowKey))
                .filterWithBooleanPair()
                .share()
        }
    }

    /**
     * 檢查對應的 [BaseDataManager] 有無實體物件創建
     *
     * 若無, 則用 Factory 或是 [NonCacheDataManager] 的產生行為建置一個出來並儲存至 map
     *
     */
    internal fun checkOrCreateDataManager(configuration: SubscriptionConfiguration) {
        // Check-then-put: an existing manager is never replaced; the factory registered for the
        // class is used, otherwise a NonCacheDataManager.
        val kClass = configuration.kClass
        if (eventDataManagerMap[kClass] == null) {
            val manager = managerFactoryMap[configuration.kClass]
                ?.getManager(configuration)
                ?: NonCacheDataManager()
            eventDataManagerMap[kClass] = manager
        }
    }

    /**
     * 僅當整體上下游有訂閱者時執行 [block]
     */
    private fun doAfterDataFlowHasSubscribers(
        checkInit: () -> Boolean,
        block: () -> Unit
    ) {
        // The block runs only once all four sources, including the websocket provider's processor,
        // have subscribers.
        doAfterHasSubscribers(
            sources = arrayOf(
                channelEventProcessor,
                historyEventProcessor,
                referenceEventProcessor,
                webSocketProvider.processor
            ),
            checkInit = checkInit,
            block = { block() }
        )
    }

    /**
     * 如果沒快取, 則去 fetch 資料
     */
    internal fun checkOrFetchHistory(
        configuration: SubscriptionConfiguration.Additional,
        params: Array<out IHistoryParam>
    ) {
        (configuration.recover as? Recover.Multiple)?.let { multipleRecover ->
            val dataManager = eventDataManagerMap[configuration.kClass]
            // Without a referenceType each param is fetched directly. With one, the fetch is
            // queued in providerManager under the class and websocket value, with two actions
            // whose choice is left to providerManager. dataManager was read before
            // checkOrCreateDataManager, so on first use it is null and the cache counts as
            // expired.
            params.forEach { param ->
                if (multipleRecover.referenceType == null) {
                    checkOrCreateDataManager(configuration)
                    fetchIfNotHasCache(configuration, param, dataManager)
                } else {
                    // The websocket value groups params into the same key that onReceiveSubscribe
                    // and doOnDelayCancel build.
                    val providerKey = param.getParam(Api.WebSocket)
                    val classKey = CacheReferenceKey(configuration.kClass, providerKey)
                    providerManager.offerFetchAction(
                        classKey,
                        param,
                        {
                            multipleRecover.referenceType
                                ?.let { kClassToConfigurationMap[it] }
                                ?.let { checkOrCreateDataManager(it) }
                            MultipleCacheHandlerCheckOrFetchHistoryKeyLambda(providerKey, this, multipleRecover, configuration, dataManager).invoke()
                        },
                        {
                            checkOrCreateDataManager(configuration)
                            fetchIfNotHasCache(configuration, param, dataManager)
                        }
                    )
                }
            }
        }
    }

    /**
     * 先確認有無可用資料, 有則繼續, 無則呼叫 fetch
     */
    internal fun fetchIfNotHasCache(
        configuration: SubscriptionConfiguration.Additional,
        param: IHistoryParam,
        dataManager: BaseDataManager?
    ) {
        val providerKey = ReceiveApiKey(configuration.kClass)
        val targetKey = ReceiveApiTargetKey(param.target)
        // A fetch runs if the cache is missing or Cache.None, or the target is not yet marked
        // received; for example, a cached target with no receiveApiMap entry is still fetched.
        var hasReceiveApi = receiveApiMap[providerKey]?.get(targetKey) == true
        val cacheHasExpired = when (dataManager?.getLatestCache(TargetKey(param))) {
            null, is Cache.None -> true
            else -> false
        }
        if (cacheHasExpired || hasReceiveApi.not()) {
            fetchHistory(configuration, param)
        }
    }

    internal fun fetchHistory(
        configuration: SubscriptionConfiguration.Additional,
        param: IHistoryParam,
        force: Boolean = false
    ) {
        // Only the MULTIPLE recover type fetches; other types do nothing here.
        when (configuration.recoverType) {
            Information.Recover.MULTIPLE -> fetchHistoryMultiple(configuration, param, force)
            else -> {}
        }
    }

    private suspend fun getCacheExpiredTime(configuration: SubscriptionConfiguration): Calendar =
        withContext(operatorDispatcher) {
            // The expiry is derived from the current Taiwan time and the configuration's cache
            // strategy.
            cacheTimeCalculator.getExpiredTime(CalendarUtil.taiwanTime, configuration.cacheStrategy)
        }

    /**
     * 比對策略, 檢查快取是否可用, 並依需求分別執行
     * [fetchLocalCacheMultiple] 從資料庫撈快取
     * [fetchAdditionMultiple] 對遠端動態模組 fetch 資料
     *
     * @param force 決定是否強制從遠端動態模組取得資料
     */
    private fun fetchHistoryMultiple(
        configuration: SubscriptionConfiguration.Additional,
        param: IHistoryParam,
        force: Boolean = false
    ) {
        // Runs on ioScope and returns at once; the caller is not told when or whether the fetch
        // finished.
        ioScope.launch {
            val nowTime = CalendarUtil.taiwanTime
            val suffix = getSuffix(configuration, param)
            val cacheStrategyResult = checkCacheStrategy(
                suffix = suffix,
                configuration = configuration,
                nowTime = nowTime
            )
            // A usable cache is read from the database unless force is set; otherwise data comes
            // from the remote module.
            when {
                // 快取可用
                cacheStrategyResult && force.not() -> {
                    fetchLocalCacheMultiple(configuration, nowTime, param)
                }
                // 快取不可用或強制更新
                else -> {
                    fetchAdditionMultiple(configuration, param)
                }
            }
        }
    }

    /**
     * 對遠端動態模組拉取資料
     */
    private suspend fun fetchAdditionMultiple(
        configuration: SubscriptionConfiguration.Additional,
        param: IHistoryParam
    ) {
        withContext(ioDispatcher) {
            // The target is marked received only after getResponse returns; if it throws, the
            // marker is not set and a later check fetches again.
            getResponse(configuration, param)
            setReceiveApiOrDBCache(configuration, param)
        }
    }

    /**
     * 本地資料庫拉取資料
     */
    private suspend fun fetchLocalCacheMultiple(
        configuration: SubscriptionConfiguration.Additional,
        nowTime: Calendar,
        param: IHistoryParam
    ) {
        withContext(ioDispatcher) {
            getLocalCache(
                configuration = configuration,
                nowTime = nowTime,
                param = param
            )
            setReceiveApiOrDBCache(configuration, param)
        }
    }

    /**
     * 存儲此 [param] Target 已從快取或 Api 拿過
     */
    internal fun setReceiveApiOrDBCache(
        configuration: SubscriptionConfiguration.Additional,
        param: IHistoryParam
    ) {
        val providerKey = ReceiveApiKey(configuration.kClass)
        val targetKey = ReceiveApiTargetKey(param.target)
        // getOrPut creates the per-class inner map on the first target recorded for that class.
        receiveApiMap.getOrPut(providerKey) { ConcurrentHashMap() }[targetKey] = true
    }

    /**
     * 清除所有資料後, 對目前所有 fetch action 重新向遠端取得資料
     */
    final override fun refreshAdditionData(configuration: SubscriptionConfiguration) {
        // Data is cleared for every configuration, but only Additional ones refetch: each fetch
        // action held for the class gets its own coroutine that goes straight to the remote
        // module, skipping the cache-strategy check.
        eventDataManagerMap[configuration.kClass]?.onDataClear(AllKey())
        if (configuration !is SubscriptionConfiguration.Additional) return
        providerManager.getCacheFetchAction(configuration.kClass).forEach { action ->
            ioScope.launch {
                fetchAdditionMultiple(
                    configuration = configuration,
                    param = action.param
                )
            }
        }
    }

    /**
     * 將歷史資料與參考資料的流合併後轉送至 [channelEventProcessor] (每個 kClass 只有一份), 再執行 [block]
     */
    internal fun subscribe(
        configuration: SubscriptionConfiguration.Additional,
        params: Array<out IHistoryParam>? = null,
        block: () -> Unit
    ) {
        // Only one forwarding subscription is kept per class; later calls skip building it but
        // still run block.
        if (!containsDisposable(configuration.kClass)) {
            // A null params argument becomes an empty array.
            val historyParams = params.orEmpty().map { it }.toTypedArray()
            Flowable.merge(
                getHistoryChannelEvent(configuration, historyParams),
                getReferenceChannelEvent(configuration, historyParams)
            ).subscribe({ event ->
                channelEventProcessor.onNext(event)
            }, { throwable ->
                channelEventProcessor.onNext(ChannelEvent.Error(configuration.kClass, throwable))
            }).addDisposable(configuration.kClass)
        }
        block()
    }

    /**
     * 重新訂閱時, 先前留下的資料可能已過時: 清除後讓之後的 fetch 重新取得最新資料
     */
    internal fun refreshDataToKeepLatest(clazz: KClass<*>) {
        // Removing the class's received markers makes fetchIfNotHasCache fetch every target again.
        eventDataManagerMap[clazz]?.onDataClear(AllKey())
        receiveApiMap.remove(ReceiveApiKey(clazz))
    }

    override fun onReceiveData(needKClass: KClass<*>, data: List<ChannelEvent.Message.Base>) {
        // The base handling runs first; then every item except a LiquidationSignal is republished
        // as a Reference.Base for getReferenceChannelEvent.
        super.onReceiveData(needKClass, data)
        data.filter { it::class != LiquidationSignal::class }
            .forEach {
                referenceEventProcessor.onNext(Reference.Base(needKClass, it))
            }
    }

    override fun onReceiveSubscribe(
        needKClass: KClass<*>,
        sourceKClass: KClass<*>,
        subscription: ChannelEvent.Subscription.Subscribe.Success
    ) {
        // Subscribe results from a LiquidationSignal source never trigger a fetch.
        if (sourceKClass == LiquidationSignal::class) return
        val providerKey = CacheReferenceKey(needKClass, subscription.value)
        val configuration = kClassToConfigurationMap[needKClass] as? SubscriptionConfiguration.Additional
        if (configuration != null) {
            // Only Additional configurations are passed on; when providerManager fires sendAction,
            // the data manager is created before the fetch so the result has somewhere to go.
            providerManager.onReceiveSubscribe(
                key = providerKey,
                event = subscription,
                generateTheKey = ReceiveKeyFactory(needKClass, sourceKClass, subscription),
                sendAction = {
                    checkOrCreateDataManager(configuration)
                    fetchHistory(configuration, it)
                }
            )
        }
    }

    override fun onReceiveUnsubscribe(
        needKClass: KClass<*>,
        sourceKClass: KClass<*>,
        unSubscription: ChannelEvent.Subscription.Unsubscribe.Success
    ) {
        // The providerId is mapped back to its subscriber info; unknown ids and LiquidationSignal
        // subscribers are ignored.
        providerIdToSubscriberInfoMap[unSubscription.providerId]?.let { subscriberInfo ->
            if (subscriberInfo.kClass == LiquidationSignal::class) return
            val key = CacheReferenceKey(needKClass, subscriberInfo.value)
            providerManager.onReceiveUnsubscribe(key, unSubscription)
        }
    }

    override fun onReceiveClose() {
        // A closed connection resets providerManager's pending state.
        providerManager.resetByClose()
    }

    internal fun getSuffix(
        configuration: SubscriptionConfiguration.Additional,
        param: IHistoryParam
    ): String {
        // Example: a Recover.Multiple recover and an Api.Multiple value X give "MultipleX"; a null
        // value appears as the text "null".
        val simpleName = configuration.recover::class.simpleName
        val multiple = param.getParam(Api.Multiple)
        return "$simpleName$multiple"
    }

}
