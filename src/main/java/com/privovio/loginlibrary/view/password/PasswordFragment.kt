/*
 * Runs the last step of cellphone registration, where the user types a password twice and the pair
 * is handed to a PasswordViewModel. onCreate reads the qualifier, page title and previous-step
 * bundle from the arguments, gets the view model from Koin, and passes it the bundle. Input
 * watchers and a back-press handler are attached in onResume and removed in onPause, so they only
 * act while the page is in front. The view model answers through finishPasswordEvent: on success
 * the fragment reports the result and moves to FlowSuccessFragment; on failure it marks the bad
 * field or shows a dialog.
 */
package com.privovio.loginlibrary.view.password

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.privovio.backend2.base.model.exception.ServerException
import com.privovio.loginlibrary.R
import com.privovio.loginlibrary.module.exception.PasswordFormatException
import com.privovio.loginlibrary.module.exception.PasswordNotTheSameException
import com.privovio.loginlibrary.module.log.LoggerAdapter
import com.privovio.loginlibrary.module.style.RegisterStyleSetting
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ApiAction
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ErrorCode
import com.privovio.loginlibrary.module.variable.loginlibraryenum.EventCode
import com.privovio.loginlibrary.module.variable.loginlibraryenum.RegisterType
import com.privovio.loginlibrary.module.callback.OnCustomDialogDismissListener
import com.privovio.loginlibrary.util.LoginLibraryCommandMethod
import com.privovio.loginlibrary.util.Tools
import com.privovio.loginlibrary.view.base.BaseFragment
import com.privovio.loginlibrary.view.customdialog.CustomDialogFragment
import com.privovio.loginlibrary.view.flowsuccess.FlowSuccessFragment
import com.privovio.loginlibrary.view.password.data.FinishPasswordEvent
import com.privovio.loginlibrary.view.registery.cellphone.RegistryCellphoneDealBackPressed
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.qualifier.named

/**
 * 註冊流程最後設定密碼的頁面
 */
class PasswordFragment : BaseFragment() {

    /**
     * Set in onCreate; a read before onCreate throws because the property is lateinit.
     */
    private lateinit var viewModel: PasswordViewModel
    /**
     * Filled from the arguments and used twice: as the toolbar title, and forwarded to the success
     * page.
     */
    private var pageTitle: String = ""
    /**
     * Chooses the Koin view-model definition: blank means the default binding, otherwise the
     * definition named by this string. It is also forwarded to FlowSuccessFragment.
     */
    private var qualifier = ""

