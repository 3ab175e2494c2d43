// Stand-in for PersistentTrayCookieJar (com.franmontiel.persistentcookiejar), which the registry does
// not serve: an OkHttp cookie jar that keeps the cookies it is given, the persistent ones also in
// SharedPreferences so that they outlive the process. Expired cookies are dropped.
package com.franmontiel.persistentcookiejar;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class PersistentTrayCookieJar implements CookieJar {
    private static final String PREFERENCES = "persistent_tray_cookie_jar";

    private final SharedPreferences preferences;
    private final Map<String, Cookie> cookies = new LinkedHashMap<>();

    public PersistentTrayCookieJar(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
            String[] hostAndCookie = String.valueOf(entry.getValue()).split("\n", 2);
            HttpUrl url = hostAndCookie.length == 2 ? HttpUrl.parse("https://" + hostAndCookie[0] + "/") : null;
            Cookie cookie = url == null ? null : Cookie.parse(url, hostAndCookie[1]);
            if (cookie != null) {
                cookies.put(entry.getKey(), cookie);
            }
        }
    }

    @Override
    public synchronized void saveFromResponse(@NonNull HttpUrl url, @NonNull List<Cookie> received) {
        SharedPreferences.Editor editor = preferences.edit();
        for (Cookie cookie : received) {
            String key = (cookie.secure() ? "https://" : "http://") + cookie.domain() + cookie.path() + "|" + cookie.name();
            cookies.put(key, cookie);
            if (cookie.persistent()) {
                editor.putString(key, cookie.domain() + "\n" + cookie);
            } else {
                editor.remove(key);
            }
        }
        editor.apply();
    }

    @NonNull
    @Override
    public synchronized List<Cookie> loadForRequest(@NonNull HttpUrl url) {
        long now = System.currentTimeMillis();
        List<Cookie> matching = new ArrayList<>();
        SharedPreferences.Editor editor = preferences.edit();
        for (Iterator<Map.Entry<String, Cookie>> it = cookies.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, Cookie> entry = it.next();
            if (entry.getValue().expiresAt() < now) {
                it.remove();
                editor.remove(entry.getKey());
            } else if (entry.getValue().matches(url)) {
                matching.add(entry.getValue());
            }
        }
        editor.apply();
        return matching;
    }
}
