/*
 * Shows one writing's comments in a full-screen dialog, lets the user post, delete and report
 * comments, and hands the draft reply and the comment count back to the caller on close.
 * newInstance packs the writing id, the draft text and the count into arguments. onViewCreated
 * copies them into the view model, wires the views and observers, then requests the first page.
 * After that the view model's LiveData drive the list, the count badge and header, the empty state
 * and the toasts, while a scroll listener asks for further pages. The binding exists only between
 * onViewCreated and onDestroyView, so any view access must fall inside that window.
 */
package com.privovio.community.page.writingdetail.comment

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.privovio.community.R
import com.privovio.community.databinding.CommunityDialogFragmentCommentBinding
import com.privovio.community.extension.hideKeyBoard
import com.privovio.community.extension.toast
import com.privovio.community.model.analytics.CommunityLogger
import com.privovio.community.model.analytics.event.CommunityEvent
import com.privovio.community.model.recyclerview.pagination.PageState
import com.privovio.community.model.recyclerview.pagination.PaginationScrollListener
import com.privovio.community.model.usecase.getcomment.Comment
import com.privovio.community.page.writingdetail.comment.data.CommentBundle
import com.privovio.community.page.writingdetail.comment.data.CreateCommentEvent
import com.privovio.community.page.writingdetail.comment.data.DeleteCommentEvent
import org.koin.androidx.viewmodel.ext.android.viewModel

class CommentDialogFragment : DialogFragment() {

    companion object {
        val TAG: String = CommentDialogFragment::class.java.simpleName
        private const val COMMENT_BUNDLE = "comment_bundle"

        /**
         * 超過99則只顯示 99+
         *
         */
        private const val COMMENT_COUNT_MAX = 99

        /**
         * @param commentCount 目前留言總數
         */
        fun newInstance(
            writingId: Long,
            comment: String,
            commentCount: Int
        ): CommentDialogFragment {
            // Arguments travel in a Bundle so they survive the system recreating the fragment
            // through its no-arg constructor. initData throws if this parcel is missing.
            val bundle = Bundle()
            bundle.putParcelable(
                COMMENT_BUNDLE,
                CommentBundle(
                    writingId,
                    comment,
                    commentCount
                )
            )
            return CommentDialogFragment().apply {
                arguments = bundle
            }
        }
    }

    private var _binding: CommunityDialogFragmentCommentBinding? = null
    /**
     * Throws if read before onViewCreated sets the binding or after onDestroyView clears it. Late
     * callbacks such as the submitList completion use _binding instead.
     */
    internal val binding get() = _binding!!
    internal val viewModel: CommentViewModel by viewModel()
    /**
     * Created lazily on first use in initView. Delete and report clicks each open a dialog keyed
     * by the clicked comment's id.
     */
    internal val adapter: CommentAdapter by lazy {
        CommentAdapter().apply {
            onCommentClickListener = object : OnCommentClickListener {
                override fun onDeleteClick(data: Comment) {
                    createDeleteDialog(data.id).show()
                }

                override fun onReportClick(data: Comment) {
                    createReportDialog(data.id).show()
                }

                override fun onLikeClick(data: Comment, likeResId: Int) {
                }

                override fun onHideKeyBoardClick() {
                    // Targets the dialog's own window, which is separate from the activity window.
                    this@CommentDialogFragment.dialog?.hideKeyBoard()
                }
            }
        }
    }

    //關閉Dialog時回傳目前輸入的回文與留言數量
    var onCloseClick: ((String, Int) -> Unit)? = null

