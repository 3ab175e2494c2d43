/*
 * Each constant bundles a dialog's message, its button labels and the ErrorCode it maps to, so a
 * page names one value and all the dialog's text follows from it. Nine failures show a lone
 * confirm button. OPERATION_OVERTIME adds a second button. The last three ask whether to give a
 * flow up and carry no ErrorCode.
 */
package com.privovio.loginlibrary.module.variable.loginlibraryenum

import androidx.annotation.StringRes
import com.privovio.loginlibrary.R

/**
 * 對話框要顯示的事件
 *
 * @property messageRes 對話框訊息
 * @property confirmTextRes 確認按鈕文字
 * @property cancelTextRes 取消按鈕文字，0 表示沒有取消按鈕
 * @property errorCode 失敗時回報的錯誤，null 表示不是錯誤
 */
enum class EventCode(
    @StringRes val messageRes: Int,
    @StringRes val confirmTextRes: Int,
    @StringRes val cancelTextRes: Int,
    val errorCode: ErrorCode?
) {
    SERVER_ERROR(R.string.login_library_server_or_network_error, R.string.login_library_dialog_confirm, 0, ErrorCode.SERVER_ERROR),
    WRONG_FORMAT(R.string.loginlibrary_event_wrong_format, R.string.login_library_dialog_confirm, 0, ErrorCode.WRONG_FORMAT),
    /**
     * An empty account or password reports the same WRONG_FORMAT as a badly formed account; only
     * the message differs.
     */
    ACCOUNT_OR_PASSWORD_EMPTY(R.string.loginlibrary_event_account_or_password_empty, R.string.login_library_dialog_confirm, 0, ErrorCode.WRONG_FORMAT),
    LOGIN_FAILED(R.string.loginlibrary_event_login_failed, R.string.login_library_dialog_confirm, 0, ErrorCode.WRONG_ACCOUNT_OR_PASSWORD),
    /**
     * A failed auto login reports SERVER_ERROR, not the WRONG_ACCOUNT_OR_PASSWORD that a manual
     * LOGIN_FAILED reports.
     */
    AUTO_LOGIN_FAILED(R.string.loginlibrary_event_auto_login_failed, R.string.login_library_dialog_confirm, 0, ErrorCode.SERVER_ERROR),
    ANONYMOUS_REGISTER_FAILED(R.string.loginlibrary_event_anonymous_register_failed, R.string.login_library_dialog_confirm, 0, ErrorCode.ANONYMOUS_REGISTER_FAILED),
    FACEBOOK_LOGIN_FAILED(R.string.loginlibrary_event_facebook_login_failed, R.string.login_library_dialog_confirm, 0, ErrorCode.FACEBOOK_LOGIN_FAILED),
    ALREADY_REGISTRY_MOBILE(R.string.loginlibrary_event_already_registry_mobile, R.string.login_library_dialog_confirm, 0, ErrorCode.ALREADY_REGISTRY_MOBILE),
    CELLPHONE_IS_ALREADY_REGISTRY(R.string.loginlibrary_event_cellphone_already_registry, R.string.login_library_dialog_confirm, 0, ErrorCode.CELLPHONE_IS_ALREADY_REGISTRY),
    /**
     * This is the only failure with two buttons: confirm is labelled for resending the verify code
     * and cancel for going back.
     */
    OPERATION_OVERTIME(R.string.loginlibrary_event_operation_overtime, R.string.loginlibrary_reSend_verifyCode_text, R.string.loginlibrary_dialog_back, ErrorCode.OPERATION_OVERTIME),
    /**
     * All three questions use continue as confirm and give up as cancel; the two registry ones
     * share one message resource.
     */
    GIVE_UP_VERIFY(R.string.loginlibrary_event_give_up_verify, R.string.loginlibrary_dialog_continue, R.string.loginlibrary_dialog_give_up, null),
    GIVE_UP_REGISTRY_VERIFY(R.string.loginlibrary_event_give_up_registry, R.string.loginlibrary_dialog_continue, R.string.loginlibrary_dialog_give_up, null),
    GIVE_UP_REGISTRY_PASSWORD(R.string.loginlibrary_event_give_up_registry, R.string.loginlibrary_dialog_continue, R.string.loginlibrary_dialog_give_up, null)
}
