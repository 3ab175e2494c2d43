/*
 * Exposes a list of FocusData items as one package.
 */
package com.privovio.productionline.template.view.customview.chart.data

interface HighLightPackage {

    val focusDataList: List<FocusData>
}
