/*
 * Shows one image full screen with zoom, a shared-element entry animation, swipe-to-dismiss and
 * optional download and share buttons. The image string arrives through the intent built by
 * createIntent and is read lazily. onCreate postpones the enter transition and loads the image
 * from the Glide cache only. It resumes the transition when that load ends either way, then
 * reloads the image normally once the transition finishes. Download and share fetch through the
 * injected DownloadService as Rx singles, deliver results on the main thread and join disposables,
 * which onDestroy disposes.
 */
package com.privovio.discussblock.view.image

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.transition.Transition
import android.transition.TransitionSet
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.net.toUri
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.privovio.backend2.base.extension.checkIsSuccessful
import com.privovio.backend2.base.extension.requireBody
import com.privovio.discussblock.R
import com.privovio.discussblock.extension.displayImage
import com.privovio.discussblock.extension.getCachedImagePath
import com.privovio.discussblock.extension.needPermission
import com.privovio.discussblock.extension.requestPermission
import com.privovio.discussblock.model.service.DownloadService
import com.privovio.discussblock.model.service.downloadFileName
import com.privovio.discussblock.model.service.downloadToFolder
import com.privovio.discussblock.utils.ImageMethod
import com.privovio.tools_android.util.shareImage
import com.github.chrisbanes.photoview.PhotoView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.rxSingle
import org.koin.android.ext.android.inject
import java.io.File
import java.io.InputStream
import java.io.OutputStream
import kotlin.math.abs

class ImageActivity : AppCompatActivity(R.layout.activity_image) {
    /**
     * Read from the intent on first use; a missing extra yields an empty string instead of null,
     * and that string is used for every load, download and share.
     */
    private val image: String by lazy { intent.getStringExtra(ARG_IMAGE) ?: "" }
    /**
     * Defaults to true when the extra is absent, and only decides whether the download and share
     * buttons are visible.
     */
    private val showOptions: Boolean by lazy {
        intent.getBooleanExtra(
            ARG_SHOW_OPTIONS,
            /* defaultValue = */true
        )
    }

    /**
     * Holds every download and share subscription so onDestroy can dispose them together, keeping
     * their callbacks from running against a destroyed activity.
     */
    private val disposables = CompositeDisposable()

    /**
     * Resolved lazily through Koin on first use, which is inside downloadImage or shareImage.
     */
    private val downloadService: DownloadService by inject()

    @SuppressLint("RestrictedApi")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate and before any image is set, so the shared-element
        // animation waits until the cache-only load below has either succeeded or failed.
        supportPostponeEnterTransition()

        super.onCreate(savedInstanceState)

        val sharedElementEnterTransition = window.sharedElementEnterTransition
        // Only a TransitionSet gets the 200 ms duration and the end listener; any other transition
        // type runs unchanged, and then the full reload after the animation never happens.
        if (sharedElementEnterTransition is TransitionSet) {
            sharedElementEnterTransition.apply {
                duration = 200L
                addListener(object : TransitionListenerAdapter {
                    override fun onTransitionEnd(transition: Transition) {
                        findViewById<PhotoView>(R.id.content_photoView)
                            ?.postDelayed({
                                // The view is looked up again after the 100 ms delay instead of
                                // being captured. Its current drawable becomes the placeholder, so
                                // the cached image stays on screen while the full load runs.
                                findViewById<PhotoView>(R.id.content_photoView)
                                    ?.let { photoView ->
                                        photoView.displayImage(image, RequestOptions.placeholderOf(photoView.drawable),
                                            object : RequestListener<Drawable> {
                                                override fun onLoadFailed(
                                                    e: GlideException?,
                                                    model: Any?,
                                                    target: Target<Drawable>?,
                                                    isFirstResource: Boolean
                                                ): Boolean {
                                                    // A failed full load only shows a toast; returning
                                                    // false leaves Glide to handle the target as it
                                                    // normally would.
                                                    showLoadImageFailed()
                                                    return false
                                                }

                                                override fun onResourceReady(
                                                    resource: Drawable?,
                                                    model: Any?,
                                                    target: Target<Drawable>?,
                                                    dataSource: DataSource?,
                                                    isFirstResource: Boolean
                                                ): Boolean {
                                                    // Returning false lets Glide put the loaded drawable
                                                    // into the view itself.
                                                    return false
                                                }

                                            })
                                    }
                            }, 100L)
                    }
                })
            }
        }

        // A tap on the photo flips the overlay between VISIBLE and GONE; any state other than
        // VISIBLE, including INVISIBLE, becomes VISIBLE.
        findViewById<PhotoView>(R.id.content_photoView)?.setOnViewTapListener { _, _, _ ->
            findViewById<ConstraintLayout>(R.id.image_overlay_constraintLayout)?.let {
                it.visibility = when (it.visibility == View.VISIBLE) {
                    true -> View.GONE
                    else -> View.VISIBLE
                }
            }
        }

