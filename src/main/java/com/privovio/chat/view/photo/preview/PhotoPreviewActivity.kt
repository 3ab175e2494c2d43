/*
 * Shows one image full screen for the user to confirm, and returns it to the caller as an activity
 * result. A caller builds the launch intent with createIntent, which packs the image Uri and a
 * result key. onCreate reads both back, wires the send and back buttons, and loads the Uri into
 * the zoomable view with Glide. Tapping the image toggles the overlay controls: each of the four
 * views fades out if it is visible and fades in otherwise, and the animation listener updates
 * visibility so the next tap reads the new state.
 */
package com.privovio.chat.view.photo.preview

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import com.bumptech.glide.Glide
import com.privovio.chat.R
import com.github.chrisbanes.photoview.PhotoView

/**
 * 預覽圖片 Activity
 */
class PhotoPreviewActivity : AppCompatActivity() {

    companion object {
        private const val IMAGE_URI_KEY = "talk_imageUri"
        private const val PREVIEW_BACK_KEY = "chat_preview_back_key"

        private const val DEFAULT_FADE_OUT_TIME = 200L
        private const val DEFAULT_FADE_IN_TIME = 350L

        private const val ALPHA_HIDE = 0.0f
        private const val ALPHA_VISIBLE = 1.0f

        /**
         * On send, the Uri comes back in the result intent under an extra named by previewBackKey,
         * so the caller must read it with that same key.
         */
        fun createIntent(
            context: Context,
            imageUri: Uri,
            previewBackKey: String
        ) = bundleOf(
            IMAGE_URI_KEY to imageUri,
            PREVIEW_BACK_KEY to previewBackKey
        ).run {
            // Inside apply, this is the Intent, so this@run is needed to reach the Bundle built
            // above.
            Intent(context, PhotoPreviewActivity::class.java).apply { putExtras(this@run) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.chat_activity_photo_preview_image)

        val intent = intent
        val extras = intent.extras
        val imageUri = extras?.getParcelable<Uri>(IMAGE_URI_KEY)
        val sendBackKey = extras?.getString(PREVIEW_BACK_KEY)

        findViewById<Button>(R.id.send_image_button).setOnClickListener {
            // If either extra is missing, send still finishes but sets no result, so the caller
            // gets the default cancelled result.
            if (imageUri != null && sendBackKey != null) {
                setResult(RESULT_OK, Intent().putExtra(sendBackKey, imageUri))
            }
            finish()
        }

        findViewById<ImageButton>(R.id.back_imageButton).setOnClickListener {
            setResult(RESULT_CANCELED)
            finish()
        }

        // FIT_CENTER scales the whole image to fit inside the view without cropping, until the
        // user zooms.
        findViewById<PhotoView?>(R.id.photo_detail_imageView)?.apply {
            scaleType = ImageView.ScaleType.FIT_CENTER
        }

        settingTouchEvent()

        // Without a Uri the view stays empty, but both buttons still work.
        imageUri?.run {
            downloadImage(this)
        }
    }

    private fun downloadImage(imageUri: Uri) {
        Glide.with(this)
            .asBitmap()
            .load(imageUri)
            .into(findViewById<PhotoView>(R.id.photo_detail_imageView))
    }

    private fun settingTouchEvent() {
        findViewById<PhotoView?>(R.id.photo_detail_imageView)?.setOnViewTapListener { _, _, _ ->
            controlFeature()
        }
    }

    private fun controlFeature() {
        animateControl(findViewById(R.id.back_imageButton))
        animateControl(findViewById(R.id.send_image_button))
        animateControl(findViewById(R.id.gradient_top_view))
        animateControl(findViewById(R.id.gradient_bottom_view))
    }

    /**
     * 判斷物件可見度。
     * 若為可見，則執行隱藏動畫。
     * 若為消失，則執行顯現動畫。
     *
     * @param view 欲判斷的物件。
     */
    private fun animateControl(view: View?) {
        // Only VISIBLE counts as shown, so GONE or INVISIBLE views fade in over 350 ms, while
        // visible ones fade out over 200 ms.
        view?.run {
            if (visibility == View.VISIBLE) {
                showOrHideView(view, ALPHA_VISIBLE, ALPHA_HIDE, DEFAULT_FADE_OUT_TIME)
            } else {
                showOrHideView(view, ALPHA_HIDE, ALPHA_VISIBLE, DEFAULT_FADE_IN_TIME)
            }
        }
    }

    /**
     * 隱藏或顯示 view
     */
    private fun showOrHideView(view: View?, beginAlpha: Float, targetAlpha: Float, duration: Long) {
        // Resetting alpha to beginAlpha makes a repeated tap restart the fade from its full start
        // value. For example, a button fading out at 0.5 is still VISIBLE, so it jumps back to 1.0
        // and fades out again.
        view?.clearAnimation()
        view?.alpha = beginAlpha
        view?.apply {
            animate()
                .setDuration(duration)
                .alpha(targetAlpha)
                .setListener(object : AnimatorListenerAdapter() {

                    // A fade-in makes the view visible when the animation starts, so a second tap
                    // mid-fade-in already reads the new state and reverses direction. A fade-out
                    // hides the view only when it ends, so the fade stays visible.
                    override fun onAnimationStart(animation: Animator) {
                        if (targetAlpha == ALPHA_VISIBLE) {
                            checkAlphaToSetVisibility(view, targetAlpha)
                        }
                    }

                    // On cancellation, alpha snaps to the target so the view is not left
                    // half-faded, and visibility is set just as it is on end.
                    override fun onAnimationCancel(animation: Animator) {
                        alpha = targetAlpha
                        checkAlphaToSetVisibility(view, targetAlpha)
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        checkAlphaToSetVisibility(view, targetAlpha)
                    }
                }).start()
        }
    }

    /**
     * 透明度設置可見度
     */
    private fun checkAlphaToSetVisibility(view: View?, targetAlpha: Float) {
        // Only the two exact constants change visibility; any other target alpha leaves it as it
        // is.
        if (targetAlpha == ALPHA_HIDE) {
            view?.visibility = View.GONE
        }
        if (targetAlpha == ALPHA_VISIBLE) {
            view?.visibility = View.VISIBLE
        }
    }
}
