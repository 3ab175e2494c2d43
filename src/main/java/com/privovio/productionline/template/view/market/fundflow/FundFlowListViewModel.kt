/*
 * Keeps a live fund-flow list for a view, sorted by a sort state the user can change. The
 * lifecycle observer's first callback starts a stream subscription and its second callback cancels
 * it. Each batch from the stream is stored unsorted, then sorted with the current sort state and
 * published on fundFlowDataEvent. changeSort moves to the next sort state and re-sorts the stored
 * batch, so sorting does not wait for new data.
 */
package com.privovio.productionline.template.view.market.fundflow

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.productionline.template.model.realtime.RealTimeLifeCycleEventObserver
import com.privovio.productionline.template.model.sortbase.SortState
import com.privovio.productionline.template.model.sortbase.SortType
import com.privovio.productionline.template.model.usecase.fundflow.SubscriptionFundFlowChannelUseCase
import com.privovio.productionline.template.model.usecase.fundflow.data.FundFlowData
import com.privovio.productionline.template.view.market.fundflow.data.FundFlowSortType
import com.privovio.productionline.template.view.pickstock.usecase.SortListUseCase
import com.privovio.productionline.template.view.pickstock.usecase.data.TemplateSortStatus
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

class FundFlowListViewModel(
    private val subscriptionFundFlowChannelUseCase: SubscriptionFundFlowChannelUseCase,
    private val sortListUseCase: SortListUseCase,
) : ViewModel() {
    /**
     * The latest batch as received, before sorting. It is empty until the first emission, so a
     * sort change before that publishes an empty list.
     */
    private var originalFundFlowDataList: List<FundFlowData> = listOf()

    /**
     * 預設排序狀態
     */
    private val defaultSortState = SortState<FundFlowData>(
        FundFlowSortType.Ratio,
        TemplateSortStatus.Descend
    )
    private val _fundFlowSortObject = MutableLiveData<SortState<FundFlowData>>(defaultSortState)
    val fundFlowSortState: LiveData<SortState<FundFlowData>> = _fundFlowSortObject

    private val _fundFlowDataEvent = MutableLiveData<List<FundFlowData>>()
    val fundFlowDataEvent: LiveData<List<FundFlowData>> = _fundFlowDataEvent

    /**
     * clear() cancels the subscription but leaves the container usable, so a later start callback
     * can add a new subscription to it.
     */
    private val disposable: CompositeDisposable by lazy {
        CompositeDisposable()
    }

    /**
     * Set when the stream is subscribed and reset on clear or on error. This keeps the first
     * callback from subscribing again while a subscription is active.
     */
    private var hasGetChannel: Boolean = false
    val realtimeLifeCycleEventObserver = RealTimeLifeCycleEventObserver(
        {
            //若有拿取過subscribe direct值則不做拿取，
            if (!hasGetChannel) {
                viewModelScope.launch {
                    subscriptionFundFlowData()
                }
            }
        },
        {
            disposable.clear()
            hasGetChannel = false
        }
    )

    private suspend fun subscriptionFundFlowData() {
        // throttleLast emits only the newest value in each 500 ms window, so five updates within
        // one window lead to a single sort and publish.
        subscriptionFundFlowChannelUseCase()
            .throttleLast(500, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                //控制只能拿到一次channel
                hasGetChannel = true
            }
            .subscribe(
                { fundFlowData ->
                    originalFundFlowDataList = fundFlowData
                    //依目前排序狀態排序新資料
                    viewModelScope.launch {
                        val currentSortState =
                            _fundFlowSortObject.value ?: defaultSortState
                        val sortedList =
                            sortListUseCase(currentSortState, fundFlowData)
                        _fundFlowDataEvent.value = sortedList
                    }
                },
                { error ->
                    Log.d("SubscribeError!", error.message.orEmpty())
                    // An error ends the stream, so resetting the flag lets the next start callback
                    // subscribe again.
                    hasGetChannel = false
                }
            ).addTo(disposable)
    }

    fun changeSort(sortType: SortType<FundFlowData>) {
        // getNextSortObject works out the next state from the current one and the chosen type. A
        // null result leaves both the sort state and the list unchanged.
        _fundFlowSortObject.value?.getNextSortObject(sortType)?.let {
            _fundFlowSortObject.value = it
            changeSortType(it)
        }
    }

    private fun changeSortType(sortObject: SortState<FundFlowData>) {
        viewModelScope.launch {
            _fundFlowSortObject.value = sortObject

            // Sorting starts from the stored unsorted batch, not from the list currently shown.
            val fundFlowDataList =
                sortListUseCase(sortObject, originalFundFlowDataList)
            _fundFlowDataEvent.value = fundFlowDataList
        }
    }
}
