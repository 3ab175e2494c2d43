// Stand-in for ExoPlayer's OkHttp extension factory (com.google.android.exoplayer:extension-okhttp,
// which the registry does not serve at any version). Its data sources are ExoPlayer's own
// DefaultHttpDataSource, with the user agent and default request properties given here and the OkHttp
// client's connect and read timeouts and redirect setting; the requests do not go through the client.
package com.google.android.exoplayer2.ext.okhttp;

import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;

import okhttp3.OkHttpClient;

public final class OkHttpDataSourceFactory extends HttpDataSource.BaseFactory {
    private final OkHttpClient client;
    private final String userAgent;

    public OkHttpDataSourceFactory(OkHttpClient client, String userAgent) {
        this.client = client;
        this.userAgent = userAgent;
    }

    @Override
    protected HttpDataSource createDataSourceInternal(HttpDataSource.RequestProperties defaultRequestProperties) {
        return new DefaultHttpDataSource.Factory()
                .setUserAgent(userAgent)
                .setConnectTimeoutMs(client.connectTimeoutMillis())
                .setReadTimeoutMs(client.readTimeoutMillis())
                .setAllowCrossProtocolRedirects(client.followSslRedirects())
                .setDefaultRequestProperties(defaultRequestProperties.getSnapshot())
                .createDataSource();
    }
}
