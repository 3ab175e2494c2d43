package com.privovio.additionalinformation

import com.privovio.additionalinformation.model.datamanager.BaseDataManager
import com.privovio.additionalinformation.model.datamanager.ComparableDataManager
import com.privovio.additionalinformation.model.datamanager.DoNothingReferenceConverter
import com.privovio.additionalinformation.model.datamanager.ReferenceConverter
import com.privovio.additionalinformation.model.json.JsonParser
import com.privovio.additionalinformation.model.local.CacheDatabase
import com.privovio.additionalinformation.model.remote.IHistoryParam
import com.privovio.additionalinformation.model.remote.IWebSocketProvider
import com.privovio.additionalinformation.model.remote.UserAction
import com.privovio.additionalinformation.model.remote.WebSocketEvent
import com.privovio.additionalinformation.model.remote.WebSocketProviderImpl
import com.privovio.additionalinformation.model.subscription.SubscriberInfo
import com.privovio.additionalinformation.model.subscription.SubscriptionConfiguration
import com.privovio.additionalinformation.model.subscription.SubscriptionHandlerBase
import com.privovio.additionalinformation.model.vo.ChannelEvent
import com.privovio.additionalinformation.model.vo.LiquidationSignal
import com.privovio.backend2.additioninformationrevisit.service.AdditionalInformationRevisitWeb
import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineDispatcher

/**
 * The channels of an app: each data class is served by the handler of its (recover, deal with)
 * pair, and hears about the channels it references (the liquidation signal that clears it, the
 * realtime data merged into its history). The generated subclass (`<Manager>_Impl`) holds the
 * tables of the classes and builds the handlers; [AdditionalInformation.managerBuilder] makes it.
 */
abstract class AdditionalInformationManager {

    private lateinit var configuration: ManagerConfiguration

    private val provider: IWebSocketProvider by lazy {
        WebSocketProviderImpl(
            WebSocketProviderImpl.Param(
                webSocketFactory = configuration.webSocketFactory,
                setting = configuration.setting,
                request = configuration.request,
                jsonParser = configuration.jsonParser,
                webSocketListener = configuration.providerListener,
                dispatcher = configuration.operatorDispatcher,
                scheduler = configuration.computationScheduler
            )
        )
    }

    /**
     * Who each websocket provider id was given to.
     */
    private val providerIdToSubscriberInfoMap = ConcurrentHashMap<Long, SubscriberInfo>()

    /**
     * The subscriptions made so far, by provider id, to tell a class that subscribes later about
     * the channels it references that are already subscribed.
     */
    private val subscriptions = ConcurrentHashMap<Long, ChannelEvent.Subscription.Subscribe.Success>()

    private val factoryMap: Map<KClass<*>, BaseDataManager.Factory> by lazy {
        val factories = configuration.dataManagerFactoryList
            .flatMap { factory -> factory.supportKClass().map { it to factory } }
            .toMap()
        getKClassToConfigurationMap().keys.associateWith { kClass -> factories[kClass] ?: LatestDataManagerFactory }
    }

    private val converterMap: Map<ReferenceConverter.Support, ReferenceConverter> by lazy {
        val defaults = getKClassToReferencesMap().flatMap { (kClass, references) ->
            references.map { reference ->
                val support = ReferenceConverter.Support(reference, kClass)
                support to DoNothingReferenceConverter(support)
            }
        }.toMap()
        defaults + configuration.referenceConverterList.associateBy { it.support }
    }

    @Volatile
    private var closeDisposable: Disposable? = null

    @Volatile
    private var isReleased = false

    internal fun init(configuration: ManagerConfiguration) {
        this.configuration = configuration
    }

    protected fun getWebSocketProvider(): IWebSocketProvider = provider

    protected fun getWebImpl(): AdditionalInformationRevisitWeb = configuration.webImpl

    fun getDatabase(): CacheDatabase = configuration.dataBase

    protected fun getDataManagerFactoryMap(): Map<KClass<*>, BaseDataManager.Factory> = factoryMap

    protected fun getProviderIdToSubscriberInfoMap(): Map<Long, SubscriberInfo> = providerIdToSubscriberInfoMap

    protected fun getJsonParser(): JsonParser = configuration.jsonParser

    protected fun getOperatorDispatcher(): CoroutineDispatcher = configuration.operatorDispatcher

    protected fun getIoDispatcher(): CoroutineDispatcher = configuration.ioDispatcher

    protected fun getReferenceConverterMap(): Map<ReferenceConverter.Support, ReferenceConverter> = converterMap

    protected abstract fun getEventDataManagerMap(): MutableMap<KClass<*>, BaseDataManager>

    protected abstract fun getSubscriptionHandlerMap(): Map<Pair<Information.Recover, Information.DealWith>, SubscriptionHandlerBase>

    protected abstract fun getKClassToKeyPairMap(): Map<KClass<*>, Pair<Information.Recover, Information.DealWith>>

    /**
     * For a referenced class, the classes that reference it.
     */
    protected abstract fun getKClassToNeedKClassesMap(): Map<KClass<*>, List<KClass<*>>>

    protected abstract fun getKClassToConfigurationMap(): Map<KClass<*>, SubscriptionConfiguration>

