package com.privovio.cunstomgroup.model.group

import com.privovio.backend2.customgroup.service.api.common.CustomGroupType
import com.privovio.cunstomgroup.model.group.vo.AddCustomGroup
import com.privovio.cunstomgroup.model.group.vo.AddStockInCustomGroup
import com.privovio.cunstomgroup.model.group.vo.DeleteCustomGroup
import com.privovio.cunstomgroup.model.group.vo.DeleteStockInCustomGroup
import com.privovio.cunstomgroup.model.group.vo.RenameCustomGroup
import com.privovio.cunstomgroup.model.group.vo.SortCustomGroup
import com.privovio.cunstomgroup.model.group.vo.SortStockInCustomGroup
import com.privovio.cunstomgroup.model.group.vo.TransferStockToAnotherCustomGroup

/**
 * 自選股群組Api
 */
interface ICustomGroupApi {
    /**
     * add new custom group
     *
     * @param docName new group's document name
     * @param groupType new group's custom group type
     */
    suspend fun addCustomGroup(
        groupType: CustomGroupType,
        docName: String
    ): Result<AddCustomGroup>

    /**
     * delete a custom group
     *
     * @param docNo delete target document number
     */
    suspend fun deleteCustomGroup(
        docNo: Int
    ): Result<DeleteCustomGroup>

    /**
     * rename custom group's name
     */
    suspend fun renameCustomGroup(
        groupType: CustomGroupType,
        docNo: Int,
        newDocName: String
    ): Result<RenameCustomGroup>

    /**
     * add new commKey in group's List<CommKey> content
     */
    suspend fun addStockInGroup(
        groupType: CustomGroupType,
        newGroupData: CustomGroupData,
    ): Result<AddStockInCustomGroup>

    /**
     * delete a commKey in group's List<CommKey> content
     */
    suspend fun deleteStockInGroup(
        groupType: CustomGroupType,
        newGroupData: CustomGroupData,
    ): Result<DeleteStockInCustomGroup>

    /**
     * get all kinds of custom group data
     */
    suspend fun fetchCustomGroupFromServer(groupType: CustomGroupType): Result<List<CustomGroupData>>

    /**
     * sort [CustomGroupData] between all custom groups
     */
    suspend fun sortCustomGroup(
        groupType: CustomGroupType,
        docNos: List<Int>
    ): Result<SortCustomGroup>

    /**
     * sort commKey in custom group's [CustomGroupData.stockList]
     */
    suspend fun sortStockInGroup(
        groupType: CustomGroupType,
        newGroupData: CustomGroupData
    ): Result<SortStockInCustomGroup>

    /**
     * transfer stock in its group to another custom group
     */
    suspend fun transferStockToAnotherGroup(
        groupType: CustomGroupType,
        fromGroup: CustomGroupData,
        toGroup: CustomGroupData
    ): Result<TransferStockToAnotherCustomGroup>

    /**
     * 從伺服器取得自選股群組並更新快取
     */
    suspend fun fetchCustomGroupRefreshCache(groupType: CustomGroupType): Result<List<CustomGroupData>>
}
