/*
 * Describes a List whose element type is the wrapped Type, passed to GenericOf with List as the
 * raw class.
 */
package com.privovio.discussblock.model.vo

import java.lang.reflect.Type

class ListOf(wrapped: Type) : GenericOf(List::class.java, wrapped)
