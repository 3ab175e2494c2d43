/*
 * Maps discussion events from the stock detail screen onto AnalyticsLogger's stock-info calls,
 * filtering each event the same way MarketForumEventLogger does. Events that do not match are
 * dropped silently. The two loggers share no code, so a rule changed in one is not changed in the
 * other.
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

class StockInfoForumEventLogger: ForumAppEventLogger {
    override fun logListEvent(channelId: Long, event: ForumListEvent, item: ForumListItem) {
        // Only full-content opens from an article count. For example, ViewFullContent with
        // From.Article logs a post click, while any other From value logs nothing.
        if (event is ForumListEvent.ViewFullContent && event.from == ForumListEvent.ViewFullContent.From.Article) {
            AnalyticsLogger.stockInfoDiscussionPostClick()
        }
    }

    override fun logForumEvent(channelId: Long, event: ForumEvent) {
        if (event == ForumEvent.CreatingArticle) {
            AnalyticsLogger.stockInfoDiscussionPostEditTextClick()
        } else if (event is ForumEvent.CreateArticleSuccess) {
            AnalyticsLogger.stockInfoDiscussionPostSent()
        }
    }

    override fun logArticleEvent(
        channelId: Long,
        event: ArticleEvent,
        articleItem: ArticleListItem,
        position: Int
    ) {
        // Only ViewStock is logged, as a stock-tag click.
        if (event is ArticleEvent.ViewStock) {
            AnalyticsLogger.stockInfoDiscussionStockTagClick()
        }
    }

    override fun logBindSellPhoneEvent(discussionCellPhoneBingEvent: DiscussionCellPhoneBingEvent) {
        AnalyticsLogger.stockInfoDiscussionPostBindCellPhoneClick(
            discussionCellPhoneBingEvent
        )
    }

    override fun logArticleViewEvent(channelId: Long, event: ArticleViewEvent) {
        // ReplyingArticle is matched by equality and success by type, so every ReplyArticleSuccess
        // instance logs a reply sent.
        if (event == ArticleViewEvent.ReplyingArticle) {
            AnalyticsLogger.stockInfoDiscussionReplyClick()
        } else if (event is ArticleViewEvent.ReplyArticleSuccess) {
            AnalyticsLogger.stockInfoDiscussionReplySent()
        }
    }
}
