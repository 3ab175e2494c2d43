/*
 * Holds the registration's route and its result listener as two independent nullable fields; both
 * start null, so readers must handle no route chosen and nobody listening.
 */
package com.privovio.loginlibrary.module.manager;

import androidx.annotation.Nullable;

import com.privovio.loginlibrary.module.callback.OnRegisterResultListener;
import com.privovio.loginlibrary.module.variable.loginlibraryenum.RegisterType;

/**
 * The registration under way (which way it goes) and who hears of its outcome.
 */
public class RegisterManager {
    /**
     * Null until set; passing null to the setter clears it.
     */
    @Nullable
    private RegisterType registerType;
    @Nullable
    private OnRegisterResultListener onRegisterResultListener;

    @Nullable
    public RegisterType getRegisterType() {
        return registerType;
    }

    public void setRegisterType(@Nullable RegisterType registerType) {
        this.registerType = registerType;
    }

    @Nullable
    public OnRegisterResultListener getOnRegisterResultListener() {
        return onRegisterResultListener;
    }

    public void setOnRegisterResultListener(@Nullable OnRegisterResultListener listener) {
        onRegisterResultListener = listener;
    }
}
