/*
 * Shows a list of images in a swipeable pager and lets the user save the current one or, when
 * opened from a new post, remove it. Callers build the launch Intent with createIntent, and
 * onCreate copies its extras into the view model. The view model's currentPosition is shared by
 * the page listener, the source observer and the delete button. The image list reaches the adapter
 * only through the observed source. Save results come back through a second observed value that
 * hides the progress bar and shows a toast.
 */
package com.example.forum.view.imagepreview

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import com.example.forum.R
import com.example.forum.databinding.ForumActivityImagePreviewBinding
import com.example.forum.model.data.Image
import com.example.forum.utils.extfun.setPreventDoubleClickListener
import com.example.forum.view.SupportViewBindingActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

class ImagePreviewActivity :
    SupportViewBindingActivity<ForumActivityImagePreviewBinding>() {

    companion object {
        private const val PERMISSION_REQUEST_CODE = 1001
        private const val IMAGE_LIST_KEY = "image_list_key"
        private const val IMAGE_START_POSITION_KEY = "image_start_position_key"
        private const val IMAGE_FROM_NEW_POST_KEY = "image_from_new_post_key"
        fun createIntent(
            context: Context,
            imageList: List<Image>,
            startPosition: Int = 0,
            isNewPost: Boolean = false
        ) = Intent(context, ImagePreviewActivity::class.java).apply {
            // The list is copied into an ArrayList because the parcelable-list extra takes that
            // type, so every Image must be Parcelable.
            putParcelableArrayListExtra(IMAGE_LIST_KEY, ArrayList(imageList))
            putExtra(IMAGE_START_POSITION_KEY, startPosition)
            putExtra(IMAGE_FROM_NEW_POST_KEY, isNewPost)
        }
    }

    override val viewBindingFactory: (LayoutInflater) -> ForumActivityImagePreviewBinding
        get() = ForumActivityImagePreviewBinding::inflate

    /**
     * Starts empty; it is filled only when observeSrc receives the list.
     */
    private val imageAdapter by lazy {
        ImageAdapter(supportFragmentManager, ArrayList())
    }

    private val viewModel: ImagePreviewViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before the source observer runs, so its first delivery moves the pager to the start
        // page; for example, a startPosition of 2 shows the third image.
        viewModel.currentPosition = intent.getIntExtra(IMAGE_START_POSITION_KEY, 0)
        binding.deleteImageTextView.visibility =
            if (intent.getBooleanExtra(IMAGE_FROM_NEW_POST_KEY, false)) View.VISIBLE
            else View.GONE
        // A missing extra gives an empty list rather than null.
        viewModel.src = intent.getParcelableArrayListExtra<Image>(IMAGE_LIST_KEY) ?: arrayListOf()
        // LiveData delivers only once the activity is started, so the adapter attached in
        // setupViewPager is in place before the first list arrives.
        observeSrc()
        setupViewPager()
        setClickListener()
        observeDownloadSuccess()
        setDeleteButton()
    }

    private fun setDeleteButton() {
        binding.deleteImageTextView.setOnClickListener {
            // Returns the position of the image to remove to the calling screen
            val intent = Intent().apply {
                // This literal key must match the one the calling screen reads from the result.
                putExtra("parse_image_position_key", viewModel.currentPosition)
            }
            setResult(RESULT_OK, intent)
            finish()
        }
    }

    private fun setupViewPager() {
        binding.imageViewPager.apply {
            adapter = imageAdapter
            addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {}
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
                override fun onPageSelected(page: Int) {
                    // Keeps currentPosition in step with swipes, so delete acts on the visible
                    // page and a later source update returns to it.
                    viewModel.currentPosition = page
                }
            })
        }
    }

    private fun observeSrc() {
        viewModel.getImageSrc().observe(this, Observer {
            imageAdapter.updateList(it)
            binding.imageViewPager.currentItem = viewModel.currentPosition
        })
    }

    private fun observeDownloadSuccess() {
        viewModel.isDownloadSuccess().observe(this, Observer {
            binding.progressBar.visibility = View.GONE
            // A null or false value counts as failure; on success the external images URI is
            // notified of the change.
            val msg = if (it == true) {
                contentResolver.notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null)
                getString(R.string.forum_image_save_success)
            } else {
                getString(R.string.forum_image_save_fail)
            }
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
        })
    }

    private fun setClickListener() {
        binding.closeImageView.setPreventDoubleClickListener {
            finishAfterTransition()
        }
        binding.downloadView.setPreventDoubleClickListener {
            binding.progressBar.visibility = View.VISIBLE
            // Without permission the system request is shown and this tap ends; since this class
            // handles no permission result, the user must tap again after granting.
            if (!requestPermission()) {
                binding.progressBar.visibility = View.GONE
                return@setPreventDoubleClickListener
            }
            viewModel.downloadPicture(this)
        }
    }

    override fun finish() {
        super.finish()
        // Called after super.finish so the fade replaces the default exit animation; this applies
        // to every exit, including after delete.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    // Returns true if storage write permission is already granted, otherwise requests it
    private fun requestPermission(): Boolean {
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                PERMISSION_REQUEST_CODE
            )
            return false
        }
        return true
    }
}
