/*
 * Backs a stock search screen. Each keyword passed to search is stored in searchKey and sent into
 * a conflated channel. The channel's flow drops empty keywords, waits for 300 ms of quiet, then
 * runs only the newest keyword through the search module on the IO dispatcher. Failures are mapped
 * to an error code in fetchError and give an empty searchResult. Search history, popular stocks
 * and custom-group fetches each report through their own LiveData, and every search-module call
 * gets the module through getSearchModule.
 */
package com.privovio.cunstomgroup.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.privovio.backend2.base.model.exception.EmptyBodyException
import com.privovio.backend2.base.model.exception.ServerException
import com.privovio.cunstomgroup.ext.orDefault
import com.privovio.cunstomgroup.model.group.CustomGroupApi
import com.privovio.cunstomgroup.model.group.ICustomGroupProvider
import com.privovio.cunstomgroup.model.group.exception.CustomGroupApiErrorException
import com.privovio.cunstomgroup.model.search.ISearchProvider
import com.privovio.cunstomgroup.model.search.SearchModule
import com.privovio.cunstomgroup.model.search.popular.usecase.PopularSearchUseCase
import com.privovio.cunstomgroup.model.setting.CustomGroupSetting
import com.privovio.cunstomgroup.model.setting.Language
import com.privovio.cunstomgroup.model.setting.MarketType
import com.privovio.cunstomgroup.recyclerview.search.HotSearchEntry
import com.privovio.cunstomgroup.recyclerview.search.SearchEntry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BroadcastChannel
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.HttpException

