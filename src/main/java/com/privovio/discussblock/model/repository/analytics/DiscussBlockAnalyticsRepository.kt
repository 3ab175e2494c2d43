package com.privovio.discussblock.model.repository.analytics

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

/**
 * 討論排版庫要用到的打 log 導入
 */
interface DiscussBlockAnalyticsRepository {


    /**
     * 記錄討論版操作事件
     *
     * @param event 哪一種操作事件
     * @param from 是從哪裡進來討論版
     */
    fun logForumEvent(event: ForumEvent, from: DiscussFrom)

    /**
     * 記錄討論串列的操作事件
     *
     * @param event 哪一種操作事件
     * @param item 該物件的相關屬性
     * @param from 是從哪裡進來討論版
     */
    fun logListEvent(event: ForumListEvent, item: ForumListItem, from: DiscussFrom)

    /**
     * 記錄討論文章的操作事件
     *
     * @param event 哪一種操作事件
     * @param articleItem 該文章的相關屬性
     * @param position 該文章出現的位置
     * @param from 是從哪裡進來討論版
     */
    fun logArticleEvent(event: ArticleEvent, articleItem: ArticleListItem, position: Int, from: DiscussFrom)

    /**
     * 記錄問題文章的操作事件
     *
     * @param event 哪一種操作事件
     * @param questionItem 該文章的相關屬性
     * @param position 該文章出現的位置
     * @param from 是從哪裡進來討論版
     */
    fun logArticleEvent(event: com.privovio.discussblock.view.question.viewholder.ArticleEvent, questionItem: QuestionListItem, position: Int, from: DiscussFrom)

    /**
     * 記錄發問相關操作事件
     *
     * @param action 哪一種操作事件
     * @param from 是從哪裡進來討論版
     */
    fun logAskAction(action: AskAction, from: DiscussFrom)

    /**
     * 記錄發文相關操作事件
     *
     * @param action 哪一種操作事件
     * @param from 是從哪裡進來討論版
     */
    fun logPostAction(action: PostAction, from: DiscussFrom)

    /**
     * 記錄主選單相關操作事件
     *
     * @param event 哪一種操作事件
     * @param from 是從哪裡進來討論版
     */
    fun logMenuAction(event: MenuAction, from: DiscussFrom)

    /**
     * 記錄問題回答事件
     *
     * @param articleId 文章 id
     * @param from 是從哪裡進來討論版
     */
    fun logAnswerQuestion(articleId: Long, from: DiscussFrom)

    /**
     * 記錄點擊問題回答輸入提示事件
     *
     * @param articleId 文章 id
     * @param from 是從哪裡進來討論版
     */
    fun logClickAnswerHint(articleId: Long, from: DiscussFrom)

    /**
     * 記錄文章內頁的操作事件
     *
     * @param articleViewEvent 操作事件
     * @param from 是從哪裡進來討論版
     */
    fun logArticleViewEvent(articleViewEvent: ArticleViewEvent, from: DiscussFrom)

    /**
     * 記錄綁定手機的操作事件
     *
     * @param bindSellPhoneEvent 操作事件
     * @param from 是從哪裡進來討論版
     */
    fun logBindSellPhoneEvent(bindSellPhoneEvent: BindSellPhoneEvent, from: DiscussFrom)

}
