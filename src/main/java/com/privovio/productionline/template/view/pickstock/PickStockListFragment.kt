/*
 * Hosts a stock list child fragment and shows or hides a prompt over it, driven by events from a
 * Koin-built StrategyStockListViewModel. The view model is keyed on the DtnoDataSetting from the
 * arguments and on a force-unlock flag from resources. List events set the prompt and pass a stock
 * count to an optional listener. Upgrade events open a subscription dialog. Filter changes from
 * the parent come in through onChangeFilter and go straight to the view model.
 */
package com.privovio.productionline.template.view.pickstock

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.privovio.productionline.template.R
import com.privovio.productionline.template.databinding.TemplateFragmentPickStockListBinding
import com.privovio.productionline.template.view.pickstock.data.FilterConditionEnum
import com.privovio.productionline.template.view.pickstock.data.PickStockFilterConditionListener
import com.privovio.productionline.template.view.pickstock.data.PickStockListEvent
import com.privovio.productionline.template.view.pickstock.data.PickStockStrategyCountListener
import com.privovio.productionline.template.view.pickstock.stocklist.StrategyStockListFragment
import com.privovio.productionline.template.view.pickstock.stocklist.data.DtnoDataSetting
import com.privovio.productionline.template.view.purchase.UpgradeDialogFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

// 撰股的清單
class PickStockListFragment : Fragment(),
    PickStockFilterConditionListener {

    companion object {

        /**
         * Bundle key shared by newInstance, which writes the setting, and the lazy
         * dtnoDataSetting, which reads it back.
         */
        private const val DTNO_DATA_SETTING = "dtno_data_setting"
        /**
         * The setting goes into the arguments bundle as a Parcelable, while the count listener is
         * only stored in a field on this instance.
         */
        fun newInstance(
            setting: DtnoDataSetting,
            strategyCountListener: PickStockStrategyCountListener? = null
        ) = PickStockListFragment().apply {
            this.strategyCountListener = strategyCountListener
            arguments = bundleOf(
                DTNO_DATA_SETTING to setting
            )
        }
    }

    private var _binding: TemplateFragmentPickStockListBinding? = null


    private var strategyCountListener: PickStockStrategyCountListener? = null

    /**
     * Resolved on first access, which happens when the view model is first built; it is null if no
     * arguments were set.
     */
    private val dtnoDataSetting: DtnoDataSetting? by lazy {
        arguments?.getParcelable<DtnoDataSetting>(DTNO_DATA_SETTING)
    }

    /**
     * Parameters are passed in order, setting first and then the force-unlock boolean, so the view
     * model's definition must take them in that order; requireContext means this must first be
     * touched after attach.
     */
    private val viewModel: StrategyStockListViewModel by viewModel {
        parametersOf(
            dtnoDataSetting,
            requireContext().resources.getBoolean(R.bool.template_is_force_unlock)
        )
    }

    /**
     * Non-null only from onCreateView until onDestroyView clears _binding.
     */
    private val binding: TemplateFragmentPickStockListBinding
        get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(
            R.layout.template_fragment_pick_stock_list,
            container,
            false
        )
        _binding = TemplateFragmentPickStockListBinding.bind(view)
        return view
    }

    /**
     * Once cleared, the binding getter throws on access, so only callbacks tied to
     * viewLifecycleOwner may use it.
     */
    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        strategyCountListener = null
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        observeData()
    }

    /**
     * The realtime observer is attached only while resumed and detached in onPause, so it is
     * re-added on every resume.
     */
    override fun onResume() {
        lifecycle.addObserver(viewModel.realtimeLifeCycleEventObserver)
        super.onResume()
    }

    override fun onPause() {
        lifecycle.removeObserver(viewModel.realtimeLifeCycleEventObserver)
        super.onPause()
    }

    private fun initView() {
        // Replacing swaps out whatever is in the container, so a view recreation does not stack a
        // second list fragment.
        val fragment = StrategyStockListFragment.newInstance()
        childFragmentManager.beginTransaction()
            .replace(R.id.template_pick_stock_list_layout, fragment)
            .commit()
    }

    private fun observeData() {
        observePickStockListEvent()
        observeEvent()
    }

    private fun observeEvent() {
        // Tied to viewLifecycleOwner, so events stop arriving once the view is destroyed.
        viewModel.event.observe(viewLifecycleOwner, Observer<PickStockEvent> { event ->
            when (event) {
                is PickStockEvent.NeedUpgradeVip -> {
                    // 顯示升級訂閱彈窗
                    UpgradeDialogFragment.newInstance(event.title)
                        .also { fragment ->
                            fragment.show(childFragmentManager, fragment.tag)
                        }
                }
            }
        })
    }


    private fun observePickStockListEvent() {
        viewModel.pickStockListEvent.observe(viewLifecycleOwner, Observer<PickStockListEvent> { event ->
            when (event) {
                is PickStockListEvent.Loading -> {
                    // Loading and NoStock both show the prompt with event-specific text, but only
                    // NoStock reports a count.
                    binding.templatePickStockNoStockTextView.text = event.getPromptText(requireContext())
                    binding.templatePickStockNoStockTextView.isVisible = true
                }
                is PickStockListEvent.NoStock -> {
                    binding.templatePickStockNoStockTextView.text = event.getPromptText(requireContext())
                    binding.templatePickStockNoStockTextView.isVisible = true
                    // The count is keyed by the view model's setting, not the fragment's own lazy
                    // copy.
                    strategyCountListener?.onCount(viewModel.dtnoDataSetting, 0)
                }
                is PickStockListEvent.Normal -> {
                    binding.templatePickStockNoStockTextView.isVisible = false
                    // For example, a Normal event with count 12 hides the prompt and calls
                    // onCount(setting, 12).
                    strategyCountListener?.onCount(viewModel.dtnoDataSetting, event.count)
                }
            }
        })
    }


    /**
     * The enum's filterCondition value is what the view model receives.
     */
    override fun onChangeFilter(filterCondition: FilterConditionEnum) {
        viewModel.changeFilterCondition(filterCondition.filterCondition)
    }
}
