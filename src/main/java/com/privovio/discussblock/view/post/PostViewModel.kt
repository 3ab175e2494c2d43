/*
 * Keeps the state of a forum post being written in one PostViewState data class inside LiveData.
 * That state holds the text, up to three image paths, an optional video URL, stock tags and tag
 * search results, and each edit replaces it with a copy. Every method except setQuery with a
 * non-empty query reads currentState at once. Updates use LiveData setValue, so these methods must
 * be called on the main thread. postArticle loads the images on the IO scheduler, passes them to
 * CreateArticleUseCase, cleans up temporary images and reports Loading, Success or Failed through
 * the event LiveData. All Rx subscriptions go into one CompositeDisposable that is disposed in
 * onCleared.
 */
package com.privovio.discussblock.view.post

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.privovio.backend2.mobileocean.service.MobileOceanWeb
import com.privovio.discussblock.model.event.Event
import com.privovio.discussblock.model.service.DownloadService
import com.privovio.discussblock.model.usecase.forum.createarticle.CreateArticleUseCase
import com.privovio.discussblock.model.usecase.forum.createarticle.UseCaseCreateArticleParam
import com.privovio.discussblock.model.vo.RequestFailedException
import com.privovio.discussblock.model.vo.User
import com.privovio.discussblock.view.cleanupTemporaryImage
import com.privovio.discussblock.view.getForumErrorCode
import com.privovio.discussblock.view.getImage
import com.privovio.discussblock.view.getTransportableImage
import com.privovio.discussblock.view.isImageTransportable
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

