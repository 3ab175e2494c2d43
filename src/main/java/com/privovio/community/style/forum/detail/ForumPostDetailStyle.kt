/*
 * Bundles resource ids and nested card styles for a forum post detail screen and serializes them
 * to a Parcel. writeToParcel emits fields in a fixed sequence and hands the nested styles to their
 * own writeToParcel. createFromParcel reads them back in exactly that sequence by calling each
 * nested type's createFromParcel. The Parcel carries no field names, so any reordering, addition
 * or removal must be mirrored on both sides, or every later read picks up the wrong value.
 */
package com.privovio.community.style.forum.detail

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.privovio.community.R
import com.privovio.community.style.common.EditTextStyle
import com.privovio.community.style.forum.detail.reply.ReplyCardStyle
import com.privovio.community.style.forum.post.ForumPostCardStyle
import com.privovio.community.style.newpost.SendPhotoCardStyle

data class ForumPostDetailStyle(
    @ColorRes val backgroundColor: Int = R.color.community_cardbg,
    @StringRes val title: Int = R.string.community_page_name,
    @ColorRes val titleTextColor: Int = R.color.community_wordlight,
    @DrawableRes val backIcon: Int = R.drawable.community_ic_back,
    val postCardStyle: ForumPostCardStyle = ForumPostCardStyle(),
    val replyCardStyle: ReplyCardStyle = ReplyCardStyle(),
    val editTextStyle: EditTextStyle = EditTextStyle(),
    @ColorRes val editSpaceBackgroundColor: Int = R.color.community_stock,
    @DrawableRes val sendIcon: Int = R.drawable.community_ic_send,
    @ColorRes val sendIconTintColor: Int = R.color.community_theme,
    @DrawableRes val photoIcon: Int = R.drawable.community_ic_photo,
    val sendPhotoCardStyle: SendPhotoCardStyle = SendPhotoCardStyle(),

    val moreActionBackgroundColor: Int = R.color.community_forum_post_divider_color,
    val moreActionTextColor: Int = R.color.community_forum_post_header_post_write_hint_textColor,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(backgroundColor)
        parcel.writeInt(title)
        parcel.writeInt(titleTextColor)
        parcel.writeInt(backIcon)
        // Nested styles write straight into this same parcel rather than through writeParcelable,
        // so no class name or null marker precedes their data, and flags are passed as 0. That is
        // why the reader must call each nested type's createFromParcel directly.
        postCardStyle.writeToParcel(parcel, 0)
        replyCardStyle.writeToParcel(parcel, 0)
        editTextStyle.writeToParcel(parcel, 0)
        parcel.writeInt(editSpaceBackgroundColor)
        parcel.writeInt(sendIcon)
        parcel.writeInt(sendIconTintColor)
        parcel.writeInt(photoIcon)
        sendPhotoCardStyle.writeToParcel(parcel, 0)
        // The two more-action colours come last in the stream, after the nested photo-card data,
        // and are written as plain ints like the annotated fields.
        parcel.writeInt(moreActionBackgroundColor)
        parcel.writeInt(moreActionTextColor)
    }

    companion object CREATOR : Parcelable.Creator<ForumPostDetailStyle> {
        override fun createFromParcel(parcel: Parcel): ForumPostDetailStyle {
            // Named arguments are evaluated in source order, so these reads follow writeToParcel's
            // sequence. For example, after the four leading ints, the next bytes consumed are
            // whatever ForumPostCardStyle wrote, before ReplyCardStyle's.
            return ForumPostDetailStyle(
                backgroundColor = parcel.readInt(),
                title = parcel.readInt(),
                titleTextColor = parcel.readInt(),
                backIcon = parcel.readInt(),
                postCardStyle = ForumPostCardStyle.createFromParcel(parcel),
                replyCardStyle = ReplyCardStyle.createFromParcel(parcel),
                editTextStyle = EditTextStyle.createFromParcel(parcel),
                editSpaceBackgroundColor = parcel.readInt(),
                sendIcon = parcel.readInt(),
                sendIconTintColor = parcel.readInt(),
                photoIcon = parcel.readInt(),
                sendPhotoCardStyle = SendPhotoCardStyle.createFromParcel(parcel),
                moreActionBackgroundColor = parcel.readInt(),
                moreActionTextColor = parcel.readInt(),
            )
        }

        override fun newArray(size: Int): Array<ForumPostDetailStyle?> {
            return arrayOfNulls(size)
        }
    }
}
