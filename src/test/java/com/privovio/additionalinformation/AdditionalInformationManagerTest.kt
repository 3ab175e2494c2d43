/*
 * Builds an AdditionalInformation manager from QuoteManager_Impl's tables, pointed at a
 * StandInServer's quote socket and history web service, and checks what getChannelEvent emits for
 * four test classes. Each class has a parser, a configuration and a (recover, deal with) pair that
 * picks one of five handlers, and all handlers share one map of data managers.
 * ChartTickDataManager keeps each stock's chart and merges QuoteTick references into it. The other
 * four classes reference LiquidationSignal, and a session reset is followed by a CleanData event.
 * Tests collect events in a list and poll it with await while the manager delivers from other
 * threads.
 */
package com.privovio.additionalinformation

import com.privovio.additionalinformation.model.datamanager.AllKey
import com.privovio.additionalinformation.model.datamanager.BaseDataManager
import com.privovio.additionalinformation.model.datamanager.Cache
import com.privovio.additionalinformation.model.datamanager.IDataParser
import com.privovio.additionalinformation.model.datamanager.IGetTarget
import com.privovio.additionalinformation.model.datamanager.MultipleDataManager
import com.privovio.additionalinformation.model.datamanager.TargetKey
import com.privovio.additionalinformation.model.local.CacheStrategy
import com.privovio.additionalinformation.model.remote.Api
import com.privovio.additionalinformation.model.remote.HistoryParamSimpleImpl
import com.privovio.additionalinformation.model.remote.IHistoryParam
import com.privovio.additionalinformation.model.remote.ISubscribeChannel
import com.privovio.additionalinformation.model.remote.Recover
import com.privovio.additionalinformation.model.subscription.MultipleCacheHandler
import com.privovio.additionalinformation.model.subscription.SimpleCacheHandler
import com.privovio.additionalinformation.model.subscription.SimpleSubscriptionHandler
import com.privovio.additionalinformation.model.subscription.SubscriptionConfiguration
import com.privovio.additionalinformation.model.subscription.SubscriptionHandlerBase
import com.privovio.additionalinformation.model.subscription.TargetCacheHandler
import com.privovio.additionalinformation.model.subscription.TargetSubscriptionHandler
import com.privovio.additionalinformation.model.vo.ChannelEvent
import com.privovio.additionalinformation.model.vo.IDataParser_LiquidationSignal_Impl
import com.privovio.additionalinformation.model.vo.IGetTarget_LiquidationSignal_Impl
import com.privovio.additionalinformation.model.vo.ISubscribeChannel_LiquidationSignal_Impl
import com.privovio.additionalinformation.model.vo.LiquidationSignal
import com.privovio.additionalinformation.util.PrimitiveParser
import com.privovio.backend2.additioninformationrevisit.service.AdditionalInformationRevisitService
import com.privovio.backend2.additioninformationrevisit.service.AdditionalInformationRevisitWebImpl
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.standin.server.StandInServer
import io.reactivex.disposables.Disposable
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import kotlin.reflect.KClass
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Job 47: a stock's realtime channel and its chart history through a manager built as the app's
 * RealtimeManager is (a realtime class recovered by target, a chart class recovered by multiple
 * that references it, the liquidation signal), against the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
class AdditionalInformationManagerTest {

    /**
     * A new server and manager per test, built in setUp and released in tearDown.
     */
    private lateinit var server: StandInServer
    private lateinit var manager: QuoteManager
    /**
     * Null until a test subscribes, so tearDown disposes only what was opened.
     */
    private var subscription: Disposable? = null

    @Before
    fun setUp() {
        // With tickMillis at 0, the tests step the quote feed themselves with quotes.advance().
        server = StandInServer().apply { quotes.tickMillis = 0 }.start()
        // History requests go through this Retrofit service on the server's base URL, while the
        // socket URL is passed separately to setRequest.
        val service = Retrofit.Builder().baseUrl(server.baseUrl)
            .addConverterFactory(GsonConverterFactory.create()).build()
            .create(AdditionalInformationRevisitService::class.java)
        // The builder gets QuoteManager's class and a fresh Setting; ChartTickDataManagerFactory
        // is registered so that ChartTick gets its merging data manager.
        manager = AdditionalInformation.managerBuilder(RuntimeEnvironment.getApplication(), QuoteManager::class.java, Setting())
            .addDataManagerFactory(ChartTickDataManagerFactory())
            .setRequest(server.quoteSocketUrl)
            .setWebImpl(AdditionalInformationRevisitWebImpl(service))
            .build()
    }

