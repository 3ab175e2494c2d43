/*
 * Declares two lists of strategy content entries, one for the long side and one for the short
 * side, for implementers to fill.
 */
package com.privovio.productionline.template.view.strategyexplanation.contentlist.data

import com.privovio.productionline.template.view.strategyexplanation.data.StrategyContentData

interface StrategyExplanationContentListProvider {
    /**
     * 多方數據
     */
    val longContentList : List<StrategyContentData>

    /**
     * 空方數據
     */
    val shortContentList : List<StrategyContentData>
}
