package com.privovio.loginlibrary.util;

import androidx.annotation.NonNull;

import com.privovio.loginlibrary.module.variable.MemberProfileData;

/**
 * The profile of the member who is logged in, filled by the login module after each login and
 * emptied at logout. One instance lives in Koin ({@code memberProfileCacheModule}).
 */
public class MemberProfileCache {

    @NonNull
    private volatile MemberProfileData data = new MemberProfileData();

    @NonNull
    public MemberProfileData getData() {
        return data;
    }

    public void setData(@NonNull MemberProfileData data) {
        this.data = data;
    }

    /** Forgets the profile (logout). */
    public void clear() {
        data = new MemberProfileData();
    }
}
