/*
 * Maps a pro flag to FREE or PRO, each carrying a text value.
 */
package com.privovio.community.model.analytics

enum class AccessType(val value: String) {
    FREE("free"),
    PRO("pro");

    companion object {
        fun getType(isPro: Boolean) = if (isPro) PRO else FREE
    }
}
