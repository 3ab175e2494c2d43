/*
 * Outcomes of a verification attempt: a wrong code with its error, a timeout, or success.
 */
package com.privovio.community_white_list.usecase

import com.privovio.community_white_list.model.VerifyError

sealed class VerifyEvent {
    data class WrongVerifyCode(val verifyError: VerifyError): VerifyEvent()
    object VerifyTimeOut : VerifyEvent()
    object Success: VerifyEvent()
}
