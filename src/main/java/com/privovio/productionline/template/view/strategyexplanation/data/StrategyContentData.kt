/*
 * Holds three Int values per strategy entry: name, condition array and description.
 */
package com.privovio.productionline.template.view.strategyexplanation.data

data class StrategyContentData(val name: Int, val conditionArray: Int, val description: Int)
