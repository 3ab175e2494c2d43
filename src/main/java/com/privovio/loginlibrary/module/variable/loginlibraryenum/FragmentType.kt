/*
 * Pages replaceFragment can open; each constant's name doubles as the fragment tag.
 */
package com.privovio.loginlibrary.module.variable.loginlibraryenum

/**
 * 登入模組的頁面
 */
enum class FragmentType {
    FIRST_USE,
    LOGIN,
    REGISTRY_CELLPHONE,
    REGISTRY_EMAIL,
    FORGOT_PASSWORD
}
