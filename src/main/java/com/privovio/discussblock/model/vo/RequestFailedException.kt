/*
 * Signals a failed request. The message is empty when none is given.
 */
package com.privovio.discussblock.model.vo

class RequestFailedException(message: String = "") : Exception(message)
