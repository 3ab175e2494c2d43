/*
 * Streams five-price data for one stock into LiveData for the UI. Each subscription from the use
 * case is throttled, moved to the main thread and stored in one shared CompositeDisposable.
 * changeStockNumber clears that container and subscribes again for the new number. The lifecycle
 * observer clears subscriptions on stop and, once a subscription has started, subscribes again on
 * start.
 */
package com.privovio.productionline.template.view.stockinfo.fiveprice

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.privovio.productionline.template.model.realtime.RealTimeLifeCycleEventObserver
import com.privovio.productionline.template.model.usecase.fiveprice.SubscribeFivePriceUseCase
import com.privovio.productionline.template.view.stockinfo.trend.FivePriceShowData
import com.orhanobut.logger.Logger

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.launch

class FivePriceViewModel(
    private var currentStockNumber: String,
    private val subscribeFivePriceUseCase: SubscribeFivePriceUseCase
) : ViewModel() {

    /**
     * Set when a subscription starts and never reset, so a start event before the first
     * changeStockNumber call subscribes nothing.
     */
    private var hasGetChannel = false
    private val _fivePriceShowData = MutableLiveData<FivePriceShowData>()
    val fivePriceShowData: LiveData<FivePriceShowData> = _fivePriceShowData

    val realtimeLifeCycleEventObserver = RealTimeLifeCycleEventObserver(
        onStartAction = {
            if (hasGetChannel) {
                subscribeFivePriceChannel()
            }
        },
        onStopAction = {
            disposable.clear()
        }
    )

    /**
     * clear() disposes the current subscriptions but leaves the container usable, so each later
     * subscription can still be added to it.
     */
    private val disposable: CompositeDisposable by lazy {
        CompositeDisposable()
    }

    fun changeStockNumber(stockNumber: String) {
        currentStockNumber = stockNumber
        updateStockInfoDataList()
    }

    private fun subscribeFivePriceChannel() {
        viewModelScope.launch {
            // throttleLatest passes at most one item per 250 ms window and keeps the newest; for
            // updates at 0, 100 and 200 ms, the first goes out at once and the 200 ms one goes out
            // at 250 ms.
            subscribeFivePriceUseCase.invoke(
                stockNumber = currentStockNumber
            )
                .throttleLatest(250, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { hasGetChannel = true }
                .subscribe({
                    _fivePriceShowData.value = it
                }, { Logger.d(it.message) })
                .addTo(disposable)
        }
    }

    private fun updateStockInfoDataList() {
        // Clearing first stops the old stock's stream, so its late updates cannot overwrite data
        // for the new number.
        disposable.clear()
        subscribeFivePriceChannel()
    }

}
