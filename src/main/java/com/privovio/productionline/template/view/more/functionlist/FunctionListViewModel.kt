package com.privovio.productionline.template.view.more.functionlist

import androidx.lifecycle.ViewModel
import com.privovio.productionline.template.view.more.functionlist.data.MoreFunctionItem
import com.privovio.productionline.template.view.more.functionlist.data.MoreFunctionListItemType
import com.privovio.productionline.template.view.more.functionlist.data.MoreFunctionSettingAdapter
import com.privovio.productionline.template.view.more.functionlist.data.PolicyItem

/**
 * 更多功能列表的 view model
 *
 * @property moreFunctionSettingAdapter 提供自訂功能
 *
 */
class FunctionListViewModel(
                            private val moreFunctionSettingAdapter: MoreFunctionSettingAdapter,
) :
    ViewModel() {
    /**
     * 產品內建的功能
     */
    private val inherentFunction: MutableList<MoreFunctionListItemType> = mutableListOf()


    /**
     * 直接在此決定更多功能列表的順序
     *
     * 再由此方法來統一初始化與部分邏輯
     */
    fun getFunctionItemList(): List<MoreFunctionListItemType> {
        // A new list is built on each call, in this order: built-in items, then custom items, then
        // the single policy entry. For example, 6 built-in and 2 custom items give 9 entries.
        val functionList = mutableListOf<MoreFunctionListItemType>()
        // 加入產品內建的功能
        functionList.addAll(inherentFunction)

        // 加入自訂功能
        val customFunction = moreFunctionSettingAdapter.functionList.map {
            // Custom entries are turned into MoreFunctionItem so the adapter gets one item type
            // for every function row.
            MoreFunctionItem(it.onClickListener, it.textRes, it.iconRes)
        }
        functionList.addAll(customFunction)

        // 加入 policy button
        // PolicyItem is one shared object and is always the last entry.
        functionList.add(PolicyItem)

        return functionList
    }

    /**
     * 將產品內建功能加至 [inherentFunction]
     *
     */
    fun addInherentFunction(moreFunctionItemList: List<MoreFunctionItem>) {
        // Replaces the earlier built-in items, so a recreated view lists them once, in the order
        // given.
        inherentFunction.clear()
        inherentFunction.addAll(moreFunctionItemList)
    }
}
