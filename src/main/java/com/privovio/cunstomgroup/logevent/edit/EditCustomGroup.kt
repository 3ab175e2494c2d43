/*
 * Builds analytics events for the custom group editing page: every instance reports the fixed name
 * EditCustomGroupPage and stores one action parameter set in init. Companion factories create one
 * instance per user action from private string constants, and toString renders the name and
 * parameters for logs.
 */
package com.privovio.cunstomgroup.logevent.edit

import com.privovio.analytics.user.model.event.UserEvent

/**
 * log的file名稱 : EditCustomGroupPage
 */
open class EditCustomGroup(action: String) : UserEvent() {

    /**
     * The name comes from the companion constant, not from the class name, so renaming the class
     * does not change the logged event name.
     */
    override fun getName(): String = eventName

    init {
        // Runs at construction, so the action entry is already in the inherited parameters when
        // the event is handed on.
        setParameters(actionParameter to action)
    }

    /**
     * Entries are appended as "key: value" with no separator between them; with the single action
     * entry the output ends like "參數: action: page_in".
     */
    override fun toString(): String {
        val stringBuilder: StringBuilder = StringBuilder()
        val parameters = parameters.iterator()
        while (parameters.hasNext()) {
            val data = parameters.next()
            stringBuilder.append(data.key + ": " + data.value)
        }
        return "${javaClass.name} 事件: $name 參數: $stringBuilder"
    }

    companion object {
        /** event name[log上方的filter名稱]  */
        private const val eventName = "EditCustomGroupPage"

        /** action[log中參數的key] value[參數的值] */
        private const val actionParameter = "action"

        /**
         * Each factory returns a new event, and the logged value is the constant string, not the
         * function name; clickEditStockList, for example, logs "click_edit_stock".
         */
        fun pageIn() = EditCustomGroup(PAGE_IN)
        fun clickEditStockList() = EditCustomGroup(CLICK_EDIT_STOCK_LIST)
        fun clickEditGroup() = EditCustomGroup(CLICK_EDIT_GROUP)
        fun clickAddStock() = EditCustomGroup(CLICK_ADD_STOCK)
        fun clickAddGroup() = EditCustomGroup(CLICK_ADD_GROUP)
        fun deleteStockSuccess() = EditCustomGroup(DELETE_STOCK_SUCCESS)
        fun sortStockSuccess() = EditCustomGroup(SORT_STOCK_SUCCESS)
        fun addGroupSuccess() = EditCustomGroup(ADD_GROUP_SUCCESS)
        fun renameGroupSuccess() = EditCustomGroup(RENAME_GROUP_SUCCESS)
        fun deleteGroupSuccess() = EditCustomGroup(DELETE_GROUP_SUCCESS)
        fun sortGroupSuccess() = EditCustomGroup(SORT_GROUP_SUCCESS)
        fun clickMoveStock() = EditCustomGroup(CLICK_MOVE_STOCK)
        fun moveStockSuccess() = EditCustomGroup(MOVE_STOCK_SUCCESS)

        /** value的值 */
        private const val PAGE_IN = "page_in"
        private const val CLICK_EDIT_STOCK_LIST = "click_edit_stock"
        private const val CLICK_EDIT_GROUP = "click_edit_group"
        private const val CLICK_ADD_STOCK = "click_add_stock"
        private const val CLICK_ADD_GROUP = "click_add_group"
        private const val DELETE_STOCK_SUCCESS = "delete_stock_success"
        private const val SORT_STOCK_SUCCESS = "sort_stock_success"
        private const val ADD_GROUP_SUCCESS = "add_group_success"
        private const val RENAME_GROUP_SUCCESS = "rename_group_success"
        private const val DELETE_GROUP_SUCCESS = "delete_group_success"
        private const val SORT_GROUP_SUCCESS = "sort_group_success"
        private const val CLICK_MOVE_STOCK = "click_move_stock"
        private const val MOVE_STOCK_SUCCESS = "move_stock_success"
    }
}
