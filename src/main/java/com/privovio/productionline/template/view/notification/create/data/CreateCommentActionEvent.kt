/*
 * Lists the user actions that CreateCommentViewModel checks against the white list before handling
 * them.
 */
package com.privovio.productionline.template.view.notification.create.data

/**
 * Create comment action
 *
 */
internal sealed class CreateCommentActionEvent {
    object PickImage : CreateCommentActionEvent()
    object ClickEditText : CreateCommentActionEvent()
    object SentMessage : CreateCommentActionEvent()
}