    companion object {
        /**
         * Not read anywhere inside this class.
         */
        const val TAG = "RegistryCellphonePasswordFragment"
        private const val ARG_PAGE_TITLE = "argument_page_title"
        private const val ARG_QUALIFIER = "argument_qualifier_param"
        private const val ARG_BUNDLE = "argument_bundle"

        /**
         * Create general Fragment.
         *
         * @param pageTitle Title of toolbar.
         * @param bundle Previous step data.
         */
        fun newInstance(pageTitle: String, qualifier: String, bundle: Bundle?): Fragment {
            val fragment: PasswordFragment = PasswordFragment()
            // A null bundle is stored as a null entry, so getBundle later returns null and
            // setBundle is skipped.
            val bundleData = bundleOf(
                ARG_BUNDLE to bundle,
                ARG_QUALIFIER to qualifier,
                ARG_PAGE_TITLE to pageTitle
            )
            fragment.arguments = bundleData
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A missing qualifier becomes "", which leads to the default view model below.
            qualifier = it.getString(ARG_QUALIFIER, "")
        }

        // isBlank also treats a whitespace-only qualifier such as "  " as blank, so that case also
        // gets the default binding.
        viewModel = if (qualifier.isBlank()) {
            getViewModel()
        } else {
            getViewModel(named(qualifier))
        }
        // Runs after the view model exists, because setBundle needs it; moving this block above
        // the getViewModel call would hit the uninitialized lateinit.
        arguments?.let {
            pageTitle = it.getString(ARG_PAGE_TITLE, "")
            val bundle = it.getBundle(ARG_BUNDLE)
            bundle?.let { b ->
                viewModel.setBundle(b)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_registry_cellphone_password_loginlibrary,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //close keyboard
        view.setOnClickListener {
            // Tapping empty space on the page hides the soft keyboard.
            LoginLibraryCommandMethod.closeKeyBoard(requireActivity())
        }

        //setToolbar
        LoginLibraryCommandMethod.setToolbar(
            pageTitle,
            parentActivity,
            requireView().normal_toolbar,
            requireView().toolbar_title_textView
        )
        // Needs the inflated view because of requireView, so it cannot run in onCreate.
        setTextFromViewModel()
        setStyleSetting()

        requireView().next_step_button.setOnClickListener {
            sendRequestButtonClick()
        }
        // Bound to viewLifecycleOwner, so the observer goes away with the view and is added again
        // when the view is recreated.
        observeViewModel()
    }

    override fun onResume() {
        // Watchers are added here and removed in onPause. Without that pairing, each resume would
        // add the same watcher to each field once more.
        initEditTextCallback()
        setGiveUpDialog()
        super.onResume()
    }

    override fun onPause() {
        // Undoes exactly what onResume set up, so a paused page no longer reacts to text changes
        // or back presses.
        removeEditTextCallback()
        cancelGiveUpDialog()
        activity?.let { LoginLibraryCommandMethod.closeKeyBoard(it) }
        super.onPause()
    }

    private fun observeViewModel() {
        // Handles one outcome per submit from finishPassword.
        viewModel.finishPasswordEvent.observe(viewLifecycleOwner, Observer {
            when (it) {
                is FinishPasswordEvent.Success -> {
                    // Logs the event only when the view model supplies one.
                    viewModel.loginEvent?.let { loginEvent ->
                        LoggerAdapter.logEvent(loginEvent)
                    }
                    // Sets the register type before notifying the listener, so the listener
                    // already sees CELLPHONE.
                    parentActivity?.loginModule?.registerManager?.registerType =
                        RegisterType.CELLPHONE
                    parentActivity?.loginModule?.registerManager?.onRegisterResultListener?.onRegisterCellphoneSuccess()
                    goToSignUpSuccessPage(it.bundle)
                }
                is FinishPasswordEvent.Failure -> {
                    // Maps each failure to feedback: a format error marks the first field, a
                    // mismatch marks the second field, a ServerException shows its message in a
                    // plain alert, and any other exception opens the custom SERVER_ERROR dialog.
                    when (it.exception) {
                        is PasswordFormatException -> {
                            setErrorInterAction(
                                requireView().password_error_info_textView,
                                requireView().registry_password_editText
                            )
                        }
                        is PasswordNotTheSameException -> {
                            setErrorInterAction(
                                requireView().password_again_error_info_textView,
                                requireView().registry_password_again_editText
                            )
                        }
                        else -> {
                            if (it.exception is ServerException) {
                                // The confirm button only closes the alert.
                                AlertDialog
                                    .Builder(requireContext())
                                    .setMessage(it.exception.message)
                                    .setPositiveButton(
                                        R.string.login_library_dialog_confirm
                                    ) { _, _ -> }
                                    .show()
                            } else {
                                // Used for exceptions that carry no server message to show.
                                showCustomDialogOnUi(EventCode.SERVER_ERROR,ApiAction.DEFAULT)
                            }
                        }
                    }
                }
            }
        })
    }

    /**
     * Set text content.
     */
    private fun setTextFromViewModel() {
        // nextStepButtonText is a string resource id that getString resolves.
        requireView().next_step_button.text = getString(viewModel.nextStepButtonText)
    }

    /**
     * Set new style setting
     */
    private fun setStyleSetting() {
        // With no style setting, or with a default one, the styles from the layout stay as they
        // are.
        val styleSetting = parentActivity?.registerStyleSetting ?: return
        if (styleSetting.isDefault) return

        // backgroundColor is a resource id given to setBackgroundResource.
        requireView().registry_cellphone_full_constraintLayout.setBackgroundResource(styleSetting.backgroundColor)

        // Every color in the style setting is a resource id, which Tools.getXmlColorResource turns
        // into a color value.
        requireView().toolbar_title_textView.setTextColor(
            Tools.getXmlColorResource(
                styleSetting.titleTextColor,
                requireContext()
            )
        )

        // EditText of setting password
        setEditTextStyle(requireView().registry_password_editText, styleSetting)
        // EditText of check password again
        setEditTextStyle(requireView().registry_password_again_editText, styleSetting)

        // EditText background
        val editTextBackgroundColor = Tools.getXmlColorResource(
            styleSetting.editTextBackgroundColor,
            requireContext()
        )
        // set EditText background color
        (requireView().registry_password_editText.background.mutate() as? GradientDrawable)?.setColor(
            editTextBackgroundColor
        )
        // set EditText background color
        (requireView().registry_password_again_editText.background.mutate() as? GradientDrawable)?.setColor(
            editTextBackgroundColor
        )

        // 密碼EditText 邊框樣式
        setEditTextBorderAbout(requireView().registry_password_editText)
        // 二次密碼EditText 邊框樣式
        setEditTextBorderAbout(requireView().registry_password_again_editText)

        // set two EditText Error Message style
        // second error text color
        requireView().password_again_error_info_textView.setTextColor(
            Tools.getXmlColorResource(
                styleSetting.editTextInvalidTextColor,
                requireContext()
            )
        )

        // first error text color
        requireView().password_error_info_textView.setTextColor(
            Tools.getXmlColorResource(
                styleSetting.editTextInvalidTextColor,
                requireContext()
            )
        )

        // request button background setting
        requireView().next_step_button.background = Tools.getRequestButtonBackground(
            this.context ?: return,
            styleSetting.registerButtonStyleSetting
        )

        // request button text color
        requireView().next_step_button.setTextColor(
            Tools.getRequestButtonTextColor(
                this.context ?: return,
                styleSetting.registerButtonStyleSetting
            )
        )

        // set EditText title info text color
        val infoTextColor = Tools.getXmlColorResource(
            styleSetting.editTextTitleInfoTextColor,
            requireContext()
        )
        // set first EditText title info color
        requireView().password_input_info_textView.setTextColor(infoTextColor)
        // set second EditText title info color
        requireView().password_again_input_info_textView.setTextColor(infoTextColor)
    }

    /**
     * Set EditText text content color, hint text content color
     *
     * @param editText set text color object
     * @param styleSetting EditText style setting
     */
    private fun setEditTextStyle(editText: EditText, styleSetting: RegisterStyleSetting) {
        // Applies the typed-text color and the hint color, both taken from the style setting.
        editText.setTextColor(
            Tools.getXmlColorResource(
                styleSetting.editTextTextColor,
                requireContext()
            )
        )
        editText.setHintTextColor(
            Tools.getXmlColorResource(
                styleSetting.editTextHintTextColor,
                requireContext()
            )
        )
    }

    /**
     * Remove all EditText TextChangeCallback
     */
    private fun removeEditTextCallback() {
        // Removes the shared watcher from both fields. The IME action listener set in
        // initEditTextCallback stays.
        requireView().registry_password_editText.removeTextChangedListener(textWatcher)
        requireView().registry_password_again_editText.removeTextChangedListener(textWatcher)
    }

    /**
     * Init callback for all EditText
     */
    private fun initEditTextCallback() {
        // The same watcher object goes on both fields, because the button state depends on both
        // fields together.
        requireView().registry_password_editText.addTextChangedListener(textWatcher)
        requireView().registry_password_again_editText.addTextChangedListener(textWatcher)
        // Pressing Done on the second field submits the form just like the button. Returning false
        // for any other action leaves that action to the default handling.
        requireView().registry_password_again_editText.setOnEditorActionListener { _, actionId, _ ->
            val canDeal = when (actionId) {
                EditorInfo.IME_ACTION_DONE -> true
                else -> false
            }

            //Done Action Callback
            if (canDeal) sendRequestButtonClick()
            canDeal
        }
    }

    /**
     * Show a give-up dialog when back is pressed on this page
     */
    private fun setGiveUpDialog() {
        // Installs a back-press handler on the host activity. Its callback hides the keyboard and
        // opens the give-up dialog. Cancel in that dialog leaves the page through
        // directBackPressed. Confirm and dismiss do nothing, so the user stays on the page.
        this.parentActivity?.iDealBackPressed = RegistryCellphoneDealBackPressed(true,
            callback = {
                activity?.let {
                    LoginLibraryCommandMethod.closeKeyBoard(it)
                    CustomDialogFragment.newInstance(
                        EventCode.GIVE_UP_REGISTRY_PASSWORD,
                        false,
                        ApiAction.DEFAULT,
                        object : OnCustomDialogDismissListener {
                            override fun onCancelClick(
                                isSuccess: Boolean,
                                errorCode: ErrorCode?,
                                apiAction: ApiAction?,
                            ) {
                                // Cancel is the option that actually leaves the page.
                                directBackPressed()
                            }

                            override fun onConfirmClick(
                                isSuccess: Boolean,
                                errorCode: ErrorCode?,
                                apiAction: ApiAction?,
                            ) {

                            }

                            override fun onDismiss(
                                isSuccess: Boolean,
                                errorCode: ErrorCode?,
                                apiAction: ApiAction?,
                            ) {

                            }

                        }
                    )
                        .show(
                            parentFragmentManager,
                            "Error_CustomDialog",
                            true
                        )
                }
            }
        )
    }

    /**
     * Remove the back-press handler of this page
     */
    private fun cancelGiveUpDialog() {
        // Cleared on pause so that a page shown later does not run this fragment's dialog on back
        // press.
        this.parentActivity?.iDealBackPressed = null
    }

    /**
     * Clears canDealEvent on the installed handler, but only if that handler is a
     * RegistryCellphoneDealBackPressed, and then asks the activity to go back. Because the flag is
     * cleared first, this back press is not turned back into the give-up dialog.
     */
    internal fun directBackPressed() {
        (parentActivity?.iDealBackPressed as? RegistryCellphoneDealBackPressed)?.canDealEvent =
            false
        parentActivity?.onBackPressed()
    }

    /**
     * is all EditText content non empty
     */
    private fun isAllEditTextHasInput(): Boolean {
        // Checks only that both fields are non-empty. Format and match checks happen in
        // finishPassword and come back as exceptions.
        return requireView().registry_password_editText.text.isNotEmpty() && requireView().registry_password_again_editText.text.isNotEmpty()
    }

    /**
     * Because the watcher always re-reads both fields, it does not matter which field changed.
     */
    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }

        // Example: the first field holds "abc" and the second is empty, so the button is disabled;
        // typing "a" into the second field enables it.
        override fun afterTextChanged(s: Editable?) {
            //enable send request button
            requireView().next_step_button.isEnabled = isAllEditTextHasInput()
        }


    }