class SearchViewModel internal constructor(
    private val popularSearchUseCase: PopularSearchUseCase,
    private val iCustomGroupProvider: ICustomGroupProvider,
    private val iSearchProvider: ISearchProvider,
    val customGroupSetting: CustomGroupSetting
) : ViewModel() {

    companion object {
        // 使用者輸入後，多久後才會查詢
        private const val QUERY_DEBOUNCE_TIME = 300L
    }

    private val _searchKey: MutableLiveData<String> by lazy { MutableLiveData<String>() }

    /**
     * Holds every keyword passed to search, including empty ones, because it is set before the
     * channel's empty-keyword filter runs.
     */
    var searchKey: LiveData<String> = _searchKey

    private val _fetchError: MutableLiveData<SearchModule.Error> by lazy {
        MutableLiveData<SearchModule.Error>()
    }

    val fetchError: LiveData<SearchModule.Error> = _fetchError

    private val _hotSearchList: MutableLiveData<List<HotSearchEntry>> by lazy {
        MutableLiveData<List<HotSearchEntry>>()
    }

    val hotSearchList: LiveData<List<HotSearchEntry>> = _hotSearchList

    private val _customGroupError: MutableLiveData<CustomGroupApiErrorException?> by lazy {
        MutableLiveData<CustomGroupApiErrorException?>()
    }

    val customGroupError: LiveData<CustomGroupApiErrorException?> = _customGroupError


    /**
     * 監聽使用者輸入, 再經過一段時間才發送查詢
     */
    private val queryChannel: BroadcastChannel<String> by lazy {
        // A conflated channel keeps only the latest keyword, so rapid sends overwrite unread ones
        // and a collector that starts late still receives the last keyword.
        ConflatedBroadcastChannel<String>()
    }

    /**
     * 根據使用者輸入的 keyword 回傳查詢結果
     */
    private val queryFlow: Flow<List<SearchEntry>> by lazy {
        queryChannel
            .asFlow()
            .filter { keyword ->
                // 空字串不查詢
                keyword.isNotEmpty()
            }
            .debounce(QUERY_DEBOUNCE_TIME)
            .mapLatest { keyword ->
                /**
                 * keyword => List<SearchEntry>
                 */
                getSearchModule().search(queryKey = keyword)
                    .onFailure {
                        // The error is published before the failure is turned into an empty list
                        // below, so the UI gets both the error and a cleared result.
                        dealWithFetchError(error = it)
                    }
                    .map { list ->
                        list.map { searchInfo ->
                            SearchEntry(
                                key = searchInfo.commKey,
                                name = searchInfo.commName,
                                language = searchInfo.language,
                                marketType = searchInfo.marketType
                            )
                        }
                    }
                    .getOrElse {
                        emptyList()
                    }
            }
            .flowOn(Dispatchers.IO)
            .catch {
                // Catches exceptions thrown upstream and emits an empty list in their place; the
                // flow then completes, so this collection produces no further results.
                emit(emptyList())
            }
    }



    val searchResult: LiveData<List<SearchEntry>> by lazy {
        // Collection starts only when the LiveData has an active observer, so keywords sent before
        // then are reduced to the latest one by the conflated channel.
        queryFlow.asLiveData()
    }

    val searchHistory: LiveData<List<SearchEntry>> by lazy {
        getSearchModule().getHistoryFlow()
            .map {
                // Language.valueOf throws when a stored name matches no constant, and the empty
                // catch below then ends the history flow without emitting again.
                it.map { history ->
                    SearchEntry(
                        key = history.commKey,
                        name = history.stockName,
                        language = Language.valueOf(history.language),
                        marketType = MarketType.fromInt(value = history.marketType).orDefault()
                    )
                }
            }
            .flowOn(Dispatchers.Default)
            .catch { }
            .asLiveData(viewModelScope.coroutineContext)
    }

    fun hasDataChange(): Boolean {
        return iCustomGroupProvider.hasDataChange()
    }

    fun search(queryKey: String) {
        viewModelScope.launch {
            // The value can be set directly because viewModelScope runs on the main dispatcher.
            // The key is shown even if the query is later filtered out or replaced.
            _searchKey.value = queryKey
            // Sending on a conflated channel does not wait for a receiver, so this returns at
            // once.
            queryChannel.send(queryKey)
        }
    }

    fun addHistory(
        commKey: String,
        stockName: String,
        language: Language,
        marketType: MarketType
    ) {
        viewModelScope.launch {
            getSearchModule().addHistory(
                commKey = commKey,
                stockName = stockName,
                language = language,
                marketType = marketType
            )
        }
    }

    private suspend fun dealWithFetchError(
        error: Throwable
    ) {
        // For example, a ServerException with code 101 maps to AUTHTOKEN_INVAILED. Any other
        // server code, an EmptyBodyException or an unmatched throwable maps to SERVER, and an
        // HttpException maps to NETWORK.
        val wrapError = when (error) {
            is HttpException -> {
                SearchModule.Error(error, SearchModule.ErrorCode.NETWORK)
            }
            is ServerException -> {
                when (error.code) {
                    101 -> {
                        SearchModule.Error(error, SearchModule.ErrorCode.AUTHTOKEN_INVAILED)
                    }
                    else -> {
                        SearchModule.Error(error, SearchModule.ErrorCode.SERVER)
                    }
                }
            }
            is EmptyBodyException -> {
                SearchModule.Error(error, SearchModule.ErrorCode.SERVER)
            }
            else -> {
                SearchModule.Error(error, SearchModule.ErrorCode.SERVER)
            }
        }
        // This is called from mapLatest running on Dispatchers.IO, and LiveData.setValue must run
        // on the main thread.
        withContext(Dispatchers.Main) {
            _fetchError.value = wrapError
        }
    }

    fun clearHistory() {
        viewModelScope.launch {
            getSearchModule().clearHistory()
        }
    }

    fun getPopularStocks(excludeCondition: List<String>) {
        // Each call starts a separate collection in viewModelScope, and that collection stays
        // active until the scope is cancelled.
        popularSearchUseCase.getPopularStock(
            excludeStocks = excludeCondition.toSet()
        ).map {
            withContext(Dispatchers.Default) {
                // Items missing a name, ranking or key are dropped. For example, three items where
                // one has a null ranking give two entries.
                it.mapNotNull { stockItem ->
                    val stockName = stockItem.name ?: return@mapNotNull null
                    val stockRank = stockItem.ranking ?: return@mapNotNull null
                    val stockKey = stockItem.key ?: return@mapNotNull null
                    HotSearchEntry(
                        name = stockName,
                        key = stockKey,
                        rank = stockRank
                    )
                }
            }
        }.onEach {
            withContext(Dispatchers.Main) {
                _hotSearchList.value = it
            }
        }
            .catch {
                // Errors are only printed, so hotSearchList keeps its previous value and the
                // collection ends.
                it.printStackTrace()
            }
            .launchIn(viewModelScope)
    }

    fun fetchCustomGroupFromServer() {
        viewModelScope.launch {
            // Failures other than CustomGroupApiErrorException match no branch below and are
            // ignored.
            iCustomGroupProvider.fetchCustomGroupFromServer(isInit = true)
                .onFailure {
                    when (it) {
                        is CustomGroupApiErrorException -> {
                            when (it.api) {
                                // Failures from refreshing the cache are not reported to the UI.
                                CustomGroupApi.API.FetchCustomGroupRefreshCache -> {
                                    // Ignore refresh cache exception
                                }
                                else -> {
                                    // Both sets happen in sequence, so active observers receive
                                    // the error and then null. Inactive or later observers see
                                    // only null and never replay a stale error.
                                    _customGroupError.value = it
                                    _customGroupError.value = null
                                }
                            }
                        }
                    }
                }
        }
    }

    private fun getSearchModule(): SearchModule {
        // The module is fetched on every use instead of being kept in a field, always with this
        // view model's search provider.
        return SearchModule.getInstance(provider = iSearchProvider)
    }
}
