/*
 * Builds the forum article list by zipping five Singles: repository articles, two channel
 * blocklists, the first user profile and stored modify data. Articles whose author channel is in
 * either blocklist are dropped, the rest are mapped with the profile and overlaid with modify
 * data, and any marked deleted are removed. Operations reported after user actions go to one
 * lazily created event on the main dispatcher.
 */
package com.privovio.discussblock.model.usecase.forum.forumlist

import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.backend2.base.model.dispatcher.DispatcherProvider
import com.privovio.discussblock.model.repository.forum.Article as RepositoryArticle
import com.privovio.discussblock.model.repository.forum.forumlist.ForumListRepository
import com.privovio.discussblock.model.repository.usermodify.ModifyData
import com.privovio.discussblock.model.repository.usermodify.UserModifyRepository
import com.privovio.discussblock.model.usecase.blocklist.BlocklistUseCase
import com.privovio.discussblock.model.usecase.forum.Article
import com.privovio.discussblock.model.usecase.forum.combinedWithModifiedData
import com.privovio.discussblock.model.usecase.forum.toUseCaseArticle
import com.privovio.discussblock.model.usecase.userprofile.UserProfile
import com.privovio.discussblock.model.usecase.userprofile.UserProfileUseCase
import com.privovio.discussblock.model.vo.SingleLiveEvent
import io.reactivex.Single
import io.reactivex.functions.Function5
import io.reactivex.schedulers.Schedulers
import java.security.NoSuchAlgorithmException
import kotlinx.coroutines.withContext

internal class ForumListUseCaseImpl(
    private val forumListRepository: ForumListRepository,
    private val blocklistUseCase: BlocklistUseCase,
    private val userProfileUseCase: UserProfileUseCase,
    private val userModifyRepository: UserModifyRepository,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider()
) : ForumListUseCase {

    /**
     * Created on first access, so observers and doAfterOperation share the same instance.
     */
    override val operationEvent: SingleLiveEvent<ForumOperation> by lazy {
        SingleLiveEvent<ForumOperation>()
    }

    @Throws(NoSuchAlgorithmException::class)
    override fun invoke(forumRequest: ForumRequest): Single<List<Article>> {
        // Only the first emitted profile is used; if the stream completes empty, firstOrError
        // fails the Single with NoSuchElementException.
        val getUserProfileSingle: Single<UserProfile> = userProfileUseCase.profile
            .firstOrError()
            .subscribeOn(Schedulers.io())

        // The modify data is read when the zip subscribes, not when invoke is called, and on the
        // subscribing thread.
        val getModifyDataSingle = Single.fromCallable {
            userModifyRepository.getModifyData()
        }

        // Zip emits once all five sources succeed; an error from any source fails the whole list.
        return Single.zip(
            forumListRepository.getArticles(forumRequest.toRepositoryRequest()),
            blocklistUseCase.getChannelBlockByUser(),
            blocklistUseCase.getChannelBlockUser(),
            getUserProfileSingle,
            getModifyDataSingle,
            Function5 { articles: List<RepositoryArticle>, listBlockUser: List<Long>, listUserBlockUser: List<Long>,
                        userProfile: UserProfile, modifyData: ModifyData ->
                val blockUser = listBlockUser + listUserBlockUser
                // Example: blocklists [7] and [9] give [7, 9], so articles by channels 7 and 9 are
                // dropped; duplicate ids do no harm because only membership is checked.
                val filteredArticle = articles.filter { repositoryArticle ->
                    repositoryArticle.author.channelId !in blockUser
                }
                // Local edits in modifyData are laid over each mapped article.
                val mapArticles = filteredArticle.map { repositoryArticle ->
                    repositoryArticle.toUseCaseArticle(userProfile)
                        .combinedWithModifiedData(modifyData)
                }

                //已刪除的文章在修改的資料裡面，撇除
                mapArticles.filter { article -> !modifyData.articleDeleteState.containsKey(article.articleId) }
            }
        )
    }

    override suspend fun doAfterOperation(operation: ForumOperation) {
        // Suspends the caller until the value is set on the main dispatcher.
        withContext(dispatcher.main()) {
            operationEvent.value = operation
        }
    }
}
