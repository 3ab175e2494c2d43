/*
 * Declares Room queries on the searchHistory table. Reads return a blocking list or a Flow of the
 * same query. Deletes use the same guid, language and market filters. The market filter takes any
 * number of market types.
 */
package com.privovio.cunstomgroup.model.search.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

/**
 * 搜尋歷史紀錄，依會員、語言與市場篩選，新的在前
 */
@Dao
interface SearchDao {

    /**
     * Blocking read, so it must not run on the main thread.
     */
    @Query(
        "SELECT * FROM searchHistory WHERE guid = :guid AND language = :language " +
                "AND market_type IN (:marketTypes) ORDER BY time DESC"
    )
    fun loadAllHistory(guid: String, language: String, marketTypes: List<Int>): List<HistoryEntry>

    /**
     * Same query as loadAllHistory, but the Flow emits again whenever searchHistory changes.
     */
    @Query(
        "SELECT * FROM searchHistory WHERE guid = :guid AND language = :language " +
                "AND market_type IN (:marketTypes) ORDER BY time DESC"
    )
    fun observeAllHistory(guid: String, language: String, marketTypes: List<Int>): Flow<List<HistoryEntry>>

    /**
     * commKey 為主鍵：再次搜尋同一檔股票時取代舊紀錄，時間更新後排到最前面
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertHistory(entry: HistoryEntry)

    /**
     * Only rows matching all three filters are deleted. Other users, languages and markets keep
     * their history.
     */
    @Query("DELETE FROM searchHistory WHERE guid = :guid AND language = :language AND market_type IN (:marketTypes)")
    fun nukeHistory(guid: String, language: String, marketTypes: List<Int>)
}
