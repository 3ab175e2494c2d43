package io.privobex.android.sdk.authentication.credential;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * The app's SDK key for this process. The key comes from the application's meta-data
 * "io.privobex.android.sdk.APP_KEY" when the context is set, and is authorized once validate()
 * accepts it. A Credential parcel carries the key to another process: reading it there restores it.
 */
public class Credential implements Parcelable {
    public static final String META_DATA_APP_KEY = "io.privobex.android.sdk.APP_KEY";

    private static Context context;
    private static String key;
    private static boolean authorized;

    /** A snapshot of this process's key. */
    public Credential() {
        this(key);
    }

    private Credential(String appKey) {
        this.appKey = appKey;
    }

    private final String appKey;

    public static synchronized void setContext(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        if (TextUtils.isEmpty(key)) {
            key = readKey(context);
        }
    }

    public static Context getContext() {
        return context;
    }

    public static String getKey() {
        return key == null ? "" : key;
    }

    public static boolean isAuthorized() {
        return authorized;
    }

    /**
     * Succeeds, and authorizes the process, once a context is set and a key is known; fails with
     * IllegalStateException otherwise.
     */
    public static synchronized Task<Void> validate() {
        if (context == null) {
            return Tasks.forException(new IllegalStateException("Credential context is not set"));
        }
        if (TextUtils.isEmpty(key)) {
            key = readKey(context);
        }
        if (TextUtils.isEmpty(key)) {
            return Tasks.forException(new IllegalStateException("No SDK key in meta-data " + META_DATA_APP_KEY));
        }
        authorized = true;
        return Tasks.forResult(null);
    }

    private static String readKey(Context ctx) {
        try {
            ApplicationInfo info = ctx.getPackageManager()
                    .getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            return metaData == null ? null : metaData.getString(META_DATA_APP_KEY);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appKey);
    }

    public static final Creator<Credential> CREATOR = new Creator<Credential>() {
        @Override
        public Credential createFromParcel(Parcel source) {
            String appKey = source.readString();
            synchronized (Credential.class) {
                if (!TextUtils.isEmpty(appKey)) {
                    key = appKey;
                    authorized = true;
                }
            }
            return new Credential(appKey);
        }

        @Override
        public Credential[] newArray(int size) {
            return new Credential[size];
        }
    };
}
