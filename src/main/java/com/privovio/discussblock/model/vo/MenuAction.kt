/*
 * Maps popup menu item resource ids to article and user actions. fromId scans the constants in
 * order and returns null for any id that is not listed.
 */
package com.privovio.discussblock.model.vo

import com.privovio.discussblock.R

enum class MenuAction(val itemId: Int) {
    MENU_BOOKMARK_ARTICLE_ID(R.id.bookmark_article),
    MENU_BLOCK_USER_ID(R.id.block_user),
    MENU_REPORT_ARTICLE_ID(R.id.report_article),
    MENU_CANCEL_BOOKMARK_ARTICLE_ID(R.id.cancel_bookmark_article)
    ;

    companion object {
        @JvmStatic
        fun fromId(id: Int): MenuAction? {
            for(action in values()) {
                if(action.itemId == id) return action
            }
            return null
        }
    }
}
