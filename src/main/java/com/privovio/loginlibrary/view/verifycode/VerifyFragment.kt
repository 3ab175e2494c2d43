/*
 * Runs the screen where a user enters a verification code, sending the typed or SMS-filled code
 * through a view model chosen by Koin qualifier. A one-second Handler loop counts down a
 * 300-second validity window and a 120-second resend wait. Each scheduled tick checks the
 * TimeCountControl token it captured, so replacing or clearing that token stops older ticks. View
 * model events decide what happens next: a confirm success opens the password page, while failures
 * and timeouts raise dialogs whose code is kept in showEventCode for the dialog callbacks.
 * onResume attaches listeners, the countdown and the give-up back handler; onPause removes them.
 */
package com.privovio.loginlibrary.view.verifycode

import android.content.res.ColorStateList
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer

import com.privovio.backend2.base.model.exception.ServerException
import com.privovio.loginlibrary.R
import com.privovio.loginlibrary.module.callback.OnCustomDialogDismissListener
import com.privovio.loginlibrary.module.callback.OnSmsMessageReceived
import com.privovio.loginlibrary.module.log.LoggerAdapter
import com.privovio.loginlibrary.module.sms.SmsVerifyUtil
import com.privovio.loginlibrary.module.variable.event.chinese.VerifyChinese
import com.privovio.loginlibrary.module.variable.event.english.Verify
import com.privovio.loginlibrary.module.variable.event.english.paramter.For
import com.privovio.loginlibrary.module.variable.event.english.paramter.From
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ApiAction
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ErrorCode
import com.privovio.loginlibrary.module.variable.loginlibraryenum.EventCode
import com.privovio.loginlibrary.util.LoginLibraryCommandMethod
import com.privovio.loginlibrary.util.Tools
import com.privovio.loginlibrary.view.base.BaseFragment
import com.privovio.loginlibrary.view.customdialog.CustomDialogFragment
import com.privovio.loginlibrary.view.password.PasswordFragment
import com.privovio.loginlibrary.view.registery.cellphone.RegistryCellphoneDealBackPressed
import com.privovio.loginlibrary.view.verifycode.data.ConfirmVerifyCodeEvent
import com.privovio.loginlibrary.view.verifycode.data.GetVerifyCodeEvent
import com.privovio.loginlibrary.view.visitbind.base.SmsViewModel

import java.util.concurrent.TimeUnit

import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.qualifier.named

/**
 * 輸入驗證碼頁面,共用
 */
class VerifyFragment : BaseFragment(), TextWatcher, OnSmsMessageReceived {
    /**
     * Set once the code is confirmed. From then on, the dialog callbacks, setGiveUpDialog and
     * cancelGiveUpDialog all return early.
     */
    private var isVerifyFinish: Boolean = false
    /**
     * The code of the last dialog opened through showCustomDialog or showCustomDialogOnUi.
     * onCancelClick and onConfirmClick branch on it; while it is null they stop after
     * notifyResult.
     */
    private var showEventCode: EventCode? = null

    /**
     * Assigned only in initBundle, so any path that never gets a non-null bundle leaves it
     * uninitialized.
     */
    private lateinit var viewModel: VerifyCodeViewModel
    /**
     * Empty means the unqualified Koin view model; any other value becomes a named() qualifier.
     */
    private var qualifier: String = ""
    /**
     * Seconds left before the code expires. It starts at 300 and is reset only when a new code is
     * fetched successfully, not on resume.
     */
    private var verifyCodeDuration = VERIFY_CODE_DURATION_MAX_IN_SECOND.toInt()
    /**
     * Seconds left before resend is allowed. It keeps dropping below zero after reaching it, and
     * only the > 0 check in setCountDownTextAbout reads it.
     */
    private var verifyCodeResendInterval = VERIFY_CODE_RESEND_INTERVAL_IN_SECOND

    /**
     * Replaced by a fresh instance on every initView. Ticks already posted keep a reference to the
     * old instance, so they see isContinue false and stop.
     */
    private var timeCountControl = TimeCountControl(true)
    /**
     * Bound to the main looper, so countdown ticks run on the UI thread and can touch views
     * directly.
     */
    private var timeHandler = Handler(Looper.getMainLooper())


    private var pageTitle: String = ""

    /**
     * True once the validity window has run out. The same check blocks sending, disables the send
     * button and ends the countdown.
     */
    private fun isOperationOverTime(): Boolean = verifyCodeDuration <= 0

