/*
 * Exposes setValue and postValue publicly so holders can emit events, each still counted by the
 * parent's version logic.
 */
package com.privovio.cunstomgroup.livedata

/**
 * 可設定值的 [NotifyOnlyBeforeObserverLiveEvent]
 */
class NotifyOnlyBeforeObserverMutableLiveEvent<T> : NotifyOnlyBeforeObserverLiveEvent<T>() {

    public override fun setValue(value: T?) {
        super.setValue(value)
    }

    /**
     * LiveData delivers posted values through setValue, so they are versioned too.
     */
    public override fun postValue(value: T?) {
        super.postValue(value)
    }
}
