/*
 * Holds the author and optional stock tags shown at the top of a post, moves them across Android
 * Parcels, and assembles them from an Article through the nested Builder. The parcel constructor
 * reads fields in the exact order writeToParcel writes them: author first, then a 0/1 presence
 * flag for the tags, then the tag count and each tag. Builder returns null whenever the author
 * builder yields no author, so a header is never built without an author.
 */
package com.privovio.community.variable.forum.post.head

import android.os.Parcel
import android.os.Parcelable
import com.privovio.backend2.ocean.service.api.variable.Article

/**
 * 文章內容-作者區塊基本資料區
 *
 * @property author [Author]
 * @property stockTags 主副標籤資訊 [StockTag]
 */
data class PostHeader(
    val author: Author,
    val stockTags: List<StockTag>?
): Parcelable {
    /**
     * Must mirror writeToParcel; for example, a two-tag header is read as author, 1, 2, tag, tag.
     */
    constructor(parcel: Parcel) : this(
        author = Author.CREATOR.createFromParcel(parcel),
        stockTags = if (parcel.readInt() != 0) {
            val size = parcel.readInt()
            ArrayList<StockTag>(size).apply {
                for (i in 0 until size) {
                    add(StockTag.CREATOR.createFromParcel(parcel))
                }
            }
        } else null
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        author.writeToParcel(parcel, 0)
        if (stockTags != null) {
            parcel.writeInt(1)
            parcel.writeInt(stockTags.size)
            stockTags.forEach {
                it.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR so Android's Parcelable lookup can find it.
     */
    companion object CREATOR : Parcelable.Creator<PostHeader> {
        override fun createFromParcel(parcel: Parcel): PostHeader {
            return PostHeader(parcel)
        }

        override fun newArray(size: Int): Array<PostHeader?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * @suppress
     */
    class Builder {

        /**
         * [Builder] of [Author]
         */
        private val authorBuilder: Author.Builder by lazy {
            // Created on the first build call and reused by later calls on the same Builder.
            Author.Builder()
        }

        /**
         * [Builder] of [StockTag]
         */
        private val stockTagBuilder: StockTag.Builder by lazy {
            StockTag.Builder()
        }

        /**
         * Tags are built independently and may be null even when an author exists.
         */
        fun build(article: Article?): PostHeader? {
            return authorBuilder.build(article)?.let { author ->
                PostHeader(
                    author = author,
                    stockTags = stockTagBuilder.build(article)
                )
            }
        }
    }
}
