// Stand-in for ExoPlayer's OkHttp extension factory (extension-okhttp is not served for the ExoPlayer
// 2.x in the build): makes ExoPlayer's own HTTP data sources with the caller's user agent and the
// client's timeouts.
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
        DefaultHttpDataSource.Factory factory = new DefaultHttpDataSource.Factory()
                .setUserAgent(userAgent)
                .setDefaultRequestProperties(defaultRequestProperties.getSnapshot());
        if (client != null) {
            factory.setConnectTimeoutMs(client.connectTimeoutMillis())
                    .setReadTimeoutMs(client.readTimeoutMillis())
                    .setAllowCrossProtocolRedirects(client.followSslRedirects());
        }
        return factory.createDataSource();
    }
}
