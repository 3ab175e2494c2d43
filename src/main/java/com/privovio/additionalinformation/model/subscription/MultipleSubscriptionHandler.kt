/*
 * Turns requests for several event classes, each with its own array of history parameters, into
 * merged RxJava streams of ChannelEvent fed by a web socket and by history loads. For each
 * RealTime configuration one shared handler stream is kept. Its first subscriber starts merged
 * status, real-time and history streams that relay into channelEventProcessor. Each caller's view
 * of that stream is then narrowed to the caller's own targets and subscription values. Subscribing
 * records the caller in subscriberManager and sends web-socket subscriptions for parameters
 * without cached data; cancelling defers the unsubscribe and data clearing to a delayed job.
 * subscribeValuesMap and subscribeChannelMap are the shared state that decides which events belong
 * to which configuration.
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
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Calendar
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentMap
import kotlin.reflect.KClass

/**
 * managerFactoryMap builds a class's data manager on its first successful subscription, and
 * jsonParser turns web-socket messages into ChannelEvent values; the other arguments go straight
 * to CacheHandler.
 */
internal abstract class MultipleSubscriptionHandler(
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

    final override fun getChannel(
        klass: Array<KClass<*>>,
        params: Array<Array<IHistoryParam>>
    ): Flowable<ChannelEvent> {
        // With no classes requested there is nothing to merge, so an empty stream that completes
        // at once is returned instead of calling Flowable.merge.
        if (klass.isEmpty()) {
            return Flowable.empty()
        }
        // One stream per class, in the same order as klass; a class without a RealTime
        // configuration contributes an empty stream.
        val eventList = getChannelEvent(klass, params)
        // A single stream is returned as it is, without a merge wrapper around it.
        return if (eventList.size == 1) {
            eventList.first()
        } else {
            Flowable.merge(eventList)
        }
    }

    private fun getChannelEvent(
        kClassArray: Array<KClass<*>>,
        paramArray: Array<Array<IHistoryParam>>
    ): List<Flowable<ChannelEvent>> {
        // index ties each class to its parameter array, so paramArray must have at least as many
        // entries as kClassArray, or paramArray[index] throws for a RealTime class.
        return kClassArray.mapIndexed { index, kClass ->
            val configuration = kClassToConfigurationMap[kClass]
            configuration?.let {
                when (configuration) {
                    is SubscriptionConfiguration.RealTime -> {
                        val params = paramArray[index]
                        // LiquidationSignal never gets a real-time stream here;
                        // refreshAdditionData ignores it as well.
                        if (kClass == LiquidationSignal::class) {
                            Flowable.empty<ChannelEvent>()
                        } else {
                            // Without a data manager there is no cache to replay, so the caller
                            // gets the live handler stream with no initial values.
                            val eventData = eventDataManagerMap[kClass] ?: return@let getHandlerEvent(
                                configuration,
                                params
                            )
                            // Replays cached data for each parameter whose latest cache is
                            // Cache.Multiple and whose web-socket subscription is already
                            // Subscribed; any other cache type or subscription state yields
                            // nothing for that parameter.
                            val initialValues = params.mapNotNull { param ->
                                val target = TargetKey(param)
                                when (val latestCache = eventData.getLatestCache(target)) {
                                    is Cache.Multiple -> {
                                        val subscriptionKey = SubscriptionKey(
                                            base = configuration.subscribeChannel,
                                            value = param.getParam(Api.WebSocket)
                                        )
                                        val state = subscribeChannelMap[subscriptionKey]?.subscribeState
                                        // state?.let gives null when the key has no channel entry,
                                        // so only an explicit true passes the check below.
                                        val subscribeStatus = state?.let { it is SubscribeState.Subscribed }

                                        if (subscribeStatus == true) {
                                            ChannelEvent.Message.Output(kClass, latestCache.bases)
                                        } else {
                                            null
                                        }
                                    }
                                    else -> null
                                }
                            }.toTypedArray()

                            // startWithArray emits the cached outputs to this subscriber before
                            // any live event; with no cached values the handler stream is used
                            // unchanged.
                            var handlerEvent = getHandlerEvent(configuration, params)
                            if (initialValues.isNotEmpty()) {
                                handlerEvent = handlerEvent.startWithArray(*initialValues)
                            }

                            handlerEvent
                        }
                    }
                    else -> Flowable.empty<ChannelEvent>()
                }
            } ?: Flowable.empty<ChannelEvent>()
        }
    }

    /**
     * Returns a per-caller view of the one shared stream kept for this configuration: the shared
     * part starts the upstream work once, while the operators wrapped around it track this
     * caller's parameters and narrow events to its targets.
     */
    private fun getHandlerEvent(
        configuration: SubscriptionConfiguration.RealTime,
        params: Array<IHistoryParam>
    ): Flowable<ChannelEvent> {
        val lifecycleKey = EventFlowKey(configuration)
        // getOrPut on a ConcurrentMap builds the stream only when no entry exists, so every caller
        // of one configuration shares the same share()'d flowable until its last subscriber
        // cancels and the delayed removal runs.
        val channelEventMap = handlerEventMap as ConcurrentMap<EventFlowKey, Flowable<ChannelEvent>>
        val channelEvent = channelEventMap.getOrPut(lifecycleKey) {
            this.channelEvent
                .filter { event ->
                    isEventBelongsTo(configuration, event)
                }.doOnSubscribe {
                    // A new subscription cancels any pending delayed teardown for this class
                    // before deciding whether upstream work has to start.
                    removeAndCancelDelayJob(configuration.kClass)
                    doAfterHasSubscribers(
                        sources = arrayOf(
                            channelEventProcessor
                        )
                    ) {
                        // containsDisposable keeps the merged upstream from starting twice for the
                        // same class; the disposable registered below is what marks it as running.
                        if (!containsDisposable(configuration.kClass)) {
                            val flowable: Flowable<ChannelEvent> = Flowable.merge(
                                getStatusChannelEvent(configuration),
                                getRealTimeChannelEvent(configuration),
                                getHistoryChannelEvent(configuration)
                            )
                            // An upstream error is converted to a ChannelEvent.Error for the class
                            // and sent on as an ordinary event, so channelEventProcessor is not
                            // terminated; the merged subscription itself ends after that error.
                            val disposable = flowable.subscribe(
                                { event ->
                                    channelEventProcessor.onNext(event)
                                },
                                { e ->
                                    channelEventProcessor.onNext(ChannelEvent.Error(configuration.kClass, e))
                                }
                            )
                            disposable.addDisposable(kClass = configuration.kClass)
                        }
                    }
                }.doOnCancel {
                    // When the shared stream loses its last subscriber, removal of the cached
                    // entry is deferred through delayOnCancel for the class, so a resubscribe
                    // whose doOnSubscribe cancels that job keeps the same stream.
                    delayOnCancel(configuration.kClass) {
                        channelEventMap.remove(lifecycleKey)
                    }
                }
                .share()
        }
        // Targets and web-socket values of this caller's parameters, used to narrow Output events
        // and Subscription events respectively.
        val targets = params.map { it.target }.toSet()
        val subscribeValues = params.map { param ->
            param.getParam(Api.WebSocket)
        }.toSet()
        // These operators are per caller: each subscription registers its own parameters and each
        // cancel starts their delayed release, separately from the shared stream's lifecycle.
        return channelEvent.doOnSubscribe { doOnHandlerSubscribe(configuration, params) }
            .doOnCancel { doOnHandlerCancel(configuration, params) }
            .map { event: ChannelEvent ->
                when (event) {
                    is ChannelEvent.Message.Output -> {
                        val messages = event.collection
                        // Despite its name, removeMessages collects the messages that belong to
                        // this caller's targets, while removeIt records that at least one message
                        // belongs to another target.
                        val removeMessages: MutableList<ChannelEvent.Message.Base> = mutableListOf()
                        var removeIt = false
                        for (msg in messages) {
                            val target = configuration.targetFinder.getTarget(msg)
                            if (targets.contains(target)) {
                                removeMessages.add(msg)
                            } else {
                                removeIt = true
                            }
                        }
                        when {
                            // When every message matched, an empty collection included, the
                            // original event passes untouched. Example: targets {A} with messages
                            // [A, B] give removeIt true and removeMessages [A], so the next branch
                            // emits a copy holding only A; messages [B] alone reach the last
                            // branch and are dropped.
                            removeIt.not() -> {
                                Pair(true, event as ChannelEvent)
                            }
                            removeMessages.isNotEmpty() -> {
                                val newEvent = event.copy(collection = removeMessages) as ChannelEvent
                                Pair(true, newEvent)
                            }
                            else -> {
                                Pair(false, event as ChannelEvent)
                            }
                        }
                    }
                    is ChannelEvent.Subscription -> {
                        // Subscription events pass only when the redirection handler ties them to
                        // one of this caller's subscription values.
                        val group = RedirectParam.RealTime(
                            configuration = configuration,
                            value = subscribeValues
                        )
                        val isBelongs = redirectionHandler.belongsTo(
                            event = event,
                            redirectParam = group
                        )
                        Pair(isBelongs, event)
                    }
                    else -> Pair(true, event)
                }
            }
            .filter { (isPass, _) -> isPass }
            .map { (_, event) -> event }
    }

    /**
     * Shared status streams keyed by configuration; an entry is removed when its status stream is
     * cancelled.
     */
    private val statusChannelEventMap: ConcurrentHashMap<EventFlowKey, Flowable<ChannelEvent>> by lazy {
        ConcurrentHashMap<EventFlowKey, Flowable<ChannelEvent>>()
    }

    /**
     * Shared real-time data streams keyed by configuration, cleared together with the status
     * stream.
     */
    private val realTimeChannelEventMap: ConcurrentHashMap<EventFlowKey, Flowable<ChannelEvent.Message>> by lazy {
        ConcurrentHashMap<EventFlowKey, Flowable<ChannelEvent.Message>>()
    }

    /**
     * One shared history source observed on the computation scheduler; every configuration's
     * history stream filters from it.
     */
    private val historyEvent: Flowable<ChannelEvent> by lazy {
        historyChannelEvent.observeOn(Schedulers.computation()).share()
    }

    private val redirectionHandler: RedirectionHandler by lazy {
        RedirectionHandler()
    }

    /**
     * Tracks the parameters held by each class's callers; doOnDelayCancel asks it which ones need
     * unsubscribing.
     */
    private val subscriberManager: SubscriberManager by lazy {
        SubscriberManager()
    }

    /**
     * Releases this caller's parameters at once but defers the web-socket unsubscribe under a key
     * built from the class and the parameters, so doOnHandlerSubscribe with the same parameters
     * can still cancel it.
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
            key = getHandlerFlowableLifecycleKey(configuration, params),
            block = {
                doOnDelayCancel(configuration, params)
            }
        )
    }

    /**
     * Runs after the delay: unsubscribes only the parameters subscriberManager marks as needing
     * it, drops their channel entries and cached data, and removes their values from
     * subscribeValuesMap so isEventBelongsTo stops accepting events for them.
     */
    private fun doOnDelayCancel(
        configuration: SubscriptionConfiguration.RealTime,
        params: Array<IHistoryParam>
    ) {
        val needUnSubscribeParams = params.mapNotNull { param ->
            val subscriber = subscriberManager.getState(
                kClass = configuration.kClass,
                param = param
            )
            // The subscription key is built from the value subscriberManager stored, not from a
            // fresh getParam call.
            if (subscriber.isNeedUnSubscribe) {
                param to SubscriptionKey(
                    base = configuration.subscribeChannel,
                    value = subscriber.subscribeValue
                )
            } else {
                null
            }
        }
        val eventDataManager = eventDataManagerMap[configuration.kClass]
        val unsubscribeValue = needUnSubscribeParams.map { list ->
            val param = list.first
            val subscriptionKey = list.second
            val subscribeChannel = subscribeChannelMap[subscriptionKey]
            val state = subscribeChannel?.subscribeState
            // unSubscribe needs a providerId, which only the Subscribed state carries; entries in
            // any other state send no request.
            if (state is SubscribeState.Subscribed && subscribeChannel != null) {
                val newSubscribeState = unSubscribe(param, state.providerId)
                subscribeChannelMap[subscriptionKey] = subscribeChannel.copy(
                    subscribeState = newSubscribeState
                )
            }

            subscribeChannelMap.remove(subscriptionKey)
            eventDataManager?.onDataClear(TargetKey(param))
            subscriptionKey.value
        }
        // update subscribe values
        if (unsubscribeValue.isNotEmpty()) {
            // Example: values {a, b, c} with a and c unsubscribed leave {b}; a configuration with
            // no entry starts from an empty set.
            val currentValues = subscribeValuesMap.getOrElse(configuration) {
                emptySet()
            }
            val subscribeValues = currentValues.minus(unsubscribeValue)
            subscribeValuesMap[configuration] = subscribeValues
        }
    }

    /**
     * Registers the caller, cancels a pending delayed unsubscribe for the same class and
     * parameters, then runs onSubscribe through doAfterHasSubscribers on the channel, history and
     * web-socket processors.
     */
    private fun doOnHandlerSubscribe(
        configuration: SubscriptionConfiguration.RealTime,
        params: Array<IHistoryParam>
    ) {
        subscriberManager.subscribe(kClass = configuration.kClass, params = params)
        removeAndCancelDelayJobDirectly(getHandlerFlowableLifecycleKey(configuration, params))
        doAfterHasSubscribers(
            sources = arrayOf(
                channelEventProcessor,
                historyEventProcessor,
                webSocketProvider.processor
            )
        ) { onSubscribe(configuration, params) }
    }

    private fun getHandlerFlowableLifecycleKey(
        configuration: SubscriptionConfiguration.RealTime,
        params: Array<IHistoryParam>
    ): String {
        // Example: class Foo with parameters whose Api.Multiple values are a and b gives Foo_a_b;
        // the same parameters in another order give a different key, so a cancel and a later
        // subscribe match only when the order is the same.
        val pramKey = params.joinToString(separator = "_") { param -> param.getParam(Api.Multiple) }
        return "${configuration.kClass.simpleName}_$pramKey"
    }

    /**
     * An event belongs to a configuration when, for any of its current subscription values, the
     * redirection handler accepts it; with no entry in subscribeValuesMap the key list is empty
     * and every event is rejected.
     */
    private fun isEventBelongsTo(
        configuration: SubscriptionConfiguration.RealTime,
        event: ChannelEvent
    ): Boolean {
        val values = subscribeValuesMap[configuration]

        val keys = if (values != null) {
            values.map {
                SubscriptionKey(configuration.subscribeChannel, it)
            }
        } else {
            emptyList()
        }
        return keys.any { subscriptionKey ->
            val providerId = subscriptionKey.providerId
            // Each check passes the whole value set and varies only the providerId, which stays
            // null unless that key's channel is Subscribed.
            val param = RedirectParam.RealTime(
                configuration = configuration,
                value = values,
                providerId = providerId
            )

            redirectionHandler.belongsTo(event, param)
        }
    }

    /**
     * Only a Subscribed channel has a provider id; a missing entry or any in-progress or
     * unsubscribed state gives null.
     */
    private val SubscriptionKey.providerId: Long?
        get() {
            val subscribeState = subscribeChannelMap[this]?.subscribeState
            return when (subscribeState) {
                is SubscribeState.DoingSubscribe -> null
                is SubscribeState.DoingUnsubscribe -> null
                is SubscribeState.Subscribed -> subscribeState.providerId
                is SubscribeState.Unsubscribe -> null
                null -> null
            }
        }

    /**
     * Builds, or reuses from historyEventMap, a shared history stream for the configuration:
     * events that do not belong to it are filtered out, then each history data event is checked by
     * the class's data manager.
     */
    private fun getHistoryChannelEvent(configuration: SubscriptionConfiguration.RealTime): Flowable<ChannelEvent> {
        val lifecycleKey = EventFlowKey(configuration)
        val historyEventMap = historyEventMap as ConcurrentMap<EventFlowKey, Flowable<ChannelEvent>>
        return historyEventMap.getOrPut(lifecycleKey) {
            historyEvent.filter { event ->
                isEventBelongsTo(configuration, event)
            }.map { event ->
                try {
                    when (event) {
                        is ChannelEvent.Message.History.RealTime -> {
                            // isLatestData returns the Boolean and event pair itself; with no data
                            // manager the event is passed on flagged true.
                            eventDataManagerMap[event.kClass]?.isLatestData(event) ?: Pair(
                                true,
                                event
                            )
                        }
                        is ChannelEvent.Subscription -> {
                            Pair(true, event)
                        }
                        else -> {
                            Pair(true, event)
                        }
                    }
                } catch (e: Throwable) {
                    // A failure while checking becomes an Error event flagged true, so the history
                    // stream does not end.
                    Pair(true, ChannelEvent.Error(kClass = configuration.kClass, throwable = e))
                }
            }.filterWithBooleanPair().channelDebugLog(
                flowName = "HistoryDebug"
            ) { event ->
                val result = when (event) {
                    is ChannelEvent.Subscription.Subscribe.Failed -> {
                        event.value.isNotBlank()
                    }
                    is ChannelEvent.Subscription.Subscribe.Success -> {
                        event.value.isNotBlank()
                    }
                    is ChannelEvent.Subscription.Unsubscribe.Failed -> {
                        event.providerId != -1L
                    }
                    is ChannelEvent.Subscription.Unsubscribe.Success -> {
                        event.providerId != -1L
                    }
                }
                result
            }.share()
        }
    }

    /**
     * Builds, or reuses, the shared real-time data stream for a configuration: web-socket messages
     * are parsed, filtered to this configuration, narrowed to RawData and then checked against the
     * class's data manager.
     */
    @Suppress("UNCHECKED_CAST")
    private fun getRealTimeChannelEvent(configuration: SubscriptionConfiguration.RealTime): Flowable<ChannelEvent.Message> {
        val key = EventFlowKey(configuration)
        val channelEventMap =
            realTimeChannelEventMap as ConcurrentMap<EventFlowKey, Flowable<ChannelEvent.Message>>

        return channelEventMap.getOrPut(key) {
            webSocketEvent.observeOn(Schedulers.computation()).filter { event ->
                event is WebSocketEvent.Message
            }.cast(
                WebSocketEvent.Message::class.java
            ).map { event ->
                event.toChannelEvent(jsonParser)
            }.filter { event ->
                isEventBelongsTo(configuration, event)
            }.channelDebugLog(flowName = "realTime") { event ->
                when (event) {
                    is ChannelEvent.Subscription.Subscribe.Failed -> event.value.isNotBlank()
                    is ChannelEvent.Subscription.Subscribe.Success -> event.value.isNotBlank()
                    is ChannelEvent.Subscription.Unsubscribe.Failed -> event.providerId != -1L
                    is ChannelEvent.Subscription.Unsubscribe.Success -> event.providerId != -1L
                }
            }.filter { event ->
                event is ChannelEvent.Message.RealTime.RawData
            }.cast(
                ChannelEvent.Message.RealTime.RawData::class.java
            ).map { event ->
                try {
                    val eventData = eventDataManagerMap[configuration.kClass]
                    // With no data manager the result is flagged false, with
                    // ChannelEvent.Message.Output.DEFAULT as its event; a manager exists only once
                    // createEventDataManager has run after a successful subscribe.
                    when (val data = eventData?.isLatestData(event)) {
                        null -> Pair(false, ChannelEvent.Message.Output.DEFAULT)
                        else -> {
                            data
                        }
                    }
                } catch (e: Throwable) {
                    // Errors become an Error event flagged true, as in the history stream.
                    Pair(true, ChannelEvent.Error(kClass = configuration.kClass, throwable = e))
                }
            }.filterWithBooleanPair().share() as Flowable<ChannelEvent.Message>
        }
    }

    /**
     * Builds, or reuses, the shared status stream for a configuration: it parses web-socket
     * messages, records subscription results in subscribeChannelMap and lets only Subscription
     * events through.
     */
    private fun getStatusChannelEvent(configuration: SubscriptionConfiguration.RealTime): Flowable<ChannelEvent> {
        val key = EventFlowKey(configuration)
        val statusEventMap =
            statusChannelEventMap as ConcurrentMap<EventFlowKey, Flowable<ChannelEvent>>

        return statusEventMap.getOrPut(key) {
            webSocketEvent.observeOn(Schedulers.computation()).filter { event ->
                event is WebSocketEvent.Message
            }.cast(
                WebSocketEvent.Message::class.java
            ).map { event ->
                event.toChannelEvent(jsonParser)
            }.filter { event ->
                isEventBelongsTo(configuration, event)
            }.channelDebugLog(flowName = "status") { event ->
                when (event) {
                    is ChannelEvent.Subscription.Subscribe.Failed -> event.value.isNotBlank()
                    is ChannelEvent.Subscription.Subscribe.Success -> event.value.isNotBlank()
                    is ChannelEvent.Subscription.Unsubscribe.Failed -> event.providerId != -1L
                    is ChannelEvent.Subscription.Unsubscribe.Success -> event.providerId != -1L
                }
            }.doOnSubscribe {
                logOnSubscribe(configuration.dataType)
            }.doOnCancel {
                // Cancelling the status stream tears down all state for the configuration: its
                // subscription values, the three cached streams and the class's data manager, so
                // the next subscriber rebuilds them from scratch.
                subscribeValuesMap.remove(configuration)
                statusChannelEventMap.remove(key)
                realTimeChannelEventMap.remove(key)
                historyEventMap.remove(key)
                eventDataManagerMap.remove(configuration.kClass)
            }.doOnNext { event: ChannelEvent ->
                when (event) {
                    is ChannelEvent.Subscription.Subscribe.Success -> {
                        // Blank values are ignored, so only a response that names a value changes
                        // any state.
                        if (event.value.isNotBlank()) {
                            // The data manager is created before history is fetched, so history
                            // and real-time events checked afterwards find a manager for the
                            // class.
                            createEventDataManager(configuration)
                            // fetchHistory returns at once; the load runs in ioScope and reports
                            // through historyEventProcessor.
                            fetchHistory(configuration, event.value)

                            val subscribeValue = event.value
                            val subscriptionKey = SubscriptionKey(
                                base = configuration.subscribeChannel,
                                value = subscribeValue
                            )
                            // An existing channel entry keeps its other fields and only changes
                            // state; otherwise a new entry is created. Either way the value is
                            // marked Subscribed with the provider id that unsubscribing later
                            // needs.
                            subscribeChannelMap[subscriptionKey] =
                                subscribeChannelMap[subscriptionKey]?.copy(
                                    subscribeState = SubscribeState.Subscribed(
                                        value = event.value,
                                        providerId = event.providerId
                                    )
                                ) ?: SubscribeChannel(
                                    subscribeChannel = configuration.subscribeChannel,
                                    subscribeState = SubscribeState.Subscribed(
                                        value = event.value,
                                        providerId = event.providerId
                                    )
                                )
                        }
                    }
                    is ChannelEvent.Subscription.Subscribe.Failed -> {
                        // A failed subscribe with a non-blank value marks that value Unsubscribe,
                        // which carries no provider id.
                        if (event.value.isNotBlank()) {
                            val subscriptionKey = SubscriptionKey(
                                base = configuration.subscribeChannel,
                                value = event.value
                            )
                            subscribeChannelMap[subscriptionKey] =
                                subscribeChannelMap[subscriptionKey]?.copy(
                                    subscribeState = SubscribeState.Unsubscribe(
                                        value = event.value
                                    )
                                ) ?: SubscribeChannel(
                                    subscribeChannel = configuration.subscribeChannel,
                                    subscribeState = SubscribeState.Unsubscribe(
                                        value = event.value
                                    )
                                )
                        }
                    }
                    else -> Unit
                }
            }.filter { event ->
                event is ChannelEvent.Subscription
            }.share()
        }
    }

    /**
     * Subscribes on the web socket only for parameters with no cached data, meaning no data
     * manager or a Cache.None latest cache; parameters in any other cache state are left alone.
     */
    private fun onSubscribe(
        configuration: SubscriptionConfiguration.RealTime,
        params: Array<IHistoryParam>
    ) {
        val eventData = eventDataManagerMap[configuration.kClass]

        val unCacheParams = params.mapNotNull { param ->
            val target = TargetKey(param)
            when (eventData?.getLatestCache(target)) {
                null, is Cache.None -> {
                    val subscribeValue = param.getParam(Api.WebSocket)
                    Pair(
                        SubscriptionKey(
                            base = configuration.subscribeChannel,
                            value = subscribeValue
                        ),
                        param
                    )
                }

                else -> null
            }
        }

        val observers = unCacheParams.map { pair ->
            pair.first.value
        }
        // The new values go into subscribeValuesMap before any request is sent, so
        // isEventBelongsTo already accepts the responses; a value added twice stays once in the
        // set.
        val currentValues = subscribeValuesMap.getOrElse(configuration) {
            emptySet()
        }
        val subscribeValues = currentValues.plus(observers)
        subscribeValuesMap[configuration] = subscribeValues

        // While connected, a missing entry or one for which isDoingOrUnsubscribe() is true
        // triggers subscribe and stores the state it returns; any other entry is left as it is.
        if (webSocketProvider.state.isConnected) {
            unCacheParams.forEach { (subscriptionKey, param) ->
                val subscribeChannel = subscribeChannelMap[subscriptionKey]

                when {
                    subscribeChannel == null -> {
                        subscribeChannelMap[subscriptionKey] = SubscribeChannel(
                            subscribeChannel = configuration.subscribeChannel,
                            subscribeState = subscribe(subscriptionKey, param)
                        )
                    }

                    subscribeChannel.subscribeState.isDoingOrUnsubscribe() -> {
                        subscribeChannelMap[subscriptionKey] = subscribeChannel.copy(
                            subscribeState = subscribe(subscriptionKey, param)
                        )
                    }
                }
            }
        } else {
            // While disconnected nothing is sent: new entries, and entries whose state fails
            // isDoingOrUnsubscribe(), are recorded as Unsubscribe with the parameter's web-socket
            // value, and the remaining entries are kept.
            unCacheParams.forEach { (subscriptionKey, param) ->
                val subscribeChannel = subscribeChannelMap[subscriptionKey]

                val subscribeValue = param.getParam(Api.WebSocket)

                when {
                    subscribeChannel == null -> {
                        subscribeChannelMap[subscriptionKey] = SubscribeChannel(
                            subscribeChannel = subscriptionKey.base,
                            subscribeState = SubscribeState.Unsubscribe(subscribeValue)
                        )
                    }

                    subscribeChannel.subscribeState.isDoingOrUnsubscribe() -> {

                    }

                    else -> {
                        subscribeChannelMap[subscriptionKey] = SubscribeChannel(
                            subscribeChannel = subscriptionKey.base,
                            subscribeState = SubscribeState.Unsubscribe(subscribeValue)
                        )
                    }
                }
            }
        }
    }

    /**
     * Only the first call per class creates a manager; a class without a factory, or whose factory
     * returns null, gets a NonCacheDataManager.
     */
    private fun createEventDataManager(configuration: SubscriptionConfiguration) {
        val eventData = eventDataManagerMap[configuration.kClass]
        if (eventData == null) {
            val factory = managerFactoryMap[configuration.kClass]
            val data = factory?.getManager(configuration = configuration)
                ?: NonCacheDataManager()
            eventDataManagerMap[configuration.kClass] = data
        }
    }

    private fun fetchHistory(
        configuration: SubscriptionConfiguration,
        subscribeValue: String
    ) {
        // Only the MULTIPLE recover type with a RealTime configuration loads history here; every
        // other combination does nothing.
        when (configuration.recoverType) {
            Information.Recover.MULTIPLE -> {
                if (configuration is SubscriptionConfiguration.RealTime) {
                    fetchHistoryMultiple(
                        configuration = configuration,
                        subscribeValue = subscribeValue
                    )
                }
            }
            else -> {

            }
        }
    }

    private fun fetchHistoryMultiple(
        configuration: SubscriptionConfiguration.RealTime,
        subscribeValue: String
    ) {
        // Runs in ioScope, so the caller returns before any loading. CacheStrategy.Non always goes
        // remote; otherwise checkCacheStrategy decides, from the suffix for this value and the
        // current time from CalendarUtil, whether stored data may be used.
        ioScope.launch {
            if (configuration.cacheStrategy == CacheStrategy.Non) {
                fetchFromRemoteMultiple(configuration, subscribeValue)
            } else {
                val nowTime = CalendarUtil.getTaiwanTime()
                val suffix = getSuffix(
                    configuration = configuration,
                    subscribeValue = subscribeValue
                )
                val isUseCache = checkCacheStrategy(suffix, configuration, nowTime)
                if (isUseCache.not()) {
                    fetchFromRemoteMultiple(configuration, subscribeValue)
                } else {
                    fetchFromLocalMultiple(configuration, nowTime, subscribeValue)
                }
            }
        }
    }

    /**
     * 取得對應subscribeValue在快取中的識別碼
     */
    private fun getSuffix(
        configuration: SubscriptionConfiguration.RealTime,
        subscribeValue: String
    ) =
        configuration.subscribeChannel::class.simpleName + subscribeValue

    private suspend fun fetchFromRemoteMultiple(
        configuration: SubscriptionConfiguration.RealTime,
        subscribeValue: String
    ) {
        withContext(operatorDispatcher) {
            val channel = configuration.subscribeChannel
            // If the remote call fails, an Error event goes to the history processor and nothing
            // is saved or emitted.
            val output = webImpl.getMultiple(configuration.dataType, channel.columnNames, channel.keyNamePath, subscribeValue, emptyList())
                .getOrElse { throwable ->
                    historyEventProcessor.onNext(ChannelEvent.Error(configuration.kClass, throwable))
                    return@withContext
                }
            // The result is saved under the same suffix that fetchFromLocalMultiple reads, and
            // only then emitted as history for the class.
            saveHistory(configuration, getSuffix(configuration, subscribeValue), output)
            historyEventProcessor.onNext(
                ChannelEvent.Message.History.RealTime(
                    kClass = configuration.kClass,
                    dataCollection = output
                )
            )
        }
    }

    private suspend fun fetchFromLocalMultiple(
        configuration: SubscriptionConfiguration.RealTime,
        nowTime: Calendar,
        subscribeValue: String
    ) {
        // Reads stored rows for this class and suffix, passing the current time in milliseconds
        // and the configuration version to the DAO, converts them on the operator dispatcher and
        // emits them as history.
        withContext(ioDispatcher) {
            val localData = additionDao.getAll(
                getSaveType(configuration.kClass, getSuffix(configuration, subscribeValue)),
                nowTime.timeInMillis,
                configuration.version
            )
            val output = withContext(operatorDispatcher) {
                fetchFromLocalOutputData(localData)
            }
            historyEventProcessor.onNext(
                ChannelEvent.Message.History.RealTime(
                    kClass = configuration.kClass,
                    dataCollection = output
                )
            )
        }
    }

    final override fun refreshAdditionData(configuration: SubscriptionConfiguration) {
        // LiquidationSignal is skipped because it has no stream here; for other classes AllKey
        // clears all cached data in the class's data manager, and a class without a manager is
        // ignored.
        if(configuration.kClass == LiquidationSignal::class) {
            return
        }
        eventDataManagerMap[configuration.kClass]?.onDataClear(key = AllKey())
    }
}
