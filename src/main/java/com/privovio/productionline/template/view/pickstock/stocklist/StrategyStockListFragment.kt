/*
 * Shows the stocks picked by a strategy as a table built on AddableFormView, with a stock-name
 * column followed by real-time and after-market columns. Rows and column settings come from a
 * StrategyStockListViewModel shared with the parent fragment. Each time the view model emits
 * after-market titles, a new adapter is built and applied. Tapping a column title logs analytics
 * and asks the view model to re-sort, and observeSorStatus swaps the sort icons when the sort
 * status changes. Tapping a row opens StockInfoActivity with the whole list and the tapped
 * position.
 */
package com.privovio.productionline.template.view.pickstock.stocklist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.fragment.app.Fragment

import com.privovio.addableview.addableformview.AddableFormViewAdapter
import com.privovio.productionline.template.R
import com.privovio.productionline.template.databinding.TemplateFragmentStockListMoreInfoBinding
import com.privovio.productionline.template.model.analytics.AnalyticsLogger
import com.privovio.productionline.template.model.analytics.data.StockInfoFormType
import com.privovio.productionline.template.model.data.StockNameData
import com.privovio.productionline.template.model.sortbase.SortState
import com.privovio.productionline.template.model.usecase.pickstock.data.PickStockData
import com.privovio.productionline.template.view.pickstock.StrategyStockListViewModel
import com.privovio.productionline.template.view.pickstock.data.PickStockAfterMarketTitle
import com.privovio.productionline.template.view.pickstock.data.PickStockListColumnHolderFactory
import com.privovio.productionline.template.view.pickstock.data.PickStockListColumnHolderFactoryType
import com.privovio.productionline.template.view.pickstock.data.PickStockListShowData
import com.privovio.productionline.template.view.pickstock.stocklist.addableformview.PickStockListShowDataDiffCallback
import com.privovio.productionline.template.view.pickstock.usecase.data.PickStockSortType
import com.privovio.productionline.template.view.pickstock.usecase.data.TemplateSortStatus
import com.privovio.productionline.template.view.stockinfo.StockInfoActivity
import com.privovio.productionline.template.view.strategyexplanation.data.StrategyType

import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.koin.getViewModel

class StrategyStockListFragment : Fragment() {
    companion object {
        fun newInstance() = StrategyStockListFragment()

        //內容每個字寬度 12；標題每個字寬度 13，另加 30 的間距
        private const val DTNO_CONTENT_CHART_WIDTH = 12
        private const val DTNO_TITLE_CHART_WIDTH = 13
        private const val DTNO_TITLE_CHART_PADDING = 30
    }

    /**
     * Set in onCreateView and cleared in onDestroy; it is read through binding, which throws
     * outside that window.
     */
    private var _binding: TemplateFragmentStockListMoreInfoBinding? = null
    /**
     * Holds the adapter built from the latest afterMarketTitles emission so onResume can refresh
     * it; it stays null until the first emission, and onResume then does nothing.
     */
    private var adapter: AddableFormViewAdapter<PickStockListShowData>? = null

