package com.privovio.community.utils

/**
 * [Event] whose value can be set from outside, like MutableLiveData.
 */
class MutableEvent<T> : Event<T>() {

    public override fun setValue(value: T?) {
        super.setValue(value)
    }

    public override fun postValue(value: T?) {
        super.postValue(value)
    }
}
