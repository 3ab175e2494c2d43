/*
 * Turns a history parameter into a string key: the value its getParam returns for
 * Api.OtherQuery.Normal.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.remote.Api
import com.privovio.additionalinformation.model.remote.IHistoryParam

internal object HandlerFlowableLifecycleKeyMapper : (IHistoryParam) -> String {
    override fun invoke(param: IHistoryParam): String {
        return param.getParam(Api.OtherQuery.Normal)
    }
}
