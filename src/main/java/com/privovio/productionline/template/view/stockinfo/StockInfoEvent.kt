/*
 * Events the stock info screen reacts to: lock, unlock, add to custom group, or an upgrade prompt
 * carrying its title.
 */
package com.privovio.productionline.template.view.stockinfo

sealed class StockInfoEvent {
    object UnLock : StockInfoEvent()
    object Lock : StockInfoEvent()
    data class NeedToUpgrade(val title:String) : StockInfoEvent()
    object AddToCustomGroup : StockInfoEvent()
}
