/*
 * Keeps forum articles in memory, keyed by article id, along with a map of channel authors and the
 * current channel managers. Article lists from outside enter through updateFromCache, which sets
 * each author's level from the managers stored by initChannelManagers. Like, reply, unfold and
 * comment operations copy a cached article, change the copy and put it back under the same id.
 * List results are every cached article, newest first. Edit results are a CacheEditorImpl that
 * reads back through the same cache.
 */
package com.example.forum.repository.impl

import android.util.LruCache
import com.example.forum.model.data.Article
import com.example.forum.model.data.Author
import com.example.forum.model.data.AuthorLevel
import com.example.forum.model.data.ChannelManagers
import com.example.forum.model.interfacemodel.GetOption
import com.example.forum.repository.model.ForumCache

class ForumCacheImpl : ForumCache {
    /**
     * Budget is a eighth of the heap in KiB; for example a 268435456-byte max heap gives 268435456
     * / 1024 / 8 = 32768.
     */
    private val cacheSize by lazy {
        (Runtime.getRuntime().maxMemory() / 1024 / 8).toInt()
    }
    /**
     * sizeOf is not overridden, so each entry counts as 1 and cacheSize caps the number of cached
     * articles, not bytes.
     */
    private val forumPostCache = LruCache<Long, Article.Regular>(cacheSize)

    /**
     * Only added to or overwritten, never cleared, so entries persist for the life of this object.
     */
    private val channelInfoMap = mutableMapOf<Long, Author>()
    private var channelManagers: ChannelManagers? = null

    /**
     * The snapshot order is least to most recently used, so the list is re-sorted by createTime,
     * newest first.
     */
    private fun getAllCachedData(): List<Article.Regular> {
        return forumPostCache.snapshot().toList().map { it.second }
            .sortedByDescending { it.createTime }
    }

    override suspend fun initChannelManagers(channelManagers: ChannelManagers) {
        this.channelManagers = channelManagers.copy()
    }

    /**
     * Owner wins over supervisor when an id matches both; with no managers set yet, articles pass
     * through unchanged.
     */
    private fun updateAuthorLevel(list: List<Article.Regular>): List<Article.Regular> {
        return list.map {
            var result: Article.Regular
            val currentId = it.author.channelId
            channelManagers?.let { channelManager ->
                result = if (currentId == channelManager.authorId) {
                    it.copy(author = it.author.copy(level = AuthorLevel.OWNER))
                } else if (channelManager.managersIdList.contains(currentId)) {
                    it.copy(author = it.author.copy(level = AuthorLevel.SUPERVISOR))
                } else {
                    it.copy(author = it.author.copy(level = AuthorLevel.NORMAL))
                }
            } ?: kotlin.run {
                result = it
            }
            result
        }
    }

    /**
     * Articles not yet cached are stored with their updated level. Cached ones keep every cached
     * field, including the cached author level, and only gain the incoming replies.
     */
    override suspend fun updateFromCache(list: List<Article.Regular>): List<Article.Regular> {
        updateAuthorLevel(list).forEach {
            val cacheValue = getCachedArticle(it.articleId)
            if (cacheValue == null) {
                forumPostCache.put(it.articleId, it)
                return@forEach
            }
            var replyList = cacheValue.replyList
            // Incoming replies come first so distinctBy keeps them on duplicate ids; e.g. incoming
            // [A', B] and cached [A, C] give [A', B, C], unsorted.
            replyList = it.replyList.toMutableList().apply {
                addAll(replyList)
            }.distinctBy { it.articleId }
            val nextData = cacheValue.copy(replyList = replyList)
            forumPostCache.put(nextData.articleId, nextData)
        }
        return  getAllCachedData()
    }

    private fun getCachedArticle(articleId: Long): Article.Regular? {
        return try {
            forumPostCache.get(articleId)
        }catch (e: NullPointerException) {
            null
        }
    }

    override suspend fun likeArticle(data: Article.Regular): GetOption {
        // Liking is idempotent: likeCount 5 with isLiked false becomes 6, while an already liked
        // article stays at 5.
        forumPostCache.put(data.articleId, data.copy(
            isLiked = true,
            likeCount = if (data.isLiked) data.likeCount else data.likeCount + 1
        ))
        // The editor wraps the article as passed in, so getSingle shows the liked state only
        // through its cache lookup.
        return CacheEditorImpl(data)
    }

