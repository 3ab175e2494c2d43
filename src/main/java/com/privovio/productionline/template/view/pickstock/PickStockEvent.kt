package com.privovio.productionline.template.view.pickstock

// 撰股事件
sealed class PickStockEvent {

    // 顯示升級訂閱彈窗
    data class NeedUpgradeVip(
        val title: String
    ) : PickStockEvent()
}
