/*
 * Builds a transparent, untitled loading dialog from template_fragment_loading, which callers show
 * through a FragmentManager, by default under the class's simple name as the tag.
 */
package com.privovio.productionline.template.view.login

import android.app.AlertDialog
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Window
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.privovio.productionline.template.R

class LoadingDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = requireActivity()
        val dialogView = activity.layoutInflater.inflate(R.layout.template_fragment_loading, null)

        // The back key can dismiss the dialog, but setCanceledOnTouchOutside(false) below stops
        // taps outside it from doing so.
        isCancelable = true

        val dialogBuilder = AlertDialog.Builder(activity)
            .setView(dialogView)

        val dialog = dialogBuilder.create()
        dialog.setCanceledOnTouchOutside(false)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // A transparent window background leaves only the inflated layout visible, without the
        // default dialog frame.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }

    fun show(
        fragmentManager: FragmentManager
    ) {
        show(fragmentManager, TAG)
    }

    companion object {

        fun newInstance() = LoadingDialogFragment()

        val TAG: String = LoadingDialogFragment::class.java.simpleName
    }
}
