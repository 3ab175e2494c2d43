/*
 * Holds the sort state and the custom group tab events for a screen, and works out what changed
 * between successive tab lists. Callers pass each new list to checkUpdateInfo. It compares the
 * list with the cached previous one and posts either a full rebuild or a map of index to new name
 * on customGroupTabData.
 */
package com.privovio.productionline.template.view.customgroup

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.privovio.productionline.template.model.sort.SortType
import com.privovio.productionline.template.view.search.data.SearchStyleSetting

class CustomGroupViewModel constructor(
    val searchStyleSetting: SearchStyleSetting
) : ViewModel() {

    private val _customGroupTabData = MutableLiveData<CustomGroupDataEvent>()
    val customGroupTabData: LiveData<CustomGroupDataEvent>
        get() = _customGroupTabData

    /**
     * Starts empty. A first call with a non-empty list therefore differs in size and always yields
     * UpdateAll.
     */
    private var cacheCustomGroupTabList = listOf<Pair<String, Int>>()

    private val _sortType = MutableLiveData<SortType>(SortType.getDefaultSortType())
    val sortType: LiveData<SortType>
        get() = _sortType

    fun changeSort(tag: Any) {
        // If the current value were null it stays null, because nextSortType is never called in
        // that case.
        _sortType.value = _sortType.value?.nextSortType(tag)
    }

    /**
     * 計算 CustomGroup tab 清單是有商品增減 還是 名字改變了
     * @param customGroupTabList tab清單
     */
    fun checkUpdateInfo(customGroupTabList: List<Pair<String, /*id*/ Int>>) {
        val tabList = customGroupTabList.map { it.first }

        //長度不同，商品增加 或是 減少
        if (cacheCustomGroupTabList.size != customGroupTabList.size) {
            // The new list's length differs, for example 3 cached tabs and 4 new ones. Only the
            // names are sent, and the ids are dropped.
            _customGroupTabData.value = CustomGroupDataEvent.UpdateAll(tabList)
        } else {
            val updateMap = hashMapOf<Int, String>()
            //長度相同，計算變更 名字 或是 單純順序不同
            for (index in 0 until cacheCustomGroupTabList.size) {
                val tabName = customGroupTabList[index].first
                // Only names are compared position by position. A tab whose id changed but whose
                // name did not produces no entry.
                if (cacheCustomGroupTabList[index].first != tabName) {
                    updateMap[index] = tabName
                }
            }

            // Identical names at every index post nothing, so observers see no event.
            if (updateMap.isNotEmpty()) {
                _customGroupTabData.value = CustomGroupDataEvent.UpdateName(updateMap)
            }
        }

        // The cache is replaced on every call, whichever branch ran, so the next comparison is
        // against this list.
        cacheCustomGroupTabList = customGroupTabList
    }
}
