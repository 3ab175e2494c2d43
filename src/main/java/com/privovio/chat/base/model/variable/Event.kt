/*
 * Wraps each observer so it hears only of values set after it registered, using a time stamp and a
 * counter that setting a value refreshes; observeForever maps caller observers to wrappers so
 * removeObserver can find them.
 */
package com.privovio.chat.base.model.variable

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import java.util.Calendar
import java.util.Locale

/**
 * 只會通知觀察者在其註冊之後才發生的事件，註冊前已存在的值不會再送出.
 * 控制時間是用 eventOccurredTime
 */
open class Event<T> : LiveData<T> {

    constructor() : super()

    constructor(value: T) : super(value)

    private var eventOccurredTime = Calendar.getInstance(Locale.TAIWAN)

    /**
     * Breaks ties when a value is set in the same millisecond as a registration.
     */
    private var eventVersion = 0

    private val foreverObservers = HashMap<Observer<in T>, Observer<in T>>()

    private inner class EventObserver<T>(
        private val observer: Observer<T>
    ) : Observer<T> {

        private val observedTime = Calendar.getInstance(Locale.TAIWAN)

        private val observedVersion = eventVersion

        override fun onChanged(data: T) {
            // An observer registered at time t with version 3 gets a value set at t only because
            // setValue raised the version to 4; earlier values fail both tests.
            if (eventOccurredTime.after(observedTime) ||
                (eventOccurredTime.compareTo(observedTime) == 0 && eventVersion > observedVersion)) {
                observer.onChanged(data)
            }
        }
    }

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner, EventObserver(observer))
    }

    override fun observeForever(observer: Observer<in T>) {
        // getOrPut hands back the existing wrapper for an observer seen before.
        super.observeForever(foreverObservers.getOrPut(observer) { EventObserver(observer) })
    }

    override fun removeObserver(observer: Observer<in T>) {
        val registered: Observer<in T> = foreverObservers.remove(observer) ?: observer
        super.removeObserver(registered)
    }

    override fun setValue(value: T) {
        eventOccurredTime = Calendar.getInstance(Locale.TAIWAN)
        eventVersion++
        super.setValue(value)
    }

    override fun postValue(value: T) {
        eventOccurredTime = Calendar.getInstance(Locale.TAIWAN)
        super.postValue(value)
    }
}
