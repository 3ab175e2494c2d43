/*
 * Single list row holding whether the notify action was clicked, with its own view type and a
 * fixed id of -3.
 */
package com.privovio.discussblock.view.question.viewitem

data class NotifyUser(val isClicked: Boolean) : QuestionListItem {

    override val viewType: QuestionViewType = QuestionViewType.NotifyUser

    override val id: Long = NOTIFY_USER_ID

    companion object {
        /**
         * 專門給NotifyUser使用的id
         */
        private const val NOTIFY_USER_ID = -3L
    }
}
