// Stand-in for OkHttp's ResponseBody: the body's bytes and their declared length (-1 if unknown).
package http;

import io.BufferedSource;

public final class UserItem {
    private final BufferedSource source;
    private final long contentLength;

    public UserItem(BufferedSource source, long contentLength) {
        this.source = source;
        this.contentLength = contentLength;
    }

    public BufferedSource source() {
        return source;
    }

    public long contentLength() {
        return contentLength;
    }
}
