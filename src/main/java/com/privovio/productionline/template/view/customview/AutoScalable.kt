package com.privovio.productionline.template.view.customview

/**
 * 自動縮放 interface
 *
 */
interface AutoScalable {

    /**
     * 自動縮放
     *
     */
    fun autoScale()
}
