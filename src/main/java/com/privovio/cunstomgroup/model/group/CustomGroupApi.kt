/*
 * Wraps the custom-group web service in suspend functions that switch to the compute dispatcher,
 * call one CustomGroupWeb endpoint, and turn its Result into a Result holding either a value
 * object or a CustomGroupApiErrorException. Each failure carries an API constant, whose string
 * resource names the action that failed, and an error code: NETWORK for an HttpException and
 * SERVER for anything else, including a response whose needed fields are null. Stock edits inside
 * a group are sent as the group's whole name and stock list through one update endpoint, so
 * callers build the edited CustomGroupData first. Moving a stock between groups makes two such
 * updates in order: destination first, then source.
 */
package com.privovio.cunstomgroup.model.group

import androidx.annotation.StringRes
import androidx.annotation.WorkerThread
import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.backend2.base.model.dispatcher.DispatcherProvider
import com.privovio.backend2.base.model.exception.EmptyBodyException
import com.privovio.backend2.base.model.exception.ServerException
import com.privovio.backend2.customgroup.service.CustomGroupWeb
import com.privovio.backend2.customgroup.service.api.common.CustomGroupType
import com.privovio.cunstomgroup.R
import com.privovio.cunstomgroup.model.group.exception.CustomGroupApiErrorException
import com.privovio.cunstomgroup.model.group.vo.AddCustomGroup
import com.privovio.cunstomgroup.model.group.vo.AddStockInCustomGroup
import com.privovio.cunstomgroup.model.group.vo.DeleteCustomGroup
import com.privovio.cunstomgroup.model.group.vo.DeleteStockInCustomGroup
import com.privovio.cunstomgroup.model.group.vo.RenameCustomGroup
import com.privovio.cunstomgroup.model.group.vo.SortCustomGroup
import com.privovio.cunstomgroup.model.group.vo.SortStockInCustomGroup
import com.privovio.cunstomgroup.model.group.vo.TransferStockToAnotherCustomGroup

import retrofit2.HttpException

import kotlinx.coroutines.withContext

/**
 * 自選股 Api 實作內容
 *
 * @property web 自選股Api 實作內容
 * @property dispatcher 協程執行緒
 */