    /**
     * Obtained with getSharedViewModel, so the SMS code is shared with the host scope rather than
     * this fragment. NONE skips synchronization because it is only read from main-thread lifecycle
     * and observer code.
     */
    private val smsViewModelDelegate = lazy(mode = LazyThreadSafetyMode.NONE) {
        getSharedViewModel<SmsViewModel>()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state is read first and arguments second. When both exist, the argument values for
        // qualifier, title and account win, and the view model lookup runs again.
        initBundle(savedInstanceState)
        initBundle(bundle = arguments)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_verify_loginlibrary, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //點擊空白處收起鍵盤
        view.setOnClickListener {
            // closeKeyBoard receives requireActivity(), which throws if the fragment is detached
            // when the background is tapped.
            LoginLibraryCommandMethod.closeKeyBoard(requireActivity())
        }
        // Casts parentActivity to AppCompatActivity without a null check. The toolbar is set up
        // before any observer can fire.
        LoginLibraryCommandMethod.setToolbar(
            title = pageTitle,
            activity = parentActivity as AppCompatActivity,
            toolbar = requireView().findViewById(R.id.normal_toolbar),
            titleTextView = requireView().findViewById(R.id.toolbar_title_textView)
        )
        // Sending checks the remaining time first. See sendCheckRegistryVerifyCode.
        requireView().findViewById<Button>(R.id.sendRequest_button).setOnClickListener {
            sendCheckRegistryVerifyCode()
        }
        observeViewModel()
    }

    /**
     * All three observers use viewLifecycleOwner, so they are removed when the view is destroyed
     * and attached again when it is recreated.
     */
    private fun observeViewModel() {
        //觀察從簡訊取得驗證碼
        getSmsViewModel().smsCode.observe(viewLifecycleOwner, Observer {
            // A null SMS value is ignored. A non-null one fills the field and enables sending even
            // if the window has expired; sendCheckRegistryVerifyCode checks that again.
            if (it != null) {
                requireView().findViewById<EditText>(R.id.verify_code_editText).setText(it)
                requireView().findViewById<Button>(R.id.sendRequest_button).isEnabled = true
            }
        })

        // Success logs analytics, notifies the register listener, marks the flow finished and
        // moves on to the password page. Failure shows the server message when the error is a
        // ServerException, and a generic SERVER_ERROR dialog otherwise.
        viewModel.confirmVerifyCodeEvent.observe(viewLifecycleOwner) { event ->
            when (event) {
                is ConfirmVerifyCodeEvent.Success -> {
                    // Logs verifyCodeSuccess itself, and also the Verify and VerifyChinese events
                    // when it comes from From.Mobile with For.Registry.
                    viewModel.verifyCodeSuccess?.run { LoggerAdapter.logEvent(this)
                        if(from == From.Mobile && forParam == For.Registry){
                            LoggerAdapter.logEvent(Verify())
                            LoggerAdapter.logEvent(VerifyChinese())
                        }
                    }
                    // Notifies the host before isVerifyFinish is set and before navigation
                    // happens.
                    parentActivity?.loginModule?.registerManager?.onRegisterResultListener?.onVerifySuccess()
                    isVerifyFinish = true
                    // Leaves the observer without navigating when the fragment has no activity.
                    LoginLibraryCommandMethod.closeKeyBoard(activity ?: return@observe)
                    cancelGiveUpDialog()
                    goToSetPasswordPage(event.bundle)
                }
                is ConfirmVerifyCodeEvent.Failure -> {
                    // The server's message goes into a plain AlertDialog, so showEventCode is left
                    // unchanged for this case.
                    when (event.throwable) {
                        is ServerException -> {
                            AlertDialog.Builder(requireContext())
                                .setMessage(event.throwable.message)
                                .setPositiveButton(R.string.login_library_dialog_confirm) { dialog, which -> }
                                .show()
                        }
                        else -> {
                            showCustomDialog(
                                code = EventCode.SERVER_ERROR,
                                apiAction = ApiAction.DEFAULT
                            )
                        }
                    }
                }
            }

        }

        // Runs after the initial code request and after every resend. Success starts the SMS
        // consent receiver and restarts both timers; failure shows a dialog for the event's code.
        viewModel.getVerifyCodeEvent.observe(viewLifecycleOwner) { event ->
            when (event) {
                is GetVerifyCodeEvent.Success -> {
                    //取得驗證碼成功後,啟動 BroadCastReceiver 監聽 SMS
                    parentActivity?.run { SmsVerifyUtil.registerSmsConsentReceiver(this) }
                    // Rewrite arguments with the current account, so a recreated fragment restores
                    // this account in onCreate. Then both counters are reset and the labels and
                    // countdown are rebuilt.
                    setMyArguments(qualifier = qualifier, account = viewModel.account, pageTitle = pageTitle)
                    // Restores the full 300-second window and the 120-second resend wait before
                    // initView restarts the countdown.
                    verifyCodeDuration = VERIFY_CODE_DURATION_MAX_IN_SECOND.toInt()
                    verifyCodeResendInterval = VERIFY_CODE_RESEND_INTERVAL_IN_SECOND
                    initView()
                }
                is GetVerifyCodeEvent.Failure -> {
                    showCustomDialogOnUi(
                        code = event.code,
                        apiAction = ApiAction.DEFAULT
                    )
                }
            }
        }
    }

