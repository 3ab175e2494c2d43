/*
 * Builds the more screen from a user-content child fragment, a three-column grid of apps and a
 * function-list child fragment. onViewCreated binds the view, puts the two child fragments into
 * their frames and attaches the grid adapter before it observes the view model, so the list from
 * the LiveData always reaches an attached adapter. Tapping a cell opens that item's appUrl with an
 * ACTION_VIEW intent. The binding exists only between onViewCreated and onDestroyView.
 */
package com.privovio.productionline.template.view.more

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.privovio.productionline.template.R
import com.privovio.productionline.template.databinding.TemplateFragmentMoreBinding
import com.privovio.productionline.template.view.more.data.MoreAppData
import com.privovio.productionline.template.view.more.functionlist.FunctionListFragment
import com.privovio.productionline.template.view.more.usercontent.UserContentFragment
import org.koin.android.ext.android.inject

class MoreFragment : Fragment() {
    /**
     * View Binding
     */
    private var _binding: TemplateFragmentMoreBinding? = null
    /**
     * Throws if read while _binding is null, that is, before onViewCreated or after onDestroyView.
     */
    private val binding get() = _binding!!

    /**
     * Koin supplies this view model, and it is resolved on first access.
     */
    private val viewModel: MoreViewModel by inject()

    /**
     * lazy keeps one adapter for each fragment instance and reuses it when the view is recreated.
     * The listener launches whatever URL the tapped item carries.
     */
    private val adapter: MoreAdapter by lazy {
        MoreAdapter(object : MoreOnClickListener {

            override fun onClick(data: MoreAppData, adapterPosition: Int) {
                var intent = Intent(Intent.ACTION_VIEW, Uri.parse(data.appUrl))
                startActivity(intent)
            }

        })
    }

    companion object {
        fun newInstance(): MoreFragment {
            return MoreFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.template_fragment_more, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view was already inflated from the same layout in onCreateView, so bind wraps it and
        // does not inflate again.
        _binding = TemplateFragmentMoreBinding.bind(view)
        initUserInfo()
        initRecycleView()
        initMoreFunctionList()
        testData()
    }

    private fun initMoreFunctionList() {
        with(binding) {
            val fragment = FunctionListFragment.newInstance()
            // replace swaps out any fragment already in the frame, so repeated view creation does
            // not stack child fragments.
            childFragmentManager.beginTransaction()
                .replace(R.id.template_more_function_frameLayout, fragment)
                .commit()
        }
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    private fun initUserInfo() {
        val fragment = UserContentFragment.newInstance()
        childFragmentManager.beginTransaction()
            .replace(R.id.template_more_user_content_frameLayout, fragment)
            .commit()
    }

    private fun initRecycleView() {
        with(binding.templateMoreInvestmentToolsRecyclerView) {
            // With three columns, seven apps fill two full rows and one cell of a third row.
            layoutManager = GridLayoutManager(activity, 3)
            adapter = this@MoreFragment.adapter
        }
    }

    private fun testData() {
        with(viewModel) {
            // viewLifecycleOwner stops updates once the view is destroyed. An empty list hides the
            // grid entirely, and a non-empty one shows it and hands it to the adapter for diffing.
            showMoreAppData.observe(viewLifecycleOwner, Observer {
                binding.templateMoreInvestmentToolsRecyclerView.visibility =
                    if (it.isNotEmpty()) View.VISIBLE else View.GONE
                adapter.submitList(it)
            })
        }
    }

}
