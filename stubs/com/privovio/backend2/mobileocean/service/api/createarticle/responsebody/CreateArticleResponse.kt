// Stand-in for the maker's backend2 library (not served by any registry), written from its callers.
package com.privovio.backend2.mobileocean.service.api.createarticle.responsebody

data class CreateArticleResponse(
    val isSuccess: Boolean? = null,
    val errorCode: Int = 0,
    val errorMessage: String? = null,
    val newArticleId: Long? = null
)
