/*
 * Serves per-class, per-target event streams for additional-information types whose configuration
 * is SubscriptionConfiguration.Additional. Each stream starts with the latest cached value and
 * then filters live events down to the requested targets. Subscribing to a returned stream
 * registers its params in SubscriberManager and runs checkOrFetchHistory, which loads snapshots
 * from the web API or from local storage and pushes them as History.Addition events into
 * historyEventProcessor. No snapshot is requested until a LiquidationSignal subscription success
 * arrives; until then params wait in additionParamMap with hasSend false, and onReceiveSubscribe
 * sends them. Unsubscribe or socket close marks them unsent again, and the shared flowables in
 * handlerEventMap and historyEventMap are removed in their cancel callbacks.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.Information
import com.privovio.additionalinformation.ext.asRequestSteps
import com.privovio.additionalinformation.model.local.CacheStrategy
import com.privovio.additionalinformation.model.remote.Recover
import com.privovio.additionalinformation.model.datamanager.AllKey
import com.privovio.additionalinformation.model.datamanager.BaseDataManager
import com.privovio.additionalinformation.model.datamanager.Cache
import com.privovio.additionalinformation.model.datamanager.NonCacheDataManager
import com.privovio.additionalinformation.model.datamanager.TargetKey
import com.privovio.additionalinformation.model.json.JsonParser
import com.privovio.additionalinformation.model.local.AdditionDao
import com.privovio.additionalinformation.model.local.StrategyDao
import com.privovio.additionalinformation.model.remote.Api
import com.privovio.additionalinformation.model.remote.IHistoryParam
import com.privovio.additionalinformation.model.remote.IWebSocketProvider
import com.privovio.additionalinformation.model.remote.ProcessingStep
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
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 讀取快取資料方式[Information.Recover.TARGET]的訊息快取處理
 *
 * @param managerFactoryMap 訊息自行快取的Factory Map
 * @param providerIdToSubscriberInfoMap 訂閱管道ID與訂閱者訊息的映射
 * @param jsonParser json解析
 * @param operatorDispatcher 計算的協程作用域
 * @param ioDispatcher IO的協程作用域
 * @property TEMP_COMMODITY_DELAY_FETCH_WAIT_TIME 重新抓取歷史訊息需要等待時間(單位:毫秒)
 * @property receiveLiquidationSignalSubscription [LiquidationSignal]訂閱訊息是否已被取得(true:已被取得,false:未被取得)
 * @property historyEvent 歷史資料的水管
 * @property additionParamMap 自訂類型需要的所有訂閱參數清單
 * @property redirectionHandler 訊息重定向處理
 * @property subscriberManager 訂閱管理
 */
