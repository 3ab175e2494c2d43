package com.privovio.additionalinformation.model.subscription

/**
 * Receive api target key.
 */
data class ReceiveApiTargetKey(
    val target: String
)
