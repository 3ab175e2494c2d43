/*
 * Holds the forum page in memory and applies each change under a Mutex, then passes the new page
 * to the caller's block as a success. Most methods build a change function for update, which
 * replaces forumPage inside the lock and calls block outside it. Author rankings come from
 * rankMap, which updateUserRank sets. withRank applies those rankings to posts from initMerge,
 * mergePosts, updateForumPage and updateUserRank. A failed like reports an error and leaves the
 * cache untouched.
 */
package com.privovio.community.model.forum

import com.privovio.backend2.mobileocean.service.api.getsinglearticle.GetSingleArticleResponse
import com.privovio.community.variable.forum.CommunityForumPage
import com.privovio.community.variable.forum.post.ForumPost
import com.privovio.community.variable.forum.post.head.Author
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * 動態牆頁面的記憶體快取: 保存目前的 [CommunityForumPage], 每次變更後把新的頁面交給 block.
 * Posts are kept newest first (by id); a merged post replaces the cached one with the same id.
 */
class ForumPageManager {

    /**
     * Guards forumPage and rankMap; kotlinx Mutex is not reentrant, so code already inside
     * withLock must not call update.
     */
    private val mutex = Mutex()

    private var forumPage: CommunityForumPage = CommunityForumPage()

    /** 版主與管理員, 用來標示作者身份 */
    private var rankMap: Map<Long, Author.UserRanking> = emptyMap()

    suspend fun getCacheForumPage(block: suspend (Result<CommunityForumPage>) -> Unit) {
        // Takes a snapshot under the lock; block then runs without holding it.
        val page = mutex.withLock { forumPage }
        block(Result.success(page))
    }

    /** 第一頁: 取代快取中的貼文 */
    suspend fun initMerge(posts: List<ForumPost>, block: suspend (Result<CommunityForumPage>) -> Unit) {
        // The given posts replace the cache, sorted newest id first, and updateTime is set to now;
        // the other page fields are kept.
        update(block) { it.copy(posts = sorted(posts.map(::withRank)), updateTime = now()) }
    }

    /** 之後的頁: 併入快取 */
    suspend fun mergePosts(posts: List<ForumPost>, block: suspend (Result<CommunityForumPage>) -> Unit) {
        update(block) { page ->
            val merged = page.posts.associateBy { it.id }.toMutableMap()
            posts.forEach { merged[it.id] = withRank(it) }
            page.copy(posts = sorted(merged.values.toList()))
        }
    }

    suspend fun updateForumPage(forumPage: CommunityForumPage, block: suspend (Result<CommunityForumPage>) -> Unit) {
        // The given page replaces the cached one entirely, but the current ranks are still applied
        // to its posts.
        update(block) { forumPage.copy(posts = forumPage.posts.map(::withRank)) }
    }

    /** 以單篇文章的最新資料更新快取中的貼文 (讚數, 回覆數, 收藏) */
    suspend fun updateDetail(id: Long, article: GetSingleArticleResponse, block: suspend (Result<CommunityForumPage>) -> Unit) {
        // Null fields in the article keep the cached values; an id that is not cached leaves the
        // page unchanged, but block is still called.
        update(block) { page ->
            page.copy(posts = page.posts.map { post ->
                if (post.id != id) post else post.copy(
                    footer = post.footer.copy(
                        likeCount = article.likeCount ?: post.footer.likeCount,
                        isLiked = article.isLiked ?: post.footer.isLiked,
                        replyCount = article.replyCount ?: post.footer.replyCount,
                        isBookmark = article.isCollected ?: post.footer.isBookmark
                    )
                )
            })
        }
    }

