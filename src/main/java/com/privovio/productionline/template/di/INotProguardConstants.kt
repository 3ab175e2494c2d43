package com.privovio.productionline.template.di

import com.privovio.backend2.base.model.setting.Setting
import com.privovio.chat.model.ChatHelper
import com.privovio.community.di.CommunityHelper

/**
 * Where the app's sockets, the live video's REST host and the sticker store's config are: paths on
 * the backend domain that backend2's [Setting] holds (the loopback stand-in server until remote
 * config or a test names another), the sockets with the ws scheme.
 */
object INotProguardConstants {
    const val stockRTMessageApiPath = "realtime/websocket"
    const val chatWebSocketPath = "chat/websocket"
    const val stickerConfigPath = "api/chat/stickers/config"

    fun webSocketUrl(setting: Setting, path: String): String =
        setting.domainUrl.replaceFirst(Regex("^http"), "ws") + path

    /** Points the community's live video (the SDK's REST host), its live chat and the chat's stickers at the backend domain. */
    fun setCommunityUrls(setting: Setting) {
        CommunityHelper.privobexRestHost = setting.domainUrl
        CommunityHelper.liveChatSocketUrl = webSocketUrl(setting, chatWebSocketPath)
        CommunityHelper.stickerConfigUrl = setting.domainUrl + stickerConfigPath
    }

    /** Points the chat's sticker store at its config on the backend domain. */
    fun setStickerConfigUrl(setting: Setting) = ChatHelper.setStickerConfigUrl(setting.domainUrl + stickerConfigPath)
}
