/*
 * Holds the draft of a new post and publishes it. The draft has up to three attached images and
 * stock tags kept unique by stock id. Each change is pushed through its own LiveData for the
 * screen to observe. publishArticle builds a regular article from the current drafts and reports
 * loading, then success or error.
 */
package com.example.forum.view.forum.newpost

import android.content.Context
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.forum.model.data.Article
import com.example.forum.model.data.Author
import com.example.forum.model.data.Image
import com.example.forum.model.data.StockTag
import com.example.forum.usecase.model.ForumUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.Calendar
import java.util.HashMap
import java.util.Locale

class NewPostViewModel(
    private val channelId: Long,
    val author: Author,
    private val forumUseCase: ForumUseCase,
    private val isPro: Boolean
) : ViewModel() {

    companion object {
        private const val MAX_IMAGE_COUNT: Int = 3
    }

    /**
     * UpdateImages is handed this list itself, not a copy, so later adds and deletes show through
     * any value already emitted.
     */
    private val images: MutableList<Image> = mutableListOf()

    fun isPro(): Boolean = isPro
    private val stockTags: HashMap<String, StockTag> = hashMapOf()

    private val _imageState: MutableLiveData<ImageState> = MutableLiveData()
    val imageState: LiveData<ImageState>
        get() = _imageState
    private val _stockTagState = MutableLiveData<StockTagState>()
    val stockTagState: LiveData<StockTagState>
        get() = _stockTagState
    private val _articlePublishState = MutableLiveData<PublishState>()
    val articlePublishState: LiveData<PublishState>
        get() = _articlePublishState

    fun addStockTag(stockTag: StockTag) {
        // A tag whose stockId is already present replaces the old one; the emitted list follows
        // HashMap order, not the order tags were added.
        stockTags[stockTag.stockId] = stockTag
        _stockTagState.value = StockTagState.UpdateStockTag(stockTags.toList().map { it.second })
    }

    fun removeStockStag(stockTag: StockTag) {
        stockTags.remove(stockTag.stockId)
        _stockTagState.value = StockTagState.UpdateStockTag(stockTags.toList().map { it.second })
    }

    fun addImage(imageUri: Uri) {
        // With three images already attached, a fourth call emits MoreThenMax and leaves the list
        // unchanged.
        if (images.size >= MAX_IMAGE_COUNT) {
            _imageState.value = ImageState.MoreThenMax
        } else {
            images += Image(filePath = imageUri)
            _imageState.value = ImageState.UpdateImages(images)
        }
    }

    fun deleteImage(position: Int) {
        // Positions at or past the end are ignored and nothing is emitted.
        if (position < images.size) {
            images.removeAt(position)
            _imageState.value = ImageState.UpdateImages(images)
        }
    }

    fun publishArticle(context: Context, content: String) = viewModelScope.launch {
        _articlePublishState.value = PublishState.StartLoading
        // Integer division drops the milliseconds, so 1,234,567 ms becomes 1234 seconds; epoch
        // time does not depend on the locale given here.
        val calendar = Calendar.getInstance(Locale.TAIWAN)
        // Creation time in seconds
        val timestamp = calendar.timeInMillis / 1000
        val article = Article.Regular(
            0,
            author,
            content,
            timestamp,
            isLiked = false,
            imageSourceList = images,
            stockTags = stockTags.toList().map { it.second },
            isFold = true
        )
        val result = forumUseCase.createArticle(channelId, article, context)
        // FinishLoading is set before the outcome in both branches, so the screen can leave its
        // loading state first. getOrThrow cannot throw here, because any exception was taken by
        // the first branch.
        result.exceptionOrNull()?.let { e ->
            _articlePublishState.value = PublishState.FinishLoading
            _articlePublishState.value = PublishState.PublishError(e)
        } ?: run {
            val newArticle = result.getOrThrow()
            _articlePublishState.value = PublishState.FinishLoading
            _articlePublishState.value = PublishState.PublishSuccess(newArticle)
        }
    }

}
