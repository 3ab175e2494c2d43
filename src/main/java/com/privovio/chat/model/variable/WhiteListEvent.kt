/*
 * Wraps a white-list inspection result, tagged by whether edited text or a posted image was
 * checked.
 */
package com.privovio.chat.model.variable

import com.privovio.community_white_list.inspector.data.WhiteListInspectorResult

sealed class WhiteListEvent {
    data class EditTextCheckEvent(
        val result: WhiteListInspectorResult
    ): WhiteListEvent()

    data class PostImageCheckEvent(
        val result: WhiteListInspectorResult
    ): WhiteListEvent()
}
