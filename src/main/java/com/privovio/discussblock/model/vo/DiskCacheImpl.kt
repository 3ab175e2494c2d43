/*
 * Stores each value as one JSON string in a DiskLruCache entry, using Gson with the Type the
 * caller supplies. Keys that fail the pattern are ignored: get returns null and put writes
 * nothing. Instances come only from create, which opens the cache and returns null if opening
 * throws an IOException.
 */
package com.privovio.discussblock.model.vo

import com.google.gson.Gson
import com.jakewharton.disklrucache.DiskLruCache
import java.io.File
import java.io.IOException
import java.lang.reflect.Type

class DiskCacheImpl private constructor(
        private val diskLruCache: DiskLruCache,
        private val gson: Gson
): DiskCache {

    override fun <T: Any> get(key: String, type: Type): T? {
        var cache: T? = null
        if(isValidKey(key)) {
            val snapshot = diskLruCache[key]
            if(snapshot != null) {
                val json = snapshot.getString(0)
                cache = gson.fromJson<T>(json, type)
            }
        }
        return cache
    }

    @Throws(IOException::class)
    override fun <T: Any> put(key: String, data: T, type: Type) {
        if(isValidKey(key)) {
            // DiskLruCache returns a null editor while another edit of the same key is still open,
            // and in that case the write is skipped.
            val writer: DiskLruCache.Editor? = diskLruCache.edit(key)
            writer?.let {
                try {
                    val json = gson.toJson(data, type)
                    // Slot 0 is the only value slot, since create opens the cache with one value
                    // per entry.
                    it[0] = json
                    it.commit()
                } catch (e: Throwable) {
                    // Failed writes are dropped and the edit is rolled back
                    it.abortUnlessCommitted()
                }
            }
        }
    }

    /**
     * A key must be 1 to 64 characters from lowercase letters, digits, underscore or hyphen. For
     * example, "Stock_1" fails because of its capital S.
     */
    private fun isValidKey(key: String): Boolean { return key.matches(legalKeyPattern) }

    companion object {
        @JvmStatic
        fun create(directory: File, appVersion: Int, gson: Gson): DiskCache? = try {
            DiskCacheImpl(DiskLruCache.open(directory, appVersion, 1, CACHE_SIZE), gson)
        } catch(exception: IOException) {
            null
        }

        private val legalKeyPattern: Regex by lazy {
            "[a-z0-9_-]{1,64}".toRegex()
        }

        private const val PRINT_STACK = false

        private const val CACHE_SIZE = 1024L * 1024L * 64L // 64MB
    }
}
