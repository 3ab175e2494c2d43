/*
 * Shows the login page. It fills the account and password from the shared preferences and enables
 * the login button only while both fields have text. On login it picks e-mail or cellphone login
 * from the account's format. The Facebook and close buttons also go through the login module, each
 * after setting the UI response and the login type. The loading overrides post to the overlay and
 * read the binding null-safely, so a call made after the view is gone does nothing. Auto-login is
 * started last, once the fields are filled and the listeners are set.
 */
package com.privovio.loginlibrary.view.login

import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.core.view.isVisible
import com.privovio.loginlibrary.databinding.FragmentLoginLoginlibraryBinding
import com.privovio.loginlibrary.module.style.LoginStyleSetting
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ApiAction
import com.privovio.loginlibrary.module.variable.loginlibraryenum.EventCode
import com.privovio.loginlibrary.module.variable.loginlibraryenum.LoginType
import com.privovio.loginlibrary.util.LoginLibraryCommandMethod
import com.privovio.loginlibrary.util.LoginLibrarySharedPreferenceManager
import com.privovio.loginlibrary.util.Tools
import com.privovio.loginlibrary.view.base.BaseFragment
import com.privovio.loginlibrary.view.common.TextWatcherAdapter
import com.privovio.loginlibrary.view.forgotpassword.ForgotPasswordFragment
import com.privovio.loginlibrary.view.registery.RegistryCellphoneFragment

/**
 * 登入頁: a cellphone number or e-mail and password, remember password, Facebook, and the ways to
 * register, reset the password or go on as a guest (the close button).
 */
class LoginFragment : BaseFragment() {

    private var _binding: FragmentLoginLoginlibraryBinding? = null
    private val binding get() = _binding!!

