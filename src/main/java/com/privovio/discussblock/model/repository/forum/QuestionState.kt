package com.privovio.discussblock.model.repository.forum

/**
 * The state of a question.
 *
 * @property award 懸賞的點數
 * @property replyId 最佳解答的文章 id (0 when there is none)
 * @property guessCount 想知道解答的人數
 */
data class QuestionState(
    val award: Int,
    val replyId: Long,
    val guessCount: Int
) {
    /**
     * The same state as the mobile forum service names its fields.
     */
    constructor(
        bestAnswerArticleId: Long,
        reward: Int,
        numberOfInterestedUsers: Int
    ) : this(award = reward, replyId = bestAnswerArticleId, guessCount = numberOfInterestedUsers)

    val totalPoint: Int get() = award
    val bestAnswerArticleId: Long get() = replyId
    val interestedCount: Int get() = guessCount

    companion object {
        /**
         * The state of an article that is not a question.
         */
        val NONE = QuestionState(award = 0, replyId = 0L, guessCount = 0)
    }
}
