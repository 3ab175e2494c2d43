/*
 * Runs the email step of registration. Each edit of the email field goes through a text watcher to
 * the view model's format check. The resulting EmailEvent either enables the next-step button or
 * shows the error hint. Tapping next step asks the view model for a verification code, and a
 * success event opens VerifyFragment through the host activity. The screen also offers Facebook
 * registration, guest login, a switch to cellphone registration and the two policy web pages. For
 * Facebook and guest login it registers itself with the activity's loginModule as the IDoWithLogin
 * responder, so that module can toggle loading, show dialogs and start intents. The binding and
 * the lazily built loading view live only from onCreateView until onDestroyView.
 */
package com.privovio.loginlibrary.view.registery

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.privovio.loginlibrary.R
import com.privovio.loginlibrary.databinding.FragmentRegistryEmailLoginlinbraryBinding
import com.privovio.loginlibrary.di.RegistryQualifier
import com.privovio.loginlibrary.extension.getColorCompat
import com.privovio.loginlibrary.extension.setRegistryErrorBackgroundDrawable
import com.privovio.loginlibrary.extension.setRegistryNormalBackgroundDrawable
import com.privovio.loginlibrary.module.callback.IDoWithLogin
import com.privovio.loginlibrary.module.log.LoggerAdapter
import com.privovio.loginlibrary.module.variable.event.chinese.ClickChinese
import com.privovio.loginlibrary.module.variable.event.english.Click
import com.privovio.loginlibrary.module.variable.event.english.Write
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ApiAction
import com.privovio.loginlibrary.module.variable.loginlibraryenum.EventCode
import com.privovio.loginlibrary.module.variable.loginlibraryenum.FragmentType
import com.privovio.loginlibrary.module.variable.loginlibraryenum.LoginType
import com.privovio.loginlibrary.module.variable.loginlibraryenum.RegisterType
import com.privovio.loginlibrary.util.LoginLibraryCommandMethod
import com.privovio.loginlibrary.util.LoginLibrarySharedPreferenceManager
import com.privovio.loginlibrary.util.Tools
import com.privovio.loginlibrary.view.base.LoginLibraryMainActivity
import com.privovio.loginlibrary.view.common.SampleDialogFragment
import com.privovio.loginlibrary.view.common.TextWatcherAdapter
import com.privovio.loginlibrary.view.common.loading.LoadingView
import com.privovio.loginlibrary.view.common.loading.LoadingViewImpl
import com.privovio.loginlibrary.view.customdialog.CustomDialogFragment
import com.privovio.loginlibrary.view.registery.email.RegistryEmailViewModel
import com.privovio.loginlibrary.view.registery.email.data.EmailEvent
import com.privovio.loginlibrary.view.registery.email.data.GetVerifyCodeEvent
import com.privovio.loginlibrary.view.verifycode.VerifyFragment
import com.privovio.loginlibrary.view.web.WebFragment
import com.privovio.tools_android.extension.gone
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.auth.FirebaseAuth
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 輸入email頁面
 */
class RegistryEmailFragment : Fragment(), IDoWithLogin {

    /**
     * Backing field for the view binding: set in onCreateView and cleared in onDestroyView, so it
     * is non-null only while the view exists.
     */
    private var _binding: FragmentRegistryEmailLoginlinbraryBinding? = null
    /**
     * Throws if read while the view is gone. For that reason the posted loading toggles read
     * _binding with safe calls instead of this getter.
     */
    private val binding
        get() = _binding!!

    /**
     * Koin supplies the view model, scoped to this fragment rather than to its view, so it
     * outlives view recreation.
     */
    private val viewModel: RegistryEmailViewModel by viewModel()



