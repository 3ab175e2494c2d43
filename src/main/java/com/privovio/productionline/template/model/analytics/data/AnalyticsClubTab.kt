/*
 * Gives the analytics tag for each club tab and converts the app's ClubTab values into these tags.
 */
package com.privovio.productionline.template.model.analytics.data

import com.privovio.productionline.template.model.club.ClubTab

// 討論串
//1. 作者貼文：authorPost
//2. 聊天室：chatroom
//3. VIP貼文：vipPost
enum class AnalyticsClubTab(val tag: String) {
    AUTHOR_POST("authorPost"),
    CHAT_ROOM("chatroom"),
    VIP_POST("vipPost");

    companion object {
        fun fromClubTab(clubTab: ClubTab): AnalyticsClubTab {
            // This when has no else branch, so a new ClubTab constant will not compile until it is
            // mapped here.
            return when (clubTab) {
                ClubTab.CHAT_ROOM -> CHAT_ROOM
                ClubTab.AUTHOR_PAGE -> AUTHOR_POST
                ClubTab.COMMUNITY_FORUM -> VIP_POST
            }
        }
    }
}
