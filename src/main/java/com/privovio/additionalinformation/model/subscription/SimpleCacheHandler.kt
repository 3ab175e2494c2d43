/*
 * Serves additional channels recovered with `Recover.All`. For each class, one snapshot of every
 * key is read from the local cache while its strategy is valid, or else fetched from the web API
 * and saved. The snapshot goes into `historyEventProcessor`, passes the class's data manager check
 * and reaches `channelEventProcessor`. Each class shares one filtered stream kept in
 * `handlerEventMap`. Subscribing to that stream starts the forwarding and the fetch, and the last
 * cancel removes both after a delay. `getChannelEvent` narrows that stream to a subscriber's
 * targets and first replays what the manager already holds. A liquidation clears a class's data
 * and forces a new fetch while its stream exists.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.ext.filterWithBooleanPair
import com.privovio.additionalinformation.model.datamanager.AllKey
import com.privovio.additionalinformation.model.datamanager.BaseDataManager
import com.privovio.additionalinformation.model.datamanager.Cache
import com.privovio.additionalinformation.model.datamanager.NonCacheDataManager
import com.privovio.additionalinformation.model.datamanager.TargetKey
import com.privovio.additionalinformation.model.json.JsonParser
import com.privovio.additionalinformation.model.local.AdditionDao
import com.privovio.additionalinformation.model.local.StrategyDao
import com.privovio.additionalinformation.model.remote.IHistoryParam
import com.privovio.additionalinformation.model.remote.IWebSocketProvider
import com.privovio.additionalinformation.model.remote.Recover
import com.privovio.additionalinformation.model.vo.ChannelEvent
import com.privovio.additionalinformation.model.vo.LiquidationSignal
import com.privovio.additionalinformation.util.CalendarUtil
import com.privovio.backend2.additioninformationrevisit.service.AdditionalInformationRevisitWeb
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 讀取快取資料方式[com.privovio.additionalinformation.Information.Recover.ALL]的訊息快取處理:
 * 一次取得該類型所有商品的快照 ([Recover.All])，依快取策略存放於本地，每個訂閱者只收到自己商品的資料。
 *
 * @param managerFactoryMap 訊息自行快取的Factory Map
 * @param jsonParser json解析
 */
