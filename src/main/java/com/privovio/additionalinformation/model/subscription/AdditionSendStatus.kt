/*
 * Records whether a history parameter has been sent, with an optional provider id.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.remote.IHistoryParam

data class AdditionSendStatus(
    val hasSend:Boolean,
    val param: IHistoryParam,
    val providerId: Long? = null
)
