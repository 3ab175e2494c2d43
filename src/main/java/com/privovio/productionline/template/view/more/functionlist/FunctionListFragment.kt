/*
 * Shows the more-features list. It builds six built-in entries, and each click logs an analytics
 * event before opening a guide, an explanation screen, a customer service link, a member web page,
 * the store page or a share sheet. The entries go to FunctionListViewModel, which replaces any
 * earlier set. The recycler view then shows the view model's combined list of built-in items,
 * custom items and a final policy item. The binding lives only between onCreateView and
 * onDestroyView, and setup reruns on each onViewCreated, handing the items over before the list is
 * read.
 */
package com.privovio.productionline.template.view.more.functionlist

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.privovio.productionline.template.R
import com.privovio.productionline.template.databinding.TemplateFragmentMoreFunctionListBinding
import com.privovio.productionline.template.extension.jumpToPlayStore
import com.privovio.productionline.template.model.analytics.AnalyticsLogger
import com.privovio.productionline.template.view.more.functionlist.data.MoreFunctionItem
import com.privovio.productionline.template.view.more.functionlist.data.PolicyOnClickListener
import com.privovio.productionline.template.view.more.functionlist.recyclerview.MoreFunctionAdapter
import com.privovio.productionline.template.view.noviceguide.NoviceGuideActivity
import com.privovio.productionline.template.view.strategyexplanation.StrategyExplanationActivity
import com.privovio.productionline.template.view.web.cmoneyweb.CMoneyWebActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 更多的功能列表 Fragment
 *
 */
class FunctionListFragment : Fragment() {
    /**
     * Koin resolves this lazily; it is scoped to this fragment, so it outlives a recreated view.
     */
    private val viewModel: FunctionListViewModel by viewModel()
    /**
     * Nullable so the destroyed view can be released while the fragment instance lives on.
     */
    private var _binding: TemplateFragmentMoreFunctionListBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView has cleared _binding.
     */
    private val binding: TemplateFragmentMoreFunctionListBinding get() = _binding!!

