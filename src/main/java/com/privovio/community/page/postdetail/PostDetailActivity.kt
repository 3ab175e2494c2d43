/*
 * Shows one forum post with its replies and lets the user reply with text and picked images, like,
 * bookmark, share, delete, report or manage announcements. onCreate reads the post, community,
 * style, ranking setting and announcement flag from the intent, then wires the views and
 * subscribes to two view models. User actions from the list adapter reach this activity through
 * the view interfaces and are forwarded to PostDetailViewModel or ForumViewModel, and their
 * LiveData results come back as list updates, toasts or a finishing result. Picked photos arrive
 * through StorageManager, which calls the registered DealPickImage, and that turns each outcome
 * into an upload request. On leaving, a result intent tells the caller whether the post was
 * changed, deleted or had its announcement state changed.
 */
package com.privovio.community.page.postdetail

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.transition.TransitionInflater
import android.view.View
import android.view.ViewTreeObserver

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.observe
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.privovio.backend2.base.model.exception.ServerException
import com.privovio.community.R
import com.privovio.community.di.COMMUNITY_FORUM_VIEWMODEL
import com.privovio.community.di.COMMUNITY_POST_DETAIL_VIEWMODEL
import com.privovio.community.di.COMMUNITY_SHARED_PREFERENCES_NAME
import com.privovio.community.extension.hideKeyBoard
import com.privovio.community.extension.toast
import com.privovio.community.model.analytics.AccessType
import com.privovio.community.model.analytics.CommunityLogger
import com.privovio.community.model.analytics.event.CommunityEvent
import com.privovio.community.model.analytics.parameter.PageFrom
import com.privovio.community.model.forum.IForumPostView
import com.privovio.community.model.newpost.ICancelUploadImage
import com.privovio.community.model.postdetail.IReplyView
import com.privovio.community.page.forum.ForumFragment
import com.privovio.community.page.forum.ForumViewModel
import com.privovio.community.page.main.dialog.AddableBottomSheetDialogFragment
import com.privovio.community.page.main.dialog.ProgressingDialogFragment
import com.privovio.community.page.newpost.ImagesDividerItemDecoration
import com.privovio.community.page.newpost.NewPostImagesAdapter
import com.privovio.community.page.photo.detail.PhotoDetailActivity
import com.privovio.community.source.CommunityError
import com.privovio.community.style.common.EditTextStyle
import com.privovio.community.style.forum.detail.ForumPostDetailStyle
import com.privovio.community.style.ranking.ShowUserRanking
import com.privovio.community.utils.CommunitySharedPreferences
import com.privovio.community.utils.storage.IStorageOnResult
import com.privovio.community.utils.storage.StorageManager
import com.privovio.community.variable.Community
import com.privovio.community.variable.forum.post.ForumPost
import com.privovio.community.variable.forum.post.head.Author
import com.privovio.community.variable.forum.post.message.Image
import com.privovio.community.variable.postdetail.Reply

import java.lang.ref.WeakReference


import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Implements the post, reply and image-cancel callbacks, so the adapters it creates can call back
 * into it through weak references instead of holding the activity strongly.
 */
