/*
 * Hosts the compose screen but keeps no post state of its own: edits, picked images, stock tags
 * and sending all go through NewPostViewModel, and the screen is redrawn from its newPostPage
 * LiveData. Gallery and camera results arrive in onActivityResult, are forwarded to StorageManager
 * and CameraManager, and come back through the shared imageResult callback as a Result for
 * uploadImage. The stock search is a fragment added under a tag; it is closed by asking the view
 * model, whose closeLabelStock event removes it. A successful send sets RESULT_OK and finishes,
 * and a failed one re-enables the send button.
 */
package com.privovio.community.page.newpost

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.privovio.community.R
import com.privovio.community.databinding.CommunityActivityNewPostBinding
import com.privovio.community.databinding.CommunityLayoutNewPostLabelStockBinding
import com.privovio.community.di.COMMUNITY_NEW_POST_VIEWMODEL
import com.privovio.community.extension.toast
import com.privovio.community.model.newpost.ICancelUploadImage
import com.privovio.community.page.labelstock.LabelStockSearchFragment
import com.privovio.community.source.CommunityError
import com.privovio.community.style.newpost.CommunityNewPostStyle
import com.privovio.community.utils.camara.CameraManager
import com.privovio.community.utils.camara.ICameraOnResult
import com.privovio.community.utils.storage.IStorageOnResult
import com.privovio.community.utils.storage.StorageManager
import com.privovio.community.variable.forum.post.head.StockTag
import com.privovio.community.variable.forum.post.message.Image
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.lang.ref.WeakReference

/**
 * 發文: 文字, 一張圖 (相簿或拍照), 標記個股. 發文成功回 RESULT_OK.
 */
class NewPostActivity : AppCompatActivity(), ICancelUploadImage {

    private lateinit var binding: CommunityActivityNewPostBinding
    private lateinit var style: CommunityNewPostStyle
    /**
     * Created in initView because it needs style, which onCreate reads from the intent first.
     */
    private lateinit var imagesAdapter: NewPostImagesAdapter
    private val stockTagAdapter = LabelStockAdapter()

    private val viewModel: NewPostViewModel by viewModel(COMMUNITY_NEW_POST_VIEWMODEL)
    private val cameraManager: CameraManager by inject()

