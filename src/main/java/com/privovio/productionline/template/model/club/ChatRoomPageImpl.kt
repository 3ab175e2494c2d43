/*
 * Describes the chat-room tab of the club screen, holding a title string resource and a chat room
 * id and reporting the CHAT_ROOM tag. getFragment builds a ChatRoomFragment for that room from the
 * current user's nickname, profile URL and guid, with the toolbar hidden and a whitelist result
 * callback attached. The parcel holds the title resource first and the room id second, and the
 * Creator reads them in that order.
 */
package com.privovio.productionline.template.model.club

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.privovio.chat.view.chat.ChatRoomFragment
import com.privovio.chat.view.chat.ChatRoomParam
import com.privovio.productionline.template.clickcallbabk.ChatRoomWhiteListResultCallbackImpl
import com.privovio.productionline.template.model.user.User
import com.example.forum.model.logger.AnalyzeNode
import org.koin.java.KoinJavaComponent

class ChatRoomPageImpl(@StringRes override val tabTitleStringRes: Int,
                       private val chatRoomId: Long): OptionalPage {
    override val tag: String
        get() = ClubTab.CHAT_ROOM.tag

    /**
     * Resolved from Koin on the first getFragment call, not at construction, so creating or
     * unparcelling the page does not touch the Koin graph.
     */
    private val user by lazy { KoinJavaComponent.getKoin().get<User>() }

    /**
     * preNode is not used here, unlike the two forum pages.
     */
    override fun getFragment(preNode: AnalyzeNode): Fragment {
        return ChatRoomFragment.newInstance(
            nickname = user.nickname,
            iconImage = user.profileUrl,
            userGuid = user.userGuid,
            chatRoomId = chatRoomId,
            chatRoomParam = ChatRoomParam(
                isShowToolbar = false,
                whiteListResultCallback = ChatRoomWhiteListResultCallbackImpl()
            )
        )
    }

    override fun describeContents(): Int  = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(tabTitleStringRes)
        parcel.writeLong(chatRoomId)
    }

    class Creator : Parcelable.Creator<ChatRoomPageImpl> {
        override fun createFromParcel(parcel: Parcel): ChatRoomPageImpl {
            return ChatRoomPageImpl(
                tabTitleStringRes = parcel.readInt(),
                chatRoomId = parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<ChatRoomPageImpl?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }
}