    @After
    fun tearDown() {
        subscription?.dispose()
        manager.release()
        server.shutdown()
    }

    @Test
    fun serverTicksArriveMergedWithHistory() {
        // A thread-safe list, because the subscriber adds from the manager's threads while await
        // reads on the test thread.
        val events = CopyOnWriteArrayList<ChannelEvent>()
        // QuoteTick asks with a plain target param and ChartTick with ChartTickParam, whose JSON
        // serves the multiple recover. The error callback stores failures as events so the checks
        // see them.
        subscription = manager.getChannelEvent(
            QuoteTick::class to arrayOf(HistoryParamSimpleImpl("2330")),
            ChartTick::class to arrayOf(ChartTickParam("2330"))
        ).subscribe({ events.add(it) }, { events.add(ChannelEvent.Error(Throwable::class, it)) })

        // The chart of the session so far, fetched once the stock's realtime channel is subscribed.
        val history = server.market.ticks("2330")
        // Each ChartTick output carries the whole chart so far, so this waits until the chart
        // holds every history tick the server has for 2330.
        await { events.outputs(ChartTick::class).any { it.size == history.size } }
        // The server lists the stock's realtime channel as active, under QuoteTickChannel's
        // dataType with the stock as value.
        assertTrue(server.quotes.active.any { it.dataType == "StockCalculation" && it.value == "2330" })

        server.quotes.advance()
        // Read after advance(), so quote holds the new tick's serial and price.
        val quote = server.market.quote("2330")!!

        await { events.outputs(QuoteTick::class).any { (it.last() as QuoteTick).serialNumber == quote.serial } }
        // One tick longer than the history, because onReceiveReference turned the QuoteTick into a
        // ChartTick and merged it.
        await { events.outputs(ChartTick::class).any { it.size == history.size + 1 } }
        val chart = events.outputs(ChartTick::class).last { it.size == history.size + 1 }.map { it as ChartTick }
        // History ticks keep their order, each with a serial number one above its minute (minute 0
        // gives serial 1); the merged tick comes last.
        assertEquals(history.map { it.minute + 1L }, chart.dropLast(1).map { it.serialNumber })
        // The appended tick's close is the quote's price, copied from QuoteTick.price.
        assertEquals(quote.price, chart.last().closePrice!!, 0.0)
        // A failure ends the stream, but the error callback would have stored it in events.
        assertTrue(events.none { it is ChannelEvent.Error })
    }

    @Test
    fun liquidationSignalCleansDataForTheNewSession() {
        val events = CopyOnWriteArrayList<ChannelEvent>()
        subscription = manager.getChannelEvent(QuoteTick::class to arrayOf(HistoryParamSimpleImpl("2330")))
            .subscribe({ events.add(it) }, { events.add(ChannelEvent.Error(Throwable::class, it)) })
        // The newest serial before any step, which the first QuoteTick outputs must reach.
        val lastSerial = server.market.quote("2330")!!.serial
        await { events.outputs(QuoteTick::class).any { (it.last() as QuoteTick).serialNumber == lastSerial } }
        // Waits until the liquidation signal's channel is open on the server, so the signal of the
        // coming reset has a subscriber.
        await { server.quotes.active.any { it.dataType == "ILiquidationSignal" } }
        // The session trades on live before it ends: its tick comes after the stock's first row, which
        // must be taken before the market starts over (taken after the clean, its serial would stay).
        server.quotes.advance()
        // The live tick of the old session, one serial above lastSerial.
        await { events.outputs(QuoteTick::class).any { (it.last() as QuoteTick).serialNumber == lastSerial + 1 } }

        // The market starts over: its ticks' serial numbers start again from 1.
        server.quotes.resetSession(0)
        // The clean must report true for QuoteTick, the only class subscribed here.
        await { events.any { it is ChannelEvent.Message.RealTime.CleanData && it.dealResult[QuoteTick::class] == true } }
        server.quotes.advance()

        // After the reset and one advance, the newest serial is 2, below every serial of the old
        // session; it must still come out after the clean.
        await { events.outputs(QuoteTick::class).any { (it.last() as QuoteTick).serialNumber == 2L } }
    }

