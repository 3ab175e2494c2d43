/*
 * Shows one image full screen, loaded with Glide from either a Uri or a URL string taken from the
 * launching intent, and lets the user swipe it away, save it or share it. onCreate postpones the
 * enter transition until Glide reports success or failure, wires the button and tap handlers, and
 * observes the view model's LiveData for loading state, save result and saved path. Saving first
 * checks the storage permission, then hands the displayed bitmap to the view model, and any path
 * it publishes is broadcast to the media scanner. Sharing writes the bitmap to a cache file off
 * the main thread and opens a chooser with a FileProvider URI, while tapping the photo fades the
 * overlay controls in or out.
 */
package com.privovio.chat.view.photo.detail

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.privovio.chat.R
import com.privovio.chat.view.ProgressingDialogFragment

import java.io.File

import android.widget.Button
import android.widget.ImageButton
import com.github.chrisbanes.photoview.PhotoView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.koin.androidx.viewmodel.ext.android.viewModel

class PhotoDetailActivity : AppCompatActivity() {
    /**
     * Provided by Koin's viewModel delegate, so the instance is scoped to this activity and
     * created on first access in observeViewModel or storeImage.
     */
    private val detailViewModel by viewModel<PhotoDetailViewModel>()

    /**
     * Runs the share coroutine on the main thread; it is cancelled in onDestroy so a pending share
     * cannot start a chooser after the activity is gone.
     */
    private val mainScope: CoroutineScope by lazy {
        MainScope()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.chat_activity_photo_detail_image)
        // Holds the enter transition until the image is ready; both Glide listeners resume it on
        // success and on failure, so without either call the screen would stay postponed.
        supportPostponeEnterTransition()

        // Get bundle data
        val localBundle = intent.extras
        // USE_URI_KEY is only put by the Uri overload of createIntent; when the key is absent
        // getBoolean gives false and the URL path is taken.
        val useUri = localBundle?.getBoolean(USE_URI_KEY) == true
        // Uri.EMPTY only fills the slot in URL mode and is never loaded.
        val imageUri = if (useUri) localBundle?.getParcelable<Uri>(IMAGE_URI_KEY) else Uri.EMPTY
        // A missing URL extra becomes an empty string rather than null.
        val imageUrl = if (useUri.not()) localBundle?.getString(BUNDLE_KEY).orEmpty() else ""

        settingActionButtonEvent()
        settingTouchEvent()
        observeViewModel()
        // A swipe past the dismiss threshold reverses the transition instead of just finishing.
        swipe_dismiss_frameLayout.onDismiss = {
            finishAfterTransition()
        }
        // Fades the background, buttons and gradients together in step with the drag, while the
        // photo itself stays fully opaque.
        swipe_dismiss_frameLayout.onSwipeViewMove = { translationY, translationLimit ->
            val newAlpha = calculateTranslationAlpha(
                translationY = translationY,
                translationLimit = translationLimit.toFloat()
            )
            image_background_view.alpha = newAlpha
            back_imageButton.alpha = newAlpha
            send_image_button.alpha = newAlpha
            share_image_button.alpha = newAlpha
            gradient_top_view.alpha = newAlpha
            gradient_bottom_view.alpha = newAlpha
        }

