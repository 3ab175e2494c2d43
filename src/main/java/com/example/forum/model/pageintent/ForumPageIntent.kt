/*
 * Lists the page intents: applying a forum settings object, and entering a post in its default
 * state.
 */
package com.example.forum.model.pageintent

import com.example.forum.model.data.ForumSettingInfo

sealed class ForumPageIntent {

    data class InitSetting(val settingInfo: ForumSettingInfo): ForumPageIntent()
    object EnterPostDefault: ForumPageIntent()

}
