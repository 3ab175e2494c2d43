package com.privovio.discussblock.model.vo

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * A parameterized [Type] built at run time, for Gson to read generic data back from the disk
 * cache: GenericOf(List::class.java, Stock::class.java) describes List<Stock>, and
 * GenericOf(Map::class.java, Long::class.javaObjectType, Int::class.javaObjectType) Map<Long, Int>.
 */
open class GenericOf(
    private val rawType: Class<*>,
    private vararg val typeArguments: Type
) : ParameterizedType {

    override fun getRawType(): Type = rawType

    override fun getActualTypeArguments(): Array<Type> = arrayOf(*typeArguments)

    override fun getOwnerType(): Type? = null

    override fun equals(other: Any?): Boolean {
        return other is ParameterizedType &&
            other.rawType == rawType &&
            other.ownerType == null &&
            other.actualTypeArguments.contentEquals(actualTypeArguments)
    }

    override fun hashCode(): Int = rawType.hashCode() * 31 + typeArguments.contentHashCode()

    override fun toString(): String =
        rawType.typeName + typeArguments.joinToString(prefix = "<", postfix = ">") { it.typeName }
}
