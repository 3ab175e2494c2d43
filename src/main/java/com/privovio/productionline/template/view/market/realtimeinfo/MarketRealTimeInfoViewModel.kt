/*
 * Pairs the repository's index and futures realtime channels into TrendEvent values and exposes
 * the newest one as LiveData. The lifecycle observer drives the subscription. Its first callback
 * subscribes through subscribeMarketChannel when hasGetChannel is false, and its second disposes
 * the subscriptions and resets the flag. Events are combined on the computation scheduler and
 * published on the main thread.
 */
package com.privovio.productionline.template.view.market.realtimeinfo

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.productionline.template.model.realtime.RealTimeLifeCycleEventObserver
import com.privovio.productionline.template.model.repository.market.FuturesCalculationRealtimeData
import com.privovio.productionline.template.model.repository.market.IndexCalculationRealtimeData
import com.privovio.productionline.template.model.repository.market.MarketRealtimeRepository
import com.privovio.productionline.template.view.market.trend.TrendEvent
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.launch

class MarketRealTimeInfoViewModel(
    private val marketRealtimeRepository: MarketRealtimeRepository
) : ViewModel() {

    private var _marketItemInfo: MutableLiveData<TrendEvent> = MutableLiveData()

    val marketItemInfo: LiveData<TrendEvent>
        get() = _marketItemInfo

    /**
     * Read by the first lifecycle callback, and reset to false by the second callback and by a
     * channel error.
     */
    internal var hasGetChannel = false

    /**
     * Both channels are fetched once, at construction, so every later subscription reuses these
     * same Flowable instances.
     */
    private val _twa00Source = marketRealtimeRepository.getIndexCalculationChannel()
    private val _txf1Source = marketRealtimeRepository.getFuturesCalculationChannel()
    /**
     * clear() disposes the current subscriptions but leaves the container usable, so a new
     * subscription can still be added after the stop callback.
     */
    private val disposable by lazy { CompositeDisposable() }

    // First callback subscribes to the realtime channels, second one drops the subscriptions
    val realtimeLifeCycleEventObserver = RealTimeLifeCycleEventObserver(
        {
            if (!hasGetChannel) {
                viewModelScope.launch {
                    subscribeMarketChannel()
                }
            }
        },
        {
            disposable.clear()
            hasGetChannel = false
        }
    )

    internal fun subscribeMarketChannel() {
        // combineLatest emits nothing until both channels have produced a value. After that, each
        // emission from either channel pairs it with the latest value of the other.
        Flowable.combineLatest(
            _twa00Source.observeOn(Schedulers.computation()),
            _txf1Source.observeOn(Schedulers.computation()),
            BiFunction<IndexCalculationRealtimeData, FuturesCalculationRealtimeData, TrendEvent> { index, future ->
                TrendEvent(index, future)
            }
        ).observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                Consumer {
                    // Direct assignment works here because the preceding observeOn delivers on the
                    // main thread.
                    _marketItemInfo.value = it
                },
                Consumer<Throwable> {
                    // A channel error ends this subscription; the next start callback subscribes again.
                    hasGetChannel = false
                })
            .addTo(disposable)
    }
}
