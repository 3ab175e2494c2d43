/*
 * Turns forum events into club analytics calls through AnalyticsLogger, filtering most of them by
 * the AnalyzeNode they come from. logForumEvent picks a branch by event type, and the private
 * logEvent helper runs the logging action only when the node's tag equals a given tab's tag. The
 * class holds no state, so its Parcelable form writes only a marker int and the Creator rebuilds a
 * fresh instance from it.
 */
package com.privovio.productionline.template.model.analytics.fourm

import android.os.Parcel
import android.os.Parcelable
import com.privovio.productionline.template.model.analytics.AnalyticsLogger
import com.privovio.productionline.template.model.club.ClubTab
import com.example.forum.model.logger.AnalyzeNode
import com.example.forum.model.logger.ForumLoggerListener
import com.example.forum.model.logger.event.ForumEvent

class ForumLoggerListenerImpl() : ForumLoggerListener {

    /**
     * Post clicks and the two reply clicks are logged only on the author page tab. Edit-text
     * clicks are checked through node.isFrom rather than an exact tag match.
     */
    override fun logForumEvent(event: ForumEvent, node: AnalyzeNode) {
        if (event is ForumEvent.PostClick) {
            logEvent(node, ClubTab.AUTHOR_PAGE) {
                AnalyticsLogger.clubAuthorArticleReadMore(event.articleId)
            }
        } else if (event == ForumEvent.EditTextClick) {
            if (node.isFrom(ClubTab.AUTHOR_PAGE.tag)) {
                AnalyticsLogger.clubAuthorEditTextClick()
            }
        }
        else if (event == ForumEvent.ToNextPageByCount) {
            logEvent(node, ClubTab.AUTHOR_PAGE) {
                AnalyticsLogger.clubAuthorReplyCountClick()
            }
        }
        else if (event == ForumEvent.ToNextPageByReplyButton) {
            logEvent(node, ClubTab.AUTHOR_PAGE) {
                AnalyticsLogger.clubAuthorReplyButtonClick()
            }
        }
        else if (event is ForumEvent.StockTagClick) {
            // Stock tag clicks are logged for any node.
            AnalyticsLogger.clubStockTagClick()
        }
    }

    private fun logEvent(
        node: AnalyzeNode?,
        tab: ClubTab,
        action: () -> Unit
    ) {
        // A null node makes the safe call yield null, which never equals a tab tag, so nothing is
        // logged.
        if (node?.tag == tab.tag) {
            action.invoke()
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    class Creator : Parcelable.Creator<ForumLoggerListenerImpl> {
        override fun createFromParcel(parcel: Parcel): ForumLoggerListenerImpl? {
            // Reading the 1 that writeToParcel writes gives a new instance; a 0 gives null.
            return if (parcel.readInt() == 0) null else ForumLoggerListenerImpl()
        }

        override fun newArray(size: Int): Array<ForumLoggerListenerImpl?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }
}
