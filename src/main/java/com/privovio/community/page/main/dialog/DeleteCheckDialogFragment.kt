/*
 * Asks the user to confirm deleting a forum post, and is shared by activity and fragment screens.
 * newInstance stores the post and an opened-from-activity flag as arguments, and onCreate reads
 * the post back. The flag chooses where the ForumViewModel comes from. Confirming swaps this
 * dialog for a progress dialog and then calls deletePost on the view model; cancelling only
 * dismisses.
 */
package com.privovio.community.page.main.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelStoreOwner
import com.privovio.community.R
import com.privovio.community.di.COMMUNITY_FORUM_VIEWMODEL
import com.privovio.community.page.forum.ForumViewModel
import com.privovio.community.variable.forum.post.ForumPost
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * 是否移除
 * 共用
 */
class DeleteCheckDialogFragment : DialogFragment() {

    companion object {
        const val TAG = "Delete_check"

        private const val postKey = "argument_post_key"

        private const val fromKey = "argument_from_key"

        fun newInstance(post: ForumPost, isFromActivity: Boolean): DeleteCheckDialogFragment {
            return DeleteCheckDialogFragment().apply {
                arguments = bundleOf(
                    postKey to post,
                    fromKey to isFromActivity
                )
            }
        }
    }

    //待刪除文章
    private var deletePost: ForumPost? = null

    /**
     * Defaults to false when the arguments or key are absent, which selects the parent fragment as
     * the view model source.
     */
    private val isFromActivity by lazy {
        arguments?.getBoolean(fromKey) ?: false
    }

    /**
     * Unlike the announcement dialog, the activity case asks the activity as a ViewModelStoreOwner
     * directly, so it gets that activity's instance under the qualifier. The value is computed
     * lazily on first use in the confirm handler.
     */
    private val parentViewModel: ForumViewModel by lazy {
        when {
            isFromActivity -> (requireActivity() as ViewModelStoreOwner).getViewModel(qualifier = COMMUNITY_FORUM_VIEWMODEL)
            else -> requireParentFragment().getSharedViewModel(qualifier = COMMUNITY_FORUM_VIEWMODEL)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            deletePost = getParcelable(postKey)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.community_delete_check_title)
            .setNegativeButton(R.string.community_dialog_cancel) { _, _ -> }
            .setPositiveButton(R.string.community_confirm_text) { _, _ ->
                showDeleteProgressDialog()
                // Runs after the progress dialog transaction is queued. If no post was passed, no
                // delete request is made.
                deletePost?.let { parentViewModel.deletePost(it) }
            }
            .create()
    }

    private fun showDeleteProgressDialog() {
        // Both steps go through the same transaction on the manager that hosts this dialog, so the
        // removal and the progress dialog are committed together.
        val tr = parentFragmentManager.beginTransaction()
        tr.remove(this) //remove itself
        ProgressingDialogFragment.newInstance().show(tr, "Progressing")
    }
}
