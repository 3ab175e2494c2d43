/*
 * Shows a dialog that cannot be cancelled and only displays the inflated
 * template_dialog_window_lock layout over a transparent window background. newInstance builds the
 * fragment with an empty arguments Bundle, and TAG holds the class's simple name.
 */
package com.privovio.productionline.template.view.purchase

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.privovio.productionline.template.R

/**
 * 螢幕鎖定的loading dialog
 */
class ProgressDialog : DialogFragment() {

    companion object {
        fun newInstance(): ProgressDialog {
            val args = Bundle()
            val fragment = ProgressDialog()
            fragment.arguments = args
            return fragment
        }

        val TAG: String = ProgressDialog::class.java.simpleName
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Set on the DialogFragment, which applies it to its dialog, so back presses and outside
        // touches do not dismiss it.
        isCancelable = false
        val view = LayoutInflater.from(requireActivity()).inflate(R.layout.template_dialog_window_lock, null )
        return AlertDialog
            .Builder(requireActivity())
            .setView(view)
            .create()
            .apply {
                // Clears the default dialog background so that only the layout's own drawing is
                // visible.
                window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
    }
}
