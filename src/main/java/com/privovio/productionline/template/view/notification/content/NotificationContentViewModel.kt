/*
 * Loads one notification's article when the view model is created and exposes it as LiveData, then
 * lets the user like it. Loading runs the use case on the compute dispatcher, and a like sends the
 * request in the background while updating the local copy at once.
 */
package com.privovio.productionline.template.view.notification.content

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.backend2.base.model.dispatcher.DispatcherProvider
import com.privovio.productionline.template.model.usecase.comment.LikeArticleUseCase
import com.privovio.productionline.template.model.usecase.notification.LoadingNotificationContentUseCase
import com.privovio.productionline.template.view.notification.content.data.NotificationContentData
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NotificationContentViewModel(
  private val articleId: Long,
  private val loadingNotificationContentUseCase: LoadingNotificationContentUseCase,
  private val likeArticleUseCase: LikeArticleUseCase,
  private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider(),
) : ViewModel() {
  /**
   * Backing holder for the loaded article; it stays null until loading finishes, and it is set to
   * null if the load fails.
   */
  private val _notificationTargetData: MutableLiveData<NotificationContentData> =
    MutableLiveData()

  val notificationContentData: LiveData<NotificationContentData>
    get() = _notificationTargetData

  init {
    loadingData()
  }

  /**
   * 載入文章資料
   */
  private fun loadingData() {
    viewModelScope.launch {
      _notificationTargetData.value = loadingTargetNotificationArticleById(articleId)
    }
  }

  val content: String
    get() = _notificationTargetData.value?.content.orEmpty()

  /**
   * Does nothing before the article has loaded or when the load failed.
   */
  fun likeArticle() {
    _notificationTargetData.value?.run {
      updateArticleLike(this)
    }
  }

  private fun updateArticleLike(data: NotificationContentData) {
    // Articles already liked are ignored, so repeated taps send no second request and do not raise
    // the count again.
    if (!data.isLike) {
      viewModelScope.launch {
        likeArticleUseCase(data.articleId)
      }

      // 將本機對應文章按讚數+1
      val updateData = data.copy(
        isLike = true,
        likeCount = data.likeCount + 1
      )
      // This is set without waiting for the request to finish: for example, a count of 4 shows 5
      // right away.
      this._notificationTargetData.value = updateData
    }
  }

  /**
   * @param articleId 目標要查詢的文章id
   */
  @Suppress("SameParameterValue")
  internal suspend fun loadingTargetNotificationArticleById(articleId: Long): NotificationContentData? {
    val loadingArticle = withContext(dispatcherProvider.compute()) {
      loadingNotificationContentUseCase.invoke(articleId)
    }
    // A failed Result becomes null instead of throwing.
    return loadingArticle.getOrNull()
  }
}
