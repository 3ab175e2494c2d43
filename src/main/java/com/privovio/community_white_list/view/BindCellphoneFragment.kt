/*
 * Collects a mobile number and moves on to verification. Each edit passes through two paths:
 * onTextChanged sends the text to the ViewModel's regex check, and afterTextChanged reformats it
 * with PhoneNumberUtils. The reformatted text fires the watcher again, so the spaced form is what
 * finally gets checked. The observed event enables or disables the next button. A click then swaps
 * in VerifyFragment with the number and the callback taken from this fragment's arguments.
 */
package com.privovio.community_white_list.view

import android.os.Bundle
import android.telephony.PhoneNumberUtils
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import com.privovio.community_white_list.R
import com.privovio.community_white_list.callback.BindCellphoneCallback
import com.privovio.community_white_list.databinding.FragmentBindCellPhoneBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 輸入手機號碼
 *
 */
class BindCellphoneFragment : SupportViewBindingFragment<FragmentBindCellPhoneBinding>() {

    private val viewModel: BindCellPhoneViewModel by viewModel()

    override val viewBindingFactory: (
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ) -> FragmentBindCellPhoneBinding
        get() = FragmentBindCellPhoneBinding::inflate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setPhoneEditText()
        observePhoneNumber()
        onNextStep()
    }

    private fun observePhoneNumber() {
        // The LiveData starts as Wrong, so the button is disabled and grey as soon as observation
        // begins.
        viewModel.phoneInputEvent.observe(viewLifecycleOwner, Observer {
            if (it is MobilePhoneInputEvent.Wrong) {
                binding.nextStepTextView.isEnabled = false
                setNextStepTextColor(R.color.color_7A7A7A)
            } else if (it is MobilePhoneInputEvent.Correct) {
                binding.nextStepTextView.isEnabled = true
                setNextStepTextColor(R.color.color_212121)
            }
        })

    }

    /** 格式化使用者輸入的手機號碼  */
    private fun reformatPhone() {
        val number = binding.mobilePhoneInputEditText.text.toString()
        try {
            // A null result means the number could not be formatted, and the raw text is kept.
            var formatNumber = PhoneNumberUtils.formatNumber(number, "TW")
            if (formatNumber == null) {
                formatNumber = number
            }

            // setText retriggers this watcher. Writing only when the text changes stops the loop
            // once the text already matches its formatted form.
            if (number != formatNumber) {
                binding.mobilePhoneInputEditText.setText(formatNumber)
                // Moves the cursor to the end, since setText would otherwise leave it at the start
                // of the field.
                binding.mobilePhoneInputEditText.setSelection(
                    binding.mobilePhoneInputEditText.length()
                )
            }
        } catch (e: Exception) {
            // Writing the raw text back also retriggers the watcher.
            binding.mobilePhoneInputEditText.setText(number)
        }
    }

    /**
     * 點擊下一步的click listener
     */
    private fun onNextStep() {
        binding.nextStepTextView.setOnClickListener {
            // Proceeds only while the observer has the button enabled, which means the last event
            // was Correct.
            if (it.isEnabled) {
                jumpToVerifyFragment()
            }
        }
    }

    /** 跳轉 */
    private fun jumpToVerifyFragment() {
        parentFragmentManager.beginTransaction().apply {
            // With no callback in the arguments, no replace is added, but the transaction is still
            // committed onto the back stack.
            arguments?.getParcelable<BindCellphoneCallback>(CALL_BACK_KEY)?.let {
                replace(
                    R.id.frame_layout,
                    VerifyFragment.newInstance(
                        cellPhoneNumber = binding.mobilePhoneInputEditText.text.toString(),
                        callback = it
                    )
                )
            }
            setReorderingAllowed(true)
            // Adding to the back stack lets back navigation return to the number entry.
            addToBackStack(javaClass.simpleName)
        }.commit()
    }

    private fun setNextStepTextColor(
        colorRes: Int
    ) {
        // The color is applied only while the fragment is attached, because context is null
        // otherwise.
        context?.let {
            binding.nextStepTextView.setTextColor(
                ContextCompat.getColor(
                    it,
                    colorRes
                )
            )
        }
    }

    private fun setPhoneEditText() {
        binding.mobilePhoneInputEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                reformatPhone()
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                inputContent: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Empty input is not sent to the check, so the last emitted event stays in effect.
                if (inputContent.isNullOrEmpty()) return
                viewModel.checkMobilePhoneState(inputContent)
            }
        })
    }

    companion object {

        /** 拿到使用者手機號碼綁定之後的處理 */
        private const val CALL_BACK_KEY = "call_back_key"

        /**
         * Stores the callback in the arguments, where jumpToVerifyFragment reads it back after any
         * recreation.
         */
        fun newtInstance(callback: BindCellphoneCallback): BindCellphoneFragment {
            val fragment = BindCellphoneFragment()
            val args = bundleOf(
                CALL_BACK_KEY to callback
            )
            fragment.arguments = args
            return fragment
        }
    }

}
