/*
 * Sealed set of token-loading states: loading, success carrying the access token, or failure.
 */
package com.privovio.productionline.template.view.web.cmoneyweb.data

sealed class CMoneyWebEvent {

    object Loading: CMoneyWebEvent()

    data class LoadTokenSuccess(val accessToken: String): CMoneyWebEvent()

    object LoadTokenFailure: CMoneyWebEvent()

}
