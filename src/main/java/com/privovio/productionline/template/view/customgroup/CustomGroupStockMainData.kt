package com.privovio.productionline.template.view.customgroup

import com.privovio.productionline.template.extension.toStockTickLineImageUrl

/**
 *
 * Customgroup內的股票項目Item必要資料類別
 *
 * @param stockNumber 股票代碼
 * @param stockName 股票名稱
 * @param highestPrice 股票目前最高價
 * @param lowestPrice 股票目前最低價
 * @param openPrice 股票目前開盤價
 * @param closePrice 股票目前收盤價
 * @param dealPrice 股票目前成交價
 * @param changePrice 股票目前漲跌價
 * @param changeRate 股票目前漲跌幅
 * @param limitUpPrice 股票漲停價
 * @param limitDownPrice 股票跌停價
 * @param imagePath 股票走勢圖
 *
 */
data class CustomGroupStockMainData(
  val stockNumber: String,
  var stockName: String? = null,
  val highestPrice: Double? = null,
  val lowestPrice: Double? = null,
  val openPrice: Double? = null,
  val closePrice: Double? = null,
  var dealPrice: Double? = null,
  var changePrice: Double? = null,
  var changeRate: Double? = null,
  val limitUpPrice: Double? = null,
  val limitDownPrice: Double? = null,
  var imagePath: String = stockNumber.toStockTickLineImageUrl()
)
