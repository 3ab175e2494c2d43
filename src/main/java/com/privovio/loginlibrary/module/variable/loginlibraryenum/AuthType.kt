package com.privovio.loginlibrary.module.variable.loginlibraryenum

/**
 * 會員的付費權限
 */
enum class AuthType {
    /** 一般會員 */
    NONE,

    /** 在手機上購買 */
    MOBILE,

    /** 在電腦上購買 */
    COMPUTER
}
