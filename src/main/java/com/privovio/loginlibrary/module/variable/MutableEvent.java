package com.privovio.loginlibrary.module.variable;

/**
 * The writable side of {@link Event}, kept inside the view models.
 */
public class MutableEvent<T> extends Event<T> {
    @Override
    public void setValue(T value) {
        super.setValue(value);
    }

    @Override
    public void postValue(T value) {
        super.postValue(value);
    }
}
