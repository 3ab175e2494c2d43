package com.privovio.community.di

import com.privovio.community.utils.CommunitySharedPreferences
import org.koin.core.KoinComponent
import org.koin.core.inject

/**
 * 社群給 App 的設定與操作.
 */
object CommunityHelper : KoinComponent {

    /**
     * 直播 SDK 的 REST 主機; 由 App 依設定指定, null 時用 SDK 自己的.
     */
    @Volatile
    var privobexRestHost: String? = null

    /**
     * 直播聊天室的 WebSocket 位址; null 時直播頁只顯示歷史訊息, 不能聊天.
     */
    @Volatile
    var liveChatSocketUrl: String? = null

    /**
     * 直播聊天貼圖組的設定位址; null 時貼圖選單只有用過的貼圖.
     */
    @Volatile
    var stickerConfigUrl: String? = null

    private val sharedPreferences: CommunitySharedPreferences by inject(COMMUNITY_SHARED_PREFERENCES_NAME)

    /**
     * 登出: 清掉社群保存的使用者資料與身份.
     */
    fun logout() {
        sharedPreferences.apply {
            authorId = 0L
            displayName = ""
            profileUrl = null
            userRank = com.privovio.community.variable.forum.post.head.Author.UserRanking.Normal
            isProUser = false
            guid = ""
        }
    }
}
