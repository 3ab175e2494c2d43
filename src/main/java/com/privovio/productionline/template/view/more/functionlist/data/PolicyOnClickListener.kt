package com.privovio.productionline.template.view.more.functionlist.data

/**
 * 策略點擊的事件，交由fragment or activity去實作這個介面
 */
interface PolicyOnClickListener {
    /**
     * @param webUrl 要前往的web位置
     * @param title webview 的title
     */
    fun clickPolicy(webUrl: String, title: String)
}
