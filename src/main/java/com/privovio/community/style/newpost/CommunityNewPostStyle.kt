/*
 * Gathers the look of the new-post page (background, title string and its color, back icon,
 * content, hint and send text colors, photo icon) together with the style of a pending photo card.
 * Eight ids are written in a fixed order, then SendPhotoCardStyle appends its own two ints, so the
 * whole record is ten ints. CREATOR reads it back in that same sequence.
 */
package com.privovio.community.style.newpost

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.privovio.community.R

/**
 * 發文頁樣式. Fields are resource ids written to the parcel in declaration order, nested styles inline,
 * and read back in the same order.
 */
data class CommunityNewPostStyle(
    @ColorRes val backgroundColor: Int = R.color.community_cardbg,
    @StringRes val title: Int = R.string.community_new_post_title,
    @ColorRes val titleTextColor: Int = R.color.community_wordlight,
    @DrawableRes val backIcon: Int = R.drawable.community_ic_back,
    @ColorRes val contentTextColor: Int = R.color.community_wordlight,
    @ColorRes val hintTextColor: Int = R.color.community_forum_post_header_post_write_hint_textColor,
    @ColorRes val sendTextColor: Int = R.color.community_theme,
    @DrawableRes val photoIcon: Int = R.drawable.community_ic_photo,
    val sendPhotoCardStyle: SendPhotoCardStyle = SendPhotoCardStyle()
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(backgroundColor)
        // The title is a string resource id rather than text, so it travels as an int like the
        // colors.
        parcel.writeInt(title)
        parcel.writeInt(titleTextColor)
        parcel.writeInt(backIcon)
        parcel.writeInt(contentTextColor)
        parcel.writeInt(hintTextColor)
        parcel.writeInt(sendTextColor)
        parcel.writeInt(photoIcon)
        // This nested style is written last, so its two ints come right after photoIcon. A field
        // added before this line must be read at the same position in createFromParcel, or the
        // photo card gets the wrong ids.
        sendPhotoCardStyle.writeToParcel(parcel, 0)
    }

    companion object CREATOR : Parcelable.Creator<CommunityNewPostStyle> {
        /**
         * Nine arguments here map to ten ints: eight direct reads plus the two read inside
         * SendPhotoCardStyle.CREATOR.
         */
        override fun createFromParcel(parcel: Parcel): CommunityNewPostStyle = CommunityNewPostStyle(
            backgroundColor = parcel.readInt(),
            title = parcel.readInt(),
            titleTextColor = parcel.readInt(),
            backIcon = parcel.readInt(),
            contentTextColor = parcel.readInt(),
            hintTextColor = parcel.readInt(),
            sendTextColor = parcel.readInt(),
            photoIcon = parcel.readInt(),
            sendPhotoCardStyle = SendPhotoCardStyle.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int): Array<CommunityNewPostStyle?> = arrayOfNulls(size)
    }
}
