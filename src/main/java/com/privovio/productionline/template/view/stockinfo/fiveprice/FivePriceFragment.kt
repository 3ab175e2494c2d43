/*
 * Shows five buy and five sell price levels for one stock. newInstance stores the stock number in
 * the arguments, and the Koin-provided FivePriceViewModel is built from it; changeStockNumber
 * later forwards new numbers to that view model. Once the view exists, the fragment registers the
 * view model's lifecycle observer and observes fivePriceShowData. Each emission sums the counts
 * per side, then fills ten row bindings with price, count, a text colour measured against the
 * reference price, and a guideline position taken from the row's share of its side's total.
 */
package com.privovio.productionline.template.view.stockinfo.fiveprice

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import com.privovio.productionline.template.R
import com.privovio.productionline.template.databinding.TemplateFragmentStockInfoFivePriceBinding
import com.privovio.productionline.template.databinding.TemplateItemFivePriceBuyBinding
import com.privovio.productionline.template.databinding.TemplateItemFivePriceSellBinding
import com.privovio.productionline.template.extension.formatStockPrice
import com.privovio.productionline.template.extension.getColorCompat
import com.privovio.productionline.template.extension.getColorIdByPositiveOrNegative
import com.privovio.productionline.template.extension.toNumberFormat
import com.privovio.productionline.template.view.stockinfo.trend.FivePriceShowData

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class FivePriceFragment : Fragment(), FivePriceCallback {

  /**
   * property
   */
  private val viewModel: FivePriceViewModel by viewModel {
    // The view model is created lazily on first access. If the arguments or the key are missing,
    // it gets an empty stock number rather than failing.
    parametersOf(arguments?.getString(STOCK_NUMBER_KEY) ?: "")
  }
  private var _binding: TemplateFragmentStockInfoFivePriceBinding? = null
  /**
   * Valid only between onCreateView and onDestroyView. Access outside that window throws.
   */
  private val binding get() = _binding!!

  companion object {
    private const val STOCK_NUMBER_KEY = "stock_number_key"
    /**
     * Use this factory so that the stock number travels in the arguments bundle, which is where
     * the view model's parameter is read.
     */
    fun newInstance(stockNumber: String): FivePriceFragment {
      val bundle = bundleOf(
        STOCK_NUMBER_KEY to stockNumber
      )
      return FivePriceFragment().apply {
        arguments = bundle
      }
    }
  }

  /**
   * override method
   */
  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View? {
    val rootView =
      inflater.inflate(R.layout.template_fragment_stock_info_five_price, container, false)
    // Binds to the inflated root so that the returned view and the binding refer to the same
    // hierarchy.
    _binding = TemplateFragmentStockInfoFivePriceBinding.bind(rootView)
    return rootView
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    initView()
    observeData()
  }

  override fun onDestroyView() {
    // Cleared before super, so that nothing keeps the destroyed view hierarchy alive through the
    // binding.
    _binding = null
    super.onDestroyView()
  }

  /**
   * public method
   */
  override fun changeStockNumber(stockNumber: String) {
    viewModel.changeStockNumber(stockNumber)
  }

  /**
   * private method
   */
  private fun initView() {

  }

  private fun observeData() {
    // Attached to the fragment's own lifecycle, not to the view lifecycle, so the observer follows
    // the fragment's lifecycle events.
    lifecycle.addObserver(viewModel.realtimeLifeCycleEventObserver)
    observeFivePriceData()
  }

  private fun observeFivePriceData() {
    // Scoped to viewLifecycleOwner, so updates stop at onDestroyView, which is the same point
    // where the binding becomes invalid.
    viewModel.fivePriceShowData.observe(
      viewLifecycleOwner,
      Observer { fivePriceShowData -> setFivePriceData(fivePriceShowData) }
    )
  }

  private fun setFivePriceData(fivePrice: FivePriceShowData) {
    // Null counts count as 0. For example, levels 10, 20, null, 30 and 40 give a total of 100.
    val totalBuy =
      (fivePrice.firstBuyCount ?: 0) +
          (fivePrice.secondBuyCount ?: 0) +
          (fivePrice.thirdBuyCount ?: 0) +
          (fivePrice.fourthBuyCount ?: 0) +
          (fivePrice.fifthBuyCount ?: 0)

    val totalSell =
      (fivePrice.firstSellCount ?: 0) +
          (fivePrice.secondSellCount ?: 0) +
          (fivePrice.thirdSellCount ?: 0) +
          (fivePrice.fourthSellCount ?: 0) +
          (fivePrice.fifthSellCount ?: 0)

    // With no reference price, 0.0 becomes the base for every row's colour comparison.
    val refPrice = fivePrice.refPrice ?: 0.0

    // Each row receives its own level, plus the total for its side, which it uses to place its
    // guideline.
    binding.templateFivePriceBuyFirst.setBuyPriceData(
      refPrice = refPrice,
      buyPrice = fivePrice.firstBuyPrice,
      buyCount = fivePrice.firstBuyCount,
      totalCount = totalBuy
    )
    binding.templateFivePriceBuySecond.setBuyPriceData(
      refPrice = refPrice,
      buyPrice = fivePrice.secondBuyPrice,
      buyCount = fivePrice.secondBuyCount,
      totalCount = totalBuy
    )
    binding.templateFivePriceBuyThird.setBuyPriceData(
      refPrice = refPrice,
      buyPrice = fivePrice.thirdBuyPrice,
      buyCount = fivePrice.thirdBuyCount,
      totalCount = totalBuy
    )
    binding.templateFivePriceBuyFourth.setBuyPriceData(
      refPrice = refPrice,
      buyPrice = fivePrice.fourthBuyPrice,
      buyCount = fivePrice.fourthBuyCount,
      totalCount = totalBuy
    )
    binding.templateFivePriceBuyFifth.setBuyPriceData(
      refPrice = refPrice,
      buyPrice = fivePrice.fifthBuyPrice,
      buyCount = fivePrice.fifthBuyCount,
      totalCount = totalBuy
    )

    binding.templateFivePriceSellFirst.setSellPriceData(
      refPrice = refPrice,
      sellPrice = fivePrice.firstSellPrice,
      sellCount = fivePrice.firstSellCount,
      totalCount = totalSell
    )
    binding.templateFivePriceSellSecond.setSellPriceData(
      refPrice = refPrice,
      sellPrice = fivePrice.secondSellPrice,
      sellCount = fivePrice.secondSellCount,
      totalCount = totalSell
    )
    binding.templateFivePriceSellThird.setSellPriceData(
      refPrice = refPrice,
      sellPrice = fivePrice.thirdSellPrice,
      sellCount = fivePrice.thirdSellCount,
      totalCount = totalSell
    )
    binding.templateFivePriceSellFourth.setSellPriceData(
      refPrice = refPrice,
      sellPrice = fivePrice.fourthSellPrice,
      sellCount = fivePrice.fourthSellCount,
      totalCount = totalSell
    )
    binding.templateFivePriceSellFifth.setSellPriceData(
      refPrice = refPrice,
      sellPrice = fivePrice.fifthSellPrice,
      sellCount = fivePrice.fifthSellCount,
      totalCount = totalSell
    )
  }

  /**
   * Buy row: applies colour and text, then places the guideline at the complement of the row's
   * share.
   */
  private fun TemplateItemFivePriceBuyBinding.setBuyPriceData(
    refPrice: Double,
    buyPrice: Double?,
    buyCount: Int?,
    totalCount: Int
  ) {
    val percent =
      if (totalCount != 0) {
        // A count of 10 out of 100 gives 1 - 0.1 = 0.9. A null count gives 1.0. A zero total also
        // falls back to 1.0, which avoids dividing by zero.
        1 - (buyCount ?: 0).toFloat() / totalCount
      } else 1.0f
    this.templatePriceTextView.apply {
      setTextColor(
        requireContext().getColorCompat(
          id = buyPrice.getColorIdByPositiveOrNegative(
            compareNumber = refPrice
          )
        )
      )
      text = getFormatText(buyPrice)
    }
    this.templateCountTextView.apply {
      text = getFormatText(buyCount)
    }
    // Buy rows measure their share from the opposite end to sell rows, so equal shares give
    // mirrored guideline positions.
    this.templateRatioGuideLine.setGuidelinePercent(percent)
  }

  /**
   * Sell row: applies colour and text, then places the guideline at the row's plain share of the
   * sell total.
   */
  private fun TemplateItemFivePriceSellBinding.setSellPriceData(
    refPrice: Double,
    sellPrice: Double?,
    sellCount: Int?,
    totalCount: Int
  ) {
    // A count of 25 out of 100 gives 0.25. A null count or a zero total gives 0.0.
    val percent =
      if (totalCount != 0) {
        (sellCount ?: 0).toFloat() / totalCount
      } else 0.0f
    this.templatePriceTextView.apply {
      setTextColor(
        requireContext().getColorCompat(
          id = sellPrice.getColorIdByPositiveOrNegative(
            compareNumber = refPrice
          )
        )
      )
      text = getFormatText(sellPrice)
    }
    this.templateCountTextView.apply {
      text = getFormatText(sellCount)
    }

    this.templateRatioGuideLine.setGuidelinePercent(percent)
  }

  /**
   * The Double? overload is chosen for prices. Both null and exactly 0.0 show as "-".
   */
  private fun getFormatText(price: Double?): String {
    return if ((price == null) || (price == 0.0)) {
      "-"
    } else price.formatStockPrice()
  }

  /**
   * The Int? overload is chosen for counts. Both null and 0 show as "-", so a level with no volume
   * shows no number.
   */
  private fun getFormatText(count: Int?): String {
    return if ((count == null) || (count == 0)) {
      "-"
    } else count.toNumberFormat()
  }

}
