/*
 * Exception subclass whose only content is its message.
 */
package com.privovio.productionline.template.view.pickstock.data

class PickStockListPageTypeException(message: String) : Exception(message)