    /**
     * Lazy because it reads the RecyclerView's layout manager, which only exists once the binding
     * is set. The cast fails unless the list already has a LinearLayoutManager when initView first
     * touches this.
     */
    private val pagination by lazy {
        //分頁監聽器
        val layoutManager = binding.commentRecyclerView.layoutManager as LinearLayoutManager
        object : PaginationScrollListener(layoutManager) {
            override fun loadMoreItems() {
                viewModel.loadNextPage()
            }

            override fun isLastPage(): Boolean {
                return viewModel.isLastPage()
            }

            /**
             * Only the Loaded state counts. Any other state, including null before the first
             * emission, returns false.
             */
            override fun isLoaded(): Boolean {
                return viewModel.pageState.value == PageState.Loaded
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called in onCreate because the style must be set before the dialog is built.
        setStyle(STYLE_NO_TITLE, R.style.CommunityTheme_WritingDetail_Dialog_Custom)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.community_dialog_fragment_comment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The order matters. initData must hand the bundle to the view model before loadFirstPage
        // runs, and initView attaches the pagination listener before any page arrives.
        _binding = CommunityDialogFragmentCommentBinding.bind(view)
        initData()
        initView()
        initObserver()
        viewModel.loadFirstPage()
    }

    override fun onStart() {
        super.onStart()
        // Done in onStart because the dialog window exists by then. It stretches the window to
        // full screen instead of the default wrapped size.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    override fun onDestroyView() {
        // Hides the keyboard before the binding is released.
        requireActivity().hideKeyBoard()
        _binding = null
        super.onDestroyView()
    }

    /**
     * 初始畫面資訊
     */
    private fun initData() {
        // A missing argument fails fast instead of leaving the view model without a writing to
        // load.
        arguments?.getParcelable<CommentBundle>(COMMENT_BUNDLE)?.let { commentBundle ->
            //傳遞資訊給viewModel，做使用
            viewModel.commentBundle = commentBundle
            //顯示回文到edittext
            binding.replyEditText.setText(commentBundle.comment)
        } ?: throw IllegalArgumentException("請傳入回文參數")
    }

    /**
     * 初始畫面物件資訊
     */
    private fun initView() {
        binding.replyEditText.setOnClickListener {
            CommunityLogger.logEvent(CommunityEvent.WritingDetail.MessageType)
        }

        binding.backImageView.setOnClickListener {
            // The current draft and the latest count go back so the caller can restore them. The
            // count falls back to 0 if the view model has not emitted yet.
            val replyMessage = binding.replyEditText.text.toString()
            val commentCount = viewModel.commentCount.value ?: 0
            onCloseClick?.invoke(replyMessage, commentCount)
            // Allowing state loss lets the dialog close even after the host's state has been
            // saved.
            dismissAllowingStateLoss()
        }

        binding.commentRecyclerView.apply {
            adapter = this@CommentDialogFragment.adapter
            addOnScrollListener(pagination)
        }

        binding.replySendImageView.setOnClickListener {
            val message = binding.replyEditText.text.toString()
            // Only an empty string is rejected; text made of spaces is still sent.
            if (message.isNotEmpty()) {
                CommunityLogger.logEvent(CommunityEvent.WritingDetail.SendMessage)
                viewModel.createComment(message)
            }
        }
    }

    /**
     *  監聽viewModel資訊
     */
    private fun initObserver() {
        // The count decides the badge text and whether the list or the empty-state text shows. For
        // example, 0 hides the title and the list and shows the no-comment text, while 150 shows
        // the list and a title with 150, and the badge reads "99+".
        viewModel.commentCount.observe(viewLifecycleOwner) { commentCount ->
            //目前留言數量
            binding.replyCommentCountTextView.text = commentUpperLimit(commentCount)
            //更新標題留言數量
            if (commentCount > 0) {
                binding.communityCommentCountTitleTextView.apply {
                    visibility = View.VISIBLE
                    text = getString(
                        R.string.community_comment_total_count_name,
                        commentCount
                    )
                }
                binding.replyNoCommentTextView.visibility = View.GONE
                binding.commentRecyclerView.visibility = View.VISIBLE
            } else {
                binding.communityCommentCountTitleTextView.visibility = View.GONE
                binding.replyNoCommentTextView.visibility = View.VISIBLE
                binding.commentRecyclerView.visibility = View.GONE
            }
        }

        viewModel.commentListEvent.observe(viewLifecycleOwner) { event ->
            adapter.submitList(event.commentList) {
                if (event.isNeedScrollToTop) {
                    _binding?.commentRecyclerView?.scrollToPosition(0)
                }
            }
        }

        viewModel.pageState.observe(viewLifecycleOwner) { state ->
            if (state == PageState.Error) {
                // Only the Error state reaches the user here; other page states produce no
                // message.
                toast(R.string.community_comment_get_failure_info)
            }
        }

        //新增留言事件
        viewModel.createCommentEvent.observe(viewLifecycleOwner) {
            when (it) {
                is CreateCommentEvent.Success -> {
                    //刷新就的那筆留言按鈕狀態
                    binding.replyCommentImageButton.setColorFilter(
                        ContextCompat.getColor(
                            requireActivity(),
                            R.color.community_color_ffb13c
                        )
                    )
                    // A successful post empties the input, hides the keyboard and drops focus, so
                    // the next message starts from a blank field.
                    binding.replyEditText.setText("")
                    requireActivity().hideKeyBoard(binding.replyEditText)
                    binding.replyEditText.clearFocus()
                    toast(R.string.community_comment_add_success_info)
                }
                is CreateCommentEvent.Failure -> {
                    toast(R.string.community_comment_add_failure_info)
                }
            }
        }

        //刪除留言事件
        viewModel.deleteCommentEvent.observe(viewLifecycleOwner) {
            when (it) {
                is DeleteCommentEvent.Success -> {
                    toast(R.string.community_comment_delete_success_info)
                }
                is DeleteCommentEvent.Failure -> {
                    toast(R.string.community_comment_delete_failure_info)
                }
            }
        }
    }

    /**
     * @param commentCount 留言數量
     */
    private fun commentUpperLimit(commentCount: Int): String {
        // For example, 99 gives "99" and 100 gives "99+". Values up to the limit, including zero
        // or negatives, are shown as their digits.
        return if (commentCount > COMMENT_COUNT_MAX) {
            "99+"
        } else {
            commentCount.toString()
        }
    }

    /**
     * 產生刪除的視窗
     * @param commentId 刪除的留言ID
     */
    internal fun createDeleteDialog(commentId: Long): AlertDialog {
        // The dialog is not cancelable, so the user must press a button. Only the positive button
        // asks the view model to delete, and the outcome arrives later through the
        // deleteCommentEvent observer.
        return AlertDialog.Builder(requireActivity())
            .setTitle(getString(R.string.community_comment_delete_title))
            .setMessage(getString(R.string.community_comment_delete))
            .setPositiveButton(getString(R.string.community_comment_delete_confirm)) { dialog, _ ->
                viewModel.deleteComment(commentId)
                // Dismisses this confirmation only; the comment list updates from the view model's
                // events.
                dialog.dismiss()
            }
            .setNegativeButton(getString(R.string.community_comment_cancel)) { dialog, _ ->
                dialog.dismiss()
            }
            .setCancelable(false)
            .create()
    }

    /**
     * 產生檢舉的視窗
     * @param commentId 檢舉的留言ID
     */
    internal fun createReportDialog(commentId: Long): AlertDialog {
        // The report reasons come from a string array resource. Picking any reason shows the
        // success toast and closes the dialog.
        val conditionArray = resources.getStringArray(R.array.community_report_condition)
        return AlertDialog.Builder(requireActivity())
            .setTitle(getString(R.string.community_comment_report_title))
            .setItems(conditionArray) { dialog, which ->
                toast(R.string.community_comment_report_success_info)
                dialog.dismiss()
            }
            .setNegativeButton(getString(R.string.community_comment_cancel)) { dialog, _ ->
                dialog.dismiss()
            }
            .setCancelable(false)
            .create()
    }
}