    /**
     * PasswordFragment gets the same title and qualifier, plus the bundle carried by the success
     * event.
     */
    private fun goToSetPasswordPage(bundle: Bundle?) {
        val nextPage = PasswordFragment.newInstance(
            pageTitle = pageTitle,
            qualifier = qualifier,
            bundle
        )
        // The tag given to the password page does not match this fragment's TAG.
        parentActivity?.replaceFragment(
            fragment = nextPage,
            tag = "RegistryCellphonePasswordFragment"
        )
    }

    /**
     * Saves qualifier and account but not the page title. On recreation the title comes back from
     * arguments in initBundle.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(QUALIFIER_KEY, qualifier)
        outState.putString(ACCOUNT_KEY, viewModel.account)
    }

    /**
     * Listeners and the countdown start before super.onResume(). initView restarts the timer from
     * the current counter values.
     */
    override fun onResume() {
        initEditTextCallback()
        initView()
        setGiveUpDialog()
        super.onResume()
    }

    /**
     * Stops the countdown so no tick fires while paused. Seconds spent paused are therefore not
     * subtracted from either counter.
     */
    override fun onPause() {
        stopCountDown()
        removeEditTextCallback()
        cancelGiveUpDialog()
        activity?.run {
            LoginLibraryCommandMethod.closeKeyBoard(this)
        }
        super.onPause()
    }

    /**
     * A null bundle leaves every field unchanged. Missing keys fall back to empty strings.
     */
    private fun initBundle(bundle: Bundle?) {
        bundle ?: return
        qualifier = bundle.getString(QUALIFIER_KEY, "")
        // Selects the view model by qualifier. For example, a bundle holding "X" resolves
        // getViewModel(named("X")), while "" resolves the default binding.
        viewModel = when {
            qualifier.isBlank() -> getViewModel()
            else -> getViewModel(qualifier = named(qualifier))
        }
        pageTitle = bundle.getString(PAGE_TITLE_KEY, "")
        /** account : 目前輸入的帳號*/
        val account = bundle.getString(ACCOUNT_KEY, "")
        viewModel.account = account
    }

    /**
     * Replaces the whole arguments bundle. These values are read back only when onCreate runs
     * again, for example after the fragment is recreated.
     */
    fun setMyArguments(qualifier: String, account: String, pageTitle: String?) {
        //重新設定 arguments
        this.arguments = Bundle().apply {
            putString(QUALIFIER_KEY, qualifier)
            putString(ACCOUNT_KEY, account)
            putString(PAGE_TITLE_KEY, pageTitle)

        }
    }

    /**
     * The TextWatcher is added here and removed in onPause, so pause and resume cycles do not
     * stack watchers. The editor action listener is simply replaced each time.
     */
    private fun initEditTextCallback() {
        requireView().findViewById<EditText>(R.id.verify_code_editText).addTextChangedListener(this)
        requireView().findViewById<EditText>(R.id.verify_code_editText)
            .setOnEditorActionListener { _, actionId, _ ->
                //按下鍵盤的前往、送出或完成鍵時,送出驗證碼
                when (actionId) {
                    // Returning true consumes the key. Any other action returns false and falls
                    // through to default handling.
                    EditorInfo.IME_ACTION_GO, EditorInfo.IME_ACTION_SEND, EditorInfo.IME_ACTION_DONE -> {
                        sendCheckRegistryVerifyCode()
                        true
                    }
                    else -> {
                        false
                    }
                }
            }
    }

