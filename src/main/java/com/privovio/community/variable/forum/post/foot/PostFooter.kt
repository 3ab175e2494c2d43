/*
 * Holds a post's like and reply counts and the current user's like and bookmark state. It passes
 * them through a Parcel as four ints, with the booleans stored as 1 or 0, and Builder creates one
 * from an Article.
 */
package com.privovio.community.variable.forum.post.foot

import android.os.Parcel
import android.os.Parcelable
import com.privovio.backend2.ocean.service.api.variable.Article

/**
 * 文章內容-互動區塊
 *
 * @property likeCount 讚數
 * @property isLiked 自己是否按讚
 * @property replyCount 回覆數
 * @property isBookmark 是否已收藏
 */
data class PostFooter(
    val likeCount: Int,
    val isLiked: Boolean,
    val replyCount: Int,
    val isBookmark: Boolean
) : Parcelable {

    /**
     * The reads follow the write order, and any nonzero int reads as true.
     */
    constructor(parcel: Parcel) : this(
        likeCount = parcel.readInt(),
        isLiked = parcel.readInt() != 0,
        replyCount = parcel.readInt(),
        isBookmark = parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(likeCount)
        parcel.writeInt(if (isLiked) 1 else 0)
        parcel.writeInt(replyCount)
        parcel.writeInt(if (isBookmark) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PostFooter> {
        override fun createFromParcel(parcel: Parcel): PostFooter = PostFooter(parcel)

        override fun newArray(size: Int): Array<PostFooter?> = arrayOfNulls(size)
    }

    /**
     * @suppress
     */
    class Builder {
        /**
         * Returns null for a null article. Each missing field falls back to 0 or false, so an
         * Article whose only set value is likeCount 5 yields PostFooter(5, false, 0, false).
         */
        fun build(article: Article?): PostFooter? {
            article ?: return null
            // isBookmark is taken from the article's isCollected flag.
            return PostFooter(
                likeCount = article.likeCount ?: 0,
                isLiked = article.isLiked ?: false,
                replyCount = article.replyCount ?: 0,
                isBookmark = article.isCollected ?: false
            )
        }
    }
}
