package com.privovio.additionalinformation.model.subscription

/**
 * Receive key.
 */
interface ReceiveKey
