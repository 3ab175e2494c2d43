/*
 * Holds a post's video URL as a Parcelable. The Builder reads it from an article's contentVideoUrl
 * or a reply's contentVideoPath, giving null when the value is null or blank.
 */
package com.privovio.community.variable.forum.post.message

import android.os.Parcel
import android.os.Parcelable
import com.privovio.backend2.mobileocean.service.api.common.Reply
import com.privovio.backend2.ocean.service.api.variable.Article

/**
 * 文章影片
 *
 * @property url 影片網址
 */
data class Video(
    val url: String
) : Parcelable {

    /**
     * A null string in the parcel becomes an empty url rather than failing.
     */
    constructor(parcel: Parcel) : this(parcel.readString().orEmpty())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Video> {
        override fun createFromParcel(parcel: Parcel): Video = Video(parcel)

        override fun newArray(size: Int): Array<Video?> = arrayOfNulls(size)
    }

    /**
     * @suppress
     */
    class Builder {
        fun build(article: Article): Video? =
            article.contentVideoUrl?.takeIf { it.isNotBlank() }?.let { Video(it) }

        /**
         * Replies take the URL from contentVideoPath instead of contentVideoUrl.
         */
        fun build(reply: Reply): Video? =
            reply.contentVideoPath?.takeIf { it.isNotBlank() }?.let { Video(it) }
    }
}
