package com.privovio.productionline.template.view.customgroup

/**
 * 更新資料的事件
 *
 */
sealed class CustomGroupDataEvent {

    /**
     * 更新customer group所有資料
     *
     * @property customGroupNameList 所有的群組名稱列表
     */
    class UpdateAll(val customGroupNameList: List<String>) : CustomGroupDataEvent()

    /**
     * 更新customer name(更新一部分)
     *
     * @property updateNameMap <index,name>
     */
    class UpdateName(val updateNameMap: Map<Int, String>) : CustomGroupDataEvent()
}