        findViewById<TextView>(R.id.close_textView)?.setOnClickListener { finishAfterTransition() }
        findViewById<ImageView>(R.id.download_imageView)?.setOnClickListener { downloadImage(image) }
        findViewById<ImageView>(R.id.share_imageView)?.setOnClickListener { shareImage(image) }
        // With showOptions false both action buttons are GONE, though their click listeners stay
        // attached.
        findViewById<ImageView>(R.id.download_imageView)?.visibility =
            if (showOptions) View.VISIBLE else View.GONE
        findViewById<ImageView>(R.id.share_imageView)?.visibility =
            if (showOptions) View.VISIBLE else View.GONE

        // Dismiss
        findViewById<SwipeDismissFrameLayout>(R.id.swipe_dismiss_frameLayout)
            ?.onDismiss = {
                finishAfterTransition()
            }

        // Each drag of the swipe layout fades the overlay and the background by the same alpha, so
        // the screen behind shows through as the drag nears the limit.
        findViewById<SwipeDismissFrameLayout>(R.id.swipe_dismiss_frameLayout)
            ?.onSwipeViewMove = { currentTranslateY, translationLimit ->
                val calculateAlpha =
                    calculateTranslationAlpha(currentTranslateY, translationLimit)
                findViewById<ConstraintLayout>(R.id.image_overlay_constraintLayout)?.alpha =
                    calculateAlpha
                findViewById<View>(R.id.image_background_view)?.alpha = calculateAlpha
            }

