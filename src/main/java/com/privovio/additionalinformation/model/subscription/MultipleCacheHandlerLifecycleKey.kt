package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.remote.Api
import com.privovio.additionalinformation.model.remote.IHistoryParam

/**
 * 以 Multiple Api 的參數作為訂閱流程的 key
 */
internal object MultipleCacheHandlerLifecycleKey : (IHistoryParam) -> String {
    /**
     * @param param [IHistoryParam] 歷史資料
     * @return 此參數在 Multiple Api 的值
     */
    override fun invoke(param: IHistoryParam): String {
        // Params with the same Multiple API value map to the same flow key.
        return param.getParam(Api.Multiple)
    }

}
