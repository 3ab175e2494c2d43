/*
 * Keeps one backing list as the LiveData value, so the list-style methods change data silently and
 * observers hear of it only when set() or post() republishes that same list. Mutators return the
 * wrapper for chaining; add(a).add(b).set() notifies observers once for both items.
 */
package com.privovio.addableview

import androidx.lifecycle.MutableLiveData
import com.privovio.addableview.commonadapterbase.DataType

class FormListLiveData<T: DataType> : MutableLiveData<MutableList<out T>>() {

    //一次傳入LiveData的只會是這個
    private val tempList: MutableList<T> = mutableListOf()

    /**
     * Publishing at construction means an observer attached before any set() receives the empty
     * list rather than null.
     */
    init {
        this.value = tempList
    }

    /**
     * Must be called on the main thread, since it goes through setValue.
     */
    fun set() {
        this.value = tempList
    }

    /**
     * Can be called off the main thread; delivery happens later on the main thread, and several
     * posts before then collapse into one.
     */
    fun post() {
        this.postValue(tempList)
    }

    val size: Int
        get() = tempList.size

    val list: List<T>
        get() = tempList

    fun contains(element: T): Boolean {
        return tempList.contains(element)
    }

    fun containsAll(elements: Collection<T>): Boolean {
        return tempList.containsAll(elements)
    }

    operator fun get(index: Int): T {
        return tempList[index]
    }

    fun indexOf(element: T): Int {
        return tempList.indexOf(element)
    }

    fun isEmpty(): Boolean {
        return tempList.isEmpty()
    }

    fun lastIndexOf(element: T): Int {
        return tempList.lastIndexOf(element)
    }

    fun add(element: T): FormListLiveData<T> {
        tempList.add(element)
        return this
    }

    fun add(index: Int, element: T): FormListLiveData<T> {
        tempList.add(index, element)
        return this
    }

    fun addAll(index: Int, elements: Collection<T>): FormListLiveData<T> {
        tempList.addAll(index, elements)
        return this
    }

    fun addAll(elements: Collection<T>): FormListLiveData<T> {
        tempList.addAll(elements)
        return this
    }

    fun clear(): FormListLiveData<T> {
        tempList.clear()
        return this
    }

    fun remove(element: T): FormListLiveData<T> {
        tempList.remove(element)
        return this
    }

    fun removeAt(index: Int): FormListLiveData<T> {
        tempList.removeAt(index)
        return this
    }

    fun retainAll(elements: Collection<T>): Boolean {
        return tempList.retainAll(elements)
    }

    operator fun set(index: Int, element: T): FormListLiveData<T> {
        tempList[index] = element
        return this
    }

    /**
     * The returned view is backed by the same list, so edits through it also skip notification
     * until set() or post().
     */
    fun subList(fromIndex: Int, toIndex: Int): MutableList<T> {
        return tempList.subList(fromIndex, toIndex)
    }
}
