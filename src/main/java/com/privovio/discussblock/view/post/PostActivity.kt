/*
 * Builds and submits a forum post made of text, tags, and either up to three images or one YouTube
 * video link. User input goes into PostViewModel through setter calls. The screen is redrawn from
 * separate slices of viewModel.state, each filtered with distinctUntilChanged, while one-off
 * results of posting arrive on viewModel.event. The PostParameter must be read from saved state or
 * the intent before viewModel is first touched, because the lazy viewModel is built with it. An
 * observer keeps the local copy current so onSaveInstanceState stores the latest edits. Image
 * picking runs through ImagePickUseCase, which is fed by the permission and activity-result
 * callbacks.
 */
package com.privovio.discussblock.view.post

import android.app.Activity
import android.content.ClipDescription
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.ListPopupWindow
import androidx.core.view.OneShotPreDrawListener
import androidx.core.view.children
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import com.privovio.discussblock.R
import com.privovio.discussblock.extension.displayImage
import com.privovio.discussblock.model.event.EventObserver
import com.privovio.discussblock.model.repository.analytics.DiscussBlockAnalyticsRepository
import com.privovio.discussblock.model.repository.analytics.PostAction
import com.privovio.discussblock.model.usecase.forum.imagepick.ImagePickUseCase
import com.privovio.discussblock.model.usecase.forum.imageview.ImageViewUseCase
import com.privovio.discussblock.model.usecase.forum.webview.WebViewUseCase
import com.privovio.discussblock.model.vo.DiscussFrom
import com.privovio.discussblock.utils.getYoutubeVideoId
import com.privovio.discussblock.utils.getYoutubeVideoPreviewImageUrl
import com.privovio.discussblock.view.article.ArticleActivity
import com.privovio.discussblock.view.dialog.ProgressDialogFragment
import com.privovio.discussblock.view.FORUM_TYPE_CREATE_ARTICLE
import com.privovio.discussblock.view.NOT_REACH_LV3_ERROR_CODE
import com.privovio.discussblock.view.getForumErrorDialogMessage
import com.privovio.discussblock.view.getForumErrorDialogTitle
import com.privovio.discussblock.view.showBaseForumErrorDialog
import com.privovio.discussblock.view.showLuxuriousForumErrorDialog
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import kotlin.LazyThreadSafetyMode
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView

/**
 * The layout id passed to the superclass constructor is inflated during super.onCreate, so the
 * lazy findViewById fields below may only be read after that call.
 */
class PostActivity : AppCompatActivity(R.layout.activity_post) {

    // The views of activity_post that the code uses.
    private val add_image_constraintLayout: ConstraintLayout by lazy { findViewById(R.id.add_image_constraintLayout) }
    private val add_video_constraintLayout: ConstraintLayout by lazy { findViewById(R.id.add_video_constraintLayout) }
    private val add_video_input_constraintLayout: ConstraintLayout by lazy { findViewById(R.id.add_video_input_constraintLayout) }
    private val back_imageView: ImageView by lazy { findViewById(R.id.back_imageView) }
    private val clear_video_input_imageView: ImageView by lazy { findViewById(R.id.clear_video_input_imageView) }
    private val content_editText: EditText by lazy { findViewById(R.id.content_editText) }
    private val copied_text_textView: TextView by lazy { findViewById(R.id.copied_text_textView) }
    private val image_preview_constraintLayout: ConstraintLayout by lazy { findViewById(R.id.image_preview_constraintLayout) }
    private val lock_add_image_view: View by lazy { findViewById(R.id.lock_add_image_view) }
    private val lock_add_video_view: View by lazy { findViewById(R.id.lock_add_video_view) }
    private val paste_copied_text_constraintLayout: ConstraintLayout by lazy { findViewById(R.id.paste_copied_text_constraintLayout) }
    private val paste_copied_text_textView: TextView by lazy { findViewById(R.id.paste_copied_text_textView) }
    private val post_textView: TextView by lazy { findViewById(R.id.post_textView) }
    private val preview1_imageView: ImageView by lazy { findViewById(R.id.preview1_imageView) }
    private val preview2_group: Group by lazy { findViewById(R.id.preview2_group) }
    private val preview2_imageView: ImageView by lazy { findViewById(R.id.preview2_imageView) }
    private val preview3_group: Group by lazy { findViewById(R.id.preview3_group) }
    private val preview3_imageView: ImageView by lazy { findViewById(R.id.preview3_imageView) }
    private val remove_preview1_imageView: ImageView by lazy { findViewById(R.id.remove_preview1_imageView) }
    private val remove_preview2_imageView: ImageView by lazy { findViewById(R.id.remove_preview2_imageView) }
    private val remove_preview3_imageView: ImageView by lazy { findViewById(R.id.remove_preview3_imageView) }
    private val remove_video_imageView: ImageView by lazy { findViewById(R.id.remove_video_imageView) }
    private val tag_recyclerView: RecyclerView by lazy { findViewById(R.id.tag_recyclerView) }
    private val video_input_editText: EditText by lazy { findViewById(R.id.video_input_editText) }
    private val video_input_finish_textView: TextView by lazy { findViewById(R.id.video_input_finish_textView) }
    private val video_preview_constraintLayout: ConstraintLayout by lazy { findViewById(R.id.video_preview_constraintLayout) }
    private val video_preview_imageView: ImageView by lazy { findViewById(R.id.video_preview_imageView) }
    /**
     * Acts as the anchor for the tag query popup and shares the tag row's visibility; its distance
     * to the parent's bottom sets the popup height.
     */
    private val view51: View by lazy { findViewById(R.id.view51) }

