/*
 * Maps the two discussion phone-binding choices, Bind and Cancel, to their analytics tag strings.
 */
package com.privovio.productionline.template.model.analytics.data

enum class DiscussionCellPhoneBingEvent(val tag: String) {
    Bind("前往綁定"),
    Cancel("取消")
}
