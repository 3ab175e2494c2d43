/*
 * A non-cancelable upgrade dialog. It shows a title passed in its arguments, sizes itself to part
 * of the screen, and routes its three clickable views through one shared listener. newInstance
 * stores the title in a Bundle, and onCreateView reads it back while building the view. onStart
 * sets the background and window size once the dialog window exists. The upgrade button opens
 * PurchaseActivity and then dismisses; the cancel text and the close image only dismiss.
 */
package com.privovio.productionline.template.view.purchase

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.privovio.productionline.template.R
import com.privovio.productionline.template.databinding.TemplateDialogUpgradeBinding

class UpgradeDialogFragment : DialogFragment() {

    companion object {
        private const val TITLE = "title"
        val TAG: String = UpgradeDialogFragment::class.java.simpleName

        /**
         * The title travels in the arguments Bundle, so it is still there when the system
         * recreates the fragment.
         */
        fun newInstance(title: String) = UpgradeDialogFragment().apply {
            arguments = Bundle().apply {
                putString(TITLE, title)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.run {
            window?.run {
                setBackgroundDrawableResource(R.drawable.template_shape_upgrade_background)
            }

            val params = window?.attributes
            val displayMetrics = resources.displayMetrics
            // The dialog takes 79% of the screen width and 70% of the height, truncated by toInt;
            // on a 1080x2400 screen that gives 853x1680 pixels.
            val width = (displayMetrics.widthPixels * 0.79).toInt()
            val height = (displayMetrics.heightPixels * 0.7).toInt()
            params?.width = width
            params?.height = height

            window?.attributes = params
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Back presses and outside touches do not close the dialog, so only the listener below can
        // dismiss it.
        isCancelable = false

        val rootView = inflater.inflate(R.layout.template_dialog_upgrade, container, false)
        val title = arguments?.getString(TITLE)

        TemplateDialogUpgradeBinding.bind(rootView)
            .run {
                templateGoToUpgradeButton.setOnClickListener(onClickListener)
                templateCancelUpgradeTextView.setOnClickListener(onClickListener)
                templateUpgradeCloseImageView.setOnClickListener(onClickListener)
                // Without a title argument, a fixed default label is shown.
                templateUpgradeTitleTextView.text = title ?: "升級Vip"
            }

        return rootView
    }

    private val onClickListener = View.OnClickListener {
        when (it.id) {
            R.id.template_go_to_upgrade_button,
            -> {
                // If the fragment is detached, context is null: no activity starts, but the dialog
                // is still dismissed.
                context?.let { context ->
                    context.startActivity(PurchaseActivity.createIntent(context))
                }
                dialog?.dismiss()
            }

            R.id.template_cancel_upgrade_textView -> {
                dialog?.dismiss()
            }

            R.id.template_upgrade_close_imageView -> {
                dialog?.dismiss()
            }

            else -> {}
        }
    }
}