class PostDetailActivity : AppCompatActivity(),
    IForumPostView,
    IReplyView,
    ICancelUploadImage {

    /**
     * Used by the scroll listener to read the last fully visible row, so it has to be assigned in
     * initRecyclerView before any scroll happens.
     */
    private lateinit var detailLayoutManager: LinearLayoutManager
    /**
     * Read from the intent in onCreate, falling back to a default style when the extra is missing,
     * and used by every init and style method after that.
     */
    private lateinit var postDetailStyle: ForumPostDetailStyle
    /**
     * The post passed in by the caller; it stays null if the extra is absent, and then the list
     * setup in initRecyclerView is skipped.
     */
    private var showPost: ForumPost? = null
    /**
     * Decides whether the more-action menu offers the announcement buttons to supervisors and
     * owners.
     */
    private var isShowAnnouncement = false
    /**
     * Used only to ask the view model for the user's rank in this community; when it is null, no
     * rank update is requested.
     */
    private var community: Community? = null
    private lateinit var imagesAdapter: NewPostImagesAdapter
    /**
     * Internal rather than private, and its header post is what a reply is sent against.
     */
    internal lateinit var detailAdapter: PostDetailAdapter

    /**
     * The view model gets showPost as its constructor parameter. Because the delegate is lazy,
     * that parameter is read on first access, which in onCreate happens in observeViewModel, after
     * showPost has been read from the intent.
     */
    private val postDetailViewModel: PostDetailViewModel by viewModel(
        COMMUNITY_POST_DETAIL_VIEWMODEL
    ) {
        parametersOf(showPost)
    }

    /**
     * Carries the delete, report and announcement results that this page observes.
     */
    private val forumPostViewModel: ForumViewModel by viewModel(COMMUNITY_FORUM_VIEWMODEL)

    // starts the postponed enter transition once the list is about to be drawn
    private val viewTreePreDrawObserver by lazy {
        object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                // Removes itself first, so the transition starts only on the first pre-draw pass
                // and not on every later frame.
                post_detail_recyclerView.viewTreeObserver.removeOnPreDrawListener(this)
                startPostponedEnterTransition()
                // Returning true lets the current frame go ahead and draw.
                return true
            }
        }
    }

    /**
     * Read on every analytics event to tag it with the user's access type.
     */
    internal val sharedPreferences: CommunitySharedPreferences by inject(
        COMMUNITY_SHARED_PREFERENCES_NAME
    )

    /**
     * Read lazily from the intent the first time the detail adapter is built, and falls back to a
     * default ShowUserRanking when the extra is missing.
     */
    private val showUserRanking: ShowUserRanking by lazy {
        val intentArgs = intent

        intentArgs?.getParcelableExtra(SHOW_USER_RANKING_KEY)
            ?: ShowUserRanking()
    }

    // handle pick image
    private val dealPickImage by lazy {
        // Lazy, so one instance is created and that same instance is registered with
        // StorageManager.
        DealPickImage()
    }

    // recyclerView's last completely visible position, restored when the list's layout shrinks.
    internal var lastVisiblePosition = 0

    /**
     * The order of steps matters: the intent extras have to be read before setStyle and the
     * adapters use postDetailStyle, and observeViewModel comes last because it triggers the first
     * fetch.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.community_activity_post_detail)

        // Copies every launch argument into fields; the extras use the same keys that createIntent
        // writes.
        intent?.let {
            showPost = it.getParcelableExtra(POST_KEY)
            community = it.getParcelableExtra(COMMUNITY_KEY)
            postDetailStyle =
                it.getParcelableExtra(POST_DETAIL_STYLE_KEY) ?: ForumPostDetailStyle()
            isShowAnnouncement = it.getBooleanExtra(SHOW_ANNOUNCEMENT, false)
        }

        // The same transform transition is used for the shared element on both enter and exit, so
        // opening and closing animate symmetrically.
        window.apply {
            TransitionInflater.from(this@PostDetailActivity).let {
                sharedElementEnterTransition =
                    it.inflateTransition(R.transition.community_post_detail_transform)
                sharedElementExitTransition =
                    it.inflateTransition(R.transition.community_post_detail_transform)
            }
        }

        // Tapping empty space in the page closes the soft keyboard.
        post_detail_container_constrainLayout.setOnClickListener {
            hideKeyBoard()
        }

        // delay transition until is ready.
        postponeEnterTransition()

        // register StorageManager's callback, so we can handle result
        registerCallback()

        // The toolbar's back icon goes through onBackPressed, so it sets the same activity result
        // as the system back button.
        initToolbar()
        initReply()
        initRecyclerView()
        initImages()
        setStyle()
        observeViewModel()
    }

    /**
     * Returns OK with the updated post when the view model marks that something was done to the
     * post, and CANCELED otherwise, so the caller only refreshes when needed.
     */
    override fun onBackPressed() {
        if (postDetailViewModel.hasDoSomethingWithPost) {
            setResult(Activity.RESULT_OK, ForumFragment.createOtherActionIntent(postDetailViewModel.forumPost))
        } else {
            setResult(Activity.RESULT_CANCELED)
        }
        super.onBackPressed()
    }

    /**
     * Every result is passed on to StorageManager, which decides whether it belongs to a photo
     * pick and calls the registered DealPickImage.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        StorageManager.instance.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * register StorageManager's callback, so we can handle result
     */
    private fun registerCallback() {
        // Must run before the photo button can be pressed, or a picked image would have no
        // receiver.
        StorageManager.instance.registerCallback(dealPickImage)
    }

    /**
     * The back icon comes from the style.
     */
    private fun initToolbar() {
        back_imageView.setImageResource(postDetailStyle.backIcon)
        back_imageView.setOnClickListener {
            onBackPressed()
        }
    }

    /**
     * Everything here depends on the passed-in post. Without it, no adapter, divider, transition
     * listener or scroll handling is set up.
     */
    private fun initRecyclerView() {
        showPost?.let {
            // calculate image width
            val twoSideMargin =
                resources.getDimension(R.dimen.community_forum_post_content_start_margin) +
                        resources.getDimension(R.dimen.community_forum_post_content_end_margin)
            // The widest an image may be drawn is the screen width minus both content margins. For
            // example, 1080 px minus 48 + 48 px gives 984; the summed margins are truncated to an
            // int before subtracting.
            val realWidth = resources.displayMetrics.widthPixels - twoSideMargin.toInt()
            // The divider between replies is added only if the drawable resource resolves.
            ResourcesCompat.getDrawable(
                resources,
                R.drawable.community_shape_post_detail_reply_divider,
                null
            )?.let { dr ->
                DividerItemDecoration(this, DividerItemDecoration.VERTICAL).apply {
                    setDrawable(dr)
                    post_detail_recyclerView.addItemDecoration(this)
                }
            }

            // A plain vertical list: the adapter shows the post header followed by the replies.
            detailLayoutManager = LinearLayoutManager(this)
            // The adapter gets this activity twice through weak references, once as the view for
            // post and reply actions and once as the image canceler.
            detailAdapter = PostDetailAdapter(
                post = it,
                style = postDetailStyle,
                showUserRanking = showUserRanking,
                glide = Glide.with(this),
                pageView = WeakReference(this),
                imageCanceler = WeakReference(this),
                maxImageWidth = realWidth
            )
            post_detail_recyclerView.apply {
                setLayoutManager(detailLayoutManager)
                // Hooks the pre-draw listener that starts the postponed enter transition once the
                // list is ready to draw.
                viewTreeObserver.addOnPreDrawListener(viewTreePreDrawObserver)
            }
            // Records the last fully visible row only when a scroll settles or stops, not while
            // the user is dragging, so the saved position is a resting one.
            post_detail_recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    when (newState) {
                        RecyclerView.SCROLL_STATE_SETTLING -> {
                            lastVisiblePosition =
                                detailLayoutManager.findLastCompletelyVisibleItemPosition()
                        }

                        RecyclerView.SCROLL_STATE_IDLE -> {
                            lastVisiblePosition =
                                detailLayoutManager.findLastCompletelyVisibleItemPosition()
                        }
                    }
                }
            })
            post_detail_recyclerView.apply {
                // scroll back to the last visible item when the list shrinks, e.g. when the keyboard opens
                addOnLayoutChangeListener { view, left, top, right, bottom, leftWas, topWas, rightWas, bottomWas ->
                    if (bottom < bottomWas) {
                        // A saved -1 or 0 both become 0; for example, if no row was fully visible,
                        // the list goes back to the top instead of passing an invalid index.
                        val newVisiblePosition = if (lastVisiblePosition <= 0) {
                            0
                        } else {
                            lastVisiblePosition
                        }
                        (view as RecyclerView).adapter?.let {
                            // Skips scrolling when the adapter is empty, so no position is
                            // requested in an empty list.
                            if (it.itemCount > 0) {
                                view.smoothScrollToPosition(newVisiblePosition)
                            }
                        }
                    }
                }
                // The adapter is attached last, after the listeners and decorations are in place.
                adapter = detailAdapter
            }
        }
    }

    /**
     * init reply action
     */
    private fun initReply() {
        // Opens the storage picker; the result comes back through onActivityResult and then
        // DealPickImage.
        reply_photo_imageButton.setOnClickListener {
            StorageManager.instance.startGetStoragePhoto(this)
        }

        // A reply is sent only if it is not blank and at most 600 characters long. Longer text
        // shows a dialog whose title is formatted with that same limit, and nothing is sent.
        reply_send_imageView.setOnClickListener { view: View ->
            val replyMessage = reply_editText.text.toString()
            if (replyMessage.isBlank()) {
                // doesn't allow blank content
                return@setOnClickListener
            }

            if (replyMessage.length > 600) {
                // 字數超過最大限制
                AlertDialog.Builder(view.context)
                    .setPositiveButton(R.string.community_confirm_text, null)
                    .setTitle(
                        getString(
                            R.string.community_content_reach_maximum_number,
                            600
                        )
                    )
                    .show()
                return@setOnClickListener
            }

            // The selected reply images are taken from the image adapter's current list, which the
            // images LiveData fills.
            val newImages = imagesAdapter.currentList
            // The reply is logged and sent against the adapter's current header post, not the
            // original showPost.
            detailAdapter.headerData.let {
                CommunityLogger.logEvent(
                    CommunityEvent.Forum.Detail.ReplyArticle(
                        AccessType.getType(sharedPreferences.isProUser), it.id
                    )
                )

                // After the request is started, a progress dialog is shown under the tag
                // "Progressing", which the replyResult observer uses to find and dismiss it.
                postDetailViewModel.replyPost(
                    content = replyMessage,
                    images = newImages,
                    post = it
                )

                // show progressing dialog
                ProgressingDialogFragment.newInstance().show(
                    supportFragmentManager,
                    "Progressing"
                )
            }
        }
    }

    /**
     * Reply images are laid out in a two-column grid with matching spacing, and over-scroll
     * effects are turned off.
     */
    private fun initImages() {
        reply_images_recyclerView.overScrollMode = View.OVER_SCROLL_NEVER
        reply_images_recyclerView.layoutManager = GridLayoutManager(this, 2)
        reply_images_recyclerView.addItemDecoration(ImagesDividerItemDecoration(this, 2))
        // Removing an image from this adapter calls cancelUpload on this activity through the weak
        // reference.
        imagesAdapter = NewPostImagesAdapter(
            style = postDetailStyle.sendPhotoCardStyle,
            glide = Glide.with(this),
            imageCanceler = WeakReference(this)
        )
        reply_images_recyclerView.adapter = imagesAdapter
    }

    /**
     * Set up related style to each view.
     */
    private fun setStyle() {
        // Each color field in the style is a resource id, resolved with ContextCompat before it is
        // applied.
        post_detail_container_constrainLayout.setBackgroundColor(
            ContextCompat.getColor(
                this,
                postDetailStyle.backgroundColor
            )
        )

        toolbar_title_textView.apply {
            setText(postDetailStyle.title)
            setTextColor(ContextCompat.getColor(this@PostDetailActivity, postDetailStyle.titleTextColor))
        }

        // The reply box and the image strip share the edit-space background color so they look
        // like one area.
        EditTextStyle.applyStyleToView(reply_editText, postDetailStyle.editTextStyle)
        reply_container_constrainLayout.setBackgroundColor(
            ContextCompat.getColor(
                this,
                postDetailStyle.editSpaceBackgroundColor
            )
        )
        reply_images_recyclerView.setBackgroundColor(
            ContextCompat.getColor(
                this,
                postDetailStyle.editSpaceBackgroundColor
            )
        )

        reply_photo_imageButton.setImageResource(postDetailStyle.photoIcon)

        reply_send_imageView.apply {
            setImageResource(postDetailStyle.sendIcon)
            imageTintList = ColorStateList.valueOf(
                ContextCompat.getColor(
                    this@PostDetailActivity,
                    postDetailStyle.sendIconTintColor
                )
            )
        }
    }

    /**
     * All observers are bound to this activity's lifecycle. The last two calls start the loads
     * whose results these observers handle.
     */
    private fun observeViewModel() {
        with(forumPostViewModel) {
            // Any emitted value, including null, shows the delete-failed toast.
            deletePostError.observe(this@PostDetailActivity, Observer {
                toast(R.string.community_delete_post_error)
            })

            // A null value is ignored. Otherwise the deletion is logged and the page finishes with
            // a delete result.
            deletePostSuccess.observe(this@PostDetailActivity, Observer {
                if (null == it) {
                    return@Observer
                }

                CommunityLogger.logEvent(
                    CommunityEvent.Forum.DeletePost(
                        AccessType.getType(sharedPreferences.isProUser),
                        PageFrom.POST_DETAIL_PAGE
                    )
                )
                // Uses -1 as the post id when showPost is null.
                setResult(Activity.RESULT_OK, ForumFragment.createDeleteIntent(showPost?.id ?: -1L))
                finishAfterTransition()
            })
            // A successful report only logs the event and shows a toast; the page stays open.
            impeachSuccess.observe(this@PostDetailActivity, Observer {
                if (null == it) {
                    return@Observer
                }

                CommunityLogger.logEvent(
                    CommunityEvent.Forum.ImpeachPost(
                        AccessType.getType(sharedPreferences.isProUser),
                        PageFrom.POST_DETAIL_PAGE
                    )
                )
                toast(R.string.community_impeach_post_success)
            })
            // After a post is made or updated as an announcement, the page finishes and returns
            // the view model's current post to the caller.
            createOrUpdateAnnouncementSuccess.observe(
                this@PostDetailActivity,
                Observer {
                    if (null == it) {
                        return@Observer
                    }

                    setResult(Activity.RESULT_OK, ForumFragment.createCreateAnnouncementIntent(postDetailViewModel.forumPost))
                    finishAfterTransition()
                    toast(R.string.community_announcement_post_success)
                }
            )
            // After an announcement is removed, the page finishes and returns the post id, or -1
            // when showPost is null.
            removeAnnouncementSuccess.observe(
                this@PostDetailActivity,
                Observer {
                    if (null == it) {
                        return@Observer
                    }

                    setResult(
                        Activity.RESULT_OK,
                        ForumFragment.createRemoveAnnouncementIntent(showPost?.id ?: -1L)
                    )
                    finishAfterTransition()
                    toast(getString(R.string.community_announcement_remove_success))
                }
            )
        }

        with(postDetailViewModel) {
            // The input is cleared only on success, but the progress dialog is dismissed in both
            // cases, looked up by the same "Progressing" tag it was shown under.
            replyResult.observe(this@PostDetailActivity, Observer {
                if (it) {
                    reply_editText.text.clear()
                    CommunityLogger.logEvent(
                        CommunityEvent.Forum.Detail.ReplySuccess(
                            AccessType.getType(sharedPreferences.isProUser)
                        )
                    )
                }
                (supportFragmentManager.findFragmentByTag("Progressing") as? DialogFragment)?.dismiss()
            })

            // Each loaded detail replaces the adapter's header post and its full reply list.
            postDetail.observe(this@PostDetailActivity, Observer {
                if (null == it) {
                    return@Observer
                }

                detailAdapter.updateHeader(it.post)
                detailAdapter.submitList(it.replies)
            })

            // The photo button is hidden as soon as any image is selected and comes back when the
            // list is empty again.
            images.observe(this@PostDetailActivity, Observer {
                reply_photo_imageButton.visibility = if (it.isNotEmpty()) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
                imagesAdapter.submitList(it)
            })
            // A non-null fetch error shows a fixed toast rather than the error's own message.
            fetchDetailError.observe(this@PostDetailActivity, Observer {
                if (null == it) {
                    return@Observer
                }
                toast(R.string.community_fetch_post_detail_error)
            })
            // These error observers show the error's own message and stay silent when the error or
            // its message is null.
            expandError.observe(this@PostDetailActivity) { error ->
                error?.message?.let { toast(it) }
            }
            likeReplyError.observe(this@PostDetailActivity) { error ->
                error?.message?.let { toast(it) }
            }
            // A failed reply is logged with the server's code and message for ServerException, and
            // with -1 and the message (or an empty string) for any other error; either way the
            // same toast follows.
            replyPostError.observe(this@PostDetailActivity, Observer {
                val error = it ?: return@Observer
                when (error) {
                    is ServerException -> {
                        CommunityLogger.logEvent(
                            CommunityEvent.Forum.Detail.ReplyFail(
                                AccessType.getType(sharedPreferences.isProUser),
                                error.code,
                                error.message
                            )
                        )
                    }
                    else -> {
                        CommunityLogger.logEvent(
                            CommunityEvent.Forum.Detail.ReplyFail(
                                AccessType.getType(sharedPreferences.isProUser),
                                -1,
                                error.message
                                    ?: ""
                            )
                        )
                    }
                }
                toast(R.string.community_reply_post_error)
            })

            // Like, rank, upload and bookmark errors follow the same pattern: toast the message if
            // there is one.
            likePostError.observe(this@PostDetailActivity) { error ->
                error?.message?.let { toast(it) }
            }
            updateUserRankError.observe(this@PostDetailActivity) { error ->
                error?.message?.let { toast(it) }
            }
            uploadImageError.observe(this@PostDetailActivity) { error ->
                error?.message?.let { toast(it) }
            }
            bookmarkPostError.observe(this@PostDetailActivity) { error ->
                error?.message?.let { toast(it) }
            }

            // check user role
            community?.let { postDetailViewModel.updateUserRank(it) }

            // fetch post detail
            postDetailViewModel.fetchDetail()
        }
    }

    /**
     * On this page, tapping the post's detail area only closes the keyboard.
     */
    override fun clickDetail(post: ForumPost, view: View?) {
        hideKeyBoard()
    }

    /**
     * Builds the more-action sheet from the current user's rank; a rank other than Normal,
     * Supervisor or Owner gets no rank-based buttons.
     */
    override fun clickMoreAction(post: ForumPost, showShareOption: Boolean) {
        CommunityLogger.logEvent(
            CommunityEvent.Forum.ClickMoreOption(
                AccessType.getType(sharedPreferences.isProUser),
                post.id,
                PageFrom.POST_DETAIL_PAGE
            )
        )

        AddableBottomSheetDialogFragment.Builder().apply {
            setBackgroundColor(postDetailStyle.moreActionBackgroundColor)
            setTextColor(postDetailStyle.moreActionTextColor)
            // The rank and id of the signed-in user come from the view model, not from the post.
            val author = postDetailViewModel.user
                .author

            when (author.ranking) {
                Author.UserRanking.Normal -> {
                    // Normal users can delete their own posts and can only report other people's
                    // posts.
                    if (post.header.author.id == author.id) {
                        // mine
                        this.addButton(
                            AddableBottomSheetDialogFragment.getDeleteButton(
                                post,
                                true
                            )
                        )
                    } else {
                        // others
                        this.addButton(
                            AddableBottomSheetDialogFragment.getImpeachButton(
                                post,
                                true
                            )
                        )
                    }
                }
                // Supervisors get delete and report for any post. With announcements enabled, they
                // also get update for a regular post or cancel for a post that is already an
                // announcement; with announcements disabled, neither button appears.
                Author.UserRanking.Supervisor -> {
                    this.addButton(
                        AddableBottomSheetDialogFragment.getDeleteButton(
                            post,
                            true
                        )
                    )
                    this.addButton(
                        AddableBottomSheetDialogFragment.getImpeachButton(
                            post,
                            true
                        )
                    )
                    if (!post.isAnnouncement && isShowAnnouncement) {
                        this.addButton(
                            AddableBottomSheetDialogFragment.getUpdateAnnouncementButton(
                                post,
                                true
                            )
                        )
                    } else if (isShowAnnouncement) {
                        this.addButton(
                            AddableBottomSheetDialogFragment.getCancelAnnouncementButton(
                                post,
                                true
                            )
                        )
                    }
                }
                // Owners get the same buttons as supervisors, plus an edit button added last.
                Author.UserRanking.Owner -> {
                    this.addButton(
                        AddableBottomSheetDialogFragment.getDeleteButton(
                            post,
                            true
                        )
                    )
                    this.addButton(
                        AddableBottomSheetDialogFragment.getImpeachButton(
                            post,
                            true
                        )
                    )
                    if (!post.isAnnouncement && isShowAnnouncement) {
                        this.addButton(
                            AddableBottomSheetDialogFragment.getUpdateAnnouncementButton(
                                post,
                                true
                            )
                        )
                    } else if (isShowAnnouncement) {
                        this.addButton(
                            AddableBottomSheetDialogFragment.getCancelAnnouncementButton(
                                post,
                                true
                            )
                        )
                    }
                    this.addButton(
                        AddableBottomSheetDialogFragment.getEditButton(
                            post,
                            true
                        )
                    )
                }
                else -> {
                    // no options
                }
            }
            // The share entry is added only when the caller asks for it. It logs the share, opens
            // a plain-text chooser with the post's share link, and then commits the sheet through
            // its callback argument.
            if (showShareOption) {
                this.addButton(AddableBottomSheetDialogFragment.ButtonSetting("分享貼文") {
                    CommunityLogger.logEvent(
                        CommunityEvent.Forum.SharePost(
                            AccessType.getType(sharedPreferences.isProUser),
                            post.id,
                            PageFrom.POST_DETAIL_PAGE
                        )
                    )
                    val shareContent = getString(R.string.community_share_url_template, post.id)
                    val intent = Intent()
                    intent.action = Intent.ACTION_SEND
                    intent.putExtra(Intent.EXTRA_TEXT, shareContent)
                    intent.type = "text/plain"
                    startActivity(
                        Intent.createChooser(
                            intent,
                            getString(R.string.community_share_post_title)
                        )
                    )
                    it.commit()
                })
            }
        }.build().show(supportFragmentManager, "AddableBottomSheetDialogFragment")
    }

    /**
     * Tapping "discuss" does nothing here because the user is already on the post's discussion
     * page.
     */
    override fun clickToDiscuss(post: ForumPost, view: View?) {
        // do nothing here
    }

    /**
     * Expanding a post is handled by the view model; failures come back through expandError.
     */
    override fun clickExpand(post: ForumPost) {
        postDetailViewModel.expandPost(post)
    }

    /**
     * The like is logged first and then sent to the view model; failures come back through
     * likePostError.
     */
    override fun likePost(post: ForumPost) {
        CommunityLogger.logEvent(
            CommunityEvent.Forum.LikePost(
                AccessType.getType(sharedPreferences.isProUser),
                post.id,
                PageFrom.POST_DETAIL_PAGE
            )
        )
        postDetailViewModel.likePost(post)
    }

    /**
     * Opens the full-screen photo. A null URL does nothing, and the shared-element animation is
     * used only when the tapped view is known.
     */
    override fun clickPhoto(imageUrl: String?, imageView: View?) {
        if (imageUrl == null) return
        val intent = PhotoDetailActivity.createIntent(this, imageUrl)
        val options = if (null != imageView) {
            ActivityOptionsCompat.makeSceneTransitionAnimation(
                this,
                imageView,
                getString(R.string.community_photo_image_shared_element_transition_name)
            )
        } else null
        // When options is null, no bundle is passed and the photo opens with the default
        // animation.
        startActivity(intent, options?.toBundle())

    }

    /**
     * Bookmark failures come back through bookmarkPostError.
     */
    override fun clickBookmark(post: ForumPost) {
        CommunityLogger.logEvent(
            CommunityEvent.Forum.BookmarkPost(
                AccessType.getType(sharedPreferences.isProUser),
                post.id,
                PageFrom.POST_DETAIL_PAGE
            )
        )
        postDetailViewModel.bookmarkPost(post)
    }

    /**
     * Builds the same plain-text share chooser as the share entry in the more-action sheet,
     * without going through that sheet.
     */
    override fun sharePost(post: ForumPost) {
        CommunityLogger.logEvent(
            CommunityEvent.Forum.SharePost(
                AccessType.getType(sharedPreferences.isProUser),
                post.id,
                PageFrom.POST_DETAIL_PAGE
            )
        )
        val shareContent = getString(R.string.community_share_url_template, post.id)
        val intent = Intent()
        intent.action = Intent.ACTION_SEND
        intent.putExtra(Intent.EXTRA_TEXT, shareContent)
        intent.type = "text/plain"
        startActivity(Intent.createChooser(intent, getString(R.string.community_share_post_title)))
    }

    /**
     * Like-reply failures come back through likeReplyError.
     */
    override fun clickLikeReply(reply: Reply) {
        CommunityLogger.logEvent(
            CommunityEvent.Forum.Detail.LikeReply(
                AccessType.getType(sharedPreferences.isProUser),
                reply.id
            )
        )
        postDetailViewModel.likeReply(reply)
    }

    /**
     * Receive storage callback, communicate with [PostDetailViewModel] to execute upload action.
     */
    private inner class DealPickImage : IStorageOnResult {

        /**
         * Every picker outcome is wrapped in a Result, so the view model handles success, cancel
         * and error in one uploadImage call.
         */
        override fun onSuccess(uri: Uri) {
            postDetailViewModel.uploadImage(uriResult = Result.success(uri))
        }

        /**
         * A cancelled pick becomes a failure with the CANCEL code and no cause.
         */
        override fun onCancel() {
            postDetailViewModel.uploadImage(
                uriResult = Result.failure(
                    CommunityError(
                        CommunityError.Code.CANCEL,
                        CommunityError.API.PICK_IMAGE,
                        null
                    )
                )
            )
        }

        /**
         * A picker error becomes a failure with the ILLEGAL code and carries the original
         * throwable; resultCode is not used.
         */
        override fun onError(resultCode: Int, t: Throwable?) {
            postDetailViewModel.uploadImage(
                uriResult = Result.failure(
                    CommunityError(
                        CommunityError.Code.ILLEGAL,
                        CommunityError.API.PICK_IMAGE,
                        t
                    )
                )
            )
        }
    }

    /**
     * Called when an image is removed from the reply grid; the view model cancels its upload.
     */
    override fun cancelUpload(image: Image) {
        postDetailViewModel.cancelUploadImage(image)
    }

    /**
     * The keys below are shared by createIntent and onCreate, so renaming one on only one side
     * would silently drop that argument.
     */
    companion object {

        private const val POST_KEY = "community_post_key"

        private const val COMMUNITY_KEY = "community_community_key"

        private const val POST_DETAIL_STYLE_KEY = "community_forum_post_detail_style"

        private const val SHOW_USER_RANKING_KEY = "community_forum_show_user_ranking"

        private const val SHOW_ANNOUNCEMENT = "community_show_announcement"

        /**
         * Create intent for calling post detail page.
         *
         * @param post The post to be shown detail info.
         * @param showUserRanking The setting about how to show user ranking.
         * @param isShowAnnouncement The setting about whether to show announcement options in the more-action menu.
         */
        fun createIntent(
            context: Context,
            post: ForumPost,
            community: Community?,
            detailStyle: ForumPostDetailStyle,
            showUserRanking: ShowUserRanking,
            isShowAnnouncement: Boolean
        ): Intent {
            // Every argument is stored under its key so that onCreate can read it back. The
            // community may be null, and then no rank update is made.
            return Intent(context, PostDetailActivity::class.java)
                .putExtra(POST_KEY, post)
                .putExtra(COMMUNITY_KEY, community)
                .putExtra(POST_DETAIL_STYLE_KEY, detailStyle)
                .putExtra(SHOW_USER_RANKING_KEY, showUserRanking)
                .putExtra(SHOW_ANNOUNCEMENT, isShowAnnouncement)
        }
    }
}

/**
 * These accessors call findViewById on every read rather than caching the view, so they only
 * return the views once setContentView has run in onCreate.
 */
private val PostDetailActivity.back_imageView get() = findViewById<android.widget.ImageView>(R.id.back_imageView)
private val PostDetailActivity.post_detail_container_constrainLayout get() = findViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.post_detail_container_constrainLayout)
private val PostDetailActivity.post_detail_recyclerView get() = findViewById<RecyclerView>(R.id.post_detail_recyclerView)
private val PostDetailActivity.reply_container_constrainLayout get() = findViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.reply_container_constrainLayout)
private val PostDetailActivity.reply_editText get() = findViewById<android.widget.EditText>(R.id.reply_editText)
private val PostDetailActivity.reply_images_recyclerView get() = findViewById<RecyclerView>(R.id.reply_images_recyclerView)
private val PostDetailActivity.reply_photo_imageButton get() = findViewById<android.widget.ImageButton>(R.id.reply_photo_imageButton)
private val PostDetailActivity.reply_send_imageView get() = findViewById<android.widget.ImageView>(R.id.reply_send_imageView)
private val PostDetailActivity.toolbar_title_textView get() = findViewById<android.widget.TextView>(R.id.toolbar_title_textView)
