/*
 * Keeps each channel's phone-authentication flag in an in-memory map, with a coroutine Mutex
 * around every read and write. Writes replace any earlier entry for the same channel. Reads return
 * only the entries already stored.
 */
package com.example.speechauthorityinspector.mobilephonebinding.datasource.phoneauthentication

import com.example.speechauthorityinspector.mobilephonebinding.datasource.phoneauthentication.data.PhoneAuthority
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class PhoneAuthenticationCacheDataSourceImpl : PhoneAuthenticationCacheDataSource {

    /**
     * key: 頻道ID, value: 是否需要手機號碼驗證
     */
    private val map: MutableMap<Long, PhoneAuthority> = mutableMapOf()

    /**
     * 避免不同執行緒存取map產生問題
     */
    private val mutex = Mutex()

    override suspend fun getPhoneAuthenticationList(channelIds: List<Long>): Result<List<PhoneAuthority>> {
        return runCatching {
            mutex.withLock {
                // Output follows the order of channelIds, and ids with no stored entry are
                // skipped. A repeated id yields its entry twice, so [1, 2, 1] with only 1 stored
                // gives two items.
                buildList {
                    channelIds.forEach { id ->
                        map[id]?.let { phoneAuthority ->
                            add(phoneAuthority)
                        }
                    }
                }
            }
        }
    }

    override suspend fun setPhoneAuthenticationList(
        channelId: Long,
        authentication: PhoneAuthority
    ) {
        runCatching {
            mutex.withLock {
                // Any exception here is caught by runCatching and the Result is not returned.
                map.put(channelId, authentication)
            }
        }
    }
}
