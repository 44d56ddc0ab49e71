// Stand-in for okio's BufferedSource: a buffered stream of bytes to read.
package io;

import java.io.BufferedInputStream;
import java.io.InputStream;

public class BufferedSource {
    private final InputStream in;

    public BufferedSource(InputStream in) {
        this.in = new BufferedInputStream(in);
    }

    public InputStream inputStream() {
        return in;
    }
}