    /**
     * For a class, the classes it references.
     */
    protected abstract fun getKClassToReferencesMap(): Map<KClass<*>, List<KClass<*>>>

    /**
     * The events of every class of [params] for its params, merged: subscription results, data
     * ([ChannelEvent.Message.Output]), clean data after a liquidation signal, and errors.
     */
    fun getChannelEvent(vararg params: Pair<KClass<*>, Array<out IHistoryParam>>): Flowable<ChannelEvent> {
        val channels = params.map { (kClass, historyParams) -> getChannel(kClass, historyParams.map { it }.toTypedArray()) }
        return when (channels.size) {
            0 -> Flowable.empty()
            1 -> channels.first()
            else -> Flowable.merge(channels)
        }
    }

    /**
     * Releases the websocket and the cache; the manager is not used afterwards.
     */
    fun release() {
        if (isReleased) return
        isReleased = true
        closeDisposable?.dispose()
        provider.release()
        configuration.dataBase.close()
    }

    private fun getHandler(kClass: KClass<*>): SubscriptionHandlerBase? {
        return getKClassToKeyPairMap()[kClass]?.let { getSubscriptionHandlerMap()[it] }
    }

    private fun getChannel(kClass: KClass<*>, params: Array<IHistoryParam>): Flowable<ChannelEvent> {
        val handler = getHandler(kClass)
            ?: return Flowable.error(IllegalArgumentException("${kClass.qualifiedName} is not a channel of this manager."))
        val references = getKClassToReferencesMap()[kClass].orEmpty().mapNotNull { reference ->
            getHandler(reference)?.let { referenceHandler -> getReferenceChannel(kClass, handler, reference, referenceHandler, params) }
        }
        // Built on subscription: the handler prepends the cached data of the params already
        // subscribed and sends no subscribe for them, so data cached between this call and the
        // subscription would never reach the caller.
        val channel = Flowable.defer { handler.getChannel(arrayOf(kClass), arrayOf(params)) }
            .doOnNext { event -> keepSubscription(kClass, event) }
        return Flowable.merge(references + channel)
            .doOnSubscribe {
                observeClose()
                provider.setAction(UserAction.Subscribe)
            }
    }

    /**
     * The channel of [reference] that [kClass] needs, for the same params (the liquidation signal
     * takes none). Its events go to [handler], not to the subscriber.
     */
    private fun getReferenceChannel(
        kClass: KClass<*>,
        handler: SubscriptionHandlerBase,
        reference: KClass<*>,
        referenceHandler: SubscriptionHandlerBase,
        params: Array<IHistoryParam>
    ): Flowable<ChannelEvent> {
        val referenceParams = if (reference == LiquidationSignal::class) emptyArray() else params
        return referenceHandler.getChannel(arrayOf(reference), arrayOf(referenceParams))
            .doOnSubscribe { tellSubscriptions(kClass, handler, reference) }
            .doOnNext { event ->
                keepSubscription(reference, event)
                when (event) {
                    is ChannelEvent.Message.Output -> if (event.kClass == reference) {
                        handler.onReceiveData(kClass, event.collection)
                    }
                    is ChannelEvent.Subscription.Subscribe.Success -> handler.onReceiveSubscribe(kClass, reference, event)
                    is ChannelEvent.Subscription.Unsubscribe.Success -> handler.onReceiveUnsubscribe(kClass, reference, event)
                    else -> Unit
                }
            }
            .ignoreElements()
            .toFlowable()
    }

    private fun keepSubscription(kClass: KClass<*>, event: ChannelEvent) {
        when (event) {
            is ChannelEvent.Subscription.Subscribe.Success -> {
                providerIdToSubscriberInfoMap[event.providerId] = SubscriberInfo(kClass, event.value)
                subscriptions[event.providerId] = event
            }
            is ChannelEvent.Subscription.Unsubscribe.Success -> subscriptions.remove(event.providerId)
            else -> Unit
        }
    }

    /**
     * Tells [handler] about the subscriptions of [reference] made before [kClass] subscribed.
     */
    private fun tellSubscriptions(kClass: KClass<*>, handler: SubscriptionHandlerBase, reference: KClass<*>) {
        subscriptions.forEach { (providerId, subscription) ->
            if (providerIdToSubscriberInfoMap[providerId]?.kClass == reference) {
                handler.onReceiveSubscribe(kClass, reference, subscription)
            }
        }
    }

    /**
     * Tells every handler when the websocket closes: the subscriptions are gone.
     */
    @Synchronized
    private fun observeClose() {
        if (closeDisposable != null) return
        closeDisposable = provider.webSocketEvent
            .filter { it is WebSocketEvent.Closed }
            .subscribe({
                subscriptions.clear()
                getSubscriptionHandlerMap().values.toSet().forEach { handler -> handler.onReceiveClose() }
            }, {})
    }

    /**
     * The data manager of a class with no factory of its own: it keeps the latest item of each
     * target and lets through only newer ones.
     */
    private object LatestDataManagerFactory : BaseDataManager.Factory {
        override fun supportKClass(): List<KClass<*>> = emptyList()

        override fun getManager(configuration: SubscriptionConfiguration): BaseDataManager {
            return ComparableDataManager(configuration.targetFinder, configuration.parser)
        }
    }
}
