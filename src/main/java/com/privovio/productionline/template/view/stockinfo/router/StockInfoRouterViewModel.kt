/*
 * Turns a display tag and a lock flag into one router event that StockInfoRouterFragment observes
 * to swap its child screen.
 */
package com.privovio.productionline.template.view.stockinfo.router

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.privovio.community.utils.SingleLiveEvent

class StockInfoRouterViewModel:ViewModel() {
    private val _event = SingleLiveEvent<StockInfoRouterEvent>()
    val event = _event as LiveData<StockInfoRouterEvent>

    fun displayFragment(disPlayTag:String,isNeedLock:Boolean){
        // The lock takes priority over the tag: when locked, this method always emits the
        // blank-screen event.
        if (isNeedLock){
            _event.value = StockInfoRouterEvent.DisplayLockedFragment
        }else{
            // Any other tag emits nothing, leaving the current child in place.
            when(disPlayTag){
                "stock_info_discuss"->{
                    _event.value = StockInfoRouterEvent.DisplayDiscussFragment
                }
                "stock_info_news"->{
                    _event.value = StockInfoRouterEvent.DisplayNewsFragment
                }
            }
        }
    }
}
