/*
 * Registers CandleStickChartTickDataManager for the CandleStickChartTick type, building a new
 * manager with its own empty cache on each getManager call.
 */
package com.privovio.productionline.template.model.realtime.candlestick

import com.privovio.additionalinformation.model.datamanager.MultipleDataManager
import com.privovio.additionalinformation.model.subscription.SubscriptionConfiguration
import kotlin.reflect.KClass

/**
 * 技術線圖 實作 [MultipleDataManager.Factory]。
 */
class CandleStickChartTickDataManagerFactory : MultipleDataManager.Factory {
    override fun supportKClass(): List<KClass<*>> {
        return listOf(CandleStickChartTick::class)
    }

    override fun getManager(configuration: SubscriptionConfiguration): MultipleDataManager {
        return CandleStickChartTickDataManager(configuration = configuration)
    }
}