    /**
     * Only the text watcher is detached; the editor action listener stays set.
     */
    private fun removeEditTextCallback() {
        requireView().findViewById<EditText>(R.id.verify_code_editText)
            .removeTextChangedListener(this)
    }

    /**
     * Restyles the page, swaps the countdown token, refreshes the labels and the resend button,
     * then schedules the first tick. The order matters because stopCountDown must clear the old
     * token before it is replaced.
     */
    private fun initView() {
        setStyleSetting()
        //停止先前的倒數
        stopCountDown()
        // Old pending ticks hold the previous token, which stopCountDown just cleared, so only the
        // loop started below keeps running.
        timeCountControl = TimeCountControl(true)
        //設定驗證碼已發送至手機
        requireView().findViewById<TextView>(R.id.verify_account_textView).text = this.getString(
            viewModel.getReceiveInputTemplate(),
            *(viewModel.getReceiveInputArgs())
        )
        //設定 editText 標題說明文字
        val verifyCodeTitle = getVerifyCodeHintTitle()
        requireView().findViewById<TextView>(R.id.verify_code_input_info_textView).text =
            verifyCodeTitle
        //設定再次發送訊息按鈕
        setCountDownTextAbout()
        // Resending only asks the view model for a new code. The timers are reset later, by the
        // GetVerifyCodeEvent.Success observer.
        requireView().findViewById<Button>(R.id.reSend_verifyCode_button).setOnClickListener {
            viewModel.getVerifyCode()
        }

        //設定驗證剩餘秒數
        countDownVerifyDuration()
    }

    /**
     * Does nothing when the activity has no style setting or the setting is marked default, which
     * leaves the layout's own colors in place.
     */
    private fun setStyleSetting() {
        val style = parentActivity?.verifyCodeStyleSetting ?: return
        if (style.isDefault) {
            return
        }
        requireView().findViewById<TextView>(R.id.toolbar_title_textView).setTextColor(
            Tools.getXmlColorResource(
                id = style.titleTextColor, context = requireContext()
            )
        )
        requireView().findViewById<ConstraintLayout>(R.id.verify_page_constraintLayout)
            .setBackgroundResource(style.backgroundColor)

        requireView().findViewById<TextView>(R.id.verify_messageInfo_textView)
            .setTextColor(
                Tools.getXmlColorResource(
                    id = style.verifyCodeSendHasDoneInfoTextColor,
                    context = requireContext()
                )
            )
        requireView().findViewById<TextView>(R.id.verify_account_textView).setTextColor(
            Tools.getXmlColorResource(
                id = style.cellphoneTextColor,
                context = requireContext()
            )
        )
        requireView().findViewById<TextView>(R.id.verify_code_input_info_textView).setTextColor(
            Tools.getXmlColorResource(
                id = style.editTextInputInfoTextColor,
                context = requireContext()
            )
        )
        requireView().findViewById<EditText>(R.id.verify_code_editText)
            .apply {
                setTextColor(
                    ColorStateList.valueOf(
                        Tools.getXmlColorResource(
                            id = style.editTextTextColor,
                            context = requireContext()
                        )
                    )
                )
                setHintTextColor(
                    Tools.getXmlColorResource(
                        id = style.editTextHintTextColor,
                        context = requireContext()
                    )
                )
            }
        //設定背景
        val editTextBackgroundDrawable =
            requireView().findViewById<TextView>(R.id.verify_editText_background_textView).background.mutate()
        (editTextBackgroundDrawable as? GradientDrawable)?.let { gradientDrawable ->
            gradientDrawable.setColor(
                Tools.getXmlColorResource(
                    id = style.editTextBackgroundColor,
                    context = requireContext()
                )
            )
        }
        // Border color and width are applied to the same background view whose fill was just
        // recolored.
        Tools.setEditTextBorderColorAndWidth(
            resources = resources,
            context = requireContext(),
            view = requireView().findViewById(R.id.verify_editText_background_textView),
            colorID = style.editTextBorderColor,
            widthID = style.editTextBorderWidth
        )

        requireView().findViewById<Button>(R.id.sendRequest_button).apply {
            background = Tools.getRequestButtonBackground(
                context = requireContext(),
                styleSetting = style.requestButtonStyleSetting
            )
            setTextColor(
                Tools.getRequestButtonTextColor(
                    context = requireContext(),
                    styleSetting = style.requestButtonStyleSetting
                )
            )
        }

    }

