/*
 * Models the kinds of production-line target as a sealed Parcelable hierarchy: a plain
 * announcement, a media id, a live chat room id, a wrapped TargetType, or a web URL. Most variants
 * get their parcel code from @Parcelize, but LiveChatRoom writes its own. The @SerializedName
 * annotations fix the Gson JSON key for each field.
 */
package com.privovio.productionline.template.model.targettype

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * 產線目標的種類
 */
sealed class CommonTargetType : Parcelable {

    /**
     * 一般訊息，沒有任何跳轉
     * @param announcement 公告
     */
    @Parcelize
    data class Normal(@SerializedName("announcement") val announcement: String? = null) : CommonTargetType()

    /**
     * 影音跳轉目標
     * @param mediaId 影音的id
     */
    @Parcelize
    data class Media(@SerializedName("mediaId") val mediaId: Long?) : CommonTargetType()

    /**
     * 直播聊天室跳轉目標
     * @param roomId 直播聊天室的id
     */
    data class LiveChatRoom(@SerializedName("roomId") val roomId: Long?) : CommonTargetType(), Parcelable {
        constructor(source: Parcel) : this(
            if (source.readInt() != 0) {
                source.readLong()
            } else {
                null
            }
        )

        override fun describeContents() = 0

        /**
         * Writes a presence flag before the optional id, and the Parcel constructor reads the same
         * layout back. For example, roomId 42 becomes int 1 then long 42, while a null roomId
         * becomes int 0 alone. The constructor must therefore read the int before deciding whether
         * a long follows.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
            roomId?.let {
                writeInt(1)
                writeLong(it)
            } ?: writeInt(0)

        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<LiveChatRoom> = object : Parcelable.Creator<LiveChatRoom> {
                override fun createFromParcel(source: Parcel): LiveChatRoom = LiveChatRoom(source)
                override fun newArray(size: Int): Array<LiveChatRoom?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * 自定義的跳轉目標
     * @param targetType 自定義目標跳轉
     */
    @Parcelize
    data class CustomTargetType(val targetType: TargetType) : CommonTargetType()

    /**
     * 網頁型
     * @param webUrl 網頁的url
     */
    @Parcelize
    data class WebView(@SerializedName("webUrl") val webUrl: String?) : CommonTargetType()
}