    override fun onDestroyView() {
        // Dropping the reference here keeps the fragment from holding the old view hierarchy after
        // its view is destroyed.
        _binding = null
        super.onDestroyView()
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Not attached to the container because the fragment manager attaches the returned view
        // itself.
        val view = inflater.inflate(R.layout.template_fragment_more_function_list,
            container,
            false)
        _binding = TemplateFragmentMoreFunctionListBinding.bind(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs for every new view, so the items and the adapter are rebuilt each time the view is
        // recreated.
        initView()
    }

    private fun initView() {
        // Must come first: initRecyclerView reads the view model's list, which holds built-in
        // items only after addInherentFunction has run.
        initFunctionList()
        initRecyclerView()
    }

    private fun initFunctionList() {
        // Each click handler logs its analytics event first and only then navigates.
        val moreFunctionGuide = MoreFunctionItem(onClickListener = {
            AnalyticsLogger.moreFunctionGuideClicked()
            goToNoviceGuide()
        }, textRes = R.string.template_more_function_novice_guide,
            iconRes = R.drawable.template_icon_strategy)
        val moreFunctionStrategicDescription = MoreFunctionItem(onClickListener = {
            AnalyticsLogger.moreFunctionDirectionsClicked()
            goToStrategicExplanation()
        }, textRes = R.string.template_more_function_strategic_description,
            iconRes = R.drawable.template_icon_circle_exclamation)
        val moreFunctionCustomService = MoreFunctionItem(onClickListener = {
            AnalyticsLogger.moreFunctionCustomerServiceClicked()
            goToCustomerService()
        }, textRes = R.string.template_more_function_custom_service,
            iconRes = R.drawable.template_icon_line)
        // The page title reuses the same string resource as the entry's label.
        val moreFunctionMemberCenter = MoreFunctionItem(onClickListener = {
            AnalyticsLogger.moreFunctionMemberClicked()
            openCMoneyWebView("https://member-center.example/member/",
                getString(R.string.template_more_function_member_center))
        }, textRes = R.string.template_more_function_member_center,
            iconRes = R.drawable.template_icon_member)
        val moreFunctionScore = MoreFunctionItem(onClickListener = {
            AnalyticsLogger.moreFunctionScoreClicked()
            goToScore()
        }, textRes = R.string.template_more_function_score,
            iconRes = R.drawable.template_icon_star)
        val moreFunctionShareToFriend = MoreFunctionItem(onClickListener = {
            AnalyticsLogger.moreFunctionShareClicked()
            shareToFriend()
        }, textRes = R.string.template_more_function_share_to_friend,
            iconRes = R.drawable.template_icon_share)
        // This order is the display order of the built-in part. The view model appends custom
        // items after it and the policy item last.
        val inherentFunction: List<MoreFunctionItem> = listOf(
            moreFunctionGuide,
            moreFunctionStrategicDescription,
            moreFunctionCustomService,
            moreFunctionMemberCenter,
            moreFunctionScore,
            moreFunctionShareToFriend
        )
        // This replaces the view model's built-in items, which a recreated view set before.
        viewModel.addInherentFunction(inherentFunction)
    }

    private fun initRecyclerView() {
        // Policy rows report a URL and a title, which open in the web activity.
        val functionAdapter = MoreFunctionAdapter(policyOnClickListener = object :
            PolicyOnClickListener {
            override fun clickPolicy(webUrl: String, title: String) {
                jumpToMoreAppWebActivity(webUrl, title)
            }
        })

        binding.templateFunctionListRecyclerView.apply {
            adapter = functionAdapter
        }
        // The view model builds a new list on each call, so this snapshot reflects the built-in
        // items just registered.
        functionAdapter.submitList(viewModel.getFunctionItemList())
    }


    // region 跳轉相關
    /**
     * 以 CMoneyWebActivity 開啟指定網址
     *
     */
    private fun openCMoneyWebView(webUrl: String, title: String) {
        // requireContext throws IllegalStateException if the fragment is not attached, so this
        // must run only while attached.
        startActivity(
            CMoneyWebActivity.createIntent(requireContext(),
                webUrl,
                title)
        )
    }

    /**
     * 轉交 [jumpToMoreAppWebActivity] 開啟網頁
     *
     */
    private fun openMoreAppWebView(webUrl: String, title: String) {
        jumpToMoreAppWebActivity(webUrl, title)
    }

    /**
     * 以 CMoneyWebActivity 開啟網頁
     *
     */
    private fun jumpToMoreAppWebActivity(url: String, title: String) {
        startActivity(CMoneyWebActivity.createIntent(requireContext(), url, title))
    }

    private fun goToNoviceGuide() {
        startActivity(NoviceGuideActivity.createIntent(requireContext()))
    }

    private fun goToStrategicExplanation() {
        startActivity(StrategyExplanationActivity.createIntent(requireContext()))
    }

    private fun goToCustomerService() {
        // Opens the support URL from resources with whatever app handles ACTION_VIEW for it.
        // startActivity throws ActivityNotFoundException if no app can handle it.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.template_customer_service_url)))
        startActivity(intent)
    }

    private fun goToScore() {
        // The app's own package name makes the store page this app's listing.
        val packageName = requireActivity().packageName
        // The safe call skips the jump when the context is null.
        context?.jumpToPlayStore(packageName)
    }

    private fun shareToFriend() {
        val sendIntent: Intent = Intent().apply {
            // ACTION_SEND with a text/plain type lets any text-sharing app receive the message.
            action = Intent.ACTION_SEND
            // The share link string is inserted into the share message template as its format
            // argument.
            putExtra(Intent.EXTRA_TEXT,
                getString(R.string.template_share_to_friends,
                    getString(R.string.template_share_link)))
            putExtra(Intent.EXTRA_TITLE, getString(R.string.template_app_name))
            type = "text/plain"
        }
        // The chooser makes the system show an app picker every time, titled with the share
        // string.
        val shareIntent = Intent.createChooser(sendIntent,
            getString(R.string.template_more_share_to_friends))
        startActivity(shareIntent)
    }
    // endregion 跳轉相關

    companion object {
        fun newInstance(
        ): FunctionListFragment {
            val fragment =
                FunctionListFragment()
            // The Bundle is empty. This class never reads any arguments back from it.
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }
}
