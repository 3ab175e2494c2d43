/*
 * Loads popular stock ids and names and publishes them as a Popular or Latest discussion state for
 * the tab chosen last. changeState records the tab before fetching, so a result that finishes
 * after a later switch is dropped. reLoad repeats the fetch for the recorded tab. A failure is
 * published as an error event instead of a state.
 */
package com.privovio.productionline.template.view.fastmessage.discuss

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.productionline.template.model.data.StockNameData
import com.privovio.productionline.template.model.repository.discuss.DiscussRepository
import com.privovio.productionline.template.view.fastmessage.discuss.data.DiscussState
import com.privovio.productionline.template.view.fastmessage.discuss.data.DiscussTab
import com.privovio.productionline.template.view.fastmessage.discuss.data.ErrorEvent
import kotlinx.coroutines.launch

class FastMessageDiscussViewModel(
    private val discussRepository: DiscussRepository
) : ViewModel() {
    private val _discussState: MutableLiveData<DiscussState> = MutableLiveData()
    val discussState: LiveData<DiscussState> = _discussState

    private val _error: MutableLiveData<ErrorEvent> = MutableLiveData()
    val error: LiveData<ErrorEvent> = _error

    /**
     * The default that reLoad uses before any changeState call.
     */
    private var currentDiscussTab: DiscussTab = DiscussTab.POPULAR

    fun reLoad() {
        getPopularStockWithName(currentDiscussTab)
    }

    fun changeState(discussTab: DiscussTab) {
        currentDiscussTab = discussTab
        getPopularStockWithName(discussTab)
    }

    private fun getPopularStockWithName(discussTab: DiscussTab) {
        viewModelScope.launch {
            val result = discussRepository.getPopularStockIdWithNames()
            // Drops a result whose tab was replaced while the fetch ran, so an older response
            // cannot overwrite the newer tab's state.
            if (discussTab != currentDiscussTab) return@launch
            if (result.isFailure) {
                _error.value = ErrorEvent.GetStockIdFail
            } else {
                val stockNameDataList = result.getOrThrow()
                updateDiscussState(discussTab, stockNameDataList)
            }
        }
    }

    private fun updateDiscussState(discussTab: DiscussTab, stockNameDataList: List<StockNameData>) {
        // titles and stockIds are built in order from the same list. For two entries both lists
        // have size 2, and index i in each refers to the same stock. Both tabs receive this same
        // data.
        val titles = stockNameDataList.map {
            it.stockName
        }
        val stockIds = stockNameDataList.map {
            it.stockNumber
        }
        when (discussTab) {
            DiscussTab.POPULAR -> {
                _discussState.value = DiscussState.Popular(stockIds, titles)
            }
            DiscussTab.LATEST -> {
                _discussState.value = DiscussState.Latest(stockIds, titles)
            }
        }
    }
}
