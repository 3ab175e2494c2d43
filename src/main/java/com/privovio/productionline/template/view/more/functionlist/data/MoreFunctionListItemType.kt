package com.privovio.productionline.template.view.more.functionlist.data

/**
 * prod line template 的MoreFunction list type 的最上層類別
 */
interface MoreFunctionListItemType {
    /**
     * Serves as both the RecyclerView view type and the only field the diff callback compares.
     */
    val type: Int
}
