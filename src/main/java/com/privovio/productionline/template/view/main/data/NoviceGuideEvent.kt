package com.privovio.productionline.template.view.main.data

/**
 * 新手引導事件
 */
sealed class NoviceGuideEvent {

    /**
     * 第一次啟動就開啟
     */
    object FirstTime : NoviceGuideEvent()

    /**
     * 正常事件顯示
     */
    object Normal : NoviceGuideEvent()
}
