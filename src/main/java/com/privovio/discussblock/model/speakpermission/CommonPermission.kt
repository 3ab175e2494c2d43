package com.privovio.discussblock.model.speakpermission

/**
 * Account checks; isGuest picks the dialog shown when speaking is refused.
 */
interface CommonPermission {

    /**
     * 是否為訪客
     * [true] 目前是訪客
     * [false] 已註冊的使用者
     */
    fun isGuest(): Boolean

    /**
     * 使用者是否有綁手機號吗
     * [true] 使用者已經有綁手機號碼
     * [false] 使用者已經有綁信箱但還未綁手機號.
     */
    suspend fun isBindPhone(): Boolean

    /**
     * 使用者的email在Remote Config是否在白名單內
     * [true] 使用者的email在Remote Config白名單內
     * [false] 不在白名單內或是沒有email
     */
    suspend fun isEmailInRemoteConfigWhitelist(): Boolean

}
