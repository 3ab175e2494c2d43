/*
 * Shows a dialog for trial subscribers or locked features, built from a Visible event. newInstance
 * packs that event and an optional trigger source into arguments, which the lazy properties read
 * later, so the fragment must be created through it. onCreateView fills the texts and attaches one
 * shared click listener. An upgrade click sends the user to the in-app purchase screen or a web
 * page, depending on the UpgradeType, and then dismisses. onStart sizes the window relative to the
 * screen.
 */
package com.privovio.productionline.template.view.trial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.privovio.productionline.template.R
import com.privovio.productionline.template.databinding.TemplateDialogFragmentTrialBinding
import com.privovio.productionline.template.model.analytics.AnalyticsLogger
import com.privovio.productionline.template.model.usecase.trial.data.UpgradeType
import com.privovio.productionline.template.view.purchase.PurchaseActivity
import com.privovio.productionline.template.view.trial.data.TrialDialogVisibleEvent
import com.privovio.productionline.template.view.web.cmoneyweb.CMoneyWebActivity

/**
 * 訂閱的試用者，或者權限鎖定的提示對話框
 */
class TrialDialogFragment : DialogFragment() {

    /**
     * Read only by goToPurchase; it stays null when newInstance got no source, and that null is
     * passed on to PurchaseActivity.
     */
    private val triggerFrom by lazy {
        arguments?.getParcelable<AnalyticsLogger.PurchaseTriggerFrom>(TRIGGER_FROM_KEY)
    }

    companion object {
        private const val SHOW_DATA_KEY = "show_data_key"
        private const val TRIGGER_FROM_KEY = "trigger_from_key"

        /**
         * 建立 TrialDialogFragment
         *
         * @param showData , to configure content.
         * @param from 為哪一訂閱頁整理，友善後續數據分析統計用
         */
        fun newInstance(showData: TrialDialogVisibleEvent.Visible, from: AnalyticsLogger.PurchaseTriggerFrom? = null): TrialDialogFragment {
            // bundleOf stores showData as a Parcelable under SHOW_DATA_KEY, where the lazy
            // showData reads it back.
            val args = bundleOf(SHOW_DATA_KEY to showData) // 必填
            from?.let {
                args.putParcelable(TRIGGER_FROM_KEY, it) // 選填
            }
            return TrialDialogFragment().apply {
                arguments = args
            }
        }
    }

    /**
     * 主要藉此 Update UI
     */
    internal val showData by lazy {
        arguments?.getParcelable<TrialDialogVisibleEvent.Visible>(SHOW_DATA_KEY)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Back presses and outside touches cannot close the dialog; only the close image, cancel
        // text or upgrade button dismiss it.
        isCancelable = false
        val view = inflater.inflate(R.layout.template_dialog_fragment_trial, container, false)
        val viewBinding = TemplateDialogFragmentTrialBinding.bind(view)
        // If the arguments lack showData, the layout is returned with no texts and no click
        // listeners.
        showData?.apply {
            viewBinding.apply {
                templateTrialCloseImageView.setOnClickListener(onClickListener)
                templateUpgradeButton.setOnClickListener(onClickListener)
                templateCancelTextView.setOnClickListener(onClickListener)

                templateUpgradeButton.text = buttonUpText
                templateTrialTitleTextView.text = title
                templateTrialDescriptionTextView.text = description
                templateCancelTextView.text = buttonDownText
            }
        }
        return view
    }

    /**
     * One listener serves all three views and branches on the clicked view's id.
     */
    private val onClickListener by lazy {
        View.OnClickListener { v ->
            when (v.id) {
                R.id.template_cancel_textView,
                R.id.template_trial_close_imageView -> {
                    dismiss()
                }

                R.id.template_upgrade_button -> {
                    // With a null upgradeType the click does nothing and the dialog stays open.
                    showData?.upgradeType?.let {
                        handleUpGradeType(it)
                        dismiss()
                    }
                }
                else -> Unit
            }
        }
    }

    internal fun handleUpGradeType(type: UpgradeType) {
        when (type) {
            // PurchaseInApp is matched by equality, while PurchaseInWeb is matched by type so its
            // title and webUrl can be read.
            UpgradeType.PurchaseInApp -> {
                goToPurchase()
            }
            is UpgradeType.PurchaseInWeb -> {
                goToWeb(type.title, type.webUrl)
            }
        }
    }

    private fun goToPurchase() {
        val intent = PurchaseActivity.createIntent(requireContext(), triggerFrom)
        requireContext().startActivity(intent)
    }

    private fun goToWeb(title: String, url: String) {
        // createIntent takes url before title, the reverse of goToWeb's parameter order.
        val intent = CMoneyWebActivity.createIntent(requireContext(), url, title)
        requireContext().startActivity(intent)
    }

    override fun onStart() {
        super.onStart()
        // Runs in onStart because the dialog window exists by then. On a 1080x2340 screen, toInt
        // truncates 853.2 and 884.52 to a window of 853 by 884 pixels.
        val window = dialog?.window
        window?.setBackgroundDrawableResource(R.drawable.template_shape_upgrade_background)
        val layoutParams = window?.attributes
        val metrics = resources.displayMetrics
        val width = (metrics.widthPixels * 0.79).toInt()
        val height = (metrics.heightPixels * 0.378).toInt()
        layoutParams?.width = width
        layoutParams?.height = height
        window?.attributes = layoutParams
    }

    private fun closeDialog() {
        dialog?.let {
            it.dismiss()
        }
    }
}
