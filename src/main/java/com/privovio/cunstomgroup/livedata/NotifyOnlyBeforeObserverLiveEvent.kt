/*
 * A LiveData that wraps every observer in a VersionObserver holding the version current at
 * registration. setValue bumps a shared counter, and each wrapper forwards a value only when the
 * counter is ahead of its own. The wrappers compare equal by their inner observer, which lets
 * removeObserver match a new wrapper against the registered one.
 */
package com.privovio.cunstomgroup.livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

/**
 * 一次性事件：只通知在值設定之前就已註冊的觀察者。
 * 之後才註冊的觀察者不會收到舊的值 (一般 LiveData 會重送最後一個值)，所以錯誤提示不會在畫面重建時再出現一次。
 */
open class NotifyOnlyBeforeObserverLiveEvent<T> : LiveData<T>() {

    /**
     * 每次設定值加一，觀察者只接收比註冊當下更新的值
     */
    private var version = 0

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // Say version is 3 when observing starts. LiveData's initial dispatch of the current value
        // is skipped because 3 is not above 3, and the next setValue (version 4) is delivered.
        super.observe(owner, VersionObserver(version, observer))
    }

    override fun observeForever(observer: Observer<in T>) {
        super.observeForever(VersionObserver(version, observer))
    }

    /**
     * 移除時也要找出包裝過的觀察者
     */
    override fun removeObserver(observer: Observer<in T>) {
        // A wrapper passed back in is already what LiveData stores, so it is removed as is.
        if (observer is NotifyOnlyBeforeObserverLiveEvent<*>.VersionObserver) {
            super.removeObserver(observer)
            return
        }
        // A fresh wrapper equals the registered one through its inner observer, so LiveData finds
        // and removes it.
        super.removeObserver(VersionObserver(version, observer))
    }

    override fun setValue(value: T?) {
        // The counter must rise before super.setValue, because dispatch happens inside that call
        // and reads version.
        version++
        super.setValue(value)
    }

    /**
     * 以原本的觀察者判斷相等，讓 [removeObserver] 能找到它
     */
    private inner class VersionObserver(
        private var seenVersion: Int,
        private val observer: Observer<in T>
    ) : Observer<T> {
        override fun onChanged(value: T) {
            if (version > seenVersion) {
                // Recording the delivered version stops the same value from reaching this observer
                // twice, for example on a lifecycle restart.
                seenVersion = version
                observer.onChanged(value)
            }
        }

        override fun equals(other: Any?): Boolean =
            other is NotifyOnlyBeforeObserverLiveEvent<*>.VersionObserver && other.observer == observer

        override fun hashCode(): Int = observer.hashCode()
    }
}
