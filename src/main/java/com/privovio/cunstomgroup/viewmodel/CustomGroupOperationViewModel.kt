/*
 * Exposes custom stock group data to the UI as LiveData and forwards each group or stock change to
 * an ICustomGroupProvider. A successful provider Result replaces the whole group list in groupData
 * after stale errors are cleared. A failed Result is routed by dealWithError to one of two error
 * streams, chosen by the API recorded in the exception. groupTab and editEntryData are derived
 * from groupData; editEntryData also reads a stock name map that KeyNameRepository loads once the
 * map holder is first touched. The page type decides which successes are logged and whether
 * refresh-cache errors are shown.
 */
package com.privovio.cunstomgroup.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.privovio.cunstomgroup.ext.orDefaultStockName
import com.privovio.cunstomgroup.livedata.NotifyOnlyBeforeObserverLiveEvent
import com.privovio.cunstomgroup.livedata.NotifyOnlyBeforeObserverMutableLiveEvent
import com.privovio.cunstomgroup.logevent.edit.EditCustomGroup
import com.privovio.cunstomgroup.model.analytics.CustomGroupLogger
import com.privovio.cunstomgroup.model.group.CustomGroupApi.API
import com.privovio.cunstomgroup.model.group.CustomGroupData
import com.privovio.cunstomgroup.model.group.CustomGroupProvider.PageType
import com.privovio.cunstomgroup.model.group.ICustomGroupProvider
import com.privovio.cunstomgroup.model.group.exception.CustomGroupApiErrorException
import com.privovio.cunstomgroup.model.setting.CustomGroupSetting
import com.privovio.cunstomgroup.model.stockkeyanme.KeyNameRepository
import com.privovio.cunstomgroup.model.stockkeyanme.StockKeyName
import com.privovio.cunstomgroup.recyclerview.edit.stocklist.EditStockEntry
import kotlinx.coroutines.launch

/**
 * Every LiveData write happens inside a viewModelScope coroutine, and the operation methods return
 * nothing, so results reach callers only through the exposed LiveData fields. pageType defaults to
 * MAIN, where no success event is logged and a failed cache refresh sets no error.
 */
