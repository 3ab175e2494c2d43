/*
 * Shows a confirmation dialog for turning a forum post into an announcement, shared by activity
 * and fragment screens. newInstance packs the post and an opened-from-activity flag into the
 * arguments, and onCreate reads the post back. The flag decides which owner supplies the shared
 * ForumViewModel. On confirm, the dialog replaces itself with a progress dialog and then asks the
 * view model to create or update the announcement; cancel only dismisses.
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
 * 設定公告事件
 * 共用
 */
class CreateOrUpdateAnnouncementFragment : DialogFragment() {

    companion object {

        const val TAG = "CreateOrUpdateAnnouncementFragment"

        private const val postKey = "argument_post_key"

        private const val fromKey = "argument_from_key"

        /**
         * Values go into the arguments bundle so they survive fragment recreation, and the post
         * has to be Parcelable for getParcelable to read it back.
         */
        fun newInstance(post: ForumPost, isFromActivity: Boolean): CreateOrUpdateAnnouncementFragment {
            val fromActivityKey = fromKey
            return CreateOrUpdateAnnouncementFragment().apply {
                arguments = bundleOf(
                    postKey to post,
                    fromActivityKey to isFromActivity
                )
            }
        }
    }

    private var announcementPost: ForumPost? = null

    /**
     * A missing bundle or key falls back to false, which sends the view model lookup to the parent
     * fragment.
     */
    private val isFromActivity by lazy {
        arguments?.getBoolean(fromKey) ?: false
    }

    /**
     * Resolved only on first use inside the confirm handler, once the fragment is attached. In the
     * fragment case, requireParentFragment throws unless the dialog was shown from a child
     * fragment manager.
     */
    private val parentViewModel: ForumViewModel by lazy {
        when {
            isFromActivity -> getSharedViewModel(qualifier = COMMUNITY_FORUM_VIEWMODEL)
            else -> requireParentFragment().getSharedViewModel(qualifier = COMMUNITY_FORUM_VIEWMODEL)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            announcementPost = getParcelable(postKey)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext())
            .setTitle("確定要設為公告嗎？")
            .setNegativeButton("取消") { _, _ -> }
            .setPositiveButton(R.string.community_confirm_text) { _, _ ->
                showUpdateAnnouncementDialog()
                announcementPost?.let { parentViewModel.createOrUpdateAnnouncement(it, true) }
            }
            .create()
    }

    private fun showUpdateAnnouncementDialog() {
        // Removing this dialog and showing the progress dialog in one transaction means the two
        // swap in a single commit.
        val tr = requireFragmentManager().beginTransaction()
        tr.remove(this) //remove itself
        ProgressingDialogFragment.newInstance().show(tr, "Progressing")
    }
}
