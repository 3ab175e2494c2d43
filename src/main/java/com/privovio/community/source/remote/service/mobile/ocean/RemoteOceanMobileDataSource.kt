/*
 * Adapts MobileOceanWeb article calls to the OceanMobileDataSource contract, passing each returned
 * Result to a caller-supplied suspend callback instead of returning it. Replies and new posts
 * compress only the first attached image into a file with ImageFileHelper, send that file, then
 * delete it before the callback runs.
 */
package com.privovio.community.source.remote.service.mobile.ocean

import android.content.Context
import com.privovio.backend2.mobileocean.service.MobileOceanWeb
import com.privovio.backend2.mobileocean.service.api.createarticle.requestbody.ArticleAppendClubParam
import com.privovio.backend2.mobileocean.service.api.createarticle.requestbody.ArticleAppendParam
import com.privovio.backend2.mobileocean.service.api.createarticle.requestbody.ArticleStockTag
import com.privovio.backend2.mobileocean.service.api.createarticle.requestbody.StockTag
import com.privovio.backend2.mobileocean.service.api.createarticle.responsebody.CreateArticleResponse
import com.privovio.backend2.mobileocean.service.api.getsinglearticle.GetSingleArticleResponse
import com.privovio.backend2.mobileocean.service.api.likearticle.LikeArticleResponse
import com.privovio.backend2.mobileocean.service.api.replyarticle.ReplyArticleResponse
import com.privovio.community.utils.storage.ImageFileHelper
import com.privovio.community.variable.forum.post.message.Image
import com.privovio.community.variable.newpost.NewPostNormal
import java.io.File
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RemoteOceanMobileDataSource(
    private val context: Context,
    private val mobileOceanWeb: MobileOceanWeb,
    private val imageFileHelper: ImageFileHelper = ImageFileHelper(),
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : OceanMobileDataSource {
    /**
     * The Result from the web call reaches block unchanged; no unwrapping or mapping happens here.
     */
    override suspend fun fetchDetail(
        id: Long,
        block: suspend (result: Result<GetSingleArticleResponse>) -> Unit
    ) {
        mobileOceanWeb
            .getSingleArticle(id)
            .also { block(it) }
    }

    override suspend fun likeArticle(
        id: Long,
        block: suspend (result: Result<LikeArticleResponse>) -> Unit
    ) {
        mobileOceanWeb
            .likeArticle(id)
            .also { block(it) }
    }

    override suspend fun replyArticle(
        id: Long,
        text: String,
        images: List<Image>,
        block: suspend (result: Result<ReplyArticleResponse>) -> Unit
    ) {
        // Only the first image is used and any others are ignored; an empty or null path leaves
        // imageFile null, so no file is compressed or sent.
        val imageUri = images.firstOrNull()?.filePath
        val imageFile: File? = imageUri?.let { uri ->
            withContext(ioDispatcher) { imageFileHelper.getCompressImageFile(context, uri) }
        }

        // Arguments are positional; the empty string and false are the same for every reply.
        val result = mobileOceanWeb.replyArticle(
            "",
            id,
            text,
            false,
            imageFile,
        )
        // Runs after the request returns and before block, so the compressed file is removed
        // whether the Result is a success or a failure.
        withContext(ioDispatcher) { imageFile?.delete() }

        block(result)
    }

    /**
     * Unlike the other methods, the whole body, including block, runs on ioDispatcher, so the
     * callback also runs there.
     */
    override suspend fun newPost(
        data: NewPostNormal,
        block: suspend (result: Result<CreateArticleResponse>) -> Unit
    ) = withContext(ioDispatcher) {
        val imageUri = data.images?.firstOrNull()?.filePath
        val imageFile: File? = imageUri?.let { uri ->
            imageFileHelper.getCompressImageFile(context, uri)
        }
        val images: List<File>? =
            imageFile?.let { file -> listOf(file) }

        // Each mention tag becomes an ArticleStockTag typed by its bullBear value; null
        // mentionTags stays null in the request.
        val mentionStocks = data.mentionTags?.map { tag ->
            ArticleStockTag(
                tag.stockKey,
                StockTag.getType(tag.bullBear.value),
            )
        }
        val result = mobileOceanWeb.createArticle(
            data.content,
            null,
            ArticleAppendClubParam(
                data.clubChannelId,
                data.isUseClubToPost
            ),
            ArticleAppendParam(
                null,
                mentionStocks,
                images,
                null,
                null,
            )
        )
        // images holds at most the one compressed file, which is deleted only after createArticle
        // returns.
        images?.forEach { file ->
            file.delete()
        }

        block(result)
    }
}
