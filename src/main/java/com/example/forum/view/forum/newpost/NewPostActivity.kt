/*
 * Runs the screen for writing a forum post: the user enters text, adds images from the camera or
 * from storage, attaches stock tags, and publishes through NewPostViewModel. The extras put in by
 * createIntent become the view model's constructor parameters and the setting for the stock search
 * page. Clicks either call the view model directly or open other activities for a result, and
 * onActivityResult passes the returned data into the view model. The activity observes the view
 * model's image, stock-tag and publish states to rebuild views, show toasts, toggle a progress
 * dialog, and on success return the article to the caller and close.
 */
package com.example.forum.view.forum.newpost

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import com.example.forum.R
import com.example.forum.databinding.ForumActivityNewArticleBinding
import com.example.forum.factory.SearchIntentFactory
import com.example.forum.model.callback.PickImageResult
import com.example.forum.model.data.Author
import com.example.forum.model.data.StockTag
import com.example.forum.model.interfaceimpl.StockTagSingleDataPage
import com.example.forum.model.interfacemodel.StockTagChoosePageSetting
import com.example.forum.model.logger.AccessType
import com.example.forum.model.logger.ForumLogger
import com.example.forum.model.logger.ForumLoggerEvent
import com.example.forum.model.manager.CameraManager
import com.example.forum.model.manager.StorageManager
import com.example.forum.view.SupportViewBindingActivity
import com.example.forum.view.customview.ProgressingDialogFragment
import com.example.forum.view.imagepreview.ImagePreviewActivity
import com.example.forum.view.newpostimages.NewArticleStockTag
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class NewPostActivity : SupportViewBindingActivity<ForumActivityNewArticleBinding>() {

    override val viewBindingFactory: (LayoutInflater) -> ForumActivityNewArticleBinding
        get() = ForumActivityNewArticleBinding::inflate

    /**
     * Koin passes these in order: the channel id (0 if the extra is absent), the Parcelable author
     * (null if absent) and the pro flag (false if absent).
     */
    private val newPostViewModel by viewModel<NewPostViewModel> {
        parametersOf(
            intent.getLongExtra(CHANNEL_ID_KEY, 0L),
            intent.getParcelableExtra(AUTHOR_KEY),
            intent.getBooleanExtra(IS_PRO_KEY, false)
        )
    }

    private val cameraManager by lazy {
        CameraManager()
    }

    private val stockTagClickSetting by lazy {
        // This is null when the extra is missing, and it is handed as-is to SearchIntentFactory
        // when the stock search page opens.
        intent.getParcelableExtra<StockTagChoosePageSetting>(CUSTOM_GROUP_SEARCH_STYLE_SETTING)
    }

    /**
     * The gallery callback and the camera callback both end in addImage, so images from either
     * source go into one list, and the view model alone decides when that list is full.
     */
    private val pickImageResult by lazy {
        object : PickImageResult {
            override fun onSuccess(uri: Uri) {
                newPostViewModel.addImage(uri)
            }
        }
    }

    private val cameraCallback by lazy {
        object : CameraManager.CameraCallback {
            override fun onSuccess(uri: Uri) {
                newPostViewModel.addImage(uri)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setClick()
        setEditTextListener()

        // Both callbacks are registered before any button can start a pick. Image results reach
        // the managers only through the forwarding at the end of onActivityResult.
        StorageManager.getInstance().registerCallback(pickImageResult)
        cameraManager.registerCallback(cameraCallback)

        observeImages()
        observeStockTags()
        observePublishState()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results stop here for every request code, so the managers below are
        // only ever given RESULT_OK results.
        if (resultCode != RESULT_OK) return

        when (requestCode) {
            DELETE_IMAGE_REQUEST_CODE -> {
                // The value -1 marks a missing position. For example, when the preview returns
                // position 2, deleteImage(2) removes the third image.
                data?.getIntExtra(PARSE_IMAGE_POSITION_KEY, -1)?.let {
                    if (it != -1) newPostViewModel.deleteImage(it)
                }
            }
            PICK_STOCK_TAG_REQUEST_CODE -> {
                val stockId = data?.getStringExtra(PICK_STOCK_ID_KEY)
                val stockName = data?.getStringExtra(PICK_STOCK_NAME_KEY)
                // A tag is built only when the search page returned both the id and the name. A
                // partial result is ignored.
                if (stockId != null && stockName != null) {
                    newPostViewModel.addStockTag(StockTag(stockId, stockName))
                }
            }
        }

        // This runs after the when block for every successful result, so the managers also receive
        // results for request codes 1004 and 1005.
        StorageManager.getInstance().onActivityResult(requestCode, resultCode, data)
        cameraManager.onActivityResult(requestCode, resultCode, data)
    }

    private fun setEditTextListener() {
        binding.articleEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Only the text decides whether publishing is possible. Images or tags without
                // text leave the button disabled, while text made only of spaces still enables it.
                binding.publishButton.enable = !s.isNullOrEmpty()
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })
    }

    private fun observeStockTags() {
        newPostViewModel.stockTagState.observe(this, Observer {
            when (it) {
                is StockTagState.UpdateStockTag -> {
                    // The chips are rebuilt from the full list on every update. A chip's remove
                    // action goes to the view model instead of removing the view, so the layout
                    // changes only when a new UpdateStockTag arrives.
                    binding.stockTagsFlexboxLayout.removeAllViewsInLayout()
                    binding.stockTagsFlexboxLayout.visibility = if (!it.list.isNullOrEmpty()) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                    // map is used only for its side effect of adding each chip. The list it
                    // returns is discarded.
                    it.list.map { tag ->
                        val stockTagLayout = NewArticleStockTag(binding.stockTagsFlexboxLayout.context)
                        stockTagLayout.setStockTag(tag.stockName) {
                            newPostViewModel.removeStockStag(tag)
                        }
                        binding.stockTagsFlexboxLayout.addView(stockTagLayout)
                    }
                }
            }
        })
    }

    private fun observeImages() {
        newPostViewModel.imageState.observe(this, Observer {
            when (it) {
                is ImageState.UpdateImages -> {
                    binding.articleMultipleImageView.visibility = if (it.list.isEmpty()) View.GONE else View.VISIBLE
                    // Tapping an image opens the preview with the whole list and the tapped
                    // position. A delete there comes back as DELETE_IMAGE_REQUEST_CODE carrying
                    // that position.
                    binding.articleMultipleImageView.setImage(
                        it.list
                    ) { _, position ->
                        startActivityForResult(
                            ImagePreviewActivity.createIntent(
                                this,
                                it.list,
                                position,
                                true
                            ), DELETE_IMAGE_REQUEST_CODE
                        )
                    }
                }
                is ImageState.MoreThenMax -> {
                    // Reaching the limit only shows a message here. The image views are not
                    // changed in this branch.
                    Toast.makeText(
                        this,
                        getString(R.string.forum_new_post_more_then_max_image),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        })
    }

    private fun observePublishState() {
        newPostViewModel.articlePublishState.observe(this, Observer {
            when (it) {
                is PublishState.PublishSuccess -> {
                    // The channel id logged comes from the author held by the view model, not from
                    // the channel id extra.
                    ForumLogger.logEvent(
                        ForumLoggerEvent.NewPost.NewPostSuccess(
                            AccessType.getType(newPostViewModel.isPro()),
                            newPostViewModel.author.channelId
                        )
                    )
                    // The caller reads the published article back from its own onActivityResult
                    // under PUBLISH_ARTICLE_RESULT_KEY.
                    val intent = Intent()
                    intent.putExtra(
                        PUBLISH_ARTICLE_RESULT_KEY,
                        it.article
                    )
                    setResult(RESULT_OK, intent)
                    finish()
                    // Calling this right after finish makes the closing animation a fade instead
                    // of the default.
                    beginTransition()
                }

                is PublishState.PublishError -> {
                    // If the throwable has no message, an empty string is logged in its place.
                    ForumLogger.logEvent(ForumLoggerEvent.NewPost.NewPostFail(
                        AccessType.getType(newPostViewModel.isPro()),
                        newPostViewModel.author.channelId,
                        -1,
                        it.throwable.message ?: ""
                    ))
                    Toast.makeText(this, it.throwable.message, Toast.LENGTH_SHORT).show()
                }

                is PublishState.StartLoading -> {
                    // StartLoading and FinishLoading are expected to arrive in pairs around a
                    // publish, so the dialog shown here is hidden again by the next branch.
                    ProgressingDialogFragment.showDialogFragment(supportFragmentManager)
                }

                is PublishState.FinishLoading -> {
                    ProgressingDialogFragment.hideDialogFragment(supportFragmentManager)
                }
            }
        })
    }

    private fun setClick() {
        binding.backImageView.setOnClickListener {
            ForumLogger.logEvent(ForumLoggerEvent.NewPost.NewPostCancel(
                AccessType.getType(newPostViewModel.isPro()),
                newPostViewModel.author.channelId
            ))
            // No result is set on this path, so the caller receives the default RESULT_CANCELED.
            finishAfterTransition()
        }
        binding.tagStockButtonTextView.setOnClickListener {
            // The chosen stock comes back under PICK_STOCK_TAG_REQUEST_CODE, using the
            // PICK_STOCK_ID_KEY and PICK_STOCK_NAME_KEY extras.
            startActivityForResult(
                SearchIntentFactory.createIntent(
                    this,
                    stockTagClickSetting,
                    StockTagSingleDataPage()
                ), PICK_STOCK_TAG_REQUEST_CODE
            )
        }
        binding.publishButton.setOnClickListener {
            // The text is read when the button is clicked. Images and tags are already held by the
            // view model.
            newPostViewModel.publishArticle(
                this,
                binding.articleEditText.text.toString()
            )
        }

        binding.takePhotoButtonTextView.setOnClickListener {
            cameraManager.startToTakePicture(this)
        }

        binding.addPictureTextView.setOnClickListener {
            StorageManager.getInstance().startGetStoragePhoto(this)
        }
    }

    /**
     * Every launch that goes through this override or the one below gets the fade animation, in
     * the same way as finishing after a successful publish.
     */
    override fun startActivity(intent: Intent?) {
        super.startActivity(intent)
        beginTransition()
    }

    override fun startActivityForResult(intent: Intent?, requestCode: Int) {
        super.startActivityForResult(intent, requestCode)
        beginTransition()
    }

    private fun beginTransition() {
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    companion object {
        /**
         * These request codes are checked in onActivityResult and also forwarded to StorageManager
         * and CameraManager, so they need to differ from any codes those managers handle.
         */
        private const val DELETE_IMAGE_REQUEST_CODE = 1004
        private const val PICK_STOCK_TAG_REQUEST_CODE = 1005

        private const val CHANNEL_ID_KEY = "channel_id_key"
        private const val AUTHOR_KEY = "author_key"
        private const val IS_PRO_KEY = "is_pro_key"
        private const val CUSTOM_GROUP_SEARCH_STYLE_SETTING =
            "custom_group_search_style_setting"

        /**
         * These keys are public because other screens use them to return data to this activity or
         * to read its result.
         */
        const val PARSE_IMAGE_POSITION_KEY = "parse_image_position_key"
        const val PUBLISH_ARTICLE_RESULT_KEY = "publish_article_result_key"

        const val PICK_STOCK_ID_KEY = "pick_stock_id_key"
        const val PICK_STOCK_NAME_KEY = "pick_stock_name_key"


        /**
         * Each bundle key here matches the key read back in the view model parameters and in
         * stockTagClickSetting. The author and the setting are read with getParcelableExtra, so
         * they must be Parcelable.
         */
        fun createIntent(
            context: Context,
            channelId: Long,
            author: Author,
            isPro: Boolean,
            searchStyleSetting: StockTagChoosePageSetting
        ): Intent {
            return Intent(context, NewPostActivity::class.java).putExtras(
                bundleOf(
                    CHANNEL_ID_KEY to channelId,
                    AUTHOR_KEY to author,
                    IS_PRO_KEY to isPro,
                    CUSTOM_GROUP_SEARCH_STYLE_SETTING to searchStyleSetting
                )
            )
        }
    }
}
