/*
 * Lists error events; the one case is a failed stock id lookup.
 */
package com.privovio.productionline.template.view.fastmessage.discuss.data

sealed class ErrorEvent {

    object GetStockIdFail: ErrorEvent()

}
