package com.privovio.productionline.template.model.repository.market

/**
 * 訂閱長輪詢的statusCode 是 -1 , 不須再訂閱.
 */
class NotContinueException(val commKey: String) : Exception("$commKey's statusCode is -1, not continue do LongPolling.")
