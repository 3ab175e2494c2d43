/*
 * Enumerates the selectable strategy kinds: SHORT, LONG and CUSTOM.
 */
package com.privovio.productionline.template.view.pickstock.stocklist.data

/**
 * 中短长期策略
 */
enum class StrategyType {
    SHORT,
    LONG,
    CUSTOM
}