internal abstract class TargetCacheHandler(
    webSocketProvider: IWebSocketProvider,
    webImpl: AdditionalInformationRevisitWeb,
    kClassToConfigurationMap: Map<KClass<*>, SubscriptionConfiguration>,
    eventDataManagerMap: MutableMap<KClass<*>, BaseDataManager>,
    strategyDao: StrategyDao,
    additionDao: AdditionDao,
    private val managerFactoryMap: Map<KClass<*>, BaseDataManager.Factory>,
    protected val providerIdToSubscriberInfoMap: Map<Long, SubscriberInfo>,
    private val jsonParser: JsonParser,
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
     * 1000L * 30 gives 30,000 ms, which is 30 seconds, and the Long literal keeps the product a
     * Long.
     */
    companion object {
        /**
         * 重新抓取歷史訊息需要等待時間(單位:毫秒)
         */
        const val TEMP_COMMODITY_DELAY_FETCH_WAIT_TIME = 1000L * 30
    }

    /**
     * [LiquidationSignal]訂閱訊息是否已被取得(true:已被取得,false:未被取得)
     */
    @Volatile
    protected var receiveLiquidationSignalSubscription: Boolean = false

    /**
     * 歷史資料的水管
     *
     * 這裡主要用來放置，透過歷史 API 所獲得的資料。
     */
    private val historyEvent: Flowable<ChannelEvent> by lazy {
        // Built on first access. share() lets every per-class history flow in
        // getHistoryChannelEvent reuse one upstream subscription to historyChannelEvent, and
        // onCancel runs when the last of them cancels.
        historyChannelEvent
            .observeOn(Schedulers.computation())
            .doOnCancel { onCancel() }
            .share()
    }

    /**
     * 自訂類型需要的所有訂閱參數清單
     */
    private val additionParamMap: ConcurrentHashMap<Pair<KClass<*>, String>, AdditionSendStatus> by lazy {
        // Keyed by the class and the param's Api.WebSocket value. Two params with the same
        // websocket value for one class therefore share one entry, and the later write wins.
        // hasSend records whether a snapshot request has been issued for that entry.
        ConcurrentHashMap<Pair<KClass<*>, String>, AdditionSendStatus>()
    }

    /**
     * 訊息重新定向的處理 Handler
     */
    private val redirectionHandler: RedirectionHandler by lazy {
        RedirectionHandler()
    }

    /**
     * 訂閱管理
     */
    private val subscriberManager: SubscriberManager by lazy {
        // doOnHandlerSubscribe and doOnHandlerCancel update it per subscriber, and doOnCancelDelay
        // reads its per-param state.
        SubscriberManager()
    }

    /**
     * 取得指定的 [klass] 對應的 [ChannelEvent] 水管
     *
     * @param klass 需要取得的類型
     * @param params 需要取得事件用的參數
     *
     * @return 訊息水管
     */
    override fun getChannel(klass: Array<KClass<*>>, params: Array<Array<IHistoryParam>>): Flowable<ChannelEvent> {
        // With no classes there is nothing to merge, and an empty Flowable completes at once.
        if (klass.isEmpty()) {
            return Flowable.empty()
        }

        val channelEvents: List<Flowable<ChannelEvent>> = getChannelEvent(
            kClassArray = klass,
            paramsArray = params
        )
        return when {
            // A single stream is returned as is rather than wrapped in merge.
            channelEvents.size == 1 -> channelEvents.first()
            else -> Flowable.merge(channelEvents)
        }
    }

    /**
     * 取得訊息水管
     *
     * @param kClassArray 需要取得的類型陣列
     * @param paramsArray 事件參數，順序與類型陣列對應
     *
     * @return 清單對應參數處理後的 [ChannelEvent] 水管
     */
    private fun getChannelEvent(
        kClassArray: Array<out KClass<*>>,
        paramsArray: Array<Array<IHistoryParam>>
    ): List<Flowable<ChannelEvent>> = kClassArray
        .mapIndexed { index: Int, kClass: KClass<*> ->
            val configuration: SubscriptionConfiguration? = kClassToConfigurationMap[kClass]
            // Classes with no configuration, or with a configuration that is not Additional,
            // contribute an empty Flowable, so the list still holds one entry per requested class.
            val additionConfiguration: SubscriptionConfiguration.Additional = configuration as? SubscriptionConfiguration.Additional
                ?: return@mapIndexed Flowable.empty()

            val dataManager: BaseDataManager? = eventDataManagerMap[kClass]
            // paramsArray is read at the same index as the class, so it must have at least as many
            // entries as kClassArray.
            val params: Array<IHistoryParam> = paramsArray[index]
            // Without a registered data manager there is no cache to seed from, so the handler
            // stream is returned unchanged.
            return@mapIndexed if (dataManager == null) {
                getHandlerEvent(
                    params = params,
                    configuration = additionConfiguration
                )
            } else {
                // 先組裝出 Output Event 給下方串接 local cache 資料
                val latestDataChannelEvents: Array<ChannelEvent.Message.Output> = params
                    .mapNotNull { historyParam ->
                        val key: TargetKey = TargetKey(historyParam)
                        // Only a Cache.Single yields a seed event. For example, three params with
                        // one Single cache and two None caches give one Output carrying that
                        // single base.
                        val cache: Cache = dataManager.getLatestCache(key)
                        return@mapNotNull when (cache) {
                            is Cache.Single -> ChannelEvent.Message.Output(
                                kClass = additionConfiguration.kClass,
                                collection = listOf<ChannelEvent.Message.Base>(cache.base)
                            )
                            is Cache.Multiple -> null
                            Cache.None -> null
                        }
                    }
                    .toTypedArray()

                getHandlerEvent(
                    params = params,
                    configuration = additionConfiguration
                ).let { handlerEvent ->
                    if (latestDataChannelEvents.isNotEmpty()) {
                        // startWithArray emits the cached outputs to each subscriber before any
                        // live event from the handler stream.
                        handlerEvent.startWithArray(*latestDataChannelEvents)
                    } else {
                        handlerEvent
                    }
                }
            }
        }

    /**
     * 取得指定參數的訊息事件水管
     *
     * @param params 事件參數
     * @param configuration 訂閱 kClass 的設定檔
     *
     * @return [ChannelEvent] 水管
     */
    private fun getHandlerEvent(
        params: Array<IHistoryParam>,
        configuration: SubscriptionConfiguration.Additional
    ): Flowable<ChannelEvent> {
        // These are the targets the caller asked for. The Output filter below keeps only bases
        // whose target is in this set.
        val targetsSet: Set<String> = params
            .map { it.target }
            .distinct()
            .toSet()

        // Only the first param's processing steps go into the key, so calls with the same
        // configuration and the same first-param steps share one stream. With no params the steps
        // are empty.
        val processingSteps: List<ProcessingStep> = params.firstOrNull()?.processingSteps
            .orEmpty()
        val channelEventFlowKey = EventFlowKey(configuration, processingSteps)
        // The getOrPut lambda captures the params of the call that first creates the entry. Later
        // callers with the same key reuse that stream, and its history fetch uses those first
        // params.
        val handlerEvent: Flowable<ChannelEvent> = handlerEventMap
            .getOrPut(channelEventFlowKey) {
                return@getOrPut channelEvent
                    .filter {
                        // Keeps only events that redirectionHandler assigns to this Additional
                        // configuration.
                        redirectionHandler.belongsTo(
                            event = it,
                            redirectParam = RedirectParam.Addition(configuration = configuration)
                        )
                    }
                    .doOnSubscribe {
                        val key = configuration.kClass
                        // Uses the same class key as the delayOnCancel call in doOnCancel, so a
                        // new subscriber within the delay reaches the pending removal registered
                        // there.
                        removeAndCancelDelayJob(key)
                        doAfterHasSubscribers(
                            arrayOf(channelEventProcessor),
                            block = {
                                // The history of the class is forwarded to channelEventProcessor
                                // once per class.
                                if (!containsDisposable(key)) {
                                    // History events are forwarded into channelEventProcessor.
                                    // Errors become ChannelEvent.Error for the class instead of
                                    // terminating the channel. The disposable is stored under the
                                    // class so containsDisposable can see it.
                                    getHistoryChannelEvent(key, configuration, params).subscribe({
                                        channelEventProcessor.onNext(it)
                                    }, {
                                        channelEventProcessor.onNext(ChannelEvent.Error(key, it))
                                    }).addDisposable(key)
                                }
                            }
                        )
                    }
                    .doOnCancel {
                        // Runs through delayOnCancel with the class key. The block drops the
                        // stored history disposable and the cached stream, so the next
                        // getHandlerEvent call rebuilds both.
                        delayOnCancel(configuration.kClass) {
                            removeDisposable(configuration.kClass)
                            handlerEventMap.remove(channelEventFlowKey)
                        }
                    }
                    .share()
            }

        // These operators sit outside the shared stream, so they run for each subscriber with that
        // subscriber's own params and targetsSet.
        return handlerEvent
            .doOnSubscribe {
                doOnHandlerSubscribe(
                    configuration = configuration,
                    params = params
                )
            }
            .doOnCancel {
                doOnHandlerCancel(
                    configuration = configuration,
                    params = params
                )
            }
            .map {
                // Example with targets {A}: an Output with bases for A and B sets hasFilterTarget
                // and leaves only the A base, so a copy holding A is emitted. Bases only for B
                // leave an empty collection, and the event is dropped. Bases only for A keep the
                // original event.
                return@map if (it is ChannelEvent.Message.Output) {
                    var hasFilterTarget = false
                    val targetNewCollection = it.collection.mapNotNull { base ->
                        val target = configuration.targetFinder
                            .getTarget(base)
                        if (targetsSet.contains(target)) {
                            base
                        } else {
                            hasFilterTarget = true
                            null
                        }
                    }
                    when {
                        hasFilterTarget.not() -> (true to it)
                        targetNewCollection.isNotEmpty() -> true to it.copy(collection = targetNewCollection)
                        else -> false to it
                    }
                } else {
                    // Events that are not Output, such as errors, reach every subscriber without
                    // target filtering.
                    true to it
                }
            }
            .filter { it.first }
            .map { it.second }
    }

    /**
     * 當指定類型已經取消訂閱後，並且延遲時間已經到達，則清除需要取消訂閱參數的快取資料
     *
     * @param configuration 訂閱 kClass 的設定檔
     * @param params 事件參數
     */
    private fun doOnCancelDelay(configuration: SubscriptionConfiguration.Additional, params: Array<IHistoryParam>) {
        // Only params whose subscriber count state asks for unsubscription have their cached data
        // cleared. Params still held by another subscriber keep theirs.
        val needUnSubscribeParams: List<IHistoryParam> = params
            .mapNotNull {
                val state: SubscriberCountState = subscriberManager.getState(configuration.kClass, it)
                return@mapNotNull if (state.isNeedUnSubscribe) it else null
            }
        // If no data manager is registered for the class, nothing is cleared.
        val dataManager = eventDataManagerMap[configuration.kClass]
        needUnSubscribeParams.forEach {
            val key: TargetKey = TargetKey(it)
            dataManager?.onDataClear(key)
        }
    }

    /**
     * 當指定類型的某個商品已被取消訂閱
     *
     * @param configuration 訂閱 kClass 的設定檔
     * @param params 事件參數
     */
    private fun doOnHandlerCancel(configuration: SubscriptionConfiguration.Additional, params: Array<IHistoryParam>) {
        // This subscriber's params are released first, so the state read later in doOnCancelDelay
        // reflects the cancellation.
        subscriberManager.unsubscribe(configuration.kClass, params)
        val key = getHandlerFlowableLifecycleKey(configuration, params)
        // Clearing is deferred under the class-and-target key. doOnHandlerSubscribe uses the same
        // key, so resubscribing with identical targets reaches the pending job.
        delayOnCancelDirectly(key) {
            doOnCancelDelay(configuration, params)
        }
    }

    /**
     * 當指定類型的某個商品已被訂閱
     *
     * @param configuration 訂閱 kClass 的設定檔
     * @param params 事件參數
     */
    private fun doOnHandlerSubscribe(configuration: SubscriptionConfiguration.Additional, params: Array<IHistoryParam>) {
        // Each subscriber registers its own params, which doOnHandlerCancel releases.
        subscriberManager.subscribe(configuration.kClass, params)
        val key = getHandlerFlowableLifecycleKey(configuration, params)
        // Same key as delayOnCancelDirectly in doOnHandlerCancel.
        removeAndCancelDelayJobDirectly(key)

        val processingSteps: List<ProcessingStep> = params.firstOrNull()?.processingSteps
            .orEmpty()
        val channelEventFlowKey = EventFlowKey(configuration, processingSteps)
        // checkInit reports whether the history flow for this key already exists in
        // historyEventMap. The fetch itself runs through doAfterDataFlowHasSubscribers.
        doAfterDataFlowHasSubscribers(
            checkInit = { historyEventMap[channelEventFlowKey] != null },
            block = {
                checkOrFetchHistory(
                    configuration = configuration,
                    params = params
                )
            }
        )
    }

    /**
     * 取得事件水管的生命週期Key
     *
     * @param configuration 訂閱 kClass 的設定檔
     * @param params 事件參數
     *
     * @return 事件水管的生命週期Key
     */
    private fun getHandlerFlowableLifecycleKey(
        configuration: SubscriptionConfiguration.Additional,
        params: Array<IHistoryParam>
    ): String {
        val klassName = configuration.kClass.simpleName
        // Example: a class named Foo with targets x and y gives Foo_x_y. Target order follows
        // params, so the same targets in another order give a different key.
        val paramsKey: String = params.joinToString(separator = "_", transform = { it.getParam(Api.Target) })

        return klassName + "_" + paramsKey
    }

    /**
     * 取得訊息歷史事件的水管
     *
     * @param kClass 需要取得的類型
     * @param configuration 訂閱 kClass 的設定檔
     * @param params 事件參數
     *
     * @return 訊息歷史事件的 [ChannelEvent] 水管
     */
    private fun getHistoryChannelEvent(
        kClass: KClass<*>,
        configuration: SubscriptionConfiguration.Additional,
        params: Array<IHistoryParam>
    ): Flowable<ChannelEvent> {
        val processingSteps: List<ProcessingStep> = params.firstOrNull()?.processingSteps
            .orEmpty()
        val channelEventFlowKey = EventFlowKey(configuration, processingSteps)

        // There is one shared history flow per EventFlowKey. The doOnCancel below removes it, so
        // the next call builds a new one.
        return historyEventMap.getOrPut(channelEventFlowKey) {
            historyEvent
                .doOnSubscribe {
                    logOnSubscribe(configuration.dataType)
                }
                .doOnCancel {
                    historyEventMap.remove(channelEventFlowKey)
                    // Cancelling also drops the class's data manager, and the clear() below
                    // empties additionParamMap for every class, not only kClass.
                    eventDataManagerMap.remove(kClass)

                    // 如果被清除，那就把訂閱的狀態也清除，下次訂閱會再重新發送訊息取得歷史資料
                    additionParamMap.clear()
                }
                .filter {
                    redirectionHandler.belongsTo(
                        event = it,
                        redirectParam = RedirectParam.Addition(configuration = configuration)
                    )
                }
                .map<Pair<Boolean, ChannelEvent>> {
                    try {
                        when (it) {
                            is ChannelEvent.Message.History.Addition -> when {
                                // A history event with no rows is dropped rather than forwarded.
                                it.dataCollection.isEmpty() -> false to it
                                else -> {
                                    // The class's data manager decides whether the event is kept
                                    // and which event is passed on. Without a manager the event
                                    // passes unchanged.
                                    eventDataManagerMap[it.kClass]?.isLatestData(it) ?: (true to it)
                                }
                            }
                            else -> true to it
                        }
                    } catch (error: Throwable) {
                        // A thrown error becomes a ChannelEvent.Error paired with true. It
                        // therefore passes the filter below instead of ending the shared flow.
                        true to ChannelEvent.Error(
                            kClass = configuration.kClass,
                            throwable = error
                        )
                    }
                }
                .filter {
                    // 產生 event 前會先做過濾，若 filter event 回傳 true，則直接放行，若 event 為 Error，則放行。
                    // 若過濾後，需要將事件丟棄，則直接忽略事件
                    it.first
                }
                .map { it.second }
                // 提供給訂閱者共用快照資料
                .share()
        }
    }

    /**
     * 當即時資料有人訂閱後，會立即觸發 [block]，但也會考量歷史資料 flow 是否有被初始化
     *
     * @param checkInit  檢查歷史資料 flow 是否有被初始化
     * @param block 要執行的事件
     */
    private fun doAfterDataFlowHasSubscribers(checkInit: (() -> Boolean)? = null, block: () -> Unit) {
        // Waits on the channel, history and websocket processors. The handler stream's history
        // forwarding passes only channelEventProcessor.
        doAfterHasSubscribers(
            arrayOf(channelEventProcessor, historyEventProcessor, webSocketProvider.processor),
            checkInit = checkInit,
            block = { block() }
        )
    }

    /**
     * 如果動態訂閱管道沒有註冊對應的資料快取，則需要創建屬於訊息類型自己的資料快取實體
     *
     * @param configuration 訂閱 kClass 的設定檔
     */
    private fun checkOrCreateDataManager(configuration: SubscriptionConfiguration) {
        val kClass = configuration.kClass
        // An existing manager is kept, so a factory is consulted only the first time or after the
        // cancel in getHistoryChannelEvent has removed the manager.
        if (eventDataManagerMap[kClass] == null) {
            val factory: BaseDataManager.Factory? = managerFactoryMap[configuration.kClass]
            // A NonCacheDataManager is used when the class has no factory or when its factory
            // returns null for this configuration.
            val newNoCacheManager = { NonCacheDataManager() }
            val newFactoryOrNoCacheManager = factory?.let {
                it.getManager(configuration) ?: newNoCacheManager()
            } ?: newNoCacheManager()
            eventDataManagerMap[kClass] = newFactoryOrNoCacheManager
        }
    }

    /**
     * 檢查是否需要獲取商品最近的快照資料
     *
     * 本地已經有快照資料就不繼續進行 API 的快照獲取
     *
     * @param configuration 訂閱 kClass 的設定檔
     * @param params 檢查是否需要取得快照的資料
     */
    private fun checkOrFetchHistory(configuration: SubscriptionConfiguration, params: Array<IHistoryParam>) {
        // Before a LiquidationSignal subscription success, params are only recorded as unsent.
        // checkReferenceSubscriptionStatus sends them once onReceiveSubscribe sets the flag.
        if (receiveLiquidationSignalSubscription.not()) {
            // 尚未收到 LiquidationSignal 的訂閱訊息，那就都先不繼續發送
            params.forEach {
                val key = configuration.kClass to it.getParam(Api.WebSocket)
                additionParamMap[key] = AdditionSendStatus(param = it, hasSend = false)
            }
            return
        }

        val dataManager = eventDataManagerMap[configuration.kClass]
        val newParams: Array<IHistoryParam> = params
            .mapNotNull {
                val key = configuration.kClass to it.getParam(Api.WebSocket)
                val targetKey: TargetKey = TargetKey(it)
                val status: AdditionSendStatus? = additionParamMap[key]
                val hasSend = status != null && status.hasSend
                val latestCache = if (hasSend) dataManager?.getLatestCache(targetKey) else null
                // Example: a param whose entry has hasSend true and whose manager holds a Single
                // or Multiple cache is skipped. A param never sent, or sent but with Cache.None or
                // no manager, is fetched.
                return@mapNotNull if (latestCache != null && latestCache !is Cache.None) null else it
            }
            .toTypedArray()
        if (newParams.isEmpty()) {
            return
        }

        // The manager is ensured before fetchHistory launches. Params are marked sent right after
        // the launch, not after the fetch completes.
        checkOrCreateDataManager(configuration)
        fetchHistory(configuration, newParams)
        newParams.forEach {
            val key = configuration.kClass to it.getParam(Api.WebSocket)
            additionParamMap[key] = AdditionSendStatus(param = it, hasSend = true)
        }
    }

    /**
     * 根據配置的策略，選擇對應的近況快照 API
     *
     * @param configuration 訂閱 kClass 的設定檔
     * @param params 歷史訊息需要的參數
     * @param force 是否強制從 API 獲取
     */
    private fun fetchHistory(configuration: SubscriptionConfiguration, params: Array<IHistoryParam>, force: Boolean = false) {
        // Only Recover.TARGET configurations that are also Additional are fetched, and every other
        // recover type does nothing here.
        when (configuration.recoverType) {
            Information.Recover.TARGET -> {
                (configuration as? SubscriptionConfiguration.Additional)?.let {
                    fetchHistoryTarget(it, params, force)
                }
            }
            else -> {
            }
        }
    }

    /**
     * 依照 [Information.Recover.TARGET] 變回來獲取歷史訊息
     *
     * @param configuration 訂閱 kClass 的設定檔
     * @param params 歷史訊息需要的參數
     * @param force 是否強制從 API 獲取
     */
    private fun fetchHistoryTarget(
        configuration: SubscriptionConfiguration.Additional,
        params: Array<IHistoryParam>,
        force: Boolean
    ) {
        ioScope.launch {
            // The same nowTime is used for the strategy check and passed on to the local read,
            // where it becomes the base for the stored expiry.
            val nowTime = CalendarUtil.getTaiwanTime()
            // The API branch is taken when checkCacheStrategy returns false for this params
            // suffix, or when force is set, as refreshAdditionData does. Otherwise the stored rows
            // are read.
            val fetchAdditionTarget = checkCacheStrategy(
                suffix = configuration.getSaveSuffix(params),
                configuration = configuration,
                nowTime = nowTime
            ).not()

            when {
                // 需要從 API 獲取，不讀取本地
                fetchAdditionTarget || force -> {
                    fetchAdditionTarget(
                        configuration = configuration,
                        params = params
                    )
                }

                // 本地端有資料，就繼續沿用未過期的資料
                else -> {
                    fetchLocalCacheTarget(
                        configuration = configuration,
                        nowTime = nowTime,
                        params = params
                    )
                }
            }
        }
    }

    /**
     * 透過自訂 API 獲取指定類型的指定商品近況快照事件
     *
     * @param configuration 訂閱 kClass 的設定檔
     * @param params 歷史訊息需要的參數
     */
    private suspend fun fetchAdditionTarget(
        configuration: SubscriptionConfiguration.Additional,
        params: Array<IHistoryParam>
    ) {
        withContext(ioDispatcher) {
            // Each param is fetched in its own child coroutine, and joinAll waits for all of them.
            // saveSyncHistory runs only if no fetch threw. The catch turns what it catches into a
            // ChannelEvent.Error on historyEventProcessor.
            val newKClass = configuration.kClass
            try {
                // 透過 API 來取得最新商品近況快照
                params
                    .map { launch { fetchAdditionHistoryEvent(it, newKClass, configuration) } }
                    .joinAll()
                val suffix = configuration.getSaveSuffix(params)
                // The suffix covers all params together, while each row save in
                // fetchAdditionHistoryEvent uses a one-param suffix.
                configuration.saveSyncHistory(suffix)
            } catch (error: Throwable) {
                historyEventProcessor.onNext(
                    ChannelEvent.Error(
                        kClass = newKClass,
                        throwable = error
                    )
                )
            }
        }
    }

    /**
     * 讀取本地存放的歷史資料
     *
     * @param configuration 訂閱 kClass 的設定檔
     * @param nowTime 現在時間
     * @param params 歷史訊息需要的參數
     */
    private suspend fun fetchLocalCacheTarget(
        configuration: SubscriptionConfiguration.Additional,
        nowTime: Calendar,
        params: Array<IHistoryParam>
    ) {
        withContext(ioDispatcher) {
            val klass = configuration.kClass
            try {
                // Params are read one after another on ioDispatcher. The expiry is then recorded
                // from nowTime, the time at which the decision to read locally was made.
                params.forEach { fetchLocalCacheHistoryEvent(it, klass, configuration) }
                configuration.saveSyncStrategy(configuration.getSaveSuffix(params), nowTime)
            } catch (error: Throwable) {
                historyEventProcessor.onNext(
                    ChannelEvent.Error(
                        kClass = klass,
                        throwable = error
                    )
                )
            }
        }
    }

    /**
     * 取得資料儲存的字尾，接收者為訂閱 kClass 的設定檔
     *
     * @param params 歷史訊息需要的參數
     * @return 儲存資料字尾
     */
    protected fun SubscriptionConfiguration.Additional.getSaveSuffix(
        params: Array<IHistoryParam>
    ): String {
        // No separator sits between the class name and the first pair. For example, a
        // Recover.Target with params (bid 1, aid 2) and (bid 3, aid 4) gives Target1_2_3_4.
        return recover::class.simpleName +
            params.joinToString(
                separator = "_",
                transform = {
                    val bid = it.getParam(Api.BId)
                    val aid = it.getParam(Api.AId)

                    return@joinToString "${bid}_${aid}"
                }
            )
    }

    /**
     * 透過 API 獲取 [param] 商品的近況快照，存入快取後送出 [ChannelEvent.Message.History.Addition]
     */
    private suspend fun fetchAdditionHistoryEvent(
        param: IHistoryParam,
        kClass: KClass<*>,
        configuration: SubscriptionConfiguration.Additional
    ) {
        // A recover that is not Recover.Target makes the call return without a request or an
        // event.
        val recover = configuration.recover as? Recover.Target ?: return
        // getOrThrow turns a failed result into an exception, which reaches the catch in
        // fetchAdditionTarget.
        val rows = webImpl.getMultiple(
            recover.dataType,
            recover.columns,
            recover.keyNamePath,
            param.getParam(Api.Target),
            param.processingSteps.asRequestSteps()
        ).getOrThrow()
        // With CacheStrategy.Non the rows are only emitted, not saved. Otherwise their expiry is
        // computed from the current time and stored under the one-param suffix.
        if (configuration.cacheStrategy != CacheStrategy.Non) {
            val expiredTime = cacheTimeCalculator.getExpiredTime(CalendarUtil.getTaiwanTime(), configuration.cacheStrategy)
            saveToAdditionCache(rows, configuration.getSaveSuffix(arrayOf(param)), kClass, expiredTime.timeInMillis, configuration.version)
        }
        // Rows go into historyEventProcessor, and getHistoryChannelEvent filters and forwards them
        // from there.
        historyEventProcessor.onNext(ChannelEvent.Message.History.Addition(kClass, param, rows))
    }

    /**
     * 讀取本地存放的 [param] 商品近況快照，送出 [ChannelEvent.Message.History.Addition]
     */
    private fun fetchLocalCacheHistoryEvent(
        param: IHistoryParam,
        kClass: KClass<*>,
        configuration: SubscriptionConfiguration.Additional
    ) {
        // Reads rows stored under the one-param suffix, checked against the current time. The
        // resulting event takes the same path as an API fetch.
        val rows = readHistory(configuration, configuration.getSaveSuffix(arrayOf(param)), CalendarUtil.getTaiwanTime())
        historyEventProcessor.onNext(ChannelEvent.Message.History.Addition(kClass, param, rows))
    }

    /**
     * API 取得的快照已存入快取：記錄這組參數的快取到期時間
     */
    private fun SubscriptionConfiguration.Additional.saveSyncHistory(suffix: String) {
        // Uses the time of the save, after all fetches have joined, as the base for the expiry.
        saveSyncStrategy(suffix, CalendarUtil.getTaiwanTime())
    }

    /**
     * 記錄這組參數的快取依 [nowTime] 與快取策略算出的到期時間
     */
    private fun SubscriptionConfiguration.Additional.saveSyncStrategy(suffix: String, nowTime: Calendar) {
        // Nothing is recorded for CacheStrategy.Non, in line with rows never being saved under
        // that strategy.
        if (cacheStrategy == CacheStrategy.Non) return
        saveToLocalStrategy(cacheTimeCalculator.getExpiredTime(nowTime, cacheStrategy), suffix, kClass, version)
    }

    /**
     * 依照 Cache 的處理策略重新從 API 獲取最新的商品快照
     *
     * @param configuration 訂閱 kClass 的設定檔
     */
    override fun refreshAdditionData(configuration: SubscriptionConfiguration) {
        // 先行清除資料
        val dataManager = eventDataManagerMap[configuration.kClass]
        // AllKey clears every cached target of the class before the refetch.
        dataManager?.onDataClear(AllKey())

        // 取得該類型已記錄的訂閱參數
        val newParams = additionParamMap
            .mapNotNull {
                // Collects only entries whose key class equals this configuration's class,
                // whatever their hasSend flag.
                return@mapNotNull when (it.key.first) {
                    configuration.kClass -> it.value.param
                    else -> null
                }
            }
            .toTypedArray()
        if (newParams.isEmpty()) {
            return
        }

        // force = true makes fetchHistoryTarget take the API branch, and the
        // receiveLiquidationSignalSubscription flag is not checked on this path.
        ioScope.launch {
            // 再觸發一次重新抓取資料的機制，會符合當前最新的機制來看是否需要從 API 或是本地快取拿歷史資料
            fetchHistory(
                configuration = configuration,
                params = newParams,
                force = true
            )
        }
    }

    /**
     * 收到訂閱訊息更新
     *
     * @param needKClass 需要的訊息類型
     * @param sourceKClass 原始的訊息類型
     * @param subscription 訂閱的結果
     */
    override fun onReceiveSubscribe(
        needKClass: KClass<*>,
        sourceKClass: KClass<*>,
        subscription: ChannelEvent.Subscription.Subscribe.Success
    ) {
        // Subscription results for any other source class are ignored.
        if (sourceKClass != LiquidationSignal::class) {
            return
        }
        this.receiveLiquidationSignalSubscription = true

        // 狀況獲取每個商品對應 kClass 的歷史訊息
        checkReferenceSubscriptionStatus(
            needKClass,
            *additionParamMap
                .values
                .toList()
                .map {
                    // Websocket values of entries for every class are passed on.
                    // checkReferenceSubscriptionStatus looks each one up under needKClass, so
                    // entries of other classes find no match.
                    it.param.getParam(Api.WebSocket)
                }
                .toTypedArray()
        )
    }

    /**
     * 檢查參考訂閱是否已經透過 LiquidationSignal (爆倉訊息) 類型訂閱成功了
     *
     * 如果已成功，則對尚未發送的參數取得歷史訊息
     *
     * @param needKClass 訂閱需要機制訊息
     * @param value 訂閱的商品 websocket param (String)
     */
    private fun checkReferenceSubscriptionStatus(needKClass: KClass<*>, vararg value: String) {
        if (value.isEmpty()) {
            return
        }
        // Also returns when the flag has been cleared again before this call.
        if (this.receiveLiquidationSignalSubscription.not()) {
            return
        }
        // A class without configuration sends nothing, and its entries stay unsent.
        val newConfiguration = kClassToConfigurationMap[needKClass]
            ?: return

        // Keeps only values recorded for needKClass that are still unsent.
        val newValues: List<Pair<String, AdditionSendStatus>> = value
            .mapNotNull {
                val status: AdditionSendStatus? = additionParamMap[needKClass to it]
                return@mapNotNull status?.let { status -> it to status }
            }
            .filter { it.second.hasSend.not() }
        if (newValues.isEmpty()) {
            return
        }

        // The fetch waits until all three processors have subscribers. Entries are marked sent
        // inside that block, so they stay unsent until it runs.
        doAfterDataFlowHasSubscribers {
            // 需要取得歷史訊息的參數
            val newChannelParams: Array<IHistoryParam> = newValues
                .map { it.second.param }
                .toTypedArray()
            checkOrCreateDataManager(newConfiguration)
            fetchHistory(newConfiguration, newChannelParams)

            // 標記為已發送
            newValues.forEach {
                // copy keeps the stored param and only flips hasSend.
                additionParamMap[needKClass to it.first] = it.second.copy(hasSend = true)
            }
        }
    }

    /**
     * 收到取消訂閱訊息更新
     *
     * @param needKClass 需要的訊息類型
     * @param sourceKClass 原始的訊息類型
     * @param unSubscription 取消訂閱的結果
     */
    override fun onReceiveUnsubscribe(
        needKClass: KClass<*>,
        sourceKClass: KClass<*>,
        unSubscription: ChannelEvent.Subscription.Unsubscribe.Success
    ) {
        // Unsubscribe results are matched through the provider id, whereas onReceiveSubscribe
        // checks sourceKClass. Unknown ids are ignored.
        val info = providerIdToSubscriberInfoMap[unSubscription.providerId]
            ?: return

        // 若訂閱的資訊並不是需要攔截的 kClass 就停止接下來的動作
        if (info.kClass != LiquidationSignal::class) {
            return
        }
        // Params are kept but marked unsent, so the next LiquidationSignal success in
        // onReceiveSubscribe requests all of them again.
        this.receiveLiquidationSignalSubscription = false

        // 將所有的參數歸零，等待下次 LiquidationSignal (爆倉訂閱，當作歷史訊息拿取的參考) 訂閱後進行重新訂閱
        val newAdditionParamMap: Map<Pair<KClass<*>, String>, AdditionSendStatus> = additionParamMap.mapValues {
            return@mapValues it.value.copy(hasSend = false)
        }
        additionParamMap.clear()
        additionParamMap.putAll(newAdditionParamMap)
    }

    /**
     * 收到 websocket close 連線通知
     */
    override fun onReceiveClose() {
        // The flag is cleared even when the map is empty, in which case only the rebuild is
        // skipped.
        this.receiveLiquidationSignalSubscription = false

        // 將所有的參數歸零，等待下次 LiquidationSignal (爆倉訂閱，當作歷史訊息拿取的參考) 訂閱後進行重新訂閱
        val newAdditionParamMap: Map<Pair<KClass<*>, String>, AdditionSendStatus> = additionParamMap.mapValues {
            return@mapValues it.value.copy(hasSend = false)
        }
        if (newAdditionParamMap.isEmpty()) {
            return
        }
        additionParamMap.clear()
        additionParamMap.putAll(newAdditionParamMap)
    }
}
