/*
 * Keeps an in-memory list of headline articles from the news repository, deduplicated by ID, and
 * hands out snapshots of it. Fetches append new pages to the cache, hasRead updates one cached
 * entry, and resetCache empties it. All three run on the compute dispatcher and touch the list
 * only under one mutex. Callers receive copies, so later cache changes do not alter lists already
 * returned.
 */
package com.privovio.productionline.template.model.usecase.news

import com.privovio.backend2.base.model.dispatcher.DispatcherProvider
import com.privovio.productionline.template.model.news.NewsArticle
import com.privovio.productionline.template.model.repository.news.NewsRepository
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class NewsUseCaseImpl(
    private val repository: NewsRepository,
    private val dispatcher: DispatcherProvider
) : NewsUseCase {

    private val mutex = Mutex()
    private val cacheNews: MutableList<NewsArticle> = mutableListOf()

    override suspend fun getDailyHeadlineNews(
        fetchCount: Int,
        baseArticleId: Long
    ): Result<List<NewsArticle>> {
        return withContext(dispatcher.compute()) {
            repository.getDailyHeadlineNewsArticles(
                fetchSize = fetchCount,
                baseArticleId = baseArticleId
            )
                .onFailure {
                    // A failed fetch returns at once and leaves the cache untouched.
                    return@withContext Result.failure(it)
                }
                .map {
                    mutex.withLock {
                        // Existing entries come first, and distinctBy keeps the first occurrence,
                        // so an article that is already cached keeps its cached state, such as
                        // hasViewed. For example, a cache of [1,2] plus a fetched page of [2,3]
                        // gives [1,2,3] with the old entry for 2.
                        cacheNews.asSequence()
                            .plus(it)
                            .distinctBy {
                                it.id
                            }
                            .toList()
                            .run {
                                cacheNews.clear()
                                cacheNews.addAll(this)
                            }
                        Result.success(cacheNews.toList())
                    }
                }
                .getOrThrow()
        }
    }

    override suspend fun resetCache() {
        withContext(dispatcher.compute()) {
            mutex.withLock {
                cacheNews.clear()
            }
        }
    }

    override suspend fun hasRead(id: Long): List<NewsArticle> {
        return withContext(dispatcher.compute()) {
            // The repository call happens before the cache lookup and runs even when the ID is not
            // cached.
            repository.hasRead(id)
            mutex.withLock {
                val index: Int = cacheNews.indexOfFirst {
                    it.id == id
                }

                // An ID that is not cached returns the cache unchanged.
                if (index == -1) {
                    return@withContext cacheNews.toList()
                }

                val originNewsArticle: NewsArticle = cacheNews[index]
                cacheNews[index] = originNewsArticle.copy(
                    hasViewed = true,
                    viewCount = originNewsArticle.viewCount + 1
                )

                cacheNews.toList()
            }
        }
    }
}
