/*
 * Parcelable callback that logs a forum event with the node it happened on.
 */
package com.example.forum.model.logger

import android.os.Parcelable
import com.example.forum.model.logger.event.ForumEvent

interface ForumLoggerListener : Parcelable {
    fun logForumEvent(event: ForumEvent, analyzeNode: AnalyzeNode)
}