    companion object {

        /**
         * Key used both for the launch intent extra and for the saved-instance bundle, so a
         * restored PostParameter replaces the one the activity was started with.
         */
        private const val ARG_POST_PARAMETER = "argPostParameter"

        /**
         * Read as a Serializable in onCreate, and only on first creation; a missing or wrongly
         * typed extra falls back to OpenAction.NONE.
         */
        private const val ARG_OPEN_ACTION = "argOpenAction"

        private const val ARG_ENABLED_TAG_EDITING = "argEnabledTagEditing"

        /**
         * postFrom is stored by its enum name under "argFrom", and the postFrom property reads it
         * back by that literal key. The other arguments default to an empty parameter, no open
         * action and tag editing on.
         */
        fun createIntent(
            context: Context,
            postFrom: DiscussFrom,
            parameter: PostParameter = PostParameter.EMPTY,
            openAction: OpenAction = OpenAction.NONE,
            enabledTagEditing: Boolean = true
        ): Intent =
            Intent(context, PostActivity::class.java).apply {
                putExtra(ARG_POST_PARAMETER, parameter)
                putExtra(ARG_OPEN_ACTION, openAction)
                putExtra(ARG_ENABLED_TAG_EDITING, enabledTagEditing)
                putExtra("argFrom", postFrom.name)
            }
    }

    /**
     * A missing extra falls back to NOT_DEFINE; a name that matches no constant makes valueOf
     * throw IllegalArgumentException.
     */
    private val postFrom: DiscussFrom by lazy {
        val fromString = intent.getStringExtra("argFrom")
        DiscussFrom.valueOf(fromString ?: DiscussFrom.NOT_DEFINE.name)
    }

    /**
     * Cached so repeated Loading events reuse one dialog instance instead of creating a new
     * fragment each time.
     */
    private var progressDialogFragment: ProgressDialogFragment? = null

    private lateinit var tagAdapter: StockTagAdapter

    private lateinit var queryAdapter: QueryAdapter

    private lateinit var listPopupWindow: ListPopupWindow

    /**
     * Assigned in onCreate before viewModel is first read, then overwritten by the state observer
     * whenever the ViewModel's parameter changes.
     */
    private lateinit var parameter: PostParameter