    /**
     * Shared by the next-step button, the two policy links and the Facebook button, and dispatched
     * on the clicked view's id. The cellphone and guest buttons use their own lambdas.
     */
    private val onClickListener = View.OnClickListener {

        when (it.id) {
            R.id.next_step_button -> {
                // Hides any earlier format error before a new request is sent. This step does
                // nothing when the host has no registerStyleSetting.
                resetEmailError()
                val account = binding.registryEmailAccountEditText.text.toString()
                // The outcome comes back through getVerifyCodeEvent, which observeViewModel
                // handles.
                viewModel.requestVerifyCode(account)
            }
            // Opens the service policy URL in a WebFragment. Nothing happens if the host is not a
            // LoginLibraryMainActivity.
            R.id.service_license_text_textView -> (activity as? LoginLibraryMainActivity)?.changeFragment(
                this
                , WebFragment.newInstance(
                    getString(R.string.loginlibrary_service_policy_url)
                    , getString(R.string.loginlibrary_service_web_page_title)
                )
                , "WebFragment"
            )
            // Same as the service link, but with the privacy policy URL and title.
            R.id.privacy_license_text_textView -> (activity as? LoginLibraryMainActivity)?.changeFragment(
                this
                , WebFragment.newInstance(
                    getString(R.string.loginlibrary_privacy_policy_url)
                    , getString(R.string.loginlibrary_privacy_web_page_title)
                )
                , "WebFragment"
            )
            // Logs the click in both the English and the Chinese event sets before starting the
            // Facebook flow.
            R.id.fb_registry_button -> {
                LoggerAdapter.logEvent(Click.onRegisterForFacebook())
                LoggerAdapter.logEvent(ClickChinese.onRegisterForFacebook())
                fbRegistry()
            }

        }
    }

    /**
     * Bounds of the cellphone button in its parent's coordinates, captured on ACTION_DOWN and read
     * on ACTION_MOVE.
     */
    private lateinit var buttonRect: Rect
    /**
     * Becomes true once the finger leaves the button during the current gesture, and is reset on
     * every ACTION_DOWN.
     */
    private var hasUnTouch: Boolean = false

    /**
     *  監聽編輯文字變換
     */
    private val emailTextWatcher = object : TextWatcherAdapter() {
        override fun afterTextChanged(s: Editable?) {
            // Every edit re-validates the whole text, and a null Editable is checked as an empty
            // string.
            viewModel.checkEmailFormat(s?.toString() ?: "")
        }
    }

    /**
     * Wraps the same loading root that startLoading/closeLoading toggle. It is created on first
     * use after each view creation, from the current binding.
     */
    private var _loadingView: LoadingView? = null
    private val loadingView: LoadingView
        get() = _loadingView ?: LoadingViewImpl(binding.loadingInclude.root).also { _loadingView = it }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view is not attached to the container here, because the fragment manager attaches
        // the returned root itself.
        _binding = FragmentRegistryEmailLoginlinbraryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Styling runs first. It stops early when the style setting is missing or marked as
        // all-default, which leaves the layout's own colors in place.
        setStyleSetting()


        // Tapping an empty area of the root view dismisses the soft keyboard.
        view.setOnClickListener {
            LoginLibraryCommandMethod.closeKeyBoard(requireActivity())
        }

        val title = getString(R.string.loginlibrary_registry_email_title)

        // The toolbar views are looked up by id on the inflated view rather than through the
        // binding.
        LoginLibraryCommandMethod.setToolbar(
            title,
            activity as? LoginLibraryMainActivity,
            requireView().findViewById(R.id.normal_toolbar),
            requireView().findViewById(R.id.toolbar_title_textView)
        )


        binding.nextStepButton.setOnClickListener(onClickListener)


        binding.serviceLicenseTextTextView.setOnClickListener(onClickListener)

        binding.privacyLicenseTextTextView.setOnClickListener(onClickListener)

