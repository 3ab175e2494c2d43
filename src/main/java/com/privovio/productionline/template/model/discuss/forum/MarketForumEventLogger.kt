/*
 * Maps discussion events from the market index screen onto AnalyticsLogger's composite-index
 * calls. Each method checks the event and silently drops anything it does not match, so most
 * events produce no log. Only the phone-binding event is forwarded unconditionally. The set of
 * handled events matches StockInfoForumEventLogger, which differs only in the AnalyticsLogger
 * calls it makes.
 */
package com.privovio.productionline.template.model.discuss.forum

import com.privovio.discussblock.view.article.viewholder.ArticleEvent
import com.privovio.discussblock.view.article.viewitem.ArticleListItem
import com.privovio.discussblock.view.article.viewstate.ArticleViewEvent
import com.privovio.discussblock.view.list.ForumListItem
import com.privovio.discussblock.view.list.viewholder.ForumListEvent
import com.privovio.discussblock.view.list.viewstate.ForumEvent
import com.privovio.productionline.template.model.analytics.AnalyticsLogger
import com.privovio.productionline.template.model.analytics.data.DiscussionCellPhoneBingEvent

class MarketForumEventLogger: ForumAppEventLogger {
    override fun logListEvent(channelId: Long, event: ForumListEvent, item: ForumListItem) {
        // Opening full content counts only when it came from an article. The same event from any
        // other source is ignored.
        if (event is ForumListEvent.ViewFullContent && event.from == ForumListEvent.ViewFullContent.From.Article) {
            AnalyticsLogger.compositeIndexDiscussionPostClick()
        }
    }

    override fun logForumEvent(channelId: Long, event: ForumEvent) {
        // CreatingArticle is compared by equality, while success is matched by type, so any
        // CreateArticleSuccess instance is logged.
        if (event == ForumEvent.CreatingArticle) {
            AnalyticsLogger.compositeIndexDiscussionPostEditTextClick()
        } else if (event is ForumEvent.CreateArticleSuccess) {
            AnalyticsLogger.compositeIndexDiscussionPostSent()
        }
    }

    override fun logArticleEvent(
        channelId: Long,
        event: ArticleEvent,
        articleItem: ArticleListItem,
        position: Int
    ) {
        if (event is ArticleEvent.ViewStock) {
            AnalyticsLogger.compositeIndexDiscussionStockTagClick()
        }
    }

    /**
     * Both Cancel and Bind go to a single call, which receives the choice as its argument.
     */
    override fun logBindSellPhoneEvent(discussionCellPhoneBingEvent: DiscussionCellPhoneBingEvent) {
        AnalyticsLogger.compositeIndexDiscussionPostBindCellPhoneClick(
            discussionCellPhoneBingEvent
        )
    }

    override fun logArticleViewEvent(channelId: Long, event: ArticleViewEvent) {
        if (event == ArticleViewEvent.ReplyingArticle) {
            AnalyticsLogger.compositeIndexDiscussionReplyClick()
        } else if (event is ArticleViewEvent.ReplyArticleSuccess) {
            AnalyticsLogger.compositeIndexDiscussionReplySent()
        }
    }

}
