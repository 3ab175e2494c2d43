/*
 * Builds a new TickAveragePriceStockTickDataManager for each configuration it is given, and names
 * TickAveragePriceStockTick as the only class it supports.
 */
package com.privovio.productionline.template.model.realtime.tickaverage

import com.privovio.additionalinformation.model.datamanager.MultipleDataManager
import com.privovio.additionalinformation.model.subscription.SubscriptionConfiguration
import kotlin.reflect.KClass

class TickAveragePriceStockTickDataManagerFactory : MultipleDataManager.Factory {

    override fun getManager(configuration: SubscriptionConfiguration): MultipleDataManager {
        return TickAveragePriceStockTickDataManager(configuration)
    }

    override fun supportKClass(): List<KClass<*>> {
        return listOf(TickAveragePriceStockTick::class)
    }
}
