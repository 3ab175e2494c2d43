/*
 * Models forum posts as a sealed Parcelable type with two cases: a top-level post that also
 * carries an image list, stock tags, a fold flag and nested replies, and a reply that carries only
 * the shared fields. The companion maps backend article and comment objects into these cases. It
 * returns null when the id or any author field is missing and fills other absent values with
 * defaults. Each case writes its fields to a Parcel in a fixed order, and its CREATOR reads them
 * back in exactly that order, so the two sides must always change together.
 */
package com.example.forum.model.data

import android.os.Parcel
import android.os.Parcelable
import com.privovio.backend2.ocean.service.api.variable.Comment
import com.privovio.backend2.ocean.service.api.variable.Article as OceanArticle

/**
 * Both cases override every property here and pass the same values up to this constructor, so code
 * holding an Article can read these eight fields without knowing which case it has.
 */
sealed class Article(
    open val articleId: Long,
    open val author: Author,
    open val content: String,
    open val createTime: Long,
    open val isLiked: Boolean,
    open val likeCount: Int,
    open val replyCount: Int,
    open val image: Image
) : Parcelable {

    /**
     * Top-level post; isFold has no default, and getViewData always passes true for it.
     */
    data class Regular(
        override val articleId: Long,
        override val author: Author,
        override val content: String,
        override val createTime: Long,
        override val isLiked: Boolean = DEFAULT_IS_LIKED,
        override val likeCount: Int = DEFAULT_LIKE_COUNT,
        override val replyCount: Int = DEFAULT_REPLY_COUNT,
        override val image: Image = Image(),
        val imageSourceList: List<Image>,
        val stockTags: List<StockTag>,
        val isFold: Boolean,
        val replyList: List<Reply> = listOf()
    ) : Article(
        articleId,
        author,
        content,
        createTime,
        isLiked,
        likeCount,
        replyCount,
        image
    ) {
        override fun describeContents(): Int = 0

        /**
         * Booleans are written as 1 or 0 ints, and each list is preceded by its size; nested
         * values are written with flags 0 regardless of the flags received.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            with(parcel) {
                writeLong(articleId)
                author.writeToParcel(parcel, 0)
                writeString(content)
                writeLong(createTime)
                writeInt(if (isLiked) 1 else 0)
                writeInt(likeCount)
                writeInt(replyCount)
                image.writeToParcel(parcel, 0)
                // The count tells the reader how many elements follow: for two images this writes
                // 2 and then two Image records, and the CREATOR's MutableList(2) reads exactly two
                // back.
                writeInt(imageSourceList.size)
                imageSourceList.forEach { imageSource ->
                    imageSource.writeToParcel(parcel, 0)
                }
                writeInt(stockTags.size)
                stockTags.forEach { stockTag ->
                    stockTag.writeToParcel(parcel, 0)
                }
                writeInt(if (isFold) 1 else 0)
                writeInt(replyList.size)
                replyList.forEach { reply ->
                    reply.writeToParcel(parcel, 0)
                }
            }
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Regular> {
                // Kotlin evaluates constructor arguments left to right, so the positional order of
                // these reads must match the write order in writeToParcel field for field;
                // swapping two Int reads would silently exchange likeCount and replyCount.
                override fun createFromParcel(parcel: Parcel) =
                    with(parcel) {
                        Regular(
                            readLong(),
                            creatorOf<Author>().createFromParcel(parcel),
                            readString(),
                            readLong(),
                            readInt() != 0,
                            readInt(),
                            readInt(),
                            creatorOf<Image>().createFromParcel(parcel),
                            MutableList(readInt()) {
                                creatorOf<Image>().createFromParcel(parcel)
                            },
                            MutableList(readInt()) {
                                creatorOf<StockTag>().createFromParcel(parcel)
                            },
                            readInt() != 0,
                            MutableList(readInt()) {
                                // Reply's CREATOR is declared in this file, so it is referenced
                                // directly instead of going through the reflective lookup.
                                Reply.CREATOR.createFromParcel(parcel)
                            }
                        )
                    }

                override fun newArray(size: Int): Array<Regular?> = arrayOfNulls(size)
            }
        }

    }

    data class Reply(
        override val articleId: Long,
        override val author: Author,
        override val content: String,
        override val createTime: Long,
        override val isLiked: Boolean = DEFAULT_IS_LIKED,
        override val likeCount: Int = DEFAULT_LIKE_COUNT,
        override val replyCount: Int = DEFAULT_REPLY_COUNT,
        override val image: Image
    ) : Article(
        articleId,
        author,
        content,
        createTime,
        isLiked,
        likeCount,
        replyCount,
        image
    ) {
        override fun describeContents(): Int = 0

        /**
         * Writes only the eight shared fields, in the same order as the first eight fields of
         * Regular.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            with(parcel) {
                writeLong(articleId)
                author.writeToParcel(parcel, 0)
                writeString(content)
                writeLong(createTime)
                writeInt(if (isLiked) 1 else 0)
                writeInt(likeCount)
                writeInt(replyCount)
                image.writeToParcel(parcel, 0)
            }
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Reply> {
                // Reads the eight shared fields back in write order, with image last.
                override fun createFromParcel(parcel: Parcel) =
                    with(parcel) {
                        Reply(
                            readLong(),
                            creatorOf<Author>().createFromParcel(parcel),
                            readString(),
                            readLong(),
                            readInt() != 0,
                            readInt(),
                            readInt(),
                            creatorOf<Image>().createFromParcel(parcel)
                        )
                    }

                override fun newArray(size: Int): Array<Reply?> = arrayOfNulls(size)
            }
        }

    }

    companion object {
        /**
         * Fallbacks used by the mappers below when the backend leaves a field null.
         */
        private const val DEFAULT_CREATE_TIME = 0L
        private const val DEFAULT_IS_LIKED = false
        private const val DEFAULT_LIKE_COUNT = 0
        private const val DEFAULT_REPLY_COUNT = 0
        private const val EMPTY_STRING = ""

        fun getViewData(article: OceanArticle): Regular? =
            with(article) {
                // A non-empty multipleImages always wins; otherwise a non-empty contentImage
                // becomes a one-item list; otherwise the list is empty. For example, contentImage
                // "a" with multipleImages null gives ["a"], while multipleImages ["b","c"] gives
                // ["b","c"] whatever contentImage holds.
                val imageSourceList = when {
                    contentImage?.isNotEmpty() == true ->
                        listOf(contentImage)
                    else -> listOf()
                }.orEmpty().let {
                    if (multipleImages.isNullOrEmpty()) {
                        it
                    } else {
                        multipleImages
                    }
                }.orEmpty()
                // The nested lets make the whole result null if articleId, channelId, channelName
                // or the author image is null. content, createTime, isLiked, likeCount and
                // replyCount fall back to their defaults instead. replyList keeps its empty
                // default.
                articleId?.let { articleIdValue ->
                    authorInfo?.channelId?.let { channelId ->
                        authorInfo?.channelName?.let { channelName ->
                            authorInfo?.image?.let { authorImage ->
                                Regular(
                                    articleIdValue,
                                    Author(
                                        channelId,
                                        channelName,
                                        authorImage
                                    ),
                                    content.orEmpty(),
                                    createTime ?: DEFAULT_CREATE_TIME,
                                    isLiked ?: DEFAULT_IS_LIKED,
                                    likeCount ?: DEFAULT_LIKE_COUNT,
                                    replyCount ?: DEFAULT_REPLY_COUNT,
                                    Image(sourceUrl),
                                    imageSourceList.map { imageSource ->
                                        Image(imageSource)
                                    },
                                    stockTags?.mapNotNull { stockTag ->
                                        stockTag.commKey?.let { commKey ->
                                            stockTag.commName?.let { commName ->
                                                // Keep only the index key or numeric stock keys
                                                if (commKey == "TWA00" || commKey.toIntOrNull() != null) {
                                                    // A key such as "2330" parses as an Int and is kept.
                                                    // "ABC" is dropped, and so is "99999999999", because
                                                    // it overflows Int and toIntOrNull returns null.
                                                    StockTag(commKey, commName)
                                                } else {
                                                    // Returning null here lets mapNotNull discard the
                                                    // tag, and a missing commKey or commName drops it
                                                    // the same way. A null stockTags list becomes an
                                                    // empty list.
                                                    null
                                                }
                                            }
                                        }
                                    }.orEmpty(),
                                    true
                                )
                            }
                        }
                    }
                }
            }

        /**
         * Keeps the input order and drops each comment that getReplyFromComment cannot map, so the
         * result can be shorter than the input.
         */
        fun getReplyList(list: List<Comment>) =
            list.mapNotNull { getReplyFromComment(it) }

        /**
         * Uses the same null rules as getViewData: a missing article id or author field gives
         * null. replyCount is not read from the comment and stays at 0, and the reply image comes
         * from contentImage.
         */
        private fun getReplyFromComment(comment: Comment) =
            with(comment) {
                articleId?.let { articleId ->
                    authorInfo?.channelId?.let { channelId ->
                        authorInfo?.channelName?.let { channelName ->
                            authorInfo?.image?.let { authorImage ->
                                Reply(
                                    articleId,
                                    Author(channelId, channelName, authorImage),
                                    content.orEmpty(),
                                    createTime ?: 0L,
                                    isLike ?: DEFAULT_IS_LIKED,
                                    likeCount ?: DEFAULT_LIKE_COUNT,
                                    image = Image(contentImage)
                                )
                            }
                        }
                    }
                }
            }
    }

}

/**
 * The CREATOR that @Parcelize generates for [T], which Kotlin code can't name directly.
 */
@Suppress("UNCHECKED_CAST")
private inline fun <reified T : Parcelable> creatorOf(): Parcelable.Creator<T> =
    T::class.java.getField("CREATOR").get(null) as Parcelable.Creator<T>
