/*
 * Defines the one-off events a forum screen reacts to: creating, created with an id, creation
 * failed with an error code, an app-rating prompt and a short toast. The sealed type lets a when
 * over events cover each case. It implements KoinComponent so the failure case can fetch its
 * dialog helper from Koin at the moment it shows. Two events carry their own show method; the rest
 * are plain data.
 */
package com.privovio.discussblock.view.list.viewstate

import android.content.Context

import com.privovio.discussblock.model.usecase.rating.TriggerFrom
import com.privovio.discussblock.model.vo.DiscussFrom
import com.privovio.discussblock.view.dialog.SpeakPermissionNoPassAction
import com.privovio.discussblock.view.FORUM_TYPE_CREATE_ARTICLE
import com.privovio.discussblock.view.NOT_IN_WHITE_LIST_ERROR_CODE
import com.privovio.discussblock.view.NOT_REACH_LV3_ERROR_CODE
import com.privovio.discussblock.view.getForumErrorDialogMessage
import com.privovio.discussblock.view.getForumErrorDialogTitle
import com.privovio.discussblock.view.showBaseForumErrorDialog
import com.privovio.discussblock.view.showLuxuriousForumErrorDialog

import org.koin.core.KoinComponent
import org.koin.core.get

sealed class ForumEvent : KoinComponent {
    /**
     * Holds the server error code; show decides from it which dialog appears.
     */
    data class CreateArticleFailed(val errorCode: Int) : ForumEvent() {

        /**
         * Show specific dialog for specific errorCode
         */
        fun show(context: Context, from: DiscussFrom) {
            // Two codes get special handling; any other code, unknown ones too, falls to the
            // generic dialog.
            when (errorCode) {
                NOT_REACH_LV3_ERROR_CODE -> {
                    // Only this branch passes FORUM_TYPE_CREATE_ARTICLE for the title, so the
                    // level error gets a title tied to article creation.
                    val title = getForumErrorDialogTitle(errorCode, FORUM_TYPE_CREATE_ARTICLE)
                    val message = getForumErrorDialogMessage(errorCode)
                    showLuxuriousForumErrorDialog(
                        context,
                        title = title,
                        message = message
                    )
                }
                NOT_IN_WHITE_LIST_ERROR_CODE -> {
                    // Resolved from Koin at show time rather than at construction, so the event
                    // can be made without the dependency being ready.
                    val speakPermissionNoPassAction: SpeakPermissionNoPassAction = get()
                    speakPermissionNoPassAction.addBindPhoneDialog(
                        context = context,
                        from = from
                    )
                }
                else -> {
                    // Called with the code alone, unlike the level branch, so the title does not
                    // depend on the article-creation type.
                    val title = getForumErrorDialogTitle(errorCode)
                    val message = getForumErrorDialogMessage(errorCode)
                    showBaseForumErrorDialog(context, title, message)
                }
            }
        }

    }

    object CreatingArticle : ForumEvent()
    data class CreateArticleSuccess(val articleId: Long) : ForumEvent()
    data class ShowInviteAppRating(val triggerFrom: TriggerFrom) : ForumEvent()
    data class Toast(val message: String) : ForumEvent() {
        fun show(context: Context) {
            // Uses the short duration and the context passed in, so the caller must supply one
            // that can show a toast.
            android.widget.Toast.makeText(context, message, android.widget.Toast.LENGTH_SHORT).show()
        }
    }
}
