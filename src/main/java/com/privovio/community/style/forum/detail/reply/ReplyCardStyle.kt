/*
 * Combines a card background colour with the header, content and footer styles of a reply card,
 * and carries them through a Parcel as one flat sequence. writeToParcel writes the colour and then
 * lets each nested style append its own fields. createFromParcel reads the colour and then calls
 * each nested CREATOR on the same parcel in the same order, so each one consumes exactly what its
 * writer produced.
 */
package com.privovio.community.style.forum.detail.reply

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorRes
import com.privovio.community.R
import com.privovio.community.style.forum.detail.reply.content.ReplyContentStyle
import com.privovio.community.style.forum.detail.reply.footer.ReplyFooterStyle
import com.privovio.community.style.forum.detail.reply.header.ReplyHeaderStyle

/**
 * 回覆卡片樣式. Fields are resource ids written to the parcel in declaration order, nested styles inline,
 * and read back in the same order.
 */
data class ReplyCardStyle(
    @ColorRes val backgroundColor: Int = R.color.community_cardbg,
    val headerStyle: ReplyHeaderStyle = ReplyHeaderStyle(),
    val contentStyle: ReplyContentStyle = ReplyContentStyle(),
    val footerStyle: ReplyFooterStyle = ReplyFooterStyle()
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(backgroundColor)
        // Calling writeToParcel directly instead of writeParcelable stores no class name or null
        // marker. That is why createFromParcel can call each CREATOR without reading one.
        headerStyle.writeToParcel(parcel, 0)
        contentStyle.writeToParcel(parcel, 0)
        footerStyle.writeToParcel(parcel, 0)
    }

    companion object CREATOR : Parcelable.Creator<ReplyCardStyle> {
        override fun createFromParcel(parcel: Parcel): ReplyCardStyle = ReplyCardStyle(
            backgroundColor = parcel.readInt(),
            headerStyle = ReplyHeaderStyle.CREATOR.createFromParcel(parcel),
            contentStyle = ReplyContentStyle.CREATOR.createFromParcel(parcel),
            footerStyle = ReplyFooterStyle.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int): Array<ReplyCardStyle?> = arrayOfNulls(size)
    }
}
