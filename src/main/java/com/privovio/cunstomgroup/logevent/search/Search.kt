/*
 * Builds analytics events for the stock search page the same way: a fixed name SearchStockPage,
 * one action parameter set in init, and companion factories for each search action, such as
 * opening history or adding a stock from search or history results.
 */
package com.privovio.cunstomgroup.logevent.search

import com.privovio.analytics.user.model.event.UserEvent

/**
 * log的file名稱 : SearchStockPage
 */
class Search(action: String) : UserEvent() {

    override fun getName(): String = eventName

    init {
        // Set during construction, so every Search instance already holds its action entry when
        // created.
        setParameters(actionParameter to action)
    }

    /**
     * Concatenates every parameter as "key: value" without separators, after the class name and
     * event name.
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
        private const val eventName = "SearchStockPage"

        /** action[log中參數的key] value[參數的值] */
        private const val actionParameter = "action"

        fun pageIn() = Search(PAGE_IN)
        fun clickPopularStock() = Search(CLICK_POPULAR_STOCK)
        fun clickHistoryStock() = Search(CLICK_HISTORY_STOCK)
        fun clickSearchStock() = Search(CLICK_SEARCH_STOCK)
        /**
         * The logged value for clearing history is "click_trash_can", not a name derived from the
         * function.
         */
        fun clickClearHistory() = Search(CLICK_CLEAR_HISTORY)
        /**
         * Adding from search and adding from history use separate click and success values, so the
         * two entry points can be counted apart.
         */
        fun clickAddStockFromSearch() = Search(CLICK_ADD_STOCK_SEARCH)
        fun clickAddStockFromHistory() = Search(CLICK_ADD_STOCK_HISTORY)
        fun addStockSuccessFromSearch() = Search(ADD_STOCK_SUCCESS_SEARCH)
        fun addStockSuccessFromHistory() = Search(ADD_STOCK_SUCCESS_HISTORY)

        /** value的值 */
        private const val PAGE_IN = "page_in"
        private const val CLICK_POPULAR_STOCK = "click_popular_stock"
        private const val CLICK_HISTORY_STOCK = "click_history_stock"
        private const val CLICK_SEARCH_STOCK = "click_search_stock"
        private const val CLICK_CLEAR_HISTORY = "click_trash_can"

        private const val CLICK_ADD_STOCK_SEARCH = "click_add_stock_from_search"
        private const val CLICK_ADD_STOCK_HISTORY = "click_add_stock_from_history"
        private const val ADD_STOCK_SUCCESS_SEARCH = "add_stock_success_from_search"
        private const val ADD_STOCK_SUCCESS_HISTORY = "add_stock_success_from_history"
    }
}
