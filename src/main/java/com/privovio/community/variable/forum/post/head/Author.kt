/*
 * Holds a forum post's author and moves it between Android components as a Parcelable. The parcel
 * constructor reads fields in the same order that writeToParcel writes them: id, name, image, then
 * ranking as an int. The nested Builder turns an API article or channel manager into an Author, or
 * null when no channel id is present.
 */
package com.privovio.community.variable.forum.post.head

import android.os.Parcel
import android.os.Parcelable
import com.privovio.backend2.ocean.service.api.getmanagerlist.ChannelManager
import com.privovio.backend2.ocean.service.api.variable.Article

/**
 * 文章作者
 *
 * @property id 作者的頻道 id
 * @property name 作者名稱
 * @property image 頭像網址
 * @property ranking 在社團中的身份, null 表示尚未登入
 */
data class Author(
    val id: Long,
    val name: String,
    val image: String?,
    var ranking: UserRanking? = UserRanking.Normal
) : Parcelable {

    /**
     * 社團中的身份: 一般成員、管理員、版主
     */
    enum class UserRanking {
        Normal,
        Supervisor,
        Owner
    }

    /**
     * The read order must match writeToParcel exactly. Any reordering on one side shifts every
     * later field.
     */
    constructor(parcel: Parcel) : this(
        id = parcel.readLong(),
        name = parcel.readString().orEmpty(),
        image = parcel.readString(),
        ranking = parcel.readInt().let { if (it < 0) null else UserRanking.values()[it] }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(name)
        parcel.writeString(image)
        // Null ranking is stored as -1 and any other ranking as its ordinal. For example, Owner
        // writes 2 and reads back as values()[2]. Reordering the enum changes which ranking old
        // parcels map to.
        parcel.writeInt(ranking?.ordinal ?: -1)
    }

    override fun describeContents(): Int = 0

    /**
     * Android finds the creator through a static field named CREATOR, which is why the companion
     * object carries that name.
     */
    companion object CREATOR : Parcelable.Creator<Author> {
        override fun createFromParcel(parcel: Parcel): Author = Author(parcel)

        override fun newArray(size: Int): Array<Author?> = arrayOfNulls(size)

        fun builder(): Builder = Builder()
    }

    /**
     * @suppress
     */
    class Builder {
        /**
         * An article without an author channel gives null.
         */
        fun build(article: Article?): Author? {
            // Neither build sets ranking, so every built Author keeps the default Normal.
            val info = article?.authorInfo ?: return null
            val id = info.channelId ?: return null
            return Author(id = id, name = info.channelName.orEmpty(), image = info.image)
        }

        fun build(manager: ChannelManager?): Author? {
            val id = manager?.channelId ?: return null
            return Author(id = id, name = manager.channelName.orEmpty(), image = manager.image)
        }
    }
}
