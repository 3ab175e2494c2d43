/*
 * Routes discussion-board analytics to one of two loggers, chosen by the screen the board is shown
 * on, and drops events from every other source. Each forwarding method picks the logger from
 * DiscussFrom, reads the member's channelId from MemberProfileCache at call time and passes it
 * along with the event. The phone-binding event is first mapped to the app's own event type. Ask,
 * answer, hint, post, menu and question-list events are accepted but never forwarded.
 */
package com.privovio.productionline.template.model.discuss.forum

import com.privovio.discussblock.model.repository.analytics.AskAction
import com.privovio.discussblock.model.repository.analytics.DiscussBlockAnalyticsRepository
import com.privovio.discussblock.model.repository.analytics.PostAction
import com.privovio.discussblock.model.vo.DiscussFrom
import com.privovio.discussblock.model.vo.MenuAction
import com.privovio.discussblock.view.article.viewholder.ArticleEvent
import com.privovio.discussblock.view.article.viewitem.ArticleListItem
import com.privovio.discussblock.view.article.viewstate.ArticleViewEvent
import com.privovio.discussblock.view.dialog.BindSellPhoneEvent
import com.privovio.discussblock.view.list.ForumListItem
import com.privovio.discussblock.view.list.viewholder.ForumListEvent
import com.privovio.discussblock.view.list.viewstate.ForumEvent
import com.privovio.discussblock.view.question.viewitem.QuestionListItem
import com.privovio.loginlibrary.util.MemberProfileCache
import com.privovio.productionline.template.model.analytics.data.DiscussionCellPhoneBingEvent

/**
 * 將大盤與個股討論區的行為，交給對應的 logger 記錄
 */
class DiscussBlockAnalyticsRepositoryImpl(
    private val memberProfileCache: MemberProfileCache,
    private val marketForumLogger: ForumAppEventLogger,
    private val stockInfoForumEventLogger: StockInfoForumEventLogger,
) : DiscussBlockAnalyticsRepository {

    override fun logAskAction(action: AskAction, from: DiscussFrom) {
        // 不記錄此事件
    }

    override fun logAnswerQuestion(articleId: Long, from: DiscussFrom) {
        // 不記錄此事件
    }

    override fun logClickAnswerHint(articleId: Long, from: DiscussFrom) {
        // 不記錄此事件
    }

    //======List=====
    override fun logListEvent(event: ForumListEvent, item: ForumListItem, from: DiscussFrom) {
        // Because of the safe call, the argument is only evaluated when a logger exists. For a
        // source such as FORUM, neither the cache nor any logger is touched.
        getLoggerFormDiscussFromFrom(from)?.logListEvent(memberProfileCache.getData().channelId, event, item)
    }

    //======Forum=====
    override fun logForumEvent(event: ForumEvent, from: DiscussFrom) {
        getLoggerFormDiscussFromFrom(from)?.logForumEvent(memberProfileCache.getData().channelId, event)
    }

    override fun logPostAction(action: PostAction, from: DiscussFrom) {
        // 不記錄此事件
    }

    override fun logMenuAction(event: MenuAction, from: DiscussFrom) {
        // 不記錄此事件
    }

    //======Article List=====
    override fun logArticleEvent(
        event: ArticleEvent,
        articleItem: ArticleListItem,
        position: Int,
        from: DiscussFrom
    ) {
        getLoggerFormDiscussFromFrom(from)?.logArticleEvent(memberProfileCache.getData().channelId, event, articleItem, position)
    }

    /**
     * This overload takes the question-list ArticleEvent, which is a different type from the
     * article-list one above, so the two signatures do not clash.
     */
    override fun logArticleEvent(
        event: com.privovio.discussblock.view.question.viewholder.ArticleEvent,
        questionItem: QuestionListItem,
        position: Int,
        from: DiscussFrom
    ) {
        // 不記錄此事件
    }

    //======Article View=====
    override fun logArticleViewEvent(articleViewEvent: ArticleViewEvent, from: DiscussFrom) {
        getLoggerFormDiscussFromFrom(from)?.logArticleViewEvent(memberProfileCache.getData().channelId, articleViewEvent)
    }

    // 只做紀錄
    override fun logBindSellPhoneEvent(bindSellPhoneEvent: BindSellPhoneEvent, from: DiscussFrom) {
        // Unlike the other forwarding methods, this one passes no channelId. The event is
        // converted only when a logger was found.
        getLoggerFormDiscussFromFrom(from)?.logBindSellPhoneEvent(bindSellPhoneEvent.toDiscussionCellPhoneBingEvent())
    }

    //======util=======
    private fun getLoggerFormDiscussFromFrom(from: DiscussFrom): ForumAppEventLogger? {
        // INDEX_DETAIL maps to the market logger and STOCK_DETAIL to the stock logger. Any other
        // source, for example FORUM, yields null, and callers then skip logging.
        return when (from) {
            DiscussFrom.INDEX_DETAIL -> marketForumLogger
            DiscussFrom.STOCK_DETAIL -> stockInfoForumEventLogger
            else -> null
        }
    }

    /**
     * The when has no else branch, so the compiler requires Cancel and Confirm to cover every
     * BindSellPhoneEvent, and any new case must be mapped here. Confirm becomes Bind.
     */
    private fun BindSellPhoneEvent.toDiscussionCellPhoneBingEvent(): DiscussionCellPhoneBingEvent {
        return when (this) {
            BindSellPhoneEvent.Cancel -> DiscussionCellPhoneBingEvent.Cancel
            BindSellPhoneEvent.Confirm -> DiscussionCellPhoneBingEvent.Bind
        }
    }
}
