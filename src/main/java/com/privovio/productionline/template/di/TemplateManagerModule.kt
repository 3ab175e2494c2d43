/*
 * Registers a Koin scope that owns one shared RealtimeManager, plus top-level helpers to reach it
 * and end it. The manager is built lazily on first lookup from the backend setting, two tick data
 * manager factories, a websocket request and the web implementation, and closing the scope
 * releases it. deleteManager ends the manager's lifetime, so the next getOrCreateManager call
 * builds a fresh one.
 */
package com.privovio.productionline.template.di

import com.privovio.additionalinformation.AdditionalInformation
import com.privovio.backend2.additioninformationrevisit.service.AdditionalInformationRevisitWeb
import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.productionline.template.model.realtime.RealtimeManager
import com.privovio.productionline.template.model.realtime.candlestick.CandleStickChartTickDataManagerFactory
import com.privovio.productionline.template.model.realtime.tickaverage.TickAveragePriceStockTickDataManagerFactory
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.koin.dsl.onClose
import org.koin.java.KoinJavaComponent

val MANAGER_SCOPE_NAME = named(MANAGER_SCOPE_ID)

val templateManagerModule: Module = module {
    scope(MANAGER_SCOPE_NAME) {
        // Scoped gives one instance per scope instance, and every caller opens the same fixed
        // scope id, so they all share one manager.
        scoped<RealtimeManager> {
            val setting = get<Setting>(BACKEND2_SETTING)
            AdditionalInformation.managerBuilder(
                context = androidContext(),
                clazz = RealtimeManager::class.java,
                setting = setting
            ).addDataManagerFactory(
                CandleStickChartTickDataManagerFactory(),
                TickAveragePriceStockTickDataManagerFactory()
            ).setRequest(INotProguardConstants.webSocketUrl(setting, INotProguardConstants.stockRTMessageApiPath))
                .setWebImpl(get<AdditionalInformationRevisitWeb>())
                .build()
        }.onClose {
            // Release the manager's resources when the scope is closed
            it?.release()
        }
    }
}

const val MANAGER_SCOPE_ID = "realtime_manager_scope"

fun getOrCreateManager(): RealtimeManager {
    // Reuses the scope when it is already open, so repeated calls return the same manager.
    val scope = KoinJavaComponent.getKoin()
        .getOrCreateScope(MANAGER_SCOPE_ID, MANAGER_SCOPE_NAME)
    return scope.get<RealtimeManager>()
}

fun deleteManager() {
    val koin = KoinJavaComponent.getKoin()
    val existScope = koin.getScopeOrNull(MANAGER_SCOPE_ID)
    // With no open scope there is no manager to release, so deletion is skipped.
    if (existScope == null) return
    getOrCreateManager().release()
    koin.deleteScope(MANAGER_SCOPE_ID)
}
