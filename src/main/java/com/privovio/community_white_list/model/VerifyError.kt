/*
 * Pairs error codes with fixed messages; getErrorByCode scans the entries in declaration order and
 * returns the first one whose code matches.
 */
package com.privovio.community_white_list.model

enum class VerifyError(val errorCode: Int, val message: String) {
    PARAM_ERROR(9001, "參數錯誤"),
    IDENTITY_ERROR(101, "身份識別有誤"),
    SERVICE_ERROR(-1, "服務尚未初始化"),
    VERIFY_ERROR(2, "驗證碼有誤"),
    ALREADY_BIND(3, "手機號碼已綁定"),
    MEMBER_ERROR(4, "無法取得會員資料"),
    UPDATE_ERROR(5, "更新手機資料出錯");

    companion object {
        fun getErrorByCode(value: Int): VerifyError {
            VerifyError.values().forEach {
                if (it.errorCode == value) {
                    return it
                }
            }
            // An unknown code, e.g. 42, falls back to PARAM_ERROR.
            return PARAM_ERROR
        }
    }
}
