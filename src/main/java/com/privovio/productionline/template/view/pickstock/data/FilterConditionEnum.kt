/*
 * Pairs each display label with its FilterCondition object, so one enum entry both labels the
 * option and supplies the predicate passed through onChangeFilter.
 */
package com.privovio.productionline.template.view.pickstock.data

enum class FilterConditionEnum(val text: String, val filterCondition: FilterCondition) {
    NoFilter("不篩選，顯示全部", FilterCondition.NoFilter),
    ChangePricePercentMoreThanFive("漲幅大於5%", FilterCondition.ChangePricePercentMoreThanFive),
    ChangePricePercentMoreThanThree("漲幅大於3%", FilterCondition.ChangePricePercentMoreThanThree),
    ChangePricePercentLessThanThree("跌幅大於3%", FilterCondition.ChangePricePercentLessThanThree),
    ChangePricePercentLessThanFive("跌幅大於5%", FilterCondition.ChangePricePercentLessThanFive)
}
