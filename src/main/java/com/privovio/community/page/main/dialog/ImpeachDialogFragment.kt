/*
 * Lets the user report a forum post by picking one reason from a single-choice list built from
 * ImpeachReason. newInstance stores the post and a flag in the arguments, and the flag defaults to
 * false. onCreate restores the post. Each tap on the list records the tapped index. Confirming
 * sends the post and the matching enum constant to the ForumViewModel, which is resolved from the
 * activity or the parent fragment according to the flag.
 */
package com.privovio.community.page.main.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelStoreOwner
import com.privovio.community.R
import com.privovio.community.di.COMMUNITY_FORUM_VIEWMODEL
import com.privovio.community.page.forum.ForumViewModel
import com.privovio.community.variable.forum.ImpeachReason
import com.privovio.community.variable.forum.post.ForumPost
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * 彈劾主要 Dialogfragment
 * 共用
 */
class ImpeachDialogFragment : DialogFragment() {

    private var post: ForumPost? = null
    /**
     * Starts at 0 to match the item checked at creation, so confirming without tapping reports the
     * first reason.
     */
    private var selectPosition = 0

    private val isFromActivity by lazy {
        arguments?.getBoolean(ARG_IS_FROM_ACTIVITY) ?: false
    }

    /**
     * Resolved lazily from the activity's own store when opened from an activity, otherwise from
     * the parent fragment. requireParentFragment throws if there is none.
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
            post = getParcelable(ARG_POST)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        // List order follows ImpeachReason.values(), so each row index equals the ordinal of its
        // reason.
        val dataSet = ImpeachReason.values().map { it.message }.toTypedArray()

        return AlertDialog.Builder(requireContext())
            .setSingleChoiceItems(dataSet, 0) { _, which ->
                selectPosition = which
            }
            .setPositiveButton(R.string.community_impeach_action) { _, _ ->
                post?.let {
                    // The index maps straight back to the enum. For example, tapping the third row
                    // sets selectPosition to 2, which sends ImpeachReason.values()[2].
                    parentViewModel.impeach(it, ImpeachReason.values()[selectPosition])
                }
            }
            .setNegativeButton(R.string.community_dialog_cancel) { _, _ -> }
            .create()
    }

    companion object {
        private const val ARG_POST = "argument_post_key"

        private const val ARG_IS_FROM_ACTIVITY = "argument_is_from_activity"

        const val TAG = "Impeach"

        /**
         * isFromActivity defaults to false, so callers that are fragments can omit it.
         */
        fun newInstance(post: ForumPost, isFromActivity: Boolean = false): ImpeachDialogFragment {
            return ImpeachDialogFragment().apply {
                arguments = bundleOf(
                    ARG_POST to post,
                    ARG_IS_FROM_ACTIVITY to isFromActivity
                )
            }
        }
    }

}
