/*
 * Builds the fast-message screen from a tab-name string array. On view creation it binds the
 * layout, maps each name to a FastMessageType, gives that list to FastMessageAdapter, and links
 * the TabLayout to the ViewPager2 with the same names as labels. The number and order of tabs
 * follow the array. A name that getByName does not know throws during onViewCreated. The binding
 * is nullable, so code that runs after it is cleared does nothing.
 */
package com.privovio.productionline.template.view.fastmessage

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.privovio.productionline.template.R
import com.privovio.productionline.template.databinding.TemplateFragmentFastmessageBinding
import com.privovio.productionline.template.view.fastmessage.data.FastMessageType
import com.google.android.material.tabs.TabLayoutMediator

/**
 * 快訊
 */
class FastMessageFragment : Fragment(R.layout.template_fragment_fastmessage) {

    /**
     * Set in onViewCreated and cleared in onDestroy.
     */
    private var binding: TemplateFragmentFastmessageBinding? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = TemplateFragmentFastmessageBinding.bind(view)

        initViewPager2()
    }

    override fun onDestroy() {
        binding = null
        super.onDestroy()
    }

    private fun initViewPager2() {
        val tabName: Array<String> = resources.getStringArray(R.array.template_fast_message_tab_name)
        val viewPagerItems: MutableList<FastMessageType> = mutableListOf()

        // viewPagerItems keeps the same order and length as tabName, so the label at a position
        // always matches the page at that position.
        tabName.forEach { name ->
            val type = FastMessageType.getByName(name)
            viewPagerItems.add(type)
        }

        binding?.apply {
            // childFragmentManager and this fragment's lifecycle make the pages belong to this
            // fragment.
            templateViewPage.adapter = FastMessageAdapter(viewPagerItems, childFragmentManager, lifecycle)
            // The adapter is set first because TabLayoutMediator requires one when attach is
            // called.
            TabLayoutMediator(templateTabLayout, templateViewPage) { tab, position ->
                tab.text = tabName[position]
            }.attach()
        }
    }

    companion object {
        /**
         * The bundle is empty; the instance is given arguments but carries no values.
         */
        fun newInstance(): FastMessageFragment {
            val bundle = Bundle()
            val customContentFragment = FastMessageFragment()
            customContentFragment.arguments = bundle
            return customContentFragment
        }
    }
}
