/*
 * Callbacks a host implements for taps inside a main article item, including its bottom-pinned
 * part: like, reply count, reply button, more, images, stock tags and read more. Each handler
 * receives the tapped data, and four of them also get the tapped View.
 */
package com.example.forum.model.callback

import android.view.View
import com.example.forum.model.data.Article
import com.example.forum.model.data.Image

/**
 * 主文章的裡面按鈕事件監聽，包含置底文章
 */
interface ArticleClickAction {

    /**
     * 主文章點讚事件
     */
    fun setLikeClickArticleAction(data: Article.Regular)

    /**
     * 點擊留言數所發出的事件
     */
    fun setReplyCountAction(data: Article.Regular, transformView: View)

    /**
     * 點擊"回應"所發出的事件
     */
    fun setReplyClickAction(data: Article.Regular, transformView: View)

    fun setClickMoreAction(data: Article.Regular)

    /**
     * position is the index of the tapped image within imageList.
     */
    fun setImageClickAction(imageList: List<Image>, position: Int, view: View)

    /**
     * 點擊個股按鈕事件，需要 commKey 與 個股名字
     */
    fun setStockTagClickAction(commKey: String, stockName: String, view: View)

    /**
     * 點擊"閱讀全文"所發出點擊事件
     */
    fun setReadMoreClickAction(data: Article.Regular)

}
