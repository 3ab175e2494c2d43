/*
 * Supplies an ordered list of K-line sub-chart combinations.
 */
package com.privovio.productionline.template.view.stockinfo.legalpersion.data

interface KLineSubCombinationProvider {
    val kLineSubCombinations: List<KLineSubCombination>
}
