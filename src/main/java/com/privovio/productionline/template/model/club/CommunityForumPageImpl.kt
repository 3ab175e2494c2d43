/*
 * Describes the community forum tab of the club screen, holding a channel id and a tab title
 * resource and reporting the COMMUNITY_FORUM tag. getFragment builds a ForumFragment for that
 * channel, passing this tag and the caller's preNode. writeToParcel stores the channel id and then
 * the title resource, and the Creator reads them in that same order into the constructor.
 */
package com.privovio.productionline.template.model.club

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.privovio.productionline.template.model.forum.TemplateForumSettingInfo
import com.example.forum.model.logger.AnalyzeNode
import com.example.forum.view.forum.ForumFragment

class CommunityForumPageImpl(
    private val communityChannelId: Long,
    @StringRes override val tabTitleStringRes: Int
): OptionalPage {
    override val tag: String
        get() = ClubTab.COMMUNITY_FORUM.tag

    override fun getFragment(preNode: AnalyzeNode): Fragment {
        // The official VIP channel: only VIP members read it and users may not post, the opposite
        // of the author page settings.
        return ForumFragment.newInstance(
            forumSettingInfo = TemplateForumSettingInfo(
                forumChannelId = communityChannelId,
                userCanPost = false,
                isForumPublic = false,
            ),
            tag = tag,
            preNode = preNode
        )
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Keep the long-then-int order matched with createFromParcel; a mismatch shifts the values
        // read for both fields.
        parcel.writeLong(communityChannelId)
        parcel.writeInt(tabTitleStringRes)
    }

    class Creator : Parcelable.Creator<CommunityForumPageImpl> {
        override fun createFromParcel(parcel: Parcel): CommunityForumPageImpl {
            return CommunityForumPageImpl(
                communityChannelId = parcel.readLong(),
                tabTitleStringRes = parcel.readInt(),
            )
        }

        override fun newArray(size: Int): Array<CommunityForumPageImpl?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }
}
