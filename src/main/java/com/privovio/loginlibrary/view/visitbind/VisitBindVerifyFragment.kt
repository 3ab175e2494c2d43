/*
 * Runs the verify-code page of the guest binding flow. It shows the cellphone the code went to and
 * takes the code either as typed or as filled in from the shared SMS model, then hands it to
 * VisitBindViewModel. The view model reports each finished step back through stepEvent: a failure
 * opens an error dialog, and a verified code moves the host activity on to the password page. Both
 * view models come from the host activity, so the cellphone set on an earlier page is the one
 * shown and checked here.
 */
package com.privovio.loginlibrary.view.visitbind

import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.privovio.loginlibrary.R
import com.privovio.loginlibrary.databinding.VisitBindFragmentVerifyBinding
import com.privovio.loginlibrary.util.LoginLibraryCommandMethod
import com.privovio.loginlibrary.view.common.SampleDialogFragment
import com.privovio.loginlibrary.view.common.TextWatcherAdapter
import com.privovio.loginlibrary.view.visitbind.base.SmsViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * 訪客綁定: the verify code sent to the cellphone (typed, or read from the SMS with consent).
 */
class VisitBindVerifyFragment : Fragment() {

    /**
     * Shared with the other visit-bind pages, so cellphone and the step results belong to the
     * whole flow rather than to this page.
     */
    private val viewModel: VisitBindViewModel by sharedViewModel()
    private val smsViewModel: SmsViewModel by sharedViewModel()
    private var _binding: VisitBindFragmentVerifyBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = VisitBindFragmentVerifyBinding.inflate(inflater, container, false)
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
        // Every leading zero is trimmed after +886; for example "0912345678" is shown as
        // "912345678".
        binding.verifyAccountTextView.text =
            getString(R.string.loginlibrary_verify_cellphone_text, "+886", viewModel.cellphone.trimStart('0'))
        binding.verifyCodeInputInfoTextView.text = getString(R.string.loginlibrary_verify_code_editInfo_textView, 5L)
        binding.reSendVerifyCodeButton.text = getString(R.string.loginlibrary_reSend_verifyCode_text)
        // The button starts disabled, and the watcher below enables it only while the field holds
        // at least one character.
        binding.sendRequestButton.isEnabled = false
        binding.verifyCodeEditText.addTextChangedListener(object : TextWatcherAdapter() {
            override fun afterTextChanged(s: Editable?) {
                binding.sendRequestButton.isEnabled = !s.isNullOrEmpty()
            }
        })
        binding.sendRequestButton.setOnClickListener {
            viewModel.confirmVerifyCode(binding.verifyCodeEditText.text.toString())
        }
        binding.reSendVerifyCodeButton.setOnClickListener { viewModel.requestVerifyCode() }
        // An SMS code set here also runs the watcher, so the send button becomes enabled. A null
        // or empty code leaves the field as it is.
        smsViewModel.smsCode.observe(viewLifecycleOwner) { code ->
            if (!code.isNullOrEmpty()) binding.verifyCodeEditText.setText(code)
        }
        viewModel.stepEvent.observe(viewLifecycleOwner) { result ->
            val failure = result.failure
            // Failure is checked first, so a failed step of any kind, a resend included, shows the
            // dialog. Only a successful CODE_VERIFIED moves on, and other successes are ignored.
            when {
                failure != null -> SampleDialogFragment.ErrorMessageFactory.create(requireContext(), failure).show(childFragmentManager)
                result.step == VisitBindStep.CODE_VERIFIED -> {
                    LoginLibraryCommandMethod.closeKeyBoard(requireActivity())
                    (activity as? VisitBindActivity)?.showPage(VisitBindPasswordFragment())
                }
                else -> Unit
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
