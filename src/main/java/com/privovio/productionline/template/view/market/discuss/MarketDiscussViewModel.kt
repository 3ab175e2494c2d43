/*
 * Keeps the chosen discussion tab and publishes it as a DiscussState on discussState, which the
 * fragment observes. changeState records the tab and then emits, while reLoad emits the recorded
 * tab again. Nothing in this class sets error.
 */
package com.privovio.productionline.template.view.market.discuss

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.privovio.productionline.template.view.fastmessage.discuss.data.DiscussState
import com.privovio.productionline.template.view.fastmessage.discuss.data.DiscussTab
import com.privovio.productionline.template.view.fastmessage.discuss.data.ErrorEvent

class MarketDiscussViewModel : ViewModel() {
    private val _discussState = MutableLiveData<DiscussState>()
    val discussState: LiveData<DiscussState> = _discussState
    private val _error = MutableLiveData<ErrorEvent>()
    val error: LiveData<ErrorEvent> = _error
    /**
     * Used by reLoad if changeState has not been called yet.
     */
    private var currentDiscussTab: DiscussTab = DiscussTab.POPULAR

    /**
     * 重讀一次資料
     */
    fun reLoad() {
        updateDiscussState(currentDiscussTab)
    }

    /**
     * 改變目前狀態
     * @param discussTab 新狀態
     */
    fun changeState(discussTab: DiscussTab) {
        currentDiscussTab = discussTab
        updateDiscussState(discussTab)
    }

    /**
     * 更新狀態
     * @param discussTab 新狀態
     */
    private fun updateDiscussState(discussTab: DiscussTab) {
        // New single-entry lists are built on each call, so every emission carries fresh list
        // instances holding the same one id and name.
        val stockNameList = mutableListOf("加權指數")
        val stockIdList = mutableListOf("TWA00")
        when (discussTab) {
            // Setting value requires the main thread and delivers the state to active observers
            // synchronously.
            DiscussTab.POPULAR -> _discussState.value =
                DiscussState.Popular(stockIdList, stockNameList)
            DiscussTab.LATEST -> _discussState.value =
                DiscussState.Latest(stockIdList, stockNameList)
            else -> {
                /*Do nothing*/
            }
        }
    }
}