    /** 按讚成功時讚數加一並標為已讚; 失敗時 block 收到錯誤 */
    suspend fun likePost(isSuccess: Boolean, post: ForumPost, block: suspend (Result<CommunityForumPage>) -> Unit) {
        if (!isSuccess) {
            block(Result.failure(IllegalStateException("like failed")))
            return
        }
        update(block) { page ->
            page.copy(posts = page.posts.map {
                // A post already marked liked is skipped, so a repeated success counts once: 10
                // likes become 11, not 12.
                if (it.id != post.id || it.footer.isLiked) it
                else it.copy(footer = it.footer.copy(likeCount = it.footer.likeCount + 1, isLiked = true))
            })
        }
    }

    suspend fun expandForumPost(post: ForumPost, block: suspend (Result<CommunityForumPage>) -> Unit) {
        update(block) { page ->
            page.copy(posts = page.posts.map {
                // Only sets hasExpanded to true; no method in this class sets it back to false.
                if (it.id != post.id) it else it.copy(message = it.message.copy(hasExpanded = true))
            })
        }
    }

    suspend fun deletePost(postId: Long, block: suspend (Result<CommunityForumPage>) -> Unit) {
        // An id that is not cached leaves the posts unchanged, and block still receives the page.
        update(block) { page -> page.copy(posts = page.posts.filter { it.id != postId }) }
    }

    suspend fun updateUserRank(owner: Author?, supervisors: List<Author>, block: suspend (Result<CommunityForumPage>) -> Unit) {
        mutex.withLock {
            // Owner entries are added after the supervisor entries, so an id in both lists ends up
            // Owner; ids not in the map become Normal in withRank.
            rankMap = supervisors.associate { it.id to Author.UserRanking.Supervisor } +
                listOfNotNull(owner).associate { it.id to Author.UserRanking.Owner }
        }
        // Re-ranks the cached posts at once so the new roles show without a reload.
        update(block) { page -> page.copy(posts = page.posts.map(::withRank)) }
    }

    suspend fun updateCache(posts: List<ForumPost>, block: suspend (Result<CommunityForumPage>) -> Unit) {
        // Behaves exactly like mergePosts.
        mergePosts(posts, block)
    }

    suspend fun updateBookmarkPost(articleId: Long, isBookmark: Boolean, block: suspend (Result<CommunityForumPage>) -> Unit) {
        update(block) { page ->
            page.copy(posts = page.posts.map {
                if (it.id != articleId) it else it.copy(footer = it.footer.copy(isBookmark = isBookmark))
            })
        }
    }

    suspend fun updateAnnouncementPost(articleId: Long, isAnnouncement: Boolean, block: suspend (Result<CommunityForumPage>) -> Unit) {
        update(block) { page ->
            page.copy(posts = page.posts.map {
                if (it.id != articleId) it else it.copy(isAnnouncement = isAnnouncement)
            })
        }
    }

    private suspend fun update(
        block: suspend (Result<CommunityForumPage>) -> Unit,
        change: (CommunityForumPage) -> CommunityForumPage
    ) {
        // change runs while the lock is held, so it must not call back into methods of this class
        // that lock.
        val page = mutex.withLock {
            forumPage = change(forumPage)
            forumPage
        }
        // block receives the page this call stored, even if a later update has replaced it since.
        block(Result.success(page))
    }

    /**
     * Called only from change functions, so rankMap is read while the lock is held.
     */
    private fun withRank(post: ForumPost): ForumPost {
        // Any author missing from rankMap becomes Normal, even if the post arrived with another
        // rank.
        val ranking = rankMap[post.header.author.id] ?: Author.UserRanking.Normal
        // A post already at the right rank is returned as is, which avoids copying it.
        return if (post.header.author.ranking == ranking) post
        else post.copy(header = post.header.copy(author = post.header.author.copy(ranking = ranking)))
    }

    /**
     * Sorts by descending id: ids 3, 9 and 5 give 9, 5, 3.
     */
    private fun sorted(posts: List<ForumPost>) = posts.sortedByDescending { it.id }

    /**
     * The locale sets the calendar rules, not the time zone; the default time zone still applies.
     */
    private fun now() = Calendar.getInstance(Locale.TAIWAN)
}
