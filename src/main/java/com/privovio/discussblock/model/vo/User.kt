/*
 * Holds a user's identity as a guid string plus an integer app id.
 */
package com.privovio.discussblock.model.vo

data class User(
    val guid: String,
    val appId: Int
)
