/*
 * Binds one FundFlowData into a listing row and owns the row's flash animation, which the adapter
 * starts or cancels. onBind wires the root click to the shared listener. It formats each field
 * through private nullable extensions that fall back to a dash, scaling percentages and converting
 * amounts to units of one hundred million before passing them to shared number formatters.
 */
package com.privovio.productionline.template.view.market.fundflow.recyclerview

import android.animation.Animator
import android.view.View
import androidx.core.content.ContextCompat
import com.privovio.productionline.template.databinding.TemplateItemListingProductBinding
import com.privovio.productionline.template.extension.alphaInAndOut
import com.privovio.productionline.template.extension.getColorIdByPositiveOrNegative
import com.privovio.productionline.template.extension.toNumberFormat
import com.privovio.productionline.template.extension.toPercentNumberFormat
import com.privovio.productionline.template.model.usecase.fundflow.data.FundFlowData
import com.privovio.productionline.template.view.itemanimator.FlashViewHolder

class FundFlowListViewHolder(
    val itemViewClickListener: FundFlowItemClickListener,
    itemView: View
) : FlashViewHolder(itemView) {

    private val binding: TemplateItemListingProductBinding =
        TemplateItemListingProductBinding.bind(itemView)

    fun onBind(item: FundFlowData) {
        // The listener receives the root view, not the item, and is replaced on each bind.
        binding.root.setOnClickListener {
            itemViewClickListener.onClickListener(it)
        }
        // Because these are safe calls, a null field leaves the text null rather than showing the
        // dash.
        binding.templateNameTitleTextView.text = item.name?.toReplaceNegativeFormat()
        binding.templateChangeRateTextView.text = item.changeRate?.toPercentFormat()
        binding.templateChangeRateTextView.setTextColor(
            ContextCompat.getColor(
                itemView.context,
                item.changeRate.getColorIdByPositiveOrNegative()
            )
        )
        binding.templateDealPriceTextView.text = item.transactionAmount?.toHundredMillionFormat()
        binding.templateRatioTextView.text = item.ratio?.toPercentNumberFormat()
    }

    private fun String.toReplaceNegativeFormat(): String {
        // 將 en dash 換成換行
        return replace("\u2013", "\n")
    }

    private fun Double?.toPercentNumberFormat(): String {
        // Turns a fraction into a percent number, so 0.1234 becomes 12.34 and is formatted with
        // two decimals.
        return if (this != null) (this * 100).toNumberFormat(count = 2) else "-"
    }

    /**
     * Takes a value already in percent and scales it down before the shared percent formatter, so
     * 2.5 becomes 0.025.
     */
    private fun Double?.toPercentFormat(): String {
        // 指名參數使呼叫落在共用的 toPercentNumberFormat 擴充函式上
        return if (this != null) (this / 100).toPercentNumberFormat(count = 2) else "-"
    }

    private fun Long?.toHundredMillionFormat(): String {
        // For example, 250_000_000 becomes 2.5 before two-decimal formatting.
        return if (this != null) (this.toDouble() / HUNDRED_MILLION).toNumberFormat(count = 2) else "-"
    }

    companion object {

        const val HUNDRED_MILLION = 100_000_000
    }

    /**
     * The flash view fades up to full alpha over 400 ms and back over 100 ms.
     */
    override val flashAnimator: Animator = binding.templateFlashView.alphaInAndOut(
        start = 0f,
        end = 1f,
        inTime = 400,
        outTime = 100
    )
}
