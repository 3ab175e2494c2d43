package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.remote.Api
import com.privovio.additionalinformation.model.remote.IHistoryParam
import com.privovio.additionalinformation.model.remote.Recover

/**
 * 將 history param 轉換為對應的 lifecycle key 字串
 *
 * @property recover 需恢復的參數
 */
internal class HandlerFlowableLifecycleKey(
    private val recover: Recover.History?
) : (IHistoryParam) -> String {
    override fun invoke(historyParam: IHistoryParam): String {
        // Without recover the count is 0, so the key comes only from the param's getParam for that
        // query.
        return historyParam.getParam(
            Api.OtherQuery.History(null, recover?.initCount ?: 0)
        )
    }

    /**
     * The key of a param with no recover: its Normal OtherQuery string, so params giving the same
     * string share one lifecycle key.
     */
    companion object : (IHistoryParam) -> String {
        override fun invoke(trigger: IHistoryParam): String {
            return trigger.getParam(Api.OtherQuery.Normal)
        }
    }
}
