/*
 * Ask-related actions passed to logAskAction, each carrying the id of the stock involved.
 */
package com.privovio.discussblock.model.repository.analytics

sealed class AskAction {

    /**
     * 建立新問題
     */
    data class CreateQuestion(val stockId: String) : AskAction()

    /**
     * 詢問問題點擊事件
     */
    data class AskQuestion(val stockId: String) : AskAction()
}
