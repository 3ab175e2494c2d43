/*
 * Computes MD5 hex digests: md5 hands a per-thread MessageDigest to the caller's block to feed
 * bytes, then renders the digest as lowercase hex. Each thread reuses one instance created on
 * first use.
 */
package com.privovio.discussblock.utils

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

private val md5ThreadLocal by lazy<ThreadLocal<MessageDigest>> { ThreadLocal<MessageDigest>() }

@Throws(NoSuchAlgorithmException::class)
fun md5(updateBlock: (MessageDigest) -> Unit): String {
    val messageDigest = threadSafeMd5MessageDigest
    // The instance is shared by every call on this thread, so reset drops any leftover input.
    messageDigest.reset()
    updateBlock(messageDigest)
    return messageDigest.digest().toHexString()
}

@get:Throws(NoSuchAlgorithmException::class)
private val threadSafeMd5MessageDigest: MessageDigest
    get() {
        val threadLocal = md5ThreadLocal
        var messageDigest = threadLocal.get()
        if (messageDigest == null) {
        messageDigest = MessageDigest.getInstance("MD5")
        threadLocal.set(messageDigest)
    }
    return messageDigest
}

private fun ByteArray.toHexString(): String {
    val sb = StringBuilder()
    for (b in this) {
        // Masking turns a signed byte such as -1 into 255, formatted as "ff"; single digits get a
        // leading zero, so 10 becomes "0a".
        val trim = b.toInt() and 0xFF
        val hexStr = trim.toString(16)
        if (hexStr.length == 1) {
            sb.append("0").append(hexStr)
        } else {
            sb.append(hexStr)
        }
    }
    return sb.toString()
}