        if (useUri) {
            downloadImage(imageUri!!)
        } else {
            downloadImage(imageUrl)
        }
    }

    override fun onDestroy() {
        // Cancelled before super.onDestroy so no share work resumes during teardown.
        mainScope.cancel()
        super.onDestroy()
    }

    /**
     * Calculate new alpha.
     *
     * @param translationY Moving offset.
     * @param translationLimit The limitation of moving offset.
     */
    private fun calculateTranslationAlpha(translationY: Float, translationLimit: Float): Float {
        // For a drag of -150 with a limit of 300 this gives 0.5 and the alpha becomes 0.5; a drag
        // of 600 gives 2, and 1 - 2 is clamped to 0. With both values 0 the ratio is NaN and the
        // alpha stays 1.
        val newAlpha = kotlin.math.abs(translationY) / translationLimit
        return if (newAlpha.isNaN().not()) {
            (1 - newAlpha).coerceIn(0.0f, 1.0f)
        } else {
            1.0f
        }
    }

    /**
     * Both callbacks return false so Glide still applies the bitmap, or its error handling, to the
     * target as usual; they only release the postponed transition.
     */
    private fun downloadImage(uri: Uri) {
        Glide.with(this)
            .asBitmap()
            .load(uri)
            .listener(object : RequestListener<Bitmap> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Bitmap>?,
                    isFirstResource: Boolean
                ): Boolean {
                    supportStartPostponedEnterTransition()
                    return false
                }

                override fun onResourceReady(
                    resource: Bitmap?,
                    model: Any?,
                    target: Target<Bitmap>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    supportStartPostponedEnterTransition()
                    return false
                }
            })
            .into(photo_detail_imageView)
    }

    /**
     * Same flow as the Uri overload, for URL strings, including an empty string when no URL was
     * passed.
     */
    private fun downloadImage(url: String) {
        Glide.with(this)
            .asBitmap()
            .load(url)
            .listener(object : RequestListener<Bitmap> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Bitmap>?,
                    isFirstResource: Boolean
                ): Boolean {
                    supportStartPostponedEnterTransition()
                    return false
                }

                override fun onResourceReady(
                    resource: Bitmap?,
                    model: Any?,
                    target: Target<Bitmap>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    supportStartPostponedEnterTransition()
                    return false
                }
            })
            .into(photo_detail_imageView)
    }

    private fun observeViewModel() {
        // Observers are tied to this activity's lifecycle; a null path means nothing has been
        // saved yet.
        detailViewModel.sharedPathToGallery.observe(this) { path ->
            if (path != null) {
                galleryAddPic(path)
            }
        }

        detailViewModel.storeSuccess.observe(this) {
            // Null means no save has finished yet; true and false each show a different toast
            // text.
            if (it != null) {
                if (it) {
                    toast("儲存圖片成功")
                } else {
                    toast("儲存圖片失敗")
                }
            }
        }

        // True shows a progress dialog tagged "Progressing" and disables the save button so a
        // second save cannot start; false finds the dialog by the same tag to dismiss it.
        detailViewModel.isLoading.observe(this) {
            when (it) {
                true -> {
                    ProgressingDialogFragment.newInstance()
                        .show(supportFragmentManager, "Progressing")
                    send_image_button.isEnabled = false
                }
                false -> {
                    (supportFragmentManager.findFragmentByTag("Progressing") as? DialogFragment)
                        ?.dismiss()
                    send_image_button.isEnabled = true
                }
            }
        }
    }

    private fun galleryAddPic(filePath: String) {
        val mediaScanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
        val file = File(filePath)
        val contentUri = Uri.fromFile(file)
        mediaScanIntent.data = contentUri
        this.sendBroadcast(mediaScanIntent)
    }

    /**
     * Compress the bitmap into a cache file and build an intent to share it.
     */
    private fun shareImage(bitmap: Bitmap) = runCatching {
        // The folder name and the provider authority below must match the app's FileProvider
        // configuration, or getUriForFile throws and runCatching returns a failure.
        val cachePath = File(cacheDir, getString(R.string.chat_share_images_folder_name))
        cachePath.mkdirs()
        // The timestamp gives each share its own file name.
        val tempFile = File(cachePath, "temp_${System.currentTimeMillis()}.jpg")
        // use closes the stream even if compress throws; JPEG at quality 100.
        tempFile.outputStream().use { outputStream ->
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
        }

        val contentUri = FileProvider.getUriForFile(
            this@PhotoDetailActivity,
            getString(R.string.chat_share_file_provider_authorities),
            tempFile
        )

        val shareIntent = Intent().apply {
            action = Intent.ACTION_SEND
            // FileProvider derives the MIME type from the .jpg extension.
            type = contentResolver.getType(contentUri)
            putExtra(Intent.EXTRA_STREAM, contentUri)
        }
        // Returns a Pair of the file and the intent; the caller only uses the intent.
        tempFile to shareIntent
    }

    private fun settingTouchEvent() {
        // Single taps on the PhotoView toggle the overlay controls.
        photo_detail_imageView.setOnViewTapListener { _, _, _ ->
            controlFeature()
        }
    }

    private fun controlFeature() {
        // Each view toggles on its own current visibility, so the controls stay in step only while
        // they share the same state.
        back_imageButton.animateControl()
        send_image_button.animateControl()
        share_image_button.animateControl()
        gradient_top_view.animateControl()
        gradient_bottom_view.animateControl()
    }

    private fun settingActionButtonEvent() {
        send_image_button.setOnClickListener {
            // When permission is missing the request is issued, and the save resumes in
            // onRequestPermissionsResult.
            if (requestPermission()) {
                storeImage()
            }
        }
        back_imageButton.setOnClickListener {
            finishAfterTransition()
        }
        share_image_button.setOnClickListener {
            mainScope.launch {
                // Before the image loads, or after a failed load, the drawable is not a
                // BitmapDrawable and the share quietly does nothing.
                val drawable = photo_detail_imageView.drawable as? BitmapDrawable
                val bitmap = drawable?.bitmap ?: return@launch
                // File work runs on the IO dispatcher; getOrNull turns any thrown exception into
                // null, which aborts the share with no message.
                val (_, shareIntent) = withContext(Dispatchers.IO) {
                    shareImage(bitmap)
                }.getOrNull() ?: return@launch
                startActivity(Intent.createChooser(shareIntent, getString(R.string.chat_image_share_text)))
            }
        }
    }

    private fun storeImage() {
        // Uses the bitmap currently displayed, not a fresh download.
        val currentBitmap = (photo_detail_imageView.drawable as? BitmapDrawable)?.bitmap
        if (currentBitmap == null) {
            toast("No Photo to store.")
            return
        }

        // The millisecond timestamp keeps repeated saves from reusing one name.
        val photoName = "image_${System.currentTimeMillis()}.png"
        // Chooses the view-model method by API level: Q and above also receives the
        // contentResolver, while older versions get only the folder and file names.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            detailViewModel.storePhotoAboveQ(
                contentResolver = contentResolver,
                folderName = FOLDER_NAME,
                fileName = photoName,
                bitmap = currentBitmap
            )
        } else {
            // For SDK < Q
            detailViewModel.storePhotoBelowQ(
                folderName = FOLDER_NAME,
                fileName = photoName,
                bitmap = currentBitmap
            )
        }
    }

    private fun requestPermission(): Boolean {
        // Returns true only when the permission is already granted; false means the system request
        // was shown and the answer arrives later, asynchronously.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                PERMISSION_REQUEST_CODE
            )
            return false
        }
        return true
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            PERMISSION_REQUEST_CODE -> {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.isEmpty()) return
                if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    AlertDialog.Builder(this)
                        .setMessage("儲存圖片需要權限\n如欲儲存圖片 請開啟權限")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("重新設定權限") { _, _ ->
                            // Show the setting of permission to user.
                            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:$packageName"))
                            // Opens this app's details page in system settings so the user can
                            // grant the permission there.
                            startActivity(intent)
                        }
                        .show()
                } else {
                    // Granted, so the save that triggered the request is carried out now.
                    storeImage()
                }
            }
        }
    }

    /**
     * A VISIBLE view fades out over 200 ms; any other visibility, GONE or INVISIBLE, fades in over
     * 350 ms.
     */
    private fun View?.animateControl() {
        if (this != null) {
            if (this.visibility == View.VISIBLE) {
                showOrHideView(
                    this,
                    ALPHA_VISIBLE,
                    ALPHA_HIDE,
                    DEFAULT_FADE_OUT_TIME
                )
            } else {
                showOrHideView(
                    this,
                    ALPHA_HIDE,
                    ALPHA_VISIBLE,
                    DEFAULT_FADE_IN_TIME
                )
            }
        }
    }

    private fun showOrHideView(
        view: View?,
        beginAlpha: Float,
        targetAlpha: Float,
        duration: Long
    ) {
        view?.apply {
            // Stopping the previous animation and resetting alpha means a tap during a fade
            // restarts from the full begin value.
            clearAnimation()
            alpha = beginAlpha
            animate()
                .setDuration(duration)
                .alpha(targetAlpha)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationStart(animation: Animator?) {
                        // For a fade-in the view is made VISIBLE at the start so the fade can be
                        // seen; for a fade-out it is set GONE only at the end.
                        if (targetAlpha == ALPHA_VISIBLE) checkAlphaToSetVisibility(view, targetAlpha)
                    }

                    override fun onAnimationCancel(animation: Animator?) {
                        // A cancelled fade snaps to its target so the view is not left half faded.
                        view.alpha = targetAlpha
                        checkAlphaToSetVisibility(view, targetAlpha)
                    }

                    override fun onAnimationEnd(animation: Animator?) {
                        checkAlphaToSetVisibility(view, targetAlpha)
                    }
                })
                .start()
        }
    }

    private fun checkAlphaToSetVisibility(view: View?, alpha: Float) {
        // Only the exact values 0 and 1 change visibility; any other alpha leaves it as it is.
        if (alpha == ALPHA_HIDE && view != null) {
            view.visibility = View.GONE
        }
        if (alpha == ALPHA_VISIBLE && view != null) {
            view.visibility = View.VISIBLE
        }
    }

    private fun toast(text: String) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
    }

    companion object {
        private const val IMAGE_URI_KEY = "talk_imageUri"
        private const val USE_URI_KEY = "talk_use_uri"
        private const val BUNDLE_KEY = "imageUrl"
        /**
         * Matched in onRequestPermissionsResult to recognise this screen's storage request.
         */
        private const val PERMISSION_REQUEST_CODE = 1001
        /**
         * Fade-in takes 350 ms and fade-out 200 ms.
         */
        private const val DEFAULT_FADE_IN_TIME = 350L
        private const val DEFAULT_FADE_OUT_TIME = 200L
        private const val ALPHA_HIDE = 0.0f
        private const val ALPHA_VISIBLE = 1.0f
        private const val FOLDER_NAME = "CMoneyImages"

        /**
         * Create an intent which open a photo detail page.
         *
         * @param imageUrl Image url that you want to download on this page.
         */
        fun createIntent(context: Context, imageUrl: String): Intent {
            // USE_URI_KEY is not set here, so onCreate reads it as false and loads the URL.
            val bundle = Bundle().apply {
                putString(BUNDLE_KEY, imageUrl)
            }
            return Intent(context, PhotoDetailActivity::class.java).apply {
                putExtras(bundle)
            }
        }

        /**
         * Create an intent which open a photo detail page.
         *
         * @param imageUri Image uri that you want to show on this page.
         */
        fun createIntent(context: Context, imageUri: Uri): Intent {
            // The Uri is stored as a Parcelable, which onCreate reads back with getParcelable.
            val bundle = bundleOf(
                IMAGE_URI_KEY to imageUri,
                USE_URI_KEY to true
            )
            return Intent(context, PhotoDetailActivity::class.java).apply {
                putExtras(bundle)
            }
        }
    }
}

// The views of chat_activity_photo_detail_image by their ids (as the retired kotlin-android-extensions synthetics named them).
private val PhotoDetailActivity.swipe_dismiss_frameLayout get() = findViewById<SwipeDismissFrameLayout>(R.id.swipe_dismiss_frameLayout)
/**
 * Each property calls findViewById on every access, with no caching, and yields null if the layout
 * lacks that id.
 */
private val PhotoDetailActivity.photo_detail_imageView get() = findViewById<PhotoView>(R.id.photo_detail_imageView)
private val PhotoDetailActivity.image_background_view get() = findViewById<View>(R.id.image_background_view)
private val PhotoDetailActivity.back_imageButton get() = findViewById<ImageButton>(R.id.back_imageButton)
private val PhotoDetailActivity.send_image_button get() = findViewById<Button>(R.id.send_image_button)
private val PhotoDetailActivity.share_image_button get() = findViewById<Button>(R.id.share_image_button)
private val PhotoDetailActivity.gradient_top_view get() = findViewById<View>(R.id.gradient_top_view)
private val PhotoDetailActivity.gradient_bottom_view get() = findViewById<View>(R.id.gradient_bottom_view)