    @Test
    fun snapshotsOfAllAndOfATargetArriveForTheirTargets() {
        val events = CopyOnWriteArrayList<ChannelEvent>()
        // Commodity is recovered for all stocks at once and CommodityRef per target, each for a
        // different stock.
        subscription = manager.getChannelEvent(
            Commodity::class to arrayOf(HistoryParamSimpleImpl("2330")),
            CommodityRef::class to arrayOf(HistoryParamSimpleImpl("2317"))
        ).subscribe({ events.add(it) }, { events.add(ChannelEvent.Error(Throwable::class, it)) })

        // Every commodity is fetched at once, but the subscriber gets only its own.
        await { events.outputs(Commodity::class).isNotEmpty() && events.outputs(CommodityRef::class).isNotEmpty() }
        // flatten joins all outputs, so exactly one Commodity arrives in all: 2330, with the name
        // the server's market holds.
        assertEquals(listOf(Commodity("2330", server.market.stock("2330")!!.name)), events.outputs(Commodity::class).flatten())
        // Likewise, exactly one CommodityRef arrives: 2317, with its reference price parsed back
        // to a Double.
        assertEquals(listOf(CommodityRef("2317", server.market.stock("2317")!!.refPrice)), events.outputs(CommodityRef::class).flatten())
    }

    /**
     * The collections of all Output events for one class, in arrival order.
     */
    private fun List<ChannelEvent>.outputs(kClass: KClass<*>): List<List<ChannelEvent.Message.Base>> =
        filterIsInstance<ChannelEvent.Message.Output>().filter { it.kClass == kClass }.map { it.collection }

    /**
     * Polls every 20 ms for up to 15 s; unlike waitUntil, it does not run the main looper.
     */
    private fun await(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            Thread.sleep(20)
        }
    }
}

/** A realtime tick of a stock (the app's StockCalculationTargetData, cut down). */
data class QuoteTick(val serialNumber: Long, val stockNumber: String, val price: Double?) : ChannelEvent.Message.Base() {
    /**
     * QuoteTicks order by serial number; any other pairing falls back to Base's comparison.
     */
    override fun compareTo(other: ChannelEvent.Message.Base): Int =
        if (other is QuoteTick) serialNumber.compareTo(other.serialNumber) else super.compareTo(other)
}

/** A tick of a stock's intraday chart (the app's CandleStickChartTick, cut down). */
data class ChartTick(val serialNumber: Long?, val stockNumber: String, val closePrice: Double?) : ChannelEvent.Message.Base()

/** A commodity's name, recovered for every commodity at once (the app's StockCommodity, cut down). */
data class Commodity(val stockNumber: String, val name: String) : ChannelEvent.Message.Base()

/** A commodity's reference price, recovered by target (the app's StockCommodityTargetData, cut down). */
data class CommodityRef(val stockNumber: String, val refPrice: Double?) : ChannelEvent.Message.Base()

/**
 * Reads a row in the order of Recover.All's columns, stock then name. toOrigin writes the same
 * order back, and the stock is the target.
 */
private object CommodityParser : IDataParser, IGetTarget {
    override fun parse(rawData: List<String>) = Commodity(rawData[0], rawData[1])

    override fun toOrigin(data: ChannelEvent.Message.Base) = (data as Commodity).run { listOf(stockNumber, name) }

    override fun getTarget(data: ChannelEvent.Message.Base) = (data as Commodity).stockNumber
}

private object CommodityRefParser : IDataParser, IGetTarget {
    /**
     * Recover.Target lists the reference price first, so the stock is at index 1; a price that
     * does not parse becomes null.
     */
    override fun parse(rawData: List<String>) = CommodityRef(rawData[1], PrimitiveParser.parseDoubleOrNull(rawData[0]))

    override fun toOrigin(data: ChannelEvent.Message.Base) = (data as CommodityRef).run { listOf("$refPrice", stockNumber) }

    override fun getTarget(data: ChannelEvent.Message.Base) = (data as CommodityRef).stockNumber
}

private object QuoteTickChannel : ISubscribeChannel {
    /**
     * Listed in the order QuoteTickParser reads them: index 0 is the serial, 1 the stock and 2 the
     * price.
     */
    override val columnNames = listOf("傳輸序號", "標的", "即時成交價")
    override val keyNamePath = listOf("Commodity", "CommKey")
    /**
     * The data type the server reports in quotes.active for this channel, checked in the first
     * test.
     */
    override val dataType = "StockCalculation"
    override val providerType = "IRealtimeProvider"
}

