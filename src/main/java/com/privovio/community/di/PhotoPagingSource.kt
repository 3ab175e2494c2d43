package com.privovio.community.di

import com.privovio.community.model.photo.PhotoRepository
import com.privovio.community.variable.forum.post.message.Image

/**
 * Pages through the club's photos: [refresh] starts from the newest, [loadNext] goes on from where
 * the last page ended. Each result is the whole list loaded so far.
 */
class PhotoPagingSource(private val repository: PhotoRepository) {

    private var nextKey: Long? = FIRST_KEY
    private var photos: List<Image> = emptyList()

    val hasMore: Boolean
        get() = nextKey != null

    suspend fun refresh(): Result<List<Image>> {
        nextKey = FIRST_KEY
        photos = emptyList()
        return loadNext()
    }

    suspend fun loadNext(): Result<List<Image>> {
        val key = nextKey ?: return Result.success(photos)
        return repository.fetchPhotos(key, PAGE_SIZE).map { (page, next) ->
            nextKey = next
            photos = photos + page
            photos
        }
    }

    companion object {
        private const val FIRST_KEY = -1L
        private const val PAGE_SIZE = 20
    }
}
