/*
 * Declares the contract for managing custom stock groups: groups are addressed by docNo and stocks
 * by commKey string. Each add, delete, rename, sort and transfer call returns, on success, the
 * full updated group list wrapped in a Result rather than only the changed group. Callers read
 * state either through the suspending getData or the non-suspending getCacheData. The cache counts
 * as valid only once a server fetch has run, whether it succeeded or failed, so a fetch is
 * expected before relying on getCacheData.
 */
package com.privovio.cunstomgroup.model.group

/**
 * The non-suspending members getCacheData, hasDataChange and isCacheValid let callers check state
 * without a coroutine. A true result from hasDataChange means the processing lock is held, so the
 * group data may be mid-change.
 */
interface ICustomGroupProvider {
    /**
     * 新增自選股群組
     * 新增自選股群組，成功後會更新快取並回傳更新後的所有自選股群組
     */
    suspend fun addCustomGroup(
        docName: String,
    ): Result<List<CustomGroupData>>

    /**
     * 刪除指定自選股群組
     * 刪除指定自選股群組，成功後會更新快取並回傳更新後的所有自選股群組
     */
    suspend fun deleteCustomGroup(
        docNo: Int,
    ): Result<List<CustomGroupData>>

    /**
     * 更改指定自選股群組名稱
     * 更改指定自選股群組名稱，成功後會更新快取並回傳更新後的所有自選股群組
     */
    suspend fun renameCustomGroup(
        docNo: Int,
        newDocName: String
    ): Result<List<CustomGroupData>>

    /**
     * 添加股票到指定自選股群組
     * 添加股票到指定自選股群組，成功後會更新快取並回傳更新後的所有自選股群組
     */
    suspend fun addStockInGroup(
        docNo: Int,
        commKey: String,
    ): Result<List<CustomGroupData>>

    /**
     * 添加股票列表到指定自選股群組
     * 添加股票列表到指定自選股群組，成功後會更新快取並回傳更新後的所有自選股群組
     */
    suspend fun addStockListInGroup(
        docNo: Int,
        commKeyList: List<String>
    ): Result<List<CustomGroupData>>

    /**
     * 刪除股票在指定自選股群組
     * 刪除股票在指定自選股群組，成功後會更新快取並回傳更新後的所有自選股群組
     */
    suspend fun deleteStockInGroup(
        docNo: Int,
        commKey: String,
    ): Result<List<CustomGroupData>>

    /**
     * 從伺服器撈資料
     *
     * @param isInit true 以背景執行緒完成任務且加上分散重試機制
     */
    suspend fun fetchCustomGroupFromServer(isInit: Boolean): Result<List<CustomGroupData>>

    /**
     * 排序自選股群組
     * 排序自選股群組，成功後會更新快取並回傳更新後的所有自選股群組
     */
    suspend fun sortCustomGroup(docNoList: List<Int>): Result<List<CustomGroupData>>

    /**
     * 排序群組內股票
     * 排序群組內股票，成功後會更新快取並回傳更新後的所有自選股群組
     */
    suspend fun sortStockInGroup(
        docNo: Int,
        stockList: List<String>
    ): Result<List<CustomGroupData>>

    /**
     * 清除自選股資料
     */
    suspend fun clearData()

    /**
     * 取得自選股資料
     */
    suspend fun getData(): List<CustomGroupData>

    /**
     * 取得快取自選股資料
     */
    fun getCacheData(): List<CustomGroupData>

    /**
     * 鎖是否起來了
     *
     * @return true 自選股資料正被處理中的鎖鎖住了
     */
    fun hasDataChange(): Boolean

    /**
     * 轉移股票到另外自選股群組
     * 轉移股票到另外自選股群組，成功後會更新快取並回傳更新後的所有自選股群組
     */
    suspend fun transferStockToAnotherGroup(
        fromNo: Int,
        toNo: Int,
        commKey: String
    ): Result<List<CustomGroupData>>

    /**
     * 若cacheData不為null，就戳API更新cacheData
     *
     * @return 戳API更新完的cacheData的值
     */
    suspend fun refreshCacheFromServer(): Result<List<CustomGroupData>>

    /**
     * 若cacheData有值就是有效快取
     *
     * @return true 已經撈一次伺服器，無論成功或失敗，cacheData都有值
     */
    fun isCacheValid(): Boolean
}
