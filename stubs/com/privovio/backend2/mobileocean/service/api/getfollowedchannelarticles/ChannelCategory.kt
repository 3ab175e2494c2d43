// Stand-in for the maker's backend2 library (not served by any registry), written from its callers.
package com.privovio.backend2.mobileocean.service.api.getfollowedchannelarticles

import com.privovio.backend2.mobileocean.service.api.common.article.Article

enum class ChannelCategory {
    ALL, FINANCE, ENTERTAINMENT, TECHNOLOGY, FAVORITE, FOOD, OTHER, LEISURE, NEWS, PEOPLE, TRAVEL,
    SPORT, POLITICAL, SIGNAL
}

data class GetFollowedChannelArticlesResponse(
    val articles: List<Article?>? = null
)
