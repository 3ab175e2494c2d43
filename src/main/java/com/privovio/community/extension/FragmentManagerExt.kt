/*
 * Guards showing a dialog fragment under a tag so the same one is not shown twice over itself.
 */
package com.privovio.community.extension

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

inline fun <reified T : DialogFragment> FragmentManager.checkDialogFragment(tag: String, dismissBefore: Boolean = false, block: (FragmentManager) -> Unit) {
    val dialogFragment = findFragmentByTag(tag)
    when {
        dialogFragment != null && dialogFragment is T -> {
            // If a T under this tag is showing and not being removed, the return exits
            // checkDialogFragment and skips block, or with dismissBefore the old one is dismissed
            // first; any other case reaches block.
            dialogFragment.dialog?.let { dialog ->
                if (dialog.isShowing && !dialogFragment.isRemoving) {
                    if (dismissBefore) {
                        dialogFragment.dismissAllowingStateLoss()
                    } else return
                }
            }
        }
    }
    block(this)
}
