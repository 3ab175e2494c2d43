package com.privovio.community.model.postdetail

import com.privovio.community.variable.forum.post.ForumPost
import com.privovio.community.variable.forum.post.message.Image
import com.privovio.community.variable.postdetail.PostDetail

/**
 * 貼文詳細頁的資料: 貼文的最新狀態與回覆, 按讚, 回覆, 收藏.
 */
interface PostDetailRepository {
    /** The post with its latest counts, and its replies. */
    suspend fun fetchDetail(post: ForumPost): Result<PostDetail>

    /** Likes a post or a reply (a reply is an article too). */
    suspend fun likeArticle(articleId: Long): Result<Unit>

    /** Replies to the post with text and at most one image; gives the new reply's id. */
    suspend fun replyPost(post: ForumPost, content: String, images: List<Image>): Result<Long?>

    suspend fun bookmarkPost(articleId: Long, isBookmark: Boolean): Result<Unit>
}
