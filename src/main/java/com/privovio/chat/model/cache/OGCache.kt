package com.privovio.chat.model.cache

import android.util.LruCache
import com.privovio.chat.model.variable.OGData

/**
 * LruCache's default sizeOf is 1 per entry, so this limit is an entry count: a 256 MiB heap gives
 * 32768 entries.
 */
object OGCache {
    private val ogDataCache:LruCache<String, OGData>

    init {
        // Get the Max available memory
        val maxMemory = (Runtime.getRuntime().maxMemory() / 1024).toInt()

        // Use 1/8th of the available memory for this memory cache.
        val cacheSize = maxMemory / 8
        ogDataCache = LruCache(cacheSize)
    }

    fun put(url: String, ogData: OGData) {
        ogDataCache.put(url, ogData)
    }

    fun get(url: String): OGData? {
        // An empty url always misses, even if put stored one under that key.
        return if (url.isEmpty()) null
        else ogDataCache[url]
    }
}
