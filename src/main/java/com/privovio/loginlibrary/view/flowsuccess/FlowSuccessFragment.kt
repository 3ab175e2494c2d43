/*
 * Shows a completion page at the end of a flow, with a toolbar, a message, an optional custom
 * style and a complete button. On creation it reads a qualifier, a page title and a nested bundle,
 * either from the arguments or from saved state. It uses the qualifier to choose a Koin view model
 * and hands the nested bundle to it. After the layout is inflated, it takes the texts from that
 * view model and styles the page. The complete button calls the view model's loginBy with the
 * activity's login module. The view model must be resolved in onCreate before onViewCreated uses
 * it.
 */
package com.privovio.loginlibrary.view.flowsuccess

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.privovio.loginlibrary.R
import com.privovio.loginlibrary.util.LoginLibraryCommandMethod
import com.privovio.loginlibrary.util.Tools
import com.privovio.loginlibrary.view.base.BaseFragment
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.qualifier.named

class FlowSuccessFragment :BaseFragment(){
    private lateinit var viewModel: FlowSuccessViewModel
    /**
     * A blank value resolves the unqualified FlowSuccessViewModel definition, and any other value
     * resolves the definition named by it.
     */
    private var qualifier = ""
    //用來記錄toolbar要呈現的標題
    private var pageTitle :String = ""
    companion object {
        const val TAG = "SignUpSuccessFragment"
        private const val ARG_PAGE_TITLE = "argument_pageTitle"
        private const val ARG_BUNDLE = "argument_bundle"
        private const val ARG_QUALIFIER = "argument_qualifier"

        /**
         * The caller's bundle is nested under its own key and reaches the view model unchanged
         * through setBundle.
         */
        fun newInstance(qualifier :String, pageTitle :String, bundle :Bundle): Fragment {
            return FlowSuccessFragment().apply {
                arguments = bundleOf(
                    ARG_QUALIFIER to qualifier,
                    ARG_BUNDLE to bundle,
                    ARG_PAGE_TITLE to pageTitle
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments and saved state carry the same three keys, because onSaveInstanceState writes
        // them, so both paths resolve the view model the same way.
        if (savedInstanceState == null) {
            initData(arguments)
        } else {
            restoreDataFromBundle(savedInstanceState)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_success_use_loginlibrary,container,false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The nested bundle is copied from the arguments again rather than from the view model. If
        // it is absent, null is stored and restore skips setBundle.
        outState.putBundle(ARG_BUNDLE,arguments?.getBundle(ARG_BUNDLE))
        outState.putString(ARG_PAGE_TITLE,pageTitle)
        outState.putString(ARG_QUALIFIER,qualifier)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //設定toolbar
        val fragmentTitle = pageTitle
        // Requires parentActivity to be a non-null AppCompatActivity, because the cast throws
        // otherwise.
        val mActivity = parentActivity as AppCompatActivity
        val toolbar :Toolbar = requireView().findViewById(R.id.normal_toolbar)
        val toolbarTitle :TextView = requireView().findViewById(R.id.toolbar_title_textView)
        LoginLibraryCommandMethod.setToolbar(fragmentTitle,mActivity,toolbar,toolbarTitle,false)
        parentActivity?.setBackPressedFlag(false)
        setTextFromViewModel()
        setStyleSetting()
        // Each click runs setModuleUiResponse first and then loginBy. The module passed is null
        // when there is no parent activity.
        view.findViewById<Button>(R.id.complete_button).setOnClickListener {
            setModuleUiResponse()
            viewModel.loginBy(parentActivity?.loginModule)
        }
    }

    private fun setTextFromViewModel(){
        // The view model supplies string resource ids, so each subclass chooses the wording.
        requireView().findViewById<Button>(R.id.complete_button).text = getString(viewModel.completeButtonText)
        requireView().findViewById<TextView>(R.id.flow_success_textView).text = getString(viewModel.flowSuccessText)
    }

    private fun setStyleSetting(){
        // With no style setting, or with a default one, the layout's own colours and images stay
        // unchanged.
        parentActivity?.verifyCodeStyleSetting?.let { verifyCodeStyleSetting ->
            //是使用預設的樣式
            if (verifyCodeStyleSetting.isDefault) {
                //不需要更動
            } else {
                // A custom style replaces five things: the page background, the success image, the
                // message colour, and the button's background and text colour.
                requireView().findViewById<ConstraintLayout>(R.id.success_use_page_constraintLayout).setBackgroundResource(verifyCodeStyleSetting.backgroundColor)
                requireView().findViewById<ImageView>(R.id.verify_success_imageView).setImageResource(verifyCodeStyleSetting.verifySuccessImage)
                requireView().findViewById<TextView>(R.id.flow_success_textView).setTextColor(
                    Tools.getXmlColorResource(
                        verifyCodeStyleSetting.verifySuccessInfoTextColor,
                        requireContext()
                    )
                )
                requireView().findViewById<Button>(R.id.complete_button).background =
                    Tools.getRequestButtonBackground(
                        requireContext(),
                        verifyCodeStyleSetting.successAndUseAppButtonStyleSetting
                    )
                requireView().findViewById<Button>(R.id.complete_button).setTextColor(
                    Tools.getCanActiveButtonTextColor(
                        requireContext(),
                        verifyCodeStyleSetting.successAndUseAppButtonStyleSetting
                    )
                )
            }
        }
    }

    private fun initData(bundle :Bundle?){
        saveToViewModel(bundle)
    }

    private fun restoreDataFromBundle(bundle :Bundle?){
        saveToViewModel(bundle)
    }

    private fun saveToViewModel(bundle :Bundle?){
        // A missing qualifier becomes "", which selects the unqualified view model.
        qualifier = bundle?.getString(ARG_QUALIFIER)?:""
        viewModel = if (qualifier.isBlank()) {
            getViewModel<FlowSuccessViewModel>()
        } else {
            // Koin throws if no definition exists for this qualifier name.
            getViewModel(named(qualifier))
        }
        // When either value is missing, the view model keeps its state and pageTitle stays "".
        bundle?.getBundle(ARG_BUNDLE)?.let {
            viewModel.setBundle(it)
        }
        bundle?.getString(ARG_PAGE_TITLE)?.let {
            pageTitle = it
        }
    }
}