    /**
     * Installs a back handler on the activity that closes the keyboard and asks through a
     * CustomDialogFragment whether to give up. Cancel leaves via directBackPressed; confirm and
     * dismiss do nothing and keep the user on the page.
     */
    private fun setGiveUpDialog() {
        if (isVerifyFinish) {
            return
        }
        // The handler is constructed with true and holds the lambda that opens the dialog.
        // cancelGiveUpDialog sets it back to null.
        parentActivity?.iDealBackPressed =
            RegistryCellphoneDealBackPressed(true) {
                activity?.run {
                    LoginLibraryCommandMethod.closeKeyBoard(this)
                    val customDialogFragment = CustomDialogFragment.newInstance(
                        viewModel.giveUpEventCode,
                        false,
                        ApiAction.DEFAULT,
                        object : OnCustomDialogDismissListener {
                            override fun onCancelClick(
                                isSuccess: Boolean,
                                errorCode: ErrorCode?,
                                apiAction: ApiAction?
                            ) {
                                this@VerifyFragment.directBackPressed()
                            }

                            override fun onConfirmClick(
                                isSuccess: Boolean,
                                errorCode: ErrorCode?,
                                apiAction: ApiAction?
                            ) {

                            }

                            override fun onDismiss(
                                isSuccess: Boolean,
                                errorCode: ErrorCode?,
                                apiAction: ApiAction?
                            ) {

                            }

                        }
                    )
                    customDialogFragment.show(
                        parentFragmentManager,
                        "Error_CustomDialog",
                        true
                    )
                }
            }
    }

    /**
     * Detaches the back handler so back navigation stops opening the give-up dialog. It returns
     * early once verification has finished.
     */
    private fun cancelGiveUpDialog() {
        if (isVerifyFinish) {
            return
        }
        parentActivity?.iDealBackPressed = null
    }

    /**
     * Takes the code from the SMS callback. A blank code is ignored.
     */
    override fun onCellphoneRegistryCodeReceived(verifyCode: String) {
        if (verifyCode.isBlank()) {
            return
        }
        requireView().findViewById<EditText>(R.id.verify_code_editText).setText(verifyCode)
        requireView().findViewById<Button>(R.id.sendRequest_button).isEnabled = true
    }

    /**
     * Formats the hint with the window in whole minutes: 300 seconds gives 5.
     */
    private fun getVerifyCodeHintTitle(): String {
        val duration = TimeUnit.SECONDS.toMinutes(VERIFY_CODE_DURATION_MAX_IN_SECOND)
        return getString(viewModel.getVerifyCodeHint(), duration)
    }

    /**
     * 倒數驗證碼時間
     */
    private fun countDownVerifyDuration() {
        // Also marks the current token stopped, so a later stopCountDown or a stale tick has no
        // effect.
        if (isOperationOverTime()) {
            timeCountControl.isContinue = false
            return
        }
        // Captured locally so this tick checks its own token, even if timeCountControl has been
        // swapped by the time it runs.
        val timeControl = timeCountControl
        timeHandler.postDelayed({
            if (!timeControl.isContinue) {
                return@postDelayed
            }
            // Both counters drop once per tick. For example, after 120 ticks the resend wait
            // reaches 0 while 180 seconds of validity remain.
            verifyCodeDuration--
            verifyCodeResendInterval--
            if (isOperationOverTime()) {
                // When the window ends, sending is disabled and the overtime dialog opens. No
                // further tick is scheduled.
                requireView().findViewById<Button>(R.id.sendRequest_button).isEnabled = false
                showCustomDialogOnUi(
                    code = EventCode.OPERATION_OVERTIME,
                    apiAction = ApiAction.DEFAULT,
                    isSuccess = false
                )
                return@postDelayed
            }
            // Refreshes the resend label with the new wait, then schedules the next tick one
            // second later.
            setCountDownTextAbout()
            countDownVerifyDuration()

        }, ONE_SECOND)
    }

