package com.privovio.productionline.template.view.stockinfo.trend

/**
 * @param stockNumber 股票代碼
 * @param refPrice 參考價
 * @param firstBuyPrice 最佳一買價
 * @param secondBuyPrice 第二買價
 * @param thirdBuyPrice 第三買價
 * @param fourthBuyPrice 第四買價
 * @param fifthBuyPrice 第五買價
 * @param firstBuyCount 最佳一買量
 * @param secondBuyCount 第二買量
 * @param thirdBuyCount 第三買量
 * @param fourthBuyCount 第四買量
 * @param fifthBuyCount 第五買量
 * @param firstSellPrice 最佳一賣價
 * @param secondSellPrice 第二賣價
 * @param thirdSellPrice 第三賣價
 * @param fourthSellPrice 第四賣價
 * @param fifthSellPrice 第五賣價
 * @param firstSellCount 最佳一賣量
 * @param secondSellCount 第二賣量
 * @param thirdSellCount 第三賣量
 * @param fourthSellCount 第四賣量
 * @param fifthSellCount 第五賣量
 */
data class FivePriceShowData(
    val stockNumber: String,
    val refPrice: Double?,
    val firstBuyPrice: Double?,
    val secondBuyPrice: Double?,
    val thirdBuyPrice: Double?,
    val fourthBuyPrice: Double?,
    val fifthBuyPrice: Double?,
    val firstBuyCount: Int?,
    val secondBuyCount: Int?,
    val thirdBuyCount: Int?,
    val fourthBuyCount: Int?,
    val fifthBuyCount: Int?,
    val firstSellPrice: Double?,
    val secondSellPrice: Double?,
    val thirdSellPrice: Double?,
    val fourthSellPrice: Double?,
    val fifthSellPrice: Double?,
    val firstSellCount: Int?,
    val secondSellCount: Int?,
    val thirdSellCount: Int?,
    val fourthSellCount: Int?,
    val fifthSellCount: Int?
)
