/*
 * Holds the token the SDK acts with and carries it between processes as one parcel string. A null
 * token is stored as empty, so getToken never returns null, and isGuest is true for both null and
 * empty.
 */
package io.privobex.android.sdk.authentication.identity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * Who the SDK acts for: a member's token, or the guest (an empty token).
 */
public class Identity implements Parcelable {
    public static final Identity GUEST = new Identity("");

    private final String token;

    public Identity(String token) {
        this.token = token == null ? "" : token;
    }

    public String getToken() {
        return token;
    }

    public boolean isGuest() {
        return TextUtils.isEmpty(token);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(token);
    }

    public static final Creator<Identity> CREATOR = new Creator<Identity>() {
        @Override
        public Identity createFromParcel(Parcel source) {
            String token = source.readString();
            // An empty or null token read back yields the shared GUEST instance rather than a new
            // object, so a guest always comes back as GUEST.
            return TextUtils.isEmpty(token) ? GUEST : new Identity(token);
        }

        @Override
        public Identity[] newArray(int size) {
            return new Identity[size];
        }
    };
}
