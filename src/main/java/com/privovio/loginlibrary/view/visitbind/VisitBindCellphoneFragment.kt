/*
 * Handles the first step of binding a guest, where the member enters the cellphone number and
 * picks a country code. The number field reformats itself on each edit, and the next button asks
 * the shared VisitBindViewModel for a verify code, sending digits only. Results return through
 * stepEvent, which this page handles only for CODE_SENT. On success it registers the SMS consent
 * receiver and opens the verify page. A format failure shows an inline error, and any other
 * failure opens an error dialog.
 */
package com.privovio.loginlibrary.view.visitbind

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.privovio.loginlibrary.R
import com.privovio.loginlibrary.databinding.VisitBindFragmentRegistryCellphoneBinding
import com.privovio.loginlibrary.extension.reformatPhone
import com.privovio.loginlibrary.module.adapter.CustomSpinnerAdapter
import com.privovio.loginlibrary.module.callback.IHandleSmsBroadcast
import com.privovio.loginlibrary.module.exception.CellPhoneFormatException
import com.privovio.loginlibrary.module.sms.SmsVerifyUtil
import com.privovio.loginlibrary.util.LoginLibraryCommandMethod
import com.privovio.loginlibrary.view.common.SampleDialogFragment
import com.privovio.loginlibrary.view.common.TextWatcherAdapter
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * 訪客綁定: the cellphone to bind, which gets the verify code.
 */
class VisitBindCellphoneFragment : Fragment() {

    /**
     * The view model is scoped to the activity, so the verify and password pages read the same
     * state as this page.
     */
    private val viewModel: VisitBindViewModel by sharedViewModel()
    private var _binding: VisitBindFragmentRegistryCellphoneBinding? = null
    private val binding get() = _binding!!

    private val cellphoneWatcher: TextWatcher = object : TextWatcherAdapter() {
        override fun afterTextChanged(s: Editable?) {
            // Inside apply, `this` would be the EditText, so the watcher is captured first.
            val watcher = this
            binding.registryCellphoneAccountEditText.apply {
                // The watcher is detached around reformatPhone so that its own edit does not call
                // afterTextChanged again and recurse.
                removeTextChangedListener(watcher)
                reformatPhone()
                addTextChangedListener(watcher)
            }
            binding.nextStepSendRequestButton.isEnabled = !s.isNullOrEmpty()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = VisitBindFragmentRegistryCellphoneBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        LoginLibraryCommandMethod.setToolbar(
            getString(R.string.visit_bind_title),
            activity as? AppCompatActivity,
            binding.toolbarInclude.normalToolbar,
            binding.toolbarInclude.toolbarTitleTextView
        )
        val codes = resources.getStringArray(R.array.cellphone_countryCodes_loginlibrary)
        val flags = resources.obtainTypedArray(R.array.cellphone_countryCode_drawables_loginlibrary)
        // Reads one flag for each code index, and any index without a drawable is left out of the
        // list.
        val drawables = codes.indices.mapNotNull { flags.getDrawable(it) as Drawable? }
        // The TypedArray is released once all flags are read; reading from it after recycle would
        // throw.
        flags.recycle()
        binding.cellphoneCountryCodeSpinner.adapter = CustomSpinnerAdapter(
            requireContext(), R.layout.textview_countrycode_spinner_item_loginlibrary, android.R.id.text1, codes, drawables
        ).apply { setDropDownViewResource(R.layout.textview_countrycode_spinner_dropdown_item_loginlibrary) }
        // With a single country code the spinner is disabled, so that code stays fixed.
        binding.cellphoneCountryCodeSpinner.isEnabled = codes.size > 1

        binding.registryCellphoneAccountEditText.addTextChangedListener(cellphoneWatcher)
        // Sets the first state of the button, because the watcher fires only on edits.
        binding.nextStepSendRequestButton.isEnabled = binding.registryCellphoneAccountEditText.text.isNotEmpty()
        binding.nextStepSendRequestButton.setOnClickListener {
            // Hides any earlier error before each request, so a stale message does not stay
            // visible.
            binding.cellphoneAccountErrorInfoTextView.isVisible = false
            // Every non-digit is removed, including any separator reformatPhone inserted, so "0912
            // 345 678" is sent as "0912345678".
            viewModel.requestVerifyCode(binding.registryCellphoneAccountEditText.text.toString().filter { it.isDigit() })
        }
        binding.serviceLicenseTextTextView.setOnClickListener {
            showWebPage(R.string.loginlibrary_service_policy_url, R.string.loginlibrary_service_web_page_title)
        }
        binding.privacyLicenseTextTextView.setOnClickListener {
            showWebPage(R.string.loginlibrary_privacy_policy_url, R.string.loginlibrary_privacy_web_page_title)
        }

        viewModel.isLoading.observe(viewLifecycleOwner) { binding.loadingInclude.root.isVisible = it }
        // The pages share one stepEvent, so this page ignores every step other than CODE_SENT.
        viewModel.stepEvent.observe(viewLifecycleOwner) { result ->
            if (result.step != VisitBindStep.CODE_SENT) return@observe
            val failure = result.failure
            when {
                // On success the SMS consent receiver is registered before the verify page opens.
                // This happens only when the activity implements IHandleSmsBroadcast, and
                // VisitBindActivity unregisters it in onDestroy.
                failure == null -> {
                    LoginLibraryCommandMethod.closeKeyBoard(requireActivity())
                    (activity as? IHandleSmsBroadcast)?.let { SmsVerifyUtil.registerSmsConsentReceiver(it) }
                    (activity as? VisitBindActivity)?.showPage(VisitBindVerifyFragment())
                }
                // A format failure is shown under the field, not in a dialog.
                failure is CellPhoneFormatException -> binding.cellphoneAccountErrorInfoTextView.isVisible = true
                else -> SampleDialogFragment.ErrorMessageFactory.create(requireContext(), failure).show(childFragmentManager)
            }
        }
    }

    /**
     * The web page is added to the back stack, so back returns to this form.
     */
    private fun showWebPage(urlRes: Int, titleRes: Int) {
        (activity as? VisitBindActivity)?.showPage(VisitBindWebFragment.newInstance(getString(urlRes), getString(titleRes)))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
