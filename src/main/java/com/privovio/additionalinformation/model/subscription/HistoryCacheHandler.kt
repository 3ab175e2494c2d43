/*
 * Serves history-type additional-data subscriptions. Each subscriber gets cached snapshots and
 * live channel events, and history is paged in from a local database and a remote query.
 * getChannel builds, per configuration, one shared flowable filtered by redirectionHandler, then
 * wraps it per caller with subscribe and cancel hooks. Those hooks count subscribers, start
 * history fetches and schedule a delayed cleanup of per-target state. Fetched rows are saved,
 * summarized per save type in cacheStatusMap and emitted as History.Addition on
 * historyEventProcessor. Later update requests use that status to choose between local paging and
 * another remote query. The per-class and per-target maps are written from both ioScope and
 * operatorDispatcher coroutines.
 */
package com.privovio.additionalinformation.model.subscription

import androidx.annotation.CallSuper
import androidx.annotation.VisibleForTesting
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
import com.privovio.additionalinformation.model.local.StrategyDao
import com.privovio.additionalinformation.model.remote.Api
import com.privovio.additionalinformation.model.remote.IHistoryParam
import com.privovio.additionalinformation.model.remote.IWebSocketProvider
import com.privovio.additionalinformation.model.remote.Param
import com.privovio.additionalinformation.model.remote.Recover
import com.privovio.additionalinformation.model.remote.UpdateParam
import com.privovio.additionalinformation.model.remote.UpdateUseCase
import com.privovio.additionalinformation.model.vo.ChannelEvent
import com.privovio.additionalinformation.model.vo.HistoryCacheStatus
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
 * Abstract handler that adds history recovery to CacheHandler. managerFactoryMap supplies a data
 * manager per event class. referenceConverterMap is keyed by referenced operator plus supported
 * class. providerIdToSubscriberInfoMap resolves the provider id carried by unsubscribe callbacks.
 * The dispatchers default to Default and IO but can be replaced, for example in tests.
 */
