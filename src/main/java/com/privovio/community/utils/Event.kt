/*
 * Wraps LiveData so that an observer only receives values set after it registered. setValue bumps
 * a shared version counter. Each registration wraps the caller's observer in an EventObserver that
 * takes a snapshot of the counter and passes a change on only once the counter has moved past that
 * snapshot. Forever observers are kept in a map so removeObserver can find their wrapper.
 */
package com.privovio.community.utils

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/**
 * 只通知觀察者在其註冊之後才發生的事件，註冊前已存在的值不會再送出.
 * Each value set gets a new version; an observer only hears versions newer than the one current
 * when it registered.
 */
open class Event<T> : LiveData<T>() {

    private var version = 0

    private val foreverObservers = HashMap<Observer<in T>, EventObserver>()

    private inner class EventObserver(private val observer: Observer<in T>) : Observer<T> {
        // The snapshot is taken when the wrapper is built, which is at registration. For example,
        // an observer registered at version 3 ignores the replay of the current value and first
        // hears the change to version 4.
        private val observedVersion = version

        override fun onChanged(data: T) {
            if (version > observedVersion) {
                observer.onChanged(data)
            }
        }
    }

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner, EventObserver(observer))
    }

    override fun observeForever(observer: Observer<in T>) {
        super.observeForever(foreverObservers.getOrPut(observer) { EventObserver(observer) })
    }

    override fun removeObserver(observer: Observer<in T>) {
        val registered: Observer<in T> = foreverObservers.remove(observer) ?: observer
        super.removeObserver(registered)
    }

    override fun setValue(value: T?) {
        // The counter is incremented before super.setValue so that the dispatch it triggers
        // already sees the new version.
        version++
        super.setValue(value)
    }
}
