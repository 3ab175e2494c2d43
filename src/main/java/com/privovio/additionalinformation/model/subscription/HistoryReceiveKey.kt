package com.privovio.additionalinformation.model.subscription

import kotlin.reflect.KClass

/**
 * 訂閱成功後所回傳的 key
 *
 * @property needKClass
 * @property sourceKClass 主訂閱項目
 * @property value
 */
data class HistoryReceiveKey(
    val needKClass: KClass<*>,
    val sourceKClass: KClass<*>,
    val value: String
) : ReceiveKey
