/*
 * Holds one process-wide search facade that forwards searching and history reads, writes and
 * clears to an ISearchProvider that can be swapped. Callers get it through getInstance. Passing a
 * different provider there replaces the current one, so every later call uses the provider passed
 * most recently.
 */
package com.privovio.cunstomgroup.model.search

import com.privovio.cunstomgroup.model.search.room.HistoryEntry
import com.privovio.cunstomgroup.model.setting.Language
import com.privovio.cunstomgroup.model.setting.MarketType
import kotlinx.coroutines.flow.Flow

class SearchModule private constructor(private var provider: ISearchProvider) {

    companion object {
        @Volatile
        private var instance: SearchModule? = null

        /**
         * Returns the shared module; an existing instance switches to the given provider.
         */
        @JvmStatic
        fun getInstance(provider: ISearchProvider): SearchModule {
            return instance?.apply {
                if (this.provider != provider) {
                    this.provider = provider
                }
            } ?: synchronized(this) {
                instance?.also { if (it.provider != provider) it.provider = provider }
                    ?: SearchModule(provider).also {
                    instance = it
                }
            }
        }
    }

    suspend fun search(queryKey: String): Result<List<SearchResultEntry>> {
        return provider.search(queryKey)
    }

    suspend fun addHistory(
        commKey: String,
        stockName: String,
        language: Language,
        marketType: MarketType
    ) {
        provider.addHistory(commKey, stockName, language, marketType)
    }

    fun getHistoryFlow(): Flow<List<HistoryEntry>> {
        return provider.getHistoryFlow()
    }

    suspend fun clearHistory() {
        provider.clearHistory()
    }

    data class Error(val originalError: Throwable? = null, val code: ErrorCode? = null)
    enum class ErrorCode {
        NETWORK, SERVER, AUTHTOKEN_INVAILED
    }
}
