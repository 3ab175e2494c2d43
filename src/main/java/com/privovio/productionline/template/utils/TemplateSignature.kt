/*
 * Gives Glide a cache signature that changes every 30 seconds: signatures made in the same
 * 30-second window compare, hash and digest alike.
 */
package com.privovio.productionline.template.utils

import com.bumptech.glide.load.Key
import java.security.MessageDigest

class TemplateSignature : Key {
    companion object {
        private const val ONE_SECOND = 1000L
        private const val UPDATE_SECOND = 30L
    }

    /**
     * Example: 1,000,000 ms / 30,000 gives 33, as does any instant up to 1,019,999 ms.
     */
    private val signatureTime: Long = System.currentTimeMillis() / (UPDATE_SECOND * ONE_SECOND)

    override fun toString(): String {
        return "TemplateSignature{signature=$signatureTime}"
    }

    override fun equals(other: Any?): Boolean {
        return other is TemplateSignature &&
                signatureTime == other.signatureTime
    }

    override fun hashCode(): Int {
        return signatureTime.hashCode()
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(signatureTime.toString().toByteArray(Key.CHARSET))
    }
}
