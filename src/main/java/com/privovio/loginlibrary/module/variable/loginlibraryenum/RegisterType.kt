/*
 * Ways a member can register: by cellphone, email or Facebook.
 */
package com.privovio.loginlibrary.module.variable.loginlibraryenum

/**
 * 註冊方式
 */
enum class RegisterType {
    CELLPHONE,
    EMAIL,
    FACEBOOK
}
