package io.privobex.android.sdk.authentication.internal;

import com.ikala.android.httptask.iKalaHttpUtils;

import io.privobex.android.sdk.authentication.identity.Identity;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;

public final class Utils {
    private Utils() {
    }

    /**
     * A host without a scheme is reached over https.
     */
    public static String toBaseUrl(String host) {
        String url = host.contains("://") ? host : "https://" + host;
        return url.endsWith("/") ? url : url + "/";
    }

    /**
     * Retrofit for the member API on apiHost. A member identity sends its token as a bearer
     * Authorization header to authHost only (paging calls may take full URLs of other hosts);
     * the guest sends none.
     */
    public static Retrofit createMemberRetrofit(String apiHost, String authHost, final Identity identity,
                                                Interceptor[] interceptors) {
        OkHttpClient base = iKalaHttpUtils.getOkHttpClient();
        if (base == null) {
            base = io.privobex.android.sdk.base.internal.Utils.getOkHttpClient();
        }
        OkHttpClient.Builder builder = base.newBuilder();
        final HttpUrl tokenHost = HttpUrl.parse(toBaseUrl(authHost));
        builder.addInterceptor(chain -> {
            Request.Builder request = chain.request().newBuilder();
            if (identity != null && !identity.isGuest() && tokenHost != null
                    && tokenHost.host().equals(chain.request().url().host())) {
                request.header("Authorization", "Bearer " + identity.getToken());
            }
            return chain.proceed(request.build());
        });
        if (interceptors != null) {
            for (Interceptor interceptor : interceptors) {
                builder.addInterceptor(interceptor);
            }
        }
        return new Retrofit.Builder()
                .baseUrl(toBaseUrl(apiHost))
                .client(builder.build())
                .addConverterFactory(MoshiConverterFactory.create())
                .build();
    }
}
