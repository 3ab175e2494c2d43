/*
 * On cancel of a collect, hands cleanup to handler.delayOnCancel, keyed by the configuration's
 * class. The block it passes runs GetHandlerEventRemoveLambda on this action's fields.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.remote.IHistoryParam
import io.reactivex.functions.Action

/**
 * 當 cancel collect 的動作
 */
internal class GetHandlerEventCancelAction(
    val handler: OtherQueryCacheHandler,
    val configuration: SubscriptionConfiguration.Additional,
    val params: Array<out IHistoryParam>,
    val flowKey: EventFlowKey
) : Action {
    override fun run() {
        handler.delayOnCancel(
            configuration.kClass
        ) {
            GetHandlerEventRemoveLambda(this).invoke()
        }
    }
}
