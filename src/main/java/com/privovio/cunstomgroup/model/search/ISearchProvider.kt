package com.privovio.cunstomgroup.model.search

import com.privovio.cunstomgroup.model.search.room.HistoryEntry
import com.privovio.cunstomgroup.model.setting.Language
import com.privovio.cunstomgroup.model.setting.MarketType
import kotlinx.coroutines.flow.Flow

/**
 * 搜尋提供者
 */
interface ISearchProvider {

    /** 取得搜尋歷史資料 */
    fun getHistoryFlow(): Flow<List<HistoryEntry>>

    /** 搜尋 */
    suspend fun search(queryKey: String): Result<List<SearchResultEntry>>

    /** 取得搜尋歷史資料 */
    suspend fun getSearchHistory(): List<SearchResultEntry>

    /** 新增歷史資料 */
    suspend fun addHistory(
        commKey: String,
        stockName: String,
        language: Language,
        marketType: MarketType
    )

    /** 清除歷史資料 */
    suspend fun clearHistory()
}
