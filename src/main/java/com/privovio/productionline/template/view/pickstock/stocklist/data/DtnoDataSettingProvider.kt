/*
 * Supplies Dtno data settings; the tab layout shows unless isTabLayoutVisible is overridden.
 */
package com.privovio.productionline.template.view.pickstock.stocklist.data

interface DtnoDataSettingProvider {

    /**
     * 取得原始資料設定
     */
    val dtnoDataSetting: List<DtnoDataSetting>

    /**
     * Tab layout是否可視
     */
    fun isTabLayoutVisible():Boolean{
        return true
    }
}
