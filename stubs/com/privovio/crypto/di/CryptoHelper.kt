// Stand-in for the maker's crypto library (no registry serves it), written from its callers: sets up
// Tink (tink-android) for the app.
package com.privovio.crypto.di

import com.google.crypto.tink.config.TinkConfig

object CryptoHelper {

    /**
     * Registers Tink's primitives (AEAD, MAC, signatures, hybrid and streaming encryption).
     */
    fun registerTink() {
        TinkConfig.register()
    }
}
