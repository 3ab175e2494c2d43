/*
 * Single header row above the answers that carries the answer count and whether to show the like
 * hint; its fixed id of -2 differs from NotifyUser's -3.
 */
package com.privovio.discussblock.view.question.viewitem

data class AnswerHeader(val answerCount: Int, val showLikeHint: Boolean) : QuestionListItem {

    override val viewType: QuestionViewType = QuestionViewType.AnswerHeader

    override val id: Long = ANSWER_HEADER_ID

    companion object {
        /**
         * 專門給AnswerHeader使用的id
         */
        private const val ANSWER_HEADER_ID = -2L
    }
}
