/*
 * Lists the outcomes CreateCommentViewModel posts to the screen: picking and selecting images, a
 * failed white-list check with its result, send success or failure, and phone-binding success or
 * failure.
 */
package com.privovio.productionline.template.view.notification.create.data

import com.privovio.community_white_list.inspector.data.WhiteListInspectorResult
import java.io.File

/**
 * Create comment event.
 *
 */
internal sealed class CreateCommentEvent {
    object PickImage : CreateCommentEvent()
    data class NoAuth(val result: WhiteListInspectorResult) : CreateCommentEvent()
    object CreateCommentSuccess : CreateCommentEvent()
    object DeleteCommentImage : CreateCommentEvent()
    object CreateCommentFailure : CreateCommentEvent()
    data class SelectCommentImage(val image: File) : CreateCommentEvent()
    object BindPhoneSuccess : CreateCommentEvent()
    object BindPhoneFailure : CreateCommentEvent()
}
