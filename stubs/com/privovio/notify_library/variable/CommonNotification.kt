// Stand-in for the maker's notification library (no registry serves it), written from its callers:
// the fields of a push notification's data payload.
package com.privovio.notify_library.variable

data class CommonNotification(
    val sn: Long?,
    val title: String,
    val message: String,
    val targetType: Int,
    val parameter: String,
    val commonTargetType: Int,
    val commonParameter: String,
    val analyticsId: Long?
)
