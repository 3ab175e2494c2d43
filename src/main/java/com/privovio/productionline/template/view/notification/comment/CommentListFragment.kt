/*
 * Shows a paged list of comments for one article and loads more when the user scrolls to the
 * bottom. The article id from the arguments is passed as a Koin parameter to the view model. That
 * view model publishes list events, and the fragment feeds Normal events into the RecyclerView
 * adapter. onCreateView must bind the layout before onViewCreated builds the adapter and starts
 * observing, because both read the binding. A successful comment creation, reported through
 * CreateCommentListener, resets the view model's loading state and loads again.
 */
package com.privovio.productionline.template.view.notification.comment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.privovio.productionline.template.R
import com.privovio.productionline.template.databinding.TemplateFragmentCommentListBinding
import com.privovio.productionline.template.view.notification.comment.data.CommentClickListener
import com.privovio.productionline.template.view.notification.comment.data.NotificationCommentItem
import com.privovio.productionline.template.view.notification.comment.data.NotificationCommentListEvent
import com.privovio.productionline.template.view.notification.comment.recyclerview.NotificationCommentAdapter
import com.privovio.productionline.template.view.notification.create.data.CreateCommentListener
import kotlin.LazyThreadSafetyMode
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf

/**
 * Comment list fragment.
 */
class CommentListFragment : Fragment(), CreateCommentListener {

    private var binding: TemplateFragmentCommentListBinding? = null

    /**
     * Created on first use with no locking, which is enough for fragment code on the main thread;
     * null arguments fall back to article id 0.
     */
    private val viewModel: CommentListViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<CommentListViewModel> {
            parametersOf(arguments?.getLong(ARTICLE_ID_KEY) ?: 0L)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view =
            inflater.inflate(R.layout.template_fragment_comment_list, container, false)
        binding = TemplateFragmentCommentListBinding.bind(view)
        return view
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        observeData()
    }

    private fun initView() {
        initRecyclerView()
    }

    private fun initRecyclerView() {
        // A like click passes the item's articleId on to isLikeComment.
        val commentClickListener = object : CommentClickListener {
            override fun onClickLike(notificationCommentItem: NotificationCommentItem) {
                viewModel.isLikeComment(notificationCommentItem.articleId)
            }
        }
        // Prepare params
        val inOneWeekPattern = getString(R.string.template_in_one_week_date_pattern)
        // These date-format resources are resolved here, once, and passed into the adapter for
        // formatting comment dates.
        val weekNames = resources.getStringArray(R.array.template_long_week_names)
        val defaultPattern = getString(R.string.template_over_one_week_date_pattern)
        val commentAdapter = NotificationCommentAdapter(
            inOneWeekPattern,
            weekNames,
            commentClickListener,
            defaultPattern
        )

        // Loads the next page only when scrolling has stopped and the list cannot move further
        // down (direction 1); stopping mid-list does nothing.
        val onScrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    when (recyclerView.canScrollVertically(1)) {
                        true -> Unit
                        false -> viewModel.loadNextPage()
                    }
                }
            }
        }
        // If the binding is already gone, neither the adapter nor the scroll listener is attached.
        binding?.run {
            templateReplyListRecyclerView.adapter = commentAdapter
            templateReplyListRecyclerView.addOnScrollListener(
                onScrollListener
            )
        }
    }

    private fun observeData() {
        observeNotificationCommentListEvent()
    }

    private fun observeNotificationCommentListEvent() {
        // Tying the observer to viewLifecycleOwner removes it when the view is destroyed, so
        // events never reach a cleared binding.
        viewModel.notificationCommentListEvent.observe(viewLifecycleOwner, object : Observer<NotificationCommentListEvent> {
            override fun onChanged(event: NotificationCommentListEvent?) {
                // Loading and NoNotification are accepted but change nothing; a null event matches
                // no branch.
                when {
                    event == NotificationCommentListEvent.Loading -> {
                    }
                    event == NotificationCommentListEvent.NoNotification -> {
                    }
                    event is NotificationCommentListEvent.Normal -> {
                        val items = event.data
                        setItemList(items)
                    }
                }
            }
        })
    }

    private fun setItemList(items: List<NotificationCommentItem>) {
        // Returns without effect if the binding is gone or the adapter is missing or of another
        // type.
        val binding = this.binding ?: return
        val commentAdapter = binding.templateReplyListRecyclerView.adapter as? NotificationCommentAdapter ?: return
        commentAdapter.submitList(items)
    }

    override fun onDestroy() {
        binding = null
        super.onDestroy()
    }

    override fun onCreateCommentSuccess() {
        // Resetting first makes loadNextPage start again from the reset parameters instead of
        // continuing from the last page loaded.
        viewModel.resetLoadingParameter()
        viewModel.loadNextPage()
    }

    companion object {

        private const val ARTICLE_ID_KEY = "article_id_key"

        /**
         * bundleOf stores the id as a Long, which the view model provider reads back with getLong
         * under the same key.
         */
        fun newInstance(articleId: Long) =
            CommentListFragment().apply {
                arguments = bundleOf(ARTICLE_ID_KEY to articleId)
            }
    }
}