    /**
     * Set Custom setting EditText border color and width
     *
     * @param view EditText object
     */
    private fun setEditTextBorderAbout(view: View) {
        // Without a style setting, the border falls back to transparent with the library's default
        // border width.
        val borderColor =
            parentActivity?.registerStyleSetting?.editTextBorderColor ?: android.R.color.transparent
        // border width
        val borderWidth = parentActivity?.registerStyleSetting?.editTextBorderWidth
            ?: R.dimen.loginlibrary_editText_borderWidth
        Tools.setEditTextBorderColorAndWidth(
            resources,
            requireContext(),
            view,
            borderColor,
            borderWidth
        )
    }

    /**
     * 按鈕點擊，送出輸入框數值，用以完成註冊
     */
    private fun sendRequestButtonClick() {
        // Clears the error marks from the previous attempt before the new result arrives, so an
        // old error does not stay on screen after a new failure or a success.
        resetError()
        val firstEDTPSW = requireView().registry_password_editText.text.toString()
        val secondEDTPSW = requireView().registry_password_again_editText.text.toString()
        // The result arrives through finishPasswordEvent and is handled in observeViewModel.
        viewModel.finishPassword(firstEDTPSW, secondEDTPSW)
    }

    /**
     * This and the next two dialog callbacks all report failures through notifyResult.
     */
    override fun onCancelClick(
        isSuccess: Boolean,
        errorCode: ErrorCode?,
        apiAction: ApiAction?,
    ) = notifyResult(isSuccess, errorCode)

