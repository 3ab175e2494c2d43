/*
 * Wires AuthorityCommentUseCase by hand to the real comment and phone-authentication repositories
 * over ForumTestBackend's OceanWeb. It then checks which replies of one article are kept: those of
 * the author with a cellphone and the viewer's own, newest first.
 */
package com.example.speechauthorityinspector

import com.example.forum.ForumTestBackend
import com.example.forum.mobilephonebinding.datasource.comment.CommentArticleRepositoryImpl
import com.example.speechauthorityinspector.mobilephonebinding.datasource.phoneauthentication.PhoneAuthenticationCacheDataSourceImpl
import com.example.speechauthorityinspector.mobilephonebinding.datasource.phoneauthentication.PhoneAuthenticationRemoteDataSourceImpl
import com.example.speechauthorityinspector.mobilephonebinding.datasource.phoneauthentication.PhoneAuthenticationRepositoryImpl
import com.example.speechauthorityinspector.mobilephonebinding.usecase.AuthorityCommentUseCase
import com.example.speechauthorityinspector.mobilephonebinding.usecase.FilterHadAuthorityUserUseCase
import com.example.speechauthorityinspector.mobilephonebinding.usecase.GetHadAuthorityCommentUseCase
import com.privovio.backend2.ocean.service.OceanWeb
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AuthorityCommentUseCaseTest {

    /**
     * Each test gets a new backend, whose constructor starts Koin and the server; tearDown stops
     * both, since a second startKoin fails while one is running.
     */
    private val backend = ForumTestBackend()

    @After
    fun tearDown() = backend.stop()

    @Test
    fun showsOnlyCommentsOfPhoneAuthenticatedAuthorsAndTheUsersOwn() {
        val state = backend.state
        // The only author added with a cellphone; unbound and the viewer have none.
        val bound = state.addMember(cellphone = "0911111111", nickname = "Bound")
        val unbound = state.addMember(nickname = "Unbound")
        val article = state.addArticle(bound.id, bound.id.toString(), "article", null, "Notice")
        (1..3).forEach { state.addReply(article.id, bound.id, "Bound $it") }
        // Added after Bound 1 to 3 and before the five Unbound replies, so the five newest replies
        // are all unbound.
        state.addReply(article.id, backend.viewer.id, "Mine")
        (1..5).forEach { state.addReply(article.id, unbound.id, "Unbound $it") }
        val oceanWeb = backend.koin.get<OceanWeb>()
        // userChannelId is the viewer's id, which is how the viewer's reply passes although the
        // viewer has no cellphone.
        val useCase = AuthorityCommentUseCase(
            GetHadAuthorityCommentUseCase(
                CommentArticleRepositoryImpl(oceanWeb),
                FilterHadAuthorityUserUseCase(
                    PhoneAuthenticationRepositoryImpl(PhoneAuthenticationCacheDataSourceImpl(), PhoneAuthenticationRemoteDataSourceImpl(oceanWeb))
                )
            ),
            userChannelId = backend.viewer.id
        )

        // The newest page holds only unbound authors' comments, so the search goes on to older ones.
        val shown = runBlocking { withTimeout(10_000) { useCase.getAuthorityCommentUntilEnough(article.id, count = 5) } }

        // Newest first: the five Unbound replies are dropped, then Mine and Bound 3, 2 and 1 are
        // kept. That is four, short of count = 5, so the result holds every reply that qualifies
        // and no more.
        assertEquals(listOf("Mine", "Bound 3", "Bound 2", "Bound 1"), shown.map { it.content })
    }
}
