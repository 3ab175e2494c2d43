/*
 * Turns a use-case create-article request into the repository's request type and maps the
 * repository's reply back to a use-case result. The caller passes a regular or question parameter.
 * The matching repository parameter is built eagerly when createArticle is called, before anything
 * subscribes. Only the repository's newArticleId is read from its reply.
 */
package com.privovio.discussblock.model.usecase.forum.createarticle

import com.privovio.discussblock.model.repository.forum.createarticle.CreateArticleRepository
import com.privovio.discussblock.model.repository.forum.createarticle.RepoCreateArticleParam

import io.reactivex.Single

class CreateArticleUseCaseImpl(
    private val createArticleRepository: CreateArticleRepository
) : CreateArticleUseCase {
    override fun createArticle(useCaseCreateArticleParam: UseCaseCreateArticleParam): Single<UseCaseCreateArticleResult> {

        // This when is used as an expression over a sealed class, so every subclass must have a
        // branch. Adding a new parameter subclass will not compile until a branch is added here.
        val repoCreateArticleParam: RepoCreateArticleParam = when (useCaseCreateArticleParam) {
            is UseCaseCreateArticleParam.UseCaseCreateRegularArticleParam -> {
                RepoCreateArticleParam.RepoCreateRegularArticleParam(
                    content = useCaseCreateArticleParam.content,
                    stockId = useCaseCreateArticleParam.stockId,
                    mentionTags = useCaseCreateArticleParam.mentionTags,
                    images = useCaseCreateArticleParam.images,
                    videoUrl = useCaseCreateArticleParam.videoUrl
                )
            }
            is UseCaseCreateArticleParam.UseCaseCreateQuestionArticleParam -> {
                // The question-only fields are copied as they are, nulls included; no defaults are
                // filled in.
                RepoCreateArticleParam.RepoCreateQuestionArticleParam(
                    content = useCaseCreateArticleParam.content,
                    stockId = useCaseCreateArticleParam.stockId,
                    mentionTags = useCaseCreateArticleParam.mentionTags,
                    images = useCaseCreateArticleParam.images,
                    videoUrl = useCaseCreateArticleParam.videoUrl,
                    stockImage = useCaseCreateArticleParam.stockImage,
                    askBonus = useCaseCreateArticleParam.askBonus,
                    isAnonymous = useCaseCreateArticleParam.isAnonymous
                )
            }
        }

        // Errors from the repository Single pass through map unchanged. A null newArticleId stays
        // null in the result.
        return createArticleRepository.createArticle(repoCreateArticleParam).map {
            UseCaseCreateArticleResult(
                newArticleId = it.newArticleId
            )
        }
    }
}
