/*
 * Declares how forum articles are loaded from a ForumRequest as a Single list. The method is
 * declared to throw NoSuchAlgorithmException.
 */
package com.privovio.discussblock.model.repository.forum.forumlist

import com.privovio.discussblock.model.repository.forum.Article
import io.reactivex.Single
import java.security.NoSuchAlgorithmException

interface ForumListRepository {

    @Throws(NoSuchAlgorithmException::class)
    fun getArticles(forumRequest: ForumRequest): Single<List<Article>>

}
