/*
 * Registers Koin view-model factories for the chat screens, resolving their collaborators from
 * definitions registered elsewhere in Koin. The chat room view model needs two runtime parameters,
 * a room id and a UserUpdateInfo, which are passed into a ChatRoomModel built by the private
 * helper below. The photo-detail view model has no dependencies, and the sticker view model gets
 * its DAO from the ChatRoomDatabase.
 */
package com.privovio.chat.di

import android.content.Context
import com.privovio.backend2.chat.service.ChatRoomWeb
import com.privovio.chat.model.ChatRoomModel
import com.privovio.chat.model.IChatRoomModel
import com.privovio.chat.model.ShowMessageParser
import com.privovio.chat.model.localdb.ChatRoomDatabase
import com.privovio.chat.model.sharedPref.ChatSharedPreferences
import com.privovio.chat.model.variable.UserUpdateInfo
import com.privovio.chat.model.web.realtime.IChatWebSocket
import com.privovio.chat.view.photo.detail.PhotoDetailViewModel
import com.privovio.chat.viewmodel.ChatRoomViewModel
import com.privovio.chat.viewmodel.StickerViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val chatViewModelModule = module {

    // Callers must pass parametersOf(roomId, userUpdateInfo) in exactly this order, because Koin
    // hands the parameters over by position; the same roomId goes to both the view model and its
    // model.
    viewModel<ChatRoomViewModel> { (roomId: Long, userUpdateInfo: UserUpdateInfo) ->
        ChatRoomViewModel(
            sharedPreferences = get(),
            roomId = roomId,
            operatorModel = createChatRoomModel(
                param = ChatRoomModel.Param(
                    gson = get(CHAT_GSON_NAMED),
                    roomId = roomId,
                    chatRoomService = get(),
                    chatWebSocket = get(),
                    client = get(CHAT_REAL_TIME_CLIENT),
                    updateUserInfo = userUpdateInfo,
                    chatSharedPreferences = get(),
                    database = get()
                ),
                chatRoomImpl = get(),
                chatWebSocketImpl = get(),
                showMessageParser = get(),
                context = androidContext(),
                sharedPreferences = get()
            ),
            stickerModel = get(),
            whiteListInspectorChainUseCase = get()
        )
    }

    viewModel {
        PhotoDetailViewModel()
    }

    viewModel {
        StickerViewModel(
            stickerUseCase = get(),
            stickerDao = get<ChatRoomDatabase>().stickerDao()
        )
    }
}

/**
 * Copies roomId, gson, client and updateUserInfo out of param and gets the chat and send DAOs from
 * param.database; the web, websocket, parser, context and preferences dependencies come in as
 * separate arguments.
 */
private fun createChatRoomModel(
    param: ChatRoomModel.Param,
    chatRoomImpl: ChatRoomWeb,
    chatWebSocketImpl: IChatWebSocket,
    showMessageParser: ShowMessageParser,
    context: Context,
    sharedPreferences: ChatSharedPreferences
): IChatRoomModel {
    return ChatRoomModel(
        roomId = param.roomId,
        gson = param.gson,
        client = param.client,
        chatRoomImpl = chatRoomImpl,
        chatWebSocketImpl = chatWebSocketImpl,
        showMessageParser = showMessageParser,
        chatDao = param.database.chatDao(),
        sendDao = param.database.sendDao(),
        updateUserInfo = param.updateUserInfo,
        context = context,
        sharedPreferences = sharedPreferences
    )
}
