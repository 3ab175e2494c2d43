/*
 * Exposes a list of MoreFunctionSetting entries, each with a label, icon and click listener.
 */
package com.privovio.productionline.template.view.more.functionlist.data

interface MoreFunctionSettingAdapter {
    /**
     * 可以實作這個方法來決定Fragment裡面的more function 列表要顯示哪些功能
     */
    val functionList: List<MoreFunctionSetting>
}
