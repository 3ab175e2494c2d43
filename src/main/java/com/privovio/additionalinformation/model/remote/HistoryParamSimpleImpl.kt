package com.privovio.additionalinformation.model.remote

/**
 * A param whose value is its target for every API, e.g. a stock number.
 */
class HistoryParamSimpleImpl(
    private val target: String
) : IHistoryParam {
    override fun getParam(api: Api): String = target

    override fun getTarget(): String = target

    override fun equals(other: Any?): Boolean = other is HistoryParamSimpleImpl && other.target == target

    override fun hashCode(): Int = target.hashCode()

    override fun toString(): String = "HistoryParamSimpleImpl($target)"
}
