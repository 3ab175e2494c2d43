/*
 * Events the question page handles once each, unlike the lasting QuestionViewState. Most of them
 * carry no data. ReplyArticleFailed and Toast can show themselves given a Context, and the page
 * handles the rest.
 */
package com.privovio.discussblock.view.question.viewstate

import android.content.Context
import com.privovio.discussblock.model.usecase.rating.TriggerFrom
import com.privovio.discussblock.view.FORUM_TYPE_REPLY
import com.privovio.discussblock.view.NOT_REACH_LV3_ERROR_CODE
import com.privovio.discussblock.view.getForumErrorDialogMessage
import com.privovio.discussblock.view.getForumErrorDialogTitle
import com.privovio.discussblock.view.showBaseForumErrorDialog
import com.privovio.discussblock.view.showLuxuriousForumErrorDialog

/**
 * One-time events of the question page.
 */
sealed class QuestionViewEvent {

    object ArticleNotFound : QuestionViewEvent()

    object ReplyingArticle : QuestionViewEvent()

    object ReplyArticleSuccess : QuestionViewEvent()

    data class ReplyArticleFailed(val errorCode: Int) : QuestionViewEvent() {
        /**
         * A user who has not bound a phone gets the dialog that leads there; other errors the
         * plain one.
         */
        fun show(context: Context) {
            // Only NOT_REACH_LV3_ERROR_CODE gets the luxurious dialog, whose title is also chosen
            // for FORUM_TYPE_REPLY. Every other code gets the base dialog, titled by the code
            // alone. Both dialogs take the same message for the code.
            if (errorCode == NOT_REACH_LV3_ERROR_CODE) {
                showLuxuriousForumErrorDialog(
                    context = context,
                    title = getForumErrorDialogTitle(errorCode, FORUM_TYPE_REPLY),
                    message = getForumErrorDialogMessage(errorCode)
                )
            } else {
                showBaseForumErrorDialog(
                    context = context,
                    title = getForumErrorDialogTitle(errorCode),
                    message = getForumErrorDialogMessage(errorCode)
                )
            }
        }
    }

    data class Toast(val message: String) : QuestionViewEvent() {
        fun show(context: Context) {
            // The widget is named in full because this class's own name, Toast, hides it.
            android.widget.Toast.makeText(context, message, android.widget.Toast.LENGTH_SHORT).show()
        }
    }

    object FollowFailed : QuestionViewEvent()

    object UnfollowFailed : QuestionViewEvent()

    /**
     * Carries where the rating invitation was triggered from.
     */
    data class ShowInviteAppRating(val triggerFrom: TriggerFrom) : QuestionViewEvent()

    object InterestedInFailed : QuestionViewEvent()

    object NotEnoughPoint : QuestionViewEvent()
}
