/*
 * Holds the text, images and video of a post or reply, plus a mutable expanded flag, and parcels
 * them. Its type property picks how the UI should present that content. The parcel layout is: the
 * text, the expanded flag as an int, an image presence flag followed by a count and the items,
 * then a video presence flag followed by the video, and the reader must follow the same order.
 * Builder converts an Article or a Reply, wrapping the single image that the image builder returns
 * into a one-element list.
 */
package com.privovio.community.variable.forum.post.message

import android.os.Parcel
import android.os.Parcelable
import com.privovio.backend2.mobileocean.service.api.common.Reply
import com.privovio.backend2.ocean.service.api.variable.Article

/**
 * 文章內容-作者區塊內容資料
 *
 * @property text 文章文字內容
 * @property hasExpanded 內容是否已展開
 * @property images 文章圖片內容 [Image]
 * @property video 文章影片內容 [Video]
 */
data class PostMessage(
    val text: String?,
    var hasExpanded: Boolean = false,
    val images: List<Image>?,
    val video: Video?
): Parcelable {
    /**
     * Reads in the same order that writeToParcel writes, so adding a field means changing both
     * places identically.
     */
    constructor(parcel: Parcel) : this(
        text = parcel.readString(),
        hasExpanded = parcel.readInt() != 0,
        images = if (parcel.readInt() != 0) {
            val size = parcel.readInt()
            ArrayList<Image>(size).apply {
                for (i in 0 until size) {
                    add(Image.CREATOR.createFromParcel(parcel))
                }
            }
        } else null,
        video = if (parcel.readInt() != 0) {
            Video.CREATOR.createFromParcel(parcel)
        } else null
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        // The Boolean is stored as 1 or 0 and read back with a != 0 check.
        parcel.writeInt(if (hasExpanded) 1 else 0)
        if (images != null) {
            parcel.writeInt(1)
            parcel.writeInt(images.size)
            images.forEach {
                it.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
        if (video != null) {
            parcel.writeInt(1)
            video.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PostMessage> {
        override fun createFromParcel(parcel: Parcel): PostMessage {
            return PostMessage(parcel)
        }

        override fun newArray(size: Int): Array<PostMessage?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * UI上呈現的文章種類
     * * Text : 純文字的文章
     * * Images : 有圖片的文章
     * * Video : 有影片的文章
     */
    enum class Type {
        Text,
        Images,
        Video,
    }

    /**
     * 根據內容取得對應的類型
     */
    val type: Type get() {
        val hasText =  !text.isNullOrBlank()
        val hasImages = !images.isNullOrEmpty()
        // Video takes precedence over images, so content with both a video and images is
        // classified as Video. Content with neither media nor text also falls back to Text.
        return when {
            video != null -> Type.Video
            hasImages -> Type.Images
            hasText -> Type.Text
            else -> Type.Text
        }
    }

    /**
     * @suppress
     */
    class Builder {

        /**
         * [Builder] of [Image]
         */
        private val imageBuilder: Image.Builder by lazy {
            Image.Builder()
        }

        /**
         * [Builder] of [Video]
         */
        private val videoBuilder: Video.Builder by lazy {
            Video.Builder()
        }

        fun build(article: Article?): PostMessage? {
            // Returns null only for a null article. The inner return leaves build directly with
            // the new message.
            return article?.let {
                // The resulting images list is either null or holds exactly one image.
                val image = imageBuilder.build(it)
                return PostMessage(
                    text = it.content,
                    hasExpanded = false,
                    images = image?.let { listOf(image) },
                    video = videoBuilder.build(it)
                )
            }
        }

        /**
         * Mirrors the Article overload for a Reply, with a null reply giving null.
         */
        fun build(reply: Reply?): PostMessage? {
            return reply?.let {
                val image = imageBuilder.build(it)
                return PostMessage(
                    text = it.content,
                    hasExpanded = false,
                    images = image?.let { image -> listOf(image) },
                    video = videoBuilder.build(it)
                )
            }
        }
    }
}
