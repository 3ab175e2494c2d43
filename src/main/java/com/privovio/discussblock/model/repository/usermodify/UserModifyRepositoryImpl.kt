/*
 * Keeps a per-user record of local changes (channel follows, article bookmarks, likes, deletions
 * and reply counts) in a disk cache, one map per kind under a key built from the user's guid. Each
 * setter reads the current map, changes one entry and writes the whole map back with a five-minute
 * expiry. getModifyData reads all five maps. When diskCache is null, every read gives an empty map
 * and every write does nothing.
 */
package com.privovio.discussblock.model.repository.usermodify

import com.privovio.discussblock.model.vo.CacheKey
import com.privovio.discussblock.model.vo.DiskCache
import com.privovio.discussblock.model.vo.GenericOf
import com.privovio.discussblock.model.vo.User
import com.privovio.discussblock.model.vo.getExpirable
import com.privovio.discussblock.model.vo.putExpirable
import java.util.concurrent.TimeUnit

class UserModifyRepositoryImpl(private val diskCache: DiskCache?, user: User) :
    UserModifyRepository {

    /**
     * Keys are built from user.guid, so each user's changes are stored apart from other users'
     * changes.
     */
    private val channelFollowKey = CacheKey.ChannelFollow.getCacheKey(user.guid)
    private val articleBookmarkKey = CacheKey.ArticleBookmark.getCacheKey(user.guid)
    private val articleLikeKey = CacheKey.ArticleLike.getCacheKey(user.guid)
    private val articleDeleteKey = CacheKey.ArticleDelete.getCacheKey(user.guid)
    private val articleReplyCountKey = CacheKey.ArticleReplyCount.getCacheKey(user.guid)

    override fun getModifyData(): ModifyData {
        return ModifyData(
            getChannelFollowState(),
            getArticleBookmarkState(),
            getArticleLikeState(),
            getArticleDeleteState(),
            getArticleReplyCountState()
        )
    }

    /**
     * The whole map is written again, and each write passes the same five-minute expiry to
     * putExpirable.
     */
    override fun setChannelFollowState(channelId: Long, isFollow: Boolean) {
        this.getChannelFollowState().toMutableMap().let {
            it[channelId] = isFollow
            this.putLongBooleanMap(channelFollowKey, it.toMap())
        }
    }

    override fun setArticleBookmarkState(articleId: Long, isBookmark: Boolean) {
        this.getArticleBookmarkState().toMutableMap().let {
            it[articleId] = isBookmark
            this.putLongBooleanMap(articleBookmarkKey, it.toMap())
        }
    }

    override fun setArticleLikeState(articleId: Long, isLike: Boolean) {
        this.getArticleLikeState().toMutableMap().let {
            it[articleId] = isLike
            this.putLongBooleanMap(articleLikeKey, it.toMap())
        }
    }

    /**
     * Only ever stores true, and no method here sets an entry back to false.
     */
    override fun setArticleDelete(articleId: Long) {
        this.getArticleDeleteState().toMutableMap().let {
            it[articleId] = true
            this.putLongBooleanMap(articleDeleteKey, it.toMap())
        }
    }

    /**
     * Replaces the stored count rather than adding to it. For example, a stored 3 followed by
     * setArticleReplyCount(id, 5) leaves 5.
     */
    override fun setArticleReplyCount(articleId: Long, nowCount: Int) {
        this.getArticleReplyCountState().toMutableMap().let {
            it[articleId] = nowCount
            this.putLongIntMap(articleReplyCountKey, it.toMap())
        }
    }

    private fun getChannelFollowState(): Map<Long, Boolean> {
        return getLongBooleanMap(channelFollowKey)
    }

    private fun getArticleBookmarkState(): Map<Long, Boolean> {
        return getLongBooleanMap(articleBookmarkKey)
    }

    private fun getArticleLikeState(): Map<Long, Boolean> {
        return getLongBooleanMap(articleLikeKey)
    }

    private fun getArticleDeleteState(): Map<Long, Boolean> {
        return getLongBooleanMap(articleDeleteKey)
    }

    private fun getArticleReplyCountState(): Map<Long, Int> {
        return getLongIntMap(articleReplyCountKey)
    }

    /**
     * Returns an empty map when there is no cache or when getExpirable returns null. Callers can
     * therefore copy and update the result without a null check.
     */
    private fun getLongBooleanMap(cacheKey: String): Map<Long, Boolean> {
        return diskCache?.getExpirable<Map<Long, Boolean>>(cacheKey, boolTypeOfMap)
            ?: emptyMap()
    }

    private fun putLongBooleanMap(cacheKey: String, map: Map<Long, Boolean>) {
        diskCache?.putExpirable(cacheKey, map, boolTypeOfMap, 5L, TimeUnit.MINUTES)
    }

    private fun getLongIntMap(cacheKey: String): Map<Long, Int> {
        return diskCache?.getExpirable<Map<Long, Int>>(cacheKey, intTypeOfMap)
            ?: emptyMap()
    }

    private fun putLongIntMap(cacheKey: String, map: Map<Long, Int>) {
        diskCache?.putExpirable(cacheKey, map, intTypeOfMap, 5L, TimeUnit.MINUTES)
    }

    /**
     * The map types are erased at runtime, so these descriptors give the cache the key and value
     * classes. javaObjectType selects the boxed java.lang.Long, Boolean and Integer types that map
     * entries hold. Each descriptor is built lazily once and shared by all instances.
     */
    private companion object {
        private val boolTypeOfMap by lazy {
            GenericOf(
                MutableMap::class.java,
                Long::class.javaObjectType,
                Boolean::class.javaObjectType
            )
        }

        private val intTypeOfMap by lazy {
            GenericOf(
                MutableMap::class.java,
                Long::class.javaObjectType,
                Int::class.javaObjectType
            )
        }
    }
}