private object QuoteTickParser : IDataParser, IGetTarget {
    /**
     * An unparseable serial becomes Long.MIN_VALUE, which compareTo places before every real tick;
     * the price may be null.
     */
    override fun parse(rawData: List<String>) =
        QuoteTick(PrimitiveParser.parseLongOrNull(rawData[0]) ?: Long.MIN_VALUE, rawData[1], PrimitiveParser.parseDoubleOrNull(rawData[2]))

    override fun toOrigin(data: ChannelEvent.Message.Base) = (data as QuoteTick).run { listOf("$serialNumber", stockNumber, "$price") }

    override fun getTarget(data: ChannelEvent.Message.Base) = (data as QuoteTick).stockNumber
}

private object ChartTickParser : IDataParser, IGetTarget {
    /**
     * Shared with Recover.Multiple, so raw rows come as serial, close and stock, matching the
     * indexes parse reads.
     */
    val columns = listOf("傳輸序號", "收盤價", "標的")

    /**
     * Unlike in QuoteTick, a missing serial stays null here, and merge then keys all such ticks
     * together under null.
     */
    override fun parse(rawData: List<String>) =
        ChartTick(PrimitiveParser.parseLongOrNull(rawData[0]), rawData[2], PrimitiveParser.parseDoubleOrNull(rawData[1]))

    override fun toOrigin(data: ChannelEvent.Message.Base) = (data as ChartTick).run { listOf("$serialNumber", "$closePrice", stockNumber) }

    override fun getTarget(data: ChannelEvent.Message.Base) = (data as ChartTick).stockNumber
}

private class ChartTickParam(private val stockNumber: String) : IHistoryParam {
    /**
     * The Multiple API gets a JSON body, for 2330 {"Commodity":"2330","MinuteInterval":1}; every
     * other API gets the stock number alone.
     */
    override fun getParam(api: Api): String =
        if (api == Api.Multiple) """{"Commodity":"$stockNumber","MinuteInterval":1}""" else stockNumber

    /**
     * The target is the stock number, the same key the parsers' getTarget gives, so cache and
     * target lookups use matching keys.
     */
    override fun getTarget(): String = stockNumber
}

/** The chart of each stock: its history, and each realtime tick merged in by serial number. */
private class ChartTickDataManager(private val configuration: SubscriptionConfiguration) : MultipleDataManager() {
    /**
     * Maps each stock number to its chart; each merge replaces the whole list rather than changing
     * it in place.
     */
    private val charts = ConcurrentHashMap<String, List<ChannelEvent.Message.Base>>()

    override fun getAllCache(key: AllKey): List<Cache> = charts.values.map { Cache.Multiple(it) }

    /**
     * Cache.None until the stock's chart has been merged at least once.
     */
    override fun getLatestCache(key: TargetKey): Cache = charts[key.param.target]?.let { Cache.Multiple(it) } ?: Cache.None

    /**
     * History rows, whether added or real-time history, are parsed with the configured parser and
     * merged like any tick.
     */
    override fun checkLatestData(event: ChannelEvent.Message.History.Addition) = merge(event.dataCollection.map(configuration.parser::parse))

    override fun checkLatestData(event: ChannelEvent.Message.History.RealTime) = merge(event.dataCollection.map(configuration.parser::parse))

    /**
     * Plain realtime messages pass through unchanged, marked true.
     */
    override fun checkLatestData(event: ChannelEvent.Message.RealTime): Pair<Boolean, ChannelEvent.Message> = true to event

    override fun onReceiveReference(event: ChannelEvent.Message.Base): Pair<Boolean, ChannelEvent.Message> {
        // Only QuoteTicks of a stock whose chart already exists are merged, so ticks that come
        // before its history are left out of the chart.
        if (event !is QuoteTick || !charts.containsKey(event.stockNumber)) return false to event
        return merge(listOf(ChartTick(event.serialNumber, event.stockNumber, event.price)))
    }