internal abstract class HistoryCacheHandler(
    webSocketProvider: IWebSocketProvider,
    webImpl: AdditionalInformationRevisitWeb,
    kClassToConfigurationMap: Map<KClass<*>, SubscriptionConfiguration>,
    eventDataManagerMap: MutableMap<KClass<*>, BaseDataManager>,
    strategyDao: StrategyDao,
    additionDao: AdditionDao,
    private val managerFactoryMap: Map<KClass<*>, BaseDataManager.Factory>,
    private val referenceConverterMap: Map<ReferenceConverter.Support, ReferenceConverter>,
    @VisibleForTesting
    protected val providerIdToSubscriberInfoMap: Map<Long, SubscriberInfo>,
    operatorDispatcher: CoroutineDispatcher = Dispatchers.Default,
    ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : CacheHandler(
    webSocketProvider = webSocketProvider,
    webImpl = webImpl,
    kClassToConfigurationMap = kClassToConfigurationMap,
    eventDataManagerMap = eventDataManagerMap,
    strategyDao = strategyDao,
    additionDao = additionDao,
    operatorDispatcher = operatorDispatcher,
    ioDispatcher = ioDispatcher
), UpdateChannelBase {

    /**
     * Read-only view of historyEventProcessor, so subscribers to the derived flows cannot push
     * events into it.
     */
    private val historyEvent: Flowable<ChannelEvent> by lazy { historyEventProcessor.hide() }

    @VisibleForTesting
    internal val cacheStatusMap: MutableMap<String, HistoryCacheStatus> by lazy {
        ConcurrentHashMap<String, HistoryCacheStatus>()
    }

    @VisibleForTesting
    internal val redirectionHandler: RedirectionHandler by lazy { RedirectionHandler() }

    /**
     * Counts subscriptions per class and param; its state decides which targets doOnDelayCancel
     * releases.
     */
    private val subscriberManager: SubscriberManager by lazy { SubscriberManager() }

    /**
     * Holds fetch actions keyed by CacheReferenceKey (class plus websocket param) for
     * configurations that recover through a reference type.
     */
    private val providerManager: CacheReferenceProviderManager by lazy { CacheReferenceProviderManager() }

    @VisibleForTesting
    internal val receiveApiMap: ConcurrentHashMap<ReceiveApiKey, ConcurrentHashMap<ReceiveApiTargetKey, Boolean>> by lazy {
        ConcurrentHashMap<ReceiveApiKey, ConcurrentHashMap<ReceiveApiTargetKey, Boolean>>()
    }

    /**
     * Returns an empty flowable for no classes, the single flow unchanged for one class, and a
     * merge otherwise, so events from several classes interleave in arrival order.
     */
    override fun getChannel(
        klass: Array<KClass<*>>,
        params: Array<Array<IHistoryParam>>
    ): Flowable<ChannelEvent> {
        if (klass.isEmpty()) {
            return Flowable.empty()
        }
        val channelEvents = getChannelEvent(klass, params)
        return if (channelEvents.size == 1) {
            channelEvents.first()
        } else {
            Flowable.merge(channelEvents)
        }
    }

    private fun getChannelEvent(
        kClassArray: Array<out KClass<*>>,
        paramsArray: Array<Array<IHistoryParam>>
    ): List<Flowable<ChannelEvent>> {
        // Classes and params are matched by position: params[i] belongs to klass[i]. A class whose
        // configuration is not History contributes an empty flowable rather than being dropped, so
        // indices stay aligned.
        return kClassArray.mapIndexed { index, kClass ->
            val configuration =
                kClassToConfigurationMap[kClass] as? SubscriptionConfiguration.Additional.History
                    ?: return@mapIndexed Flowable.empty<ChannelEvent>()

            val configDataManager = eventDataManagerMap[kClass]
            // paramsArray must be at least as long as kClassArray, or this index throws.
            val params = paramsArray[index]
            if (configDataManager == null) {
                getHandlerEvent(configuration, params)
            } else {
                // Emit cached data of each target first, then the live events.
                val outputs = params.mapNotNull { param ->
                    val latestCache = configDataManager.getLatestCache(TargetKey(param))
                    // Only a Cache.Multiple snapshot produces a replay item; any other cache
                    // result for a target is skipped.
                    if (latestCache is Cache.Multiple) {
                        ChannelEvent.Message.Output(kClass, latestCache.bases)
                    } else {
                        null
                    }
                }.toTypedArray()
                if (outputs.isNotEmpty()) {
                    // Cached outputs are emitted before anything from the live flow, one Output
                    // per target that had a Multiple cache.
                    getHandlerEvent(configuration, params).startWithArray(*outputs)
                } else {
                    getHandlerEvent(configuration, params)
                }
            }
        }
    }

    private fun getHandlerEvent(
        configuration: SubscriptionConfiguration.Additional.History,
        newParams: Array<out IHistoryParam>
    ): Flowable<ChannelEvent> {
        val eventFlowKey = EventFlowKey(configuration)
        // One shared upstream per configuration key. Callers with different targets reuse it and
        // differ only in the per-caller wrapper built below.
        val handlerEvent = handlerEventMap.getOrPut(eventFlowKey) {
            channelEvent
                .filter { channelEvent ->
                    redirectionHandler.belongsTo(
                        channelEvent,
                        RedirectParam.Addition(configuration)
                    )
                }
                .doOnSubscribe { logOnSubscribe(configuration.dataType) }
                .doOnCancel { handlerEventMap.remove(eventFlowKey) }
                .share()
        }

        // Duplicate targets are collapsed, but the full newParams still go to the subscribe and
        // cancel hooks.
        val newTargetParams = newParams
            .distinctBy { param -> param.target }

        // The wrapper is what each caller subscribes to. Its subscribe runs doOnHandlerSubscribe
        // and its cancel runs doOnHandlerCancel, once per caller, not once per shared upstream.
        val backendHandlerEvent = handlerEvent
            .doOnSubscribe { doOnHandlerSubscribe(configuration, newParams) }
            .doOnCancel { doOnHandlerCancel(configuration, newParams) }
            .map { event ->
                val isSubscribedTarget = event !is ChannelEvent.Message.Base ||
                    newTargetParams.any { param ->
                        param.target == configuration.targetFinder.getTarget(event)
                    }
                isSubscribedTarget to event
            }
            .filterWithBooleanPair()
        return backendHandlerEvent
    }

    /**
     * Drops the subscriber count first, then defers the real cleanup so that a quick resubscribe
     * can cancel it.
     */
    private fun doOnHandlerCancel(
        configuration: SubscriptionConfiguration.Additional.History,
        newParams: Array<out IHistoryParam>
    ) {
        subscriberManager.unsubscribe(
            kClass = configuration.kClass,
            params = newParams
        )

        val lifecycleKey = getHandlerFlowableLifecycleKey(configuration, newParams)
        // The delayed job is keyed by the lifecycle key, which is the same key
        // doOnHandlerSubscribe uses to cancel it.
        delayOnCancelDirectly(key = lifecycleKey) {
            doOnDelayCancel(configuration, newParams)
        }
    }

    private fun doOnDelayCancel(
        configuration: SubscriptionConfiguration.Additional.History,
        newParams: Array<out IHistoryParam>,
    ) {
        // Only params whose subscriber state says they need unsubscribing are released; targets
        // still held by other callers keep their cache.
        val needCancelParams = newParams.filter { param ->
            val subscriberState: SubscriberCountState =
                subscriberManager.getState(kClass = configuration.kClass, param = param)
            subscriberState.isNeedUnSubscribe
        }

        val configDataManager = eventDataManagerMap[configuration.kClass]
        // For each released target, the data manager's data, cache status, receive-API flag and
        // pending provider fetch action are all dropped, so a later subscribe starts from a fresh
        // fetch.
        needCancelParams.forEach { param ->
            configDataManager?.onDataClear(TargetKey(param))

            val suffix = getSuffix(configuration, param.target)
            val type = getSaveType(configuration.kClass, suffix)
            cacheStatusMap.remove(type)

            val key = ReceiveApiKey(configuration.kClass)
            val targetKey = ReceiveApiTargetKey(param.target)
            receiveApiMap[key]?.remove(targetKey)

            val needPullFetchProviderKey =
                CacheReferenceKey(configuration.kClass, param.getParam(Api.WebSocket))
            // Keyed by class plus the websocket form of the param, matching the key that
            // checkOrFetchHistory used to offer the action.
            providerManager.pullFetchAction(
                key = needPullFetchProviderKey,
                param = param
            )
        }
    }

    /**
     * Counts the new subscriber, cancels any pending delayed cleanup for the same class, targets
     * and initCount, then asks for history.
     */
    private fun doOnHandlerSubscribe(
        configuration: SubscriptionConfiguration.Additional.History,
        newParams: Array<out IHistoryParam>
    ) {
        subscriberManager.subscribe(
            kClass = configuration.kClass,
            params = newParams
        )

        val lifecycleKey = getHandlerFlowableLifecycleKey(configuration, newParams)
        // Without this, a resubscribe inside the delay window would have its cache cleared by the
        // earlier cancel's job.
        removeAndCancelDelayJobDirectly(key = lifecycleKey)

        val flowKey = EventFlowKey(configuration)
        // checkInit is true only once getHistoryChannelEvent has created the history flow for this
        // configuration; checkOrFetchHistory is passed as the block to run.
        doAfterDataFlowHasSubscribers(
            checkInit = { historyEventMap[flowKey] != null },
            block = { checkOrFetchHistory(configuration, newParams) }
        )
    }

    /**
     * Builds the class simple name followed by target and initCount for each param. For example,
     * class Foo with targets A and B and initCount 30 gives Foo_A_30_B_30. A recover that is not
     * History puts null in place of the count.
     */
    private fun getHandlerFlowableLifecycleKey(configuration: SubscriptionConfiguration.Additional.History, newParams: Array<out IHistoryParam>): String {
        val recoverHistory = configuration.recover as? Recover.History
        return configuration.kClass.simpleName + "_" + newParams.joinToString("_") { param ->
            "${param.target}_${recoverHistory?.initCount}"
        }
    }

    // region history event related methods

    @VisibleForTesting
    internal fun getHistoryChannelEvent(configuration: SubscriptionConfiguration.Additional.History): Flowable<ChannelEvent> {
        // One shared history flow per configuration, filtered to events the redirection handler
        // assigns to it. Every event is paired with true, so the pair only feeds
        // filterWithBooleanPair.
        val eventFlowKey = EventFlowKey(configuration)
        val historyEvent = historyEventMap.getOrPut(eventFlowKey) {
            this@HistoryCacheHandler.historyEvent
                .doOnSubscribe { logOnSubscribe(configuration.dataType) }
                .doOnCancel {
                    // When the last subscriber leaves, both flow entries for this configuration
                    // go, so later calls rebuild them.
                    historyEventMap.remove(eventFlowKey)
                    referenceEventMap.remove(eventFlowKey)

                    // Removes the class's data manager from the shared map;
                    // checkOrCreateDataManager will create a new one on next use.
                    eventDataManagerMap.remove(configuration.kClass)

                    // Clears the status of every class and target, not only this configuration's.
                    cacheStatusMap.clear()
                }
                .filter { channelEvent ->
                    redirectionHandler.belongsTo(channelEvent, RedirectParam.Addition(configuration))
                }
                .map { historyChannelEvent ->
                    true to historyChannelEvent
                }
                .filterWithBooleanPair()
                .share()
        }
        return historyEvent
    }

    private fun doAfterDataFlowHasSubscribers(
        checkInit: () -> Boolean,
        block: () -> Unit
    ) {
        // The four processors of this handler and the websocket provider are passed along with
        // checkInit, so the block is tied to all of these flows rather than one.
        val flowArray = arrayOf<FlowableProcessor<*>>(
            channelEventProcessor,
            historyEventProcessor,
            referenceEventProcessor,
            webSocketProvider.processor
        )

        doAfterHasSubscribers(
            flowArray,
            checkInit = checkInit,
            block = { block() }
        )
    }

    internal fun checkOrCreateDataManager(
        configuration: SubscriptionConfiguration.Additional.History,
    ): BaseDataManager {
        // Created at most once per class. When no factory is registered, a NonCacheDataManager is
        // stored instead.
        return eventDataManagerMap.getOrPut(configuration.kClass) {
            val factory = managerFactoryMap[configuration.kClass]
            factory?.getManager(configuration) ?: NonCacheDataManager()
        }
    }

    private fun checkOrFetchHistory(
        configuration: SubscriptionConfiguration.Additional.History,
        params: Array<out IHistoryParam>,
    ) {
        // Configurations whose recover is not Recover.History fetch nothing.
        val recoverHistory = configuration.recover as? Recover.History ?: return

        // Read before the create call below. If the manager did not exist yet, this stays null,
        // and fetchIfNotHasCache then sees no cache and fetches.
        val configDataManager = eventDataManagerMap[configuration.kClass]

        params.forEach { param ->
            if (recoverHistory.referenceType != null) {
                // With a reference type, fetching is deferred to providerManager under the class
                // plus websocket-param key. The two lambda objects produce the key and the fetch
                // work when the provider side calls them.
                val originWebSocketParam = param.getParam(Api.WebSocket)
                val target = CacheReferenceKey(configuration.kClass, originWebSocketParam)
                providerManager.offerFetchAction(
                    key = target,
                    param = param,
                    generateTheKey = CheckOrFetchHistoryKeyLambda(originWebSocketParam, this, recoverHistory, configuration, configDataManager),
                    block = CheckOrFetchHistoryFetchLambda(param, this, recoverHistory, configuration, configDataManager)
                )
            } else {
                // Without a reference type, the manager is created here and the fetch is decided
                // right away.
                checkOrCreateDataManager(configuration)

                fetchIfNotHasCache(configuration, param, configDataManager)
            }
        }
    }

    @VisibleForTesting
    internal fun fetchIfNotHasCache(
        configuration: SubscriptionConfiguration.Additional.History,
        param: IHistoryParam,
        dataManager: BaseDataManager?
    ) {
        // True only if a true flag is stored for this class and target; a missing class, target or
        // false value all give false.
        val receiveApi: Boolean = receiveApiMap.run {
            val key = ReceiveApiKey(configuration.kClass)
            val keyOfTarget = ReceiveApiTargetKey(param.target)
            this[key]?.get(keyOfTarget)?.takeIf { it } ?: false
        }

        val latestCache: Cache? = dataManager?.getLatestCache(TargetKey(param))

        // No cache (null or Cache.None) leads to fetchHistory once and then a return. A real cache
        // returns if the API was already received, and otherwise falls through to the fetch below.
        // So the fetch is skipped only when a cache exists and the API flag is set.
        if (latestCache == null || latestCache is Cache.None) {
            fetchHistory(configuration, param = param)
            true
        } else {
            receiveApi
        }.let { notNeedFetch ->
            if (notNeedFetch) {
                return
            }
        }

        // Reached only when a cache exists but no remote query has succeeded for this target yet.
        fetchHistory(configuration, param)
    }

    @VisibleForTesting
    internal fun getReferenceChannelEvent(
        configuration: SubscriptionConfiguration.Additional.History,
        params: Array<out IHistoryParam>,
    ): Flowable<ChannelEvent> {
        // Indexed by target; when two params share a target, the later one wins.
        val targetTypeParamMap =
            params.associateBy(keySelector = { it.target }, valueTransform = { it })
        val eventFlowKey = EventFlowKey(configuration)
        // The flow is created once per configuration key, so targetTypeParamMap is the one from
        // the first call; later calls with other params get the same flow and the same map.
        return referenceEventMap.getOrPut(eventFlowKey) {
            val redirectParam = RedirectParam.Reference(configuration)
            this.referenceEvent
                .filter { referenceEvent ->
                    referenceEvent is Reference.Base &&
                        redirectionHandler.belongsTo(referenceEvent.base, redirectParam) &&
                        targetTypeParamMap.containsKey(configuration.targetFinder.getTarget(referenceEvent.base))
                }
                .map { referenceEvent ->
                    if (referenceEvent is Reference.Base) {
                        // The save runs in ioScope without being awaited, so the Output is emitted
                        // before the cache write finishes, and a save failure does not stop the
                        // flow.
                        ioScope.launch {
                            safeSaveReferenceDataToCache(configuration, referenceEvent.base, targetTypeParamMap)
                        }
                        true to ChannelEvent.Message.Output(configuration.kClass, listOf(referenceEvent.base))
                    } else {
                        false to referenceEvent
                    }
                }
                .filterWithBooleanPair()
                .cast(ChannelEvent::class.java)
                .share()
        }
    }
    // endregion

    // region history fetch
    @VisibleForTesting
    internal suspend fun safeSaveReferenceDataToCache(
        configuration: SubscriptionConfiguration.Additional.History,
        event: ChannelEvent.Message.Base,
        typeParamMap: Map<String, IHistoryParam>
    ) {
        // Any failure while saving becomes a ChannelEvent.Error on the history processor instead
        // of propagating out of the launched coroutine.
        kotlin.runCatching {
            saveReferenceDataToCache(configuration, event, typeParamMap)
        }.onFailure {
            historyEventProcessor.onNext(ChannelEvent.Error(configuration.kClass, it))
        }
    }

    @VisibleForTesting
    internal suspend fun saveReferenceDataToCache(
        configuration: SubscriptionConfiguration.Additional.History,
        event: ChannelEvent.Message.Base,
        typeParamMap: Map<String, IHistoryParam>
    ) {
        withContext(ioDispatcher) {
            // Missing History recover, reference type, or converter for this operator-and-class
            // pair all end the save without error.
            val recoverHistory: Recover.History = configuration.recover as? Recover.History
                ?: return@withContext

            val referenceType = recoverHistory.referenceType ?: return@withContext

            val converterKey =
                ReferenceConverter.Support(operator = referenceType, support = configuration.kClass)
            val converter: ReferenceConverter? = referenceConverterMap[converterKey]

            if (converter == null) {
                return@withContext
            }

            // A DoNothingReferenceConverter means the event is parsed with the referenced type's
            // own configuration and stored with comparison 0. Any other converter turns the event
            // into this class's form, so this configuration's parser, targetFinder and
            // comparisonProvider apply.
            val (origin, target, comparison) = if (converter is DoNothingReferenceConverter) {
                val referenceTypeConfig: SubscriptionConfiguration =
                    kClassToConfigurationMap[referenceType] ?: return@withContext

                Triple(
                    referenceTypeConfig.parser.toOrigin(event),
                    referenceTypeConfig.targetFinder.getTarget(event),
                    0L
                )
            } else {
                val converterEvent: ChannelEvent.Message.Base = converter.convert(event)

                Triple(
                    configuration.parser.toOrigin(converterEvent),
                    configuration.targetFinder.getTarget(converterEvent),
                    configuration.comparisonProvider.get(converterEvent)
                )
            }

            // Only targets that were part of the subscribing params are saved.
            val resultTypeParam: IHistoryParam = typeParamMap[target] ?: return@withContext
            if (target != resultTypeParam.target) {
                return@withContext
            }

            // The record is stored under the same suffix layout that fetchHistory and
            // fetchFormLocal read from.
            val cacheExpiredTime = getCacheExpiredTime(configuration)
            val suffix = getSuffix(configuration, resultTypeParam.target)

            saveToAdditionCache(
                suffix = suffix,
                kClass = configuration.kClass,
                expiredTime = cacheExpiredTime.timeInMillis,
                version = configuration.version,
                valueWithComparison = listOf(comparison to origin)
            )
        }
    }

    /**
     * Concatenates the recover class's simple name and the target; for example, a Recover.History
     * with target 2330 gives History2330.
     */
    internal fun getSuffix(configuration: SubscriptionConfiguration.Additional, target: String): String {
        val historyClassName = configuration.recover::class.simpleName
        return historyClassName + target
    }

    internal suspend fun getCacheExpiredTime(configuration: SubscriptionConfiguration): Calendar {
        // Expiry is computed from the current CalendarUtil.taiwanTime and the configuration's
        // cache strategy on the operator dispatcher.
        return withContext(operatorDispatcher) {
            cacheTimeCalculator.getExpiredTime(CalendarUtil.taiwanTime, configuration.cacheStrategy)
        }
    }

    private fun fetchHistory(
        configuration: SubscriptionConfiguration.Additional.History,
        param: IHistoryParam
    ) {
        // Only the Information.Recover.HISTORY recover type fetches; any other type returns
        // without doing anything.
        when (configuration.recoverType) {
            Information.Recover.HISTORY -> {
                val recoverHistory = configuration.recover as? Recover.History ?: return

                val suffix = getSuffix(configuration, param.target)

                val type = getSaveType(configuration.kClass, suffix)

                // Read before launching, so the check below reflects the status at call time.
                val cacheHistoryStatus = cacheStatusMap[type]

                ioScope.launch {
                    if (cacheHistoryStatus == null) {
                        // With no in-memory status, the latest unexpired local record is loaded
                        // first, so the status exists before the remote rows arrive.
                        fetchLocalLatestBase(configuration, param.target)
                    }
                    // The first remote page has no base and asks for initCount rows.
                    fetchHistoryRemoteOtherQuery(
                        configuration,
                        param,
                        Api.OtherQuery.History(
                            base = null,
                            count = recoverHistory.initCount
                        )
                    )
                }
            }
            else -> return
        }
    }

    @VisibleForTesting
    internal suspend fun fetchHistoryRemoteOtherQuery(
        configuration: SubscriptionConfiguration.Additional.History,
        param: IHistoryParam,
        otherQuery: Api.OtherQuery.History
    ) {
        withContext(ioDispatcher) {
            val recoverHistory = configuration.recover as? Recover.History ?: return@withContext

            // fetch remote
            val result = webImpl.getOtherQuery(
                requestType = recoverHistory.requestType,
                responseType = recoverHistory.responseType,
                indices = recoverHistory.columns,
                params = param.getParam(otherQuery),
                features = emptyList()
            )

            // A failed query emits an Error for the class and skips both the receive-API flag and
            // the save.
            result.exceptionOrNull()?.let {
                historyEventProcessor.onNext(ChannelEvent.Error(configuration.kClass, it))
                return@withContext
            }

            val remoteRawDataList = result.getOrThrow()

            // Marked only after success, so fetchIfNotHasCache keeps retrying while queries fail.
            setReceiveApiOrDBCache(configuration, param)

            // otherQuery.count is the requested size, used to judge whether the remote ran out.
            dealWithRemoteRawData(configuration, param, remoteRawDataList, otherQuery.count)
        }
    }

    private fun setReceiveApiOrDBCache(
        configuration: SubscriptionConfiguration.Additional.History,
        param: IHistoryParam
    ) {
        val key = ReceiveApiKey(configuration.kClass)
        val targetKey = ReceiveApiTargetKey(param.target)
        // Creates the inner map for the class on first use, then flags this target.
        receiveApiMap
            .getOrPut(key) { ConcurrentHashMap() }
            .set(targetKey, true)
    }

    @VisibleForTesting
    internal suspend fun fetchHistoryRemoteOtherQuery(
        configuration: SubscriptionConfiguration.Additional.History,
        param: UpdateParam,
        useCase: UpdateUseCase,
    ) {
        // Same remote flow as the IHistoryParam overload, but the params come from the update use
        // case and the receive-API flag is not set.
        withContext(ioDispatcher) {
            val recoverHistory = configuration.recover as? Recover.History ?: return@withContext

            // fetch remote
            val result = webImpl.getOtherQuery(
                requestType = recoverHistory.requestType,
                responseType = recoverHistory.responseType,
                indices = recoverHistory.columns,
                params = param.get(useCase),
                features = emptyList()
            )

            result.exceptionOrNull()?.let {
                historyEventProcessor.onNext(ChannelEvent.Error(configuration.kClass, it))
                return@withContext
            }

            val remoteRawDataList = result.getOrThrow()

            // useCase.nextCount is the requested size for the hasEnough check.
            dealWithRemoteRawData(configuration, param, remoteRawDataList, useCase.nextCount)
        }
    }

    private suspend fun dealWithRemoteRawData(
        configuration: SubscriptionConfiguration.Additional.History,
        param: Param,
        historyDataList: List<List<String>>,
        requireCount: Int
    ) {
        withContext(operatorDispatcher) {
            // Every row in one batch shares the same expiry, version and suffix.
            val cacheExpiredTime = getCacheExpiredTime(configuration)
            val suffix = getSuffix(configuration, param.target)
            val saveType = getSaveType(configuration.kClass, suffix)

            // Each raw row is parsed once to get its comparison value and stored with the raw
            // strings unchanged.
            val baseWithComparisonList: List<Pair<Long, List<String>>> =
                historyDataList.map { rawData ->
                    configuration.comparisonProvider.get(configuration.parser.parse(rawData)) to rawData
                }

            saveToAdditionCache(
                suffix = suffix,
                kClass = configuration.kClass,
                expiredTime = cacheExpiredTime.timeInMillis,
                version = configuration.version,
                valueWithComparison = baseWithComparisonList,
            )

            // Fewer rows than requested means the remote has no more history.
            historyDataList.lastOrNull()?.let { lastRawData ->
                cacheStatusMap[saveType] = HistoryCacheStatus(
                    base = configuration.parser.parse(lastRawData),
                    hasEnough = historyDataList.size < requireCount
                )
            }

            // The full batch is emitted even when it is empty; an empty batch leaves the status
            // untouched.
            historyEventProcessor.onNext(
                ChannelEvent.Message.History.Addition(
                    kClass = configuration.kClass,
                    param = null,
                    dataCollection = historyDataList
                )
            )
        }
    }

    internal suspend fun saveToAdditionCache(
        suffix: String,
        kClass: KClass<*>,
        expiredTime: Long,
        version: Int,
        valueWithComparison: List<Pair<Long, List<String>>>,
    ): List<Long> {
        // NonCancellable lets the write finish even if the calling coroutine is cancelled
        // mid-save.
        return withContext(operatorDispatcher + NonCancellable) {
            saveAdditionRecords(
                valueWithComparison = valueWithComparison,
                classType = kClass,
                suffix = suffix,
                expiredTime = expiredTime,
                version = version,
            )
        }
    }

    internal suspend fun fetchLocalLatestBase(
        configuration: SubscriptionConfiguration.Additional.History,
        target: String
    ) {
        withContext(operatorDispatcher) {
            val suffix = getSuffix(configuration, target)
            val expireTime: Calendar = CalendarUtil.taiwanTime
            val saveType = getSaveType(configuration.kClass, suffix)
            // Asks the DAO for the latest record of this save type, passing the current time and
            // the configuration version; only the first result is used.
            val status: HistoryCacheStatus? = additionDao.getLatest(
                suffix = saveType,
                expiredTime = expireTime.timeInMillis,
                version = configuration.version
            )
                .firstOrNull()
                ?.let { additionEntity ->
                    HistoryCacheStatus(
                        base = configuration.parser.parse(additionEntity.value),
                        hasEnough = false
                    )
                }
            // With no local record, the status stays as it was, which may be absent.
            status?.let { cacheStatusMap[saveType] = it }
        }
    }

    /**
     * Pages older history from the local database, starting from comparison and taking up to count
     * rows. It emits the longest run that the continuity rule accepts and asks the remote for
     * whatever is still missing.
     */
    internal suspend fun fetchFormLocal(
        configuration: SubscriptionConfiguration.Additional.History,
        param: Param,
        lastBase: ChannelEvent.Message.Base,
        comparison: Long,
        count: Int
    ) {
        withContext(operatorDispatcher) {
            // fetch local
            val suffix = getSuffix(configuration, param.target)

            val expireTime: Calendar = CalendarUtil.taiwanTime

            val saveType = getSaveType(configuration.kClass, suffix)

            // The DAO receives the current time as expiredTime, the configuration version, and the
            // comparison of the last base the caller already holds.
            val additionList = additionDao.getNext(
                suffix = saveType,
                expiredTime = expireTime.timeInMillis,
                version = configuration.version,
                comparison = comparison,
                count = count
            )

            val valueList: List<List<String>> = additionList.map { it.value }

            // Zero or one row cannot be checked for continuity, so these cases go to the remote
            // sooner.
            if (valueList.size <= 1) {
                if (valueList.isEmpty()) {
                    // DB 篩選後沒有資料，先清除狀態。
                    cacheStatusMap.remove(saveType)
                    // Nothing local: the remote is asked for the full count starting from the
                    // caller's last base.
                    recoverMoreHistory(
                        configuration = configuration,
                        param = param,
                        lastBase = lastBase,
                        requireCount = count
                    )
                } else {
                    historyEventProcessor.onNext(
                        ChannelEvent.Message.History.Addition(
                            kClass = configuration.kClass,
                            param = null,
                            dataCollection = valueList
                        )
                    )
                    // With count 10 and one row, that row is emitted and the remote is asked for 9
                    // more, starting from it. With count 1, the single row already satisfies the
                    // request.
                    if (count > 1) {
                        // DB 資料若篩選後，只剩下 一筆資料，等同於篩選之後，沒有資料，先清除狀態。
                        cacheStatusMap.remove(saveType)
                        val parse: ChannelEvent.Message.Base =
                            configuration.parser.parse(valueList.first())
                        recoverMoreHistory(
                            configuration = configuration,
                            param = param,
                            lastBase = parse,
                            requireCount = count - 1
                        )
                    }
                }
            } else {
                // Rows are parsed once so consecutive pairs can be checked with
                // continuityDefinition.
                val baseList: List<ChannelEvent.Message.Base> = valueList.map {
                    configuration.parser.parse(it)
                }

                // Checks pairs (0,1), (1,2) and so on; the first pair that fails ends the walk.
                for (index in 1 until baseList.size) {
                    val preBase: ChannelEvent.Message.Base = baseList[index - 1]
                    val currentBase: ChannelEvent.Message.Base = baseList[index]
                    val isExpectedContinuity: Boolean =
                        configuration.continuityDefinition.define(preBase, currentBase)

                    // At a break, the status base becomes the smaller of the two bases by their
                    // comparison order, keeping any existing hasEnough. A new status gets
                    // hasEnough false.
                    if (!isExpectedContinuity) {
                        // 資料將在此中斷，中斷後，不會再往後做 DB Query了。
                        val historyCacheStatus = cacheStatusMap[saveType]
                        val newStatus = if (currentBase > preBase) {
                            historyCacheStatus?.copy(base = preBase) ?: HistoryCacheStatus(
                                base = preBase,
                                hasEnough = false
                            )
                        } else {
                            historyCacheStatus?.copy(base = currentBase) ?: HistoryCacheStatus(
                                base = currentBase,
                                hasEnough = false
                            )
                        }
                        cacheStatusMap[saveType] = newStatus

                        // Only rows before the break are emitted. For example, count 20 with a
                        // break at index 5 emits rows 0 to 4 and asks the remote for 15 more.
                        val partValue = valueList.subList(0, index)
                        historyEventProcessor.onNext(
                            ChannelEvent.Message.History.Addition(
                                kClass = configuration.kClass,
                                param = null,
                                dataCollection = partValue
                            )
                        )

                        if (partValue.size < count) {
                            val newRequireCount: Int = count - partValue.size
                            // The remote continues from the larger of the two bases at the break.
                            val base = if (currentBase > preBase) {
                                currentBase
                            } else {
                                preBase
                            }
                            recoverMoreHistory(
                                configuration = configuration,
                                param = param,
                                lastBase = base,
                                requireCount = newRequireCount
                            )
                        }
                        // Leaves the whole paging step; rows after the break are never emitted.
                        return@withContext
                    }
                }

                // 若上述均無任何中斷事件發生時
                historyEventProcessor.onNext(
                    ChannelEvent.Message.History.Addition(
                        kClass = configuration.kClass,
                        param = null,
                        dataCollection = valueList
                    )
                )

                // A continuous run shorter than count means the local data ran out. The status is
                // dropped and the rest, for example 20 − 12 = 8, is requested from the remote
                // starting at the last row.
                if (valueList.size < count) {
                    cacheStatusMap.remove(saveType)
                    val newRequireCount: Int = count - valueList.size
                    val parse: ChannelEvent.Message.Base = configuration.parser.parse(valueList.last())
                    recoverMoreHistory(
                        configuration = configuration,
                        param = param,
                        lastBase = parse,
                        requireCount = newRequireCount
                    )
                }
            }
        }
    }

    private suspend fun recoverMoreHistory(
        configuration: SubscriptionConfiguration.Additional.History,
        param: Param,
        lastBase: ChannelEvent.Message.Base,
        requireCount: Int,
    ) {
        withContext(operatorDispatcher) {
            // The param type picks the remote path: IHistoryParam uses an OtherQuery with a base,
            // and UpdateParam uses HistoryFromMiddle. Any other Param type fetches nothing.
            if (param is IHistoryParam) {
                fetchHistoryRemoteOtherQuery(
                    configuration = configuration,
                    param = param,
                    otherQuery = Api.OtherQuery.History(
                        base = lastBase,
                        count = requireCount
                    )
                )
            } else if (param is UpdateParam) {
                val useCase = UpdateUseCase.HistoryFromMiddle(
                    base = lastBase,
                    nextCount = requireCount
                )
                fetchHistoryRemoteOtherQuery(
                    configuration = configuration,
                    param = param,
                    useCase = useCase
                )
            }
        }
    }

    override fun onReceiveData(
        needKClass: KClass<*>,
        data: List<ChannelEvent.Message.Base>
    ) {
        // After the base handling, every item except an exact LiquidationSignal is republished as
        // a Reference.Base tagged with needKClass. getReferenceChannelEvent picks these up.
        super.onReceiveData(needKClass, data)

        // Compares exact classes, so a subclass of LiquidationSignal would still be forwarded.
        val notLiquidationData = data.filter { channelEvent ->
            channelEvent::class != LiquidationSignal::class
        }
        notLiquidationData.forEach { channelEvent ->
            referenceEventProcessor.onNext(
                Reference.Base(
                    kClass = needKClass,
                    base = channelEvent
                )
            )
        }
    }

    /**
     * Overrides must call this so the data manager and statuses are cleared.
     */
    @CallSuper
    override fun refreshAdditionData(configuration: SubscriptionConfiguration) {
        // LiquidationSignal configurations keep their data.
        if (configuration.kClass == LiquidationSignal::class) return

        val configDataManager = eventDataManagerMap[configuration.kClass]
        // AllKey clears every target of this class's manager, while the status map is cleared for
        // all classes.
        configDataManager?.onDataClear(AllKey())

        cacheStatusMap.clear()
    }

    @CallSuper
    override fun updateChannel(
        klass: Array<out KClass<*>>,
        params: Array<Array<UpdateParam>>
    ) {
        // Classes and params are matched by index; a class whose configuration or recover is not
        // History is skipped.
        if (klass.isEmpty()) {
            return
        }
        klass.forEachIndexed { index, kClass ->
            val updateConfiguration =
                kClassToConfigurationMap[kClass] as? SubscriptionConfiguration.Additional.History
                    ?: return@forEachIndexed

            val recoverHistory = updateConfiguration.recover as? Recover.History ?: return@forEachIndexed

            // params must be at least as long as klass, or this index throws.
            val updateParamArray = params[index]
            // One coroutine per class runs its params one after another, so each update waits for
            // the previous one's fetch.
            ioScope.launch {
                updateParamArray.forEach { updateParam ->
                    fetchLocalOrRemoteForUpdate(
                        configuration = updateConfiguration,
                        param = updateParam,
                        recover = recoverHistory
                    )
                }
            }
        }
    }

    @VisibleForTesting
    internal suspend fun fetchLocalOrRemoteForUpdate(
        configuration: SubscriptionConfiguration.Additional.History,
        param: UpdateParam,
        recover: Recover.History
    ) {
        // Chooses between a remote page from the head and a local page, based on the cached status
        // for this target.
        withContext(operatorDispatcher) {
            val suffix = getSuffix(configuration, param.target)
            val type = getSaveType(configuration.kClass, suffix)
            val cacheStatus = cacheStatusMap[type]

            // Once the remote has returned fewer rows than asked, updates for this target stop
            // fetching.
            if (cacheStatus != null && cacheStatus.hasEnough) {
                // 已經有歷史資料，就不重受快取資料。
                return@withContext
            }
            val statusBase = cacheStatus?.base
            val lastBase = param.lastBase

            // No status, or a lastBase newer than the status base, means local data cannot be
            // relied on, so the remote is queried from the head for nextCount rows. Otherwise
            // local paging starts from lastBase's comparison value.
            if (statusBase == null || lastBase > statusBase) {
                val useCase = UpdateUseCase.HistoryFromHead(recover.nextCount)
                fetchHistoryRemoteOtherQuery(
                    configuration = configuration,
                    param = param,
                    useCase = useCase
                )
            } else {
                val comparison = configuration.comparisonProvider.get(lastBase)
                fetchFormLocal(
                    configuration = configuration,
                    param = param,
                    lastBase = lastBase,
                    count = recover.nextCount,
                    comparison = comparison
                )
            }
        }
    }

    override fun onReceiveSubscribe(
        needKClass: KClass<*>,
        sourceKClass: KClass<*>,
        subscription: ChannelEvent.Subscription.Subscribe.Success
    ) {
        // Subscriptions coming from LiquidationSignal are ignored.
        if (sourceKClass == LiquidationSignal::class) return

        // Same key shape as in checkOrFetchHistory, so the pending action offered there and this
        // subscription meet in providerManager.
        val target = CacheReferenceKey(needKClass, subscription.value)

        val historyConfiguration =
            kClassToConfigurationMap[needKClass] as? SubscriptionConfiguration.Additional.History
                ?: return

        // When providerManager runs sendAction for a param, the data manager is ensured and the
        // cache-or-fetch decision is made for that target.
        providerManager.onReceiveSubscribe(
            key = target,
            event = subscription,
            generateTheKey = HistoryReceiveKeyFactory(needKClass, sourceKClass, subscription),
            sendAction = { param ->
                val configDataManager =
                    checkOrCreateDataManager(configuration = historyConfiguration)
                fetchIfNotHasCache(
                    configuration = historyConfiguration,
                    param = param,
                    dataManager = configDataManager
                )
            }
        )
    }

    override fun onReceiveUnsubscribe(
        needKClass: KClass<*>,
        sourceKClass: KClass<*>,
        unSubscription: ChannelEvent.Subscription.Unsubscribe.Success
    ) {
        // An unknown provider id does nothing, and a LiquidationSignal subscriber returns from the
        // whole method.
        providerIdToSubscriberInfoMap[unSubscription.providerId]?.let { subscriberInfo: SubscriberInfo ->
            if (subscriberInfo.kClass == LiquidationSignal::class) return

            // Uses the value recorded at subscribe time, because the unsubscribe event is looked
            // up by provider id.
            val target = CacheReferenceKey(needKClass, subscriberInfo.value)

            providerManager.onReceiveUnsubscribe(
                key = target,
                event = unSubscription
            )
        }
    }

    override fun onReceiveClose() {
        // A closed connection resets all provider state at once, not per key.
        providerManager.resetByClose()
    }
    // endregion

    companion object {
        /**
         * A mutable companion flag, so a change applies to every instance of the handler.
         */
        @VisibleForTesting
        var HISTORY_CACHE_DEBUG: Boolean = false
    }
}
