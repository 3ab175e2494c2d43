/*
 * Shows the strategy explanation content list. newInstance stores the strategy type in the
 * fragment arguments, and onCreateView inflates and binds the layout. onViewCreated then reads the
 * type back, asks the Koin-injected view model for the matching content, and attaches the content
 * adapter plus a divider. The binding exists only between onCreateView and onDestroyView, so
 * initView has to run inside that window.
 */
package com.privovio.productionline.template.view.strategyexplanation.contentlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.privovio.productionline.template.R
import com.privovio.productionline.template.databinding.TemplateFragmentStrategyExplanationContentBinding
import com.privovio.productionline.template.extension.addDividerItemDecoration
import com.privovio.productionline.template.view.strategyexplanation.data.StrategyType
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 教學策略解說畫面的 fragment
 */
class StrategyExplanationContentListFragment : Fragment() {

    /**
     * Koin's viewModel delegate resolves this lazily and scopes it to this fragment, so the
     * instance is created on first access.
     */
    private val viewModel: StrategyExplanationContentListViewModel by viewModel()

    private var binding: TemplateFragmentStrategyExplanationContentBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.template_fragment_strategy_explanation_content,
            container, false)
        // Kept nullable so it can be dropped when the view is destroyed.
        binding = TemplateFragmentStrategyExplanationContentBinding.bind(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()
    }

    private fun initView() {
        // If the binding is null the function returns without setting up anything.
        with(binding ?: return) {

            // With no arguments, or no type under TYPE_KEY, no adapter is set and the list stays
            // empty.
            arguments?.getParcelable<StrategyType>(TYPE_KEY)?.let { strategyType ->
                val contentList = viewModel.getContentList(strategyType)
                with(templateRecyclerView) {
                    adapter = StrategyExplanationContentAdapter(
                        type = strategyType,
                        contentList = contentList
                    )

                    // 新增分隔線
                    addDividerItemDecoration(R.drawable.template_shape_strategy_explanation_divider)
                }
            }
        }
    }

    override fun onDestroyView() {
        // Cleared before super so the fragment keeps no reference to the destroyed view hierarchy.
        binding = null
        super.onDestroyView()
    }

    companion object {
        /**
         * Key shared by newInstance, which writes the type, and initView, which reads it back.
         */
        private const val TYPE_KEY = "type_key"

        /**
         * Get strategy explanation content list instance
         *
         * @param type 多空的理由 當使用者選擇空方的時候, UI會有不一樣的呈現
         * @return [StrategyExplanationContentListFragment]
         */
        fun newInstance(type: StrategyType): StrategyExplanationContentListFragment {
            val bundle = Bundle()
            bundle.putParcelable(TYPE_KEY, type)
            // Passing the type through arguments lets Android restore it when the system recreates
            // the fragment, unlike a constructor parameter.
            return StrategyExplanationContentListFragment().apply {
                arguments = bundle
            }
        }
    }
}
