// Stand-in for the maker's backend2 library (not served by any registry), written from its callers.
package com.privovio.backend2.ocean.service.api.getsinglearticle

import com.privovio.backend2.ocean.service.api.variable.Article
import com.privovio.backend2.ocean.service.api.variable.Comment

data class GetSingleArticleResponseBody(
    val data: SingleArticleData? = null
)

/** The article and the first replies to it. */
data class SingleArticleData(
    val article: Article? = null,
    val commentResult: List<Comment>? = null
)
