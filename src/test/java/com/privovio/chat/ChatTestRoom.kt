package com.privovio.chat

import android.app.Activity
import android.os.Parcel
import android.os.Parcelable
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.backend2.base.di.backendBaseModule
import com.privovio.backend2.base.model.setting.AccessToken
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.backend2.chat.di.chatServiceModule
import com.privovio.backend2.ocean.di.oceanServiceModule
import com.privovio.chat.di.chatApiModule
import com.privovio.chat.di.chatDatabaseModule
import com.privovio.chat.di.chatModelModule
import com.privovio.chat.di.chatParserModule
import com.privovio.chat.di.chatSharedPreferencesModule
import com.privovio.chat.di.chatViewModelModule
import com.privovio.chat.model.ChatHelper
import com.privovio.chat.stickers.di.stickerConfigModule
import com.privovio.chat.stickers.di.stickerViewModelModule
import com.privovio.chat.view.chat.ChatRoomFragment
import com.privovio.chat.view.chat.ChatRoomParam
import com.privovio.chat.view.chat.clickmessageinput.ChatRoomWhiteListResultCallback
import com.privovio.community_white_list.data.WhiteListParameter
import com.privovio.community_white_list.di.WHITE_LIST_PARAM
import com.privovio.community_white_list.di.whiteListModule
import com.privovio.community_white_list.di.whiteListParamModule
import com.privovio.community_white_list.inspector.data.WhiteListInspectorResult
import com.privovio.productionline.template.di.INotProguardConstants
import com.privovio.standin.server.Member
import com.privovio.standin.server.StandInServer
import com.privovio.standin.server.State
import java.util.concurrent.atomic.AtomicLong
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric

/**
 * The chat part as the app joins it (TemplateApplication's chat modules, backend2's chat service), pointed
 * at the stand-in server: a signed-in member (Alice), another member (Bob) and room [ROOM_ID].
 * The white-list chain is the white-list part's, as the app joins it (its modules; backend2's ocean service
 * asks the server's article white list); [whiteList] holds Alice's login as the main screen fills it in.
 */
class ChatTestRoom {
    // Every message gets its own millisecond, so that history pages split cleanly.
    private val clock = AtomicLong(System.currentTimeMillis() - 600_000)
    val server = StandInServer(state = State(clock = { clock.incrementAndGet() })).start()
    val alice: Member = synchronized(server.lock) { server.state.addMember(cellphone = "0911000001", nickname = "Alice") }
    val bob: Member = synchronized(server.lock) { server.state.addMember(cellphone = "0911000002", nickname = "Bob") }

    /** The white-list part's parameter (MainViewModel.initWhiteListParam fills it in after the login). */
    val whiteList: WhiteListParameter get() = KoinJavaComponent.get(WhiteListParameter::class.java, WHITE_LIST_PARAM)

    init {
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(
                listOf(
                    backendBaseModule, chatServiceModule, chatParserModule, chatApiModule, chatSharedPreferencesModule,
                    chatDatabaseModule, chatViewModelModule, chatModelModule, stickerConfigModule, stickerViewModelModule,
                    oceanServiceModule, whiteListModule, whiteListParamModule
                )
            )
        }
        // Alice logged in by her cellphone.
        whiteList.apply { userEmail = alice.cellphone!!; isBindCellPhone = alice.phoneBound; isCellphoneLogin = true }
        KoinJavaComponent.get(Setting::class.java, BACKEND2_SETTING).apply {
            setDomainUrl(server.baseUrl)
            accessToken = AccessToken(alice.token)
        }
        ChatHelper.setWebSocketUrl(server.chatSocketUrl, longArrayOf(ROOM_ID))
        INotProguardConstants.setStickerConfigUrl(KoinJavaComponent.get(Setting::class.java, BACKEND2_SETTING))
    }

    fun say(member: Member, text: String) = synchronized(server.lock) {
        server.state.addChatMessage(ROOM_ID, member.id, "Text", mapOf("text" to text))
    }

    /** Opens the room as the club tab does: a [ChatRoomFragment] in an activity. */
    fun open(callback: ChatRoomWhiteListResultCallback = RecordingCallback()): Pair<Activity, ChatRoomFragment> {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = ChatRoomFragment.newInstance(
            nickname = "Alice", iconImage = "", userGuid = alice.guid, chatRoomId = ROOM_ID,
            chatRoomParam = ChatRoomParam(isShowToolbar = false, whiteListResultCallback = callback)
        )
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return activity to fragment
    }

    fun close() {
        server.shutdown()
        stopKoin()
    }

    /** The white-list answers the room passed on to the app. */
    class RecordingCallback : ChatRoomWhiteListResultCallback {
        override fun onResult(activity: Activity, result: WhiteListInspectorResult) {
            results.add(result)
        }

        override fun writeToParcel(dest: Parcel, flags: Int) = Unit
        override fun describeContents() = 0

        companion object {
            val results = mutableListOf<WhiteListInspectorResult>()

            @JvmField
            val CREATOR = object : Parcelable.Creator<RecordingCallback> {
                override fun createFromParcel(source: Parcel) = RecordingCallback()
                override fun newArray(size: Int) = arrayOfNulls<RecordingCallback>(size)
            }
        }
    }

    companion object {
        const val ROOM_ID = 7L
    }
}

fun RecyclerView.texts(id: Int): List<String> =
    (0 until childCount).mapNotNull { getChildAt(it).findViewById<android.widget.TextView>(id)?.text?.toString() }
