/*
 * Carries the colors for one forum post card and moves them through a Parcel as one flat run of
 * ints. The background id goes first, then the header, content and footer styles each write their
 * own fields through their writeToParcel. CREATOR reads them back by calling each nested CREATOR
 * in turn. Nothing in the parcel marks where one nested style ends, so adding a field to any of
 * them shifts every read that comes after it.
 */
package com.privovio.community.style.forum.post

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorRes
import com.privovio.community.R
import com.privovio.community.style.forum.post.content.PostContentStyle
import com.privovio.community.style.forum.post.footer.PostFooterStyle
import com.privovio.community.style.forum.post.header.PostHeaderStyle

/**
 * 貼文卡片樣式. Fields are resource ids written to the parcel in declaration order, nested styles inline,
 * and read back in the same order.
 */
data class ForumPostCardStyle(
    @ColorRes val backgroundColor: Int = R.color.community_cardbg,
    val headerStyle: PostHeaderStyle = PostHeaderStyle(),
    val contentStyle: PostContentStyle = PostContentStyle(),
    val footerStyle: PostFooterStyle = PostFooterStyle()
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(backgroundColor)
        // Flags are passed as 0 because the nested writeToParcel methods shown never look at them.
        headerStyle.writeToParcel(parcel, 0)
        contentStyle.writeToParcel(parcel, 0)
        footerStyle.writeToParcel(parcel, 0)
    }

    companion object CREATOR : Parcelable.Creator<ForumPostCardStyle> {
        /**
         * The reads must follow the writes exactly: background, header, content, footer. Swapping
         * two of them raises no error and only mixes up the colors.
         */
        override fun createFromParcel(parcel: Parcel): ForumPostCardStyle = ForumPostCardStyle(
            backgroundColor = parcel.readInt(),
            headerStyle = PostHeaderStyle.CREATOR.createFromParcel(parcel),
            contentStyle = PostContentStyle.CREATOR.createFromParcel(parcel),
            footerStyle = PostFooterStyle.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int): Array<ForumPostCardStyle?> = arrayOfNulls(size)
    }
}
