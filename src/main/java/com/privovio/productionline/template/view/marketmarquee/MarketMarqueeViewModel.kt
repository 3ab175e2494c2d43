/*
 * Drives a two-entry market marquee that rotates between TWA00 and TXF1 and publishes the entry
 * being shown through LiveData. An Rx stream from the use case refreshes both cached entries. A
 * coroutine loop switches nowType every five seconds and re-emits the cached entry for that type.
 * The lifecycle observer stops both on stop. On start it restarts both only after
 * subscribeMarketChannel has been called once.
 */
package com.privovio.productionline.template.view.marketmarquee

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.backend2.base.model.dispatcher.DispatcherProvider
import com.privovio.productionline.template.model.realtime.RealTimeLifeCycleEventObserver
import com.privovio.productionline.template.model.repository.marquee.MarketMarquee
import com.privovio.productionline.template.model.repository.marquee.MarketMarqueeType
import com.privovio.productionline.template.model.usecase.marquee.MarketMarqueeUseCase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MarketMarqueeViewModel(
    private val marketMarqueeUseCase: MarketMarqueeUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider(),
) :
    ViewModel() {

    companion object {
        /**
         * marquee 更新時間
         */
        private const val MARQUEE_UPDATE_DURATION = 5000L
    }

    private val _marketMarquee = MutableLiveData<MarketMarquee>()
    val marketMarquee: LiveData<MarketMarquee> get() = _marketMarquee

    /**
     * Seeded with null change and value, so lookups for either type return an empty entry before
     * the first stream update arrives.
     */
    private val cacheMarketMarquee =
        mutableMapOf(
            MarketMarqueeType.TWA00 to MarketMarquee(
                beforeType = null,
                type = MarketMarqueeType.TWA00,
                change = null,
                value = null
            ),
            MarketMarqueeType.TXF1 to MarketMarquee(
                beforeType = null,
                type = MarketMarqueeType.TXF1,
                change = null,
                value = null
            ),
        )

    /**
     * 目前顯示的 Marquee 類型
     */
    private var nowType = MarketMarqueeType.TWA00

    private val disposable by lazy { CompositeDisposable() }

    /**
     * Set only by subscribeMarketChannel, so onStart never opens streams that no caller has
     * started.
     */
    private var hasSubscribeMarketChannel = false

    val realTimeLifeCycleEventObserver = RealTimeLifeCycleEventObserver(
        onStartAction = {
            if (hasSubscribeMarketChannel) {
                // Clears any old subscription before resubscribing, so a start after a stop leaves
                // exactly one live stream.
                subscribeMarketChannel()
                repeatUpdateMarquee()
            }
        },
        onStopAction = {
            repeatJob?.cancel()
            repeatJob = null
            disposable.clear()
        }
    )

    fun subscribeMarketChannel() {
        // 先清除之前的 Subscribe
        disposable.clear()
        hasSubscribeMarketChannel = true
        subscribeMarqueeChannel()
        // 顯示目前類型的快取資料
        _marketMarquee.value =
            cacheMarketMarquee[nowType]
    }

    private var repeatJob: Job? = null

    /**
     * 開始更新 Marquee
     */
    fun repeatUpdateMarquee() {
        // Cancelling first keeps repeated calls, such as one on every onStart, from running
        // parallel loops that would advance nowType twice per tick.
        repeatJob?.cancel()
        repeatJob = viewModelScope.launch(dispatcherProvider.compute()) {
            // Runs until the job is cancelled, since delay is where cancellation takes effect.
            repeat(Int.MAX_VALUE) {
                delay(MARQUEE_UPDATE_DURATION)
                nowType = nowType.next()
                // Rotation emits beforeType as null, while stream updates record the type shown at
                // the time of the update.
                cacheMarketMarquee[nowType]?.copy(beforeType = null)?.let { nowMarquee ->
                    launch(dispatcherProvider.main()) {
                        // The loop runs on the compute dispatcher, but LiveData.value must be set
                        // on the main thread.
                        _marketMarquee.value = nowMarquee
                    }
                }
            }
        }
    }

    private fun subscribeMarqueeChannel() {
        // The coroutine ends right after subscribing, so the subscription's lifetime comes from
        // disposable, not from this job.
        viewModelScope.launch {
            // Emits only the latest value in each 250 ms window; five updates inside one window
            // produce a single emission.
            marketMarqueeUseCase
                .getMarketMarqueeRepository()
                .throttleLast(250, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ (twA00, txF1) ->
                    cacheMarketMarquee[MarketMarqueeType.TWA00] = MarketMarquee(
                        beforeType = nowType,
                        type = MarketMarqueeType.TWA00,
                        change = twA00.change,
                        value = twA00.value,
                    )

                    cacheMarketMarquee[MarketMarqueeType.TXF1] = MarketMarquee(
                        beforeType = nowType,
                        type = MarketMarqueeType.TXF1,
                        change = txF1.change,
                        value = txF1.value,
                    )
                    // Both entries are refreshed, but only the entry for the type currently shown
                    // is emitted.
                    _marketMarquee.value = cacheMarketMarquee[nowType]
                }, {
                    // After an error the stream ends, and no more updates arrive until the next
                    // resubscribe.
                    Log.d("SubscribeError!", it.message ?: "")
                }).addTo(disposable)
        }
    }

    override fun onCleared() {
        // The loop is cancelled together with viewModelScope when the ViewModel is cleared.
        repeatJob = null
        disposable.dispose()
        super.onCleared()
    }
}
