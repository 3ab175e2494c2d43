package com.privovio.additionalinformation.model.datamanager

import com.privovio.additionalinformation.model.remote.IHistoryParam

/**
 * Asks a data manager about every target it holds.
 */
class AllKey

/**
 * Asks a data manager about the target of [param].
 */
data class TargetKey(
    val param: IHistoryParam
)
