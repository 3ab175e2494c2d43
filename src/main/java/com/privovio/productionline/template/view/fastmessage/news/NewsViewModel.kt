/*
 * Keeps the list of daily headline news articles, a refresh state and one-shot errors for the news
 * screen, and loads them through NewsUseCase. Creating the view model starts a first-page load at
 * once. A full refresh resets the use case cache before fetching the first page. Further pages
 * only fetch and replace the shown list. Marking an article read also replaces the list with the
 * one the use case returns.
 */
package com.privovio.productionline.template.view.fastmessage.news

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.community.utils.SingleLiveEvent
import com.privovio.productionline.template.model.news.NewsArticle
import com.privovio.productionline.template.model.news.NewsFlashEvent
import com.privovio.productionline.template.model.news.NewsPage
import com.privovio.productionline.template.model.usecase.news.NewsUseCase
import kotlinx.coroutines.launch

/**
 * 即時訊息-新聞 ViewModel
 */
class NewsViewModel(private val newsUseCase: NewsUseCase) : ViewModel() {

    /**
     * Holds the whole list to display; each successful fetch or read-mark replaces it rather than
     * appending.
     */
    private val _showNews by lazy { MutableLiveData<List<NewsArticle>>() }
    val showNews: LiveData<List<NewsArticle>>
        get() = _showNews

    /**
     * Refresh state: ReFlashed blocks new refreshes, ScrollToTop is set when one starts, and Done
     * when one ends or a fetch fails.
     */
    private val _newsFlashEvent by lazy { MutableLiveData<NewsFlashEvent>() }
    val newsFlashEvent: LiveData<NewsFlashEvent> = _newsFlashEvent

    private val _error by lazy { SingleLiveEvent<Throwable>() }
    val error: LiveData<Throwable>
        get() = _error

    /**
     * The screen has data without asking, since construction triggers the same path as a manual
     * refresh.
     */
    init {
        reFetchNews()
    }

    /**
     * 重新整理 已完成
     */
    fun reFlashDone() {
        _newsFlashEvent.value = NewsFlashEvent.Done
    }

    fun reFetchNews() {
        // A refresh already marked ReFlashed is ignored, so repeated pull-to-refresh calls don't
        // start overlapping cache resets.
        val value = _newsFlashEvent.value
        if (value == NewsFlashEvent.ReFlashed) {
            return
        }

        // Clearing must finish before the first page is fetched so the result isn't merged with
        // stale cached pages.
        viewModelScope.launch {
            clear()
            fetchDailyHeadlineNews(NewsPage.FIRST_PAGE)
        }
        // Set right away, without waiting for the launched fetch to finish.
        _newsFlashEvent.value = NewsFlashEvent.ScrollToTop
    }

    internal suspend fun clear() {
        newsUseCase.resetCache()
    }

    /**
     * 取得更多新聞
     * @param [page] 分頁參數
     */
    fun fetchNews(page: NewsPage) {
        viewModelScope.launch {
            fetchDailyHeadlineNews(page)
        }
    }

    /**
     * 取得每日頭條新聞
     * @param [page] 分頁參數
     */
    internal suspend fun fetchDailyHeadlineNews(page: NewsPage) {
        val result = newsUseCase.getDailyHeadlineNews(
            page.articleAmount,
            page.startId
        )
        // Success only publishes the list; on failure the error is sent and the refresh state is
        // also returned to Done.
        result.onSuccess {
            _showNews.value = it
        }.onFailure {
            _error.value = it
            reFlashDone()
        }
    }

    /**
     * 新聞已讀
     */
    fun hasRead(data: NewsArticle) {
        viewModelScope.launch {
            val list = newsUseCase.hasRead(data.id)
            _showNews.value = list
        }
    }
}
