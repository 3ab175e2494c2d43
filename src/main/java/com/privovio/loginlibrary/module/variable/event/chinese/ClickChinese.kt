/*
 * Builds the Chinese-named register-click events; the private constructor leaves the three
 * companion factories as the only way to make one.
 */
package com.privovio.loginlibrary.module.variable.event.chinese

/**
 * 點擊註冊方式
 */
class ClickChinese private constructor(name: String) : LoginChineseEvent(name) {
    companion object {
        @JvmStatic
        fun onRegisterForFacebook() = ClickChinese("點擊_FB註冊")

        @JvmStatic
        fun onRegisterForEmail() = ClickChinese("點擊_信箱註冊")

        @JvmStatic
        fun onRegisterForMobile() = ClickChinese("點擊_手機註冊")
    }
}
