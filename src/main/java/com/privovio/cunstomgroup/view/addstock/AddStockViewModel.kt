/*
 * Builds, for one stock key, the list of custom groups with a checked flag and publishes it as
 * LiveData for the view. setGroup derives the list off the main thread and marks a group checked
 * when its stockList holds the key or when it sits at selectedGroupPosition. updateGroup then
 * swaps in one edited Group by matching id and keeps the order. If updateGroup runs before
 * setGroup has set a value, it publishes an empty list.
 */
package com.privovio.cunstomgroup.view.addstock

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.cunstomgroup.model.group.CustomGroupData
import com.privovio.cunstomgroup.view.addstock.data.Group
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AddStockViewModel(
    private val id: String,
    private val selectedGroupPosition: Int
) : ViewModel() {

    private val _groupList = MutableLiveData<List<Group>>()

    val groupList: LiveData<List<Group>>
        get() = _groupList

    companion object {
        /**
         * Used both as the "no stock" key, which yields an empty list, and as a placeholder match
         * that ticks the selected group.
         */
        const val DEFAULT_STRING = "-"
    }

    fun setGroup(customGroupDataList: List<CustomGroupData>) {
        viewModelScope.launch {
            _groupList.value = findStockInGroups(id, customGroupDataList)
        }
    }

    fun updateGroup(newGroup: Group) {
        viewModelScope.launch {
            val newGroupList = withContext(Dispatchers.IO) {
                val mutableList = mutableListOf<Group>()
                // Example: for groups [1, 2, 3] and a new Group with id 2, the result is [1, new
                // 2, 3].
                _groupList.value?.forEach { oldGroup ->
                    if (oldGroup.id == newGroup.id) {
                        mutableList.add(newGroup)
                    } else {
                        mutableList.add(oldGroup)
                    }
                }
                return@withContext mutableList
            }
            _groupList.value = newGroupList
        }
    }

    private suspend fun findStockInGroups(stockKey: String, customGroupDataList: List<CustomGroupData>): List<Group> {
        return withContext(Dispatchers.Default) {
            //表示空資料不比對
            if (stockKey == DEFAULT_STRING) {
                return@withContext listOf<Group>()
            }

            val groupList = mutableListOf<Group>()
            //當前列表位置的群組
            val positionGroup = customGroupDataList.getOrNull(selectedGroupPosition)
            val currentGroupDocNo = positionGroup?.docNo

            customGroupDataList.forEach { data ->
                //找是否包含在該群組
                var findStock = data.stockList.find { findKey ->
                    stockKey == findKey
                }

                //找不到資料要看是否是目前列表選擇的位置
                if (findStock == null) {
                    //如果是當前列表位置，表示要勾選
                    if (currentGroupDocNo != null && currentGroupDocNo == data.docNo) {
                        // Only the non-null result matters here, so the selected group is checked
                        // even when it does not yet hold the stock.
                        findStock = DEFAULT_STRING
                    }
                }
                val isChecked = findStock != null
                groupList.add(Group(data.docNo, data.docName, isChecked))
            }
            return@withContext groupList
        }
    }
}