abstract class SimpleCacheHandler(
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
    webSocketProvider = webSocketProvider,
    webImpl = webImpl,
    kClassToConfigurationMap = kClassToConfigurationMap,
    eventDataManagerMap = eventDataManagerMap,
    strategyDao = strategyDao,
    additionDao = additionDao,
    operatorDispatcher = operatorDispatcher,
    ioDispatcher = ioDispatcher
) {

    private val redirectionHandler: RedirectionHandler by lazy { RedirectionHandler() }

    /**
     * 歷史資料的水管，所有類型共用一個上游
     */
    private val historyEvent: Flowable<ChannelEvent> by lazy {
        // `observeOn` moves the data manager checks onto the computation scheduler, and `share`
        // lets every class filter one upstream subscription.
        historyChannelEvent.observeOn(Schedulers.computation()).share()
    }

    final override fun getChannel(
        klass: Array<KClass<*>>,
        params: Array<Array<IHistoryParam>>
    ): Flowable<ChannelEvent> {
        // An empty class array gives a stream that completes at once.
        if (klass.isEmpty()) return Flowable.empty()
        // `params` is read by the same index as `klass`, so it needs at least as many entries or
        // this throws.
        val channelEvents = klass.mapIndexed { index, kClass -> getChannelEvent(kClass, params[index]) }
        return if (channelEvents.size == 1) channelEvents.first() else Flowable.merge(channelEvents)
    }

    /**
     * 先送出記憶體內已有的商品快照，之後只送出屬於 [params] 商品的資料
     */
    private fun getChannelEvent(kClass: KClass<*>, params: Array<IHistoryParam>): Flowable<ChannelEvent> {
        // A class that is not configured as `Additional` gets an empty stream.
        val configuration = kClassToConfigurationMap[kClass] as? SubscriptionConfiguration.Additional
            ?: return Flowable.empty()
        val targets = params.map { it.target }.toSet()
        // Only single-item caches are replayed. For example, with targets A and B where the
        // manager holds only A, `cached` holds A's item; with no manager it is empty.
        val cached = eventDataManagerMap[kClass]?.let { dataManager ->
            params.mapNotNull { (dataManager.getLatestCache(TargetKey(it)) as? Cache.Single)?.base }
        }.orEmpty()
        val channelEvent = getHandlerEvent(configuration)
            .map { event ->
                if (event is ChannelEvent.Message.Output) {
                    // For example, an Output holding items for targets 2330 and 2317, sent to a
                    // subscriber of {2330}, becomes a copy with only the 2330 item. If no item
                    // matches, the false flag drops the event. Other events pass unchanged.
                    val collection = event.collection.filter { targets.contains(configuration.targetFinder.getTarget(it)) }
                    collection.isNotEmpty() to event.copy(collection = collection)
                } else {
                    true to event
                }
            }
            .filterWithBooleanPair()
        return if (cached.isEmpty()) {
            channelEvent
        } else {
            // `startWith` emits the replayed items before the subscriber receives anything from
            // the shared stream.
            channelEvent.startWith(ChannelEvent.Message.Output(kClass, cached))
        }
    }

    /**
     * 每個類型共用一個水管: 第一個訂閱者接上歷史資料並取得快照，最後一個訂閱者離開後延遲解除
     */
    private fun getHandlerEvent(configuration: SubscriptionConfiguration.Additional): Flowable<ChannelEvent> {
        val flowKey = EventFlowKey(configuration)
        val kClass = configuration.kClass
        // Later callers with the same key reuse this flowable. `share` subscribes upstream only
        // for the first subscriber, or again after the count has dropped to zero, so
        // `doOnSubscribe` and `doOnCancel` run once per such cycle.
        return handlerEventMap.getOrPut(flowKey) {
            channelEvent
                .filter { redirectionHandler.belongsTo(it, RedirectParam.Addition(configuration)) }
                .doOnSubscribe {
                    logOnSubscribe(configuration.dataType)
                    // Cancels a pending delayed removal, so a subscriber that returns within the
                    // delay keeps the existing forwarding and map entry.
                    removeAndCancelDelayJob(kClass)
                    doAfterHasSubscribers(arrayOf(channelEventProcessor)) {
                        // Without this check, each new cycle would add a second forwarding
                        // subscription for the class.
                        if (!containsDisposable(kClass)) {
                            getHistoryChannelEvent(configuration).subscribe({
                                channelEventProcessor.onNext(it)
                            }, {
                                channelEventProcessor.onNext(ChannelEvent.Error(kClass, it))
                            }).addDisposable(kClass)
                        }
                        // This runs on each new cycle, but it returns early when the manager
                        // already has data.
                        checkOrFetchHistory(configuration)
                    }
                }
                .doOnCancel {
                    // After the delay, the class's forwarding is disposed and its map entry
                    // removed, so the next `getHandlerEvent` builds a new stream.
                    delayOnCancel(kClass) {
                        removeDisposable(kClass)
                        handlerEventMap.remove(flowKey)
                    }
                }
                .share()
        }
    }

    /**
     * 取得快照交由資料管理器判斷是否為最新資料
     */
    private fun getHistoryChannelEvent(configuration: SubscriptionConfiguration.Additional): Flowable<ChannelEvent> {
        return historyEvent
            .filter { redirectionHandler.belongsTo(it, RedirectParam.Addition(configuration)) }
            .map { event ->
                try {
                    if (event is ChannelEvent.Message.History.Addition) {
                        // The manager returns a keep flag with the event. Without a manager, the
                        // event is kept.
                        eventDataManagerMap[event.kClass]?.isLatestData(event) ?: (true to event)
                    } else {
                        true to event
                    }
                } catch (throwable: Throwable) {
                    // Catching the exception and sending an Error event keeps the stream alive; a
                    // throw inside `map` would terminate it for every subscriber.
                    true to ChannelEvent.Error(configuration.kClass, throwable)
                }
            }
            .filterWithBooleanPair()
    }

    /**
     * 資料管理器已有資料時不再取得快照
     */
    private fun checkOrFetchHistory(configuration: SubscriptionConfiguration.Additional) {
        // False both when there is no manager and when the manager holds nothing.
        val hasData = eventDataManagerMap[configuration.kClass]?.getAllCache(AllKey())?.isNotEmpty() == true
        if (hasData) return
        // The manager is created only once per class, from its factory if one is registered,
        // otherwise as a `NonCacheDataManager`.
        if (eventDataManagerMap[configuration.kClass] == null) {
            eventDataManagerMap[configuration.kClass] =
                managerFactoryMap[configuration.kClass]?.getManager(configuration) ?: NonCacheDataManager()
        }
        fetchHistory(configuration, force = false)
    }

    /**
     * 快取仍有效時讀取本地快照，否則 (或 [force]) 透過 API 取得所有商品的快照並存入快取
     */
    private fun fetchHistory(configuration: SubscriptionConfiguration.Additional, force: Boolean) {
        // Any other recover kind fetches nothing here.
        val recover = configuration.recover as? Recover.All ?: return
        ioScope.launch {
            val nowTime = CalendarUtil.getTaiwanTime()
            // For `Recover.All` the suffix is "All", so the cache key becomes "<qualified class
            // name>_All".
            val suffix = recover::class.simpleName.toString()
            // `force` bypasses the strategy check, so a refresh always goes to the API.
            val rows = if (!force && checkCacheStrategy(suffix, configuration, nowTime)) {
                readHistory(configuration, suffix, nowTime)
            } else {
                webImpl.getMultiple(recover.dataType, recover.columns, emptyList(), "", emptyList())
                    .getOrElse { throwable ->
                        historyEventProcessor.onNext(ChannelEvent.Error(configuration.kClass, throwable))
                        // On failure, only the error is emitted; nothing is saved and no Addition
                        // event follows.
                        return@launch
                    }
                    .also { saveHistory(configuration, suffix, it) }
            }
            historyEventProcessor.onNext(ChannelEvent.Message.History.Addition(configuration.kClass, null, rows))
        }
    }

    /**
     * 清除該類型的資料，有人訂閱時重新透過 API 取得快照
     */
    override fun refreshAdditionData(configuration: SubscriptionConfiguration) {
        // The liquidation signal class itself is never cleared by its own signals.
        if (configuration.kClass == LiquidationSignal::class) return
        eventDataManagerMap[configuration.kClass]?.onDataClear(AllKey())
        // The fetch is forced only while a shared stream exists for the class; without
        // subscribers, nothing is fetched here.
        if (configuration is SubscriptionConfiguration.Additional && handlerEventMap.containsKey(EventFlowKey(configuration))) {
            fetchHistory(configuration, force = true)
        }
    }
}
