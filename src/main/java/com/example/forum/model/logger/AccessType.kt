/*
 * Maps a pro flag to an access tier with a log string, so true gives PRO with "pro".
 */
package com.example.forum.model.logger

enum class AccessType(val value: String) {
    FREE("free"),
    PRO("pro");

    companion object {
        fun getType(isPro: Boolean): AccessType {
            return if (isPro) {
                PRO
            } else {
                FREE
            }
        }
    }
}
