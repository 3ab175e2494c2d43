/*
 * Runs the app's main screen, where a bottom navigation bar picks which fragment fills the content
 * container. The chosen page lives in MainViewModel's page LiveData: tab taps, intent extras and
 * target types all write to it, and observerPage turns each value into a tab selection, an
 * analytics event and a fragment swap. onCreate stores the page from the intent before attaching
 * observers, so the first value observed already reflects the launch extras. Later intents reach
 * handleTargetType through onNewIntent. Community events are received only while the activity is
 * resumed, and chat-room link clicks open in an external viewer.
 */
package com.privovio.productionline.template.view.main

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Browser
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.privovio.chat.model.utils.ClickBroadcast
import com.privovio.community.model.outevent.CommunityOutEventManager
import com.privovio.productionline.template.R
import com.privovio.productionline.template.databinding.TemplateActivityMainBinding
import com.privovio.productionline.template.di.deleteManager
import com.privovio.productionline.template.model.analytics.AnalyticsLogger
import com.privovio.productionline.template.model.club.AuthorPageImpl
import com.privovio.productionline.template.model.club.ChatRoomPageImpl
import com.privovio.productionline.template.model.club.CommunityForumPageImpl
import com.privovio.productionline.template.model.club.OptionalPage
import com.privovio.productionline.template.model.club.OptionalPageSetting
import com.privovio.productionline.template.model.community.CommunityOutEventReceiverImpl
import com.privovio.productionline.template.model.data.StockNameData
import com.privovio.productionline.template.model.targettype.CommonTargetType
import com.privovio.productionline.template.model.targettype.TargetType
import com.privovio.productionline.template.view.club.ClubFragment
import com.privovio.productionline.template.view.customgroup.CustomGroupFragment
import com.privovio.productionline.template.view.customview.SingleUserActivity
import com.privovio.productionline.template.view.main.data.MainPage
import com.privovio.productionline.template.view.main.data.NoviceGuideEvent
import com.privovio.productionline.template.view.market.MarketActivity
import com.privovio.productionline.template.view.more.MoreFragment
import com.privovio.productionline.template.view.noviceguide.NoviceGuideActivity
import com.privovio.productionline.template.view.pickstock.PickStockFragment
import com.privovio.productionline.template.view.stockinfo.StockInfoActivity
import com.privovio.productionline.template.view.web.cmoneyweb.CMoneyWebActivity
import com.privovio.productionline.template.view.marketingtool.dialog.MarketingToolDialogFragment
import com.privovio.productionline.template.view.marketingtool.dialog.data.MarketingToolDialogVisibleEvent
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class MainActivity : SingleUserActivity<TemplateActivityMainBinding>() {

    companion object {
        /**
         * Shared by every instance, set true in onCreate and false in onDestroy, so isCreated
         * reports whichever of those two calls ran last.
         */
        private var created: Boolean = false
        private const val MAIN_PAGE = "main_page"
        private const val COMMON_TARGET_TYPE = "common_target_type"

        fun isCreated() = created

        /**
         * The page defaults to PickStock and is applied in initData, unless a restored view model
         * already holds a page.
         */
        fun createIntent(context: Context, mainPage: MainPage = MainPage.PickStock): Intent {
            return Intent(context, MainActivity::class.java).apply {
                putExtras(bundleOf(MAIN_PAGE to mainPage))
            }
        }

        /**
         * handleTargetType reads this extra on a fresh launch and again for each intent delivered
         * through onNewIntent.
         */
        fun createTargetTypeIntent(context: Context, targetType: CommonTargetType): Intent {
            return Intent(context, MainActivity::class.java).apply {
                putExtras(bundleOf(COMMON_TARGET_TYPE to targetType))
            }
        }
    }

    override fun getViewBindingFactory(): (LayoutInflater) -> TemplateActivityMainBinding {
        return TemplateActivityMainBinding::inflate
    }

    private val communityEventReceiver by lazy { CommunityOutEventReceiverImpl(this) }

    private val viewModel by viewModel<MainViewModel>()

    /**
     * True when the activity is rebuilt from saved state; initData then keeps the page the view
     * model already holds.
     */
    private var restored = false

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // handleTargetType reads the activity's intent property, so without this call it would act
        // on the old extras instead of the new ones.
        setIntent(intent)
        handleTargetType()
    }

    override fun setContentView(view: View?) {
        // The soft input mode is set before the view is attached each time content goes through
        // this override.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        super.setContentView(view)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        created = true
        // Must be set before initData, which checks it.
        restored = savedInstanceState != null
        setContentView(binding.root)
        initView()
        initData()
        // Runs after initData, so a page chosen by the target extra overrides the MAIN_PAGE extra.
        if (savedInstanceState == null) handleTargetType()
        // Observers attach after the page has been set, so the first page callback already shows
        // the intended tab.
        observeViewModel()
        viewModel.isFirstTimeUse()
        viewModel.autoOpenAuthority()
        viewModel.getMarketingToolDialogConfig()
        initChatRoomTextLinkClickListener()
    }

    private fun initChatRoomTextLinkClickListener() {
        // The subscription is launched in lifecycleScope, tying the coroutine to this activity's
        // lifetime.
        lifecycleScope.launch {
            ClickBroadcast.subscribe(object : ClickBroadcast.OnClickListener {
                override fun onClick(param: ClickBroadcast.Param) {
                    // Only URL clicks are handled; every other click parameter is ignored.
                    if (param is ClickBroadcast.Param.Url) {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(param.url)).apply {
                            // Tagging the intent with this package's id lets a browser reuse one
                            // window for links coming from this app.
                            putExtra(Browser.EXTRA_APPLICATION_ID, packageName)
                        }
                        try {
                            startActivity(intent)
                        } catch (ex: ActivityNotFoundException) {
                            Log.d(
                                "ClickUrl",
                                "Actvity was not found for intent, intent: $intent"
                            )
                        }
                    }
                }
            })
        }
    }

    override fun onResume() {
        super.onResume()
        // Paired with the unregister in onPause, so the receiver gets community events only while
        // this screen is in the foreground.
        CommunityOutEventManager.register(this, communityEventReceiver)
    }

    override fun onPause() {
        super.onPause()
        CommunityOutEventManager.unregister(this, communityEventReceiver)
    }

    override fun onDestroy() {
        isDestroyed
        // Cleared here so isCreated returns false once this instance is being destroyed.
        created = false
        deleteManager()
        super.onDestroy()
    }

    private fun initData() {
        // A missing extras bundle or a missing key both fall back to PickStock.
        val mainPage = intent.extras?.getParcelable<MainPage>(MAIN_PAGE) ?: MainPage.PickStock
        // After rotation the view model survives with, say, CustomGroup, so the launch extra is
        // not reapplied; if the process was recreated and page is null, the extra is used again.
        if (!restored || viewModel.page.value == null) viewModel.setMainPage(mainPage)
        viewModel.initWhiteListParam()
    }

    private fun initView() {
        // While a reselected listener is set, tapping the current tab calls this empty listener
        // instead of the selected listener, so the fragment is not rebuilt.
        binding.mainMenuTabBottomNavigationView.setOnNavigationItemReselectedListener {

        }
        binding.mainMenuTabBottomNavigationView.setOnNavigationItemSelectedListener { menuItem ->
            val mainPage = MainPage.valueOf(menuItem.itemId)
            viewModel.setMainPage(mainPage)
            // Returning true lets the tapped item show as selected.
            return@setOnNavigationItemSelectedListener true
        }
    }

    private fun handleTargetType() {
        intent.extras?.let {
            // The target written by createTargetTypeIntent: a custom target, or a web page. Intents
            // without one, or whose target is FastMessage or an unlisted type, leave the page as is.
            val target = when (val common = it.getParcelable<CommonTargetType>(COMMON_TARGET_TYPE)) {
                is CommonTargetType.CustomTargetType -> common.targetType
                is CommonTargetType.WebView -> common.webUrl?.let { url -> TargetType.WebView(null, url, false) }
                else -> null
            }
            target?.let { targetType ->
                when (targetType) {
                    // Main and PickStock both lead to the PickStock tab.
                    TargetType.Main, TargetType.PickStock -> {
                        viewModel.setMainPage(MainPage.PickStock)
                    }
                    TargetType.Market -> {
                        // Market opens its own activity and leaves the current tab unchanged.
                        startActivity(MarketActivity.createIntent(this))
                    }
                    TargetType.CustomGroup -> {
                        viewModel.setMainPage(MainPage.CustomGroup)
                    }
                    // FastMessage is accepted but has no effect here.
                    TargetType.FastMessage -> {
                    }
                    TargetType.More -> {
                        viewModel.setMainPage(MainPage.More)
                    }
                    is TargetType.WebView -> {
                        val url = targetType.url
                        val title = targetType.title
                        // A null title is passed to the web screen as an empty string.
                        startActivity(CMoneyWebActivity.createIntent(this, url, title ?: ""))
                    }
                    is TargetType.StockInfo -> {
                        // The stock info screen opens with a one-item list holding this commKey
                        // and an empty stock name.
                        startActivity(
                            StockInfoActivity.createIntent(
                                this,
                                arrayListOf(StockNameData(stockNumber = targetType.commKey, stockName = "")),
                                0,
                                0
                            )
                        )
                    }
                    else -> {}
                }
            }
        }
    }

    private fun observeViewModel() {
        observerPage()
        observerMarketingTool()
        observeNoviceGuideEvent()
    }

    private fun observerPage() {
        // Each new page value selects the matching tab, logs the choice and replaces the content
        // with a fresh fragment, so a tab's previous fragment state is not kept.
        viewModel.page.observe(this) { page ->
            //切換 Tab
            binding.mainMenuTabBottomNavigationView.selectedItemId = page.tag
            //埋點
            AnalyticsLogger.selectedMainTab(page)
            //頁面切換
            when (page) {
                MainPage.PickStock -> {
                    changeFragment(PickStockFragment.newInstance())
                }
                MainPage.CustomGroup -> {
                    changeFragment(CustomGroupFragment.newInstance())
                }
                MainPage.Forum -> {
                    changeFragment(getClubFragment())
                }
                MainPage.CommunityContentsArea -> {
                    // Unlike the other pages, this fragment comes from the view model's community
                    // adapter rather than a newInstance call.
                    changeFragment(fragment = viewModel.communityAdapter.getCommunityMainFragment())
                }
                MainPage.More -> {
                    changeFragment(MoreFragment.newInstance())
                }
            }
        }
    }

    private fun getClubFragment(): Fragment {
        // The channel ids are stored as string resources and parsed with toLong, which throws
        // NumberFormatException if a resource is not numeric.
        val secondPage: OptionalPage = ChatRoomPageImpl(
            R.string.template_club_chat_room_tab_title,
            getString(R.string.template_chat_room_id).toLong()
        )
        // The chat room page goes to the Builder constructor, the author zone is added with
        // addSecondPage and the community forum with addThirdPage.
        val pageSetting = OptionalPageSetting.Builder(secondPage)
            .addSecondPage(
                AuthorPageImpl(
                    getString(R.string.template_club_author_forum_channel_id).toLong(),
                    R.string.template_club_page_author_zone_tab_title,
                )
            )
            .addThirdPage(
                CommunityForumPageImpl(
                    getString(R.string.template_club_community_channel_id).toLong(),
                    R.string.template_club_page_vip_tab_title
                )
            )
            .build()
        return ClubFragment.newInstance(optionalPageSetting = pageSetting)
    }

    private fun observerMarketingTool() {
        // A Visible event shows a new dialog whose close callback reports back to the view model;
        // InVisible events cause no action here.
        viewModel.marketingToolDialogDialogVisibleEvent.observe(this) { visible ->
            if (visible is MarketingToolDialogVisibleEvent.Visible) {
                val fragment = MarketingToolDialogFragment.newInstance(
                    visible = visible
                )
                fragment.onCloseListener = {
                    viewModel.closeMarketingToolDialog()
                }
                // The dialog is shown under the tag from getTAG.
                fragment.show(supportFragmentManager, MarketingToolDialogFragment.getTAG())
            } else if (visible is MarketingToolDialogVisibleEvent.InVisible) {
            }
        }
    }

    private fun observeNoviceGuideEvent() {
        // Only FirstTime launches the novice guide; Normal and a null value do nothing.
        viewModel.isFirstTimeUse.observe(this) { event ->
            when (event) {
                NoviceGuideEvent.FirstTime -> {
                    startNoviceGuide()
                }
                NoviceGuideEvent.Normal -> {
                }
                null -> {
                }
            }
        }
    }

    private fun startNoviceGuide() {
        startActivity(NoviceGuideActivity.createIntent(this))
    }

    private fun changeFragment(fragment: Fragment) {
        // replace removes whatever fragment is in the container, and without addToBackStack the
        // back button does not return to the previous tab; commit runs asynchronously.
        supportFragmentManager.beginTransaction()
            .replace(R.id.main_menu_tab_linearLayout, fragment)
            .commit()
    }
}
