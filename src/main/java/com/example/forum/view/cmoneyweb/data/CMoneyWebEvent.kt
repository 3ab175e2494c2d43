package com.example.forum.view.cmoneyweb.data

/**
 * 取得 access token 的狀態; 只有 LoadTokenSuccess 帶著 token
 */
sealed class CMoneyWebEvent {

    object Loading : CMoneyWebEvent()

    data class LoadTokenSuccess(val accessToken: String) : CMoneyWebEvent()

    object LoadTokenFailure : CMoneyWebEvent()
}
