/*
 * Swaps newData into the provider's shared cache at the index of the first group with the same
 * docNo; no match leaves the cache untouched.
 */
package com.privovio.cunstomgroup.model.group

private class CustomGroupProviderReplaceOldData(val newData: CustomGroupData) {

    /**
     * 以newData取代cacheData中docNo相同的群組，找不到則不處理
     */
    internal suspend fun replaceOldData() {
        CustomGroupProvider.cacheData.let {
            //逐一比對docNo，找出是哪個群組被更新了
            val foundGroupIndex = it.indexOfFirst { it.docNo == newData.docNo }
            if (foundGroupIndex == -1) return
            CustomGroupProvider.cacheData.let {
                it.removeAt(foundGroupIndex)
                // Reinserting at the same index keeps group order.
                it.add(foundGroupIndex, newData)
            }
        }
    }
}
