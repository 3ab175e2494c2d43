/*
 * Shows a stock's basic information and its browse overview in two RecyclerViews, with a loading
 * indicator. When the activity-scoped StockInfoViewModel reports a current stock, the fragment
 * asks its own BaseInformationViewModel to load that stock's data. That view model's live data
 * then feeds the two adapters and the progress bar. The view binding exists only between
 * onViewCreated and onDestroyView, and every observer is tied to the view lifecycle, so observers
 * stop with the view.
 */
package com.privovio.productionline.template.view.stockinfo.baseinformation

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.privovio.productionline.template.R
import com.privovio.productionline.template.databinding.TemplateFragmentBaseInformationBinding
import com.privovio.productionline.template.extension.addDividerItemDecoration
import com.privovio.productionline.template.view.stockinfo.StockInfoViewModel
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.androidx.viewmodel.koin.getViewModel

class BaseInformationFragment : Fragment() {

    private var _binding: TemplateFragmentBaseInformationBinding? = null
    /**
     * Reading binding outside that window throws NullPointerException instead of returning null.
     */
    private val binding
        get() = _binding ?: throw NullPointerException()

    private val baseInfoViewModel by viewModel<BaseInformationViewModel>()
    // Shared with the hosting activity
    private val parentViewModel by lazy {
        // Lazy because requireActivity throws until the fragment is attached; passing the activity
        // as owner yields the instance held by the activity.
        getKoin().getViewModel(requireActivity(), StockInfoViewModel::class)
    }
    private val baseInfoAdapter by lazy { BaseInfoAdapter() }
    private val browseInfoAdapter by lazy { BrowseInfoAdapter() }

    companion object {
        fun newInstance() = BaseInformationFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
            R.layout.template_fragment_base_information,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = TemplateFragmentBaseInformationBinding.bind(view)
        initView()
        initObserver()
    }

    /**
     * 初始化 View
     */
    private fun initView() {
        // 簡介 總覽
        val title = getString(R.string.template_base_information_browse_title)
        val smallerTitle = getString(R.string.template_base_information_browse_title_smaller)
        val spannableTitle = SpannableString(title)
        // If the smaller text is not inside the title, no span is set and the whole title keeps
        // one size; with index 5 and a 4-character smaller text, characters 5 through 8 are drawn
        // at 14dp.
        val index = title.indexOf(smallerTitle)
        if (index != -1) {
            spannableTitle.setSpan(
                AbsoluteSizeSpan(
                    14,
                    true
                ),
                index,
                index + smallerTitle.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
        binding.templateBaseInformationBrowseInfoTitleTextView.text = spannableTitle
        // 基本資料
        binding.templateBaseInformationBaseRecyclerView.run {
            val dividerRes = R.drawable.template_shape_base_information_divider
            addDividerItemDecoration(dividerRes)
            adapter = baseInfoAdapter
        }
        // 簡介 總覽
        binding.templateBaseInformationBrowseRecyclerView.run {
            val dividerRes = R.drawable.template_shape_base_information_divider
            addDividerItemDecoration(dividerRes, 1)
            adapter = browseInfoAdapter
        }
    }

    /**
     * 初始化 Observer
     */
    private fun initObserver() {
        parentViewModel.currentStock
            .observe(viewLifecycleOwner) {
                // Every new current stock triggers a fresh load, and a recreated view gets the
                // latest stock again on observing, so it reloads then too.
                baseInfoViewModel.getStockBaseInformation(it.stockNumber)
            }
        // 基本資料
        baseInfoViewModel.baseInfoData
            .observe(viewLifecycleOwner) {
                // submitList diffs the new list against the old one off the main thread and
                // updates only the rows that changed.
                baseInfoAdapter.submitList(it)
            }
        // 簡介 總覽
        baseInfoViewModel.browseInfoData
            .observe(viewLifecycleOwner) {
                browseInfoAdapter.submitList(it)
            }
        // 載入中
        baseInfoViewModel.isLoading
            .observe(viewLifecycleOwner) {
                binding.templateBaseInformationLoadingProgressBar.isVisible = it
            }
    }

    override fun onDestroyView() {
        // The lazy adapters live as long as the fragment, not the view, so they are detached here
        // to let the RecyclerViews drop their references.
        binding.templateBaseInformationBaseRecyclerView.adapter = null
        binding.templateBaseInformationBrowseRecyclerView.adapter = null
        super.onDestroyView()
        // Cleared after super so binding stays usable during the teardown above.
        _binding = null
    }
}
