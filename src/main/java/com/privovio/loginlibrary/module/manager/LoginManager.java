package com.privovio.loginlibrary.module.manager;

import androidx.annotation.NonNull;

import com.privovio.loginlibrary.module.variable.loginlibraryenum.LoginType;

/**
 * The way the page under way logs in, as the page set it (see BaseFragment.setLoginType).
 */
public class LoginManager {
    @NonNull
    private LoginType loginType = LoginType.DEFAULT;

    @NonNull
    public LoginType getLoginType() {
        return loginType;
    }

    public void setLoginType(@NonNull LoginType loginType) {
        this.loginType = loginType;
    }
}
