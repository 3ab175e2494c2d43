/*
 * Describes an image attached to a post or reply, either remote (url) or picked locally
 * (filePath), as a Parcelable. The Builder picks the first usable image URL from an article or
 * reply and uses it as both the full and thumbnail URL.
 */
package com.privovio.community.variable.forum.post.message

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.privovio.backend2.mobileocean.service.api.common.Reply
import com.privovio.backend2.ocean.service.api.variable.Article

/**
 * 文章圖片
 *
 * @property url 圖片網址, 尚未上傳時為 null
 * @property thumbnailUrl 縮圖網址
 * @property filePath 本機選取的圖片, 上傳前使用
 * @property ratio 寬高比, 未知時為 null
 */
data class Image(
    val url: String?,
    val thumbnailUrl: String?,
    val filePath: Uri?,
    val ratio: Float?
) : Parcelable {

    /**
     * Fields are read in the order writeToParcel writes them. filePath is rebuilt from its string
     * form.
     */
    constructor(parcel: Parcel) : this(
        url = parcel.readString(),
        thumbnailUrl = parcel.readString(),
        filePath = parcel.readString()?.let { Uri.parse(it) },
        ratio = parcel.readFloat().takeIf { it > 0f }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        parcel.writeString(thumbnailUrl)
        parcel.writeString(filePath?.toString())
        // Null ratio is written as 0f, and the reader maps any value not above 0 back to null. So
        // 1.5f survives a round trip, but 0f or -1f comes back as null.
        parcel.writeFloat(ratio ?: 0f)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Image> {
        override fun createFromParcel(parcel: Parcel): Image = Image(parcel)

        override fun newArray(size: Int): Array<Image?> = arrayOfNulls(size)
    }

    /**
     * @suppress
     */
    class Builder {
        fun build(article: Article): Image? {
            // contentImage wins when not blank. Otherwise the first non-blank entry of
            // multipleImages is used. If neither exists, the result is null.
            val url = article.contentImage?.takeIf { it.isNotBlank() }
                ?: article.multipleImages?.firstOrNull { it.isNotBlank() }
                ?: return null
            // The same URL serves as thumbnail. filePath and ratio are null because the image is
            // already remote.
            return Image(url, url, null, null)
        }

        fun build(reply: Reply): Image? {
            val url = reply.contentImage?.takeIf { it.isNotBlank() } ?: return null
            return Image(url, url, null, null)
        }
    }
}
