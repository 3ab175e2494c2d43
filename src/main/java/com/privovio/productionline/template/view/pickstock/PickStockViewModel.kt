/*
 * Holds the pick-stock screen's state as LiveData: the active filter, the marquee visibility event
 * and the selected long/short tab. The DTNO settings are split by strategy type once, at
 * construction. The marquee calls run in viewModelScope and publish whatever event the use case
 * returns, and the filter and tab are changed only through the two change methods.
 */
package com.privovio.productionline.template.view.pickstock

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.productionline.template.model.usecase.marketingtool.marquee.MarketingToolMarqueeUseCase
import com.privovio.productionline.template.model.user.User
import com.privovio.productionline.template.view.marketingtool.marquee.MarqueeVisibleEvent
import com.privovio.productionline.template.view.pickstock.data.FilterConditionEnum
import com.privovio.productionline.template.view.pickstock.data.PickStockListPageType
import com.privovio.productionline.template.view.pickstock.stocklist.data.DtnoDataSetting
import com.privovio.productionline.template.view.pickstock.stocklist.data.StrategyType
import com.privovio.productionline.template.view.search.data.SearchStyleSetting
import kotlinx.coroutines.launch

class PickStockViewModel(
    val searchStyleSetting: SearchStyleSetting,
    val dtnoSettingList: List<DtnoDataSetting>,
    val user: User,
    private val marketingToolMarqueeUseCase: MarketingToolMarqueeUseCase
) : ViewModel() {

    /**
     * Starts at NoFilter, so observers get NoFilter as soon as they attach.
     */
    private val _filterCondition = MutableLiveData(FilterConditionEnum.NoFilter)
    val filterCondition: LiveData<FilterConditionEnum>
        get() = _filterCondition

    private val _marqueeVisibleEvent: MutableLiveData<MarqueeVisibleEvent> = MutableLiveData()
    val marqueeVisibleEvent: LiveData<MarqueeVisibleEvent>
        get() = _marqueeVisibleEvent

    /**
     * Both lists are built once from the constructor list. A setting whose strategyType is neither
     * LONG nor SHORT lands in neither list, and an empty input leaves both lists empty.
     */
    val longDtnoSetting = dtnoSettingList.filter { it.strategyType == StrategyType.LONG }
    val shortDtnoSetting = dtnoSettingList.filter { it.strategyType == StrategyType.SHORT }

    private val _pickStockListPageType = MutableLiveData(PickStockListPageType.Long)
    val pickStockListPageType: LiveData<PickStockListPageType>
        get() = _pickStockListPageType

    fun getMarqueeConfig() {
        viewModelScope.launch {
            // viewModelScope dispatches on the main thread, so setting value directly is allowed.
            // If the ViewModel is cleared before the use case returns, the coroutine is cancelled
            // and no event is posted.
            _marqueeVisibleEvent.value = marketingToolMarqueeUseCase.getMarketingToolMarqueeConfig()
        }
    }

    fun closeMarquee() {
        viewModelScope.launch {
            _marqueeVisibleEvent.value = marketingToolMarqueeUseCase.closeMarquee()
        }
    }

    fun changeFilterCondition(filterCondition: FilterConditionEnum) {
        // LiveData notifies observers even when the new value is equal to the old one, so this
        // check keeps re-picking the same filter from triggering a reload.
        if (filterCondition != _filterCondition.value) {
            _filterCondition.value = filterCondition
        }
    }

    fun changeTab(type: PickStockListPageType) {
        // There is no equality check here, so selecting the current tab again still notifies
        // observers.
        _pickStockListPageType.value = type
    }
}
