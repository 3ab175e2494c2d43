package com.privovio.productionline.template.model.analytics.event

import com.privovio.analytics.user.model.event.UserEvent

/**
 * 客製化 user event
 * @property name 事件名稱
 *
 */
data class CustomEvent(
    private val name: String
) : UserEvent() {
    override fun getName(): String = name
}
