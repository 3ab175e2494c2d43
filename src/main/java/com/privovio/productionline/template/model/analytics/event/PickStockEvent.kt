/*
 * A singleton UserEvent whose name is always choosetab.
 */
package com.privovio.productionline.template.model.analytics.event

import com.privovio.analytics.user.model.event.UserEvent

/**我自己的-選股模組**/
object PickStockEvent : UserEvent() {
    override fun getName(): String = "choosetab"

}
