// Stand-in for the maker's backend2 library (not served by any registry), written from its callers.
package com.privovio.backend2.ocean.service.api.getchannellatestarticle

import com.privovio.backend2.ocean.service.api.variable.Article

data class GetChannelLatestArticleResponse(
    val articles: List<Article?>? = null
)
