/*
 * Runs the cellphone registration screen and its alternatives: Facebook registration, guest
 * sign-in, switching to email registration, and the service and privacy pages. As the user types,
 * afterTextChanged reformats the number and enables the next-step button. A click validates the
 * number, strips it to digits and asks the view model for a verify code. The getVerifyCodeEvent
 * observer then opens VerifyFragment on success or shows a dialog on failure. The text watcher is
 * added in onResume and removed in onPause, and the view binding is valid only between
 * onCreateView and onDestroyView.
 */
package com.privovio.loginlibrary.view.registery

import android.content.res.ColorStateList
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Observer

import com.privovio.backend2.base.model.exception.ServerException
import com.privovio.loginlibrary.R
import com.privovio.loginlibrary.databinding.FragmentRegistryCellphoneLoginlibraryBinding
import com.privovio.loginlibrary.di.RegistryQualifier
import com.privovio.loginlibrary.extension.reformatPhone
import com.privovio.loginlibrary.module.adapter.CustomSpinnerAdapter
import com.privovio.loginlibrary.module.callback.IHandleSmsBroadcast
import com.privovio.loginlibrary.module.log.LoggerAdapter
import com.privovio.loginlibrary.module.sms.SmsVerifyUtil
import com.privovio.loginlibrary.module.style.RegisterStyleSetting
import com.privovio.loginlibrary.module.variable.event.chinese.ClickChinese
import com.privovio.loginlibrary.module.variable.event.chinese.WriteChinese
import com.privovio.loginlibrary.module.variable.event.english.Click
import com.privovio.loginlibrary.module.variable.event.english.Write
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ApiAction
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ErrorCode
import com.privovio.loginlibrary.module.variable.loginlibraryenum.EventCode
import com.privovio.loginlibrary.module.variable.loginlibraryenum.FragmentType
import com.privovio.loginlibrary.module.variable.loginlibraryenum.LoginType
import com.privovio.loginlibrary.module.variable.loginlibraryenum.RegisterType
import com.privovio.loginlibrary.util.LoginLibraryCommandMethod
import com.privovio.loginlibrary.util.LoginLibrarySharedPreferenceManager
import com.privovio.loginlibrary.util.Tools
import com.privovio.loginlibrary.view.base.BaseFragment
import com.privovio.loginlibrary.view.base.LoginLibraryMainActivity
import com.privovio.loginlibrary.view.registery.cellphone.RegistryCellphoneViewModel
import com.privovio.loginlibrary.view.registery.cellphone.data.GetVerifyCodeEvent
import com.privovio.loginlibrary.view.verifycode.VerifyFragment
import com.privovio.loginlibrary.view.web.WebFragment
import com.google.firebase.auth.FirebaseAuth

import java.util.ArrayList

import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Registers itself both as the country-code spinner's selection listener and as the phone
 * EditText's text watcher, so those callbacks below act on the shared view state of this fragment.
 */
class RegistryCellphoneFragment : BaseFragment(), AdapterView.OnItemSelectedListener, TextWatcher {

    companion object {
        const val TAG = "RegistryCellphonePage"

        fun newInstance(): RegistryCellphoneFragment {
            return RegistryCellphoneFragment()
        }
    }

    /**
     * Koin supplies this view model lazily on first access; its isLoading and getVerifyCodeEvent
     * LiveData drive the loading overlay and the navigation to the verify step.
     */
    private val viewModel: RegistryCellphoneViewModel by viewModel()

    /**
     * Holds a value only between onCreateView and onDestroyView; it is set to null afterwards so
     * the fragment does not keep the destroyed view tree.
     */
    private var _binding: FragmentRegistryCellphoneLoginlibraryBinding? = null

    /**
     * Throws a NullPointerException if read while _binding is null, so any code that touches
     * binding must run only while the view exists.
     */
    private val binding
        get() = _binding!!

    /**
     * Set first in setGoToButtonAction from the button's bounds at onViewCreated time, and
     * replaced on every ACTION_DOWN with the bounds current at that moment.
     */
    private lateinit var buttonRect: Rect