    /**
     * 設定倒數計數的文字
     * 1.如果還沒在啟動重發訊息,需等待指定時間 ${verifyCodeReSendInterval} 秒 : R.string.loginlibrary_reSend_waitingTime_text
     * 2.可以重發訊息
     */
    private fun setCountDownTextAbout() {
        // For example, with 37 seconds left the button shows the waiting text with 37 and stays
        // disabled. At 0 or below it becomes the bold, underlined, enabled resend action.
        if (verifyCodeResendInterval > 0) {
            //尚未可重發訊息
            requireView().findViewById<Button>(R.id.reSend_verifyCode_button).apply {
                typeface = Typeface.DEFAULT
                // Clears only the underline bit and keeps the other paint flags.
                paintFlags = paintFlags and Paint.UNDERLINE_TEXT_FLAG.inv()
                text =
                    getString(
                        R.string.loginlibrary_reSend_waitingTime_text,
                        verifyCodeResendInterval
                    )
                setTextColor(
                    Tools.getXmlColorResource(
                        id = parentActivity?.verifyCodeStyleSetting?.resendButtonUnableTextColor
                            ?: R.color.loginlibrary_reSend_verifyCode_waiting_textColor,
                        context = requireContext()
                    )
                )
                isEnabled = false
            }
        } else {
            //目前可再重發訊息
            requireView().findViewById<Button>(R.id.reSend_verifyCode_button).apply {
                typeface = Typeface.DEFAULT_BOLD
                // Sets the underline bit on top of the existing paint flags.
                paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
                text = getString(R.string.loginlibrary_reSend_verifyCode_text)
                setTextColor(
                    Tools.getXmlColorResource(
                        id = parentActivity?.verifyCodeStyleSetting?.resendButtonEnableTextColor
                            ?: R.color.loginlibrary_reSend_verifyCode_textColor,
                        context = requireContext()
                    )
                )
                isEnabled = true
            }
        }
    }

    /**
     * Only marks the token stopped; the pending tick still runs once and exits at its isContinue
     * check.
     */
    private fun stopCountDown() {
        timeCountControl.isContinue = false
    }

    /**
     * Reports a failure through notifyResult. When the dialog was the overtime notice, it then
     * leaves the page.
     */
    override fun onCancelClick(isSuccess: Boolean, errorCode: ErrorCode?, apiAction: ApiAction?) {
        if (isVerifyFinish) {
            return
        }
        notifyResult(
            isSuccess = isSuccess,
            errorCode = errorCode
        )
        // Returns when no dialog code has been recorded.
        when (showEventCode ?: return) {
            EventCode.OPERATION_OVERTIME -> {
                //直接回上一頁
                directBackPressed()
            }
            else -> {}
        }
    }

    /**
     * After overtime, confirm requests a new code, and its success callback resets the timers. For
     * an already-registered number, confirm leaves the page.
     */
    override fun onConfirmClick(isSuccess: Boolean, errorCode: ErrorCode?, apiAction: ApiAction?) {
        if (isVerifyFinish) {
            return
        }
        notifyResult(
            isSuccess = isSuccess,
            errorCode = errorCode
        )
        when (showEventCode ?: return) {
            EventCode.OPERATION_OVERTIME -> {
                //重新取得驗證碼
                viewModel.getVerifyCode()
            }
            EventCode.CELLPHONE_IS_ALREADY_REGISTRY, EventCode.ALREADY_REGISTRY_MOBILE -> {
                //直接回上一頁
                directBackPressed()
            }
            else -> {}
        }
    }

    /**
     * Clears canDealEvent on the installed handler before calling onBackPressed, so back
     * navigation proceeds without the handler's prompt.
     */
    internal fun directBackPressed() {
        parentActivity?.let { activity ->
            (activity.iDealBackPressed as? RegistryCellphoneDealBackPressed)?.canDealEvent = false
            activity.onBackPressed()
        }
    }

    /**
     * Reports only the result; dismissal never navigates.
     */
    override fun onDismiss(isSuccess: Boolean, errorCode: ErrorCode?, apiAction: ApiAction?) {
        if (isVerifyFinish) {
            return
        }
        notifyResult(
            isSuccess = isSuccess,
            errorCode = errorCode
        )
    }

    /**
     * Calls onVerifyFailed only when there is an error code and the dialog did not report success.
     */
    private fun notifyResult(isSuccess: Boolean, errorCode: ErrorCode?) {
        errorCode ?: return
        if (isSuccess) {
            return
        }
        parentActivity?.loginModule?.registerManager?.onRegisterResultListener?.onVerifyFailed(
            errorCode
        )
    }

