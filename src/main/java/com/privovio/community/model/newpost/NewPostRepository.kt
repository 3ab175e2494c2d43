package com.privovio.community.model.newpost

import com.privovio.backend2.mobileocean.service.api.createarticle.responsebody.CreateArticleResponse
import com.privovio.community.variable.newpost.NewPostNormal

/**
 * 發文.
 */
interface NewPostRepository {
    /**
     * Sends the post; the result comes back through [block].
     */
    suspend fun newPost(data: NewPostNormal, block: suspend (Result<CreateArticleResponse>) -> Unit)
}
