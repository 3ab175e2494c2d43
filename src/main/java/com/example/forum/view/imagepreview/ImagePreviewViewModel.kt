/*
 * Holds the images of the preview screen, the shown position and the result of saving the shown
 * image to the gallery. Setting src posts the list to its LiveData; downloadPicture loads the
 * image at currentPosition and reports success or failure through isDownloadSuccess.
 */
package com.example.forum.view.imagepreview

import android.content.Context
import android.graphics.Bitmap
import android.provider.MediaStore
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bumptech.glide.Glide
import com.example.forum.model.data.Image
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 圖片預覽頁: 要顯示的圖片, 目前的頁數, 下載(存到相簿)結果
 */
class ImagePreviewViewModel : ViewModel() {

    private val _imageSrc = MutableLiveData<List<Image>>()
    private val _isDownloadSuccess = MutableLiveData<Boolean>()

    /**
     * 目前顯示的圖片位置
     */
    var currentPosition: Int = 0

    /**
     * 要顯示的圖片, 設定後通知畫面更新
     */
    var src: List<Image>
        get() = _imageSrc.value.orEmpty()
        set(value) {
            _imageSrc.value = value
        }

    fun getImageSrc(): LiveData<List<Image>> = _imageSrc

    fun isDownloadSuccess(): LiveData<Boolean> = _isDownloadSuccess

    /**
     * 把目前顯示的圖片存到相簿
     */
    fun downloadPicture(context: Context) {
        // Read before launching, so a later page change does not alter which image is saved; an
        // out-of-range position gives null.
        val image = src.getOrNull(currentPosition)
        // The coroutine keeps only the application context, which outlives the screen.
        val appContext = context.applicationContext
        viewModelScope.launch {
            // A null image short-circuits to false without switching to IO.
            val isSuccess = image != null && withContext(Dispatchers.IO) {
                runCatching {
                    // submit().get() blocks until Glide has the bitmap, which is why this runs on
                    // Dispatchers.IO; any exception from loading or inserting becomes false
                    // through runCatching.
                    val bitmap: Bitmap = Glide.with(appContext).asBitmap().load(image.imagePath).submit().get()
                    // insertImage returns null when the insert fails, giving false.
                    MediaStore.Images.Media.insertImage(
                        appContext.contentResolver,
                        bitmap,
                        "forum_${System.currentTimeMillis()}",
                        null
                    ) != null
                }.getOrDefault(false)
            }
            // Set back on the main dispatcher of viewModelScope; every call posts a value, false
            // included.
            _isDownloadSuccess.value = isSuccess
        }
    }
}