    /**
     * A single watcher is shared by both fields, so an edit to either one reruns checkCanLogin.
     */
    private val inputWatcher = object : TextWatcherAdapter() {
        override fun afterTextChanged(s: Editable?) {
            checkCanLogin()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentLoginLoginlibraryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.setOnClickListener { LoginLibraryCommandMethod.closeKeyBoard(requireActivity()) }
        parentActivity?.loginStyleSetting?.let { setStyleSetting(it) }

        val preferences = LoginLibrarySharedPreferenceManager.getInstance(requireContext())
        binding.accountEditText.setText(preferences.userAccount)
        // The stored password is filled in only while remember-password is on; otherwise the field
        // starts empty even when a password is saved.
        binding.passwordEditText.setText(if (preferences.isNeedRememberPassword) preferences.userPassword else "")
        binding.rememberPasswordSwitch.isChecked = preferences.isNeedRememberPassword
        // The switch writes the preference as soon as it is toggled, before any login succeeds.
        binding.rememberPasswordSwitch.setOnCheckedChangeListener { _, isChecked ->
            preferences.isNeedRememberPassword = isChecked
        }
        // The watchers are attached after setText, so filling the fields does not fire them; the
        // explicit checkCanLogin call below sets the first state instead.
        binding.accountEditText.addTextChangedListener(inputWatcher)
        binding.passwordEditText.addTextChangedListener(inputWatcher)
        // Returns true only for the Done action, which consumes it and starts login; any other
        // action falls through to the default handling.
        binding.passwordEditText.setOnEditorActionListener { _, actionId, _ ->
            (actionId == EditorInfo.IME_ACTION_DONE).also { if (it) login() }
        }
        // For example, with a saved account but remember-password off, the password field is
        // empty, so the button starts disabled.
        checkCanLogin()

        binding.loginButton.setOnClickListener { login() }
        binding.registryTextView.setOnClickListener {
            parentActivity?.changeFragment(this, RegistryCellphoneFragment.newInstance(), RegistryCellphoneFragment.TAG)
        }
        binding.forgotPasswordTextView.setOnClickListener {
            parentActivity?.changeFragment(this, ForgotPasswordFragment.newInstance(), ForgotPasswordFragment.TAG)
        }
        binding.loginFbButtonLayout.root.setOnClickListener {
            setModuleUiResponse()
            setLoginType(LoginType.FACEBOOK)
            parentActivity?.loginModule?.fbLogin()
        }
        binding.pageCloseTouchView.setOnClickListener {
            setModuleUiResponse()
            setLoginType(LoginType.GUEST)
            parentActivity?.loginModule?.guestLogin()
        }
        // Called last, after the saved account is in place and every listener is set.
        parentActivity?.startAutoLoginIfNeeded(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun checkCanLogin() {
        // Tests the raw text, without trimming, while login trims the account before using it.
        binding.loginButton.isEnabled =
            binding.accountEditText.text.isNotEmpty() && binding.passwordEditText.text.isNotEmpty()
    }

    /**
     * An e-mail logs in by e-mail, a Taiwan cellphone number by cellphone; anything else is
     * refused before a request is sent.
     */
    private fun login() {
        LoginLibraryCommandMethod.closeKeyBoard(requireActivity())
        // Only the account is trimmed; the password is sent exactly as typed, so spaces in it
        // count.
        val account = binding.accountEditText.text.toString().trim()
        val password = binding.passwordEditText.text.toString()
        setModuleUiResponse()
        // Without an activity or a module, no request is sent and no dialog is shown, although
        // setModuleUiResponse has already run.
        val loginModule = parentActivity?.loginModule ?: return
        // E-mail is tested first, so an account that matches both formats logs in by e-mail.
        when {
            Tools.isEmail(account) -> {
                setLoginType(LoginType.EMAIL)
                loginModule.login(account, password)
            }
            Tools.isPhone(account) -> {
                setLoginType(LoginType.CELLPHONE)
                loginModule.cellphoneLogin(account, password)
            }
            else -> showCustomDialog(EventCode.WRONG_FORMAT, ApiAction.LOGIN)
        }
    }

    private fun setStyleSetting(setting: LoginStyleSetting) {
        // A default setting leaves the layout's own styling in place.
        if (setting.isDefault) return
        val context = requireContext()
        binding.loginPageContainerConstrainLayout.setBackgroundResource(setting.backgroundImgResId)
        // An id of 0 means no logo was given, so the layout's image stays.
        if (setting.topAppLogoImgResId != 0) {
            binding.customTopLayoutInclude.loginCustomTopImageView.setImageResource(setting.topAppLogoImgResId)
        }
        setEditTextStyle(binding.accountEditText, setting, setting.editTextLoginAccountStartNoInputDrawable)
        setEditTextStyle(binding.passwordEditText, setting, setting.editTextLoginPasswordStartNoInputDrawable)
        binding.forgotPasswordTextView.setTextColor(Tools.getXmlColorResource(setting.forgotPasswordTextColor, context))
        binding.registryTextView.setTextColor(Tools.getXmlColorResource(setting.forgotPasswordTextColor, context))
        binding.rememberPasswordInfoTextView.setTextColor(Tools.getXmlColorResource(setting.rememberTextColor, context))
        // An id of 0 keeps the layout's switch track.
        if (setting.loginRememberPasswordSwitchOnBackground != 0) {
            binding.rememberPasswordSwitch.setTrackResource(setting.loginRememberPasswordSwitchOnBackground)
        }
        binding.loginButton.background = Tools.getRequestButtonBackground(context, setting.loginRequestButtonStyleSetting)
        binding.loginButton.setTextColor(Tools.getRequestButtonTextColor(context, setting.loginRequestButtonStyleSetting))
    }

    private fun setEditTextStyle(editText: EditText, setting: LoginStyleSetting, startDrawable: Int) {
        editText.setTextColor(Tools.getXmlColorResource(setting.editTextTextColor, requireContext()))
        editText.setHintTextColor(Tools.getXmlColorResource(setting.editTextHintColorLogin, requireContext()))
        // The background is built from the normal edit-text shape together with the setting's
        // background color.
        editText.background = Tools.getEditTextBackgroundDrawable(
            requireContext(),
            com.privovio.loginlibrary.R.drawable.shape_edittext_normal_background,
            setting.editTextBackgroundColor
        )
        // Only the start side gets a drawable, and passing 0 for the other sides clears them.
        editText.setCompoundDrawablesWithIntrinsicBounds(startDrawable, 0, 0, 0)
    }

    override fun startLoading() {
        // Posting defers the change to the view's message queue, and the second null check covers
        // a view destroyed before the posted action runs.
        _binding?.loadingInclude?.root?.post { _binding?.loadingInclude?.root?.isVisible = true }
    }

    override fun closeLoading() {
        _binding?.loadingInclude?.root?.post { _binding?.loadingInclude?.root?.isVisible = false }
    }

    companion object {
        const val TAG = "LoginPage"

        fun newInstance(): LoginFragment = LoginFragment()
    }
}
