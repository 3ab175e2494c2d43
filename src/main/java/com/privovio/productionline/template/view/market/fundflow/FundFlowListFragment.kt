/*
 * Shows the fund flow list in a RecyclerView with a header of three sortable columns. Tapping a
 * column's title or its icon sends that column's sort type to the view model's changeSort. The
 * view model publishes two LiveData streams: the sort state, which sets the header icons, and the
 * list data, which is submitted to the adapter. Tapping any list item opens one shared
 * BuildingDialogFragment. The view model is also registered as an observer of this fragment's
 * lifecycle.
 */
package com.privovio.productionline.template.view.market.fundflow

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.privovio.productionline.template.R
import com.privovio.productionline.template.databinding.TemplateFragmentListingProductListBinding
import com.privovio.productionline.template.view.building.BuildingDialogFragment
import com.privovio.productionline.template.view.market.fundflow.data.FundFlowSortType
import com.privovio.productionline.template.view.market.fundflow.recyclerview.FundFlowAdapter
import com.privovio.productionline.template.view.market.fundflow.recyclerview.FundFlowDiffCallBack
import com.privovio.productionline.template.view.market.fundflow.recyclerview.FundFlowItemClickListener
import com.example.forum.view.SupportViewBindingFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class FundFlowListFragment : SupportViewBindingFragment<TemplateFragmentListingProductListBinding>() {

    /**
     * Koin supplies a view model scoped to this fragment, so it survives view recreation and
     * configuration changes.
     */
    private val viewModel: FundFlowListViewModel by viewModel()

    /**
     * Created lazily by showDialog and reused across taps; dropped in onDestroy.
     */
    private var buildingDialogFragment: BuildingDialogFragment? = null

    /**
     * Every item click opens the same dialog, whichever view was tapped.
     */
    private val itemClickListener = object : FundFlowItemClickListener {
        override fun onClickListener(view: View) {
            showDialog()
        }
    }

    override val viewBindingFactory: (LayoutInflater, ViewGroup?, Boolean) -> TemplateFragmentListingProductListBinding
        get() = TemplateFragmentListingProductListBinding::inflate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        observeData()
    }

    private fun initView() {
        initRecyclerView()
        initListTitle()
    }

    private fun initListTitle() {
        // The title and the icon of a column map to the same sort type, so the whole header cell
        // responds to a tap.
        binding.templateChangeRateTitleTextView.setOnClickListener {
            viewModel.changeSort(FundFlowSortType.ChangeRate)
        }

        binding.templateChangeRateSortImageView.setOnClickListener {
            viewModel.changeSort(FundFlowSortType.ChangeRate)
        }

        binding.templateDealPriceSortImageView.setOnClickListener {
            viewModel.changeSort(FundFlowSortType.TransactionAmount)
        }

        binding.templateDealPriceTitleTextView.setOnClickListener {
            viewModel.changeSort(FundFlowSortType.TransactionAmount)
        }

        binding.templateRatioSortImageView.setOnClickListener {
            viewModel.changeSort(FundFlowSortType.Ratio)
        }

        binding.templateRatioTitleTextView.setOnClickListener {
            viewModel.changeSort(FundFlowSortType.Ratio)
        }
    }

    private fun initRecyclerView() {
        // The adapter is created once per view. The data observer reads it back through a cast, so
        // no field holds it.
        binding.templateListingProductListRecyclerView.adapter = FundFlowAdapter(
            clickListener = itemClickListener,
            diffCallBack = FundFlowDiffCallBack()
        )
    }

    private fun observeData() {
        // Registered on the fragment's lifecycle, not viewLifecycleOwner, so the view model
        // receives the fragment's lifecycle events rather than the view's.
        lifecycle.addObserver(viewModel.realtimeLifeCycleEventObserver)
        observeFundFlowDataEvent()
        observeSortObject()
    }

    private fun observeSortObject() {
        // Highlights the active sort column and resets the icons of the others
        viewModel.fundFlowSortState.observe(viewLifecycleOwner) { state ->
            when (state.sortType) {
                // Example: in the Ratio state, the Ratio icon shows the state's image and the
                // change rate and deal price icons return to the base icon. Sort types outside
                // these three leave every icon unchanged.
                FundFlowSortType.ChangeRate -> {
                    binding.templateChangeRateSortImageView.setImageResource(state.sortStatus.imageRes)
                    resetSortImageView(binding.templateRatioSortImageView)
                    resetSortImageView(binding.templateDealPriceSortImageView)
                }
                FundFlowSortType.Ratio -> {
                    resetSortImageView(binding.templateChangeRateSortImageView)
                    binding.templateRatioSortImageView.setImageResource(state.sortStatus.imageRes)
                    resetSortImageView(binding.templateDealPriceSortImageView)
                }
                FundFlowSortType.TransactionAmount -> {
                    resetSortImageView(binding.templateChangeRateSortImageView)
                    resetSortImageView(binding.templateRatioSortImageView)
                    binding.templateDealPriceSortImageView.setImageResource(state.sortStatus.imageRes)
                }
                else -> Unit
            }
        }
    }

    private fun resetSortImageView(imageView: ImageView) {
        imageView.setImageResource(R.drawable.template_icon_sort_base)
    }

    private fun observeFundFlowDataEvent() {
        // Bound to viewLifecycleOwner so emissions stop once the view is destroyed and binding is
        // not read after it is cleared. If the adapter is not a FundFlowAdapter, the list is
        // dropped.
        viewModel.fundFlowDataEvent.observe(viewLifecycleOwner) { fundFlowDateList ->
            val adapter = binding.templateListingProductListRecyclerView.adapter as? FundFlowAdapter
            adapter?.submitList(fundFlowDateList)
        }
    }

    private fun showDialog() {
        // Builds the dialog on the first tap only; later taps reuse the same instance.
        if (buildingDialogFragment == null) {
            buildingDialogFragment = BuildingDialogFragment.newInstance()
        }
        // Returns early while the dialog is already attached, so repeated taps do not try to show
        // it twice.
        if (buildingDialogFragment!!.isAdded) {
            return
        }
        // The dialog is shown in this fragment's child fragment manager with no tag.
        buildingDialogFragment!!.show(childFragmentManager, null)
    }

    override fun onDestroy() {
        // Drops the cached dialog so it is not held past this fragment's life.
        buildingDialogFragment = null
        super.onDestroy()
    }

    companion object {
        /**
         * Arguments are set on creation, but nothing is put into them.
         */
        fun newInstance(): FundFlowListFragment {
            val bundle = Bundle()
            val fragment = FundFlowListFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
