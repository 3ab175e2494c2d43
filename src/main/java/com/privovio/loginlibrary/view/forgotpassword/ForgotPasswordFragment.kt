/*
 * Shows a forgot-password screen where the user picks a cellphone or email tab, enters an account
 * and asks for a verification code. On view creation it styles the views from the parent
 * activity's style setting, wires the keyboard Done actions, builds the tabs and the country code
 * spinner, and starts observing the view model's verify-code events. The send button or the Done
 * key validates the input and calls the view model; a success event moves to a verify fragment,
 * while a failure or a bad format shows a dialog whose callbacks report the result to the
 * forgot-password manager's listener. The currentTab field, set by the tab callbacks, decides
 * which input a click reads, and one text watcher shared by both fields is attached in onResume
 * and removed in onPause.
 */
package com.privovio.loginlibrary.view.forgotpassword

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import com.privovio.loginlibrary.R
import com.privovio.loginlibrary.di.ForgotPasswordQualifier
import com.privovio.loginlibrary.extension.reformatPhone
import com.privovio.loginlibrary.module.adapter.CustomSpinnerAdapter
import com.privovio.loginlibrary.module.callback.IHandleSmsBroadcast
import com.privovio.loginlibrary.module.log.LoggerAdapter
import com.privovio.loginlibrary.module.sms.SmsVerifyUtil
import com.privovio.loginlibrary.module.style.ForgotPasswordStyleSetting
import com.privovio.loginlibrary.module.variable.event.english.Write
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ApiAction
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ErrorCode
import com.privovio.loginlibrary.module.variable.loginlibraryenum.EventCode
import com.privovio.loginlibrary.module.variable.loginlibraryenum.LoginType
import com.privovio.loginlibrary.util.LoginLibraryCommandMethod
import com.privovio.loginlibrary.util.Tools
import com.privovio.loginlibrary.view.base.BaseFragment
import com.privovio.loginlibrary.view.base.LoginLibraryMainActivity
import com.privovio.loginlibrary.view.forgotpassword.data.GetVerifyCodeEvent
import com.privovio.loginlibrary.view.verifycode.VerifyFragment
import com.google.android.material.tabs.TabLayout
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Forgot password page.
 *
 */
