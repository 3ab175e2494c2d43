package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.remote.Api
import com.privovio.additionalinformation.model.remote.IHistoryParam

/**
 * 由歷史訊息參數取得 handler 生命週期用的 key
 */
internal object HandlerFlowableLifecycleKey : (IHistoryParam) -> String {

    /**
     * Params giving the same Normal OtherQuery string share one lifecycle key.
     */
    override fun invoke(trigger: IHistoryParam): String {
        return trigger.getParam(Api.OtherQuery.Normal)
    }
}
