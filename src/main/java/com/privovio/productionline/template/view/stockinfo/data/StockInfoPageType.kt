/*
 * Lists the fixed set of stock info pages as singleton subclasses, each carrying a distinct
 * integer targetType from 1 to 7. Because the class is sealed, a when over it can be exhaustive
 * without an else branch.
 */
package com.privovio.productionline.template.view.stockinfo.data

sealed class StockInfoPageType(val targetType: Int) {
    object Trend: StockInfoPageType(TREND_TARGET_TYPE)
    object LegalPerson: StockInfoPageType(LEGAL_PERSON_TARGET_TYPE)
    object BaseInfo: StockInfoPageType(BASE_INFO_TARGET_TYPE)
    object MainForce: StockInfoPageType(MAIN_FORCE_TARGET_TYPE)
    object SecuritiesLending: StockInfoPageType(SECURITIES_LENDING_TARGET_TYPE)
    object News: StockInfoPageType(NEWS_TARGET_TYPE)
    object Discuss: StockInfoPageType(DISCUSS_TARGET_TYPE)

    /**
     * The codes are private, so outside code reads them only through targetType.
     */
    companion object {
        private const val TREND_TARGET_TYPE = 1
        private const val LEGAL_PERSON_TARGET_TYPE = 2
        private const val BASE_INFO_TARGET_TYPE = 3
        private const val MAIN_FORCE_TARGET_TYPE = 4
        private const val SECURITIES_LENDING_TARGET_TYPE = 5
        private const val NEWS_TARGET_TYPE = 6
        private const val DISCUSS_TARGET_TYPE = 7
    }
}
