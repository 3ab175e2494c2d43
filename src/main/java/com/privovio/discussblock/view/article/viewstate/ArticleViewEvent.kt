/*
 * Defines one-off events the article screen reacts to, as a sealed hierarchy so that a `when` over
 * them can cover every case. Each case carries only what is needed to react to it: ids for a reply
 * or a delete, an error code, a toast message or a rating trigger. ReplyArticleFailed draws its
 * own error dialog from its code. Delete sets its user message by whether it succeeded, not by the
 * caller.
 */
package com.privovio.discussblock.view.article.viewstate

import android.content.Context

import com.privovio.discussblock.model.usecase.rating.TriggerFrom
import com.privovio.discussblock.view.FORUM_TYPE_REPLY
import com.privovio.discussblock.view.NOT_REACH_LV3_ERROR_CODE
import com.privovio.discussblock.view.getForumErrorDialogMessage
import com.privovio.discussblock.view.getForumErrorDialogTitle
import com.privovio.discussblock.view.showBaseForumErrorDialog
import com.privovio.discussblock.view.showLuxuriousForumErrorDialog

sealed class ArticleViewEvent {

    object ArticleNotFound : ArticleViewEvent()

    object ReplyingArticle: ArticleViewEvent()

    data class ReplyArticleSuccess(
        val replyArticleId: Long,
        val newArticleId: Long
    ) : ArticleViewEvent()

    data class ReplyArticleFailed(
        val errorCode: Int
    ) : ArticleViewEvent() {
        fun show(context: Context) {
            // NOT_REACH_LV3_ERROR_CODE is shown with the luxurious dialog, every other code with
            // the base dialog
            if (errorCode != NOT_REACH_LV3_ERROR_CODE) {
                showBaseForumErrorDialog(
                    context = context,
                    title = getForumErrorDialogTitle(errorCode),
                    message = getForumErrorDialogMessage(errorCode)
                )
            } else {
                // Only this branch passes FORUM_TYPE_REPLY to the title lookup, so this title can
                // depend on the reply context while the message lookup stays the same in both
                // branches.
                showLuxuriousForumErrorDialog(
                    context = context,
                    title = getForumErrorDialogTitle(errorCode, FORUM_TYPE_REPLY),
                    message = getForumErrorDialogMessage(errorCode)
                )
            }
        }
    }

    /**
     * Each subclass overrides mainArticleId and passes it up, so every delete event exposes the id
     * and a message fixed by the subclass.
     */
    sealed class Delete(open val mainArticleId: Long, open val message: String) : ArticleViewEvent() {
        /**
         * Main and Reply share the success message and differ only by type, which lets a receiver
         * tell which kind of article was removed.
         */
        sealed class Success(override val mainArticleId: Long) : Delete(mainArticleId, DELETE_SUCCESS_MESSAGE) {
            data class Main(override val mainArticleId: Long) : Success(mainArticleId)

            data class Reply(override val mainArticleId: Long) : Success(mainArticleId)
        }

        data class Failed(override val mainArticleId: Long) : Delete(mainArticleId, DELETE_FAILED_MESSAGE)

        companion object {
            private const val DELETE_SUCCESS_MESSAGE = "刪除文章成功"
            private const val DELETE_FAILED_MESSAGE = "刪除文章失敗"
        }
    }

    data class Toast(
        val message: String
    ) : ArticleViewEvent()

    object RedirectQuestion: ArticleViewEvent()

    object FollowFailed: ArticleViewEvent()

    object UnfollowFailed: ArticleViewEvent()

    data class ShowInviteAppRating(
        val triggerFrom: TriggerFrom
    ): ArticleViewEvent()
}
