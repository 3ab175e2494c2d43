/*
 * Callbacks for taps inside a reply shown under a main article. Liking needs both the main article
 * and the reply, and image taps pass the tapped index.
 */
package com.example.forum.model.callback

import android.view.View
import com.example.forum.model.data.Article
import com.example.forum.model.data.Image

interface ReplyArticleClickAction {

    /**
     * 針對置底做點讚的事件觸發
     */
    fun setLikeClickArticleAction(mainArticle: Article.Regular, reply: Article.Reply)

    fun setImageClickAction(imageList: List<Image>, position: Int, view: View)

}
