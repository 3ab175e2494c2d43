/*
 * Asks the user to confirm cancelling a post's announcement. On confirm it replaces itself with a
 * progress dialog and asks a ForumViewModel to cancel. newInstance stores the post and a flag in
 * arguments. onCreate reads the post back before the dialog is built, and the flag decides whether
 * the view model comes from this fragment or from its parent fragment.
 */
package com.privovio.community.page.main.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.privovio.community.R
import com.privovio.community.di.COMMUNITY_FORUM_VIEWMODEL
import com.privovio.community.page.forum.ForumViewModel
import com.privovio.community.variable.forum.post.ForumPost
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel

/**
 * 取消貼文顯示公告
 */
internal class CancelAnnouncementFragment : DialogFragment() {

    /**
     * 此post的公告要被取消
     */
    private var announcementPost: ForumPost? = null

    /**
     * 是否從Activity過來
     */
    private val isFromActivity: Boolean by lazy {
        // If the arguments or the key are missing, this reads as false, which sends the view model
        // lookup through the parent fragment.
        arguments?.getBoolean(fromKey) ?: false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.apply {
            announcementPost = getParcelable(postKey)
        }
    }
    /**
     * Resolved on first use, which is the confirm click. When the flag is false,
     * requireParentFragment throws if this dialog has no parent fragment.
     */
    private val parentViewModel: ForumViewModel by lazy {
        if (isFromActivity) getSharedViewModel<ForumViewModel>(COMMUNITY_FORUM_VIEWMODEL) else requireParentFragment().getSharedViewModel<ForumViewModel>(COMMUNITY_FORUM_VIEWMODEL)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext())
            .setTitle("確定要取消公告嗎？")
            .setNegativeButton("取消") { dialog, id ->
            }
            .setPositiveButton(R.string.community_confirm_text) { dialog, id ->
                showUpdateAnnouncementDialog()
                // If no post was passed, the progress dialog still appears but no cancel request
                // is sent.
                announcementPost?.let {
                    parentViewModel.cancelAnnouncement(it, true)
                }
            }
            .create()
    }

    /**
     * 顯示:處理中 Dialog
     */
    private fun showUpdateAnnouncementDialog() {
        // The removal and the progress dialog share one transaction, which show commits, so both
        // take effect together.
        val fragmentManager = parentFragmentManager
        fragmentManager.beginTransaction().apply {
            this.remove(this@CancelAnnouncementFragment)
            ProgressingDialogFragment.newInstance().show(this, "Progressing")
        }
    }

    companion object {
        const val TAG = "CancelAnnouncementFragment"

        private const val postKey = "argument_post_key"
        private const val fromKey = "argument_from_key"

        fun newInstance(
            post: ForumPost,
            isFromActivity: Boolean
        ): CancelAnnouncementFragment = CancelAnnouncementFragment().apply {
            arguments = bundleOf(
                postKey to post,
                fromKey to isFromActivity
            )
        }
    }
}
