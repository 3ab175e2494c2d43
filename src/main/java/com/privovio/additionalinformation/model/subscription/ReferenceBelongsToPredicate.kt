/*
 * Filters Reference events, letting through only those that the handler's redirectionHandler says
 * belong to the given reference redirect param.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.remote.IHistoryParam
import io.reactivex.functions.Predicate

/**
 * 只接受屬於 [redirectParam] 的 reference 事件
 *
 * @property redirectParam
 * @property handler
 * @property configuration
 * @property typeToParamMap
 */
internal class ReferenceBelongsToPredicate(
    private val redirectParam: RedirectParam.Reference,
    private val handler: HistoryCacheHandler,
    private val configuration: SubscriptionConfiguration.Additional.History,
    private val typeToParamMap: Map<String, IHistoryParam>
) : Predicate<Reference> {
    /**
     * The decision rests wholly on belongsTo, so changing which references pass means changing
     * RedirectionHandler.
     */
    override fun test(t: Reference): Boolean {
        return handler.redirectionHandler.belongsTo(t, redirectParam)
    }
}
