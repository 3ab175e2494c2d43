/*
 * Lists the three child screens the router can show, one object each.
 */
package com.privovio.productionline.template.view.stockinfo.router

sealed class StockInfoRouterEvent {
    object DisplayLockedFragment : StockInfoRouterEvent()
    object DisplayNewsFragment:StockInfoRouterEvent()
    object DisplayDiscussFragment:StockInfoRouterEvent()
}