    private fun merge(ticks: List<ChannelEvent.Message.Base>): Pair<Boolean, ChannelEvent.Message> {
        // The stock comes from the first tick alone, and every tick goes into that chart. An empty
        // list, or a first element that is not a ChartTick, gives false with Output.DEFAULT.
        val stockNumber = (ticks.firstOrNull() as? ChartTick)?.stockNumber ?: return false to ChannelEvent.Message.Output.DEFAULT
        // associateBy keeps a serial's first position but its last tick. Chart [1, 2, 3] merged
        // with a new 3 and a 4 becomes [1, 2, new 3, 4], so a repeated serial is replaced in place
        // and a new one is appended, without sorting.
        val chart = (charts[stockNumber].orEmpty() + ticks).associateBy { (it as ChartTick).serialNumber }.values.toList()
        charts[stockNumber] = chart
        // The output holds the whole chart, not just the new ticks.
        return true to ChannelEvent.Message.Output(ChartTick::class, chart)
    }

    /**
     * Clearing for all drops every chart; clearing for a target drops only that stock's chart.
     */
    override fun onDataClear(key: AllKey) = charts.clear()

    override fun onDataClear(key: TargetKey) {
        charts.remove(key.param.target)
    }
}

private class ChartTickDataManagerFactory : MultipleDataManager.Factory {
    override fun supportKClass(): List<KClass<*>> = listOf(ChartTick::class)

    /**
     * Each configuration gets its own manager, so charts are not shared between managers.
     */
    override fun getManager(configuration: SubscriptionConfiguration): MultipleDataManager = ChartTickDataManager(configuration)
}

/**
 * Abstract and given to the builder by class; QuoteManager_Impl fills in its tables.
 */
abstract class QuoteManager : AdditionalInformationManager()

/**
 * What the annotation processor writes for a manager (cf. the app's RealtimeManager_Impl): the
 * tables of its classes and a handler per (recover, deal with) pair.
 */
class QuoteManager_Impl : QuoteManager() {
    /**
     * Starts empty, is handed to every handler and is returned by getEventDataManagerMap, so all
     * of them work on one set of data managers.
     */
    private val eventDataManagerMap = ConcurrentHashMap<KClass<*>, BaseDataManager>()

    /**
     * Built on first use; for each class it sets the data type, parsers, recover kind, cache
     * strategy and the channel or recover request.
     */
    private val configurationMap: Map<KClass<*>, SubscriptionConfiguration> by lazy {
        // The chart's data type, also used as the name of its Recover.Multiple request.
        val chart = "CandlestickChartTick<StockCommodity, StockTick>"
        // Commodity and CommodityRef are cached under this strategy; QuoteTick, ChartTick and
        // LiquidationSignal use CacheStrategy.Non.
        val oneDay = CacheStrategy.OneDay(510L, TimeUnit.MINUTES)
        // Commodity and CommodityRef share the "StockCommodity" data type but recover differently:
        // all rows at once, or per target keyed by CommKey.
        mapOf(
            QuoteTick::class to SubscriptionConfiguration.RealTime.Normal(
                "StockCalculation", QuoteTick::class, listOf(LiquidationSignal(2, -1)), QuoteTickParser, QuoteTickParser,
                Information.Recover.TARGET, CacheStrategy.Non, 1, QuoteTickChannel
            ),
            ChartTick::class to SubscriptionConfiguration.Additional.Normal(
                chart, ChartTick::class, listOf(LiquidationSignal(2, -1)), ChartTickParser, ChartTickParser,
                Information.Recover.MULTIPLE, CacheStrategy.Non, 1, Recover.Multiple(chart, ChartTickParser.columns, listOf("Key"), QuoteTick::class)
            ),
            Commodity::class to SubscriptionConfiguration.Additional.Normal(
                "StockCommodity", Commodity::class, listOf(LiquidationSignal(2, -1)), CommodityParser, CommodityParser,
                Information.Recover.ALL, oneDay, 1, Recover.All("StockCommodity", listOf("標的", "商品名稱"))
            ),
            CommodityRef::class to SubscriptionConfiguration.Additional.Normal(
                "StockCommodity", CommodityRef::class, listOf(LiquidationSignal(2, -1)), CommodityRefParser, CommodityRefParser,
                Information.Recover.TARGET, oneDay, 3, Recover.Target("StockCommodity", listOf("參考價", "標的"), listOf("CommKey"))
            ),
            LiquidationSignal::class to SubscriptionConfiguration.RealTime.Normal(
                "ILiquidationSignal", LiquidationSignal::class, listOf(LiquidationSignal(0, -1)), IDataParser_LiquidationSignal_Impl(),
                IGetTarget_LiquidationSignal_Impl(), Information.Recover.NON, CacheStrategy.Non, 1, ISubscribeChannel_LiquidationSignal_Impl()
            )
        )
    }

