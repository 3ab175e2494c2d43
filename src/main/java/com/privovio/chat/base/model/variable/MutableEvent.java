/*
 * Each override only calls the superclass, so storing and dispatching values stays entirely in
 * Event; holders of this type get public setValue and postValue.
 */
package com.privovio.chat.base.model.variable;

/**
 * 可以設值的 {@link Event}，setValue/postValue 公開(如同 MutableLiveData 之於 LiveData)。
 */
public class MutableEvent<T> extends Event<T> {

    public MutableEvent() {
        super();
    }

    public MutableEvent(T value) {
        super(value);
    }

    @Override
    public void setValue(T value) {
        super.setValue(value);
    }

    @Override
    public void postValue(T value) {
        super.postValue(value);
    }
}
