/*
 * Holds one identifier for a user as an issuer and subject pair.
 */
package com.privovio.chat.base.model.variable

data class NameIdentifier(
    val issuer: String,
    val subject: String,
)
