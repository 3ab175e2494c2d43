/*
 * Drives a stock-picking list screen for one strategy: it loads after-market column titles, sets a
 * default sort, then subscribes to a live stock data stream. Each emission is stored unfiltered,
 * then filtered by the remembered condition, sorted by the current sort state, marked visible or
 * locked, and published to pickStockListShowData. Filter and sort changes rerun the same pipeline,
 * each from its own source list. A disposable container ties the stream to the ViewModel and to
 * the screen lifecycle, and hasGetChannel gates resubscription. Only a Vip1 user or a forced
 * unlock may change the sort or see rows past the first OPEN_AMOUNT.
 */
package com.privovio.productionline.template.view.pickstock

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.addableview.FormListLiveData
import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.community.utils.SingleLiveEvent
import com.privovio.productionline.template.model.realtime.RealTimeLifeCycleEventObserver
import com.privovio.productionline.template.model.sortbase.SortState
import com.privovio.productionline.template.model.usecase.dtno.pickstocklist.DtnoPickStockListUseCase
import com.privovio.productionline.template.model.usecase.pickstock.GetPickStockDataUseCase
import com.privovio.productionline.template.model.usecase.pickstock.data.PickStockData
import com.privovio.productionline.template.model.user.Authorization
import com.privovio.productionline.template.model.user.User
import com.privovio.productionline.template.view.pickstock.data.FilterCondition
import com.privovio.productionline.template.view.pickstock.data.PickStockAfterMarketTitle
import com.privovio.productionline.template.view.pickstock.data.PickStockListEvent
import com.privovio.productionline.template.view.pickstock.data.PickStockListShowData
import com.privovio.productionline.template.view.pickstock.stocklist.data.DtnoDataSetting
import com.privovio.productionline.template.view.pickstock.stocklist.data.StrategyType
import com.privovio.productionline.template.view.pickstock.usecase.FilterPickStockListUseCase
import com.privovio.productionline.template.view.pickstock.usecase.SortListUseCase
import com.privovio.productionline.template.view.pickstock.usecase.data.PickStockSortType
import com.privovio.productionline.template.view.pickstock.usecase.data.TemplateSortStatus
import com.privovio.productionline.template.view.strategyexplanation.data.StrategyType as StrategyExplanationStrategyType
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class StrategyStockListViewModel(
    val dtnoDataSetting: DtnoDataSetting,
    private val dtnoPickStockListUseCase: DtnoPickStockListUseCase,
    private val getPickStockDataUseCase: GetPickStockDataUseCase,
    private val filterPickStockListUseCase: FilterPickStockListUseCase,
    private val sortListUseCase: SortListUseCase,
    private val dispatcherProvider: DefaultDispatcherProvider = DefaultDispatcherProvider(),
    private val user: User,
    private val isForceUnLockShowData: Boolean
) : ViewModel() {
    /**
     * 跟真即時資料socket connect有關.
     * 判斷是否拿到表單channel.
     */
    private var hasGetChannel = false

    /**
     * Single-shot UI events, such as the upgrade prompt raised by changeSort, so a consumed prompt
     * is not shown again.
     */
    private val _event = SingleLiveEvent<PickStockEvent>()
    val event = _event as LiveData<PickStockEvent>

    private val strategyType: StrategyType = dtnoDataSetting.strategyType

    /**
     * 提供的即時資料參數(即時股價、欄位)
     */
    val realTimeParameterList = dtnoDataSetting.realTimeParameterList
    /**
     * Sort types of the real-time columns, in the same order as realTimeParameterList.
     */
    private val realTimeSortTypeList =
        realTimeParameterList.map { realTimeParameter -> realTimeParameter.sortType }


    /**
     * 第一次進來需要的預設 sort 狀態.
     */
    private val defaultSortStatus = when (strategyType) {
        // SHORT starts with change rate ascending, LONG with it descending, and CUSTOM with change
        // rate in the Normal status.
        StrategyType.SHORT -> {
            SortState<PickStockData>(
                sortType = PickStockSortType.ChangeRate,
                sortStatus = TemplateSortStatus.Ascend
            )
        }
        StrategyType.LONG -> {
            SortState<PickStockData>(
                sortType = PickStockSortType.ChangeRate,
                sortStatus = TemplateSortStatus.Descend
            )
        }
        StrategyType.CUSTOM -> {
            SortState<PickStockData>(
                sortType = PickStockSortType.ChangeRate,
                sortStatus = TemplateSortStatus.Normal
            )
        }
    }

    /**
     * 盤後資料參數
     */
    private val dtnoParameterList = dtnoDataSetting.dtnoParameterList
    /**
     * One AfterMarketType sort entry per after-market parameter, kept in parameter order.
     */
    val afterMarketSortTypeList = dtnoParameterList.map {
        PickStockSortType.AfterMarketType(parameter = it)
    }


    /**
     * 排序的狀態 (直接 observe LiveData 需要為 NonNull，所以在 init 給到預設值)
     */
    private val _pickStockSortStatus = MutableLiveData<SortState<PickStockData>>()
    /**
     * Null until the init coroutine sets it. Readers therefore fall back to defaultSortStatus, and
     * changeSort does nothing before then.
     */
    val pickStockSortStatus: LiveData<SortState<PickStockData>> = _pickStockSortStatus

    /**
     * 選股清單狀態
     */
    private val _pickStockListEvent = MutableLiveData<PickStockListEvent>(PickStockListEvent.Loading)
    val pickStockListEvent: LiveData<PickStockListEvent>
        get() = _pickStockListEvent


    /**
     * 盤後資料標題
     */
    private val _afterMarketTitles = MutableLiveData<List<PickStockAfterMarketTitle>>()
    val afterMarketTitles: LiveData<List<PickStockAfterMarketTitle>>
        get() = _afterMarketTitles


    /**
     * 記憶中使用者選擇過的 filter 條件.
     */
    private var currentFilterCondition: FilterCondition = FilterCondition.NoFilter

    /**
     * 目前選股清單要顯示的資料.
     */
    val pickStockListShowData = FormListLiveData<PickStockListShowData>()

    /**
     * 管理 datastream 連結.
     */
    private val disposable by lazy {
        // Reused across resubscriptions: clear() empties it so it can be refilled, while dispose()
        // in onCleared ends it for good.
        CompositeDisposable()
    }

    /**
     * 存放原本的即時資料.
     */
    private var originalPickStockDataList: List<PickStockData> = emptyList()

    /**
     * The titles are loaded first, then the default sort is set before subscribing, so the first
     * emission is sorted with an explicit state.
     */
    init {
        viewModelScope.launch {
            val strategyTitleList = dtnoPickStockListUseCase.getStrategyTitles()
            _afterMarketTitles.value = strategyTitleList

            _pickStockSortStatus.value = defaultSortStatus

            subscriptionPickStockData()
        }

    }

    /**
     * 第一個回呼在已拿到 channel 時重新訂閱即時資料，第二個回呼清除目前的訂閱.
     */
    val realtimeLifeCycleEventObserver = RealTimeLifeCycleEventObserver(
        {
            // Only resubscribes once subscriptionPickStockData has finished at least once. The old
            // subscription is cleared first so two streams never update the list together.
            if (hasGetChannel) {
                viewModelScope.launch {
                    disposable.clear()
                    subscriptionPickStockData()
                }
            }
        },
        {
            // Second callback: drops the active subscription but keeps the container usable for
            // the next resubscribe.
            disposable.clear()
        }
    )

    /**
     * Returns null for CUSTOM because that strategy has no explanation type.
     */
    fun getStrategyType(): StrategyExplanationStrategyType? {
        return when (dtnoDataSetting.strategyType) {
            StrategyType.SHORT -> {
                StrategyExplanationStrategyType.Short
            }
            StrategyType.LONG -> {
                StrategyExplanationStrategyType.Long
            }
            StrategyType.CUSTOM -> {
                null
            }
        }
    }

    /**
     * Combines the sort options: after-market types first, then real-time types.
     */
    fun getSortTypeWithoutStockName(): List<PickStockSortType> {
        val list = ArrayList<PickStockSortType>()
        list.addAll(afterMarketSortTypeList)
        list.addAll(realTimeSortTypeList)
        return list
    }

    /**
     * Feeds the given list into mockSocket using the current sort state, or the default sort if
     * none is set yet.
     */
    private fun testWebSocket(list: List<PickStockData>) = viewModelScope.launch {
        mockSocket(
            dataList = list,
            action = { pickStockListShowData ->
                sortListUseCase.invoke(
                    sortState = pickStockSortStatus.value ?: defaultSortStatus,
                    list = list
                )
                Unit
            }
        )
    }

    /**
     * Simulates a socket. Every second it adds a random value in [0, 1) to the change rate of
     * items at indexes 0, 4, 8 and so on, treating a null rate as 0.0. It then sorts, maps and
     * publishes the result, and calls itself again with the changed list.
     */
    private suspend fun mockSocket(
        dataList: List<PickStockData>,
        action: suspend (List<PickStockListShowData>) -> Unit
    ) {
        delay(1000L)

        val newList = dataList.toMutableList().mapIndexed { index, pickStockData ->
            if (index % 4 == 0) {
                pickStockData.copy(changeRate = Math.random() + (pickStockData.changeRate ?: 0.0))
            } else {
                pickStockData
            }
        }
        val sortList = sortListUseCase.invoke(
            sortState = pickStockSortStatus.value ?: defaultSortStatus,
            list = newList
        )

        val showData = mapToPickStockListShowData(
            list = sortList,
            openStockAmount = OPEN_AMOUNT,
            isForceUnlock = isForceUnLockShowData
        )
        updatePickStockListShowData(showData)


        mockSocket(
            dataList = newList,
            action = action
        )

    }

    /**
     * Subscribes to the pick-stock stream and records that a channel exists. It must run inside a
     * coroutine, so callers launch it.
     */
    private suspend fun subscriptionPickStockData() {

        // This local shadows the field, so the container must be reached as this.disposable.
        // throttleLast passes on only the latest item in each 500 ms window, and observeOn moves
        // delivery to the main thread so LiveData values can be set directly.
        val disposable = getPickStockDataUseCase.invoke()
            .throttleLast(500L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { data ->
                    if (data.isEmpty()) {
                        // For an empty list, filterList returns early without touching the event,
                        // so StrategyNoStock stays as the final state.
                        _pickStockListEvent.value =
                            PickStockListEvent.NoStock.StrategyNoStock
                    }


                    // Stored before filtering so changeFilterCondition can refilter the full set
                    // later.
                    originalPickStockDataList = data
                    viewModelScope.launch {
                        // Filtering, sorting and mapping run in a coroutine because they suspend.
                        val filterList = filterList(currentFilterCondition, data)
                        val sortList = sortListUseCase.invoke(
                            sortState = pickStockSortStatus.value ?: defaultSortStatus,
                            list = filterList
                        )
                        val showData = mapToPickStockListShowData(
                            list = sortList,
                            openStockAmount = OPEN_AMOUNT,
                            isForceUnlock = isForceUnLockShowData
                        )


                        updatePickStockListShowData(showData)
                    }


                },
                { throwable ->
                    Log.d("SubscribeError!", throwable.message ?: "")
                }
            )
        // Adds the subscription to the shared container so lifecycle clears and onCleared can stop
        // it.
        disposable.addTo(this.disposable)
        hasGetChannel = true


    }

    fun changeSort(type: PickStockSortType) {
        // Sorting is gated: a user who is not Vip1 and has no forced unlock gets an upgrade prompt
        // and no sort change.
        if (!isVip() && !isForceUnLockShowData) {
            _event.value = PickStockEvent.NeedUpgradeVip("排序選股清單")
            return
        }

        // The next state comes from the current one for the tapped type. If no state exists yet,
        // the tap is ignored.
        val state = _pickStockSortStatus.value?.getNextSortObject(type) ?: return
        _pickStockSortStatus.value = state

        changeSortType(state)
    }

    /**
     * Only Authorization.Vip1 counts as VIP.
     */
    private fun isVip(): Boolean {
        return user.authorization is Authorization.Vip1
    }

    /**
     * Disposes the stream subscriptions before the ViewModel goes away.
     */
    override fun onCleared() {
        disposable.dispose()
        super.onCleared()
    }


    /**
     * 根據目前使用者選擇的 [filterCondition] 對 [list] 過濾.
     */
    private suspend fun filterList(
        filterCondition: FilterCondition,
        list: List<PickStockData>
    ): List<PickStockData> {
        // An empty list skips the use case and leaves the list event as it is.
        if (list.isEmpty()) return list
        val filterList = filterPickStockListUseCase.invoke(
            filterCondition = filterCondition,
            list = list
        )
        // Switches to the main dispatcher because LiveData.value must be set on the main thread.
        // The event becomes FilterNoStock when everything is filtered out, or Normal with the
        // remaining count.
        withContext(dispatcherProvider.main()) {
            _pickStockListEvent.value = when {
                filterList.isEmpty() -> PickStockListEvent.NoStock.FilterNoStock
                else -> PickStockListEvent.Normal(filterList.size)
            }
        }
        return filterList
    }

    /**
     * Remembers the condition so later stream emissions use it too. It then refilters from the
     * unfiltered originalPickStockDataList, not from the displayed list.
     */
    fun changeFilterCondition(filterCondition: FilterCondition) {
        viewModelScope.launch {
            currentFilterCondition = filterCondition

            val filterList = filterList(currentFilterCondition, originalPickStockDataList)
            val sortList = sortListUseCase.invoke(
                sortState = pickStockSortStatus.value ?: defaultSortStatus,
                list = filterList
            )
            val showData = mapToPickStockListShowData(
                list = sortList,
                openStockAmount = OPEN_AMOUNT,
                isForceUnlock = isForceUnLockShowData
            )

            updatePickStockListShowData(showData)
        }
    }

    /**
     * Re-sorts the rows already displayed, which are already filtered, instead of the original
     * data. Visibility is recomputed from the new positions, so the unlocked rows become the first
     * OPEN_AMOUNT rows after sorting.
     */
    private fun changeSortType(sortState: SortState<PickStockData>) {
        viewModelScope.launch {

            _pickStockSortStatus.value = sortState

            // Strips the display wrappers so the sort use case gets plain PickStockData.
            val list = pickStockListShowData.list.map { it.pickStock }
            val sortList = sortListUseCase.invoke(
                sortState = sortState,
                list = list
            )
            val showData = mapToPickStockListShowData(
                list = sortList,
                openStockAmount = OPEN_AMOUNT,
                isForceUnlock = isForceUnLockShowData
            )

            updatePickStockListShowData(showData)


        }
    }


    /**
     * 將 [list pickStockData] 轉為 [PickStockListShowData] 準備生成畫面.
     * @param openStockAmount 展開股票檔數
     * @param isForceUnlock 是否強制解鎖顯示
     * 判斷:
     * index < [openStockAmount] || [isForceUnlock] || isVip() 顯示 -> else 不顯示
     */
    private suspend fun mapToPickStockListShowData(
        list: List<PickStockData>,
        openStockAmount: Int,
        isForceUnlock: Boolean
    ) = withContext(dispatcherProvider.compute()) {
        return@withContext list.mapIndexed { index, pickStockData ->
            PickStockListShowData(
                pickStock = pickStockData,
                isVisible = isVisibleData(index, openStockAmount, isForceUnlock)
            )
        }
    }

    /**
     * 判斷 index 的股票是否要打開顯示 有打開即為顯示
     * @param index 正在判斷狀態資料的 index
     * @param openStockAmount 展開股票檔數
     * @param isForceUnlock 是否強制解鎖顯示
     * 判斷:
     * index < [openStockAmount] || [isForceUnlock] || isVip() 顯示 -> else 不顯示
     * @return true 需要顯示狀態資料 false 不需要顯示狀態資料
     */
    private fun isVisibleData(index: Int, openStockAmount: Int, isForceUnlock: Boolean): Boolean {
        // With OPEN_AMOUNT 3, a non-VIP user without a forced unlock sees indexes 0, 1 and 2,
        // while index 3 and later are locked. Either flag alone unlocks every row.
        return index < openStockAmount || isForceUnlock || isVip()
    }

    /**
     * 需要在畫面上塞入的資料.
     */
    private fun updatePickStockListShowData(showList: List<PickStockListShowData>) {
        // Each refresh path ends here with a complete list, which replaces what was shown before.
        pickStockListShowData.clear().addAll(showList).post()
    }

    /**
     * Number of rows shown unlocked to non-VIP users, counted from the top of the sorted list.
     */
    companion object {
        /**
         * 展開第一水位的股票檔數
         */
        const val OPEN_AMOUNT = 3
    }


}
