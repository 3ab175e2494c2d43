package com.privovio.productionline.template.model.usecase.fundflow

import com.privovio.productionline.template.model.usecase.fundflow.data.FundFlowData

import io.reactivex.Flowable

/**
 * 用於獲取資金流向商品的 Flow。
 */
interface SubscriptionFundFlowChannelUseCase {

  /**
   * 訂閱資金流向商品的即時資料
   */
  suspend operator fun invoke(): Flowable<List<FundFlowData>>
}
