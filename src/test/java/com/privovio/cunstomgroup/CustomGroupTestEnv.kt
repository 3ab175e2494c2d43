package com.privovio.cunstomgroup

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.google.gson.Gson
import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.backend2.base.di.backendBaseModule
import com.privovio.backend2.base.model.setting.AccessToken
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.backend2.customgroup.di.customGroupServiceModule
import com.privovio.backend2.customgroup.service.CustomGroupWeb
import com.privovio.backend2.customgroup2.di.customGroup2ServiceModule
import com.privovio.backend2.mobileocean.di.mobileOceanServiceModule
import com.privovio.cunstomgroup.di.CUSTOM_GROUP_STOCK_KEY_NAME_REPOSITORY
import com.privovio.cunstomgroup.di.customGroupBaseModule
import com.privovio.cunstomgroup.di.customGroupDatabaseModule
import com.privovio.cunstomgroup.di.customGroupModelModule
import com.privovio.cunstomgroup.di.customGroupViewModelModules
import com.privovio.cunstomgroup.model.group.CustomGroupApi
import com.privovio.cunstomgroup.model.group.CustomGroupProvider
import com.privovio.cunstomgroup.model.setting.CustomGroupSetting
import com.privovio.cunstomgroup.model.setting.GroupType
import com.privovio.cunstomgroup.model.setting.Language
import com.privovio.cunstomgroup.model.setting.MarketType
import com.privovio.cunstomgroup.model.stockkeyanme.KeyNameRepository
import com.privovio.cunstomgroup.model.stockkeyanme.StockKeyName
import com.privovio.standin.server.Member
import com.privovio.standin.server.StandInServer
import kotlinx.coroutines.runBlocking
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.Koin
import org.koin.dsl.module
import org.robolectric.Shadows.shadowOf

/**
 * The part as the app joins it: the stand-in server, backend2 pointed at it and signed in as a new
 * member, the part's Koin modules, and the two things the template hands the part (its setting and
 * the stock names, here read from the server's market data).
 */
class CustomGroupTestEnv {
    // The market clock stands still, so the popular-stock ranking stays as it is.
    val server = StandInServer().apply { quotes.tickMillis = 0 }.start()
    val member: Member = synchronized(server.lock) { server.state.addMember(cellphone = "0912345678", password = "pw") }

    private val setting = object : CustomGroupSetting {
        override fun getGroupType() = GroupType.Tw
        override fun getLanguage() = Language.TRADITIONAL_CHINESE
        override fun getMarketTypes() = listOf(MarketType.Tse(), MarketType.Otc(), MarketType.Emerging())
    }

    private val keyNames = object : KeyNameRepository {
        override suspend fun getMap(source: GroupType) =
            Result.success(server.market.stocks.associate { it.code to StockKeyName(it.code, it.name) })
    }

    val koin: Koin = startKoin {
        androidContext(RuntimeEnvironment.getApplication())
        modules(
            backendBaseModule, customGroupServiceModule, customGroup2ServiceModule, mobileOceanServiceModule,
            customGroupBaseModule, customGroupModelModule, customGroupDatabaseModule, customGroupViewModelModules,
            module {
                single<CustomGroupSetting> { setting }
                single<KeyNameRepository>(CUSTOM_GROUP_STOCK_KEY_NAME_REPOSITORY) { keyNames }
                single { Gson() }
            }
        )
    }.koin

    init {
        koin.get<Setting>(BACKEND2_SETTING).apply {
            setDomainUrl(server.baseUrl)
            accessToken = AccessToken(member.token)
        }
        // The group cache is shared by every provider; start each test from the server.
        runBlocking { CustomGroupProvider(CustomGroupApi(koin.get<CustomGroupWeb>()), setting).clearData() }
    }

    /** Adds a group with these stocks to the member, as if made on another device. */
    fun addGroup(name: String, vararg stocks: String): Long = synchronized(server.lock) {
        server.state.addGroup(member.id, name).also { it.stocks.addAll(stocks) }.id
    }

    /** The member's groups on the server: name to stocks, in order. */
    fun groups(): List<Pair<String, List<String>>> = synchronized(server.lock) {
        server.state.groupsOf(member.id, "Stock").map { it.name to it.stocks.toList() }
    }

    fun close() {
        stopKoin()
        server.shutdown()
    }
}

/** Runs the main looper until [condition] holds (the part works on background threads and the server). */
fun waitUntil(timeoutMs: Long = 5000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        check(System.currentTimeMillis() < end) { "condition not met in ${timeoutMs}ms" }
        Thread.sleep(20)
    }
}

/** The rows a RecyclerView shows now. */
fun RecyclerView.rows(): List<View> = (0 until childCount).map { getChildAt(it) }
