/*
 * Shows a tabbed pager with one page per StrategyType value. onCreate inflates the binding and
 * sets its root as the content view before initView runs, which then wires the pager adapter, the
 * tab titles and the back button. Because the binding is nullable, every later access goes through
 * safe calls and quietly does nothing if it is null.
 */
package com.privovio.productionline.template.view.strategyexplanation

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import com.privovio.productionline.template.databinding.TemplateActivityStrategyExplanationBinding
import com.privovio.productionline.template.view.strategyexplanation.data.StrategyType
import com.google.android.material.tabs.TabLayoutMediator

class StrategyExplanationActivity : AppCompatActivity() {

    private var binding: TemplateActivityStrategyExplanationBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TemplateActivityStrategyExplanationBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        initView()
    }

    private fun initView() {
        initViewPager2()
        binding?.templateBackImageView?.setOnClickListener { onBackPressed() }
    }

    private fun initViewPager2() {
        binding?.let { binding ->
            val list = StrategyType.values().toList()
            binding.templateStrategyViewPager.adapter =
                StrategyExplanationPageAdapter(list, supportFragmentManager, lifecycle)
            // attach() needs the pager to already have its adapter, which is why this follows the
            // adapter assignment; each tab's title comes from the same list entry that the adapter
            // pages through.
            TabLayoutMediator(
                binding.templateStrategyTabLayout,
                binding.templateStrategyViewPager,
                TabLayoutMediator.TabConfigurationStrategy { tab, position ->
                    tab.text = list[position].text
                }
            ).attach()
        }
    }

    companion object {
        /**
         * Carries no extras, since the screen builds all its pages from the enum alone.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, StrategyExplanationActivity::class.java)
        }
    }
}