        // Drives the label color by hand: the active color while pressed, and back to the enable
        // color when the finger slides off or lifts. Both fall back to the general text color when
        // the host has no style setting.
        binding.goToCellphoneButton.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
                when (motionEvent.action) {
                    MotionEvent.ACTION_DOWN -> {
                        hasUnTouch = false
                        // view.left/top/right/bottom are offsets inside the parent, so the
                        // rectangle is in parent coordinates.
                        buttonRect = Rect(view.left, view.top, view.right, view.bottom)
                        binding.goToCellphoneButtonInfoTextView.setTextColor(
                            Tools.getXmlColorResource(
                                (activity as? LoginLibraryMainActivity)?.registerStyleSetting?.emailToCellphoneButtonStyleSetting?.activeTextColor
                                    ?: R.color.loginlibrary_generalTextColor,
                                requireContext()
                            )
                        )
                    }

                    MotionEvent.ACTION_MOVE -> {
                        // Touch x/y are relative to the button, so adding left/top moves them into
                        // parent coordinates. Example: a button spanning (100,50)-(300,120)
                        // touched at x=30, y=10 gives (130,60), which is inside, so nothing
                        // changes.
                        if (!buttonRect.contains(
                                view.left + motionEvent.x.toInt(),
                                view.top + motionEvent.y.toInt()
                            )
                        ) {
                            hasUnTouch = true
                            binding.goToCellphoneButtonInfoTextView.setTextColor(
                                Tools.getXmlColorResource(
                                    (activity as? LoginLibraryMainActivity)?.registerStyleSetting?.emailToCellphoneButtonStyleSetting?.enableTextColor
                                        ?: R.color.loginlibrary_generalTextColor,
                                    requireContext()
                                )
                            )
                        }
                    }

                    MotionEvent.ACTION_UP -> {
                        binding.goToCellphoneButtonInfoTextView.setTextColor(
                            Tools.getXmlColorResource(
                                (activity as? LoginLibraryMainActivity)?.registerStyleSetting?.emailToCellphoneButtonStyleSetting?.enableTextColor
                                    ?: R.color.loginlibrary_generalTextColor,
                                requireContext()
                            )
                        )
                        // A gesture that slid off returns false and does not click. Otherwise
                        // performClick calls the click listener set further down and returns
                        // whether one ran.
                        return if (hasUnTouch) {
                            false
                        } else {
                            view.performClick()
                        }
                    }
                }

