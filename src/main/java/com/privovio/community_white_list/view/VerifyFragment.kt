/*
 * Shows the screen where the user enters the verification code sent to a phone number passed in
 * the arguments, and reports a successful bind through a parcelable callback. A new fragment
 * requests a code once through bindPhone. The view then wires the next button, a text watcher and
 * three LiveData observers. Each keystroke goes to the view model, whose phoneInputEvent enables
 * or disables submission. Submitting shows a progress dialog, and the verify event that follows
 * dismisses it before showing a toast or a dialog, while a seconds countdown decides when a resend
 * is allowed.
 */
package com.privovio.community_white_list.view

import android.app.AlertDialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import com.privovio.community_white_list.R
import com.privovio.community_white_list.callback.BindCellphoneCallback
import com.privovio.community_white_list.databinding.FragmentVerifyBinding
import com.privovio.community_white_list.usecase.VerifyEvent
import org.koin.androidx.viewmodel.ext.android.getViewModel
import kotlin.LazyThreadSafetyMode

/**
 * 手機驗證碼輸入畫面
 */
internal class VerifyFragment: SupportViewBindingFragment<FragmentVerifyBinding>() {

    /**
     * Argument keys written by newInstance and read back by the lazy properties below, so both
     * sides must use the same constants.
     */
    companion object {
        private const val CELLPHONE_PARAM = "cell_phone_param"
        private const val CALL_BACK_KEY = "call_back_key"

        /**
         * The callback is later read with getParcelable, so it has to land in the bundle as a
         * Parcelable for that lookup to return it.
         */
        fun newInstance(cellPhoneNumber: String, callback: BindCellphoneCallback) =
                VerifyFragment().apply {
                    arguments = bundleOf(
                            CELLPHONE_PARAM to cellPhoneNumber,
                            CALL_BACK_KEY to callback
                    )
                }
    }

    /**
     * No lock is taken on first access; the property is only read from this fragment's lifecycle
     * methods and listeners.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<VerifyViewModel>()
    }
    /**
     * Null when the arguments or key are absent; every caller then returns early, so nothing is
     * bound or submitted.
     */
    private val cellphone: String? by lazy {
        arguments?.getString(CELLPHONE_PARAM)
    }
    private val bindCellphoneCallback: BindCellphoneCallback? by lazy {
        arguments?.getParcelable(CALL_BACK_KEY)
    }