    override fun onConfirmClick(
        isSuccess: Boolean,
        errorCode: ErrorCode?,
        apiAction: ApiAction?,
    ) {
        notifyResult(isSuccess, errorCode)
        when(errorCode){
            // For the two already-registered errors, confirming the dialog also leaves the page,
            // since this cellphone number cannot finish registration here.
            ErrorCode.ALREADY_REGISTRY_MOBILE, ErrorCode.CELLPHONE_IS_ALREADY_REGISTRY ->   directBackPressed()
            else -> {}
        }
    }

    override fun onDismiss(
        isSuccess: Boolean,
        errorCode: ErrorCode?,
        apiAction: ApiAction?,
    ) = notifyResult(isSuccess,errorCode)

    private fun notifyResult(isSuccess: Boolean, errorCode: ErrorCode?) {
        // Reports a failure only when both conditions hold. For example, isSuccess false with a
        // null errorCode reports nothing, and isSuccess true never reports.
        if (errorCode != null && !isSuccess) {
            parentActivity?.loginModule?.registerManager?.onRegisterResultListener?.onRegisterCellphoneFailed(
                errorCode
            )
        }
    }

    /**
     * Reset change border width and color
     */
    private fun resetError() {
        // first EditText change border color and width
        requireView().password_error_info_textView.visibility = View.GONE
        // Replacing the background with a new normal drawable removes the error stroke that
        // setErrorInterAction put on the old one. The border is then applied again.
        requireView().registry_password_editText.background =
            Tools.getEditTextBackgroundDrawable(
                requireContext(),
                R.drawable.shape_edittext_normal_background,
                parentActivity?.registerStyleSetting?.editTextBackgroundColor
                    ?: android.R.color.white
            )
        setEditTextBorderAbout(requireView().registry_password_editText)
        // second EditText change border color and width
        requireView().password_again_error_info_textView.visibility = View.GONE
        requireView().registry_password_again_editText.background =
            Tools.getEditTextBackgroundDrawable(
                requireContext(),
                R.drawable.shape_edittext_normal_background,
                parentActivity?.registerStyleSetting?.editTextBackgroundColor
                    ?: android.R.color.white
            )
        setEditTextBorderAbout(requireView().registry_password_again_editText)
    }