    /**
     * Resolved from the parent fragment's scope so both fragments share one view model; the first
     * access throws if this fragment has no parent fragment.
     */
    private val viewModel: StrategyStockListViewModel by lazy {
        getKoin().getViewModel(requireParentFragment())
    }
    private val binding: TemplateFragmentStockListMoreInfoBinding
        get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(
            R.layout.template_fragment_stock_list_more_info,
            container,
            false
        )
        _binding = TemplateFragmentStockListMoreInfoBinding.bind(rootView)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        observeData()
    }

    override fun onResume() {
        super.onResume()
        // Waits 100 ms after resuming, then redraws the right-side list in full through
        // notifyDataSetChanged.
        binding.templateAddableFormView.postDelayed({
            adapter?.connectCommonAdapter(AddableFormViewAdapter.ListSide.RIGHT) {
                it.notifyDataSetChanged()
            }
        }, 100)
    }

    /**
     * 取出 title 與 data 中中字串數量最多的，產出寬度
     */
    private fun getWidth(title: PickStockAfterMarketTitle): Int {
        // Example: a 3-character title gives 3 * 13 + 30 = 69 and an 8-character longest value
        // gives 8 * 12 = 96, so the column is 96 wide.
        val titleWidth = getTitleWidth(title.title)
        val dataWidth = getContentWidth(title.data)
        return if (titleWidth > dataWidth) titleWidth else dataWidth
    }

    private fun getTitleWidth(titleString: String): Int {
        // Turns literal backslash-n sequences into real line breaks before splitting, so a
        // multi-line title is sized by its longest line rather than its full length.
        val strings = titleString.replace("\\n", "\n").split("\n")
        val maxSizeString = strings.maxByOrNull { it.length }
        // An empty title still yields the 30 of padding.
        return maxSizeString.orEmpty().length * DTNO_TITLE_CHART_WIDTH + DTNO_TITLE_CHART_PADDING
    }

    private fun getContentWidth(data: List<String>): Int {
        val maxSizeString = data.maxByOrNull { it.length }
        // Empty data gives 0, so the title width then decides.
        return maxSizeString.orEmpty().length * DTNO_CONTENT_CHART_WIDTH
    }

    private fun sort(pickStockSortType: PickStockSortType) {
        viewModel.changeSort(pickStockSortType)
    }

    private fun initView() {}

    /**
     * Both observers are bound to viewLifecycleOwner, so they stop when the view is destroyed.
     */
    private fun observeData() {
        observeTitles()
        observeSorStatus()
    }

    /**
     * 新增股名 Column
     */
    internal fun addStockNameDataColumn(builder: AddableFormViewAdapter.Builder<PickStockListShowData>): AddableFormViewAdapter.Builder<PickStockListShowData> {
        // The value returned by addColumn is not used; callers continue with the same builder
        // object.
        addColumn(
            builder,
            PickStockListColumnHolderFactoryType.RealTime.StockName,
            PickStockSortType.StockNameData
        )
        return builder
    }

    /**
     * 有關即時的 Column
     */
    internal fun addRealTimeColumn(builder: AddableFormViewAdapter.Builder<PickStockListShowData>): AddableFormViewAdapter.Builder<PickStockListShowData> {
        // Adds one column per real-time parameter, in the order of the view model's list.
        viewModel.realTimeParameterList.forEach {
            addColumn(builder, it.columnFactoryType, it.sortType)
        }
        return builder
    }

    /**
     * 有關盤後的 Column
     */
    internal fun addAfterMarketColumn(
        builder: AddableFormViewAdapter.Builder<PickStockListShowData>,
        titleList: List<PickStockAfterMarketTitle>
    ): AddableFormViewAdapter.Builder<PickStockListShowData> {
        // An after-market sort type is added only if its parameter is visible, its titleIndex is
        // below the size of titleList and that title is not null; otherwise it is skipped without
        // notice.
        viewModel.afterMarketSortTypeList.forEach { sortType ->
            val parameter = sortType.parameter
            val isVisible = parameter.isVisible
            if (!isVisible) return@forEach
            val titleIndex = parameter.titleIndex
            if (titleIndex >= titleList.size) return@forEach
            val title = titleList[titleIndex]
            val dataType = parameter.dataType
            val afterMarketTextRenderer = parameter.textRenderer
            title.title ?: return@forEach
            // The width comes from getWidth, so the column fits its widest title line or value.
            val type = PickStockListColumnHolderFactoryType.AfterMarket(
                dtnoDataType = dataType,
                title = title.title,
                widthDp = getWidth(title),
                textRenderer = afterMarketTextRenderer
            )
            addColumn(builder, type, sortType)
        }
        return builder
    }

    private fun addColumn(
        builder: AddableFormViewAdapter.Builder<PickStockListShowData>,
        type: PickStockListColumnHolderFactoryType,
        sortType: PickStockSortType
    ): AddableFormViewAdapter.Builder<PickStockListShowData> {
        // Pairs the content holder with a title holder whose click both logs and sorts;
        // observeSorStatus later looks up title views whose tag equals a sort type.
        return builder.addColumn(
            PickStockListColumnHolderFactory.getContentHolder(type, type.title),
            PickStockListColumnHolderFactory.getTitleHolder(
                type,
                sortType,
                View.OnClickListener {
                    // Both analytics events carry the same strategy type, the same strategy name
                    // and the column title as the sort name.
                    val strategyType = viewModel.getStrategyType()
                    val strategyName = viewModel.dtnoDataSetting.dtnoName
                    AnalyticsLogger.pickStockSort(
                        strategyType = strategyType,
                        strategyName = strategyName,
                        sortName = type.title
                    )
                    AnalyticsLogger.pickStockSortWithStrategyName(
                        strategyType = strategyType,
                        strategyName = strategyName,
                        sortName = type.title
                    )
                    // Icons are not changed here; they follow from observeSorStatus.
                    sort(sortType)
                }
            )
        )

    }

    private fun observeTitles() {
        // Every emission rebuilds the whole adapter, so the column set and the widths always match
        // the latest titles.
        viewModel.afterMarketTitles.observe(viewLifecycleOwner) {
            val data = viewModel.pickStockListShowData
            // The same builder is passed through all three column steps, which fixes the order:
            // stock name, then real-time, then after-market.
            val shouldClearBuilder = AddableFormViewAdapter.Builder(
                data,
                "pick_stock_list_show_data",
                PickStockListShowDataDiffCallback(),
                PickStockListShowDataDiffCallback()
            )
            addRealTimeColumn(addStockNameDataColumn(shouldClearBuilder))
            // freezeColumnAtIndex(0) targets the stock-name column, since that column is added
            // first.
            val formAdapter = addAfterMarketColumn(shouldClearBuilder, it)
                .setHolderClickListener { _, showData ->
                    goToStockInfo(showData)
                }
                .freezeColumnAtIndex(0)
                .registerViewLiveCycleOwner(this@StrategyStockListFragment)
                .setTitleHeight(44)
                .build()
            // Stored so that onResume refreshes the current adapter.
            adapter = formAdapter
            binding.templateAddableFormView.applyAdapter(formAdapter)
        }
    }

    internal fun goToStockInfo(data: PickStockListShowData) {
        val pickStockList = viewModel.pickStockListShowData
        // Passes every row, not just the tapped one, so the detail screen receives the full list.
        val stockDataList = pickStockList.list.map {
            StockNameData(
                stockNumber = it.pickStock.stockNumber,
                stockName = it.pickStock.stockName
            )
        }
        // The tapped row's position is found by equality within the current list; indexOf gives -1
        // if the row is absent.
        val index = pickStockList.list.indexOf(data)
        val stockListArrayList = ArrayList(stockDataList)
        val intent = StockInfoActivity.createIntent(
            context = requireContext(),
            stockList = stockListArrayList,
            position = index,
            customGroupPosition = 0,
            isFromPickStock = true
        )
        val dtnoDataSetting = viewModel.dtnoDataSetting
        // CUSTOM strategies are logged with a null strategy type.
        val strategyType = when (dtnoDataSetting.strategyType) {
            com.privovio.productionline.template.view.pickstock.stocklist.data.StrategyType.SHORT -> StrategyType.Short
            com.privovio.productionline.template.view.pickstock.stocklist.data.StrategyType.LONG -> StrategyType.Long
            com.privovio.productionline.template.view.pickstock.stocklist.data.StrategyType.CUSTOM -> null
        }
        val strategyName = dtnoDataSetting.dtnoName
        AnalyticsLogger.pickStockStockClicked(
            strategyType = strategyType,
            strategyName = strategyName,
            commKey = data.pickStock.stockNumber
        )
        AnalyticsLogger.stockInfoFrom(StockInfoFormType.PickStock)
        // Analytics are logged before the activity starts.
        startActivity(intent)
    }

    private fun observeSorStatus() {
        viewModel.pickStockSortStatus.observe(viewLifecycleOwner) { sortState ->
            if (sortState.sortType == PickStockSortType.NoSort) return@observe
            // The stock-name title is looked up in the left title view; all other sort types are
            // searched for in the right one.
            val leftSortView =
                binding.templateAddableFormView.findViewById<View>(R.id.title_left_addableView)
            leftSortView?.findViewWithTag<View>(PickStockSortType.StockNameData)?.let {
                changeSortImage(it, sortState)
            }
            viewModel.getSortTypeWithoutStockName().forEach { sortType ->
                val rightSortView =
                    binding.templateAddableFormView.findViewById<View>(R.id.title_right_addableView)
                rightSortView?.findViewWithTag<View>(sortType)?.let {
                    changeSortImage(it, sortState)
                }
            }
        }
    }

    private fun changeSortImage(sortView: View, sortState: SortState<PickStockData>) {
        // Only the view whose tag matches the active sort type shows the current status image;
        // every other title found is reset to the Normal image.
        val sortImage = if (sortState.sortType == sortView.tag) {
            sortState.sortStatus.imageRes
        } else {
            TemplateSortStatus.Normal.imageRes
        }
        sortView.findViewById<ImageView>(R.id.template_sort_imageView)?.setImageResource(sortImage)
    }

    override fun onDestroy() {
        // After this, any access through binding throws.
        _binding = null
        super.onDestroy()
    }
}
