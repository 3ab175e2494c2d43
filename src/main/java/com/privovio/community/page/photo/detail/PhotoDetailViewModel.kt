/*
 * Saves a bitmap through StorePhotoManager on viewModelScope and reports the outcome through
 * LiveData and one-shot events. Each store call raises isLoading, lowers it once the manager
 * returns, then emits storeSuccess, plus the Throwable in storeImageError on failure. Only the
 * below-Q call also emits a saved path.
 */
package com.privovio.community.page.photo.detail

import android.content.ContentResolver
import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.chat.model.StorePhotoManager
import com.privovio.community.utils.Event
import com.privovio.community.utils.MutableEvent
import kotlinx.coroutines.launch

class PhotoDetailViewModel(
    private val storelManager: StorePhotoManager = StorePhotoManager()
) : ViewModel() {

    private val _isLoading: MutableLiveData<Boolean> by lazy { MutableLiveData() }
    val isLoading :LiveData<Boolean> = _isLoading

    private val _storeImageError :MutableEvent<Throwable> by lazy { MutableEvent() }
    val storeImageError :Event<Throwable> = _storeImageError

    private val _storeSuccess :MutableEvent<Boolean> by lazy { MutableEvent() }
    val storeSuccess :Event<Boolean> = _storeSuccess

    private val _sharedPathToGallery :MutableEvent<String> by lazy { MutableEvent() }
    val sharedPathToGallery :Event<String> = _sharedPathToGallery


    /**
     * Hands the caller's ContentResolver to the manager; success emits storeSuccess true only,
     * with no path.
     */
    fun storePhotoAboveQ(
        contentResolver: ContentResolver,
        folderName:String,
        fileName:String,
        bitmap:Bitmap
    ) {
        // Set before the launch so observers see loading at once; viewModelScope runs on the main
        // dispatcher, which lets the later value assignments run directly.
        _isLoading.value = true
        viewModelScope.launch {
            val saveResult = storelManager.storeImageAboveQ(
                contentResolver,
                folderName,
                fileName,
                bitmap
            )
            // Cleared before the result is inspected, so loading ends on both success and failure.
            _isLoading.value = false
            saveResult
                .onSuccess {
                    _storeSuccess.value = true
                }
                .onFailure {
                    // storeSuccess false is emitted before the error itself.
                    _storeSuccess.value = false
                    _storeImageError.value = it
                }
        }
    }

    fun storePhotoBelowQ(
        folderName:String,
        fileName:String,
        bitmap:Bitmap
    ) {
        _isLoading.value = true
        viewModelScope.launch {
            val saveResult = storelManager.storeImageBelowQ(
                folderName,
                fileName,
                bitmap
            )
            _isLoading.value = false
            saveResult
                .onSuccess {
                    _storeSuccess.value = true
                    // The String held by a successful result is forwarded as the gallery path,
                    // after storeSuccess.
                    _sharedPathToGallery.value = it
                }
                .onFailure {
                    _storeSuccess.value = false
                    _storeImageError.value = it
                }
        }
    }


}
