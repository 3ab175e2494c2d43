/*
 * Declares suspend operations for the mobile forum: loading one article, liking an article,
 * replying with text and images, and creating a new post. Each operation reports its outcome to a
 * caller-supplied suspend block as a Result instead of returning it.
 */
package com.privovio.community.source.remote.service.mobile.ocean

import com.privovio.backend2.mobileocean.service.api.createarticle.responsebody.CreateArticleResponse
import com.privovio.backend2.mobileocean.service.api.getsinglearticle.GetSingleArticleResponse
import com.privovio.backend2.mobileocean.service.api.likearticle.LikeArticleResponse
import com.privovio.backend2.mobileocean.service.api.replyarticle.ReplyArticleResponse
import com.privovio.community.variable.forum.post.message.Image
import com.privovio.community.variable.newpost.NewPostNormal

/**
 * 行動版論壇服務: 單篇文章與回覆、按讚、回覆、發文.
 */
interface OceanMobileDataSource {
    /**
     * The block receives either the response or the failure wrapped in a Result. It is a suspend
     * function, so it can itself call other suspending code.
     */
    suspend fun fetchDetail(id: Long, block: suspend (result: Result<GetSingleArticleResponse>) -> Unit)

    suspend fun likeArticle(id: Long, block: suspend (result: Result<LikeArticleResponse>) -> Unit)

    suspend fun replyArticle(
        id: Long,
        text: String,
        images: List<Image>,
        block: suspend (result: Result<ReplyArticleResponse>) -> Unit
    )

    suspend fun newPost(data: NewPostNormal, block: suspend (result: Result<CreateArticleResponse>) -> Unit)
}