    /**
     * true if cursor had move out of the button rect
     */
    private var hasUnTouch = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = FragmentRegistryCellphoneLoginlibraryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tapping any empty area of the screen hides the soft keyboard.
        view.setOnClickListener { LoginLibraryCommandMethod.closeKeyBoard(requireActivity()) }
        // 標題設定
        LoginLibraryCommandMethod.setToolbar(
            getString(R.string.loginlibrary_registry_cellphone_title),
            parentActivity,
            requireView().findViewById(R.id.normal_toolbar),
            requireView().findViewById(R.id.toolbar_title_textView)
        )
        // 樣式設定
        setStyleSetting()

        // The shared onClickListener dispatches by view id; only next_step_button has a branch in
        // it.
        binding.nextStepButton.setOnClickListener(onClickListener)

        // 由 FB 註冊
        requireView().findViewById<Button>(R.id.fb_registry_button)
            .setOnClickListener {
                // Each analytics event is logged twice, once in the English variant and once in
                // the Chinese variant.
                LoggerAdapter.logEvent(Click.onRegisterForFacebook())
                LoggerAdapter.logEvent(ClickChinese.onRegisterForFacebook())
                fbRegistry()
            }

        // 訪客模式
        requireView().findViewById<Button>(R.id.guest_button).setOnClickListener {
            LoggerAdapter.logEvent(Click.visitRegister())
            anonymousLogin()
        }

        // 服務條款
        requireView().findViewById<TextView>(R.id.service_license_text_textView)
            .setOnClickListener {
                // Passes this fragment as the current one so the host activity can move from it to
                // the web page for the service terms URL.
                parentActivity?.changeFragment(
                    this@RegistryCellphoneFragment,
                    WebFragment.newInstance(
                        getString(R.string.loginlibrary_service_policy_url),
                        getString(R.string.loginlibrary_service_web_page_title)
                    ),
                    "WebFragment"
                )
            }

        // 隱私政策
        requireView().findViewById<TextView>(R.id.privacy_license_text_textView)
            .setOnClickListener {
                parentActivity?.changeFragment(
                    this@RegistryCellphoneFragment,
                    WebFragment.newInstance(
                        getString(R.string.loginlibrary_privacy_policy_url),
                        getString(R.string.loginlibrary_privacy_web_page_title)
                    ),
                    "WebFragment"
                )
            }

        // 相關國碼設定
        initCountryCodeSpinner()

        // 閱讀性動畫確保邏輯
        setGoToButtonAction()

        // 由電子郵件註冊
        requireView().findViewById<Button>(R.id.cellphone_goTo_email_button)
            .setOnClickListener {
                LoggerAdapter.logEvent(Click.onRegisterForEmail())
                LoggerAdapter.logEvent(ClickChinese.onRegisterForEmail())
                // isReplace is true only when the back stack already has entries. For example,
                // with a count of 0 (this screen is the first one), false is passed to
                // replaceFragment.
                val isReplace =
                    parentFragmentManager.backStackEntryCount != 0
                parentActivity?.replaceFragment(FragmentType.REGISTRY_EMAIL, isReplace)
            }

