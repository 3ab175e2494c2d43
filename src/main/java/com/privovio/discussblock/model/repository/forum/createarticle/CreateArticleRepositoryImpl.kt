/*
 * Submits a regular or question article to the server and turns the reply into a
 * RepoCreateArticleResult. The param subtype decides the request shape: both branches build the
 * same ArticleAppendParam, and the question branch adds an ArticleAppendQuestionParam.
 * MobileOceanWeb.createArticle runs inside a coroutine exposed through rxSingle. A mapping step
 * then checks the response's success flag before the new article id is returned.
 */
package com.privovio.discussblock.model.repository.forum.createarticle

import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.backend2.base.model.dispatcher.DispatcherProvider
import com.privovio.backend2.base.model.exception.ServerException
import com.privovio.backend2.mobileocean.service.MobileOceanWeb
import com.privovio.backend2.mobileocean.service.api.createarticle.requestbody.ArticleAppendParam
import com.privovio.backend2.mobileocean.service.api.createarticle.requestbody.ArticleAppendQuestionParam
import com.privovio.backend2.mobileocean.service.api.createarticle.requestbody.ArticleStockTag
import com.privovio.backend2.mobileocean.service.api.createarticle.requestbody.StockTag
import com.privovio.backend2.mobileocean.service.api.createarticle.responsebody.CreateArticleResponse
import com.privovio.discussblock.model.vo.User
import com.privovio.discussblock.view.post.PostMentionTag
import io.reactivex.Single
import kotlinx.coroutines.rx2.rxSingle

/**
 * 建立貼文的Repository層，也是最後提交到Server的地方
 *
 * @param mobileOceanWeb server的 實體
 * @property user [User]
 */
class CreateArticleRepositoryImpl(private val mobileOceanWeb: MobileOceanWeb,
                                  private val user: User,
                                  private val dispatcher: DispatcherProvider = DefaultDispatcherProvider()) :
    CreateArticleRepository {

    /**
     * Every failure reaches the subscriber as an onError: a null askBonus, a failed call unwrapped
     * by getOrThrow, and an unsuccessful response turned into a ServerException by the map.
     */
    override fun createArticle(repoCreateArticleParam: RepoCreateArticleParam): Single<RepoCreateArticleResult> {
        // rxSingle starts the coroutine on dispatcher.compute() only when the Single is
        // subscribed, so nothing is sent before then.
        return rxSingle(dispatcher.compute()) {
            // This when is the block's value and has no else, so the two subtypes below must cover
            // every param.
            when (repoCreateArticleParam) {
                is RepoCreateArticleParam.RepoCreateRegularArticleParam -> {
                    // Each PostMentionTag becomes an ArticleStockTag keyed by its stockId, with
                    // its type from StockTag.getType of the bullBear value; the fourth argument is
                    // always null here.
                    val articleAppendParam = ArticleAppendParam(
                        repoCreateArticleParam.stockId,
                        repoCreateArticleParam.mentionTags.map { tag: PostMentionTag ->
                            ArticleStockTag(
                                tweetEntryId = tag.stockId,
                                type = StockTag.getType(tag.bullBear.value)
                            )
                        },
                        repoCreateArticleParam.images,
                        null,
                        repoCreateArticleParam.videoUrl)
                    // A regular article passes null for the second and third arguments, and
                    // getOrThrow makes a failed call throw inside the coroutine.
                    val result: CreateArticleResponse = mobileOceanWeb.run {
                        createArticle(
                            repoCreateArticleParam.content,
                            null,
                            null,
                            articleAppendParam
                        ).getOrThrow()
                    }
                    result
                }
                is RepoCreateArticleParam.RepoCreateQuestionArticleParam -> {
                    // askBonus is required: if it is null, the IllegalArgumentException fails the
                    // Single before any request is made, and a null isAnonymous defaults to false.
                    val discussQuestionParam = ArticleAppendQuestionParam(
                        bonus = repoCreateArticleParam.askBonus
                            ?: throw IllegalArgumentException("Error Argument which askBonus is null"),
                        isAnonymous = repoCreateArticleParam.isAnonymous ?: false
                    )

                    // The tag mapping repeats the regular branch, so changes to one should be
                    // mirrored in the other.
                    val articleAppendParam = ArticleAppendParam(
                        repoCreateArticleParam.stockId,
                        repoCreateArticleParam.mentionTags.map { tag: PostMentionTag ->
                            ArticleStockTag(
                                tweetEntryId = tag.stockId,
                                type = StockTag.getType(tag.bullBear.value)
                            )
                        },
                        repoCreateArticleParam.images,
                        null,
                        repoCreateArticleParam.videoUrl)

                    // The only request difference from a regular article is the question param in
                    // the second argument.
                    val result: CreateArticleResponse = mobileOceanWeb.run {
                        createArticle(
                            repoCreateArticleParam.content,
                            discussQuestionParam,
                            null,
                            articleAppendParam
                        ).getOrThrow()
                    }
                    result
                }
            }
        }.map { createArticleResponse ->
            if (createArticleResponse.isSuccess != true) {
                // isSuccess is compared with true, so both false and null count as failure, and
                // the server's errorCode and errorMessage are carried into the exception.
                throw ServerException(createArticleResponse.errorCode,
                    createArticleResponse.errorMessage)
            } else {
                // Only newArticleId is kept from the response.
                RepoCreateArticleResult(newArticleId = createArticleResponse.newArticleId)
            }
        }
    }

}
