/*
 * Outcomes of checking an email input: a format error, or whether a verify code may now be sent.
 */
package com.privovio.loginlibrary.view.registery.email.data

sealed class EmailEvent {

    object FormatError : EmailEvent()

    data class InputLength(val canSendVerifyCode: Boolean) : EmailEvent()
}
