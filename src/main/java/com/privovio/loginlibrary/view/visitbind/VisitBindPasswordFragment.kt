/*
 * Handles the last input step, where the member types the cellphone login password twice. The bind
 * button is enabled only while both fields have text. A click clears the old errors and passes
 * both strings to the shared VisitBindViewModel's bind, whose failures come back as exceptions on
 * stepEvent. This page reacts only to the BOUND step. On success it opens the success page as a
 * fresh start, a format or mismatch failure shows inline under the matching field, and any other
 * failure opens an error dialog.
 */
package com.privovio.loginlibrary.view.visitbind

import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.privovio.loginlibrary.R
import com.privovio.loginlibrary.databinding.VisitBindFragmentRegistryCellphonePasswordBinding
import com.privovio.loginlibrary.module.exception.PasswordFormatException
import com.privovio.loginlibrary.module.exception.PasswordNotTheSameException
import com.privovio.loginlibrary.util.LoginLibraryCommandMethod
import com.privovio.loginlibrary.view.common.SampleDialogFragment
import com.privovio.loginlibrary.view.common.TextWatcherAdapter
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * 訪客綁定: the password of the cellphone login, typed twice; setting it binds the account.
 */
class VisitBindPasswordFragment : Fragment() {

    private val viewModel: VisitBindViewModel by sharedViewModel()
    private var _binding: VisitBindFragmentRegistryCellphonePasswordBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = VisitBindFragmentRegistryCellphonePasswordBinding.inflate(inflater, container, false)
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
        // Replaces the layout's button label with the bind text.
        binding.nextStepButton.setText(R.string.visit_bind_bind)
        // The bind button (disabled in the layout) is enabled once both passwords are typed.
        val watcher = object : TextWatcherAdapter() {
            override fun afterTextChanged(s: Editable?) {
                // The same watcher sits on both fields, so editing either one checks both of them.
                binding.nextStepButton.isEnabled = binding.registryPasswordEditText.text.isNotEmpty() && binding.registryPasswordAgainEditText.text.isNotEmpty()
            }
        }
        binding.registryPasswordEditText.addTextChangedListener(watcher)
        binding.registryPasswordAgainEditText.addTextChangedListener(watcher)
        binding.nextStepButton.setOnClickListener {
            binding.passwordErrorInfoTextView.isVisible = false
            binding.passwordAgainErrorInfoTextView.isVisible = false
            // Both strings are passed untrimmed, and the checks are left to the view model.
            viewModel.bind(binding.registryPasswordEditText.text.toString(), binding.registryPasswordAgainEditText.text.toString())
        }
        viewModel.stepEvent.observe(viewLifecycleOwner) { result ->
            if (result.step != VisitBindStep.BOUND) return@observe
            // A null failure means the account was bound.
            when (val failure = result.failure) {
                null -> {
                    // With isFirst set, the earlier pages are popped from the back stack, so back
                    // from the success page closes the activity instead of returning to the forms.
                    LoginLibraryCommandMethod.closeKeyBoard(requireActivity())
                    (activity as? VisitBindActivity)?.showPage(VisitBindSuccessFragment(), isFirst = true)
                }
                is PasswordFormatException -> binding.passwordErrorInfoTextView.isVisible = true
                is PasswordNotTheSameException -> binding.passwordAgainErrorInfoTextView.isVisible = true
                else -> SampleDialogFragment.ErrorMessageFactory.create(requireContext(), failure).show(childFragmentManager)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
