/*
 * Describes a community and writes it to a Parcel in this order: the id, the owner's Author
 * record, a count of supervisors followed by each supervisor's record, and finally the background
 * image id. The Parcel constructor reads the same sequence and uses the count to know how many
 * Author records to rebuild.
 */
package com.privovio.community.variable

import android.os.Parcel
import android.os.Parcelable
import com.privovio.community.variable.forum.post.head.Author

/**
 * 社團
 *
 * @property id 社團頻道 id
 * @property owner 版主
 * @property supervisor 管理員
 * @property backgroundImgId 社團背景圖
 */
data class Community(
    val id: Long,
    val owner: Author,
    val supervisor: List<Author>,
    val backgroundImgId: Int
) : Parcelable {

    /**
     * List(n) runs its block n times in order, so each supervisor is read in the same order it was
     * written.
     */
    constructor(parcel: Parcel) : this(
        id = parcel.readLong(),
        owner = Author.CREATOR.createFromParcel(parcel),
        supervisor = List(parcel.readInt()) { Author.CREATOR.createFromParcel(parcel) },
        backgroundImgId = parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        owner.writeToParcel(parcel, 0)
        // The size goes first so the reader knows how many records follow; an empty list writes
        // just 0 and no Author records.
        parcel.writeInt(supervisor.size)
        supervisor.forEach { it.writeToParcel(parcel, 0) }
        parcel.writeInt(backgroundImgId)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Community> {
        override fun createFromParcel(parcel: Parcel): Community = Community(parcel)

        override fun newArray(size: Int): Array<Community?> = arrayOfNulls(size)
    }
}
