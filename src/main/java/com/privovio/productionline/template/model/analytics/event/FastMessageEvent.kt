/*
 * A singleton UserEvent whose name is always newstab.
 */
package com.privovio.productionline.template.model.analytics.event

import com.privovio.analytics.user.model.event.UserEvent

/**資訊-快訊模組**/
object FastMessageEvent : UserEvent() {
    override fun getName(): String = "newstab"
}
