/*
 * Callbacks from the forum header for starting a new post, opening a promotion and opening an
 * announcement.
 */
package com.privovio.community.model.forum

import com.privovio.community.variable.forum.promotion.ForumPromotion

/**
 * 動態牆頁首的動作: 發文、推薦社團、公告.
 */
interface IForumPromotionView {
    fun clickNewPost()

    fun clickPromotion(promotion: ForumPromotion)

    fun clickAnnouncement(announcement: String)
}