class CustomGroupApi(
    private val web: CustomGroupWeb,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider()
) : ICustomGroupApi {

    /**
     * Loads every group of the given type with its order and content, and tags any failure with
     * API.FetchCustomGroupRefreshCache. Apart from that tag, its body matches
     * fetchCustomGroupFromServer, so both ask the same endpoint.
     */
    override suspend fun fetchCustomGroupRefreshCache(groupType: CustomGroupType): Result<List<CustomGroupData>> {
        // The web call and the mapping both run on the compute dispatcher, so a caller on the main
        // thread can await the result without blocking.
        return withContext(dispatcher.compute()){
            // fold turns the web Result into this method's Result. Success needs a non-null group
            // list, and any failure is rewrapped with an error code.
            web.getCustomGroupListIncludeOrderAndContent(groupType)
                .fold(
                    onSuccess = { result ->
                        result.group?.let { groups ->
                            val customGroups = groups.mapNotNull { CustomGroupData.migrate(it) }
                            // Entries for which CustomGroupData.migrate returns null are dropped,
                            // so 5 raw groups with one unmappable entry give a list of 4. An empty
                            // group list is still a success with an empty list; only a null list
                            // becomes a SERVER failure.
                            Result.success(customGroups)
                        } ?: bodyNullNotify(API.FetchCustomGroupRefreshCache)
                    },
                    onFailure = { e->
                        val error = when (e) {
                            is HttpException -> CustomGroupApiErrorException(
                                api = API.FetchCustomGroupRefreshCache,
                                errorCode = CustomGroupProvider.ErrorCode.NETWORK,
                                throwable = e
                            )
                            is ServerException, is EmptyBodyException -> CustomGroupApiErrorException(
                                api = API.FetchCustomGroupRefreshCache,
                                errorCode = CustomGroupProvider.ErrorCode.SERVER,
                                throwable = e
                            )
                            else -> CustomGroupApiErrorException(
                                api = API.FetchCustomGroupRefreshCache,
                                errorCode = CustomGroupProvider.ErrorCode.SERVER,
                                throwable = e
                            )
                        }
                        Result.failure<List<CustomGroupData>>(error)
                    }
                )
        }
    }

    /**
     * Same request and mapping as fetchCustomGroupRefreshCache, but failures are tagged
     * API.FetchCustomGroupFromServer, so a caller can show a different action name.
     */
    override suspend fun fetchCustomGroupFromServer(groupType: CustomGroupType): Result<List<CustomGroupData>> {
        // Runs on the compute dispatcher, like every public call in this class.
        return withContext(dispatcher.compute()){
            // A null group list is reported through bodyNullNotify, so a missing body and a thrown
            // EmptyBodyException both reach the caller as the SERVER code.
            web.getCustomGroupListIncludeOrderAndContent(groupType)
                .fold(
                    onSuccess = { result ->
                        result.group?.let { groups ->
                            val customGroups = groups.mapNotNull { CustomGroupData.migrate(it) }
                            // Unmappable entries are dropped by mapNotNull, and the order of the
                            // rest matches the server list.
                            Result.success(customGroups)
                        } ?: bodyNullNotify(API.FetchCustomGroupFromServer)
                    },
                    onFailure = { e->
                        val error = when (e) {
                            is HttpException -> CustomGroupApiErrorException(
                                api = API.FetchCustomGroupFromServer,
                                errorCode = CustomGroupProvider.ErrorCode.NETWORK,
                                throwable = e
                            )
                            is ServerException, is EmptyBodyException -> CustomGroupApiErrorException(
                                api = API.FetchCustomGroupFromServer,
                                errorCode = CustomGroupProvider.ErrorCode.SERVER,
                                throwable = e
                            )
                            else -> CustomGroupApiErrorException(
                                api = API.FetchCustomGroupFromServer,
                                errorCode = CustomGroupProvider.ErrorCode.SERVER,
                                throwable = e
                            )
                        }
                        Result.failure<List<CustomGroupData>>(error)
                    }
                )
        }
    }

    /**
     * Creates a group named docName of the given type. The result takes both the number and the
     * name from the server response, not from the argument.
     */
    override suspend fun addCustomGroup(
        groupType: CustomGroupType,
        docName: String
    ): Result<AddCustomGroup> {
        // Runs on the compute dispatcher.
        return withContext(dispatcher.compute()){
            // On success both docNo and docName must be present; either one missing returns from
            // fold with a SERVER failure, and no partial AddCustomGroup is built. The local
            // docName shadows the parameter, so groupName is the name the server sent back.
            web.addCustomGroup(groupType, docName)
                .fold(
                    onSuccess = { result ->
                        val docNo = result.docNo ?: return@fold bodyNullNotify(API.AddCustomGroup)
                        val docName = result.docName ?: return@fold bodyNullNotify(API.AddCustomGroup)

                        Result.success(AddCustomGroup(docNo = docNo, groupName = docName))
                    },
                    onFailure = { e->
                        val error = when (e) {
                            is HttpException -> CustomGroupApiErrorException(
                                api = API.AddCustomGroup,
                                errorCode = CustomGroupProvider.ErrorCode.NETWORK,
                                throwable = e
                            )
                            is ServerException, is EmptyBodyException -> CustomGroupApiErrorException(
                                api = API.AddCustomGroup,
                                errorCode = CustomGroupProvider.ErrorCode.SERVER,
                                throwable = e
                            )
                            else -> CustomGroupApiErrorException(
                                api = API.AddCustomGroup,
                                errorCode = CustomGroupProvider.ErrorCode.SERVER,
                                throwable = e
                            )
                        }
                        Result.failure<AddCustomGroup>(error)
                    }
                )
        }
    }

    /**
     * Deletes the group with this docNo. The result pairs the server's response value with the
     * requested docNo, so the caller knows which group it concerns.
     */
    override suspend fun deleteCustomGroup(docNo: Int): Result<DeleteCustomGroup> {
        // Runs on the compute dispatcher.
        return withContext(dispatcher.compute()){
            // Any successful response is wrapped as a success without being checked; only a thrown
            // error becomes a failure, NETWORK for HttpException and SERVER otherwise.
            web.deleteCustomGroup(docNo)
                .fold(
                    onSuccess = { result ->
                        Result.success(DeleteCustomGroup(result,docNo))
                    },
                    onFailure = { e->
                        val error = when (e) {
                            is HttpException -> CustomGroupApiErrorException(
                                api = API.DeleteCustomGroup,
                                errorCode = CustomGroupProvider.ErrorCode.NETWORK,
                                throwable = e
                            )
                            is ServerException, is EmptyBodyException -> CustomGroupApiErrorException(
                                api = API.DeleteCustomGroup,
                                errorCode = CustomGroupProvider.ErrorCode.SERVER,
                                throwable = e
                            )
                            else -> CustomGroupApiErrorException(
                                api = API.DeleteCustomGroup,
                                errorCode = CustomGroupProvider.ErrorCode.SERVER,
                                throwable = e
                            )
                        }
                        Result.failure<DeleteCustomGroup>(error)
                    }
                )
        }
    }

    /**
     * Sends the new order of the groups of one type as their docNos, listed in the order the
     * caller wants them shown.
     */
    override suspend fun sortCustomGroup(
        groupType: CustomGroupType,
        docNos: List<Int>
    ): Result<SortCustomGroup> {
        // Runs on the compute dispatcher.
        return withContext(dispatcher.compute()){
            // The response carries a nullable isSuccess flag, and a null flag is reported through
            // bodyNullNotify as a SERVER failure.
            web.updateCustomGroupOrder(groupType, docNos)
                .fold(
                    onSuccess = { result ->
                        result.isSuccess?.let {
                            // A false flag still gives Result.success, with the flag and the
                            // requested docNos inside, so callers must read the flag to learn
                            // whether the order was applied.
                            Result.success(SortCustomGroup(it,docNos))
                        } ?: bodyNullNotify(API.SortCustomGroup)
                    },
                    onFailure = { e->
                        val error = when (e) {
                            is HttpException -> CustomGroupApiErrorException(
                                api = API.SortCustomGroup,
                                errorCode = CustomGroupProvider.ErrorCode.NETWORK,
                                throwable = e
                            )
                            is ServerException, is EmptyBodyException -> CustomGroupApiErrorException(
                                api = API.SortCustomGroup,
                                errorCode = CustomGroupProvider.ErrorCode.SERVER,
                                throwable = e
                            )
                            else -> CustomGroupApiErrorException(
                                api = API.SortCustomGroup,
                                errorCode = CustomGroupProvider.ErrorCode.SERVER,
                                throwable = e
                            )
                        }
                        Result.failure<SortCustomGroup>(error)
                    }
                )
        }
    }

    /**
     * Renames one group. The result carries the server's response value with the docNo and the
     * requested name, not a name returned by the server.
     */
    override suspend fun renameCustomGroup(
        groupType: CustomGroupType,
        docNo: Int,
        newDocName: String
    ): Result<RenameCustomGroup> {
        // Runs on the compute dispatcher.
        return withContext(dispatcher.compute()){
            // Any successful response is wrapped as is; failures map to NETWORK for HttpException
            // and SERVER for anything else.
            web.renameCustomGroup(groupType, docNo, newDocName)
                .fold(
                    onSuccess = { result ->
                        Result.success(RenameCustomGroup(result,docNo, newDocName))
                    },
                    onFailure = { e->
                        val error = when (e) {
                            is HttpException -> CustomGroupApiErrorException(
                                api = API.RenameCustomGroup,
                                errorCode = CustomGroupProvider.ErrorCode.NETWORK,
                                throwable = e
                            )
                            is ServerException, is EmptyBodyException -> CustomGroupApiErrorException(
                                api = API.RenameCustomGroup,
                                errorCode = CustomGroupProvider.ErrorCode.SERVER,
                                throwable = e
                            )
                            else -> CustomGroupApiErrorException(
                                api = API.RenameCustomGroup,
                                errorCode = CustomGroupProvider.ErrorCode.SERVER,
                                throwable = e
                            )
                        }
                        Result.failure<RenameCustomGroup>(error)
                    }
                )
        }
    }

    /**
     * newGroupData must already hold the stock list with the added stock, because the whole group
     * is sent and no single stock is. The result echoes newGroupData for updating local state.
     */
    override suspend fun addStockInGroup(
        groupType: CustomGroupType,
        newGroupData: CustomGroupData
    ): Result<AddStockInCustomGroup> {
        // Runs on the compute dispatcher.
        return withContext(dispatcher.compute()){
            // The group number, name and stock list are all read from the edited group and passed
            // to the shared update endpoint.
            val docNo = newGroupData.docNo
            val docName = newGroupData.docName
            val stockList = newGroupData.stockList
            // Same endpoint as deleteStockInGroup, sortStockInGroup and both steps of a transfer;
            // only the result wrapper and the API tag differ.
            web.updateCustomGroupNameAndContent(groupType, docNo, docName, stockList)
                .fold(
                    onSuccess = { result ->
                        Result.success(AddStockInCustomGroup(result,newGroupData))
                    },
                    onFailure = { e->
                        val error = when (e) {
                            is HttpException -> CustomGroupApiErrorException(
                                api = API.AddStockInGroup,
                                errorCode = CustomGroupProvider.ErrorCode.NETWORK,
                                throwable = e
                            )
                            is ServerException, is EmptyBodyException -> CustomGroupApiErrorException(
                                api = API.AddStockInGroup,
                                errorCode = CustomGroupProvider.ErrorCode.SERVER,
                                throwable = e
                            )
                            else -> CustomGroupApiErrorException(
                                api = API.AddStockInGroup,
                                errorCode = CustomGroupProvider.ErrorCode.SERVER,
                                throwable = e
                            )
                        }
                        Result.failure<AddStockInCustomGroup>(error)
                    }
                )
        }
    }

    /**
     * newGroupData must already lack the removed stock, since the full stock list is sent and no
     * removal command is. The result echoes newGroupData.
     */
    override suspend fun deleteStockInGroup(
        groupType: CustomGroupType,
        newGroupData: CustomGroupData
    ): Result<DeleteStockInCustomGroup> {
        // Runs on the compute dispatcher.
        return withContext(dispatcher.compute()){
            val docNo = newGroupData.docNo
            val docName = newGroupData.docName
            val stockList = newGroupData.stockList
            // The update is sent with the group's current name, so the name stays as it is while
            // the list changes.
            web.updateCustomGroupNameAndContent(groupType, docNo, docName, stockList)
                .fold(
                    onSuccess = { result ->
                        Result.success(DeleteStockInCustomGroup(result,newGroupData))
                    },
                    onFailure = { e->
                        val error = when (e) {
                            is HttpException -> CustomGroupApiErrorException(
                                api = API.DeleteStockInGroup,
                                errorCode = CustomGroupProvider.ErrorCode.NETWORK,
                                throwable = e
                            )
                            is ServerException, is EmptyBodyException -> CustomGroupApiErrorException(
                                api = API.DeleteStockInGroup,
                                errorCode = CustomGroupProvider.ErrorCode.SERVER,
                                throwable = e
                            )
                            else -> CustomGroupApiErrorException(
                                api = API.DeleteStockInGroup,
                                errorCode = CustomGroupProvider.ErrorCode.SERVER,
                                throwable = e
                            )
                        }
                        Result.failure<DeleteStockInCustomGroup>(error)
                    }
                )
        }
    }

    /**
     * newGroupData's stock list must already be in the new order; the server gets the list in that
     * order.
     */
    override suspend fun sortStockInGroup(
        groupType: CustomGroupType,
        newGroupData: CustomGroupData
    ): Result<SortStockInCustomGroup> {
        // Runs on the compute dispatcher.
        return withContext(dispatcher.compute()){
            val docNo = newGroupData.docNo
            val docName = newGroupData.docName
            val stockList = newGroupData.stockList
            // Uses the shared update endpoint; failures carry API.SortStockInGroup.
            web.updateCustomGroupNameAndContent(groupType, docNo, docName, stockList)
                .fold(
                    onSuccess = { result ->
                        Result.success(SortStockInCustomGroup(result,newGroupData))
                    },
                    onFailure = { e->
                        val error = when (e) {
                            is HttpException -> CustomGroupApiErrorException(
                                api = API.SortStockInGroup,
                                errorCode = CustomGroupProvider.ErrorCode.NETWORK,
                                throwable = e
                            )
                            is ServerException, is EmptyBodyException -> CustomGroupApiErrorException(
                                api = API.SortStockInGroup,
                                errorCode = CustomGroupProvider.ErrorCode.SERVER,
                                throwable = e
                            )
                            else -> CustomGroupApiErrorException(
                                api = API.SortStockInGroup,
                                errorCode = CustomGroupProvider.ErrorCode.SERVER,
                                throwable = e
                            )
                        }
                        Result.failure<SortStockInCustomGroup>(error)
                    }
                )
        }
    }

    /**
     * Both groups must already be edited by the caller: toGroup with the stock added and fromGroup
     * with it removed. Only toGroup is written here; fromGroup is written afterwards by
     * dealTransferAddSuccess.
     */
    override suspend fun transferStockToAnotherGroup(
        groupType: CustomGroupType,
        fromGroup: CustomGroupData,
        toGroup: CustomGroupData
    ): Result<TransferStockToAnotherCustomGroup> {
        // Runs on the compute dispatcher.
        return withContext(dispatcher.compute()){
            val docNo = toGroup.docNo
            val docName = toGroup.docName
            val stockList = toGroup.stockList
            // The destination is written first. If this call fails, nothing is sent for fromGroup.
            web.updateCustomGroupNameAndContent(groupType, docNo, docName, stockList)
                .fold(
                    onSuccess = { addTaskSuccess ->
                        dealTransferAddSuccess(
                            groupType = groupType,
                            addTaskSuccess = addTaskSuccess,
                            fromGroup = fromGroup,
                            toGroup = toGroup
                        )
                    },
                    onFailure = { e->
                        return@withContext dealTransferError(e)
                    }
                )
        }
    }

    /**
     * Second step of a transfer, called only after the destination update returned without an
     * error. If the first call reported false, it stops there; otherwise it writes fromGroup.
     */
    @WorkerThread
    internal suspend fun dealTransferAddSuccess(
        groupType: CustomGroupType,
        addTaskSuccess: Boolean,
        fromGroup: CustomGroupData,
        toGroup: CustomGroupData
    ): Result<TransferStockToAnotherCustomGroup> {
        // Runs on the compute dispatcher, the same one the caller already uses.
        return withContext(dispatcher.compute()){
            // A false flag from the destination update ends the transfer as Result.success
            // carrying false. The source group is left as it was on the server, so callers must
            // read the flag.
            if(addTaskSuccess.not()){
                return@withContext Result.success(TransferStockToAnotherCustomGroup(addTaskSuccess,fromGroup,toGroup))
            }

            // The source group's number, name and stock list go to the same update endpoint.
            val docNo = fromGroup.docNo
            val docName = fromGroup.docName
            val stockList = fromGroup.stockList

            // If this call fails, the destination update has already been sent, and the failure is
            // still tagged TransferStockToAnotherGroup. A true or false flag here becomes the
            // result's success flag.
            web.updateCustomGroupNameAndContent(groupType, docNo, docName, stockList)
                .fold(
                    onSuccess = { deleteTaskSuccess ->
                        Result.success(TransferStockToAnotherCustomGroup(deleteTaskSuccess,fromGroup,toGroup))
                    },
                    onFailure = { e ->
                        dealTransferError(e)
                    }
                )
        }
    }

    /**
     * Maps an error from either transfer step to a CustomGroupApiErrorException tagged
     * TransferStockToAnotherGroup, so a caller cannot tell from the tag which step failed.
     */
    private fun dealTransferError(throwable: Throwable): Result<TransferStockToAnotherCustomGroup> {
        // Only HttpException gives NETWORK; ServerException, EmptyBodyException and any other
        // throwable all give SERVER.
        val error = when (throwable) {
            is HttpException -> CustomGroupApiErrorException(
                api = API.TransferStockToAnotherGroup,
                errorCode = CustomGroupProvider.ErrorCode.NETWORK,
                throwable = throwable
            )
            is ServerException, is EmptyBodyException -> CustomGroupApiErrorException(
                api = API.TransferStockToAnotherGroup,
                errorCode = CustomGroupProvider.ErrorCode.SERVER,
                throwable = throwable
            )
            else -> CustomGroupApiErrorException(
                api = API.TransferStockToAnotherGroup,
                errorCode = CustomGroupProvider.ErrorCode.SERVER,
                throwable = throwable
            )
        }
        // The type argument is needed so the failure matches the transfer result type.
        return Result.failure<TransferStockToAnotherCustomGroup>(error)
    }

    /**
     * 錯誤提示
     * @return [Result.failure] CustomGroupApiErrorException
     */
    private fun <T> bodyNullNotify(api: API): Result<T>{
        // Generic in T so one helper can return a failure of any result type. It builds a new
        // EmptyBodyException, so the SERVER code matches what a thrown EmptyBodyException gets.
        return Result.failure(
            CustomGroupApiErrorException(
                api = api,
                errorCode = CustomGroupProvider.ErrorCode.SERVER,
                throwable = EmptyBodyException()
            )
        )
    }

    /**
     * 自選股 Api
     */
    enum class API : IGetAction{
        /**
         * Each constant names one public operation of this class and returns the string resource
         * id that describes the action when it fails; every failure built here carries one of
         * these constants. FetchCustomGroupRefreshCache points to the from-cache string.
         */
        FetchCustomGroupRefreshCache{
            override fun getActionName(): Int = R.string.custom_group_kit_error_fetch_custom_group_from_cache
        },
        /**
         * Used for the server fetch, with its own string resource.
         */
        FetchCustomGroupFromServer{
            override fun getActionName(): Int = R.string.custom_group_kit_error_fetch_custom_group_from_server
        },
        /**
         * Tag for creating a group, including a missing docNo or docName.
         */
        AddCustomGroup{
            override fun getActionName(): Int = R.string.custom_group_kit_error_add_group
        },
        /**
         * Tag for deleting a group.
         */
        DeleteCustomGroup{
            override fun getActionName(): Int = R.string.custom_group_kit_error_delete_group
        },
        /**
         * Tag for reordering groups, including a null isSuccess flag.
         */
        SortCustomGroup{
            override fun getActionName(): Int = R.string.custom_group_kit_error_sort_group
        },
        /**
         * Tag for renaming a group.
         */
        RenameCustomGroup{
            override fun getActionName(): Int = R.string.custom_group_kit_error_change_group_name
        },
        /**
         * Tag for adding a stock to a group.
         */
        AddStockInGroup{
            override fun getActionName(): Int = R.string.custom_group_kit_error_add_stock
        },
        /**
         * Tag for removing a stock from a group.
         */
        DeleteStockInGroup{
            override fun getActionName(): Int = R.string.custom_group_kit_error_delete_stock
        },
        /**
         * Tag for reordering stocks within a group.
         */
        SortStockInGroup{
            override fun getActionName(): Int = R.string.custom_group_kit_error_sort_stock
        },
        /**
         * Tag for both update calls of a stock transfer.
         */
        TransferStockToAnotherGroup{
            override fun getActionName(): Int = R.string.custom_group_kit_error_transfer_stock
        },
    }

    /**
     * 取得動作名稱
     */
    interface IGetAction{
        /**
         * 取得字串id, Resource id.
         */
        @StringRes fun getActionName():Int
    }

}
