/*
 * Builds a MultipleReceiveKey from the two stored classes and the value of a successful
 * subscription.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.vo.ChannelEvent
import kotlin.reflect.KClass

internal class ReceiveKeyFactory(
  private val needKClass: KClass<*>,
  private val sourceKClass: KClass<*>,
  private val subscription: ChannelEvent.Subscription.Subscribe.Success
) : Function0<MultipleReceiveKey> {

  /**
   * Each call returns a new instance, and two such keys compare equal whenever subscription.value
   * is the same.
   */
  override fun invoke(): MultipleReceiveKey = MultipleReceiveKey(
    needKClass = needKClass,
    sourceKClass = sourceKClass,
    value = subscription.value
  )
}