    /**
     * Enables sending only while time remains and the field is non-empty. Once the window has
     * expired, any edit keeps the button disabled.
     */
    override fun afterTextChanged(s: Editable?) {
        val isHave =
            isOperationOverTime().not()

        if (isHave) {
            requireView().findViewById<Button>(R.id.sendRequest_button).isEnabled = !s.isNullOrEmpty()
        } else {
            requireView().findViewById<Button>(R.id.sendRequest_button).isEnabled = false
        }
    }

    /**
     * 按下送出[驗證碼]的按鈕
     */
    private fun sendCheckRegistryVerifyCode() {
        // Checks the deadline again at send time, because SMS autofill can enable the button after
        // expiry.
        if (isOperationOverTime()) {
            //按下完成,如果驗證碼超時
            requireView().findViewById<Button>(R.id.sendRequest_button).isEnabled = false
            showCustomDialogOnUi(
                code = EventCode.OPERATION_OVERTIME,
                apiAction = ApiAction.DEFAULT,
                isSuccess = false
            )
        } else {
            /**
             * 檢查驗證碼是否存在或者正確
             * 成功則移到設定密碼頁面
             */
            val inputVerifyCode =
                requireView().findViewById<EditText>(R.id.verify_code_editText).text.toString()
            // Sends the text as typed, without trimming. The result comes back through
            // confirmVerifyCodeEvent.
            viewModel.confirmVerifyCode(code = inputVerifyCode)
        }
    }

    /**
     * Records the code for the click callbacks. The apiAction argument is not forwarded;
     * ApiAction.DEFAULT is passed to the base class.
     */
    override fun showCustomDialog(code: EventCode, apiAction: ApiAction, isSuccess: Boolean) {
        showEventCode = code
        super.showCustomDialog(code = code, apiAction = ApiAction.DEFAULT, isSuccess = isSuccess)
    }

    override fun showCustomDialogOnUi(code: EventCode, apiAction: ApiAction, isSuccess: Boolean) {
        showEventCode = code
        super.showCustomDialogOnUi(code = code, apiAction = ApiAction.DEFAULT, isSuccess = isSuccess)
    }

    /**
     * A mutable token shared between initView, stopCountDown and the ticks that captured it.
     */
    private class TimeCountControl(var isContinue: Boolean)

    private fun getSmsViewModel(): SmsViewModel = smsViewModelDelegate.value

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    companion object {
        const val TAG = "VerifyFragment"
        private const val QUALIFIER_KEY = "QualifierKey"
        private const val PAGE_TITLE_KEY = "Verify_Page_Title_Key"
        private const val ACCOUNT_KEY = "AccountKey"
        /**
         * 300 seconds, which is the 5 minutes shown in the hint.
         */
        private const val VERIFY_CODE_DURATION_MAX_IN_SECOND: Long = 60.toLong() * 5
        private const val VERIFY_CODE_RESEND_INTERVAL_IN_SECOND = 120
        private const val ONE_SECOND = 1000.toLong()

        private fun newInstance(
            qualifier: String,
            account: String,
            pageTitle: String?,
        ): VerifyFragment {
            return VerifyFragment().apply {
                arguments = Bundle().apply {
                    putString(QUALIFIER_KEY, qualifier)
                    putString(ACCOUNT_KEY, account)
                    putString(PAGE_TITLE_KEY, pageTitle)
                }
            }
        }

        /**
         * If a VerifyFragment already exists under TAG, its arguments are rewritten and that
         * instance is returned. Otherwise a new one is built with the same three values.
         */
        fun createFragment(
            fragmentManager: FragmentManager,
            qualifier: String,
            account: String,
            pageTitle: String?
        ): Fragment {
            // 如果已存在就沿用並更新參數
            fragmentManager.findFragmentByTag(TAG)?.let {
                (it as? VerifyFragment)?.let { verifyFragment ->
                    verifyFragment.setMyArguments(
                        qualifier = qualifier,
                        account = account,
                        pageTitle = pageTitle
                    )
                    // The returned instance keeps its current view model and counters until
                    // onCreate or a GetVerifyCodeEvent.Success updates them.
                    return verifyFragment
                }
            }
            return newInstance(
                qualifier = qualifier,
                account = account,
                pageTitle = pageTitle
            )
        }
    }
}
