/*
 * Supplies a list of app entries, each with name, icon and URL.
 */
package com.privovio.productionline.template.view.more.data

interface MoreToolsModel {
    val appDataList: List<MoreAppData>
}
