package com.privovio.loginlibrary.module.variable.loginlibraryenum

/**
 * 登入方式
 *
 * @property value 存入 SharedPreferences 的代碼
 */
enum class LoginType(val value: Int) {
    /** 尚未登入 */
    DEFAULT(0),
    EMAIL(1),
    CELLPHONE(2),
    FACEBOOK(3),
    GUEST(4),
    /** 以 FB 註冊，流程與 FB 登入相同 */
    FACEBOOK_REGISTER(5),
    /** 自動登入，尚不知道上次的方式 */
    AUTO(10),
    AUTO_EMAIL(11),
    AUTO_CELLPHONE(12),
    AUTO_FACEBOOK(13),
    AUTO_GUEST(14);

    /**
     * The automatic counterpart of this manual login type; automatic types map to themselves.
     */
    fun toAutoType(): LoginType = when (this) {
        EMAIL -> AUTO_EMAIL
        CELLPHONE -> AUTO_CELLPHONE
        FACEBOOK, FACEBOOK_REGISTER -> AUTO_FACEBOOK
        GUEST -> AUTO_GUEST
        DEFAULT -> AUTO
        else -> this
    }

    companion object {
        /**
         * An unknown code gives DEFAULT, so a stored value from an older version reads as logged out.
         */
        @JvmStatic
        fun getLoginType(value: Int): LoginType = values().firstOrNull { it.value == value } ?: DEFAULT
    }
}
