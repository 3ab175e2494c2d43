/*
 * Tags each dialog with the request that raised it, so dismiss callbacks can react per action.
 */
package com.privovio.loginlibrary.module.variable.loginlibraryenum

/**
 * 對話框是由哪個動作引起的，關閉對話框時回傳給頁面
 */
enum class ApiAction {
    DEFAULT,
    LOGIN,
    AUTO_LOGIN,
    FACEBOOK_LOGIN,
    GUEST_REGISTER,
    FORGOT_PASSWORD_CELLPHONE,
    FORGOT_PASSWORD_EMAIL
}