    /**
     * Set error border color and error info text
     *
     * @param errorInfoView View object of error info text
     * @param editText EditText object
     */
    private fun setErrorInterAction(
        errorInfoView: View?,
        editText: EditText?
    ) {
        // mutate lets the fill and stroke changes apply to this field's drawable alone, not to
        // other users of the same drawable resource. A background that is not a GradientDrawable
        // gets only the visible error text.
        errorInfoView?.visibility = View.VISIBLE
        (editText?.background?.mutate() as? GradientDrawable)?.let {
            it.setColor(
                Tools.getXmlColorResource(
                    parentActivity?.registerStyleSetting?.editTextBackgroundColor
                        ?: android.R.color.white, requireContext()
                )
            )
            // getDimension returns pixels as a float, and toInt truncates them, so for example
            // 2.75 becomes 2.
            it.setStroke(
                resources.getDimension(R.dimen.loginlibrary_editText_error_border_width).toInt(),
                Tools.getXmlColorResource(
                    parentActivity?.registerStyleSetting?.editTextInvalidBorderColor
                        ?: R.color.loginlibrary_editText_error_color, requireContext()
                )
            )
        }
    }

    private fun goToSignUpSuccessPage(bundle: Bundle) {
        // FlowSuccessFragment.newInstance takes the qualifier first and the page title second.
        val fragment: Fragment = FlowSuccessFragment.newInstance(qualifier,pageTitle, bundle)
        // If the fragment is detached, activity is null and no navigation happens.
        activity?.runOnUiThread {
            parentActivity?.let {
                it.replaceFragment(fragment, "SignUpSuccessFragment")
            }
        }
    }

}

// The views of fragment_registry_cellphone_password_loginlibrary, looked up by id as the removed
// kotlinx.android.synthetic accessors did.
private val View.normal_toolbar: Toolbar get() = findViewById(R.id.normal_toolbar)
private val View.toolbar_title_textView: TextView get() = findViewById(R.id.toolbar_title_textView)
private val View.next_step_button: Button get() = findViewById(R.id.next_step_button)
private val View.registry_cellphone_full_constraintLayout: ConstraintLayout get() = findViewById(R.id.registry_cellphone_full_constraintLayout)
/**
 * findViewById runs again on every access. If the id is not found, the non-null return type makes
 * the access throw instead of returning null.
 */
private val View.registry_password_editText: EditText get() = findViewById(R.id.registry_password_editText)
private val View.registry_password_again_editText: EditText get() = findViewById(R.id.registry_password_again_editText)
private val View.password_input_info_textView: TextView get() = findViewById(R.id.password_input_info_textView)
private val View.password_again_input_info_textView: TextView get() = findViewById(R.id.password_again_input_info_textView)
private val View.password_error_info_textView: TextView get() = findViewById(R.id.password_error_info_textView)
private val View.password_again_error_info_textView: TextView get() = findViewById(R.id.password_again_error_info_textView)
