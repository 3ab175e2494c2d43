/*
 * Shows a swipeable guide of six image pages in a ViewPager2 with a linked TabLayout, and records
 * that the user finished it. onCreate inflates the binding before calling initView. initView
 * builds the adapter with a callback: page buttons either move the pager forward or save a use
 * record through the view model and close the screen.
 */
package com.privovio.productionline.template.view.noviceguide

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.privovio.productionline.template.R
import com.privovio.productionline.template.databinding.TemplateActivityNoviceGuideBinding
import com.google.android.material.tabs.TabLayoutMediator
import org.koin.androidx.viewmodel.ext.android.viewModel

class NoviceGuideActivity : AppCompatActivity() {

    /**
     * Nullable, and set in onCreate before initView runs, so the safe calls in initView reach the
     * inflated views.
     */
    private var binding: TemplateActivityNoviceGuideBinding? = null

    private val viewModel: NoviceGuideViewModel by viewModel()

    companion object {
        /**
         * 製作一個新手導引的 [Intent]
         * @param context context
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, NoviceGuideActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TemplateActivityNoviceGuideBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        initView()
    }

    /**
     * Init View
     */
    private fun initView() {
        val items = listOf(
            R.drawable.template_novice_guide_first_image,
            R.drawable.template_novice_guide_second_image,
            R.drawable.template_novice_guide_third_image,
            R.drawable.template_novice_guide_forth_image,
            R.drawable.template_novice_guide_fifth_image,
            R.drawable.template_novice_guide_sixth_image
        )
        // The -1 check matches the adapter, which passes -1 as the next index only for the last
        // page, where the button finishes instead of paging.
        val adapter = NoviceGuideViewPagerAdapter(items, object : NoviceGuideAdapterCallback {

            override fun nextPageItem(pageItem: Int) {
                if (pageItem != -1) {
                    binding?.templateGuideViewPage2?.setCurrentItem(pageItem)
                }
            }

            override fun finishActivity() {
                // Both the skip text and the last page's button reach this path, so leaving either
                // way saves the record before the activity finishes.
                viewModel.finishNoviceGuided()
                finish()
            }
        })
        binding?.let {
            it.templateGuideViewPage2.adapter = adapter
            // The adapter is set on the pager before attach, because the mediator builds one tab
            // per adapter page; the empty tab callback leaves the tabs without text.
            TabLayoutMediator(
                it.templateGuidedTabLayout,
                it.templateGuideViewPage2
            ) { _, _ ->
                //do nothing
            }.attach()
        }
    }
}