    /**
     * One callback object serves both gallery and camera and turns each outcome into a Result for
     * uploadImage; a cancel becomes a CANCEL error, which the error observer does not toast.
     */
    private val imageResult = object : IStorageOnResult, ICameraOnResult {
        override fun onSuccess(uri: Uri) {
            viewModel.uploadImage(Result.success(uri))
        }

        override fun onCancel() {
            viewModel.uploadImage(
                Result.failure(CommunityError(CommunityError.Code.CANCEL, CommunityError.API.PICK_IMAGE, null))
            )
        }

        // resultCode is not kept; only the throwable travels with the ILLEGAL error.
        override fun onError(resultCode: Int, t: Throwable?) {
            viewModel.uploadImage(
                Result.failure(CommunityError(CommunityError.Code.ILLEGAL, CommunityError.API.PICK_IMAGE, t))
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CommunityActivityNewPostBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Falls back to the default style when the activity is started without createIntent.
        style = intent.getParcelableExtra(STYLE_KEY) ?: CommunityNewPostStyle()

        // Registered before initView wires up the picker buttons.
        StorageManager.instance.registerCallback(imageResult)
        cameraManager.registerCallback(imageResult)

        initView()
        setStyle()
        observeViewModel()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is forwarded to both managers without any filtering by requestCode here.
        StorageManager.instance.onActivityResult(requestCode, resultCode, data)
        cameraManager.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // While the stock search is showing, back closes it through the view model instead of
        // leaving; the removal itself happens in the closeLabelStock observer.
        if (supportFragmentManager.findFragmentByTag(LabelStockSearchFragment.TAG) != null) {
            viewModel.closeLabelStockSearch()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Called by the images adapter's cancel tap through its weak reference to this activity.
     */
    override fun cancelUpload(image: Image) {
        viewModel.cancelUploadImage(image)
    }

    private fun initView() {
        binding.cancelTouchView.setOnClickListener { finish() }
        // Two columns, matching the spanCount given to the decoration on the next line.
        binding.newPostImagesRecyclerView.layoutManager = GridLayoutManager(this, 2)
        binding.newPostImagesRecyclerView.addItemDecoration(ImagesDividerItemDecoration(this, 2))
        // The adapter holds this activity only weakly, as the ICancelUploadImage for its cancel
        // taps.
        imagesAdapter = NewPostImagesAdapter(style.sendPhotoCardStyle, Glide.with(this), WeakReference(this))
        binding.newPostImagesRecyclerView.adapter = imagesAdapter
        binding.newPostHeaderInclude.stockTagContainerRecyclerView.apply {
            layoutManager = LinearLayoutManager(this@NewPostActivity, LinearLayoutManager.HORIZONTAL, false)
            adapter = stockTagAdapter
        }
        // The header's more-action controls are hidden on this screen.
        binding.newPostHeaderInclude.moreActionTouchView.isVisible = false
        binding.newPostHeaderInclude.moreActionImageView.isVisible = false

        // Each edit is pushed to the view model; send checks the content held there, not the
        // EditText.
        binding.newPostTextContentEditText.doAfterTextChanged { viewModel.onTextChange(it?.toString().orEmpty()) }
        binding.communityPhotoImageButton.setOnClickListener { StorageManager.instance.startGetStoragePhoto(this) }
        binding.communityCameraImageButton.setOnClickListener { cameraManager.startToTakePicture(this) }
        binding.communityLabelStockImageButton.setOnClickListener {
            // Guards against adding a second search fragment on repeated taps; the tag is also how
            // back and closeLabelStock find it again.
            if (supportFragmentManager.findFragmentByTag(LabelStockSearchFragment.TAG) == null) {
                supportFragmentManager.beginTransaction()
                    .add(R.id.label_stock_page_container_frameLayout, LabelStockSearchFragment.newInstance(), LabelStockSearchFragment.TAG)
                    .commit()
            }
        }
        // Both the touch area and the text trigger the same send.
        binding.sendTouchButton.setOnClickListener { send() }
        binding.sendNewPostTextView.setOnClickListener { send() }
    }

    private fun send() {
        // A post needs some text or an image.
        val page = viewModel.newPostPage.value ?: return
        // For example, content of only spaces with a null or empty image list returns without any
        // feedback.
        if (page.newPost.content.isBlank() && page.newPost.images.isNullOrEmpty()) return
        // A 3001-character post stops here with a toast naming the limit of 3000.
        if (page.newPost.content.length > MAX_CONTENT_LENGTH) {
            toast(getString(R.string.community_content_reach_maximum_number, MAX_CONTENT_LENGTH))
            return
        }
        // Disabled so a second tap cannot send twice; only a failed sendResult turns it back on.
        binding.sendTouchButton.isEnabled = false
        viewModel.sendNewPost()
    }

    private fun setStyle() {
        // Style fields are resource ids, resolved against this activity's resources.
        binding.root.setBackgroundColor(ContextCompat.getColor(this, style.backgroundColor))
        binding.newPostPageTitleTextView.setText(style.title)
        binding.newPostPageTitleTextView.setTextColor(ContextCompat.getColor(this, style.titleTextColor))
        binding.newPostTextContentEditText.setTextColor(ContextCompat.getColor(this, style.contentTextColor))
        binding.newPostTextContentEditText.setHintTextColor(ContextCompat.getColor(this, style.hintTextColor))
        binding.sendNewPostTextView.setTextColor(ContextCompat.getColor(this, style.sendTextColor))
        binding.communityPhotoImageButton.setImageResource(style.photoIcon)
    }

    private fun observeViewModel() {
        // Redraws the header, stock tags and images from the whole page on every change.
        viewModel.newPostPage.observe(this) { page ->
            val author = page.header.author
            binding.newPostHeaderInclude.authorNameTextView.text = author.name
            Glide.with(this).load(author.image).apply(RequestOptions.circleCropTransform())
                .into(binding.newPostHeaderInclude.profileImageView)
            // A null tag list shows as empty.
            stockTagAdapter.submitList(page.header.stockTags.orEmpty())
            val images = page.newPost.images.orEmpty()
            imagesAdapter.submitList(images)
            // One image per post: the pickers hide while one is attached.
            binding.communityPhotoImageButton.isVisible = images.isEmpty()
            binding.communityCameraImageButton.isVisible = images.isEmpty()
        }
        viewModel.closeLabelStock.observe(this) {
            // Does nothing if the search fragment is already gone.
            supportFragmentManager.findFragmentByTag(LabelStockSearchFragment.TAG)?.let {
                supportFragmentManager.beginTransaction().remove(it).commit()
            }
        }
        // A picker cancel arrives as a CANCEL error and is dropped without a toast.
        viewModel.error.observe(this) { error ->
            if (error.code != CommunityError.Code.CANCEL) toast(error.message.orEmpty())
        }
        viewModel.sendResult.observe(this) { isSuccess ->
            if (isSuccess) {
                // RESULT_OK tells the caller the post went out; no data is attached.
                setResult(Activity.RESULT_OK)
                finish()
            } else {
                binding.sendTouchButton.isEnabled = true
            }
        }
        viewModel.sendError.observe(this) { toast(it.message.orEmpty()) }
    }

    /**
     * 已標記的個股; 點叉叉取消標記.
     */
    private inner class LabelStockAdapter : ListAdapter<StockTag, LabelStockViewHolder>(
        object : DiffUtil.ItemCallback<StockTag>() {
            /**
             * Tags are matched by stockKey, so a changed name or bullBear on the same stock
             * rebinds the row in place.
             */
            override fun areItemsTheSame(oldItem: StockTag, newItem: StockTag) = oldItem.stockKey == newItem.stockKey
            override fun areContentsTheSame(oldItem: StockTag, newItem: StockTag) = oldItem == newItem
        }
    ) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = LabelStockViewHolder(
            CommunityLayoutNewPostLabelStockBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )

        override fun onBindViewHolder(holder: LabelStockViewHolder, position: Int) {
            val stock = getItem(position)
            // An empty name falls back to the stock key.
            holder.binding.labelStockNameTextView.text = stock.name.ifEmpty { stock.stockKey }
            // The trend icon shows for any bullBear other than None.
            holder.binding.labelStockTrendImageView.isVisible = stock.bullBear != StockTag.BullBear.None
            holder.binding.cancelLabelStockTouchView.setOnClickListener { viewModel.cancelLabelStock(stock) }
        }
    }

    private class LabelStockViewHolder(val binding: CommunityLayoutNewPostLabelStockBinding) :
        RecyclerView.ViewHolder(binding.root)

    companion object {
        private const val STYLE_KEY = "community_new_post_style"
        private const val MAX_CONTENT_LENGTH = 3000

        /**
         * The style travels as a Parcelable extra under STYLE_KEY, which onCreate reads back.
         */
        fun createIntent(context: Context, style: CommunityNewPostStyle): Intent =
            Intent(context, NewPostActivity::class.java).putExtra(STYLE_KEY, style)
    }
}
