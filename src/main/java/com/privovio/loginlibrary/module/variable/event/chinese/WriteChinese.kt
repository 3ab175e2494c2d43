/*
 * Creates the Chinese-named form-filling event only through the companion's phoneNumber() factory.
 */
package com.privovio.loginlibrary.module.variable.event.chinese

/**
 * 填寫資料
 */
class WriteChinese private constructor(name: String) : LoginChineseEvent(name) {
    companion object {
        @JvmStatic
        fun phoneNumber() = WriteChinese("填寫_手機號碼")
    }
}
