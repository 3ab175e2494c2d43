package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.datamanager.BaseDataManager
import com.privovio.additionalinformation.model.local.AdditionCache
import com.privovio.additionalinformation.model.local.AdditionDao
import com.privovio.additionalinformation.model.local.AdditionEntity
import com.privovio.additionalinformation.model.local.CacheStrategy
import com.privovio.additionalinformation.model.local.CacheTimeCalculator
import com.privovio.additionalinformation.model.local.StrategyDao
import com.privovio.additionalinformation.model.local.StrategyEntity
import com.privovio.additionalinformation.model.remote.IWebSocketProvider
import com.privovio.additionalinformation.model.vo.ChannelEvent
import com.privovio.additionalinformation.model.vo.LiquidationSignal
import com.privovio.additionalinformation.util.CalendarUtil
import com.privovio.backend2.additioninformationrevisit.service.AdditionalInformationRevisitWeb
import io.reactivex.BackpressureOverflowStrategy
import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor
import java.util.Calendar
import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * Base of every handler: the local cache of fetched history (rows and the strategy saying until
 * when they may be read), the stream of referenced channels' data, the filters of the websocket
 * streams, and what a liquidation signal does to a channel.
 */
abstract class CacheHandler(
    webSocketProvider: IWebSocketProvider,
    webImpl: AdditionalInformationRevisitWeb,
    kClassToConfigurationMap: Map<KClass<*>, SubscriptionConfiguration>,
    eventDataManagerMap: MutableMap<KClass<*>, BaseDataManager>,
    internal val strategyDao: StrategyDao,
    internal val additionDao: AdditionDao,
    operatorDispatcher: CoroutineDispatcher = Dispatchers.Default,
    ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : SubscriptionHandler(
    webSocketProvider,
    webImpl,
    kClassToConfigurationMap,
    eventDataManagerMap,
    operatorDispatcher,
    ioDispatcher
) {

    internal val cacheTimeCalculator = CacheTimeCalculator()

    /**
     * Data of referenced channels, handed over by [onReceiveData].
     */
    internal val referenceEventProcessor: PublishProcessor<Reference> = PublishProcessor.create()

    internal val referenceEvent: Flowable<Reference> by lazy {
        referenceEventProcessor
            .toSerialized()
            .onBackpressureBuffer(Flowable.bufferSize().toLong(), null, BackpressureOverflowStrategy.DROP_OLDEST)
            .buffer(SINGLE_SIZE)
            .map { events -> events[0] }
            .share()
    }

    internal val referenceEventMap by lazy {
        ConcurrentHashMap<EventFlowKey, Flowable<ChannelEvent>>()
    }

    internal val realTimeMessageFilter = RealTimeWebSocketMessagePredicate

    internal val statusMessageFilter = StatusWebSocketMessagePredicate

    internal val realTimeRawDataFilter = RealTimeRawDataPredicate

    internal val statusEventFilter = NonRawDataPredicate

    internal val realTimeLogger = RealTimeSubscriptionFilter

    internal val statusLogger = StatusSubscriptionFilter

    internal val historyLogger = HistorySubscriptionFilter

    /**
     * The key of [kClass]'s cache for [suffix] (the recover kind and the key fetched).
     */
    internal fun getSaveType(kClass: KClass<*>, suffix: String): String {
        return "${kClass.qualifiedName}_$suffix"
    }

    /**
     * True while the history saved under [suffix] may still be read from the cache.
     */
    internal fun checkCacheStrategy(
        suffix: String,
        configuration: SubscriptionConfiguration,
        nowTime: Calendar
    ): Boolean {
        if (configuration.cacheStrategy == CacheStrategy.Non) return false
        val strategy = strategyDao.getStrategy(getSaveType(configuration.kClass, suffix)) ?: return false
        return strategy.version == configuration.version && strategy.expiredTime > nowTime.timeInMillis
    }

    internal fun saveToLocalStrategy(
        calendar: Calendar,
        suffix: String,
        kclass: KClass<*>,
        version: Int
    ) {
        strategyDao.save(StrategyEntity(getSaveType(kclass, suffix), calendar.timeInMillis, version))
    }

    /**
     * Replaces the rows saved under [suffix] with [dataList].
     */
    internal fun saveToAdditionCache(
        dataList: List<List<String>>,
        suffix: String,
        kClass: KClass<*>,
        expiredTime: Long,
        version: Int
    ): List<Long> {
        val entities = dataList.mapIndexed { index, row ->
            newAdditionEntity(kClass, suffix, row, index.toLong(), expiredTime, version)
        }
        return additionDao.replaceAll(getSaveType(kClass, suffix), entities)
    }

    /**
     * A row of [kClass]'s cache for [suffix]; [comparison] is its place in the series.
     */
    internal fun newAdditionEntity(
        kClass: KClass<*>,
        suffix: String,
        row: List<String>,
        comparison: Long,
        expiredTime: Long,
        version: Int
    ): AdditionEntity {
        return AdditionEntity(
            saveType = getSaveType(kClass, suffix),
            data = row,
            comparison = comparison,
            cacheExpiredTime = expiredTime,
            version = version
        )
    }

    /**
     * Saves fetched rows and the strategy of [configuration] under [suffix], unless nothing is to
     * be cached.
     */
    internal fun saveHistory(
        configuration: SubscriptionConfiguration,
        suffix: String,
        rows: List<List<String>>
    ) {
        if (configuration.cacheStrategy == CacheStrategy.Non) return
        val expiredTime = cacheTimeCalculator.getExpiredTime(CalendarUtil.getTaiwanTime(), configuration.cacheStrategy)
        saveToAdditionCache(rows, suffix, configuration.kClass, expiredTime.timeInMillis, configuration.version)
        saveToLocalStrategy(expiredTime, suffix, configuration.kClass, configuration.version)
    }

    /**
     * The unexpired rows saved under [suffix].
     */
    internal fun readHistory(
        configuration: SubscriptionConfiguration,
        suffix: String,
        nowTime: Calendar
    ): List<List<String>> {
        val caches = additionDao.getAll(getSaveType(configuration.kClass, suffix), nowTime.timeInMillis, configuration.version)
        return fetchFromLocalOutputData(caches)
    }

    /**
     * The cells of cached rows.
     */
    internal fun fetchFromLocalOutputData(output: List<AdditionCache>): List<List<String>> {
        return output.map { cache -> cache.value }
    }

    /**
     * Saves history rows of [classType] under [suffix], each with its place in the series.
     */
    internal fun saveAdditionRecords(
        valueWithComparison: List<Pair<Long, List<String>>>,
        classType: KClass<*>,
        suffix: String,
        expiredTime: Long,
        version: Int
    ): List<Long> {
        val entities = valueWithComparison.map { (comparison, row) ->
            newAdditionEntity(classType, suffix, row, comparison, expiredTime, version)
        }
        return additionDao.saveAll(entities)
    }

    /**
     * Fetches the history of every key of a realtime channel, caches it under the channel's name
     * and emits it as [ChannelEvent.Message.History.RealTime]; a failure is emitted as an error.
     */
    internal suspend fun fetchFromRemoteData(configuration: SubscriptionConfiguration.RealTime) {
        val channel = configuration.subscribeChannel
        webImpl.getMultiple(configuration.dataType, channel.columnNames, channel.keyNamePath, "", emptyList())
            .onSuccess { rows ->
                saveHistory(configuration, channel::class.simpleName.toString(), rows)
                historyEventProcessor.onNext(ChannelEvent.Message.History.RealTime(configuration.kClass, rows))
            }
            .onFailure { throwable ->
                historyEventProcessor.onNext(ChannelEvent.Error(configuration.kClass, throwable))
            }
    }

    /**
     * A liquidation signal of a market the class is configured for clears the class's data: the
     * handler refreshes it and tells the subscribers with a clean data event.
     */
    override fun onReceiveData(needKClass: KClass<*>, data: List<ChannelEvent.Message.Base>) {
        val configuration = kClassToConfigurationMap[needKClass] ?: return
        val isLiquidated = data.filterIsInstance<LiquidationSignal>().any { signal ->
            configuration.liquidationSignals.any { it.isMatch(signal) }
        }
        if (isLiquidated) {
            refreshAdditionData(configuration)
            channelEventProcessor.onNext(ChannelEvent.Message.RealTime.CleanData(mapOf(needKClass to true)))
        }
    }

    override fun onReceiveSubscribe(
        needKClass: KClass<*>,
        sourceKClass: KClass<*>,
        subscription: ChannelEvent.Subscription.Subscribe.Success
    ) {
    }

    override fun onReceiveUnsubscribe(
        needKClass: KClass<*>,
        sourceKClass: KClass<*>,
        unSubscription: ChannelEvent.Subscription.Unsubscribe.Success
    ) {
    }

    override fun onReceiveClose() {
    }
}
