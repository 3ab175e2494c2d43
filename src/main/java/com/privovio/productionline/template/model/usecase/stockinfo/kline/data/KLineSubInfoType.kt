/*
 * Lists the kinds of sub-chart that can be picked under the K-line chart. Each kind carries a
 * fixed display string in text, and KD, RSI and MACD reuse their own names as that string.
 */
package com.privovio.productionline.template.model.usecase.stockinfo.kline.data

enum class KLineSubInfoType(val text: String) {
    VOLUME("成交量"),
    FOREIGN("外資"),
    TRUST("投信"),
    DEALER("自營商"),
    THREE_LEGAL_PERSON("三大法人"),
    HEDGING_OF_DEALER("自營商(避險)"),
    OWNER_DEALER("自營商(自有)"),
    MAIN_FORCE_OVER_TRADE("主力買賣超"),
    MARGIN_TRADING("融資"),
    SHORT_SELLING("融券"),
    DAY_TRADING("當沖"),
    KD("KD"),
    RSI("RSI"),
    MACD("MACD"),
    TRADER_DIFFERENT("買賣家數差"),
    CHIP_FOCUS("籌碼集中"),
    TICKET_CAPITAL_RATIO("資券比"),
    BORROW_TICKET_SELL_REMAINDER("借券賣"),
    DEVIATION_RATIO_OF_TWENTY_DAY("乖離率(20日)"),
    DEVIATION_RATIO_OF_SIXTY_DAY("乖離率(60日)")
}
