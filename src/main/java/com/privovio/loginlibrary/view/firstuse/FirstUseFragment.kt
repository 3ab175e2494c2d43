/*
 * Shows the first-use page, which restyles itself from the activity's login style setting unless
 * that setting is the default, and then offers three ways out. The register button pushes
 * RegistryCellphoneFragment through the activity's changeFragment, the touch view switches to the
 * login page through replaceFragment, and the close control starts a guest login through the login
 * module. The binding exists only between onCreateView and onDestroyView.
 */
package com.privovio.loginlibrary.view.firstuse

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.privovio.loginlibrary.databinding.FragmentFirstUseLoginlibraryBinding
import com.privovio.loginlibrary.module.variable.loginlibraryenum.FragmentType
import com.privovio.loginlibrary.module.variable.loginlibraryenum.LoginType
import com.privovio.loginlibrary.util.Tools
import com.privovio.loginlibrary.view.base.BaseFragment
import com.privovio.loginlibrary.view.login.LoginFragment
import com.privovio.loginlibrary.view.registery.RegistryCellphoneFragment

/**
 * 首次使用頁: register, log in with an account the member already has, or go on as a guest (the
 * close button).
 */
class FirstUseFragment : BaseFragment() {

    private var _binding: FragmentFirstUseLoginlibraryBinding? = null
    /**
     * Throws if read outside the onCreateView to onDestroyView window.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentFirstUseLoginlibraryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A default setting changes nothing, so the layout keeps its own background, colors and
        // button style.
        parentActivity?.loginStyleSetting?.takeUnless { it.isDefault }?.let { setting ->
            binding.firstUseContainerConstraintLayout.setBackgroundResource(setting.firstUseBackgroundResId)
            binding.hasAccountInfoTextView.setTextColor(Tools.getXmlColorResource(setting.firstUseHasAccountTextColor, requireContext()))
            binding.goToRegistryButton.background = Tools.getRequestButtonBackground(requireContext(), setting.firstUseButtonStyleSetting)
            binding.goToRegistryButton.setTextColor(Tools.getRequestButtonTextColor(requireContext(), setting.firstUseButtonStyleSetting))
        }
        binding.goToRegistryButton.setOnClickListener {
            parentActivity?.changeFragment(this, RegistryCellphoneFragment.newInstance(), RegistryCellphoneFragment.TAG)
        }
        binding.touchView.setOnClickListener {
            parentActivity?.replaceFragment(FragmentType.LOGIN, false)
        }
        binding.pageCloseTouchView.setOnClickListener {
            // The UI response and the login type are set before guestLogin is called, so both are
            // in place when the module answers.
            setModuleUiResponse()
            setLoginType(LoginType.GUEST)
            parentActivity?.loginModule?.guestLogin()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the destroyed view while the fragment itself may still
        // live on in the back stack.
        _binding = null
    }

    companion object {
        fun newInstance(): FirstUseFragment = FirstUseFragment()
    }
}
