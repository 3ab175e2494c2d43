package com.privovio.community.style.main

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.privovio.community.R
import com.privovio.community.style.forum.CommunityForumStyle
import com.privovio.community.style.newpost.CommunityNewPostStyle
import com.privovio.community.style.video.CommunityVideoStyle
import com.privovio.community.style.writing.CommunityWritingStyle

/**
 * 社區主要頁面顯示的樣式
 *
 * @property isShowTitle 是否顯示主要頁面的title bar,default is true
 * @property forumStyle 討論外框顯示的樣式
 * @property newPostStyle 看見最新文章顯示的樣式
 * @property writingStyle 文章列表顯示的樣式
 * @property videoStyle 影片外框顯示樣式
 * @property titleText title name
 * @property titleTextColor title name color
 * @property mainBackImage 離開社群顯示圖片
 * @property mainImageBackgroundColor 主要頁面title的背景顏色
 * @property mainImage 主要頁面title裡面的placeholder圖片
 * @property backgroundColor 整個社群畫面的背景顏色
 */
data class CommunityMainStyle(
    val isShowTitle: Boolean = true,
    @StringRes
    val titleText: Int = R.string.community_page_name,
    @ColorRes
    val titleTextColor: Int = R.color.community_wordlight,
    @DrawableRes
    val mainBackImage: Int = R.drawable.community_ic_back,
    @ColorRes
    val mainImageBackgroundColor: Int = android.R.color.transparent,
    @ColorRes
    val mainImage: Int = R.color.community_main_header_placeholder_backgroundColor,
    @ColorRes
    val backgroundColor: Int = R.color.community_cardbg,
    val forumStyle: CommunityForumStyle = CommunityForumStyle(),
    val newPostStyle: CommunityNewPostStyle = CommunityNewPostStyle(),
    val writingStyle: CommunityWritingStyle = CommunityWritingStyle(),
    val videoStyle: CommunityVideoStyle = CommunityVideoStyle()
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<CommunityMainStyle> {
        override fun createFromParcel(parcel: Parcel): CommunityMainStyle {
            // Fields are read in exactly the order writeToParcel writes them. The parcel carries
            // no field names or lengths, so reordering either side shifts every later value.
            return CommunityMainStyle(
                isShowTitle = parcel.readInt() != 0,
                titleText = parcel.readInt(),
                titleTextColor = parcel.readInt(),
                mainBackImage = parcel.readInt(),
                mainImageBackgroundColor = parcel.readInt(),
                mainImage = parcel.readInt(),
                backgroundColor = parcel.readInt(),
                forumStyle = parcel.readParcelable<CommunityForumStyle>(CommunityForumStyle::class.java.classLoader) as CommunityForumStyle,
                newPostStyle = CommunityNewPostStyle.CREATOR.createFromParcel(parcel),
                writingStyle = CommunityWritingStyle.CREATOR.createFromParcel(parcel),
                videoStyle = CommunityVideoStyle.CREATOR.createFromParcel(parcel)
            )
        }

        /**
         * Parcelable.Creator uses this for array unparceling. Every slot starts out null.
         */
        override fun newArray(size: Int): Array<CommunityMainStyle?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The Boolean is sent as an Int, 1 or 0 here, and any nonzero value reads back as true.
        parcel.writeInt(if (this.isShowTitle) 1 else 0)
        parcel.writeInt(this.titleText)
        parcel.writeInt(this.titleTextColor)
        parcel.writeInt(this.mainBackImage)
        parcel.writeInt(this.mainImageBackgroundColor)
        parcel.writeInt(this.mainImage)
        parcel.writeInt(this.backgroundColor)
        // The forum style (a @Parcelize class) goes in as a parcelable; each other nested style
        // appends its own fields inline, with flags 0. createFromParcel reads them back in this
        // same sequence, so each nested reader must consume exactly what its writer wrote.
        parcel.writeParcelable(this.forumStyle, 0)
        this.newPostStyle.writeToParcel(parcel, 0)
        this.writingStyle.writeToParcel(parcel, 0)
        this.videoStyle.writeToParcel(parcel, 0)
    }
}
