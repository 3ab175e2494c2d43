package com.privovio.productionline.template.view.noviceguide

/**
 * Lets pages move the pager or close the guide without holding the Activity.
 */
interface NoviceGuideAdapterCallback {

    /**
     * 移到下一頁
     * @param pageItem 下一頁索引
     */
    fun nextPageItem(pageItem: Int)

    /**
     * 結束這個 Activity
     */
    fun finishActivity()
}
