/*
 * Describes a page by its starting id and size, and FIRST_PAGE requests 20 articles from id 0.
 */
package com.privovio.productionline.template.model.news

data class NewsPage(
    val startId: Long,
    val articleAmount: Int,
) {
    companion object {
        const val START_ARTICLE_ID: Long = 0
        const val LOAD_AMOUNT = 20
        val FIRST_PAGE = NewsPage(START_ARTICLE_ID, LOAD_AMOUNT)
    }
}
