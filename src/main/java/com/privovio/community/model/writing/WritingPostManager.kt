/*
 * Keeps the writing-post list in memory, newest first, with one entry per id.
 */
package com.privovio.community.model.writing

import com.privovio.community.variable.writing.WritingPost

/**
 * 文章列表的記憶體快取: 新的在前, 同一篇 (id) 以後到的為準.
 */
class WritingPostManager {

    private var posts: List<WritingPost> = emptyList()

    /** 第一頁: 取代快取 */
    @Synchronized
    fun initMergePosts(newPosts: List<WritingPost>): List<WritingPost> {
        // Within one page, the first post with a given id is kept.
        posts = sorted(newPosts.distinctBy { it.id })
        return posts
    }

    /** 之後的頁: 併入快取 */
    @Synchronized
    fun mergePosts(newPosts: List<WritingPost>): List<WritingPost> {
        val merged = posts.associateBy { it.id }.toMutableMap()
        // A later page's post replaces the cached one with the same id.
        newPosts.forEach { merged[it.id] = it }
        posts = sorted(merged.values.toList())
        return posts
    }

    /**
     * Newest createTime first; on equal times, the larger id comes first.
     */
    private fun sorted(list: List<WritingPost>) =
        list.sortedWith(compareByDescending<WritingPost> { it.createTime.timeInMillis }.thenByDescending { it.id })
}
