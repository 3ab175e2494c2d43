/*
 * Shows one image from a URL passed in the intent and hands the loaded bitmap to
 * PhotoDetailViewModel for saving, choosing the Android Q-and-later call or the older one by SDK
 * level. The download button is disabled while the view model reports loading, and the result
 * comes back as a toast.
 */
package com.privovio.community.page.photo.detail

import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import com.bumptech.glide.Glide
import com.privovio.community.R
import com.privovio.community.databinding.CommunityActivityPhotoDetailImageBinding
import com.privovio.community.extension.toast
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 看一張圖: 全螢幕顯示, 可以下載到相簿.
 */
class PhotoDetailActivity : AppCompatActivity() {

    private lateinit var binding: CommunityActivityPhotoDetailImageBinding
    private val viewModel: PhotoDetailViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CommunityActivityPhotoDetailImageBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val url = intent.getStringExtra(URL_KEY)
        // The same transition name PhotoFragment passes, so the grid image can animate into this
        // view.
        ViewCompat.setTransitionName(
            binding.photoDetailImageView,
            getString(R.string.community_photo_image_shared_element_transition_name)
        )
        Glide.with(this).load(url).into(binding.photoDetailImageView)

        binding.backImageButton.setOnClickListener { onBackPressed() }
        binding.downloadImageButton.setOnClickListener { download(url) }

        viewModel.isLoading.observe(this) { binding.downloadImageButton.isEnabled = it != true }
        viewModel.storeSuccess.observe(this) { if (it) toast("已儲存到相簿") }
        viewModel.storeImageError.observe(this) { toast(it.message.orEmpty()) }
    }

    private fun download(url: String?) {
        // Saves the bitmap already on screen instead of downloading again; until Glide has set a
        // BitmapDrawable, the user gets a toast and nothing is saved.
        val bitmap = (binding.photoDetailImageView.drawable as? BitmapDrawable)?.bitmap ?: return toast("圖片還在載入，請稍後再儲存")
        // For "images/cat.jpg?w=200" this gives "cat.jpg.png"; a null url, or one ending in '/',
        // falls back to the current time in milliseconds.
        val fileName = "${url?.substringAfterLast('/')?.substringBefore('?')?.ifEmpty { null } ?: System.currentTimeMillis()}.png"
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            viewModel.storePhotoAboveQ(contentResolver, FOLDER_NAME, fileName, bitmap)
        } else {
            viewModel.storePhotoBelowQ(FOLDER_NAME, fileName, bitmap)
        }
    }

    companion object {
        private const val URL_KEY = "community_photo_url"
        private const val FOLDER_NAME = "Community"

        fun createIntent(context: Context, url: String): Intent =
            Intent(context, PhotoDetailActivity::class.java).putExtra(URL_KEY, url)
    }
}
