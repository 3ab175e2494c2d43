/*
 * Holds a question's points, best-answer id and interest count.
 */
package com.privovio.discussblock.model.usecase.forum

data class QuestionState(
    val totalPoint: Int,
    val bestAnswerArticleId: Long,
    val interestedCount: Int
) {

    /**
     * False when bestAnswerArticleId equals either constant below; id 42 gives true.
     */
    val hasSolution: Boolean
        get() = bestAnswerArticleId != NO_BEST_ANSWER &&
            bestAnswerArticleId != BEST_ANSWER_NOT_SETTLE

    companion object {
        private const val NO_BEST_ANSWER = 0L
        private const val BEST_ANSWER_NOT_SETTLE = -1L
    }
}
