package com.privovio.loginlibrary.module.variable.loginlibraryenum

/**
 * 開啟登入模組時要做的事
 */
enum class LoginAction {
    /** 有登入紀錄時自動登入，否則顯示登入頁 */
    AUTO_LOGIN,

    /** 清除登入狀態後顯示登入頁 */
    LOGOUT
}