internal class CustomGroupOperationViewModel(
    private val operationProvider: ICustomGroupProvider,
    private val keyNameRepository: KeyNameRepository,
    private val pageType: PageType = PageType.MAIN,
    private val customGroupSetting: CustomGroupSetting
) : ViewModel() {

    /**
     * 是否查詢股票名稱
     */
    private var isFetchKeyNameMap = false

    /**
     * Carries failures of full loads: FetchCustomGroupFromServer on every page, and
     * FetchCustomGroupRefreshCache on the edit page. resetError sets it back to null before a load
     * and after any successful change.
     */
    private val _getCustomGroupError: MutableLiveData<CustomGroupApiErrorException> by lazy {
        MutableLiveData()
    }
    val getCustomGroupError: LiveData<CustomGroupApiErrorException>
        get() = _getCustomGroupError

    /**
     * [getCustomGroupError] 以外的錯誤放這
     */
    private val _getCustomGroupOtherError: NotifyOnlyBeforeObserverMutableLiveEvent<CustomGroupApiErrorException> by lazy {
        // Receives any CustomGroupApiErrorException whose API is neither a server fetch nor a
        // cache refresh, which covers the add, delete, sort, rename and transfer calls.
        NotifyOnlyBeforeObserverMutableLiveEvent()
    }
    val getCustomGroupOtherError: NotifyOnlyBeforeObserverLiveEvent<CustomGroupApiErrorException>
        get() = _getCustomGroupOtherError

    /**
     * 自選股資料
     */
    private val _groupData: MutableLiveData<List<CustomGroupData>> by lazy {
        // Successful calls replace this list with the provider's returned list instead of editing
        // it, so the derived streams recompute from the whole list each time.
        MutableLiveData()
    }
    val groupData: LiveData<List<CustomGroupData>>
        get() = _groupData

    /**
     * Reduces each group to its name and number. For example, groups named "Tech" (1) and "Food"
     * (2) give [("Tech", 1), ("Food", 2)]. distinctUntilChanged drops the emission when only stock
     * lists change, so adding or sorting stocks does not re-emit the tabs.
     */
    val groupTab: LiveData<List<Pair<String, Int>>> by lazy {
        groupData
            .map { groups -> groups.map { customGroupData -> customGroupData.docName to customGroupData.docNo } }
            .distinctUntilChanged()
    }

    // Creating the holder also starts loading the stock names
    private val _keyNameMap: MutableLiveData<Map<String, StockKeyName>> by lazy {
        // The first access, including editEntryData reading its value, starts fetchKeyNameMap. The
        // holder has no value until that fetch succeeds.
        val data = MutableLiveData<Map<String, StockKeyName>>()
        fetchKeyNameMap()
        data
    }
    val keyNameMap: LiveData<Map<String, StockKeyName>>
        get() = _keyNameMap

    /**
     * Recomputes only when groupData emits and reads the name map as it stands at that moment. A
     * name map that arrives later shows up after the next group update.
     */
    val editEntryData: LiveData<List<List<EditStockEntry>>> = Transformations.switchMap(groupData) { customGroups ->
        liveData {
            val groups = customGroups.toList()

            val nameMap = _keyNameMap.value.orEmpty()

            // Keeps group order and each group's stock order. For example, stockList ["2330",
            // "2317"] with only "2330" in the map gives that stock its mapped name, and "2317"
            // gets whatever orDefaultStockName returns for null.
            val editEntry = groups.map { group ->
                group.stockList.map { commKey ->
                    EditStockEntry(
                        key = commKey,
                        name = nameMap[commKey]?.name.orDefaultStockName()
                    )

                }

            }

            emit(editEntry)
        }
    }

    /**
     * Starts from the provider's current data rather than a server fetch, after clearing any
     * earlier full-load error.
     */
    init {
        viewModelScope.launch {
            resetError(API.FetchCustomGroupFromServer)
            _groupData.value = operationProvider.getData()
        }

    }

    /**
     * 群組裡面是否有資料變化
     */
    fun hasDataChange(): Boolean {
        return operationProvider.hasDataChange()
    }

    /**
     * 清空資料
     */
    fun clearData() {
        // The provider is cleared before the empty list is published, so observers never see an
        // empty list while the provider still holds data.
        viewModelScope.launch {
            operationProvider.clearData()
            _groupData.value = emptyList()
        }
    }

    /**
     * 強制從server抓自選股資料
     */
    fun fetchCustomGroupFromServer() {
        viewModelScope.launch {
            resetError(API.FetchCustomGroupFromServer)
            // Every forced fetch passes isInit = true. The full-load error was cleared just above,
            // so a failure here appears as a new error.
            val result = operationProvider.fetchCustomGroupFromServer(isInit = true)
            result.onSuccess {
                _groupData.value = it
            }.onFailure {
                dealWithError(it)
            }
        }
    }

    /**
     * 新增股票到指定群組裡面
     * @param docNo 群組id
     * @param commKey 股票代號
     */
    fun addStockInGroup(docNo: Int, commKey: String) {
        viewModelScope.launch {
            val result = operationProvider.addStockInGroup(docNo, commKey)
            result.onSuccess {
                // No page type logs an event for adding a stock.
                when (pageType) {
                    PageType.MAIN -> {

                    }
                    PageType.SEARCH -> {

                    }
                    PageType.EDIT_CUSTOMGROUP -> {

                    }
                }
                // Clears both this call's error stream and the full-load stream, because the
                // returned list supersedes whatever failed earlier.
                resetError(API.AddStockInGroup, API.FetchCustomGroupFromServer)
                _groupData.value = it
            }.onFailure {
                dealWithError(it)
            }
        }
    }

    /**
     * 刪除群組裡面股票清單資料
     * @param docNo 群組id
     * @param commKey 股票代號
     */
    fun deleteStockInGroup(docNo: Int, commKey: String) {
        viewModelScope.launch {
            val result = operationProvider.deleteStockInGroup(docNo, commKey)
            result.onSuccess {
                when (pageType) {
                    PageType.MAIN -> {

                    }
                    PageType.SEARCH -> {

                    }
                    // For stock and group changes other than adding a stock, only the edit page
                    // logs a success event.
                    PageType.EDIT_CUSTOMGROUP -> {
                        CustomGroupLogger.onEvent(EditCustomGroup.deleteStockSuccess())
                    }
                }
                resetError(API.DeleteStockInGroup, API.FetchCustomGroupFromServer)

                _groupData.value = it
            }.onFailure {
                dealWithError(it)
            }
        }
    }

    /**
     * 排序群組裡面的股票清單
     * @param docNo 群組id
     */
    fun sortStockInGroup(docNo: Int, stockList: List<String>) {
        viewModelScope.launch {
            val result = operationProvider.sortStockInGroup(docNo, stockList)
            result.onSuccess {
                when (pageType) {
                    PageType.MAIN -> {

                    }
                    PageType.SEARCH -> {

                    }
                    PageType.EDIT_CUSTOMGROUP -> {
                        CustomGroupLogger.onEvent(EditCustomGroup.sortStockSuccess())
                    }
                }
                resetError(API.SortStockInGroup, API.FetchCustomGroupFromServer)
                _groupData.value = it
            }.onFailure {
                dealWithError(it)
            }
        }
    }

    /**
     * 新增群組
     * @param docName 群組名稱
     */
    fun addCustomGroup(docName: String) {
        viewModelScope.launch {
            val result = operationProvider.addCustomGroup(docName = docName)
            result.onSuccess {
                when (pageType) {
                    PageType.MAIN -> {

                    }
                    PageType.SEARCH -> {

                    }
                    PageType.EDIT_CUSTOMGROUP -> {
                        CustomGroupLogger.onEvent(EditCustomGroup.addGroupSuccess())
                    }
                }
                resetError(API.AddCustomGroup, API.FetchCustomGroupFromServer)
                _groupData.value = it
            }.onFailure {
                dealWithError(it)
            }
        }
    }

    /**
     * 刪除群組
     * @param docNo 群組id
     */
    fun deleteCustomGroup(docNo: Int) {
        viewModelScope.launch {
            val result = operationProvider.deleteCustomGroup(docNo = docNo)
            result.onSuccess {
                when (pageType) {
                    PageType.MAIN -> {

                    }
                    PageType.SEARCH -> {

                    }
                    PageType.EDIT_CUSTOMGROUP -> {
                        CustomGroupLogger.onEvent(EditCustomGroup.deleteGroupSuccess())
                    }
                }
                resetError(API.DeleteCustomGroup, API.FetchCustomGroupFromServer)
                _groupData.value = it
            }.onFailure {
                dealWithError(it)
            }
        }
    }

    /**
     * 排序群組
     * @param docNoList 群組id集合
     */
    fun sortCustomGroup(docNoList: List<Int>) {
        viewModelScope.launch {
            val result = operationProvider.sortCustomGroup(docNoList = docNoList)
            result.onSuccess {
                when (pageType) {
                    PageType.MAIN -> {

                    }
                    PageType.SEARCH -> {

                    }
                    PageType.EDIT_CUSTOMGROUP -> {
                        CustomGroupLogger.onEvent(EditCustomGroup.sortGroupSuccess())
                    }
                }

                resetError(API.SortCustomGroup, API.FetchCustomGroupFromServer)
                _groupData.value = it
            }.onFailure {
                dealWithError(it)
            }
        }
    }

    /**
     * 更名群組
     * @param docNo 群組id
     * @param newDocName 新群組名稱
     */
    fun renameCustomGroup(docNo: Int, newDocName: String) {
        viewModelScope.launch {
            val result = operationProvider.renameCustomGroup(docNo = docNo, newDocName = newDocName)
            result.onSuccess {
                when (pageType) {
                    PageType.MAIN -> {

                    }
                    PageType.SEARCH -> {

                    }
                    PageType.EDIT_CUSTOMGROUP -> {
                        CustomGroupLogger.onEvent(EditCustomGroup.renameGroupSuccess())
                    }
                }
                resetError(API.RenameCustomGroup, API.FetchCustomGroupFromServer)
                _groupData.value = it
            }.onFailure {
                dealWithError(it)
            }
        }
    }

    /**
     * 移動股票到其他群組
     * @param fromNo 從哪的群組id移動
     * @param toNo 要移動到的群組id
     * @param toKey 指定移動的股票代號
     */
    fun transferStockToAnotherGroup(fromNo: Int, toNo: Int, toKey: String) {
        viewModelScope.launch {
            val result = operationProvider.transferStockToAnotherGroup(fromNo, toNo, toKey)
            result.onSuccess {
                when (pageType) {
                    PageType.MAIN -> {

                    }
                    PageType.EDIT_CUSTOMGROUP -> {
                        CustomGroupLogger.onEvent(EditCustomGroup.moveStockSuccess())
                    }
                    PageType.SEARCH -> {

                    }
                }
                resetError(API.TransferStockToAnotherGroup, API.FetchCustomGroupFromServer)
                _groupData.value = it
            }.onFailure {
                dealWithError(it)
            }
        }
    }

    /**
     * Republishes the provider's held data without a server call. Its reset uses
     * FetchCustomGroupRefreshCache, which resetError maps to the same full-load error stream.
     */
    fun refreshUIFromCache() {
        viewModelScope.launch {
            resetError(API.FetchCustomGroupRefreshCache)
            _groupData.value = operationProvider.getData()
        }

    }

    /**
     * isFetchKeyNameMap blocks overlapping fetches, so a call made while one is in flight returns
     * at once. If the fetch fails, the previous map stays and nothing is reported. The flag is
     * cleared either way, so a later call can retry.
     */
    fun fetchKeyNameMap() {
        if (isFetchKeyNameMap) {
            return
        }

        isFetchKeyNameMap = true

        viewModelScope.launch {
            // The setting's groupType chooses which name map the repository loads.
            val groupType = customGroupSetting.groupType
            keyNameRepository.getMap(groupType).onSuccess {
                _keyNameMap.value = it
            }
            isFetchKeyNameMap = false
        }
    }

    /**
     * 根據api重設error
     */
    private fun resetError(vararg apis: API) {
        // Performs the nulling in its own coroutine instead of inline in the caller. Fetch and
        // refresh APIs clear the full-load stream, each mutation API clears the other stream, and
        // any remaining API values are ignored.
        viewModelScope.launch {
            apis.forEach { api ->
                when (api) {
                    API.FetchCustomGroupRefreshCache,
                    API.FetchCustomGroupFromServer -> {
                        _getCustomGroupError.value = null
                    }
                    API.AddCustomGroup,
                    API.DeleteCustomGroup,
                    API.SortCustomGroup,
                    API.RenameCustomGroup,
                    API.AddStockInGroup,
                    API.DeleteStockInGroup,
                    API.SortStockInGroup,
                    API.TransferStockToAnotherGroup -> {
                        _getCustomGroupOtherError.value = null
                    }

                    else -> Unit
                }
            }

        }

    }

    /**
     * 轉發api error 到對應的error改變上
     */
    private fun dealWithError(error: Throwable) {
        // Failures that are not CustomGroupApiErrorException reach neither stream, since only that
        // type carries the api used for routing.
        if (error !is CustomGroupApiErrorException) {
            return
        }
        viewModelScope.launch {
            when (error.api) {
                API.FetchCustomGroupFromServer -> {
                    _getCustomGroupError.value = error
                }
                API.FetchCustomGroupRefreshCache -> {
                    // Refresh-cache failures surface only on the edit page; on MAIN and SEARCH
                    // they are dropped.
                    when (pageType) {
                        PageType.MAIN -> {

                        }
                        PageType.EDIT_CUSTOMGROUP -> {
                            _getCustomGroupError.value = error
                        }
                        PageType.SEARCH -> {

                        }
                    }
                }
                else -> {
                    _getCustomGroupOtherError.value = error
                }
            }
        }

    }
}
