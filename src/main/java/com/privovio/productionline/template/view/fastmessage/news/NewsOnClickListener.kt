/*
 * Callback receiving a tapped news article and its list position.
 */
package com.privovio.productionline.template.view.fastmessage.news

import com.privovio.productionline.template.model.news.NewsArticle

interface NewsOnClickListener {
    fun onClick(data: NewsArticle, position: Int)
}