        // onlyRetrieveFromCache keeps this first load off the network, so the postponed entry
        // transition is not held up by a download.
        findViewById<PhotoView>(R.id.content_photoView)?.displayImage(
            image,
            RequestOptions().onlyRetrieveFromCache(true),
            object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>?,
                    isFirstResource: Boolean
                ): Boolean {
                    // Starting the transition on failure as well means a cache miss never leaves
                    // the activity stuck behind a postponed transition.
                    supportStartPostponedEnterTransition()
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: Target<Drawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    supportStartPostponedEnterTransition()
                    return false
                }
            }
        )
    }

    /**
     * Maps drag distance to opacity as 1 − |y| / limit, clamped to 0..1. For y = −150 and limit =
     * 300, the ratio is 0.5 and the alpha is 0.5. For y = 600 the ratio is 2, and 1 − 2 = −1
     * clamps to 0.
     */
    private fun calculateTranslationAlpha(
        currentTranslateY: Float,
        translationLimit: Float
    ): Float {
        val translationAbs = abs(currentTranslateY)
        val src = translationAbs.div(translationLimit)
        // NaN only comes from 0 / 0 (no drag with a zero limit) and gives full opacity. A non-zero
        // drag over a zero limit gives Infinity, so the value clamps to 0.
        val translationAlpha: Float = if (src.isNaN()) 1f
            else (1f - src).coerceIn(0f, 1f)
        return translationAlpha
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(
            requestCode,
            permissions,
            grantResults
        )

        // Only the first grant result is checked; an empty array, as from an interrupted request,
        // is ignored.
        if (requestCode == PERMISSION_REQUEST_CODE && grantResults.isNotEmpty()) {
            // A denial opens a dialog whose positive button requests again with the same code, so
            // that answer also comes back to this method.
            if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                AlertDialog.Builder(this)
                    .setMessage(getString(R.string.download_need_permission_information))
                    .setNegativeButton(R.string.alert_dialog_cancel, null)
                    .setPositiveButton(R.string.request_permission_again) { _, _ ->
                        requestPermission(PERMISSION_REQUEST_CODE)
                    }
                    .show()
            } else {
                // On a grant the download that asked for permission is retried with the activity's
                // own image.
                downloadImage(image)
            }
        }
    }

    /**
     * Back press runs the exit transition, the same as the close button and a completed swipe.
     */
    override fun onBackPressed() {
        finishAfterTransition()
    }

    override fun onDestroy() {
        // Disposing first cancels pending downloads and shares before the activity is torn down.
        disposables.dispose()
        super.onDestroy()
    }

    private fun showLoadImageFailed() {
        toast("載入圖片錯誤")
    }

    private fun downloadImage(image: String) {
        // While permission is needed nothing is downloaded here; onRequestPermissionsResult calls
        // this method again after a grant.
        if (needPermission()) {
            requestPermission(PERMISSION_REQUEST_CODE)
        } else {
            // Device >= Q
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // 使用 Scoped Storage 機制
                val single = rxSingle(Dispatchers.IO) {
                    // Runs in a coroutine on Dispatchers.IO. The map below runs on the thread that
                    // emits this result, so the MediaStore write also stays off the main thread.
                    downloadService.download(image)
                        .checkIsSuccessful()
                        .requireBody()
                }
                    .map { body ->
                        // 決定檔名
                        val fileName = downloadFileName(image)

                        // 檔案存放路徑
                        val relativeLocation =
                            Environment.DIRECTORY_PICTURES + File.separator + DOWNLOAD_FOLDER_NAME

                        // 取得 mime type
                        val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                            MimeTypeMap.getFileExtensionFromUrl(fileName)
                        ) ?: "image/*"

                        val contentValues = ContentValues().apply {
                            put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                            put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
                            put(
                                MediaStore.MediaColumns.RELATIVE_PATH,
                                relativeLocation
                            )
                        }

                        // uri is set only when both insert and openOutputStream return non-null,
                        // and the emitted Boolean is that null check. A null from either step
                        // yields false and the save-failed toast.
                        var uri: Uri? = null
                        contentResolver.insert(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            contentValues
                        )?.let {
                            contentResolver.openOutputStream(it)?.let { outputStream ->
                                uri = it

                                outputStream.use {
                                    // copy closes both the response stream and the output stream
                                    // itself.
                                    copy(body.byteStream(), outputStream)
                                }
                            }
                        }
                        // The body is closed after the copy, and also when no row or stream was
                        // created.
                        body.close()

                        uri != null
                    }
                    .observeOn(AndroidSchedulers.mainThread())

                // true shows the saved toast; false, or any error from the download, insert or
                // copy, shows the save-failed toast.
                single.subscribeBy(
                    onSuccess = {
                        if (it) {
                            // 成功
                            toast("已儲存")
                        } else {
                            // 失敗
                            showSaveFailed()
                        }
                    },
                    onError = {
                        showSaveFailed()
                    }
                ).addTo(disposables)
            } else {
                // 使用原始方法
                val cmoneyDownloadFolder = ImageMethod.GetFolder(DOWNLOAD_FOLDER_NAME)
                // Below Q the file is written straight into a folder. The emitted File is then
                // sent in a media-scan broadcast so gallery apps can index it.
                val downloadSingle =
                    downloadService.downloadToFolder(cmoneyDownloadFolder, image)

                downloadSingle.observeOn(AndroidSchedulers.mainThread()).subscribeBy(
                    onSuccess = {
                        toast("已儲存")
                        sendBroadcast(
                            Intent(
                                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                Uri.fromFile(it)
                            )
                        )
                    },
                    onError = {
                        showSaveFailed()
                    }
                ).addTo(disposables)
            }
        }
    }

    private fun copy(source: InputStream, destination: OutputStream) {
        // Copies in 1024-byte chunks until read returns a value that is not positive (−1 at end of
        // stream), then closes both streams.
        source.use { input ->
            destination.use { output ->
                val buf = ByteArray(1024)
                var n: Int
                while (input.read(buf).also { n = it } > 0) {
                    output.write(buf, 0, n)
                }
            }
        }
    }

    /**
     * Shown both when the MediaStore save returns false and on any download or save error.
     */
    private fun showSaveFailed() {
        toast("圖片不存在，無法儲存")
    }

    /**
     * A short toast on this activity's context, used for every status message here.
     */
    private fun toast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    private fun showShareFailed() {
        toast("圖片不存在，無法分享")
    }

    /**
     * Downloads the image into the cache image folder first, because the share helper works from a
     * local file Uri, not from the remote image string.
     */
    private fun shareImage(image: String) {
        val downloadSingle =
            downloadService.downloadToFolder(getCachedImagePath(this), image)

        downloadSingle.observeOn(AndroidSchedulers.mainThread()).subscribeBy(
            onSuccess = {
                val result = shareImage(this, it.toUri())

                if (result.isSuccess) {
                    // The second value of the successful pair is the send intent, which is wrapped
                    // in a chooser with a titled dialog.
                    val intent = result.getOrThrow().second
                    startActivity(
                        Intent.createChooser(
                            intent,
                            getString(R.string.share_image_choose_intent_title)
                        )
                    )
                } else {
                    // Reached when the share helper reports failure for a file that did download;
                    // download errors go to onError instead.
                    showShareFailed()
                }
            },
            onError = {
                showShareFailed()
            }
        ).addTo(disposables)
    }

    /**
     * PERMISSION_REQUEST_CODE must match between requestPermission and the check in
     * onRequestPermissionsResult, or a grant never restarts the download.
     */
    companion object {
        private const val PERMISSION_REQUEST_CODE = 6542
        private const val ARG_IMAGE = "argImage"
        private const val ARG_SHOW_OPTIONS = "argShowOptions"
        private const val DOWNLOAD_FOLDER_NAME = "CMoneyImage"

        /**
         * 傳入要顯示的圖片
         */
        @JvmStatic
        @JvmOverloads
        fun createIntent(
            context: Context,
            image: String,
            showOptions: Boolean = true
        ) = Intent(context, ImageActivity::class.java).apply {
            // These keys must match the ones the lazy image and showOptions fields read, or the
            // activity falls back to an empty image and visible options.
            putExtra(ARG_IMAGE, image)
            putExtra(ARG_SHOW_OPTIONS, showOptions)
        }
    }
}