internal class PostViewModel(
    application: Application,
    initialPostParameter: PostParameter,
    private val mobileOceanWeb: MobileOceanWeb,
    private val downloadService: DownloadService,
    private val user: User,
    private val createArticleUseCase: CreateArticleUseCase
) : AndroidViewModel(application) {

    private val disposables: CompositeDisposable by lazy { CompositeDisposable() }

    private val _state: MutableLiveData<PostViewState> by lazy {
        MutableLiveData(PostViewState(initialPostParameter))
    }

    private val _event: MutableLiveData<Event<PostEvent>> by lazy {
        MutableLiveData()
    }

    val event: LiveData<Event<PostEvent>> = _event

    val state: LiveData<PostViewState>
        get() = _state

    /**
     * The non-null assertion holds because _state starts with a PostViewState built from
     * initialPostParameter, and this class never sets it to null.
     */
    private val currentState: PostViewState
        get() = _state.value!!

    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }

    fun setEditingText(text: String) {
        val parameter = currentState.parameter
        // Identical text is skipped, so observers get no redundant emission.
        if (parameter.editingText != text) {
            _state.value = currentState.copy(
                parameter = parameter.copy(
                    editingText = text
                )
            )
        }
    }

    fun toggleVideoInput() {
        _state.value = currentState.copy(showVideoInput = currentState.showVideoInput.not())
    }

    fun setVideo(videoUrl: String) {
        val parameter = currentState.parameter
        if (parameter.video != videoUrl) {
            // A new URL also hides the video input. Passing the same URL leaves the whole state,
            // including showVideoInput, unchanged.
            _state.value = currentState.copy(
                parameter = parameter.copy(video = videoUrl),
                showVideoInput = false
            )
        }
    }

    fun removeVideo() {
        val parameter = currentState.parameter
        _state.value = currentState.copy(
            parameter = parameter.copy(video = "")
        )
    }

    fun removeImageAt(index: Int) {
        val parameter = currentState.parameter
        // Only the element at index is dropped. An out-of-range index matches nothing, so the list
        // stays the same but the state is still emitted again.
        val list = parameter.images.filterIndexed { mIndex, _ ->
            mIndex != index
        }
        _state.value = currentState.copy(
            parameter = parameter.copy(images = list)
        )
    }

    fun addImage(imagePath: String) {
        val parameter = currentState.parameter
        // At most three images are kept, so a fourth call does nothing. Adding an image also hides
        // the video input.
        if (parameter.images.size < 3) {
            _state.value = currentState.copy(
                parameter = parameter.copy(images = parameter.images + imagePath),
                showVideoInput = false
            )
        }
    }

    fun removeTag(tag: StockTagItem.StockTag) {
        val parameter = currentState.parameter
        val list = parameter.stockTags.filter { it != tag }
        _state.value = currentState.copy(
            parameter = parameter.copy(stockTags = list)
        )
    }

    fun addTag(tag: StockTagItem.StockTag) {
        // A tag with an empty id, such as the no-results entry built in setQuery, is never added.
        if (tag.id.isEmpty()) {
            return
        }
        val parameter = currentState.parameter
        // contains compares with equals, so a tag equal to one already listed is ignored.
        if (parameter.stockTags.contains(tag)) {
            return
        }
        _state.value = currentState.copy(
            parameter = parameter.copy(stockTags = parameter.stockTags + tag)
        )

        // Add a stock image only while there is room for images and no video is attached
        if (parameter.images.size < 3 && parameter.video.isEmpty()) {
            addStockImage(tag.id)
        }
    }

    fun postArticle() {
        // Read current state
        val parameter = currentState.parameter
        val content = parameter.editingText
        // Every tag is sent with the Neutral stance.
        val tags = parameter.stockTags.map { stockTag ->
            PostMentionTag(
                stockTag.id,
                PostMentionTag.BullBear.Neutral
            )
        }
        // Each path becomes a lazy Maybe run on the IO scheduler, and images that are not
        // transportable are converted first. When getImage returns null, the Maybe completes empty
        // and that path is left out of fileList.
        val images = parameter.images.map { path ->
            Maybe.fromCallable {
                var image = getImage(getApplication<Application>(), path)
                if (image != null && isImageTransportable(image).not()) {
                    image = getTransportableImage(getApplication<Application>(), image)
                }
                image
            }
                .subscribeOn(Schedulers.io())
        }
        val video = parameter.video

        // concat subscribes to the Maybes one after another, so paths keep their order. For
        // example, three paths where the second cannot be loaded give a list of two images.
        Maybe.concat(images)
            .toList()
            .flatMap { fileList ->
                createArticleUseCase.createArticle(
                    UseCaseCreateArticleParam.UseCaseCreateRegularArticleParam(
                        content,
                        null,
                        tags,
                        fileList.filterNotNull(),
                        video
                    )
                )
                    .doFinally {
                        fileList.forEach {
                            // Runs on success, error or disposal, so temporary images are cleaned
                            // up either way.
                            it?.cleanupTemporaryImage()
                        }
                    }
            }
            .map { articleCreate ->
                articleCreate.newArticleId
                    ?: throw RequestFailedException()
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                // doOnSubscribe runs on the thread that calls subscribe, which is the caller's
                // thread, not the observeOn scheduler. Loading is therefore set from wherever
                // postArticle is called.
                sendEvent(PostEvent.PostArticle.Loading)
            }
            .subscribe(
                { id ->
                    sendEvent(PostEvent.PostArticle.Success(id))
                },
                { throwable: Throwable ->
                    val errorCode = throwable.getForumErrorCode()
                    // Any error ends here, including a failed image load, a use-case error or the
                    // RequestFailedException thrown when the response has no newArticleId.
                    sendEvent(PostEvent.PostArticle.Failed(errorCode))
                }
            ).addTo(disposables)
    }

    private fun sendEvent(postEvent: PostEvent) {
        _event.value = Event(postEvent)
    }

    private var queryDisposable: Disposable? = null

    fun setQuery(query: String) {
        // The previous search is cancelled first, so an earlier result that arrives late cannot
        // overwrite a newer one.
        queryDisposable?.dispose()
        if (query.isEmpty()) {
            // An empty query clears the results at once, without a background call.
            _state.value = currentState.copy(queryResult = emptyList())
            return
        }
        val disposable = Single.fromCallable<List<Pair<String, String>>> {
            listOf("" to "")
        }
            .subscribeOn(Schedulers.io())
            .map { list ->
                if (list.isEmpty()) {
                    // An empty result list becomes a single tag with an empty id and a no-results
                    // label. addTag refuses such a tag.
                    listOf(StockTagItem.StockTag("", "查無 $query 的搜尋結果"))
                } else {
                    list.map { pair ->
                        StockTagItem.StockTag(pair.first, pair.second)
                    }
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onSuccess = {
                    _state.value = currentState.copy(queryResult = it)
                }
            )
            .addTo(disposables)
        // The subscription is kept so the next setQuery call can cancel it.
        queryDisposable = disposable
    }

    fun removeLastTag() {
        val parameter = currentState.parameter
        if (parameter.stockTags.isNotEmpty()) {
            val lastIndex = parameter.stockTags.size - 1
            // subList(0, size - 1) drops only the last tag. For example, three tags keep indices 0
            // and 1.
            val stockTags = parameter.stockTags.subList(0, lastIndex)
            _state.value = currentState.copy(
                parameter = parameter.copy(stockTags = stockTags)
            )
        }
    }

    private fun addStockImage(stockId: String) {

    }
}
