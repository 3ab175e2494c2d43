/*
 * Describes the article list's look as a colour resource, a skeleton style and a card style, and
 * copies it through a Parcel without type markers. writeToParcel writes the colour int and then
 * has each nested style append its own fields. createFromParcel reads them back in that same
 * order, so the two methods must change together.
 */
package com.privovio.community.style.writing

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorRes
import com.privovio.community.R
import com.privovio.community.style.common.SkeletonStyle
import com.privovio.community.style.writing.post.WritingPostCardStyle

/**
 * Community下面文章列表顯示樣式
 *
 * @property backgroundColor 文章列表背景顏色
 * @property skeletonStyle 骨架屏相關顯示樣式
 * @property cardStyle 文章列表每一項文章顯示的樣式
 */
data class CommunityWritingStyle(
    @ColorRes
    val backgroundColor: Int = R.color.community_cardbg,
    val skeletonStyle: SkeletonStyle = SkeletonStyle(itemCount = 6),
    val cardStyle: WritingPostCardStyle = WritingPostCardStyle()
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(this.backgroundColor)
        // Nested styles are written inline with flags 0, so nothing marks their type or length.
        this.skeletonStyle.writeToParcel(parcel, 0)
        this.cardStyle.writeToParcel(parcel, 0)
    }

    companion object CREATOR : Parcelable.Creator<CommunityWritingStyle> {
        override fun createFromParcel(parcel: Parcel): CommunityWritingStyle {
            // The read order must match writeToParcel: the colour int, then the skeleton style,
            // then the card style. The enclosing main style reads this object right after the
            // new-post style, so any change here shifts every later read.
            return CommunityWritingStyle(
                backgroundColor = parcel.readInt(),
                skeletonStyle = SkeletonStyle.CREATOR.createFromParcel(parcel),
                cardStyle = WritingPostCardStyle.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<CommunityWritingStyle?> {
            return arrayOfNulls(size)
        }
    }


}
