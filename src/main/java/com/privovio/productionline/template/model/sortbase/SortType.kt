/*
 * Sort key: a selector pulling a nullable comparable from each row.
 */
package com.privovio.productionline.template.model.sortbase

interface SortType<T> {
    /**
     * 排序Comparable選擇器
     */
    val comparableSelector: T.() -> Comparable<*>?
}
