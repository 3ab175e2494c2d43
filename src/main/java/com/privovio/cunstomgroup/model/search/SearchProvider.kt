/*
 * Implements search and per-member history on top of a remote search API and the search DAO. Each
 * query is scoped by the member GUID and by the language and market types read from
 * CustomGroupSetting. Searches run on the compute dispatcher and DAO work runs on the io
 * dispatcher. Settings are read at each call, so a changed language or market list affects the
 * next call, while a flow already returned keeps the filter it was built with.
 */
package com.privovio.cunstomgroup.model.search

import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.backend2.base.model.dispatcher.DispatcherProvider
import com.privovio.cunstomgroup.ext.orDefault
import com.privovio.cunstomgroup.model.search.room.HistoryEntry
import com.privovio.cunstomgroup.model.search.room.SearchDao
import com.privovio.cunstomgroup.model.setting.CustomGroupSetting
import com.privovio.cunstomgroup.model.setting.Language
import com.privovio.cunstomgroup.model.setting.MarketType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext

class SearchProvider(
    private val customGroupSetting: CustomGroupSetting,
    private val memberGuid: String,
    private val iSearchApi: ISearchApi,
    private val searchDao: SearchDao,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider()
) : ISearchProvider {

    override suspend fun search(queryKey: String): Result<List<SearchResultEntry>> =
        withContext(dispatcher.compute()) {
            iSearchApi.search(
                queryKey,
                customGroupSetting.language,
                customGroupSetting.marketTypes
            )
        }

    /**
     * Maps stored rows back to entries. Language.valueOf throws if a stored name matches no enum
     * constant, while an unknown market int falls back through orDefault.
     */
    override suspend fun getSearchHistory(): List<SearchResultEntry> =
        withContext(dispatcher.io()) {
            searchDao.loadAllHistory(
                memberGuid, customGroupSetting.language.name, getMarketTypes()
            ).map {
                SearchResultEntry(
                    it.commKey,
                    it.stockName,
                    Language.valueOf(it.language),
                    MarketType.fromInt(it.marketType).orDefault()
                )
            }
        }

    override fun getHistoryFlow(): Flow<List<HistoryEntry>> =
        searchDao.observeAllHistory(
            memberGuid, customGroupSetting.language.name, getMarketTypes()
        ).flowOn(dispatcher.io())

    /**
     * Stores the language and market passed in rather than the current settings, so the row shows
     * up in history only while those values match the active filter.
     */
    override suspend fun addHistory(
        commKey: String,
        stockName: String,
        language: Language,
        marketType: MarketType
    ): Unit = withContext(dispatcher.io()) {
        searchDao.insertHistory(
            HistoryEntry(
                commKey,
                stockName,
                language.name,
                marketType.value,
                memberGuid
            )
        )
    }

    override suspend fun clearHistory(): Unit = withContext(dispatcher.io()) {
        searchDao.nukeHistory(
            memberGuid,
            customGroupSetting.language.name,
            customGroupSetting.marketTypes.map { it.value }
        )
    }

    private fun getMarketTypes(): List<Int> =
        customGroupSetting.marketTypes.map { it.value }
}