    /**
     * One handler per (recover, deal with) pair, each an anonymous subclass built on first use.
     * Only the MULTIPLE/NON handler, which serves ChartTick, gets the reference converter map.
     */
    private val handlerMap: Map<Pair<Information.Recover, Information.DealWith>, SubscriptionHandlerBase> by lazy {
        // Fetched once, so all five handlers share the same strategy and addition DAOs.
        val database = getDatabase()
        mapOf(
            (Information.Recover.TARGET to Information.DealWith.TARGET) to object : TargetSubscriptionHandler(
                getWebSocketProvider(), getWebImpl(), configurationMap, eventDataManagerMap, database.strategyDao(), database.additionDao(),
                getDataManagerFactoryMap(), getJsonParser(), getOperatorDispatcher(), getIoDispatcher()
            ) {},
            (Information.Recover.MULTIPLE to Information.DealWith.NON) to object : MultipleCacheHandler(
                getWebSocketProvider(), getWebImpl(), configurationMap, eventDataManagerMap, database.strategyDao(), database.additionDao(),
                getDataManagerFactoryMap(), getReferenceConverterMap(), getProviderIdToSubscriberInfoMap(), getOperatorDispatcher(), getIoDispatcher()
            ) {},
            (Information.Recover.NON to Information.DealWith.ALL) to object : SimpleSubscriptionHandler(
                getWebSocketProvider(), getWebImpl(), configurationMap, eventDataManagerMap, database.strategyDao(), database.additionDao(),
                getDataManagerFactoryMap(), getJsonParser(), getOperatorDispatcher(), getIoDispatcher()
            ) {},
            (Information.Recover.ALL to Information.DealWith.NON) to object : SimpleCacheHandler(
                getWebSocketProvider(), getWebImpl(), configurationMap, eventDataManagerMap, database.strategyDao(), database.additionDao(),
                getDataManagerFactoryMap(), getJsonParser(), getOperatorDispatcher(), getIoDispatcher()
            ) {},
            (Information.Recover.TARGET to Information.DealWith.NON) to object : TargetCacheHandler(
                getWebSocketProvider(), getWebImpl(), configurationMap, eventDataManagerMap, database.strategyDao(), database.additionDao(),
                getDataManagerFactoryMap(), getProviderIdToSubscriberInfoMap(), getJsonParser(), getOperatorDispatcher(), getIoDispatcher()
            ) {}
        )
    }

    override fun getEventDataManagerMap(): MutableMap<KClass<*>, BaseDataManager> = eventDataManagerMap

    override fun getSubscriptionHandlerMap() = handlerMap

    /**
     * Each class's pair is a key of handlerMap: five classes, five distinct pairs.
     */
    override fun getKClassToKeyPairMap(): Map<KClass<*>, Pair<Information.Recover, Information.DealWith>> = mapOf(
        QuoteTick::class to (Information.Recover.TARGET to Information.DealWith.TARGET),
        ChartTick::class to (Information.Recover.MULTIPLE to Information.DealWith.NON),
        Commodity::class to (Information.Recover.ALL to Information.DealWith.NON),
        CommodityRef::class to (Information.Recover.TARGET to Information.DealWith.NON),
        LiquidationSignal::class to (Information.Recover.NON to Information.DealWith.ALL)
    )

    /**
     * The reverse of getKClassToReferencesMap: each class lists the classes that reference it. For
     * example, ChartTick references QuoteTick, so QuoteTick lists ChartTick.
     */
    override fun getKClassToNeedKClassesMap(): Map<KClass<*>, List<KClass<*>>> = mapOf(
        LiquidationSignal::class to listOf(QuoteTick::class, ChartTick::class, Commodity::class, CommodityRef::class),
        QuoteTick::class to listOf(ChartTick::class)
    )

    override fun getKClassToConfigurationMap() = configurationMap

    /**
     * Every class except LiquidationSignal references it. ChartTick also references QuoteTick, the
     * class named last in its Recover.Multiple and handled by onReceiveReference.
     */
    override fun getKClassToReferencesMap(): Map<KClass<*>, List<KClass<*>>> = mapOf(
        QuoteTick::class to listOf(LiquidationSignal::class),
        ChartTick::class to listOf(QuoteTick::class, LiquidationSignal::class),
        Commodity::class to listOf(LiquidationSignal::class),
        CommodityRef::class to listOf(LiquidationSignal::class),
        LiquidationSignal::class to emptyList()
    )
}
