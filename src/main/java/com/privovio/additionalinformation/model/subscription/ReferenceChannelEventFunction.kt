package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.datamanager.BaseDataManager
import com.privovio.additionalinformation.model.remote.IHistoryParam
import com.privovio.additionalinformation.model.vo.ChannelEvent
import io.reactivex.functions.Function
import kotlinx.coroutines.launch
import kotlin.reflect.KClass

/**
 * First check subscription base data is latest data, and check cache needed then cache
 */
class ReferenceChannelEventFunction(
    /** kotlin class to identify subscription data */
    private val kClass: KClass<*>,

    /** check need cache additional response */
    private val isNeedToCache: Boolean,

    /** handler for cache method */
    private val handler: OtherQueryCacheHandler,

    /** For saving cache */
    private val configuration: SubscriptionConfiguration,

    /** For saving cache */
    private val typeToParamMap: Map<String, IHistoryParam>
) : Function<Reference, Pair<Boolean, ChannelEvent>> {

    override fun apply(event: Reference): Pair<Boolean, ChannelEvent> {
        return try {
            when (val reference = event) {
                is Reference.Base -> {
                    // The manager is looked up by the configuration's class, not by kClass; if
                    // none is registered, the result is null.
                    val dataManager: BaseDataManager? = handler.eventDataManagerMap[configuration.kClass]
                    val message = reference.base

                    // Without a data manager this yields (false, DEFAULT), so nothing is cached
                    // and the default output is passed on.
                    val todayFilter = dataManager?.isLatestData(message)
                        ?: Pair(false, ChannelEvent.Message.Output.DEFAULT)

                    /**
                     * Note: put data to database in the background
                     */
                    if (todayFilter.first && isNeedToCache) {
                        // The save runs in the background, so apply returns before the data is
                        // stored, and errors there are not caught by this try.
                        handler.ioScope.launch {
                            /** push data to database */
                            handler.safeSaveReferenceDataToCache(
                                configuration,
                                reference.base,
                                typeToParamMap
                            )
                        }
                    }
                    todayFilter
                }
            }
        } catch (throwable: Throwable) {
            // Any failure becomes an error event paired with true instead of being thrown, so the
            // Rx stream is not terminated here.
            Pair(true, ChannelEvent.Error(kClass, throwable))
        }
    }
}
