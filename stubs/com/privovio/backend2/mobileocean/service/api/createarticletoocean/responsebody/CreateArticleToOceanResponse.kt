// Stand-in for the maker's backend2 library (not served by any registry), written from its callers.
package com.privovio.backend2.mobileocean.service.api.createarticletoocean.responsebody

data class CreateArticleToOceanResponse(
    val isResponseSuccess: Boolean = false,
    val articleId: Long? = null
)
