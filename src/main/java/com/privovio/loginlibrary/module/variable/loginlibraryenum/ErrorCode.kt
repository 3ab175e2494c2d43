/*
 * Failure kinds passed to outside listeners; EventCode maps more than one dialog event onto
 * WRONG_FORMAT.
 */
package com.privovio.loginlibrary.module.variable.loginlibraryenum

/**
 * 回報給外部監聽者的錯誤
 */
enum class ErrorCode {
    SERVER_ERROR,
    NETWORK_ERROR,
    WRONG_FORMAT,
    WRONG_ACCOUNT_OR_PASSWORD,
    ALREADY_REGISTRY_MOBILE,
    CELLPHONE_IS_ALREADY_REGISTRY,
    ANONYMOUS_REGISTER_FAILED,
    FACEBOOK_LOGIN_FAILED,
    OPERATION_OVERTIME,
    GIVE_UP
}
