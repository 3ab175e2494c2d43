/*
 * Holds the ask-question screen's text, image choice and anonymity flag as one immutable state in
 * LiveData, and turns user actions into one-off events. Every mutator replaces the state with a
 * copy read through currentState. The lazy state property seeds the default state on first access.
 * createQuestion reads the current state, prepares at most one image and calls the create-article
 * use case. It maps the result back to a success or failure event on the main thread. Pending
 * requests are cancelled in onCleared.
 */
package com.privovio.discussblock.view.ask

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.privovio.discussblock.model.event.Event
import com.privovio.discussblock.model.repository.analytics.AskAction
import com.privovio.discussblock.model.repository.analytics.DiscussBlockAnalyticsRepository
import com.privovio.discussblock.model.usecase.forum.createarticle.CreateArticleUseCase
import com.privovio.discussblock.model.usecase.forum.createarticle.UseCaseCreateArticleParam
import com.privovio.discussblock.model.vo.DiscussFrom
import com.privovio.discussblock.view.cleanupTemporaryImage
import com.privovio.discussblock.view.getForumErrorCode
import com.privovio.discussblock.view.getImage
import com.privovio.discussblock.view.getTransportableImage
import com.privovio.discussblock.view.isImageTransportable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

/**
 * 發問
 */
internal class AskQuestionViewModel(
    application: Application,
    val stockId: String,
    val from : DiscussFrom,
    private val createArticleUseCase: CreateArticleUseCase,
    private val analyticsRepository: DiscussBlockAnalyticsRepository
) : AndroidViewModel(application) {
    /**
     * Holds each create-article subscription so onCleared can cancel it, and a cancelled request's
     * callbacks never run.
     */
    private val disposables = CompositeDisposable()
    /**
     * Created on first access by state or currentState, starting from the default empty state.
     * Every later value is a copy of the previous one.
     */
    private val _state: MutableLiveData<AskQuestionViewState> by lazy {
        MutableLiveData(AskQuestionViewState()).also {
            //載入圖片
            getStockChartImage(stockId)
        }
    }

    /**
     * 拋出去的事件
     */
    private val _event: MutableLiveData<Event<AskQuestionViewEvent>> by lazy {
        MutableLiveData()
    }

    /**
     * 螢幕狀態
     */
    val state: LiveData<AskQuestionViewState>
        get() = _state

    /**
     * Forced non-null because _state is seeded with a default state and only ever assigned copies.
     * Reading it also triggers the lazy setup.
     */
    private val currentState: AskQuestionViewState
        get() = _state.value!!

    /**
     * 事件
     */
    val event: LiveData<Event<AskQuestionViewEvent>>
        get() = _event

    private fun getStockChartImage(stockId: String) {

    }

    /**
     * 按下返回鍵
     */
    fun clickBack() = if (currentState.questionInput.isNotEmpty()) {
        //顯示確定關閉對話框
        sendEvent(AskQuestionViewEvent.ShowBackDialog)
    } else {
        //關閉畫面
        sendEvent(AskQuestionViewEvent.FinishActivity)
    }

    /**
     * 清除圖片
     */
    fun clearSelectedImage() {
        // Removing the image lets pickPicture open the picker again, since it refuses while any
        // image is selected.
        _state.value = currentState.copy(selectedImage = null)
    }

    /**
     * 設定提問內容
     */
    fun setInput(input: String) {
        // LiveData notifies observers on every assignment, even for an equal value, so unchanged
        // text returns early instead of re-emitting the same state.
        if (input == currentState.questionInput) return
        _state.value = currentState.copy(questionInput = input)
    }

    /**
     * 在提問內容後附加文字
     */
    fun appendInput(input: String) {
        // Appends to the current text with no equality check, so appending "" still emits a new
        // state. For example, "abc" plus "d" becomes "abcd".
        _state.value =
            currentState.copy(questionInput = currentState.questionInput.plus(input))
    }

    /**
     * 按下提問
     */
    fun clickCreateQuestion() = if (currentState.questionInput.isNotEmpty()) {
        //顯示發問確認視窗
        sendEvent(AskQuestionViewEvent.ShowCreateQuestionDialog)
    } else Unit

    /**
     * 建立問題
     */
    fun createQuestion() {
        //正在發問
        sendEvent(AskQuestionViewEvent.CreatingQuestion)

        // Only a StorageImage is loaded from its path. A StockChart or no selection yields null
        // here.
        val originalImage = when (val image = currentState.selectedImage) {
            is SelectedImage.StorageImage -> getImage(getApplication(), image.path)
            else -> null
        }
        // A loaded image that already passes isImageTransportable is sent as is. Otherwise a
        // converted copy is made, and only that copy is cleaned up later.
        val transportableImage = if (originalImage != null && !isImageTransportable(originalImage)) {
            getTransportableImage(getApplication(), originalImage)
        } else {
            null
        }
        // Uses the converted copy when one exists, else the original, so images below holds zero
        // or one entry.
        val targetImage = transportableImage ?: originalImage

        // A StockChart selection is sent by URL as stockImage instead of as an uploaded image.
        // With a single selection, the two kinds never both go out.
        val stockChartUrl = when (val image = currentState.selectedImage) {
            is SelectedImage.StockChart -> image.path
            else -> null
        }

        // doFinally cleans up the temporary copy after success, error, or when the subscription
        // is disposed first. Results are observed on the main thread because the
        // callbacks set LiveData values.
        createArticleUseCase.createArticle(
            UseCaseCreateArticleParam.UseCaseCreateQuestionArticleParam(
                content = currentState.questionInput,
                stockId = stockId,
                mentionTags = emptyList(),
                images = listOfNotNull(targetImage),
                videoUrl = null,
                stockImage = stockChartUrl,
                askBonus = ASK_BONUS,
                isAnonymous = currentState.isAnonymous
            )
        )
            .doFinally {
                // Cleans up only the converted copy; the original image object is left alone.
                transportableImage?.cleanupTemporaryImage()
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                //提問成功
                askSuccess()
            }, {
                //提問失敗
                askFailed(errorCode = it.getForumErrorCode())
            })
            .addTo(disposables)
    }

    /**
     * 提問失敗
     */
    private fun askFailed(errorCode: Int) {
        // The raw error code goes to the screen, where CreateQuestionFailed.show picks the dialog.
        sendEvent(AskQuestionViewEvent.CreateQuestionFailed(errorCode))
    }

    /**
     * 提問成功
     */
    private fun askSuccess() {
        sendEvent(AskQuestionViewEvent.CreateQuestionSuccess)
        // Logged only after a successful create, tagged with the stock and the from value given at
        // construction.
        analyticsRepository.logAskAction(AskAction.CreateQuestion(stockId), from)
    }

    /**
     * 新增圖片
     */
    fun pickPicture() = if (currentState.selectedImage == null)
        /**
         * Only one image may be attached. The picker opens when none is selected; otherwise a
         * toast reports the one-image limit.
         */
        sendEvent(AskQuestionViewEvent.PickPicture)
    else
        sendEvent(AskQuestionViewEvent.Toast("限上傳一張圖片唷！"))

    /**
     * 匿名
     */
    fun setAnonymous(isAnonymous: Boolean){
        _state.value = currentState.copy(isAnonymous = isAnonymous)
    }

    /**
     * 選擇圖片
     */
    fun selectImage(imagePath: String) {
        // A path chosen from storage always becomes a StorageImage, replacing any earlier
        // selection.
        setSelectedImage(SelectedImage.StorageImage(imagePath))
    }

    /**
     * 設定圖片
     */
    private fun setSelectedImage(selectedImage: SelectedImage?) {
        _state.value = currentState.copy(selectedImage = selectedImage)
    }

    /**
     * 拋出事件
     */
    private fun sendEvent(event: AskQuestionViewEvent) {
        // Each call wraps the event in a new Event, so sending the same object twice still yields
        // two distinct values.
        _event.value = Event(event)
    }

    companion object {
        /**
         * Sent unchanged as askBonus with every question.
         */
        private const val ASK_BONUS = 5
    }

    override fun onCleared() {
        // Cancels an in-flight create request so its callbacks don't reach a cleared view model.
        disposables.dispose()
    }
}
