/*
 * Shows the final page of binding. Its start button ends the activity with RESULT_OK, which is how
 * the caller learns that the guest account is now bound. The page is reached with the back stack
 * cleared, so back leaves the activity.
 */
package com.privovio.loginlibrary.view.visitbind

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.privovio.loginlibrary.R
import com.privovio.loginlibrary.databinding.VisitBindFragmentSuccessUseBinding
import com.privovio.loginlibrary.util.LoginLibraryCommandMethod

/**
 * 訪客綁定完成: the member now logs in with the cellphone.
 */
class VisitBindSuccessFragment : Fragment() {

    private var _binding: VisitBindFragmentSuccessUseBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = VisitBindFragmentSuccessUseBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        LoginLibraryCommandMethod.setToolbar(
            getString(R.string.visit_bind_title),
            activity as? AppCompatActivity,
            binding.toolbarInclude.normalToolbar,
            binding.toolbarInclude.toolbarTitleTextView,
            false
        )
        // The result is set before finish so that it reaches the caller; leaving any other way
        // keeps the default result of RESULT_CANCELED.
        binding.successStartButton.setOnClickListener {
            activity?.setResult(Activity.RESULT_OK)
            activity?.finish()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
