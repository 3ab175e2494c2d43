package com.privovio.productionline.template.model.usecase.fundflow.data

/**
 * 資金流向資料。
 */
data class FundFlowData(
  /**
   * 商品代號
   */
  val commKey: String,
  /**
   * 商品名稱
   */
  val name: String? = null,
  /**
   * 商品的變動率。
   */
  val changeRate: Double? = null,
  /**
   * 商品成交量占大盤 (TWA00) 成交量的比例。
   */
  val ratio: Double? = null,
  /**
   * 商品的成交量。
   */
  val transactionAmount: Long? = null,
)
