/*
 * Describes the author-page tab of the club screen, holding a forum channel id and a tab title
 * string resource and reporting the AUTHOR_PAGE tag. getFragment builds a ForumFragment for that
 * channel, passing this tag and the caller's preNode. It is Parcelable so a page list can be saved
 * and restored: writeToParcel stores the channel id and then the title resource, and the Creator
 * reads them back in that order.
 */
package com.privovio.productionline.template.model.club

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.privovio.productionline.template.model.forum.TemplateForumSettingInfo
import com.example.forum.model.logger.AnalyzeNode
import com.example.forum.view.forum.ForumFragment

class AuthorPageImpl(private val forumChannelId: Long,
                     @StringRes override val tabTitleStringRes: Int): OptionalPage {
    override val tag: String
        get() = ClubTab.AUTHOR_PAGE.tag

    override fun getFragment(preNode: AnalyzeNode): Fragment {
        // Unlike the community page, everyone may read the author page and users may post there.
        return ForumFragment.newInstance(
            forumSettingInfo = TemplateForumSettingInfo(
                forumChannelId = forumChannelId,
                userCanPost = true,
                isForumPublic = true,
            ),
            tag = tag,
            preNode = preNode
        )
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // createFromParcel reads a long and then an int, so changing the order on one side alone
        // shifts both values read.
        parcel.writeLong(forumChannelId)
        parcel.writeInt(tabTitleStringRes)
    }

    class Creator : Parcelable.Creator<AuthorPageImpl> {
        override fun createFromParcel(parcel: Parcel): AuthorPageImpl {
            return AuthorPageImpl(
                forumChannelId = parcel.readLong(),
                tabTitleStringRes = parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<AuthorPageImpl?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }
}
