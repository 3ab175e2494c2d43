/*
 * Reads the list currently held in the shared ObjectRef and maps each AdditionCache to its value
 * on Dispatchers.Default, keeping the same order and size.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.local.AdditionCache
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

/**
 * 將資料從快取中轉換成資料類型
 * @param cacheList 快取集合
 */
private class LocalOutputDataProvider(private val cacheList: Ref.ObjectRef<List<AdditionCache>>) {

    /**
     * 轉換
     * @return 快取中的資料
     */
    suspend operator fun invoke(): List<Any?> {
        return withContext(Dispatchers.Default) {
            cacheList.element.map { it.value }
        }
    }
}
