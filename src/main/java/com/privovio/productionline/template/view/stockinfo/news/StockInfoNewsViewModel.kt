/*
 * Loads news articles for one chosen stock through StockInfoNewsUseCase and exposes them, a
 * flash/scroll state and one-shot errors as LiveData. Selecting a stock stores it and refetches:
 * the use case cache is reset and the first page is requested, while later pages arrive through
 * fetchNews with a NewsPage. Each request runs in viewModelScope and either replaces the article
 * list or emits the error and sets the flash state to Done.
 */
package com.privovio.productionline.template.view.stockinfo.news

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.community.utils.SingleLiveEvent
import com.privovio.productionline.template.extension.getTaiwanTime
import com.privovio.productionline.template.model.data.StockNameData
import com.privovio.productionline.template.model.news.NewsArticle
import com.privovio.productionline.template.model.news.NewsFlashEvent
import com.privovio.productionline.template.model.news.NewsPage
import com.privovio.productionline.template.model.usecase.stockinfo.news.StockInfoNewsUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Calendar

/**
 * 個股周邊
 */
class StockInfoNewsViewModel(private val useCase: StockInfoNewsUseCase) : ViewModel() {
    private val _showNews: MutableLiveData<List<NewsArticle>> by lazy {
        MutableLiveData()
    }
    private val _newsFlashEvent: MutableLiveData<NewsFlashEvent> by lazy {
        MutableLiveData()
    }
    private val _error: SingleLiveEvent<Throwable> by lazy {
        SingleLiveEvent()
    }

    val showNews: LiveData<List<NewsArticle>> get() = _showNews
    val newsFlashEvent: LiveData<NewsFlashEvent> = _newsFlashEvent
    val error: LiveData<Throwable> get() = _error

    /**
     * Stays null until changeCurrentStock, so the init call fetches nothing but still resets the
     * cache.
     */
    var currentStockNameData: StockNameData? = null

    fun changeCurrentStock(stockNameData: StockNameData) {
        currentStockNameData = stockNameData
        reFetchNews()
    }

    init {
        reFetchNews()
    }

    fun reFetchNews() {
        // While the flash state is ReFlashed, refetch requests are ignored; reFlashDone, or a
        // failed fetch, moves the state on to Done.
        if (newsFlashEvent.value == NewsFlashEvent.ReFlashed) return
        // Called directly here only to launch the use case cache reset on the Default dispatcher;
        // it does not cancel viewModelScope.
        onCleared()
        currentStockNameData?.let { current ->
            fetchNews(page = NewsPage.FIRST_PAGE, stockNameData = current)
            // ScrollToTop is posted as soon as the fetch is launched, before its result arrives.
            _newsFlashEvent.value = NewsFlashEvent.ScrollToTop
        }
    }

    fun fetchNews(page: NewsPage, stockNameData: StockNameData) {
        viewModelScope.launch {
            fetchStockPopularNews(page = page, stockNameData = stockNameData)
        }
    }

    fun reFlashDone() {
        _newsFlashEvent.value = NewsFlashEvent.Done
    }

    private suspend fun fetchStockPopularNews(page: NewsPage,stockNameData: StockNameData) {
        viewModelScope.launch {
            val result = useCase.getStockPopularNews(
                baseArticleId = page.startId,
                stockNameData = stockNameData,
                fromDate = Calendar.getInstance().getTaiwanTime(),
                beforeDays = THE_LONGEST_DAY,
                fetchSize = page.articleAmount
            )
            val error = result.exceptionOrNull()
            if (error == null) {
                val list = result.getOrThrow()
                _showNews.value = list
                // A success clears any earlier error by setting it to null.
                _error.value = null
            } else {
                _error.value = error
                reFlashDone()
            }
        }
    }

    fun hasRead(data: NewsArticle) {
        viewModelScope.launch {
            val articleId = data.id
            val result = useCase.hasRead(articleId)
            // The use case returns the whole list after marking the article, and that list
            // replaces the shown news.
            _showNews.value = result
        }
    }

    override fun onCleared() {
        viewModelScope.launch {
            withContext(Dispatchers.Default) {
                useCase.resetCache()
            }
        }
    }

    companion object {
        /**
         * Passed as beforeDays, so articles are sought up to 365 days back from the current Taiwan
         * time.
         */
        const val THE_LONGEST_DAY = 365
    }
}
