/*
 * Shows a loading dialog that the user cannot dismiss. onCreateDialog puts the
 * chat_fragment_loading layout in an AlertDialog and makes the window background transparent, so
 * only the layout's own views are drawn. TAG and newInstance are the companion's helpers for
 * creating and tagging it.
 */
package com.privovio.chat.view

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Window
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.privovio.chat.R

/**
 * 讀取中的Dialog
 */
class ProgressingDialogFragment : DialogFragment() {
    companion object {
        const val TAG = "Progressing"

        fun newInstance(): ProgressingDialogFragment {
            return ProgressingDialogFragment()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Cancelling is turned off both on the fragment and on the builder below, so neither back
        // presses nor outside taps close the dialog; only code can dismiss it.
        isCancelable = false
        val alertDialog = AlertDialog.Builder(requireContext()).setView(R.layout.chat_fragment_loading)
            .setCancelable(false)
            .create()
        val alertDialogWindow: Window? = alertDialog.window
        alertDialogWindow?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return alertDialog
    }
}
