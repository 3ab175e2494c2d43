/*
 * Exercises the template's model classes directly: sorting, trial quota and dialog rules, cache
 * expiry times, Room caching of after-market tables, DTNO parsing, chart helpers, parceling, the
 * marquee channel, push parsing, logout and analytics. A plain Application runs instead of the
 * app's, so Koin holds only the backend modules set up in setUp. Each test gets a fresh
 * StandInServer and Koin, and the backend Setting is pointed at the server before any web service
 * is resolved. Repositories are built by hand with in-memory Room databases and SharedPreferences
 * from the test context.
 */
package com.privovio.productionline.template.model

import android.content.Context
import android.os.Parcel
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet
import com.privovio.additionalinformation.model.vo.ChannelEvent
import com.privovio.productionline.template.extension.PRICE_DEFAULT_COLOR_ID
import com.privovio.productionline.template.extension.calibrationToTargetDataSet
import com.privovio.productionline.template.extension.getColorIdByPositiveOrNegative
import com.privovio.productionline.template.model.club.ChatRoomPageImpl
import com.privovio.productionline.template.model.club.OptionalPageSetting
import com.privovio.productionline.template.model.realtime.IndexCalculationTarget
import com.privovio.productionline.template.model.repository.market.MarketRealtimeRepositoryImpl
import com.privovio.productionline.template.model.repository.realtime.RealtimeRepository
import io.reactivex.Flowable
import androidx.room.Room
import org.robolectric.RuntimeEnvironment
import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.backend2.base.di.backendBaseModule
import com.privovio.backend2.base.model.response.dtno.DtnoData
import com.privovio.backend2.base.model.setting.AccessToken
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.backend2.realtimeaftermarket.di.realtimeAfterMarketServiceModule
import com.privovio.backend2.realtimeaftermarket.service.RealTimeAfterMarketWeb
import com.privovio.backend2.trial.di.trialServiceModule
import com.privovio.backend2.trial.service.TrialWeb
import com.privovio.loginlibrary.util.LoginLibrarySharedPreferenceManager
import com.privovio.productionline.template.di.StockTitleCalendarProvider
import com.privovio.productionline.template.model.analytics.AnalyticsLogger
import com.privovio.productionline.template.model.analytics.event.FastMessageEvent
import com.privovio.productionline.template.model.data.StockNameData
import com.privovio.productionline.template.model.remoteconfig.trial.data.TrialConfig
import com.privovio.productionline.template.model.repository.averageline.StockAverageLineRepositoryImpl
import com.privovio.productionline.template.model.repository.peratio.StockPERatioDataRepositoryImpl
import com.privovio.productionline.template.model.repository.taiexhistory.TaiexHistoryRepositoryImpl
import com.privovio.productionline.template.model.repository.trial.TrialRepositoryImpl
import com.privovio.productionline.template.model.remoteconfig.trial.long_.LongTrialRemoteConfig
import com.privovio.productionline.template.model.remoteconfig.trial.short_.ShortTrialRemoteConfig
import com.privovio.productionline.template.model.remoteconfig.trial.stockinfo.StockInfoTrialRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.privovio.productionline.template.model.room.CacheStrategy
import com.privovio.productionline.template.model.room.CacheTimeCalculator
import com.privovio.productionline.template.model.room.EntityDatabase
import com.privovio.productionline.template.model.room.dtno.DtnoEntity
import com.privovio.productionline.template.model.room.cmportaltarget.CmPortalTargetEntity
import com.privovio.productionline.template.view.pickstock.stocklist.data.DtnoDataType
import com.privovio.productionline.template.model.sort.RealTimeDataType
import com.privovio.productionline.template.model.sort.SortStatus
import com.privovio.productionline.template.model.targettype.CommonTargetType
import com.privovio.productionline.template.model.targettype.pushnotification.PushNotificationParser
import com.privovio.productionline.template.model.targettype.pushnotification.PushNotificationPayload
import com.privovio.productionline.template.model.usecase.dtno.pickstocklist.data.DtnoRowData
import com.privovio.productionline.template.model.repository.dtno.data.TemplateDtnoData
import com.privovio.productionline.template.model.usecase.trial.DecreaseTrialQuotaUseCase
import com.privovio.productionline.template.model.usecase.trial.IsShowTrialDialogUseCase
import com.privovio.productionline.template.model.usecase.trial.data.TrialStatus
import com.privovio.productionline.template.model.user.Authorization
import com.privovio.productionline.template.model.user.User
import com.privovio.productionline.template.model.user.UserSP
import com.privovio.productionline.template.view.customgroup.CustomGroupStockMainData
import com.privovio.productionline.template.view.fastmessage.data.FastMessageType
import com.privovio.productionline.template.view.trial.data.TrialDialogVisibleEvent
import com.privovio.standin.server.StandInServer
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Calendar
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/** The rules the screens rest on, through the model's own classes against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TemplateRulesTest {
    /**
     * A var because one test shuts the server down and starts a new one.
     */
    private lateinit var server: StandInServer
    private val context: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server = StandInServer().start()
        // Only these three modules are loaded: the base module supplies Setting, and the other two
        // supply RealTimeAfterMarketWeb and TrialWeb.
        startKoin { modules(backendBaseModule, realtimeAfterMarketServiceModule, trialServiceModule) }
        // Must follow startKoin and come before any web service is built.
        getKoin().get<Setting>(BACKEND2_SETTING).setDomainUrl(server.baseUrl)
    }

    @After
    fun tearDown() {
        stopKoin()
        server.shutdown()
    }

    /**
     * Builds a row with one column named "v" holding value, and with the stock's name equal to its
     * code.
     */
    private fun row(code: String, value: String) = DtnoRowData(StockNameData(code, code), listOf("v"), listOf(value))

    @Test
    fun pickStockAndCustomGroupListsSort() {
        // "-" is the cell that is not a number.
        val rows = listOf(row("2330", "9"), row("2317", "-"), row("2454", "10"))
        // Numbers by value; a cell that is no number goes last when descending, first when ascending.
        assertEquals(listOf("10", "9", "-"), SortStatus.AfterMarketSortStatus.Descend.sortList(rows, DtnoDataType.Number, 0).map { it.dataList[0] })
        assertEquals(listOf("-", "9", "10"), SortStatus.AfterMarketSortStatus.Ascend.sortList(rows, DtnoDataType.Number, 0).map { it.dataList[0] })
        // Normal returns the rows in their original order.
        assertEquals(rows, SortStatus.AfterMarketSortStatus.Normal.sortList(rows, DtnoDataType.Number, 0))
        // A tapped column cycles Normal, Descend, Ascend and back.
        assertEquals(SortStatus.RealTimeSortStatus.Normal, SortStatus.RealTimeSortStatus.Normal.nextSort.nextSort.nextSort)
        // B has no changeRate given, and the ascending comparator places it after both A (3.0) and
        // C (1.0).
        val stocks = listOf(CustomGroupStockMainData("A", changeRate = 3.0), CustomGroupStockMainData("B"), CustomGroupStockMainData("C", changeRate = 1.0))
        val ascend = stocks.sortedWith(SortStatus.RealTimeSortStatus.Ascend.getCustomGroupComparator(RealTimeDataType.ChangeRate))
        assertEquals(listOf("C", "A", "B"), ascend.map { it.stockNumber })
    }

    @Test
    fun trialQuotaRunsOutAndVipSkipsTheDialog() = runBlocking {
        // The member is added under the server lock, and its token becomes the access token, so
        // the trial calls are made as this member.
        val member = synchronized(server.lock) { server.state.addMember(cellphone = "0911000111", password = "pw") }
        getKoin().get<Setting>(BACKEND2_SETTING).accessToken = AccessToken(member.token)
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        // Built by hand from the process's FirebaseRemoteConfig instance and the TrialWeb in Koin.
        val repository = TrialRepositoryImpl(LongTrialRemoteConfig(remoteConfig), ShortTrialRemoteConfig(remoteConfig),
            StockInfoTrialRemoteConfig(remoteConfig), getKoin().get<TrialWeb>())
        val decrease = DecreaseTrialQuotaUseCase(repository)
        // The server allows three uses of a quota, then refuses.
        assertEquals(listOf(true, true, true, false), (1..4).map { decrease(TrialStatus.DailyModel, "long_strategy") })
        // After the server has refused the quota in DailyModel, FreeMode still reports true.
        assertTrue(decrease(TrialStatus.FreeMode, "long_strategy"))

        AnalyticsLogger.init(context, "key")
        val user = User(UserSP(context.getSharedPreferences("user_sp", Context.MODE_PRIVATE)), LoginLibrarySharedPreferenceManager.getInstance(context))
        val config = TrialConfig.Long(1, "long_strategy", "text", "up", "down", 1, "", "title")
        val isShow = IsShowTrialDialogUseCase(user)
        user.authorization = Authorization.Civilian
        // A Civilian without trial authority gets a Visible event. A Vip1 gets InVisible for the
        // same config and status.
        assertTrue(isShow(config, hasTrialAuth = false, trialStatus = TrialStatus.DailyModel).getOrThrow() is TrialDialogVisibleEvent.Visible)
        user.authorization = Authorization.Vip1
        assertEquals(TrialDialogVisibleEvent.InVisible, isShow(config, hasTrialAuth = false, trialStatus = TrialStatus.DailyModel).getOrThrow())
    }

    @Test
    fun afterMarketTablesAreCachedUntilTheirExpiry() = runBlocking {
        // One hour with a 45-minute revise: 10:50 expires at 11:45, 10:20 at 10:45.
        fun at(h: Int, m: Int) = { Calendar.getInstance(TimeZone.getTimeZone("Asia/Taipei")).apply { set(2024, 0, 2, h, m, 0); set(Calendar.MILLISECOND, 0) } }
        val hour = CacheStrategy.OneHour(45, TimeUnit.MINUTES)
        // Only the hour and minute of the returned expiry are compared.
        assertEquals(11 to 45, CacheTimeCalculator(at(10, 50)).getExpiredTime(hour).let { it.get(Calendar.HOUR_OF_DAY) to it.get(Calendar.MINUTE) })
        assertEquals(10 to 45, CacheTimeCalculator(at(10, 20)).getExpiredTime(hour).let { it.get(Calendar.HOUR_OF_DAY) to it.get(Calendar.MINUTE) })

        // Main-thread queries are allowed because the DAO is called on the test thread inside
        // runBlocking.
        val db = Room.inMemoryDatabaseBuilder(context, EntityDatabase::class.java).allowMainThreadQueries().build()
        // This calculator reads the current time through StockTitleCalendarProvider, unlike the
        // fixed times above.
        val repository = StockPERatioDataRepositoryImpl(Gson(), db, CacheTimeCalculator(StockTitleCalendarProvider), getKoin().get<RealTimeAfterMarketWeb>(),
            LocalSP(context.getSharedPreferences("local_sp", Context.MODE_PRIVATE)))
        val strategy = CacheStrategy.OneHour(45, TimeUnit.MINUTES)
        // The first call reaches the server and fills the Room table.
        val fetched = repository.getStockLowPERatioDataCache(strategy).getOrThrow()
        assertTrue(fetched.isNotEmpty())
        // With the server down, any network call fails, so a matching second read must come from
        // Room.
        server.shutdown()
        // Within the expiry the rows come from Room, with the server gone.
        assertEquals(fetched.map { it.stockNumber }.toSet(), repository.getStockLowPERatioDataCache(strategy).getOrThrow().map { it.stockNumber }.toSet())
        db.close()
        // A new server is started so that tearDown has one to shut down.
        server = StandInServer().start()
    }

    @Test
    fun anEmptyShortAverageLineAnswerIsAskedForAgain() = runBlocking {
        val db = Room.inMemoryDatabaseBuilder(context, EntityDatabase::class.java).allowMainThreadQueries().build()
        val web = getKoin().get<RealTimeAfterMarketWeb>()
        // The flag is read on every call, so flipping it changes the next answer.
        var empty = true
        // The first answer is the table with no rows, the next one the server's.
        val repository = StockAverageLineRepositoryImpl(Gson(), db, CacheTimeCalculator(StockTitleCalendarProvider), object : RealTimeAfterMarketWeb by web {
            override suspend fun getDtno(dtNo: Long, mPara: String, m2Para: String, m3Para: String, binaryPacketIndex: Long) =
                web.getDtno(dtNo, mPara, m2Para, m3Para, binaryPacketIndex).map { if (empty) DtnoData(it.title, emptyList()) else it }
        }, LocalSP(context.getSharedPreferences("local_sp", Context.MODE_PRIVATE)))
        val strategy = CacheStrategy.OneHour(45, TimeUnit.MINUTES)
        // The first call yields an empty list. The second call below gets the server's rows, which
        // shows the empty answer was not kept as the cache.
        assertTrue(repository.getStockShortAverageLineDataCache(strategy).getOrThrow().isEmpty())
        empty = false
        // The first cell of each of the server's rows is the stock number, and the comparison is
        // made as sets.
        val rows = server.market.dtno(16926375L, "")!!.data.map { it[0] }
        assertTrue(rows.isNotEmpty())
        assertEquals(rows.toSet(), repository.getStockShortAverageLineDataCache(strategy).getOrThrow().map { it.stockNumber }.toSet())
        db.close()
    }

    @Test
    fun dtnoTableRowsBecomeHistoryEntities() = runBlocking {
        val db = Room.inMemoryDatabaseBuilder(context, EntityDatabase::class.java).allowMainThreadQueries().build()
        val repository = TaiexHistoryRepositoryImpl(Gson(), db, CacheTimeCalculator(StockTitleCalendarProvider), getKoin().get<RealTimeAfterMarketWeb>(),
            LocalSP(context.getSharedPreferences("local_sp", Context.MODE_PRIVATE)))
        val history = repository.getTaiexHistoryData(CacheStrategy.OneDay.OnlyToday(18, TimeUnit.HOURS)).getOrThrow()
        // The daily candles the server serves for the same index, without the session.
        val candles = server.market.daily("TWA00", withSession = false)
        // A day before the 60th has no 60-day average and is left out.
        assertEquals(candles.size - 59, history.size)
        // The newest history date carries the last candle's close, within 0.001.
        assertEquals(candles.last().close, history.maxByOrNull { it.date }!!.closePrice, 0.001)
        assertFalse(history.any { it.fiveAverageLine.isNaN() })
        db.close()
    }

    private data class DtnoCell(@SerializedName("A") val a: String)

    @Test
    fun dtnoRowsParseIntoTheAskedClass() {
        /**
         * Each row becomes a JSON object keyed by the titles, which Gson then reads into DtnoCell.
         */
        val cells = TemplateDtnoData(listOf("A"), listOf(listOf("1"))).toListOfSomething<DtnoCell>(Gson())
        assertEquals("1", cells.first().a)
    }

    @Test
    fun aCachedDtnoTableKeepsItsRowUntilItExpires() = runBlocking {
        val db = Room.inMemoryDatabaseBuilder(context, EntityDatabase::class.java).allowMainThreadQueries().build()
        // A second insert under the same first value does not replace the stored row, so the query
        // returns only "first".
        db.dtnoEntityDao().insert(DtnoEntity(1L, 2000L, "first"))
        db.dtnoEntityDao().insert(DtnoEntity(1L, 3000L, "second"))
        assertEquals(listOf("first"), db.dtnoEntityDao().query(1L).map { it.dtnoJsonString })
        db.close()
    }

    @Test
    fun aPortalTargetsEmptyListReadsBackEmpty() = runBlocking {
        val db = Room.inMemoryDatabaseBuilder(context, EntityDatabase::class.java).allowMainThreadQueries().build()
        db.cmPortalTargetEntityDao().insert(CmPortalTargetEntity(tseAndOtc = listOf("2330", "2317"), stockFutures = emptyList(),
            dayTrade = emptyList(), issuanceOfWarrants = emptyList(), expiredTime = 0L))
        val stored = db.cmPortalTargetEntityDao().queryAll().single()
        // The empty list reads back as an empty list, not as null.
        assertEquals(listOf(listOf("2330", "2317"), emptyList<String>()), listOf(stored.tseAndOtc, stored.dayTrade))
        db.close()
    }

    @Test
    fun aNotANumberChangeGetsTheDefaultColor() {
        // NaN is neither positive nor negative, so it gets the default colour.
        assertEquals(PRICE_DEFAULT_COLOR_ID, Double.NaN.getColorIdByPositiveOrNegative())
    }

    @Test
    fun aFlatLineCalibratesOntoTheTargetsRange() {
        // A flat line at y = 5, with a target that spans 100 to 200.
        val flat = LineDataSet(listOf(Entry(0f, 5f), Entry(1f, 5f)), "close")
        val target = LineDataSet(listOf(Entry(0f, 100f), Entry(1f, 200f)), "remainder")
        // A line with no range of its own maps every point onto the target's minimum, which is
        // 100.
        assertEquals(listOf(100f, 100f), (flat calibrationToTargetDataSet target).values.map { it.y })
    }

    @Test
    fun theClubPagesSurviveAParcel() {
        val builder = OptionalPageSetting.Builder(ChatRoomPageImpl(1, 1L)).addSecondPage(ChatRoomPageImpl(2, 2L)).addThirdPage(ChatRoomPageImpl(3, 3L))
        val parcel = Parcel.obtain()
        // setDataPosition(0) rewinds the parcel. Without it, createFromParcel would start reading
        // at the end of the written data.
        builder.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        assertEquals(3, OptionalPageSetting.Builder.CREATOR.createFromParcel(parcel).build().pageFrameList.size)
        // Returns the parcel to the system pool.
        parcel.recycle()
    }

    @Test
    fun aCleanedIndexEmptiesTheMarquee() {
        val index = IndexCalculationTarget(1, "TWA00", 12.0, 17000.0, 1, 1, 0.1, 0L, 17000.0, 17000.0, 17000.0, 0, 0L, 0L)
        // The TWA00 stream emits one Output and then one CleanData for IndexCalculationTarget, and
        // then completes.
        val realtime = object : RealtimeRepository {
            override fun getTWA00Flowable(): Flowable<ChannelEvent> = Flowable.just(
                ChannelEvent.Message.Output(IndexCalculationTarget::class, listOf(index)),
                ChannelEvent.Message.RealTime.CleanData(mapOf(IndexCalculationTarget::class to true))
            )
            // The TXF1 stream emits nothing.
            override fun getTXF1Flowable(): Flowable<ChannelEvent> = Flowable.empty()
        }
        // toList().blockingGet() returns only after completion, so the marquee channel must finish
        // when its source does.
        val marquee = MarketRealtimeRepositoryImpl(realtime, getKoin().get<RealTimeAfterMarketWeb>()).getIndexCalculationMarqueeChannel().toList().blockingGet()
        // The marquee starts with null before any data, shows the index's 17000.0, and goes back
        // to null after the clean.
        assertEquals(listOf(null, 17000.0, null), marquee.map { it.value })
    }

    @Test
    fun aPushWithNoParameterOpensTheNormalTarget() {
        // A web-view push whose commonParameter is empty (as the system tray gives a missing one).
        val payload = PushNotificationPayload("t", "m", 4, "", 0, "", null, null)
        // With an empty parameter, the parser falls back to Normal instead of a web-view target.
        assertTrue(PushNotificationParser(Gson()).getTargetType(payload) is CommonTargetType.Normal)
    }

    @Test
    fun logoutClearsTheBoundCellphone() {
        AnalyticsLogger.init(context, "key")
        val user = User(UserSP(context.getSharedPreferences("user_sp", Context.MODE_PRIVATE)), LoginLibrarySharedPreferenceManager.getInstance(context))
        user.hasBindCellPhone = true
        // Logging out resets hasBindCellPhone, which was set to true just before.
        user.logout()
        assertFalse(user.hasBindCellPhone)
    }

    @Test
    fun aFastMessageTabIsLoggedAsItself() {
        AnalyticsLogger.init(context, "key")
        AnalyticsLogger.selectedFastMessageTab(FastMessageType.Discuss)
        // After each call, parameters holds exactly one entry, the tab's logged name.
        assertEquals("discussion", FastMessageEvent.parameters.single().value)
        AnalyticsLogger.selectedFastMessageTab(FastMessageType.News)
        assertEquals("news", FastMessageEvent.parameters.single().value)
    }
}