                // Returning false hands ACTION_DOWN, ACTION_MOVE and any other action on to the
                // button's own onTouchEvent.
                return false
            }
        })


        binding.fbRegistryButton.setOnClickListener(onClickListener)

        binding.goToCellphoneButton.setOnClickListener {
            LoggerAdapter.logEvent(Click.onRegisterForMobile())
            LoggerAdapter.logEvent(ClickChinese.onRegisterForMobile())
            // True when this fragment's manager has back-stack entries. It is passed to
            // replaceFragment together with the cellphone target.
            val isSubPage = parentFragmentManager.backStackEntryCount != 0
            (activity as? LoginLibraryMainActivity)
                ?.replaceFragment(FragmentType.REGISTRY_CELLPHONE, isSubPage)
        }


        binding.guestButton.setOnClickListener {
            // Only the English visit event is logged here, unlike the paired logging used for the
            // other buttons.
            LoggerAdapter.logEvent(Click.visitRegister())
            anonymousLogin()
        }

        // Added here and removed in onDestroyView, so the watcher held in the field never stays
        // attached to a destroyed EditText.
        binding.registryEmailAccountEditText.addTextChangedListener(emailTextWatcher)

        // observe ViewModel
        observeViewModel()
    }

    /**
     * The watcher must be removed before _binding is cleared, because the binding getter would
     * throw afterwards. _loadingView is dropped so the next view gets a wrapper around its own
     * loading root.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding.registryEmailAccountEditText.removeTextChangedListener(emailTextWatcher)
        LoginLibraryCommandMethod.closeKeyBoard(requireActivity())
        _loadingView = null
        _binding = null
    }

    /**
     * 觀察viewModel
     */
    private fun observeViewModel() {

        // Every observer uses viewLifecycleOwner, so it detaches with the view and never touches a
        // cleared binding.
        viewModel.isLoading.observe(viewLifecycleOwner, { isLoading ->
            if (isLoading) {
                loadingView.show()
            } else {
                loadingView.dismiss()
            }
        })

        // InputLength sets whether the next-step button is enabled from canSendVerifyCode.
        // FormatError shows the error hint.
        viewModel.emailEvent.observe(viewLifecycleOwner, { event ->
            when (event) {
                is EmailEvent.InputLength -> binding.nextStepButton.isEnabled =
                    event.canSendVerifyCode
                EmailEvent.FormatError -> showEmailErrorHint()
            }
        })

        // The keyboard is closed before either outcome is handled, and events are ignored while no
        // activity is attached.
        viewModel.getVerifyCodeEvent.observe(viewLifecycleOwner, { event ->
            activity?.let {
                LoginLibraryCommandMethod.closeKeyBoard(it)
                when (event) {
                    is GetVerifyCodeEvent.Success -> {
                        LoggerAdapter.logEvent(Write.emailForRegistry())

                        activity?.let { activity ->

                            LoginLibraryCommandMethod.closeKeyBoard(activity)

                            // The email passed on is the one carried by the success event, not
                            // re-read from the text field.
                            val verifyFragment = VerifyFragment.createFragment(
                                parentFragmentManager,
                                RegistryQualifier.EMAIL.value,
                                event.email,
                                getString(R.string.loginlibrary_registry_email_title)
                            )
                            (this@RegistryEmailFragment.activity as? LoginLibraryMainActivity)?.changeFragment(
                                this@RegistryEmailFragment
                                , verifyFragment
                                , "VerifyFragment"
                            )
                        }
                    }
                    is GetVerifyCodeEvent.Failure -> showErrorMessage(event.throwable)
                }
            }
        })
    }

    /**
     * The error dialog is built from the throwable and shown on this fragment's child manager, so
     * it belongs to this fragment.
     */
    private fun showErrorMessage(throwable: Throwable) {
        SampleDialogFragment.ErrorMessageFactory.create(requireContext(), throwable)
            .show(childFragmentManager)
    }

    /**
     * 執行fb註冊
     */
    private fun fbRegistry() {
        (activity as? LoginLibraryMainActivity)?.let {
            // The responder is set first so the login module's callbacks reach this fragment.
            // Register type and login type are set before fbLogin starts the flow.
            it.loginModule.setUiResponser(this)
            it.loginModule.registerManager.setRegisterType(RegisterType.FACEBOOK)
            it.loginModule.loginManager.setLoginType(LoginType.FACEBOOK_REGISTER)
            it.loginModule.fbLogin()
        }

    }

    /**
     * 設定整個fragment的style
     */
    private fun setStyleSetting() {

        // <editor-fold desc="設定各種區塊色彩">
        // 取得使用者設定
        (activity as? LoginLibraryMainActivity)?.let {
            // 如果使用者有設定指定色彩
            it.registerStyleSetting?.let { setting ->
                // IF為全部都使用預設
                if (setting.isDefault) return

                // <editor-fold desc="設定 Toolbar Title 顏色">

                binding.toolbarInclude.toolbarTitleTextView.setTextColor(requireContext().getColorCompat(setting.titleTextColor))
                // </editor-fold>
                // <editor-fold desc="設定背景顏色">

                binding.registryEmailConstraintLayout.setBackgroundResource(setting.backgroundColor)
                // </editor-fold>
                // <editor-fold desc="設定輸入框相關 (文字, 顏色, 背景色)">

                binding.emailAccountInputInfoTextView.setTextColor(requireContext().getColorCompat(setting.editTextTitleInfoTextColor))

                // Reached only when the host is a LoginLibraryMainActivity whose
                // registerStyleSetting is present and not marked default.
                binding.registryEmailAccountEditText.setTextColor(requireContext().getColorCompat(setting.editTextTextColor))
                binding.registryEmailAccountEditText.setHintTextColor(requireContext().getColorCompat(setting.editTextHintTextColor))
                binding.registryEmailAccountEditText.setRegistryNormalBackgroundDrawable(
                    setting.editTextBackgroundColor,
                    setting.editTextBorderColor,
                    setting.editTextBorderWidth
                )
                // The error label is fetched by id. Its invalid-text color shows once
                // showEmailErrorHint makes it visible.
                requireView().findViewById<TextView>(R.id.email_account_error_Info_textView)
                    .setTextColor(requireContext().getColorCompat(setting.editTextInvalidTextColor))
                // </editor-fold>
                // <editor-fold desc="設定切換手機註冊按鈕顏色">

                binding.goToCellphoneButton.background =
                    Tools.getRequestButtonBackground(
                        requireContext(),
                        setting.emailToCellphoneButtonStyleSetting
                    )
                // The starting label color is the enable color, the same one the touch listener
                // restores after a release.
                binding.goToCellphoneButtonInfoTextView.setTextColor(
                    requireContext().getColorCompat(
                        setting.emailToCellphoneButtonStyleSetting.enableTextColor
                    )
                )
                binding.goToCellphoneButtonIconImageView.setImageResource(setting.emailToCellphoneButtonImage)
                // </editor-fold>
                // <editor-fold desc="設定訪客註冊按鈕顏色">
                binding.guestButton.background =
                    Tools.getRequestButtonBackground(
                        requireContext(),
                        setting.guestButtonStyleSetting
                    )
                binding.guestButtonTextTextView.setTextColor(
                    requireContext().getColorCompat(
                        setting.guestButtonStyleSetting.enableTextColor
                    )
                )
                // The guest icon is recolored through a tint list rather than by swapping the
                // image.
                binding.guestIconImageView.imageTintList =
                    ColorStateList.valueOf(
                        (requireContext().getColorCompat(setting.guestIconColor))
                    )
                // The guest button group is hidden when the setting disables guests. Without a
                // custom setting, the layout's own visibility stays.
                binding.guestButtonGroup.visibility =
                    if (setting.registerIsNeedGuest) View.VISIBLE else View.GONE

                // </editor-fold>
                // <editor-fold desc="設定其他登入方法顏色">
                binding.otherWayInfoTextView.setTextColor(requireContext().getColorCompat(setting.separateTextColor))
                // Both divider lines use the same separator color, applied as a background
                // resource.
                binding.otherWayLeftDivideLineView.setBackgroundResource(setting.separateLineColor)
                binding.otherWayRightDivideLineView.setBackgroundResource(setting.separateLineColor)
                // </editor-fold>
                // <editor-fold desc="設定條款顏色">
                val policyTextColor = requireContext().getColorCompat(setting.policyTextColor)

                // All four parts of the policy sentence share one resolved color.
                binding.privacyServiceStartTextView.setTextColor(policyTextColor)
                binding.serviceLicenseTextTextView.setTextColor(policyTextColor)
                binding.servicePrivacyAndTextView.setTextColor(policyTextColor)
                binding.privacyLicenseTextTextView.setTextColor(policyTextColor)

                // </editor-fold>
                // <editor-fold desc="設定下一步顏色">
                binding.nextStepButton.background =
                    Tools.getRequestButtonBackground(
                        requireContext(),
                        setting.registerButtonStyleSetting
                    )
                // The text color comes from the register button style. Whether the button is
                // enabled is set by the InputLength events.
                binding.nextStepButton.setTextColor(
                    Tools.getRequestButtonTextColor(
                        requireContext(),
                        setting.registerButtonStyleSetting
                    )
                )
                // </editor-fold>
            }
        }
    }

    /**
     * Hides the error label and restores the normal border. Both steps are skipped when the host
     * has no registerStyleSetting.
     */
    private fun resetEmailError() {
        (activity as? LoginLibraryMainActivity)?.let {
            // 如果使用者有設定指定色彩
            it.registerStyleSetting?.let { setting ->
                binding.emailAccountErrorInfoTextView.gone()
                binding.registryEmailAccountEditText.setRegistryNormalBackgroundDrawable(
                    setting.editTextBackgroundColor,
                    setting.editTextBorderColor,
                    setting.editTextBorderWidth
                )
            }
        }
    }

    /**
     * Shows the error label and switches the field to the invalid border. Both are skipped when
     * the host has no registerStyleSetting.
     */
    private fun showEmailErrorHint() {
        (activity as? LoginLibraryMainActivity)?.let {
            // 如果使用者有設定指定色彩
            it.registerStyleSetting?.let { setting ->
                binding.emailAccountErrorInfoTextView.visibility = View.VISIBLE
                binding.registryEmailAccountEditText.setRegistryErrorBackgroundDrawable(
                    setting.editTextBackgroundColor,
                    setting.editTextInvalidBorderColor
                )
            }
        }
    }

    // <editor-fold desc="訪客登入task">

    /**
     * 執行訪客登入工作
     */
    private fun anonymousLogin() {
        val parentActivity = activity as? LoginLibraryMainActivity
        // The responder is set before either branch, so the login module's callbacks in both paths
        // reach this fragment.
        parentActivity?.loginModule?.setUiResponser(this)

        // 取得訪客帳號密碼
        val sharedPreferenceManager =
            LoginLibrarySharedPreferenceManager.getInstance(requireContext())
        // Stored guest credentials are read from the library's shared preferences each time this
        // runs.
        val guestAccount = sharedPreferenceManager.guestAccount
        val guestPassword = sharedPreferenceManager.guestPassword
        // Stored guest credentials are reused when both the account and the password are
        // non-blank. Otherwise a new Firebase anonymous user is created.
        if (guestAccount.isNotBlank() && guestPassword.isNotBlank()) {
            parentActivity?.loginModule?.anonymousLogin(
                guestAccount, guestPassword
            )
        } else {
            // 開始切換至匿名帳號
            startLoading()
            // Firebase anonymous sign-in is asynchronous, and its listener runs after this method
            // returns.
            val auth = FirebaseAuth.getInstance()
            auth.signInAnonymously()
                .addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        // We are already signed in anonymously
                        val user = auth.currentUser
                        // A successful sign-in with no current user falls through to the shared
                        // failure handling below.
                        if (user != null) {
                            val uid = user.uid
                            // The uid is saved before the token request, so it stays stored even
                            // if the token step fails.
                            sharedPreferenceManager.showUid = uid
                            // Passing false asks Firebase for the cached ID token and refreshes it
                            // only when needed.
                            user.getIdToken(false)
                                .addOnCompleteListener(OnCompleteListener { task ->
                                    if (task.isSuccessful) {
                                        val result = task.result
                                        var firebaseToken: String? = null
                                        if (result != null) {
                                            firebaseToken = result.token
                                        }
                                        // Only a non-blank token is passed to the login module.
                                        // The early return leaves the loading overlay showing.
                                        if (!firebaseToken.isNullOrBlank()) {
                                            parentActivity?.loginModule?.anonymousLogin(
                                                firebaseToken
                                            )
                                            return@OnCompleteListener
                                        }
                                    }
                                    // Reached for every token failure: an unsuccessful task, a
                                    // null result, or a null or blank token.
                                    closeLoading()
                                    showAnonymousLoginFailedDialog()
                                })
                            // Stops the outer failure handling from running once the token request
                            // has been started.
                            return@addOnCompleteListener
                        }
                    }
                    // Reached when the sign-in task failed or it succeeded without a current user.
                    closeLoading()
                    showAnonymousLoginFailedDialog()
                }
        }
    }

    /**
     * 訪客登入失敗
     */
    fun showAnonymousLoginFailedDialog() {
        // The dialog is posted to the UI thread, so callers on any thread can use it. Nothing
        // happens while the fragment has no activity.
        activity?.runOnUiThread {
            showCustomDialog(
                EventCode.ANONYMOUS_REGISTER_FAILED,
                ApiAction.GUEST_REGISTER
            )
        }
    }
    // </editor-fold>
    // <editor-fold desc="實作 IDoWithLogin 該實作的方法">

    override fun startLoading() {
        // <editor-fold desc="開始畫面讀取process">
        _binding?.loadingInclude?.root?.post {
            // The binding is read again inside the posted runnable because the view may be
            // destroyed before it runs. In that case this is a no-op.
            _binding?.loadingInclude?.root?.isVisible = true
        }
        // </editor-fold>
    }

    override fun closeLoading() {
        // <editor-fold desc="關閉畫面讀取process">
        _binding?.loadingInclude?.root?.post {
            // Same deferred, null-tolerant toggle as startLoading, but hiding the overlay.
            _binding?.loadingInclude?.root?.isVisible = false
        }
        // </editor-fold>
    }

    override fun showCustomDialog(code: EventCode, apiAction: ApiAction) {
        // Built from the event code and API action supplied by the caller, with no extra payload.
        val fragment = CustomDialogFragment.newInstance(code, false, apiAction, null)
        // Shown on the parent fragment manager under a fixed tag, unlike showErrorMessage, which
        // uses the child manager.
        fragment.show(parentFragmentManager, "Error_CustomDialog", true)
    }

    override fun startActivityIntent(intent: Intent) {
        // The intent is dropped silently when the fragment is not attached to an activity.
        activity?.let {
            it.startActivity(intent)
        }
    }

    companion object {
        /**
         * @return RegistryEmailFragment
         */
        fun newInstance(): RegistryEmailFragment {
            // Takes no arguments, since everything this screen needs comes from the host activity
            // and the view model.
            return RegistryEmailFragment()
        }

        /**
         * 該fragment的tag
         */
        const val TAG = "RegistryEmailPage"
    }

}