    override suspend fun unFoldForumData(data: Article.Regular): List<Article.Regular> {
        forumPostCache.put(data.articleId, data.copy(isFold = false))
        return getAllCachedData()
    }

    /**
     * The main article must already be cached; only the reply with a matching id gets the same
     * idempotent like count as likeArticle.
     */
    override suspend fun likeReplyArticle(
        mainArticleId: Long, reply: Article.Reply): GetOption {
        val cacheData = forumPostCache.get(mainArticleId)
        val replyList = cacheData.replyList.map { originArticle ->
            if (originArticle.articleId == reply.articleId) {
                originArticle.copy(
                    isLiked = true,
                    likeCount = if (originArticle.isLiked) originArticle.likeCount
                    else originArticle.likeCount + 1
                )
            } else originArticle
        }
        forumPostCache.put(cacheData.articleId, cacheData.copy(replyList = replyList))
        return CacheEditorImpl(forumPostCache.get(mainArticleId))
    }

    override suspend fun loadMoreComment(
        replyList: List<Article.Reply>, baseArticle: Article.Regular):
            Article.Regular {
        val article = forumPostCache.get(baseArticle.articleId)
        // Loaded replies are placed first, so on duplicate ids they replace the cached copies
        // before the newest-first sort.
        val mergedList = replyList.toMutableList().apply {
            addAll(article.replyList)
        }.distinctBy { it.articleId }
        val result = article.copy(replyList = mergedList.sortedByDescending { it.createTime })
        forumPostCache.put(result.articleId, result)
        return forumPostCache.get(result.articleId)
    }

    override suspend fun replyArticle(articleId: Long, reply: Article.Reply): GetOption {
        val article = forumPostCache.get(articleId)
        val replyList = article.replyList.toMutableList().apply {
            add(reply)
        }
        // replyCount rises by one per call, even if a reply with the same id is already in the
        // list.
        val result = article.copy(replyList = replyList.sortedByDescending { it.createTime },
            replyCount = article.replyCount + 1)
        forumPostCache.put(result.articleId, result)
        return CacheEditorImpl(result)
    }

    override suspend fun createArticle(
        articleId: Long,
        article: Article.Regular
    ): Article.Regular {
        // The given id overrides whatever id the article carried.
        val result = article.copy(articleId = articleId)
        forumPostCache.put(articleId, result)
        return forumPostCache.get(articleId)
    }

    override suspend fun updateByCreateArticle(article: Article.Regular): List<Article.Regular> {
        forumPostCache.put(article.articleId, article)
        return getAllCachedData()
    }

    override suspend fun updateRelevantComments(map: Map<Long, List<Article.Reply>>)
            : List<Article.Regular> {
        map.entries.forEach {
            val id = it.key
            val list = it.value
            val article = forumPostCache.get(id)
            // Cached replies come first here, so on duplicate ids the cached copy is kept, and the
            // merged list is not re-sorted.
            val replyList = article.replyList.toMutableList().apply {
                addAll(list)
            }.distinctBy { it.articleId }
            forumPostCache.put(id, article.copy(replyList = replyList))
        }
        return getAllCachedData()
    }

    override suspend fun updateManagerChannelIdMap(map: Map<Long, Author>) {
        map.entries.forEach {
            channelInfoMap[it.key] = it.value
        }
    }

    override suspend fun getAuthorByMemberChannelId(memberChannelId: Long): Author? {
        return channelInfoMap[memberChannelId]
    }

    /**
     * Returns null when nothing is cached under the id; otherwise the editor keeps the removed
     * article.
     */
    override suspend fun deleteArticle(articleId: Long): GetOption? {
        val result = getCachedArticle(articleId) ?: return null
        forumPostCache.remove(articleId)
        return CacheEditorImpl(result)
    }

    override suspend fun getSingleArticle(articleId: Long): Article.Regular {
        return getCachedArticle(articleId) ?: throw NoSuchElementException("article $articleId is not cached")
    }

    /**
     * Inner so it can read the enclosing cache; the article it holds is fixed at creation.
     */
    inner class CacheEditorImpl(private val article: Article.Regular): GetOption {

        /**
         * Prefers the current cached copy and falls back to the held article only when the lookup
         * throws NullPointerException.
         */
        override suspend fun getSingle(): Article.Regular {
            return try {
                forumPostCache.get(article.articleId)
            }catch (e: NullPointerException) {
                article
            }
        }

        override suspend fun getAll(): List<Article.Regular> {
            return getAllCachedData()
        }

    }

}
