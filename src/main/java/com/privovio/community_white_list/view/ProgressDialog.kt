/*
 * A blocking progress indicator that is built as an AlertDialog around layout_progress_dialog.
 */
package com.privovio.community_white_list.view

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.privovio.community_white_list.R

/**
 * 顯示等待中的progress bar
 *
 */
class ProgressDialog : DialogFragment() {

    companion object {

        val TAG: String = ProgressDialog::class.java.simpleName

        fun newInstance(): ProgressDialog =
            ProgressDialog().apply {
                arguments = Bundle()
            }

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The dialog cannot be dismissed by the back key or by touching outside, so only code can
        // close it.
        isCancelable = false
        val builder = AlertDialog.Builder(
            requireActivity()
        ).setView(
            LayoutInflater.from(
                requireActivity()
            ).inflate(R.layout.layout_progress_dialog, null)
        )
        val dialog = builder.create()
        // A transparent window background leaves only the inflated layout visible, without the
        // default dialog panel.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }


}
