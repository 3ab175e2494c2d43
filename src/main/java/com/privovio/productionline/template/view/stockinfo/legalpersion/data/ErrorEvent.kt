/*
 * Sealed error events whose only case is a failure to get data.
 */
package com.privovio.productionline.template.view.stockinfo.legalpersion.data

sealed class ErrorEvent {
    object GetDataFailure: ErrorEvent()
}
