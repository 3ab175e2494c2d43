/*
 * Shows a confirmation dialog that cannot be cancelled. On confirm, it logs an analytics click and
 * asks a PurchaseViewModel to recover purchases for every product listed in a string-array
 * resource. That ViewModel is shared with the host Activity through Koin. Cancel only closes the
 * dialog, and any result of the recovery reaches observers through the shared ViewModel, not
 * through this dialog.
 */
package com.privovio.productionline.template.view.purchase

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.privovio.productionline.template.R
import com.privovio.productionline.template.databinding.TemplateDialogRecoverBinding
import com.privovio.productionline.template.model.analytics.AnalyticsLogger
import com.privovio.productionline.template.model.product.AppProducts
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * 確認是否恢復購買 Dialog
 */
class RecoverDialog : DialogFragment() {

    companion object {

        val TAG: String = RecoverDialog::class.java.simpleName

        fun newInstance(): DialogFragment =
            RecoverDialog().apply {
                // The Bundle is empty, so the dialog gets no arguments.
                arguments = Bundle().apply {
                }
            }
    }

    /**
     * 儲值相關 ViewModel
     */
    private val viewModel by sharedViewModel<PurchaseViewModel>()

    /**
     * Sizes the window once the dialog exists, to 80% of the screen width and 60% of its height; a
     * 1080x2340 screen gives 864x1404 pixels.
     */
    override fun onStart() {
        super.onStart()
        dialog?.let { dialog ->
            dialog.window?.let {
                it.setBackgroundDrawableResource(R.drawable.template_shape_dialog_background)
                val attrs = dialog.window?.attributes
                val dm = resources.displayMetrics
                val wrapX: Int = (dm.widthPixels * 0.8).toInt()
                val wrapY: Int = (dm.heightPixels * 0.6).toInt()
                attrs?.width = wrapX
                attrs?.height = wrapY
                attrs?.let {
                    // Assigning the attributes again is what applies the new width and height to
                    // the window.
                    dialog.window?.attributes = it
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Back presses and touches outside are ignored, so the user can only leave through one of
        // the two buttons.
        isCancelable = false

        val view = inflater.inflate(R.layout.template_dialog_recover, container, false)

        val binding = TemplateDialogRecoverBinding.bind(view)
        binding.templateCancelButton.setOnClickListener(onClickListener)
        binding.templateConfirmButton.setOnClickListener(onClickListener)

        return view
    }

    private val onClickListener = View.OnClickListener {
        when (it.id) {
            R.id.template_confirm_button -> {
                AnalyticsLogger.purchaseCheckAuthorityClicked()
                // If the fragment has no context, no recovery is started, but the dialog is still
                // dismissed below.
                context?.let { context ->
                    val allProduct = context.resources.getStringArray(
                        R.array.template_purchase_all_products
                    )
                    viewModel.recover(AppProducts.getAllProducts(allProduct))
                }
                // Dismissing does not wait for the recovery, since its coroutine lives in the
                // ViewModel scope and keeps running.
                dialog?.dismiss()
            }
            R.id.template_cancel_button -> {
                dialog?.dismiss()
            }
        }
    }
}
