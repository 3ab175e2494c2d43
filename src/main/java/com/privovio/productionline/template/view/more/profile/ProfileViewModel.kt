/*
 * Drives the profile photo change: a picked image is loaded, converted on a background dispatcher
 * when it cannot be sent as is, uploaded through ChangeUserPhotoUseCase, and the outcome is
 * published as ProfileEvent values on event. The current event value doubles as a busy flag, and
 * on success the shared User object receives the new photo URL.
 */
package com.privovio.productionline.template.view.more.profile

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.backend2.base.model.dispatcher.DispatcherProvider
import com.privovio.productionline.template.model.usecase.user.ChangeUserPhotoUseCase
import com.privovio.productionline.template.model.user.User
import com.privovio.productionline.template.utils.cleanupTemporaryImage
import com.privovio.productionline.template.utils.getImage
import com.privovio.productionline.template.utils.getTransportableImage as getTransportableImageFile
import com.privovio.productionline.template.utils.isImageTransportable
import com.privovio.productionline.template.view.more.profile.data.ProfileEvent
import java.io.File
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ProfileViewModel(
    private val changeUserPhotoUseCase: ChangeUserPhotoUseCase,
    private val user: User,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider()
) : ViewModel() {

    private val _event: MutableLiveData<ProfileEvent> = MutableLiveData()
    val event: LiveData<ProfileEvent> = _event

    fun changeImage(context: Context, imageUrl: String) {
        // Blocks a second call only while an upload is in progress; after any success or failure
        // event, a new change can start.
        if (_event.value == ProfileEvent.UploadPhoto) return
        viewModelScope.launch {
            _event.value = ProfileEvent.UploadPhoto

            val fileImage = getImage(context, imageUrl)
            val transportableImage = getTransportableImage(context, fileImage)
            // Null here arises only when getImage returned no file, since a failed conversion
            // falls back to the original image.
            if (transportableImage == null) {
                _event.value = ProfileEvent.TransportableImageFailure
                return@launch
            }

            changeRemoteImage(transportableImage)
        }
    }

    private suspend fun changeRemoteImage(image: File) {
        val result = changeUserPhotoUseCase.invoke(image = image)
        if (result.isSuccess) {
            val photoUrl = result.getOrThrow()
            user.profileUrl = photoUrl
            _event.value = ProfileEvent.UploadPhotoSuccess(photoUrl)

            // The temporary image is deleted only after the result event is posted, in both
            // branches.
            cleanupTemporaryImage(image)
        } else {
            _event.value = ProfileEvent.UploadPhotoFailure

            cleanupTemporaryImage(image)
        }
    }

    private suspend fun getTransportableImage(context: Context, image: File?): File? {
        // Conversion runs on the dispatcher from compute(); the result is null only when image is
        // null.
        return withContext(dispatcherProvider.compute()) {
            // 只轉換無法傳輸的圖片，否則回傳原圖
            val compressImage =
                image?.takeIf { !isImageTransportable(image) }
                    ?.let { getTransportableImageFile(context, image) }
            compressImage ?: image
        }
    }
}