    /**
     * Main-thread-only lazy. Its first access must come after parameter is assigned, or reading
     * the lateinit throws; the parameter passed to Koin only feeds the ViewModel when it is first
     * created.
     */
    private val viewModel: PostViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<PostViewModel> { parametersOf(parameter) }
    }

    /**
     * Resolved from Koin on first use; the same instance serves pickImage,
     * onRequestPermissionsResult and onActivityResult, which work as one flow.
     */
    private val pickImageUseCase: ImagePickUseCase by lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get<ImagePickUseCase>()
    }

    private val imageViewUseCase: ImageViewUseCase by lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get<ImageViewUseCase>()
    }

    private val webViewUseCase: WebViewUseCase by lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get<WebViewUseCase>()
    }

    private val analyticsRepository: DiscussBlockAnalyticsRepository by lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get<DiscussBlockAnalyticsRepository>()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state takes priority over the intent, so edits made before recreation survive; the
        // Enter event is logged only on a fresh start.
        val postParameter = if (savedInstanceState != null) {
            savedInstanceState.getParcelable<PostParameter>(ARG_POST_PARAMETER)
        } else {
            analyticsRepository.logPostAction(PostAction.Enter, postFrom)
            intent.getParcelableExtra<PostParameter>(ARG_POST_PARAMETER)
        }
        // Throws IllegalStateException when neither source holds a PostParameter, so the activity
        // never runs without one.
        checkNotNull(postParameter) { "post parameter should not be null" }
        this.parameter = postParameter

        back_imageView.setOnClickListener {
            finish()
        }

        content_editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // do nothing.
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // do nothing.
            }

            // Pushes every edit to the ViewModel; the editingText observer compares before writing
            // back, which keeps this watcher from looping.
            override fun afterTextChanged(s: Editable?) {
                viewModel.setEditingText(text = s.toString())
            }
        })
        // Only clickable when the editing text is non-empty, because the editingText observer
        // drives isEnabled.
        post_textView.setOnClickListener {
            analyticsRepository.logPostAction(PostAction.PostArticle, postFrom)
            viewModel.postArticle()
        }
        // This overlay is shown while a video is set, and the overlay on the video button is shown
        // while images exist; the flag only selects which explanation the dialog gives.
        lock_add_image_view.setOnClickListener {
            showUploadOptionsDialog(it.context, false)
        }
        lock_add_video_view.setOnClickListener {
            showUploadOptionsDialog(it.context, true)
        }
        // Toggles the input panel through the ViewModel; the showVideoInput observer then shows or
        // hides it.
        add_video_constraintLayout.setOnClickListener {
            analyticsRepository.logPostAction(PostAction.ClickAddVideo, postFrom)
            viewModel.toggleVideoInput()
        }
        video_input_editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // do nothing.
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // do nothing.
            }

            // A null or empty field disables the finish button and hides the clear icon; any text
            // enables both.
            override fun afterTextChanged(s: Editable?) {
                val enabled = s != null && s.isNotEmpty()
                video_input_finish_textView.isEnabled = enabled
                clear_video_input_imageView.visibility = if (enabled) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
        })
        clear_video_input_imageView.setOnClickListener {
            video_input_editText.text = null
        }
        // A URL is accepted only when getYoutubeVideoId returns a non-empty id; otherwise the
        // unsupported-format dialog is shown and nothing is stored.
        video_input_finish_textView.setOnClickListener { view ->
            analyticsRepository.logPostAction(PostAction.FinishAddVideo, postFrom)
            val url = video_input_editText.text.toString()
            val videoId = url.getYoutubeVideoId()
            if (videoId.isNotEmpty()) {
                viewModel.setVideo(videoUrl = url)
            } else {
                showNotValidUrlDialog(view.context)
            }
        }
        // This row is only made visible after considerShowPasteCopiedVideoLayout found a YouTube
        // id in the clipboard text, so the shown text is passed on without checking it again.
        paste_copied_text_textView.setOnClickListener {
            analyticsRepository.logPostAction(PostAction.PasteVideoLink, postFrom)
            val url = copied_text_textView.text.toString()
            viewModel.setVideo(videoUrl = url)
        }
        // The index is the preview slot 0 to 2, which matches the position in the images list that
        // the images observer draws into the same slot.
        listOf(
            remove_preview1_imageView,
            remove_preview2_imageView,
            remove_preview3_imageView
        ).forEachIndexed { index, imageView ->
            imageView.setOnClickListener {
                viewModel.removeImageAt(index = index)
            }
        }
        remove_video_imageView.setOnClickListener {
            analyticsRepository.logPostAction(PostAction.DeleteVideo, postFrom)
            viewModel.removeVideo()
        }

        val context: Context = this

        // Lays tag chips out in rows that wrap to the next line, aligned to the start and centred
        // vertically.
        val flexboxLayoutManager = FlexboxLayoutManager(context).apply {
            flexDirection = FlexDirection.ROW
            flexWrap = FlexWrap.WRAP
            justifyContent = JustifyContent.FLEX_START
            alignItems = AlignItems.CENTER
        }
        // Tapping a tag removes it; tapping the AddTag placeholder swaps it for the inline query
        // field. Losing focus swaps it back, and RemoveLastTag drops the final tag.
        tagAdapter = StockTagAdapter { item, event ->
            when (event) {
                StockTagItemViewHolder.ItemEvent.Click -> {
                    when (item) {
                        is StockTagItem.StockTag -> {
                            viewModel.removeTag(tag = item)
                        }
                        StockTagItem.AddTag -> {
                            analyticsRepository.logPostAction(PostAction.ClickAddTag, postFrom)
                            switchTagQuerying()
                        }
                        else -> Unit
                    }
                }
                is StockTagItemViewHolder.ItemEvent.Query -> {
                    viewModel.setQuery(event.query)
                }
                StockTagItemViewHolder.ItemEvent.LostQueryFocus -> {
                    switchAddQuery()
                }
                StockTagItemViewHolder.ItemEvent.RemoveLastTag -> {
                    viewModel.removeLastTag()
                }
            }
        }
        tag_recyclerView.run {
            layoutManager = flexboxLayoutManager
            adapter = tagAdapter
        }
        // tag editing.
        val enabledTagEditing = intent.getBooleanExtra(ARG_ENABLED_TAG_EDITING, true)
        // With tag editing off, both the tag row and view51 are gone; view51 is also the popup
        // anchor.
        enabledTagEditing.also {
            listOf(tag_recyclerView, view51).forEach { view ->
                view.visibility = if (it) View.VISIBLE else View.GONE
            }
        }
        queryAdapter = QueryAdapter()
        // The themed context styles the popup list. The popup spans the full width under view51,
        // and its height is set again before each show.
        listPopupWindow = ListPopupWindow(ContextThemeWrapper(context, R.style.Divider424242Theme)).apply {
            setAdapter(queryAdapter)
            setBackgroundDrawable(null)
            anchorView = view51
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            // The tapped position is cast to StockTag, so queryAdapter is expected to hold only
            // StockTag items. After adding the tag, the first TagQuery holder's EditText is
            // cleared and the loop stops there.
            setOnItemClickListener { _, _, position, _ ->
                val selectTag = queryAdapter.getItems()[position] as StockTagItem.StockTag
                viewModel.addTag(tag = selectTag)
                analyticsRepository.logPostAction(PostAction.RealAddTag(stockId = selectTag.id), postFrom)
                // clear query temporary.
                children@ for (child in tag_recyclerView.children) {
                    when (val viewHolder = tag_recyclerView.getChildViewHolder(child)) {
                        is TagQueryViewHolder -> {
                            val editText = (viewHolder.itemView as EditText)
                            editText.text = null
                            break@children
                        }
                    }
                }
                dismiss()
            }
        }

        // Runs only on first creation, so recreation after rotation does not relaunch the picker
        // or toggle the video input again.
        savedInstanceState ?: run {
            // handle open action.
            val openAction = intent.getSerializableExtra(ARG_OPEN_ACTION) as? OpenAction ?: OpenAction.NONE
            when (openAction) {
                OpenAction.PICK_PICTURE -> pickImage()
                OpenAction.PICK_VIDEO -> {
                    viewModel.toggleVideoInput()
                }
                else -> {}
            }
        }
        // Registered last because the observers use tagAdapter, queryAdapter and listPopupWindow,
        // which must already be initialised.
        observeViewState()
    }

    /**
     * Checks the clipboard again on each resume while the video input is open, so a link copied in
     * another app can be offered for pasting.
     */
    override fun onResume() {
        super.onResume()
        // if user enter video layout, trying to show copied text to help user input quickly.
        if (add_video_input_constraintLayout.visibility == View.VISIBLE) {
            considerShowPasteCopiedVideoLayout()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saves the latest parameter kept by the state observer; onCreate restores it under the
        // same key.
        outState.putParcelable(ARG_POST_PARAMETER, parameter)
        super.onSaveInstanceState(outState)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Hands the permission result to the image picker use case.
        pickImageUseCase.onRequestPermissionResult(
            context = this,
            requestCode = requestCode,
            permissions = permissions,
            grantResults = grantResults
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result with a non-null path adds an image; failures and null paths are
        // ignored.
        pickImageUseCase.onActivityResult(requestCode = requestCode, resultCode = resultCode, data = data)
            .onSuccess { imagePath ->
                imagePath?.let {
                    viewModel.addImage(it)
                }
            }
    }

    /**
     * Swaps the AddTag placeholder for the query item and leaves tags in place, e.g. [A, B,
     * AddTag] becomes [A, B, TagQuery].
     */
    private fun switchTagQuerying() {
        val currentList = tagAdapter.getCurrentList()
        val newList = currentList.map { tagItem ->
            if (tagItem == StockTagItem.AddTag) {
                StockTagItem.TagQuery
            } else {
                tagItem
            }
        }
        tagAdapter.submitList(newList)
    }

    /**
     * Reverse of switchTagQuerying, e.g. [A, B, TagQuery] becomes [A, B, AddTag].
     */
    private fun switchAddQuery() {
        val currentList = tagAdapter.getCurrentList()
        val newList = currentList.map { tagItem ->
            if (tagItem == StockTagItem.TagQuery) {
                StockTagItem.AddTag
            } else {
                tagItem
            }
        }
        tagAdapter.submitList(newList)
    }

    private fun showNotValidUrlDialog(context: Context) {
        // Logs the unsupported-format event before showing the dialog, so every rejected URL is
        // counted.
        analyticsRepository.logPostAction(PostAction.VideoFormatNotSupport, postFrom)
        AlertDialog.Builder(context)
            .setTitle("影片格式不符合")
            .setMessage("目前只支援Youtube來源影片網址，請輸入正確的格式")
            .setPositiveButton(R.string.alert_dialog_confirm, null)
            .show()
            .also { alertDialog ->
                alertDialog.window
            }
    }

    /**
     * fromVideo is true when the overlay on the video button was tapped, which happens while
     * images exist; false comes from the image button's overlay while a video exists.
     */
    private fun showUploadOptionsDialog(context: Context, fromVideo: Boolean) {
        val message = if (fromVideo) {
            "如需改上傳影片，請先將圖片移除"
        } else {
            "如需改上傳圖片，請先將影片移除"
        }
        AlertDialog.Builder(context)
            .setTitle("圖片與影片只能擇一唷！")
            .setMessage(message)
            .setPositiveButton(R.string.i_know, null)
            .show()
    }

    /**
     * Reached only through the add-image listener set when three or more images are present.
     */
    private fun showImageLimitDialog(context: Context) {
        AlertDialog.Builder(context)
            .setMessage("限上傳 3 張圖片唷！")
            .setPositiveButton(R.string.i_know, null)
            .show()
    }

    /**
     * Creates the fragment once and reuses it on later calls.
     */
    private fun showProcessingDialog() {
        progressDialogFragment ?: let {
            progressDialogFragment = ProgressDialogFragment.newInstance("發文中")
        }
        progressDialogFragment?.show(supportFragmentManager)
    }

    /**
     * When the field is null, for example after recreation, a ProgressDialogFragment already in
     * the fragment manager is dismissed instead.
     */
    private fun cancelProcessingDialog() {
        (progressDialogFragment
            ?: supportFragmentManager.fragments.filterIsInstance<ProgressDialogFragment>().firstOrNull())
            ?.dismiss()
    }

    /**
     * NOT_REACH_LV3_ERROR_CODE gets the luxurious dialog, with a title tied to the create-article
     * forum type; every other code gets the base dialog.
     */
    private fun showPostFailedDialog(errorCode: Int) {
        when (errorCode) {
            NOT_REACH_LV3_ERROR_CODE -> {
                showLuxuriousForumErrorDialog(
                    context = this,
                    title = getForumErrorDialogTitle(
                        errorCode = errorCode,
                        forumType = FORUM_TYPE_CREATE_ARTICLE
                    ),
                    message = getForumErrorDialogMessage(errorCode = errorCode)
                )
            }
            else -> {
                showBaseForumErrorDialog(
                    context = this,
                    title = getForumErrorDialogTitle(errorCode = errorCode),
                    message = getForumErrorDialogMessage(errorCode = errorCode)
                )
            }
        }
    }

    /**
     * Opens the new article tagged as coming from POST_ARTICLE, reports RESULT_OK to the caller
     * and closes the composer.
     */
    private fun handlePostSuccess(newArticleId: Long) {
        val intent = ArticleActivity.createIntent(
            context = this,
            articleId = newArticleId,
            from = DiscussFrom.POST_ARTICLE
        )
        startActivity(intent)
        setResult(Activity.RESULT_OK)
        finish()
    }

    private fun observeViewState() {
        // Loading shows the progress dialog; Success and Failed both dismiss it before opening the
        // article or showing the error.
        viewModel.event.observe(this, EventObserver { event: PostEvent ->
            when (event) {
                PostEvent.PostArticle.Loading -> {
                    showProcessingDialog()
                }
                is PostEvent.PostArticle.Success -> {
                    cancelProcessingDialog()
                    handlePostSuccess(newArticleId = event.newArticleId)
                }
                is PostEvent.PostArticle.Failed -> {
                    cancelProcessingDialog()
                    showPostFailedDialog(errorCode = event.errorCode)
                }
            }
        })

        // Each slice below is mapped and then filtered with distinctUntilChanged, so its observer
        // only runs when that part of the state changes. This one keeps the local parameter
        // current for onSaveInstanceState.
        viewModel.state.map { postState ->
            postState.parameter
        }.distinctUntilChanged().observe(this, { newParameter ->
            this.parameter = newParameter
        })

        viewModel.state.map { postState ->
            postState.parameter.stockTags
        }.distinctUntilChanged().observe(this, { tags ->
            val newList = if (tags.size >= 5) {
                // once the tag limit is reached, move focus to the content text.
                content_editText.requestFocus()
                tags
            } else {
                val hasQuery = tagAdapter.currentList.any { it == StockTagItem.TagQuery }
                tags.toMutableList<StockTagItem>().apply {
                    if (hasQuery) {
                        add(StockTagItem.TagQuery)
                    } else {
                        add(StockTagItem.AddTag)
                    }
                }.toList()
            }
            tagAdapter.submitList(newList)
        })

        viewModel.state.map { postState ->
            postState.parameter.editingText
        }.distinctUntilChanged().observe(this, { text ->
            val enablePost = text.isNotEmpty()
            post_textView.isEnabled = enablePost
            // avoid circular updates.
            if (content_editText.text.toString() != text) {
                content_editText.setText(text, TextView.BufferType.EDITABLE)
                content_editText.setSelection(text.length)
            }
        })

        viewModel.state.map { postState ->
            postState.parameter.images
        }.distinctUntilChanged().observe(this, { images ->
            val hasImage = images.isNotEmpty()
            image_preview_constraintLayout.visibility = if (hasImage) {
                View.VISIBLE
            } else {
                View.GONE
            }
            // The listener is replaced on every emission. Below three images a tap opens the
            // picker; at three or more it shows the limit dialog.
            if (images.size < 3) {
                add_image_constraintLayout.setOnClickListener {
                    analyticsRepository.logPostAction(PostAction.ClickAddImage, postFrom)
                    pickImage()
                }
            } else {
                add_image_constraintLayout.setOnClickListener {
                    analyticsRepository.logPostAction(PostAction.ClickAddImage, postFrom)
                    showImageLimitDialog(context = it.context)
                }
            }
            // Slot visibility follows the count. For example, two images show preview1 and the
            // preview2 group, and hide the preview3 group.
            if (hasImage) {
                preview2_group.visibility = if (images.size >= 2) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                preview3_group.visibility = if (images.size >= 3) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                // Indexes beyond 2 have no target and are skipped, so at most three images are
                // drawn.
                images.forEachIndexed { index, imagePath ->
                    val target = when (index) {
                        0 -> preview1_imageView
                        1 -> preview2_imageView
                        2 -> preview3_imageView
                        else -> null
                    }
                    target?.displayImage(imagePath)
                    target?.setOnClickListener {
                        // Opens the full image with a shared-element transition named by
                        // R.string.image_transition.
                        imageViewUseCase.viewImage(this,
                                                   imagePath,
                                                   false,
                                                   target to getString(R.string.image_transition))
                    }
                }
            }
            // Covers the video button while any image exists, so images and a video are not
            // combined.
            lock_add_video_view.visibility = if (hasImage) View.VISIBLE else View.GONE
        })

        viewModel.state.map { postState ->
            postState.parameter.video
        }.distinctUntilChanged().observe(this, { video ->
            val hasVideo = video.isNotEmpty()
            // A non-empty video fills the input field, loads the YouTube preview thumbnail and
            // makes the thumbnail open the URL in a web view. An empty value only hides the
            // preview.
            video_preview_constraintLayout.visibility = if (hasVideo) {
                View.VISIBLE
            } else {
                View.GONE
            }
            if (hasVideo) {
                video_input_editText.setText(video, TextView.BufferType.EDITABLE)
                video_preview_imageView.displayImage(video.getYoutubeVideoPreviewImageUrl())
                video_preview_imageView.setOnClickListener {
                    webViewUseCase.viewUrl(this, video, "", false, false, DiscussFrom.POST_ARTICLE)
                }
            }
            // Covers the image button while a video is set.
            lock_add_image_view.visibility = if (hasVideo) View.VISIBLE else View.GONE
        })

        viewModel.state.map { postState ->
            postState.showVideoInput
        }.distinctUntilChanged().observe(this, { show ->
            add_video_input_constraintLayout.visibility = if (show) {
                View.VISIBLE
            } else {
                View.GONE
            }
            // Opening the input offers the clipboard link and focuses the field; closing it always
            // hides the paste row.
            if (show) {
                // show video input default, also consider show paste copied text layout.
                considerShowPasteCopiedVideoLayout()
                video_input_editText.requestFocus()
            } else {
                paste_copied_text_constraintLayout.visibility = View.GONE
            }
        })

        viewModel.state.map { postState ->
            postState.queryResult
        }.distinctUntilChanged().observe(this, { queryResult ->
            queryAdapter.setItems(queryResult)
            OneShotPreDrawListener.add(tag_recyclerView) {
                if (queryResult.isEmpty()) {
                    if (listPopupWindow.isShowing) {
                        listPopupWindow.dismiss()
                    }
                } else {
                    listPopupWindow.height = view51.getDistanceToParentBottom()
                    listPopupWindow.show()
                }
            }
        })
    }

    /**
     * Returns the parent's height minus this view's bottom edge; for example, a parent 1800 px
     * high and a bottom of 600 give 1200. The cast expects the parent to be a View.
     */
    private fun View.getDistanceToParentBottom(): Int {
        val view: View = this
        return (view.parent as View).height - view.bottom
    }

    private fun pickImage() {
        pickImageUseCase.pickImage(context = this)
    }

    private fun considerShowPasteCopiedVideoLayout() {
        // Returns an empty string when there is no clipboard text, so getYoutubeVideoId is then
        // expected to find no id.
        val copiedText = getCopiedText()
        // show only when the copied text is a Youtube url that differs from the current input.
        if (copiedText.getYoutubeVideoId().isNotEmpty()) {
            // A link that already matches the input text is not offered again.
            if (video_input_editText.text.toString() == copiedText) {
                paste_copied_text_constraintLayout.visibility = View.GONE
            } else {
                paste_copied_text_constraintLayout.visibility = View.VISIBLE
                copied_text_textView.text = copiedText
            }
        } else {
            paste_copied_text_constraintLayout.visibility = View.GONE
        }
    }

    /**
     * Reads only the first item of a plain-text primary clip. A missing clipboard service, no
     * clip, another MIME type or a null item text all give an empty string.
     */
    private fun getCopiedText(): String {
        val clipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
        return clipboardManager?.run {
            if (hasPrimaryClip() && primaryClipDescription?.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN) == true) {
                primaryClip?.getItemAt(0)?.text
            } else {
                null
            }
        }?.toString() ?: ""
    }
}
