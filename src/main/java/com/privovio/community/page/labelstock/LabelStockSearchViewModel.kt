/*
 * Loads the stocks that can be tagged and filters them in memory by keyword. fetchStocks builds a
 * User from the values saved in CommunitySharedPreferences, asks the repository and keeps the
 * result in allStocks. search then filters that kept list without calling the repository again.
 */
package com.privovio.community.page.labelstock

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.community.model.labelstock.LabelStockRepository
import com.privovio.community.utils.CommunitySharedPreferences
import com.privovio.community.utils.Event
import com.privovio.community.utils.MutableEvent
import com.privovio.community.variable.User
import com.privovio.community.variable.forum.post.head.Author
import com.privovio.community.variable.forum.post.head.StockTag
import kotlinx.coroutines.launch

/**
 * 發文時搜尋要標記的個股: 依代號或名稱找.
 */
class LabelStockSearchViewModel(
    private val repository: LabelStockRepository,
    private val sharedPreferences: CommunitySharedPreferences
) : ViewModel() {

    private var allStocks: List<StockTag> = emptyList()
    private var keyword: String = ""

    private val _stocks = MutableLiveData<List<StockTag>>(emptyList())
    val stocks: LiveData<List<StockTag>> = _stocks

    private val _fetchError = MutableEvent<Throwable>()
    val fetchError: Event<Throwable> = _fetchError

    fun fetchStocks() {
        val user = User(
            Author(
                id = sharedPreferences.authorId,
                name = sharedPreferences.displayName,
                image = sharedPreferences.profileUrl,
                ranking = sharedPreferences.userRank
            )
        )
        viewModelScope.launch {
            repository.getStockTags(user)
                .onSuccess {
                    allStocks = it
                    // Re-applies the last keyword, so text typed before the fetch finished still
                    // filters the new list.
                    search(keyword)
                }
                .onFailure { _fetchError.value = it }
        }
    }

    fun search(keyword: String) {
        this.keyword = keyword.trim()
        // A blank keyword shows every stock. Otherwise the keyword is matched as a
        // case-insensitive substring of either field: " tw " trims to "tw" and matches a key or a
        // name containing "TW".
        _stocks.value = if (this.keyword.isEmpty()) allStocks else allStocks.filter {
            it.stockKey.contains(this.keyword, ignoreCase = true) || it.name.contains(this.keyword, ignoreCase = true)
        }
    }
}
