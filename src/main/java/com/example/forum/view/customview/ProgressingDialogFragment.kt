/*
 * Shows and hides a loading dialog through a FragmentManager. One fixed tag is used for both, so
 * hideDialogFragment finds the instance that showDialogFragment added.
 */
package com.example.forum.view.customview

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.example.forum.R

class ProgressingDialogFragment : DialogFragment() {
    companion object {
        private const val TAG = "Progressing"

        fun newInstance(): ProgressingDialogFragment = ProgressingDialogFragment()

        fun showDialogFragment(fragmentManager: FragmentManager) {
            newInstance().show(fragmentManager, TAG)
        }

        /**
         * If no fragment with that tag is present, the safe cast and safe call make this do
         * nothing.
         */
        fun hideDialogFragment(fragmentManager: FragmentManager) {
            (fragmentManager.findFragmentByTag(TAG) as? DialogFragment)?.dismiss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Both the fragment and the dialog are made non-cancelable, so back presses and outside
        // touches do not close it, and it stays until it is dismissed in code.
        isCancelable = false
        return AlertDialog.Builder(requireContext())
            .setView(R.layout.forum_layout_loading)
            .setCancelable(false)
            .create().apply {
                // The transparent window background leaves only the loading layout visible around
                // the dialog.
                this.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
    }
}