    override val viewBindingFactory: (LayoutInflater, ViewGroup?, Boolean) -> FragmentVerifyBinding
        get() = FragmentVerifyBinding::inflate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The phone is bound once per fragment; a rebuilt view or recreated fragment keeps the
        // code that was already requested.
        if (savedInstanceState == null) {
            cellphone?.let { viewModel.bindPhone(it) }
        }
    }

    /**
     * Each observer is tied to viewLifecycleOwner, so a recreated view subscribes again and
     * receives the latest stored value at once.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setNextStepButton()
        setTextChangeListener()
        observeInputState()
        observeVerifyEvent()
        observeRemainingTime()
        initCellphone()
        resendVerifyClickListener()
    }

    // 初始化 手機號碼
    private fun initCellphone() {
        val originPhone = cellphone ?: return
        // Only spaces are rewritten: "912 345 678" becomes "+886 912-345-678".
        val cellPhone = "+886 ${originPhone.replace(' ', '-')}"
        binding.phoneNumberTextView.text = cellPhone
    }

    private fun observeRemainingTime() {
        viewModel.verifyResendRemainingSec.observe(viewLifecycleOwner, {
            // Resend is clickable only when the countdown reaches zero: 30 gives a disabled "(30
            // 秒)" label, and 0 gives an enabled "(0 秒)" one.
            binding.resendVerifyCodeTextView.isEnabled = it == 0
            binding.resendVerifyCodeTextView.text = getString(R.string.resend_verify_code) + "(${it} 秒)"
        })
    }

    private fun resendVerifyClickListener() {
        binding.resendVerifyCodeTextView.setOnClickListener { view ->
            if (view.isEnabled) {
                viewModel.bindPhone(cellphone ?: return@setOnClickListener)
            }
        }
    }

    private fun observeInputState() {
        viewModel.phoneInputEvent.observe(viewLifecycleOwner, Observer {
            // The two states are mirror images: the next button is enabled with a dark color while
            // resend is hidden, or disabled with a grey color while resend is shown.
            when (it) {
                is MobilePhoneInputEvent.Correct -> {
                    binding.nextStepTextView.isEnabled = true
                    binding.resendVerifyCodeTextView.visibility = View.GONE
                    setNextStepTextColor(R.color.color_212121)
                }
                is MobilePhoneInputEvent.Wrong -> {
                    binding.nextStepTextView.isEnabled = false
                    binding.resendVerifyCodeTextView.visibility = View.VISIBLE
                    setNextStepTextColor(R.color.color_7A7A7A)
                }
            }
        })
    }

    private fun observeVerifyEvent() {
        viewModel.verifyEvent.observe(viewLifecycleOwner, Observer {
            when (it) {
                is VerifyEvent.Success -> {
                    // Every branch first dismisses the progress dialog that lockWindows opened,
                    // because nothing else closes it once a code has been submitted.
                    unlockWindows()
                    // The success callback runs only while the fragment is still attached to an
                    // activity.
                    activity?.let { activity->
                        bindCellphoneCallback?.onSuccess(activity)
                    }
                    Toast.makeText(requireContext(), getString(R.string.bind_cellphone_success), Toast.LENGTH_SHORT).show()
                }
                is VerifyEvent.WrongVerifyCode -> {
                    unlockWindows()
                    // The view model supplies the message; if it is null the dialog shows only its
                    // title.
                    showVerifyWrongDialog(it.verifyError.message)
                }
                is VerifyEvent.VerifyTimeOut -> {
                    unlockWindows()
                    showVerifyTimeOutDialog()
                }
            }
        })
    }

    /**
     * The positive button requests a new code for the same number, which also restarts the resend
     * countdown driven by the view model.
     */
    private fun showVerifyTimeOutDialog() {
        AlertDialog.Builder(requireContext())
            .setTitle(getString(R.string.verify_timeout))
            .setMessage(getString(R.string.please_resend_verify_code))
            .setNegativeButton(getString(R.string.back)) { _, _ ->
                // 直接關閉對話窗
            }
            .setPositiveButton(getString(R.string.resend_verify)) { _, _ ->
                viewModel.bindPhone(cellphone ?: return@setPositiveButton)
            }
            .show()
    }

    private fun showVerifyWrongDialog(errorMessage: String?) {
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.verify_error)
            .setMessage(errorMessage)
            .setPositiveButton(R.string.cancel) { _, _ ->
            }
            .show()
    }

    private fun setTextChangeListener() {
        binding.verifyInputEditText.addTextChangedListener(object: TextWatcher{
            override fun beforeTextChanged(s: CharSequence?,
                                           start: Int,
                                           count: Int,
                                           after: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
            }

            override fun onTextChanged(s: CharSequence?,
                                       start: Int,
                                       before: Int,
                                       count: Int) {
                // The whole current text is sent on every change, deletions included, so the view
                // model always judges the complete input.
                viewModel.updatePhoneInputEvent(s?.toString() ?: return)
            }
        })
    }

    private fun setNextStepButton() {
        binding.nextStepTextView.setOnClickListener {
            if (it.isEnabled) {
                // The progress dialog is shown before the request so the screen is blocked until a
                // verify event arrives.
                lockWindows()
                // The code is read from the field at click time, not from the last value sent to
                // the view model.
                viewModel.sendVerifyCode(phoneNumber = cellphone ?: return@setOnClickListener,
                        verifyCode = binding.verifyInputEditText.text.toString())
            }
        }
    }

    private fun lockWindows() {
        val tag = ProgressDialog.TAG
        val fragment = childFragmentManager.findFragmentByTag(tag)
        // 進度對話窗已在顯示中則不重複開啟
        if (fragment != null && !fragment.isRemoving && fragment is ProgressDialog && fragment.dialog?.isShowing == true) {
            return
        }
        val manager = ProgressDialog.newInstance()
        // showNow commits at once, so a quick second click finds this dialog by tag and returns
        // early.
        manager.showNow(childFragmentManager, tag)
    }

    private fun unlockWindows() {
        val tag = ProgressDialog.TAG
        val fragment = childFragmentManager.findFragmentByTag(tag)
        if (fragment != null && !fragment.isRemoving && fragment is ProgressDialog && fragment.dialog?.isShowing == true) {
            // Allowing state loss lets an event that arrives after the state has been saved
            // dismiss the dialog without throwing.
            fragment.dismissAllowingStateLoss()
        }
    }

    private fun setNextStepTextColor(@ColorRes id: Int) {
        // Without a context the color cannot be resolved, so the color change is skipped.
        context?.let {
            binding.nextStepTextView.setTextColor(ContextCompat.getColor(it, id))
        }
    }
}
