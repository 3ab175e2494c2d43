package com.privovio.discussblock.model.vo

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A [MutableLiveData] that delivers each value set on it once: an observer attached later (e.g.
 * after a configuration change) does not get the last value again. Meant for one observer.
 */
open class SingleLiveEvent<T> : MutableLiveData<T>() {

    private val pending = AtomicBoolean(false)

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        val wrapper = Observer<T> { value ->
            // Only the first delivery after a set goes through.
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(value)
            }
        }
        wrappers[observer] = wrapper
        super.observe(owner, wrapper)
    }

    @MainThread
    override fun observeForever(observer: Observer<in T>) {
        super.observeForever(observer.wrapped())
    }

    @MainThread
    override fun removeObserver(observer: Observer<in T>) {
        val wrapper: Observer<in T> = wrappers.remove(observer) ?: observer
        // LiveData itself removes the wrapper when the owner is destroyed: drop its entry too.
        wrappers.values.removeAll { it === wrapper }
        super.removeObserver(wrapper)
    }

    private val wrappers = HashMap<Observer<in T>, Observer<T>>()

    private fun Observer<in T>.wrapped(): Observer<T> = Observer<T> { value ->
        if (pending.compareAndSet(true, false)) {
            onChanged(value)
        }
    }.also { wrappers[this] = it }

    @MainThread
    override fun setValue(value: T?) {
        pending.set(true)
        super.setValue(value)
    }
}