class ForgotPasswordFragment : BaseFragment(),
    TabLayout.OnTabSelectedListener,
    AdapterView.OnItemSelectedListener,
    TextWatcher,
    View.OnClickListener {

    /**
     * newInstance builds the fragment with no arguments bundle, so nothing is passed in at
     * creation.
     */
    companion object {
        const val TAG = "ForgotPassword"

        fun newInstance(): ForgotPasswordFragment {
            return ForgotPasswordFragment()
        }
    }

    /**
     * Assigned from a string resource in initTabLayout and compared with tab tags in the tab
     * callbacks and onClick, so it must not be read before initTabLayout runs.
     */
    private lateinit var emailTag: String

    /**
     * Same lifecycle as emailTag: set in initTabLayout and matched against Tab.tag to choose the
     * cellphone path.
     */
    private lateinit var cellphoneTag: String

    /**
     * Resolved lazily by Koin and scoped to this fragment, so it survives configuration changes
     * along with its event LiveData.
     */
    private val viewModel: ForgotPasswordViewModel by viewModel()

    /**
     * current Tab
     */
    var currentTab: TabLayout.Tab? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_forgorpassword_loginlibrary, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tapping the page background hides the keyboard; returning false leaves the touch
        // unconsumed for other handlers.
        view.setOnTouchListener { _, _ ->
            LoginLibraryCommandMethod.closeKeyBoard(requireActivity())
            false
        }
        val pageTitle = getString(R.string.loginlibrary_forgotPassword_title_text)
        // The cast is unchecked, so the parent activity must be a non-null AppCompatActivity by
        // this point.
        val parentActivity = parentActivity as AppCompatActivity
        val normalToolbar = requireView().findViewById<Toolbar>(R.id.normal_toolbar)
        val toolTextView = requireView().findViewById<TextView>(R.id.toolbar_title_textView)
        LoginLibraryCommandMethod.setToolbar(pageTitle, parentActivity, normalToolbar, toolTextView)
        // Styling runs before the tabs are built, and observeViewModel runs after every view
        // exists, so later events always find their views.
        setStyleSetting()
        initEditTextCallback()
        initTabLayout()
        initCountryCodeSpinner()
        observeViewModel()
        requireView().findViewById<Button>(R.id.sendRequest_button).setOnClickListener(this)
        // Puts the keyboard on the cellphone field at start; selecting tab 0 in initTabLayout may
        // also post a keyboard request.
        LoginLibraryCommandMethod.showKeyBoard(requireActivity(), requireView().findViewById(R.id.forgotPassword_cellphone_editText))
    }

    override fun onResume() {
        // The same watcher instance (this) is added to both fields here and removed in onPause, so
        // the add and remove calls stay paired across resume cycles.
        requireView().findViewById<AppCompatEditText>(R.id.forgotPassword_email_editText).addTextChangedListener(this)
        requireView().findViewById<AppCompatEditText>(R.id.forgotPassword_cellphone_editText).addTextChangedListener(this)
        super.onResume()
    }

    override fun onPause() {
        requireView().findViewById<AppCompatEditText>(R.id.forgotPassword_email_editText).removeTextChangedListener(this)
        requireView().findViewById<AppCompatEditText>(R.id.forgotPassword_cellphone_editText).removeTextChangedListener(this)
        // Hides the keyboard when the page leaves the foreground, so it does not stay open over
        // the next screen.
        LoginLibraryCommandMethod.closeKeyBoard(requireActivity())
        super.onPause()
    }

    /**
     * Applies the custom style setting to the page views
     */
    private fun setStyleSetting() {
        // With no style setting, or a default one, the return exits setStyleSetting itself and the
        // layout's own XML styling stays.
        parentActivity?.forgotPasswordStyleSetting?.let { forgotPasswordStyleSetting ->
            if (forgotPasswordStyleSetting.isDefault()) {
                return
            }
            requireView().findViewById<ConstraintLayout>(R.id.forgot_password_page_constraintLayout)
                .apply {
                    setBackgroundResource(forgotPasswordStyleSetting.backgroundColor)
                }
            requireView().findViewById<TextView>(R.id.toolbar_title_textView).apply {
                setTextColor(
                    Tools.getXmlColorResource(
                        forgotPasswordStyleSetting.titleColor,
                        requireContext()
                    )
                )
            }
            requireView().findViewById<TextView>(R.id.pageInfo_textView).apply {
                setTextColor(
                    Tools.getXmlColorResource(
                        forgotPasswordStyleSetting.pageInfoTextColor,
                        requireContext()
                    )
                )
            }
            // The background is mutated before it is recolored, so the change does not leak into
            // other views that share the drawable's state; a background that is not a
            // GradientDrawable is skipped silently.
            requireView().findViewById<TabLayout>(R.id.forgotPassword_tabLayout).apply {
                setSelectedTabIndicatorColor(
                    Tools.getXmlColorResource(
                        forgotPasswordStyleSetting.tabIndicatorColor,
                        requireContext()
                    )
                )
                (background.mutate() as? GradientDrawable)?.setColor(
                    ColorStateList.valueOf(
                        Tools.getXmlColorResource(
                            forgotPasswordStyleSetting.unselectedTabBackground,
                            requireContext()
                        )
                    )
                )
                (background.mutate() as? GradientDrawable)?.setStroke(
                    resources.getDimension(forgotPasswordStyleSetting.tabBorderWidth).toInt(),
                    ColorStateList.valueOf(
                        Tools.getXmlColorResource(
                            forgotPasswordStyleSetting.tabBorderColor,
                            requireContext()
                        )
                    )
                )
                // Deferred until after layout. The indicator height is the tab layout height
                // dimension minus four border widths, all in pixels; for example, with 40 px and a
                // 1 px border it becomes 36 px, so the indicator sits inside the border. toInt
                // truncates any fraction.
                post {
                    requireView().findViewById<TabLayout>(R.id.forgotPassword_tabLayout)
                        .setSelectedTabIndicatorHeight(
                            (resources.getDimension(R.dimen.loginlibrary_forgotPassword_tablayout_height) - (resources.getDimension
                                (forgotPasswordStyleSetting.tabBorderWidth) * 4)).toInt()
                        )
                }
            }
            // The text and hint colors are applied to both inputs by setEditTextStyle.
            requireView().findViewById<AppCompatEditText>(R.id.forgotPassword_email_editText)
                .apply {
                    setEditTextStyle(this, forgotPasswordStyleSetting)
                }
            requireView().findViewById<AppCompatEditText>(R.id.forgotPassword_cellphone_editText)
                .apply {
                    setEditTextStyle(this, forgotPasswordStyleSetting)
                }
            // The email field draws its own background and border, while the cellphone field's
            // frame is drawn by the separate background TextView below.
            requireView().findViewById<AppCompatEditText>(R.id.forgotPassword_email_editText)
                .apply {
                    (background.mutate() as? GradientDrawable)?.setColor(
                        Tools.getXmlColorResource(
                            forgotPasswordStyleSetting.editTextBackgroundColor,
                            requireContext()
                        )
                    )
                    Tools.setEditTextBorderColorAndWidth(
                        resources,
                        requireContext(),
                        this,
                        forgotPasswordStyleSetting.editTextBorderColor,
                        forgotPasswordStyleSetting.editTextBorderWidth
                    )
                }
            // This TextView frames the country code spinner and the cellphone number together, so
            // it gets the edit-text background and border colors.
            requireView().findViewById<TextView>(R.id.forgotPassword_cellphone_editText_background_textView)
                .apply {
                    (background.mutate() as? GradientDrawable)?.setColor(
                        Tools.getXmlColorResource(
                            forgotPasswordStyleSetting.editTextBackgroundColor,
                            requireContext()
                        )
                    )
                    Tools.setEditTextBorderColorAndWidth(
                        resources,
                        requireContext(),
                        this,
                        forgotPasswordStyleSetting.editTextBorderColor,
                        forgotPasswordStyleSetting.editTextBorderWidth
                    )
                }
            // The line between the country code and the number takes its color as a background
            // resource.
            requireView().findViewById<TextView>(R.id.divideLine_cellphone_textView).apply {
                setBackgroundResource(forgotPasswordStyleSetting.countryCodeSeparateLineColor)
            }
            // The send button's background and text color both come from
            // nextStepButtonStyleSetting through Tools.
            requireView().findViewById<Button>(R.id.sendRequest_button).apply {
                background = Tools.getRequestButtonBackground(
                    requireContext(),
                    forgotPasswordStyleSetting.nextStepButtonStyleSetting
                )
                setTextColor(
                    Tools.getRequestButtonTextColor(
                        requireContext(),
                        forgotPasswordStyleSetting.nextStepButtonStyleSetting
                    )
                )
            }
        }
    }

    /**
     * Used for both input fields, so they keep the same text and hint colors.
     */
    private fun setEditTextStyle(editText: EditText, forgotPasswordStyleSetting: ForgotPasswordStyleSetting) {
        editText.apply {
            setTextColor(
                Tools.getXmlColorResource(
                    forgotPasswordStyleSetting.editTextTextColor,
                    requireContext()
                )
            )
            setHintTextColor(
                Tools.getXmlColorResource(
                    forgotPasswordStyleSetting.editTextHintTextColor,
                    requireContext()
                )
            )
        }
    }

    /**
     * Sends the email or cellphone request on the keyboard done action
     */
    private fun initEditTextCallback() {
        // Returning true on Done consumes the action so no default IME handling follows; every
        // other action returns false and passes through.
        requireView().findViewById<AppCompatEditText>(R.id.forgotPassword_email_editText)
            .setOnEditorActionListener { view, actionId, _ ->
                when (actionId) {
                    EditorInfo.IME_ACTION_DONE -> {
                        checkAndSendEmailRequest(view.text)
                        true
                    }
                    else -> false
                }
            }
        requireView().findViewById<AppCompatEditText>(R.id.forgotPassword_cellphone_editText)
            .setOnEditorActionListener { view, actionId, _ ->
                when (actionId) {
                    EditorInfo.IME_ACTION_DONE -> {
                        // Every non-digit run is removed before validation, so "0912-345 678"
                        // becomes "0912345678".
                        val cellphone = view.text.toString().replace("\\D+".toRegex(), "")
                        checkAndSendCellphoneRequest(cellphone)
                        true
                    }
                    else -> false
                }
            }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    /**
     * Runs for whichever field changed and enables the button from that text alone. It then
     * reformats the cellphone field on every edit, even edits to the email field.
     */
    override fun afterTextChanged(s: Editable?) {
        requireView().findViewById<Button>(R.id.sendRequest_button).isEnabled =
            !(s == null || s.isEmpty())
        reformatPhoneNumber()
    }

    /**
     * Reformats the cellphone number without triggering this watcher again
     */
    private fun reformatPhoneNumber() {
        // The watcher is removed before reformatPhone edits the text and added back afterwards;
        // without that, the edit would call afterTextChanged again and recurse.
        requireView().findViewById<AppCompatEditText>(R.id.forgotPassword_cellphone_editText)
            .removeTextChangedListener(this)
        requireView().findViewById<AppCompatEditText>(R.id.forgotPassword_cellphone_editText)
            .apply {
                reformatPhone()
            }
        requireView().findViewById<AppCompatEditText>(R.id.forgotPassword_cellphone_editText)
            .addTextChangedListener(this)
    }

    /**
     * Enables the send button only when the input is not empty
     */
    private fun checkEditTextHasInput(text: Editable?) {
        // Used when switching tabs, since the button state must match the newly shown field rather
        // than the last edited one.
        requireView().findViewById<Button>(R.id.sendRequest_button).isEnabled =
            !(text == null || text.isEmpty())
    }

    /**
     * Creates the tabs from the tag and title resources
     */
    private fun initTabLayout() {
        // The tags are loaded first because the tab callbacks fired by addTab and select below
        // compare against them.
        cellphoneTag = getString(R.string.loginlibrary_cellphone_tabItem_tag)
        emailTag = getString(R.string.loginlibrary_email_tabItem_tag)
        // The tag array sets the number of tabs, so the title array must be at least as long or
        // indexing throws ArrayIndexOutOfBoundsException.
        val tabItemTag = resources.getStringArray(R.array.forgotPassword_tab_tags_loginlibrary)
        val tabItemTitle = resources.getStringArray(R.array.forgotPassword_tabItem_titles_loginlibrary)
        for (index in tabItemTag.indices) {
            requireView().findViewById<TabLayout>(R.id.forgotPassword_tabLayout).newTab().let {
                // The custom layout's android.R.id.text1 TextView is the one recolored here and in
                // setTabCustomViewTextColor.
                it.setCustomView(R.layout.layout_forgotpassword_tabitem_loginlirary)
                it.text = tabItemTitle[index]
                it.tag = tabItemTag[index]
                // Each tab starts in the unselected color; the library's default color resource is
                // used when no style setting exists.
                it.customView?.findViewById<TextView>(android.R.id.text1)?.setTextColor(
                    Tools.getXmlColorResource(
                        parentActivity?.forgotPasswordStyleSetting?.unselectedTabTextColor
                            ?: R.color.loginlibrary_forgot_password_unselected_tabTextColor,
                        requireContext()
                    )
                )
                requireView().findViewById<TabLayout>(R.id.forgotPassword_tabLayout).addTab(it)
            }
        }
        // Runs after every tab is added, so the tab views it pads already exist.
        setTabCustomViewPadding()
        // TabLayout selects the first added tab itself, before this listener exists, so select()
        // on tab 0 reaches onTabReselected rather than onTabSelected; that records currentTab and
        // colors the tab.
        requireView().findViewById<TabLayout>(R.id.forgotPassword_tabLayout).addOnTabSelectedListener(this)
        if (tabItemTag.isNotEmpty()) {
            requireView().findViewById<TabLayout>(R.id.forgotPassword_tabLayout).getTabAt(0)?.select()
        }
    }

    /**
     * Sets the padding of the tab views
     */
    private fun setTabCustomViewPadding() {
        // The TabLayout's first child is the strip that holds the tab views; if it is not a
        // ViewGroup, nothing is padded.
        val allTabs = requireView().findViewById<TabLayout>(R.id.forgotPassword_tabLayout).getChildAt(0) as? ViewGroup
        allTabs?.let {
            val childNum = it.childCount
            when (childNum) {
                0 -> return
                else -> {
                    for (index in 0 until childNum) {
                        if (index == 0) {
                            // Padding is four times the border width in whole pixels: a 2.6 px
                            // border truncates to 2 and yields 8 px. The first tab gets it on the
                            // left and every other tab on the right.
                            it.getChildAt(index)?.setPadding(resources.getDimension(parentActivity?.forgotPasswordStyleSetting?.tabBorderWidth
                                ?: R.dimen.loginlibrary_forgotPassword_tabLayout_background_borderWidth).toInt() * 4, 0, 0, 0)
                        } else if (index == childNum) {
                            it.getChildAt(index)?.setPadding(0, 0, resources.getDimension(parentActivity?.forgotPasswordStyleSetting?.tabBorderWidth
                                ?: R.dimen.loginlibrary_forgotPassword_tabLayout_background_borderWidth).toInt() * 4, 0)
                        } else {
                            it.getChildAt(index)?.setPadding(0, 0, resources.getDimension(parentActivity?.forgotPasswordStyleSetting?.tabBorderWidth
                                ?: R.dimen.loginlibrary_forgotPassword_tabLayout_background_borderWidth).toInt() * 4, 0)
                        }
                    }
                }
            }
        }
    }

    /**
     * Besides a real reselect, this is how the initial select in initTabLayout arrives; it sets
     * currentTab and the selected color but leaves field visibility unchanged.
     */
    override fun onTabReselected(tab: TabLayout.Tab?) {
        if (tab == null) {
            return
        }
        currentTab = tab
        setTabCustomViewTextColor(tab, Tools.getXmlColorResource((parentActivity?.forgotPasswordStyleSetting?.selectedTabTextColor
            ?: R.color.loginlibrary_forgot_password_selected_tabTextColor), requireContext()))
    }

    /**
     * Hides the input that belonged to the tab being left (for cellphone, the whole group with the
     * spinner) and restores its unselected color.
     */
    override fun onTabUnselected(tab: TabLayout.Tab?) {
        LoginLibraryCommandMethod.closeKeyBoard(requireActivity())
        if (tab?.tag == cellphoneTag) {
            requireView().findViewById<Group>(R.id.cellphone_edit_group).visibility = View.GONE
        } else if (tab?.tag == emailTag) {
            requireView().findViewById<AppCompatEditText>(R.id.forgotPassword_email_editText).visibility = View.GONE
        }
        setTabCustomViewTextColor(tab, Tools.getXmlColorResource((parentActivity?.forgotPasswordStyleSetting?.unselectedTabTextColor
            ?: R.color.loginlibrary_forgot_password_unselected_tabTextColor), requireContext()))
    }

    /**
     * Shows the matching input, syncs the button with that input's text, and posts the keyboard
     * request so it runs after the visibility change. currentTab changes only for known tags,
     * while the color is applied to any tab.
     */
    override fun onTabSelected(tab: TabLayout.Tab?) {
        if (tab?.tag == cellphoneTag) {
            requireView().findViewById<Group>(R.id.cellphone_edit_group).visibility = View.VISIBLE
            checkEditTextHasInput(requireView().findViewById<AppCompatEditText>(R.id.forgotPassword_cellphone_editText).text)
            requireView().findViewById<Group>(R.id.cellphone_edit_group).post {
                LoginLibraryCommandMethod.showKeyBoard(requireActivity(), requireView().findViewById(R.id.forgotPassword_cellphone_editText))
            }
            currentTab = tab
        } else if (tab?.tag == emailTag) {
            requireView().findViewById<AppCompatEditText>(R.id.forgotPassword_email_editText).visibility = View.VISIBLE
            checkEditTextHasInput(requireView().findViewById<AppCompatEditText>(R.id.forgotPassword_email_editText).text)
            requireView().findViewById<AppCompatEditText>(R.id.forgotPassword_email_editText).post {
                LoginLibraryCommandMethod.showKeyBoard(requireActivity(), requireView().findViewById(R.id.forgotPassword_email_editText))
            }
            currentTab = tab
        }
        setTabCustomViewTextColor(tab, Tools.getXmlColorResource((parentActivity?.forgotPasswordStyleSetting?.selectedTabTextColor
            ?: R.color.loginlibrary_forgot_password_selected_tabTextColor), requireContext()))
    }

    /**
     * Sets the text color of the tab item
     */
    private fun setTabCustomViewTextColor(tab: TabLayout.Tab?, textColor: Int) {
        // A null tab, a missing custom view or a missing text1 view leaves the color unchanged.
        tab?.customView?.findViewById<TextView>(android.R.id.text1)?.apply {
            setTextColor(textColor)
        }
    }

    /**
     * Sets up the country code spinner
     */
    private fun initCountryCodeSpinner() {
        // The country code strings set how many drawables are read. A null drawable is skipped, so
        // the list stays index-aligned with the codes only when every index has one.
        val spinnerData = resources.getStringArray(R.array.cellphone_countryCodes_loginlibrary)
        val typedArray = resources.obtainTypedArray(R.array.cellphone_countryCode_drawables_loginlibrary)
        val drawables = arrayListOf<Drawable>()
        for (index in spinnerData.indices) {
            typedArray.getDrawable(index)?.let {
                drawables.add(it)
            }
        }
        // A TypedArray must be recycled after use; the drawables were already copied out.
        typedArray.recycle()
        val adapter = CustomSpinnerAdapter(requireContext(), R.layout.textview_countrycode_spinner_item_loginlibrary, android.R.id.text1, spinnerData, drawables)
        adapter.setDropDownViewResource(R.layout.textview_countrycode_spinner_dropdown_item_loginlibrary)
        requireView().findViewById<AppCompatSpinner>(R.id.cellphone_countryCode_spinner).adapter  = adapter
        requireView().findViewById<AppCompatSpinner>(R.id.cellphone_countryCode_spinner).onItemSelectedListener = this
        // Posted so the spinner has a measured width; the selected item view and the dropdown are
        // then set to that width.
        requireView().findViewById<AppCompatSpinner>(R.id.cellphone_countryCode_spinner).post {
            requireView().findViewById<AppCompatSpinner>(R.id.cellphone_countryCode_spinner).selectedView?.layoutParams?.width = requireView().findViewById<AppCompatSpinner>(R.id.cellphone_countryCode_spinner)?.width ?: 0
            requireView().findViewById<AppCompatSpinner>(R.id.cellphone_countryCode_spinner)?.dropDownWidth =
                requireView().findViewById<AppCompatSpinner>(R.id.cellphone_countryCode_spinner).width
        }
        // With only one country code, the spinner is disabled since there is nothing to choose.
        if (spinnerData.size == 1) {
            requireView().findViewById<AppCompatSpinner>(R.id.cellphone_countryCode_spinner).isEnabled = false
        }
    }

    /**
     * Observes the verify code result of the view model
     */
    private fun observeViewModel() {
        // Observing with viewLifecycleOwner drops the observer when the view is destroyed. A
        // success event logs, stops if the fragment is detached, hides the keyboard, and registers
        // the SMS consent receiver when the activity implements IHandleSmsBroadcast; it then opens
        // VerifyFragment through LoginLibraryMainActivity. A failure shows a dialog tagged with
        // the matching ApiAction.
        viewModel.getVerifyCodeEvent.observe(viewLifecycleOwner, { event ->
            when (event) {
                is GetVerifyCodeEvent.CellphoneSuccess -> {
                    LoggerAdapter.logEvent(Write.phoneNumberForForgotPassword())
                    val currentActivity = activity ?: return@observe
                    LoginLibraryCommandMethod.closeKeyBoard(currentActivity)
                    (activity as? IHandleSmsBroadcast)?.let {
                        // The receiver is registered on the email path as well as the cellphone
                        // path.
                        SmsVerifyUtil.registerSmsConsentReceiver(it)
                    }
                    // The qualifier value, the account and the title tell VerifyFragment which
                    // kind of code it is verifying.
                    val fragment = VerifyFragment.createFragment(
                        parentFragmentManager, ForgotPasswordQualifier.CELLPHONE.value,
                        event.account, getString(R.string.loginlibrary_forgot_password_cellphone_title)
                    )
                    val mainActivity = (activity as? LoginLibraryMainActivity)
                    mainActivity?.changeFragment(this, fragment, "VerifyFragment")
                }
                is GetVerifyCodeEvent.EmailSuccess -> {
                    LoggerAdapter.logEvent(Write.emailForForgotPassword())
                    val currentActivity = activity ?: return@observe
                    LoginLibraryCommandMethod.closeKeyBoard(currentActivity)
                    (activity as? IHandleSmsBroadcast)?.let {
                        SmsVerifyUtil.registerSmsConsentReceiver(it)
                    }
                    val fragment = VerifyFragment.createFragment(
                        parentFragmentManager, ForgotPasswordQualifier.EMAIL.value,
                        event.account, getString(R.string.loginlibrary_forgot_password_email_title)
                    )
                    val mainActivity = (activity as? LoginLibraryMainActivity)
                    mainActivity?.changeFragment(this, fragment, "VerifyFragment")
                }
                is GetVerifyCodeEvent.CellphoneFailure -> {
                    // The failure code and the forgot-password ApiAction reach the dialog
                    // callbacks, which then report the result.
                    showCustomDialog(event.code, ApiAction.FORGOT_PASSWORD_CELLPHONE)
                }
                is GetVerifyCodeEvent.EmailFailure -> {
                    showCustomDialog(event.code, ApiAction.FORGOT_PASSWORD_EMAIL)
                }
            }
        })
    }

    /**
     * Shows the flag and text color of the selected country code
     */
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // The drawable array is loaded again on every selection to fetch the flag at this
        // position; a missing entry gives a null drawable and clears the flag.
        val typedArray = resources.obtainTypedArray(R.array.cellphone_countryCode_drawables_loginlibrary)
        val drawable = typedArray.getDrawable(position)
        (view as? TextView)?.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
        (view as? TextView)?.setTextColor(Tools.getXmlColorResource((parentActivity?.forgotPasswordStyleSetting?.countryCodeTextColor
            ?: R.color.loginlibrary_countryCode_spinner_textColor), requireContext()))
        // Recycled only after the drawable has been fetched, so the flag stays usable.
        typedArray.recycle()
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}

    /**
     * button click callback
     */
    override fun onClick(view: View?) {
        // A null currentTab, or a tag that matches neither value, makes the click do nothing.
        when (currentTab?.tag) {
            cellphoneTag -> {
                val account = requireView().findViewById<AppCompatEditText>(R.id.forgotPassword_cellphone_editText).text.toString()
                    .replace("\\D+".toRegex(), "")
                checkAndSendCellphoneRequest(account)
            }
            emailTag -> {
                val account = requireView().findViewById<AppCompatEditText>(R.id.forgotPassword_email_editText).text.toString()
                checkAndSendEmailRequest(account)
            }
        }
    }

    /**
     * Sends the email request if the account is a valid email
     */
    private fun checkAndSendEmailRequest(account: CharSequence) {
        // An invalid email shows WRONG_FORMAT with ApiAction.DEFAULT, so onConfirmClick will not
        // pop the page.
        if (Tools.isEmail(account)) {
            sendEmailRequest(account)
        } else {
            showCustomDialog(EventCode.WRONG_FORMAT, ApiAction.DEFAULT)
        }
    }

    /**
     * Sends the sms request if the account is a valid cellphone number
     */
    private fun checkAndSendCellphoneRequest(account: CharSequence) {
        // Receives digits only from both callers, so Tools.isPhone checks the stripped number.
        if (Tools.isPhone(account)) {
            sendCellPhoneRequest(account)
        } else {
            showCustomDialog(EventCode.WRONG_FORMAT, ApiAction.DEFAULT)
        }
    }

    /**
     * Requests the email verify code
     */
    private fun sendEmailRequest(account: CharSequence) {
        // The result comes back asynchronously through getVerifyCodeEvent, handled in
        // observeViewModel.
        viewModel.getEmailVerifyCode(account.toString())
    }

    /**
     * Requests the sms verify code
     */
    private fun sendCellPhoneRequest(account: CharSequence) {
        // Same flow as the email request; the outcome arrives as a cellphone success or failure
        // event.
        viewModel.getSmsVerifyCode(account.toString())
    }

    /**
     * Cancel and dismiss only report the result, using the loginType held by the base fragment.
     */
    override fun onCancelClick(isSuccess: Boolean, errorCode: ErrorCode?, apiAction: ApiAction?) {
        notifyForgotPasswordResult(loginType, isSuccess, errorCode)
    }

    override fun onConfirmClick(isSuccess: Boolean, errorCode: ErrorCode?, apiAction: ApiAction?) {
        // The page is popped only for a successful forgot-password action; format dialogs use
        // DEFAULT and keep the user here.
        if (isSuccess && (apiAction == ApiAction.FORGOT_PASSWORD_CELLPHONE || apiAction == ApiAction.FORGOT_PASSWORD_EMAIL)) {
            activity?.supportFragmentManager?.popBackStack()
        }
        notifyForgotPasswordResult(loginType, isSuccess, errorCode)
    }

    override fun onDismiss(isSuccess: Boolean, errorCode: ErrorCode?, apiAction: ApiAction?) {
        notifyForgotPasswordResult(loginType, isSuccess, errorCode)
    }

    /**
     * notify  forget password result
     */
    private fun notifyForgotPasswordResult(
        loginType: LoginType?,
        isSuccess: Boolean,
        errorCode: ErrorCode?
    ) {
        // Each link in the chain is null-safe, so the call does nothing if any part is missing.
        parentActivity?.loginModule?.forgotPasswordManager?.onForgotPasswordResultListener?.onForgotPasswordComplete(
            loginType = loginType,
            isSuccess = isSuccess,
            errorCode = errorCode
        )
    }

}
