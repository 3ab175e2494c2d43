// Stand-in for LibRtmp's client (the native RTMP library that ExoPlayer's RTMP support uses; not served,
// and no RTMP server can be reached here): opens a plain TCP connection to the URL's host and port
// (1935 by default) and reads the stream it sends as it comes, without the RTMP handshake.
package net.butterflytv.rtmp_client;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

public class RtmpClient {
    private static final int DEFAULT_PORT = 1935;
    private static final int TIMEOUT_MS = 10000;

    private Socket socket;
    private InputStream input;

    public void open(String url, boolean isPublishMode) throws IOException {
        Uri uri = Uri.parse(url);
        if (uri.getHost() == null) {
            throw new IOException("Invalid RTMP url: " + url);
        }
        socket = new Socket();
        socket.connect(new InetSocketAddress(uri.getHost(), uri.getPort() > 0 ? uri.getPort() : DEFAULT_PORT), TIMEOUT_MS);
        socket.setSoTimeout(TIMEOUT_MS);
        input = socket.getInputStream();
    }

    /** Returns -1 at the end of the stream. */
    public int read(byte[] buffer, int offset, int length) throws IOException {
        if (input == null) {
            throw new IOException("RTMP connection is not open");
        }
        return input.read(buffer, offset, length);
    }

    public void close() {
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException ignored) {
        }
        socket = null;
        input = null;
    }
}
