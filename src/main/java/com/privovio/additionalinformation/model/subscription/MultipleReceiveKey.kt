/*
 * A ReceiveKey whose equality and hash cover both classes and the value.
 */
package com.privovio.additionalinformation.model.subscription

import kotlin.reflect.KClass

internal data class MultipleReceiveKey(
  val needKClass: KClass<*>,
  val sourceKClass: KClass<*>,
  val value: String
) : ReceiveKey
