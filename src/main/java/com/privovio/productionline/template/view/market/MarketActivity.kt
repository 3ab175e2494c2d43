/*
 * Shows the composite-index market screen: a toolbar with back navigation and a ViewPager2. The
 * pager's pages and tab titles both come from MarketPage.all(), in that list's order.
 * TabLayoutMediator links the pager to the tab layout and tags each tab with its MarketPage. This
 * lets one shared analytics listener tell which page was chosen and whether by slide or by click.
 * Opening the screen logs an analytics event in onCreate.
 */
package com.privovio.productionline.template.view.market

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater

import com.privovio.productionline.template.R
import com.privovio.productionline.template.databinding.TemplateActivityMarketBinding
import com.privovio.productionline.template.model.analytics.AnalyticsLogger
import com.privovio.productionline.template.model.analytics.UserAnalyticsTabSelectedListener
import com.privovio.productionline.template.model.analytics.data.SelectedEvent
import com.privovio.productionline.template.view.customview.SingleUserActivity
import com.google.android.material.tabs.TabLayoutMediator

/**
 * 大盤主要頁面
 */
class MarketActivity : SingleUserActivity<TemplateActivityMarketBinding>() {

    override fun getViewBindingFactory(): (LayoutInflater) -> TemplateActivityMarketBinding {
        return { layoutInflater ->
            TemplateActivityMarketBinding.inflate(layoutInflater)
        }
    }

    /**
     * 第一個回呼以 Slide、第二個回呼以 Click 記錄分頁的分析事件
     */
    private val userAnalyticsSelectedListener = UserAnalyticsTabSelectedListener({ tab ->
        val marketPage = tab?.tag as? MarketPage
        // tab.tag holds the MarketPage set when the tab was created. A tab with no tag or another
        // kind of tag casts to null, and then nothing is logged.
        marketPage?.let { analyticsTab(it, SelectedEvent.Slide) }
    }, { tab ->
        val marketPage = tab?.tag as? MarketPage
        marketPage?.let { analyticsTab(it, SelectedEvent.Click) }
    })

    /**
     * Assigned in initViewPager2, so it can only be read after onCreate has reached that call.
     */
    private lateinit var adapter: MarketPagerAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Makes the inflated binding root the screen content before the toolbar and pager inside
        // it are configured.
        setContentView(binding.root)

        initToolbar()
        initViewPager2()
        // Runs on every onCreate, so a recreated activity logs this event again.
        AnalyticsLogger.compositeIndexClicked()
    }

    private fun initToolbar() {
        binding.templateMarketMainToolbar.apply {
            setNavigationIcon(R.drawable.template_icon_arrow_back)
            setNavigationOnClickListener {
                onBackPressed()
            }
        }
    }

    /**
     * Picks the analytics call by page. The event argument records whether the tab was reached by
     * sliding or by clicking.
     */
    private fun analyticsTab(marketPage: MarketPage, event: SelectedEvent) {
        when (marketPage) {
            MarketPage.Trend -> {
                AnalyticsLogger.compositeIndexTrendSelected(event)
            }
            MarketPage.KLine -> {
                AnalyticsLogger.compositeIndexKLineSelected(event)
            }
            MarketPage.Forum -> {
                AnalyticsLogger.compositeIndexForumSelected(event)
            }
            MarketPage.FundFlow -> {
                AnalyticsLogger.compositeIndexForumSelected(event)
            }
        }
    }

    private fun initViewPager2() {
        val pageTypeList = MarketPage.all()
        // tabNameList and pageTypeList share indexes, so position N gets the title and tag of page
        // N. For example, position 2 is FundFlow, given the order in MarketPage.all().
        val tabNameList = pageTypeList.map { marketPage -> marketPage.tabNameCode }
        adapter = MarketPagerAdapter(this, pageTypeList)
        binding.templateMarketMainViewPager2
            .adapter = adapter

        // The mediator runs this block for each tab it creates. attach() needs the pager adapter
        // already set, which is why the adapter is assigned above.
        TabLayoutMediator(binding.templateMarketMainTabLayout, binding.templateMarketMainViewPager2) { tab, position ->
            tab.text = getString(tabNameList[position])
            tab.tag = pageTypeList[position]
            // The same listener object also receives selection changes through the registration
            // below, so clicks and slides reach one place.
            tab.view.setOnClickListener(userAnalyticsSelectedListener)
        }.attach()

        binding.templateMarketMainTabLayout.addOnTabSelectedListener(userAnalyticsSelectedListener)
    }

    companion object {

        /**
         * Builds an explicit intent for this screen with no extras.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, MarketActivity::class.java)
        }
    }
}
