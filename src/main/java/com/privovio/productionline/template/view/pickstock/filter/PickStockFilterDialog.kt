/*
 * A non-cancelable dialog lets the user pick one stock filter from a radio group and passes the
 * choice to the view model it shares with its parent fragment. When the view is created, the group
 * is checked from the view model's current filter, or no filter if none is set. Confirm maps the
 * checked button id back to an enum value, sends it to changeFilterCondition and dismisses, while
 * cancel and close just dismiss. onStart sizes the window relative to the screen.
 */
package com.privovio.productionline.template.view.pickstock.filter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.privovio.productionline.template.R
import com.privovio.productionline.template.databinding.TemplateDialogPickStockFilterBinding
import com.privovio.productionline.template.view.pickstock.PickStockViewModel
import com.privovio.productionline.template.view.pickstock.data.FilterCondition
import com.privovio.productionline.template.view.pickstock.data.FilterConditionEnum
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.koin.getViewModel

class PickStockFilterDialog : DialogFragment() {

    companion object {
        val TAG = PickStockFilterDialog::class.java.simpleName
        fun newInstance(): DialogFragment {
            return PickStockFilterDialog().apply {
                arguments = Bundle()
            }
        }
    }

    /**
     * Set in onCreateView; every use goes through safe calls, so nothing happens while it is still
     * null.
     */
    private var binding: TemplateDialogPickStockFilterBinding? = null

    // view model shared with the parent fragment
    private val parentViewModel: PickStockViewModel by lazy {
        // Resolved lazily against requireParentFragment(), so the dialog must be shown as a child
        // of a fragment, or the first access throws IllegalStateException.
        getKoin().getViewModel(requireParentFragment(), PickStockViewModel::class, null, null)
    }

    private val onClickListener = View.OnClickListener {
        when (it.id) {
            R.id.template_confirm_button -> {
                // With no button checked, RadioGroup returns -1, and a null binding gives 0; both
                // fall to the else branch and become NoFilter.
                val filterCondition = binding?.templateItemGroupRadioGroup?.checkedRadioButtonId ?: 0

                parentViewModel.changeFilterCondition(filterCondition.toFilterCondition())

                dialog?.dismiss()
            }
            R.id.template_cancel_textView, R.id.template_close_imageView -> {
                dialog?.dismiss()
            }
        }
    }

    /**
     * Matches the id against each FilterCondition's resourceId; this is the reverse of the lookup
     * in initRadioGroup.
     */
    private fun Int.toFilterCondition(): FilterConditionEnum {
        return when (this) {
            FilterCondition.NoFilter.resourceId -> {
                FilterConditionEnum.NoFilter
            }
            FilterCondition.ChangePricePercentMoreThanFive.resourceId -> {
                FilterConditionEnum.ChangePricePercentMoreThanFive
            }
            FilterCondition.ChangePricePercentMoreThanThree.resourceId -> {
                FilterConditionEnum.ChangePricePercentMoreThanThree
            }
            FilterCondition.ChangePricePercentLessThanThree.resourceId -> {
                FilterConditionEnum.ChangePricePercentLessThanThree
            }
            FilterCondition.ChangePricePercentLessThanFive.resourceId -> {
                FilterConditionEnum.ChangePricePercentLessThanFive
            }
            // default
            else -> {
                FilterConditionEnum.NoFilter
            }
        }
    }

    override fun onStart() {
        super.onStart()

        dialog?.let {
            val window = it.window
            // set background
            window?.setBackgroundDrawableResource(R.drawable.template_shape_dialog_background)
            // Get existing layout params for the window
            val params = window?.attributes

            // For example, a 1080 by 2400 pixel screen gives a window of 864 by 1440.
            val requiredWidth = (resources.displayMetrics.widthPixels * 0.8).toInt()
            val requiredHeight = (resources.displayMetrics.heightPixels * 0.6).toInt()
            // set width & height
            params?.width = requiredWidth
            params?.height = requiredHeight
            // The width and height take effect only once the changed params are assigned back to
            // the window.
            window?.attributes = params
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Back press and outside taps do not close the dialog; only the three bound buttons
        // dismiss it.
        isCancelable = false

        val view = inflater.inflate(R.layout.template_dialog_pick_stock_filter, container, false)

        binding = TemplateDialogPickStockFilterBinding.bind(view).apply {
            templateCancelTextView.setOnClickListener(onClickListener)
            templateCloseImageView.setOnClickListener(onClickListener)
            templateConfirmButton.setOnClickListener(onClickListener)
        }

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // set check mark
        initRadioGroup()
    }

    private fun initRadioGroup() {
        binding?.apply {
            val filterCondition =
                parentViewModel.filterCondition.value ?: FilterConditionEnum.NoFilter

            // The value is read once, so later changes to the view model's filter are not shown
            // while the dialog is open.
            templateItemGroupRadioGroup.check(filterCondition.filterCondition.resourceId)
        }
    }
}
