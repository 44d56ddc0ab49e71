// Stand-in for okio's Buffer: bytes are written at the end and read from the front.
package app.buffer;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public final class ByteWriter {
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    public long size;

    public void writeByte(int b) {
        bytes.write(b);
        size++;
    }

    public void writeUtf8(String text) {
        byte[] utf8 = text.getBytes(StandardCharsets.UTF_8);
        bytes.write(utf8, 0, utf8.length);
        size += utf8.length;
    }

    // The bytes read leave the buffer; the rest stay for the next read.
    public byte[] readByteArray(long byteCount) {
        byte[] all = bytes.toByteArray();
        bytes.reset();
        bytes.write(all, (int) byteCount, all.length - (int) byteCount);
        size -= byteCount;
        return Arrays.copyOf(all, (int) byteCount);
    }
}
