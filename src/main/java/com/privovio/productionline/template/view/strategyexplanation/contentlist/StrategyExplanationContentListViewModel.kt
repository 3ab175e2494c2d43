/*
 * Picks the content list for a strategy type from the injected provider: Long gets the provider's
 * long list and Short its short list. It keeps no state of its own, and each call reads the
 * provider property again.
 */
package com.privovio.productionline.template.view.strategyexplanation.contentlist

import androidx.lifecycle.ViewModel
import com.privovio.productionline.template.view.strategyexplanation.contentlist.data.StrategyExplanationContentListProvider
import com.privovio.productionline.template.view.strategyexplanation.data.StrategyContentData
import com.privovio.productionline.template.view.strategyexplanation.data.StrategyType

/**
 * 教學策略解說畫面的 view model
 *
 * @property strategyExplanationContentListProvider 策略內容的來源
 */
internal class StrategyExplanationContentListViewModel(
    private val strategyExplanationContentListProvider: StrategyExplanationContentListProvider
) : ViewModel() {

    fun getContentList(type: StrategyType): List<StrategyContentData> {
        return when (type) {
            StrategyType.Long -> strategyExplanationContentListProvider.longContentList
            StrategyType.Short -> strategyExplanationContentListProvider.shortContentList
        }
    }
}
