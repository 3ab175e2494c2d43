/*
 * Holds the draft text and one selected temporary image for a comment on a single article, and
 * reports every outcome to the screen as CreateCommentEvent values through one LiveData. Picking
 * an image or sending first runs the white-list check in viewModelScope. Only a CanTalk result
 * lets the action go on; any other result is posted as NoAuth. Sending needs setMessageContent to
 * have been called with non-empty text beforehand. Once a file is selected, this class deletes it
 * when it is replaced, removed, sent or when the model is cleared.
 */
package com.privovio.productionline.template.view.notification.create

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.community_white_list.inspector.data.WhiteListInspectorResult
import com.privovio.productionline.template.model.usecase.comment.CreateCommentUseCase
import com.privovio.productionline.template.model.usecase.user.UpdateWhiteListParameterUseCase
import com.privovio.productionline.template.model.usecase.whitelist.WhiteListUseCase
import com.privovio.productionline.template.utils.cleanupTemporaryImage
import com.privovio.productionline.template.view.notification.create.data.CreateCommentActionEvent
import com.privovio.productionline.template.view.notification.create.data.CreateCommentEvent
import kotlinx.coroutines.launch
import java.io.File

internal class CreateCommentViewModel constructor(
    private val articleId: Long,
    private val whiteListUseCase: WhiteListUseCase,
    private val createCommentUseCase: CreateCommentUseCase,
    private val updateWhiteListParameterUseCase: UpdateWhiteListParameterUseCase,
) : ViewModel() {

    var isGoToBind = false
    /**
     * The file attached to the next send, or null when none is selected.
     */
    private var selectedImage: File? = null
    /**
     * Starts empty, so a send is skipped until text has been set.
     */
    private var messageContent: String = ""
    private val _createCommentEvent = MutableLiveData<CreateCommentEvent>()
    val createCommentEvent: LiveData<CreateCommentEvent>
        get() = _createCommentEvent

    /**
     * Posts DeleteCommentImage even when no image was selected.
     */
    fun deleteSelectedImage() {
        cleanupImage(selectedImage)
        _createCommentEvent.value = CreateCommentEvent.DeleteCommentImage
    }

    fun setMessageContent(content: String) {
        messageContent = content
    }

    fun setSelectedImage(file: File) {
        // The old file is deleted before the new one is stored, so only one temporary file is held
        // at a time. For example, selecting A and then B deletes A and leaves B selected.
        cleanupImage(selectedImage)
        selectedImage = file
        _createCommentEvent.value = CreateCommentEvent.SelectCommentImage(file)
    }

    /**
     * The check runs again for every action, and its result arrives later on the main dispatcher,
     * so setting the LiveData value here is allowed.
     */
    fun hadAuth(action: CreateCommentActionEvent) {
        viewModelScope.launch {
            val result = whiteListUseCase.invoke()
            if (result != WhiteListInspectorResult.CanTalk) {
                _createCommentEvent.value = CreateCommentEvent.NoAuth(result)
            } else {
                doAction(action)
            }
        }
    }

    private fun doAction(createCommentActionEvent: CreateCommentActionEvent) {
        // Any other action, such as ClickEditText, passes the check but does nothing here.
        if (createCommentActionEvent == CreateCommentActionEvent.PickImage) {
            _createCommentEvent.value = CreateCommentEvent.PickImage
        } else if (createCommentActionEvent == CreateCommentActionEvent.SentMessage) {
            // Empty text is ignored without any event, even when an image is selected.
            if (messageContent.isNotEmpty()) {
                sendComment()
            }
        }
    }

    private fun sendComment() {
        // Passes the current text and image as values, so the coroutine sends these even if the
        // fields change meanwhile.
        createComment(messageContent, selectedImage)
    }

    private fun createComment(content: String, image: File?) {
        viewModelScope.launch {
            val result = createCommentUseCase(articleId = articleId, content = content, images = image)
            // Any completed call, true or false, discards the sent image. A failed Result keeps
            // it, so a retry sends the same file again. An image picked while sending stays
            // selected and is shown again.
            if (result.isSuccess) {
                val isSuccess = result.getOrThrow()
                if (isSuccess) {
                    _createCommentEvent.value = CreateCommentEvent.CreateCommentSuccess
                } else {
                    _createCommentEvent.value = CreateCommentEvent.CreateCommentFailure
                }
                image?.let { cleanupTemporaryImage(it) }
                if (selectedImage == image) selectedImage = null
                selectedImage?.let { _createCommentEvent.value = CreateCommentEvent.SelectCommentImage(it) }
            } else {
                _createCommentEvent.value = CreateCommentEvent.CreateCommentFailure
            }
        }
    }

    /**
     * With a null argument nothing happens. Otherwise selectedImage is reset to null whichever
     * file was passed.
     */
    private fun cleanupImage(image: File?) {
        image?.let {
            cleanupTemporaryImage(it)
            selectedImage = null
        }
    }

    /**
     * Posts only the bind-phone result. It does not rerun the white-list check or retry the
     * pending action.
     */
    fun updateAuth() {
        viewModelScope.launch {
            val isSuccess = updateWhiteListParameterUseCase.updateBindCellPhone()
            if (isSuccess) {
                _createCommentEvent.value = CreateCommentEvent.BindPhoneSuccess
            } else {
                _createCommentEvent.value = CreateCommentEvent.BindPhoneFailure
            }
        }
    }

    override fun onCleared() {
        // Cancelling viewModelScope also stops any send still running, so this deletes the
        // remaining selected file.
        cleanupImage(selectedImage)
        super.onCleared()
    }
}
