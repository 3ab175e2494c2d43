/*
 * Saves a bitmap through StorePhotoManager on viewModelScope and reports the outcome through
 * observable streams. Each store method turns isLoading on before launching and off once the
 * manager returns. It then publishes storeSuccess and, on failure, the throwable on
 * storeImageError; the below-Q path also emits the stored path on sharedPathToGallery. Both
 * methods share these streams, so observers cannot tell which call produced a value.
 */
package com.privovio.chat.view.photo.detail

import android.content.ContentResolver
import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.chat.base.model.variable.Event
import com.privovio.chat.base.model.variable.MutableEvent
import com.privovio.chat.model.StorePhotoManager
import kotlinx.coroutines.launch

internal class PhotoDetailViewModel(
    private val storelManager: StorePhotoManager = StorePhotoManager()
) : ViewModel() {

    private val _isLoading: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }
    val isLoading: LiveData<Boolean> = _isLoading

    private val _storeImageError: MutableEvent<Throwable> by lazy { MutableEvent<Throwable>() }
    val storeImageError: Event<Throwable> = _storeImageError

    private val _storeSuccess: MutableEvent<Boolean> by lazy { MutableEvent<Boolean>() }
    val storeSuccess: Event<Boolean> = _storeSuccess

    private val _sharedPathToGallery: MutableEvent<String> by lazy { MutableEvent<String>() }
    val sharedPathToGallery: Event<String> = _sharedPathToGallery

    fun storePhotoAboveQ(
        contentResolver: ContentResolver,
        folderName: String,
        fileName: String,
        bitmap: Bitmap
    ) {
        // Assigning value directly requires this method to be called on the main thread.
        _isLoading.value = true
        viewModelScope.launch {
            val result = storelManager.storeImageAboveQ(
                contentResolver, folderName, fileName, bitmap
            )
            _isLoading.value = false
            // On failure storeSuccess becomes false and the throwable goes to storeImageError; the
            // above-Q success path reports only success, with no path.
            result.exceptionOrNull()?.let { throwable ->
                _storeSuccess.value = false
                _storeImageError.value = throwable
            } ?: let {
                _storeSuccess.value = true
            }
        }
    }

    fun storePhotoBelowQ(
        folderName: String,
        fileName: String,
        bitmap: Bitmap
    ) {
        _isLoading.value = true
        viewModelScope.launch {
            val result = storelManager.storeImageBelowQ(
                folderName, fileName, bitmap
            )
            _isLoading.value = false
            result.exceptionOrNull()?.let { throwable ->
                _storeSuccess.value = false
                _storeImageError.value = throwable
            } ?: let {
                _storeSuccess.value = true
                // getOrThrow cannot throw here, since this branch runs only when exceptionOrNull
                // returned null.
                val path: String = result.getOrThrow()
                _sharedPathToGallery.value = path
            }
        }
    }
}