        // Observers use viewLifecycleOwner, so they are registered again each time the view is
        // recreated and are removed when the view is destroyed.
        observeVerifyCodeEvent()
    }

    private fun observeVerifyCodeEvent() {
        // The loading overlay follows the view model's flag; startLoading and closeLoading post
        // the visibility change to the view.
        viewModel.isLoading.observe(viewLifecycleOwner, Observer<Boolean> { if (it) startLoading() else closeLoading() })
        viewModel.getVerifyCodeEvent.observe(viewLifecycleOwner, Observer<GetVerifyCodeEvent> { event ->
            if (event is GetVerifyCodeEvent.Success) {
                LoggerAdapter.logEvent(Write.phoneNumberForRegistry())
                LoggerAdapter.logEvent(WriteChinese.phoneNumber())
                // If the fragment is no longer attached to an activity, the success event is
                // dropped without navigating.
                val context = activity ?: return@Observer
                LoginLibraryCommandMethod.closeKeyBoard(context)
                // The SMS consent receiver is registered only when the host activity implements
                // IHandleSmsBroadcast; navigation to the verify step happens either way.
                val listener = activity as? IHandleSmsBroadcast
                listener?.let {
                    SmsVerifyUtil.registerSmsConsentReceiver(it)
                }
                // VerifyFragment receives the registry qualifier, the number carried by the
                // success event, and this screen's title.
                val fragment = VerifyFragment.createFragment(
                    parentFragmentManager,
                    RegistryQualifier.CELLPHONE.value,
                    event.cellphone,
                    getString(R.string.loginlibrary_registry_cellphone_title)
                )
                parentActivity?.changeFragment(
                    this,
                    fragment,
                    "VerifyFragment"
                )
            } else if (event is GetVerifyCodeEvent.Failure) {
                val throwable = event.throwable
                // A ServerException's own message is shown in a plain dialog whose confirm button
                // only dismisses it; any other throwable gets the generic SERVER_ERROR custom
                // dialog.
                if (throwable is ServerException) {
                    val message = throwable.message
                    AlertDialog.Builder(requireContext())
                        .setMessage(message)
                        .setPositiveButton(R.string.login_library_dialog_confirm) { _, _ ->

                        }
                        .show()
                } else {
                    this.showCustomDialogOnUi(
                        EventCode.SERVER_ERROR,
                        ApiAction.DEFAULT
                    )
                }
            }
        })
    }

    override fun onResume() {
        // Adding the watcher here and removing it in onPause keeps exactly one registration per
        // resume. checkCanButtonActive then syncs the button with any text restored while the
        // fragment was paused.
        initEditTextCallback()
        checkCanButtonActive()
        super.onResume()
    }

    override fun onPause() {
        // Removing the watcher first stops text changes during pause from reformatting the number
        // or toggling the button.
        removeEditTextCallback()
        val activity = activity ?: return
        LoginLibraryCommandMethod.closeKeyBoard(activity)
        super.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is cleared after super.onDestroyView, so a later binding access fails fast
        // instead of touching a detached view.
        _binding = null
    }

    private fun setGoToButtonAction() {
        // The bounds read here may still be all zero if layout has not run yet, which is why
        // ACTION_DOWN rebuilds the rect.
        buttonRect = Rect(
            requireView().findViewById<Button>(R.id.cellphone_goTo_email_button).left,
            requireView().findViewById<Button>(R.id.cellphone_goTo_email_button).top,
            requireView().findViewById<Button>(R.id.cellphone_goTo_email_button).right,
            requireView().findViewById<Button>(R.id.cellphone_goTo_email_button).bottom
        )
        // The custom touch handling colors the info text while the button is pressed and cancels
        // the click if the finger slides off the button.
        requireView().findViewById<Button>(R.id.cellphone_goTo_email_button).setOnTouchListener(
            View.OnTouchListener { v, event ->
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        hasUnTouch = false
                        // The rect is in parent coordinates (left, top, right, bottom), while
                        // event.x and event.y are relative to the button itself.
                        buttonRect = Rect(v.left, v.top, v.right, v.bottom)
                        requireView().findViewById<TextView>(R.id.goTo_email_info_textView)
                            .setTextColor(
                                Tools.getXmlColorResource(
                                    parentActivity?.registerStyleSetting?.cellphoneToEmailButtonStyleSetting?.activeTextColor
                                        ?: R.color.loginlibrary_generalTextColor, requireContext()
                                )
                            )
                    }
                    MotionEvent.ACTION_MOVE -> {
                        // The touch point is converted back to parent coordinates. For a button at
                        // left 40 and top 300, a touch at (10, 5) becomes (50, 305), which is
                        // inside; a move to y = -20 becomes 280, which is above the top, so
                        // hasUnTouch is set.
                        if (!buttonRect.contains(
                                v.left + event.x.toInt(),
                                v.top + event.y.toInt()
                            )
                        ) {
                            // Once set, the flag stays true until the next ACTION_DOWN, even if
                            // the finger moves back over the button.
                            hasUnTouch = true
                            requireView().findViewById<TextView>(R.id.goTo_email_info_textView)
                                .setTextColor(
                                    Tools.getXmlColorResource(
                                        parentActivity?.registerStyleSetting?.cellphoneToEmailButtonStyleSetting?.enableTextColor
                                            ?: R.color.loginlibrary_generalTextColor,
                                        requireContext()
                                    )
                                )
                        }
                    }
                    // The text color is always restored on release, whether or not the click goes
                    // ahead.
                    MotionEvent.ACTION_UP -> {
                        requireView().findViewById<TextView>(R.id.goTo_email_info_textView)
                            .setTextColor(
                                Tools.getXmlColorResource(
                                    parentActivity?.registerStyleSetting?.cellphoneToEmailButtonStyleSetting?.enableTextColor
                                        ?: R.color.loginlibrary_generalTextColor, requireContext()
                                )
                            )
                        if (hasUnTouch) {
                            return@OnTouchListener false
                        }
                        // Invokes the click listener set in onViewCreated, which logs the events
                        // and switches to email registration.
                        return@OnTouchListener v.performClick()
                    }
                }
                // Returning false for DOWN, MOVE and other actions lets the button's own touch
                // handling still see the event.
                return@OnTouchListener false
            }
        )
    }

    /**
     * Set
     *  1: Text color
     *  2: Background resource
     *  3: separate line color
     *  4: Service and privacy button style
     *  5: Guest Button style
     *  6: go to email button style
     * setting
     *
     */
    private fun setStyleSetting() {
        // If the host activity or its style setting is null, nothing is restyled. The return
        // inside this inline let leaves setStyleSetting entirely when the setting is marked
        // default, so the layout's XML styling stays.
        parentActivity?.registerStyleSetting?.let { setting ->
            if (setting.isDefault) {
                return
            }
            // Set title color
            requireView().findViewById<TextView>(R.id.toolbar_title_textView)
                .setTextColor(Tools.getXmlColorResource(setting.titleTextColor, requireContext()))

            // Set background color
            requireView().findViewById<ConstraintLayout>(R.id.registry_phone_constraintLayout)
                .setBackgroundResource(setting.backgroundColor)

            // Set country code separate line color
            requireView().findViewById<TextView>(R.id.divideLine_cellphone_textView)
                .setBackgroundResource(setting.countryCodeSeparateLineColor)

            // Set EditText title color
            requireView().findViewById<TextView>(R.id.cellphone_account_input_info_textView)
                .setTextColor(
                    Tools.getXmlColorResource(
                        setting.editTextTitleInfoTextColor,
                        requireContext()
                    )
                )

            // Set EditText style
            val cellphoneEditText =
                requireView().findViewById<EditText>(R.id.registry_cellphone_account_editText)
            // Applies the text and hint colors from the setting to the phone input.
            setEditTextStyle(cellphoneEditText, setting)

            // Set EditText background color
            val drawable = requireView().findViewById<TextView>(R.id.cellphone_account_editText_background_textView).background.mutate()
            (drawable as? GradientDrawable)?.setColor(Tools.getXmlColorResource(setting.editTextBackgroundColor, requireContext()))
            // set EditText border color and width
            setEditTextBorderAbout(requireView().findViewById(R.id.cellphone_account_editText_background_textView))

            // Set EditText tip string color
            requireView().findViewById<TextView>(R.id.cellphone_account_error_info_textView)
                .setTextColor(
                    Tools.getXmlColorResource(
                        setting.editTextInvalidTextColor,
                        requireContext()
                    )
                )

            // Set Go to email button style
            requireView().findViewById<Button>(R.id.cellphone_goTo_email_button).background =
                Tools.getRequestButtonBackground(
                    requireContext(),
                    setting.cellphoneToEmailButtonStyleSetting
                )

            // Set Guest Button style
            requireView().findViewById<Button>(R.id.guest_button).background =
                Tools.getRequestButtonBackground(requireContext(), setting.guestButtonStyleSetting)
            // This color is resolved with ContextCompat.getColor, so
            // guestButtonStyleSetting.activeTextColor is used as a color resource id.
            requireView().findViewById<TextView>(R.id.guest_button_text_textView)
                .setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        setting.guestButtonStyleSetting.activeTextColor
                    )
                )
            // Tints the guest icon with a single color for all states.
            requireView().findViewById<ImageView>(R.id.guest_icon_imageView).imageTintList =
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        requireContext(),
                        setting.guestIconColor
                    )
                )
            // Sets the resting color; the touch listener switches between activeTextColor and
            // enableTextColor of the same button style.
            requireView().findViewById<TextView>(R.id.goTo_email_info_textView).setTextColor(
                Tools.getXmlColorResource(
                    setting.cellphoneToEmailButtonStyleSetting.enableTextColor,
                    requireContext()
                )
            )
            // The guest button group is shown or hidden only by a non-default style setting; with
            // the default setting the layout's visibility stays.
            requireView().findViewById<Group>(R.id.guest_button_group).apply {
                isVisible = setting.registerIsNeedGuest
            }

            // Set cellphone icon style
            requireView().findViewById<ImageView>(R.id.goTo_cellphone_button_icon_imageView)
                .setImageResource(setting.cellphoneToEmailButtonImage)

            // other way separate line color
            requireView().findViewById<TextView>(R.id.other_way_info_textView).setTextColor(
                Tools.getXmlColorResource(setting.separateTextColor, requireContext())
            )
            // The left and right divider lines on either side of the "other way" text share one
            // color.
            requireView().findViewById<View>(R.id.other_way_left_divideLine_view)
                .setBackgroundResource(setting.separateLineColor)
            requireView().findViewById<View>(R.id.other_way_right_divideLine_view)
                .setBackgroundResource(setting.separateLineColor)

            // Set policy style
            val policyColor =
                Tools.getXmlColorResource(setting.policyTextColor, requireContext())
            // All four parts of the policy sentence use one color, so the service and privacy
            // links look the same as the joining words.
            requireView().findViewById<TextView>(R.id.privacy_secvice_start_textView)
                .setTextColor(policyColor)
            requireView().findViewById<TextView>(R.id.service_license_text_textView)
                .setTextColor(policyColor)
            requireView().findViewById<TextView>(R.id.service_privacy_and_textView)
                .setTextColor(policyColor)
            requireView().findViewById<TextView>(R.id.privacy_license_text_textView)
                .setTextColor(policyColor)

            // Set Register button style
            binding.nextStepButton.background =
                Tools.getRequestButtonBackground(
                    requireContext(),
                    setting.registerButtonStyleSetting
                )
            // The register button gets both its background and its text color from the same
            // registerButtonStyleSetting.
            binding.nextStepButton.setTextColor(
                Tools.getRequestButtonTextColor(
                    requireContext(),
                    setting.registerButtonStyleSetting
                )
            )
            requireView().findViewById<TextView>(R.id.suggestion_word_textView)
                .setText(setting.registryCellphoneSuggestText)
            requireView().findViewById<TextView>(R.id.suggestion_word_textView).setTextColor(
                Tools.getXmlColorResource(
                    setting.registryCellphoneSuggestTextColor,
                    requireContext()
                )
            )
        }
    }

    /**
     * Sets the input's typed-text and hint colors, each resolved through
     * Tools.getXmlColorResource.
     */
    private fun setEditTextStyle(editText: EditText, setting: RegisterStyleSetting) {
        editText.setTextColor(
            Tools.getXmlColorResource(
                setting.editTextTextColor,
                requireContext()
            )
        )
        editText.setHintTextColor(
            Tools.getXmlColorResource(
                setting.editTextHintTextColor,
                requireContext()
            )
        )

    }

    /**
     * Without a host activity or style setting, the border falls back to a transparent color and
     * the library's default border width dimension.
     */
    private fun setEditTextBorderAbout(view: View) {
        val color = parentActivity?.registerStyleSetting?.editTextBorderColor
            ?: android.R.color.transparent
        val width = parentActivity?.registerStyleSetting?.editTextBorderWidth
            ?: R.dimen.loginlibrary_editText_borderWidth
        Tools.setEditTextBorderColorAndWidth(resources, requireContext(), view, color, width)
    }


    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    /**
     * The button state is checked against the text before it is reformatted, and enabling depends
     * only on whether the text is non-empty.
     */
    override fun afterTextChanged(s: Editable?) {
        checkCanButtonActive()

        // Format the desired country code format while typing.
        requireView().findViewById<EditText>(R.id.registry_cellphone_account_editText).apply {
            // reformatPhone edits the text, which would call this watcher again. Removing the
            // watcher first and adding it back afterwards prevents that re-entry.
            removeTextChangedListener(this@RegistryCellphoneFragment)
            reformatPhone()
            addTextChangedListener(this@RegistryCellphoneFragment)
        }
    }

    /**
     * onClick Event
     *  1. next step button
     */
    private val onClickListener = View.OnClickListener {
        // Dispatches on the clicked view's id; ids other than next_step_button do nothing.
        when (it.id) {
            R.id.next_step_button -> {
                // A failed check shows the error hint and border and sends no request.
                if (this.checkInputAndResponseTo()) {
                    val inputTextString =
                        requireView().findViewById<EditText>(R.id.registry_cellphone_account_editText).text.toString()
                    // Removes every non-digit run, so a formatted entry such as "0912-345 678" is
                    // sent as "0912345678".
                    val cellphoneNumber = inputTextString.replace("\\D+".toRegex(), "")
                    viewModel.requestVerifyCode(cellphoneNumber)
                }
            }
        }
    }

    /**
     * Active the next step button
     */
    private fun checkCanButtonActive() {
        // Enables the button for any non-empty text; whether the number is valid is checked only
        // on click.
        binding.nextStepButton.isEnabled = isAllEditTextHasInput()
    }

    /**
     * Create mapping with ["國碼", "差異圖片"]
     */
    private fun initCountryCodeSpinner() {
        // 取得國碼的陣列
        val countryCodeArray =
            resources.getStringArray(R.array.cellphone_countryCodes_loginlibrary)

        // 取得差異圖片的陣列
        val countryDrawablesTypedArray = resources.obtainTypedArray(
            R.array.cellphone_countryCode_drawables_loginlibrary
        )

        // 取得差異圖片 Drawable
        val drawables: MutableList<Drawable> = ArrayList()
        // Reads one drawable per country code by index; a null drawable is not added to the list.
        for (index in countryCodeArray.indices) {
            countryDrawablesTypedArray.getDrawable(index)?.let { drawables.add(it) }
        }
        // 回收 TypeArray
        countryDrawablesTypedArray.recycle()

        val adapter =
            CustomSpinnerAdapter(
                requireContext(),
                R.layout.textview_countrycode_spinner_item_loginlibrary,
                android.R.id.text1,
                countryCodeArray,
                drawables
            )

        // The closed spinner and its drop-down list use separate item layouts.
        adapter.setDropDownViewResource(R.layout.textview_countrycode_spinner_dropdown_item_loginlibrary)

        requireView().findViewById<Spinner>(R.id.cellphone_countryCode_spinner).adapter = adapter
        requireView().findViewById<Spinner>(R.id.cellphone_countryCode_spinner)
            .onItemSelectedListener = this

        // 調整下拉選項寬度
        requireView().findViewById<Spinner>(R.id.cellphone_countryCode_spinner).apply spinner@{
            // post defers this until after layout, when the spinner has a real width. It then
            // sizes the selected item view and the drop-down to that width.
            post {
                selectedView?.layoutParams?.apply {
                    width = this@spinner.width
                }
                this.dropDownWidth = this.width
            }
        }

        // 只有一個國碼時停用選單
        if (countryCodeArray.size == 1) {
            requireView().findViewById<Spinner>(R.id.cellphone_countryCode_spinner).isEnabled = false
        }
    }

    /**
     * Change the drawable let the country code spinner
     */
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Change the drawable let the country code spinner
        val countryDrawablesTypedArray = resources.obtainTypedArray(
            R.array.cellphone_countryCode_drawables_loginlibrary
        )
        val drawable = countryDrawablesTypedArray.getDrawable(position)
        // Let the drawable init at the left of text
        (view as? TextView)?.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)

        (view as? TextView)?.setTextColor(
            Tools.getXmlColorResource(
                parentActivity?.registerStyleSetting?.countryCodeTextColor
                    ?: R.color.loginlibrary_countryCode_spinner_textColor, requireContext()
            )
        )
        // 回收 TypeArray
        countryDrawablesTypedArray.recycle()
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }

    private fun removeEditTextCallback() {
        requireView().findViewById<EditText>(R.id.registry_cellphone_account_editText)
            .removeTextChangedListener(this)
    }

    /**
     * Called from onResume, paired with removeEditTextCallback in onPause, so the watcher is never
     * added twice.
     */
    private fun initEditTextCallback() {
        // 給定輸入框監聽事件
        requireView().findViewById<EditText>(R.id.registry_cellphone_account_editText)
            .addTextChangedListener(this)

        requireView().findViewById<EditText>(R.id.registry_cellphone_account_editText)
            .setOnEditorActionListener { v, actionId, event ->
                when (actionId) {
                    // The keyboard's Done action reuses the next-step button's click path;
                    // returning true marks the action as handled.
                    EditorInfo.IME_ACTION_DONE -> {
                        binding.nextStepButton.performClick()

                        true
                    }
                    else -> false
                }
            }
    }

    private fun isAllEditTextHasInput(): Boolean {
        val userInputString =
            requireView().findViewById<EditText>(R.id.registry_cellphone_account_editText).text
        // Returns true for any non-empty text, including text that holds only separators.
        return userInputString.isNotEmpty()
    }

    /**
     * Check all editTexts & cellphone format.
     *
     * @return true: All info is correct, next Fragment
     */
    private fun checkInputAndResponseTo(): Boolean {
        // Each validation appends one result and any false fails the whole check; with the single
        // phone check this equals the result of Tools.isPhone.
        val resultArrayList: ArrayList<Boolean> = ArrayList()
        // Clears the error text and border from an earlier attempt before validating again.
        resetError()
        // Handle the tip to user
        if (!Tools.isPhone(
                requireView().findViewById<EditText>(R.id.registry_cellphone_account_editText).text.toString()
            )
        ) {
            setErrorInterAction()
            resultArrayList.add(false)
        } else {
            resultArrayList.add(true)
        }

        return !resultArrayList.contains(false)
    }

    /**
     * 以訪客模式註冊
     */
    private fun anonymousLogin() {
        setModuleUiResponse()

        val sharedPreferenceManager =
            LoginLibrarySharedPreferenceManager.getInstance(requireContext())
        val guestAccount = sharedPreferenceManager.guestAccount
        val guestPassword = sharedPreferenceManager.guestPassword

        // 確定當前沒有訪客ID
        if (guestAccount.isBlank() || guestPassword.isBlank()) {
            startLoading()
            FirebaseAuth.getInstance().let { firebaseAuth ->
                // 匿名登入
                firebaseAuth.signInAnonymously().addOnCompleteListener { authTask ->
                    if (authTask.isSuccessful) {
                        // The Firebase uid is stored in shared preferences before the ID token is
                        // requested.
                        val firebaseUser = firebaseAuth.currentUser
                        if (firebaseUser != null) {
                            sharedPreferenceManager.showUid = firebaseUser.uid
                            // Requests the ID token with forceRefresh false; only a token read
                            // from an already successful task goes to the login module.
                            val idTokenTask = firebaseUser.getIdToken(
                                false
                            )
                            if (idTokenTask.isSuccessful) {
                                val token = idTokenTask.result?.token
                                if (token != null) {
                                    // On this success path loading stays visible; the module call
                                    // that follows is left to end it.
                                    parentActivity?.loginModule?.anonymousLogin(token)
                                } else {
                                    // Every failure branch below does the same thing: it closes
                                    // loading and shows ANONYMOUS_REGISTER_FAILED for the
                                    // GUEST_REGISTER action.
                                    this.closeLoading()
                                    this.showCustomDialogOnUi(
                                        EventCode.ANONYMOUS_REGISTER_FAILED,
                                        ApiAction.GUEST_REGISTER
                                    )
                                }
                            } else {
                                this.closeLoading()
                                this.showCustomDialogOnUi(
                                    EventCode.ANONYMOUS_REGISTER_FAILED,
                                    ApiAction.GUEST_REGISTER
                                )
                            }
                        } else {
                            this.closeLoading()
                            this.showCustomDialogOnUi(
                                EventCode.ANONYMOUS_REGISTER_FAILED,
                                ApiAction.GUEST_REGISTER
                            )
                        }
                    } else {
                        this.closeLoading()
                        this.showCustomDialogOnUi(
                            EventCode.ANONYMOUS_REGISTER_FAILED,
                            ApiAction.GUEST_REGISTER
                        )
                    }
                }
            }
        } else {
            // The stored-credential path neither starts loading nor touches Firebase.
            parentActivity?.loginModule?.anonymousLogin(
                guestAccount,
                guestPassword
            )
        }
    }

    /**
     * 使用 FB 註冊
     */
    private fun fbRegistry() {
        setModuleUiResponse()
        // registerType is set to FACEBOOK before fbLogin, so notifyResult later sends failures to
        // onRegisterFacebookFailed.
        parentActivity?.loginModule?.registerManager?.registerType = RegisterType.FACEBOOK
        setLoginType(LoginType.FACEBOOK_REGISTER)
        parentActivity?.loginModule?.fbLogin()
    }

    /**
     * All three dialog callbacks go to notifyResult, and each ignores apiAction.
     */
    override fun onCancelClick(isSuccess: Boolean, errorCode: ErrorCode?, apiAction: ApiAction?) {
        notifyResult(isSuccess, errorCode)
    }

    override fun onConfirmClick(isSuccess: Boolean, errorCode: ErrorCode?, apiAction: ApiAction?) {
        notifyResult(isSuccess, errorCode)
    }

    override fun onDismiss(isSuccess: Boolean, errorCode: ErrorCode?, apiAction: ApiAction?) {
        notifyResult(isSuccess, errorCode)
    }

    /**
     * Notify cellphone register, facebook register result
     *
     * @param isSuccess it's success?
     */
    private fun notifyResult(isSuccess: Boolean, errorCode: ErrorCode?) {
        // Only failures with a non-null error code are reported. A CELLPHONE register type goes to
        // the cellphone callback, and any other value, including null, goes to the Facebook
        // callback.
        errorCode?.let {
            if (!isSuccess) {
                // Register type
                if (parentActivity?.loginModule?.registerManager?.registerType == RegisterType.CELLPHONE) {
                    parentActivity?.loginModule?.registerManager?.onRegisterResultListener?.onRegisterCellphoneFailed(
                        errorCode
                    )
                } else {
                    parentActivity?.loginModule?.registerManager?.onRegisterResultListener?.onRegisterFacebookFailed(
                        errorCode
                    )
                }
            }
        }
    }

    /**
     * If the text isn't a valid cellphone number, let the user know.
     */
    private fun setErrorInterAction() {
        // 顯示帳號錯誤訊息
        requireView().findViewById<TextView>(R.id.cellphone_account_error_info_textView).also {
            // Shows the error text, which resetError hides again before the next validation.
            it?.visibility = View.VISIBLE
        }

        // 帳號輸入框外框錯誤顯示
        val backgroundGradientDrawable =
            requireView().findViewById<TextView>(R.id.cellphone_account_editText_background_textView)?.background?.mutate() as? GradientDrawable
        // Works on a mutated copy of the background, setting its fill color and a thicker error
        // stroke whose color comes from the style setting or the library's error color.
        backgroundGradientDrawable?.apply {
            this.setColor(
                Tools.getXmlColorResource(
                    getEditTextBackgroundResId(),
                    requireContext()
                )
            )
            this.setStroke(
                resources.getDimension(R.dimen.loginlibrary_editText_error_border_width).toInt(),
                Tools.getXmlColorResource(
                    parentActivity?.registerStyleSetting?.editTextInvalidBorderColor
                        ?: R.color.loginlibrary_editText_error_color, requireContext()
                )
            )
        }
    }

    private fun getEditTextBackgroundResId(): Int {
        // Returns -1 when there is no host activity or style setting.
        return parentActivity?.registerStyleSetting?.editTextBackgroundColor ?: -1
    }

    /**
     * Reset EditText Error status
     */
    private fun resetError() {
        // 隱藏帳號錯誤訊息
        requireView().findViewById<TextView>(R.id.cellphone_account_error_info_textView).run {
            visibility = View.GONE
        }

        // 重設帳號輸入框外框
        requireView().findViewById<TextView>(R.id.cellphone_account_editText_background_textView).background =
            Tools.getEditTextBackgroundDrawable(
                requireContext(), R.drawable.shape_edittext_normal_background,
                parentActivity?.registerStyleSetting?.editTextBackgroundColor
                    ?: android.R.color.white
            )
        setEditTextBorderAbout(requireView().findViewById<TextView>(R.id.cellphone_account_editText_background_textView))
    }

    override fun startLoading() {
        // Posting moves the visibility change onto the view's message queue, after any work
        // already pending there, whether the call comes from the LiveData observer or the Firebase
        // completion listener.
        requireView().findViewById<View>(R.id.loading_include)?.post {
            requireView().findViewById<View>(R.id.loading_include)?.visibility = View.VISIBLE
        }
    }

    override fun closeLoading() {
        // Mirrors startLoading by hiding the overlay through the same posted runnable.
        requireView().findViewById<View>(R.id.loading_include)?.post {
            requireView().findViewById<View>(R.id.loading_include)?.visibility = View.GONE
        }
    }
}
