package com.privovio.discussblock.extension

/**
 * Returns a list containing the elements of this collection, each replaced by transform where predicate is true.
 */
inline fun <T> Iterable<T>.replaceWhile(predicate: (element: T) -> Boolean, transform: (element: T) -> T): List<T> {
    // Every matching element is replaced, not just a leading run. Size and order are kept, and an
    // empty input gives an empty list.
    return map { element ->
        if (predicate(element)) {
            transform(element)
        } else {
            element
        }
    }
}

/**
 * Returns a list containing the elements of this collection, each replaced by transform where predicate returns non-null.
 * @param predicate 會拿來當 transform 的參數，predicate 不是 null 才會代入 transform
 * @param transform 以 predicate 的結果取代 T
 * @param R predicate 回傳的型別
 */
inline fun <T, R> Iterable<T>.replaceWhileNotNull(predicate: (element: T) -> R?, transform: (element: T, property: R) -> T): List<T> {
    // predicate runs once per element. A non-null result goes to transform, and a null result
    // keeps the element unchanged.
    return map { element ->
        val property = predicate(element)
        if (property != null) {
            transform(element, property)
        } else {
            element
        }
    }
}
