/*
 * Holds the discussion tab and the stock, and publishes a DiscussState built from both whenever
 * either changes. Setting the stock, changing the tab and reLoad all go through
 * updateDiscussState, which emits nothing until a stock is set.
 */
package com.privovio.productionline.template.view.stockinfo.discuss

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.privovio.productionline.template.model.data.StockNameData
import com.privovio.productionline.template.view.fastmessage.discuss.data.DiscussState
import com.privovio.productionline.template.view.fastmessage.discuss.data.DiscussTab
import com.privovio.productionline.template.view.fastmessage.discuss.data.ErrorEvent

class StockInfoDiscussViewModel : ViewModel() {

    /**
     * The setter emits again even when the same stock is set a second time.
     */
    var currentStockNameData: StockNameData? = null
        set(value) {
            field = value
            updateDiscussState(discussTab = currentDiscussTab)
        }

    private val _discussState = MutableLiveData<DiscussState>()
    val discussState get() = _discussState as LiveData<DiscussState>

    private val _error = MutableLiveData<ErrorEvent>()
    val error get() = _error as LiveData<ErrorEvent>

    /**
     * Starts as POPULAR; a changeState call before any stock only records the tab, and the first
     * stock then emits it.
     */
    private var currentDiscussTab: DiscussTab = DiscussTab.POPULAR

    fun reLoad() {
        updateDiscussState(discussTab = currentDiscussTab)
    }

    fun changeState(discussTab: DiscussTab) {
        this.currentDiscussTab = discussTab
        updateDiscussState(discussTab = discussTab)
    }

    private fun updateDiscussState(discussTab: DiscussTab) {
        currentStockNameData?.let {
            // stocksNumbers receives the one-element list [stockNumber], and stockNames receives
            // [stockName].
            val alias = mutableListOf(it.stockName)
            val tag = mutableListOf(it.stockNumber)
            when (discussTab) {
                DiscussTab.LATEST -> _discussState.value =
                    DiscussState.Latest(stocksNumbers = tag, stockNames = alias)
                DiscussTab.POPULAR ->
                    _discussState.value = DiscussState.Popular(stocksNumbers = tag, stockNames = alias)
            }
        }
    }
}
