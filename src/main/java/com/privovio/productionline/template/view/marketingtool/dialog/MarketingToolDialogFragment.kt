/*
 * Shows a marketing dialog that the user cannot cancel by tapping outside or pressing back. Its
 * title, description, button labels and image come from a MarketingToolDialogVisibleEvent.Visible
 * passed in through newInstance as a Parcelable argument. onCreateView binds these texts and has
 * Glide load the image, and onStart sizes the window as a fraction of the screen. All three
 * buttons share one click listener, and each path ends in closeDialog; the go button first opens
 * CMoneyWebActivity. onCloseListener is a plain field, not saved state, and onDestroy clears it.
 */
package com.privovio.productionline.template.view.marketingtool.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.bumptech.glide.Glide
import com.privovio.productionline.template.R
import com.privovio.productionline.template.databinding.TemplateDialogUpgradeBinding
import com.privovio.productionline.template.view.marketingtool.dialog.data.MarketingToolDialogVisibleEvent
import com.privovio.productionline.template.view.web.cmoneyweb.CMoneyWebActivity

class MarketingToolDialogFragment : DialogFragment() {

    var onCloseListener: (() -> Unit)? = null

    override fun onStart() {
        super.onStart()
        dialog?.run {
            window?.apply {
                setBackgroundDrawableResource(R.drawable.template_shape_upgrade_background)
                val lp = attributes
                val displayMetrics = resources.displayMetrics
                // The size is a fraction of the whole screen, so a 1080 by 2400 pixel display
                // gives a dialog 853 pixels wide and 1680 pixels high.
                val dialogWidth = (displayMetrics.widthPixels * 0.79).toInt()
                val dialogHeight = (displayMetrics.heightPixels * 0.7).toInt()
                lp?.run {
                    width = dialogWidth
                    height = dialogHeight
                }
                attributes = lp
            }
        }
    }

    /**
     * This is read once, on first access, and is null when there are no arguments or the key is
     * missing.
     */
    private val data: MarketingToolDialogVisibleEvent.Visible? by lazy {
        arguments?.getParcelable(DIALOG_DATA)
    }

    /**
     * The listener runs before dismiss, so the caller is told about the close while the dialog is
     * still showing.
     */
    private fun closeDialog() {
        onCloseListener?.invoke()
        dialog?.dismiss()
    }

    private val onClickListener = View.OnClickListener {
        when (it.id) {
            // 前往按鈕
            R.id.template_go_to_upgrade_button -> {
                context?.let { context ->
                    if (arguments != null) {
                        // If data is null, the web page is opened with empty strings for both its
                        // URL and its title.
                        context.startActivity(
                            CMoneyWebActivity.createIntent(
                                context,
                                data?.webUrl ?: "",
                                data?.urlTitle ?: "",
                            )
                        )
                    }
                }
                // This closes the dialog even when there is no context and no page was opened.
                closeDialog()
            }

            // 通用的關閉按鈕
            R.id.template_upgrade_close_imageView -> {
                closeDialog()
            }

            // 下方的暫時不使用按鈕
            R.id.template_cancel_upgrade_textView -> {
                closeDialog()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // 無法被使用者關掉
        isCancelable = false
        val layout = inflater.inflate(R.layout.template_dialog_upgrade, container, false)
        val view = TemplateDialogUpgradeBinding.bind(layout)
        view.templateGoToUpgradeButton.setOnClickListener(onClickListener)
        view.templateCancelUpgradeTextView.setOnClickListener(onClickListener)
        view.templateUpgradeCloseImageView.setOnClickListener(onClickListener)
        if (arguments != null) {
            // ****** 標題 ****** //
            view.templateUpgradeTitleTextView.text = data?.title
            // ****** 用戶說明 ****** //
            view.templateUpgradeDescriptionTextView.text = data?.text
            // ****** 下方文案 ****** //
            view.templateCancelUpgradeTextView.text = data?.buttonDownText
            // ****** 上方文案 ****** //
            view.templateGoToUpgradeButton.text = data?.buttonUpText
            // ****** 圖片 ****** //
            data?.imageUrl?.run {
                // Passing the fragment ties the load to the fragment's lifecycle, so Glide stops
                // the request when the fragment is destroyed.
                Glide.with(this@MarketingToolDialogFragment)
                    .load(this)
                    .into(view.templateUpgradeAdImageView)
            }
        }
        return layout
    }


    override fun onDestroy() {
        // Clearing the callback stops the destroyed fragment from holding on to the caller's
        // lambda.
        onCloseListener = null
        super.onDestroy()
    }


    companion object {
        private val TAG = MarketingToolDialogFragment::class.java.simpleName
        private const val DIALOG_DATA = "dialog_data"
        fun getTAG() = TAG
        /**
         * The event is stored in the argument Bundle, so the platform can restore it when it
         * recreates the fragment.
         */
        fun newInstance(visible: MarketingToolDialogVisibleEvent.Visible): MarketingToolDialogFragment {
            val bundle = Bundle().also {
                it.putParcelable(DIALOG_DATA, visible)
            }
            return MarketingToolDialogFragment().apply {
                arguments = bundle
            }
        }
    }
}
