/*
 * Feeds the strategy explanation screen two lists of strategies. Each entry is a set of resource
 * ids: a name string, a string-array of conditions and a description string.
 */
package com.privovio.productline.president_peng

import com.privovio.productionline.template.view.strategyexplanation.contentlist.data.StrategyExplanationContentListProvider
import com.privovio.productionline.template.view.strategyexplanation.data.StrategyContentData

class StrategyExplanationContentListProviderImpl : StrategyExplanationContentListProvider {

  /**
   * Three entries, built afresh on each read; the screen receives them in the order written, and
   * every id is an R reference, so a missing resource fails the build rather than the screen.
   */
  override val longContentList: List<StrategyContentData>
    get() = listOf(
      StrategyContentData(
        name = R.string.strategy_lone_one_name,
        conditionArray = R.array.strategy_lone_one_condition_array,
        description = R.string.strategy_lone_one_description
      ),
      StrategyContentData(
        name = R.string.strategy_lone_two_name,
        conditionArray = R.array.strategy_lone_two_condition_array,
        description = R.string.strategy_lone_two_description
      ),
      StrategyContentData(
        name = R.string.strategy_lone_three_name,
        conditionArray = R.array.strategy_lone_three_condition_array,
        description = R.string.strategy_lone_three_description
      )
    )

  /**
   * Same shape as longContentList: three entries from the strategy_short resources, one set of
   * name, conditions and description per position.
   */
  override val shortContentList: List<StrategyContentData>
    get() = listOf(
      StrategyContentData(
        name = R.string.strategy_short_one_name,
        conditionArray = R.array.strategy_short_one_condition_array,
        description = R.string.strategy_short_one_description
      ),
      StrategyContentData(
        name = R.string.strategy_short_two_name,
        conditionArray = R.array.strategy_short_two_condition_array,
        description = R.string.strategy_short_two_description
      ),
      StrategyContentData(
        name = R.string.strategy_short_three_name,
        conditionArray = R.array.strategy_short_three_condition_array,
        description = R.string.strategy_short_three_description
      )
    )
}
