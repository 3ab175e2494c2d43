/*
 * Holds shared identifiers, display names and magnitude factors as compile-time constants in one
 * object.
 */
package com.privovio.productionline.template.utils

object Constant {
    /**
     * 台股加權指數
     */
    const val TWA00_COMMODITY_ID = "TWA00"
    const val TWA00_COMMON_KEY = TWA00_COMMODITY_ID
    const val TWA00_COMMODITY_NAME = "加權指數"

    const val ONE_HUNDRED_MILLION = 10000_0000.0
    /**
     * 100000 thousands make 100,000,000, the value of ONE_HUNDRED_MILLION.
     */
    const val THOUSAND_TO_HUNDRED_MILLION_MULTIPLY = 100000.0

    /**
     * 台指近月
     */
    const val TXF1_COMMODITY_ID = "TXF1"
    const val TXF1_COMMODITY_NAME = "台指近月"
}
