/*
 * Parcelable contract for everything the forum needs from its host: channel and app ids, user and
 * author info, permission flags, and the host's handlers for stock tags, the no-auth button,
 * logging and white-list checks. Its three handler types that are defined in this package extend
 * Parcelable, so they can travel inside the settings object.
 */
package com.example.forum.model.data

import android.os.Parcelable
import com.example.forum.model.callback.ForumWhiteListResultListener
import com.example.forum.model.callback.NoAuthButtonClickAction
import com.example.forum.model.callback.StockTagClickAction
import com.example.forum.model.interfacemodel.StockTagChoosePageSetting
import com.example.forum.model.logger.ForumLoggerListener

/**
 * 討論區設定資訊
 */
interface ForumSettingInfo : Parcelable {

    val forumChannelId: Long
    val appId: Int
    val guid: String
    val userInfo: UserInfo
    val stockTagClickAction: StockTagClickAction
    val noAuthButtonClickAction: NoAuthButtonClickAction
    val author: Author
    val userCanPost: Boolean
    /**
     * Nullable, so logging is optional and callers must check for null.
     */
    val forumLoggerListener: ForumLoggerListener?
    val stockTagChoose: StockTagChoosePageSetting
    val canReadContent: Boolean
    val forumWhiteListResultListener: ForumWhiteListResultListener
    val whiteListEmailDomainList: List<String>
}
